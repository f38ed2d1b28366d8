/*
 * Shows the text carried by an INIT_FINISH message as a short toast on the activity's main looper,
 * and ignores every other message.
 */
package com.zg.jni;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 移动计费消息处理
 */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000; // 初始化结束

	private Activity context;

	public IAPHandler(Activity context) {
		super(context.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == INIT_FINISH) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
