/*
 * 替身：cocos2d-x 引擎的 Cocos2dxActivity（引擎本身不在此项目中）。
 * 只做本游戏用到的一件事：onCreate 通过 onCreateView() 造出游戏视图并显示。
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
}
