/*
 * 替身：cocos2d-x 引擎的 Cocos2dxGLSurfaceView（没有渲染器与游戏线程）。
 * getInstance() 给出造好的视图；queueEvent 当场执行事件，如游戏线程一样交给引擎。
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private static Cocos2dxGLSurfaceView instance;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	@Override
	public void queueEvent(Runnable r) {
		r.run();
	}
}
