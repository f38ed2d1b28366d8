/*
 * Receives the carrier purchase SDK's callbacks and turns them into game-side results. Init
 * results are posted as an INIT_FINISH message on the IAPHandler passed in, with text from
 * Purchase.getReason. A billing result goes to native code through publicclass.buyBack, queued
 * onto the Cocos2dx GL thread. It also shows a toast through MainActivity.showResult and clears
 * the shared publicclass.isBilling flag that orderMM set. Query and unsubscribe results are only
 * printed.
 */
package com.zg.jni;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.zg.zjlt.MainActivity;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";

	private MainActivity context;
	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler iapHandler) {
		// The cast means the context must be a MainActivity, as initSMS passes; any other Context
		// throws ClassCastException.
		this.context = (MainActivity) context;
		this.iapHandler = iapHandler;
	}

	// 初始化结束
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		String result = "初始化结果：" + Purchase.getReason(code);
		Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		message.obj = result;
		message.sendToTarget();
	}

	public void onBeforeApply() {

	}

	// 购买结束
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);

		// Codes 102 and 104 count as success but also need a non-null map; with a null map nothing
		// is reported and isBilling keeps its value. Every other code is a failure: buyBack gets 2
		// and the failure toast is shown.
		if (code == 102 || code == 104) {
			if (arg1 != null) {
				// Queued so the native call runs on the GL thread instead of the thread delivering
				// this callback.
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						publicclass.buyBack(1, publicclass.buystatus);
					}
				});
				context.showResult(0);
				publicclass.isBilling = false;
			}
		} else {
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				@Override
				public void run() {
					publicclass.buyBack(2, publicclass.buystatus);
				}
			});
			context.showResult(1);
			publicclass.isBilling = false;
			result = "订购结果：" + Purchase.getReason(code);
		}
		System.out.println(result);
	}

	public void onAfterApply() {

	}

	public void onBeforeDownload() {

	}

	public void onAfterDownload() {

	}

	// 查询结束
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		String result;
		iapHandler.obtainMessage(10002);
		
		if (code == 101) {
			result = "查询成功,该商品已购买";
		} else {
			result = "查询结果：" + Purchase.getReason(code);
		}
		if (code == 101) {
			// Order details are read only for code 101, and each key is appended only when its
			// value is non-blank.
			String leftday = (String) arg1.get("LeftDay");
			if (leftday != null && leftday.trim().length() != 0) {
				result += ",剩余时间 ： " + leftday;
			}
			String orderID = (String) arg1.get("OrderId");
			if (orderID != null && orderID.trim().length() != 0) {
				result += ",OrderID ： " + orderID;
			}
			String paycode = (String) arg1.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				result += ",Paycode:" + paycode;
			}
		}
		System.out.println(result);
	}

	//退订结束
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
	}

}
