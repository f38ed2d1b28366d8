/*
 * Static bridge between the game's native code and three carrier payment SDKs. Buy stores the
 * product index in buystatus and posts whichsim to MainActivity.buyhandler, which calls orderMM,
 * orderLT or orderDX. Each order method builds a carrier-specific code from buystatus. When the
 * SDK answers, it queues buyBack onto the Cocos2dx GL thread with 1 for success or 2 for anything
 * else, plus the buystatus read at that moment. exitGame posts the exit dialog text to
 * MainActivity.mHandler.
 */
package com.zg.jni;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.unicom.dcLoader.Utils;
import com.zg.zjlt.MainActivity;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class publicclass {
	/**
	 * Read again inside each callback, so a Buy call made before the previous result arrives
	 * changes the index that result reports.
	 */
	public static int buystatus = 0; // 当前购买状态

	public static Purchase purchase; // 专门给移动购买设置的对象
	public static IAPListener mListener; // 计费回调
	/**
	 * Set only by orderMM and cleared by the result paths here and in IAPListener.
	 */
	public static boolean isBilling = false; // 标记 是否在billing中

	// 退出接口
	public static void exitGame() {
		// Index 0 becomes the dialog title and index 1 its message in MainActivity.mHandler.
		String[] str = { "退出提示", "确定退出？" };
		Message mes = new Message();
		mes.obj = str;
		MainActivity.mHandler.sendMessage(mes);
	}

	// 连接购买结果接口
	public static native void buyBack(int result, int buystatus);

	public static native void finishGame();

	public static void openUrl() {

	}

	/**
	 * 联通购买
	 */
	public static void orderLT() {
		try {
			String index = "";
			int temstatus;
			temstatus = buystatus;
			// Pads to three digits: buystatus 7 gives "007", 12 gives "012".
			if (temstatus >= 10) {
				index += "0" + temstatus;
			} else {
				index += "00" + temstatus;
			}
			Log.v("计费代码", index);
			Utils.getInstances().pay(MainActivity.activity, index,
					new Utils.UnipayPayResultListener() {
						// 支付结果回调
						public void PayResult(String orderId, int resultCode,
								int flag, String desc) {
							// Codes 1, 21, 23 and 25 are treated as paid, 2 as failed, and any
							// other code as cancelled, which also reports 2.
							switch (resultCode) {
							case 1:
							case 21:
							case 23:
							case 25:
								Cocos2dxGLSurfaceView.getInstance().queueEvent(
										new Runnable() {
											@Override
											public void run() {
												publicclass.buyBack(1,
														publicclass.buystatus);
											}
										});
								isBilling = false;
								Toast.makeText(MainActivity.activity, "支付成功", 1)
										.show();
								break;
							case 2:
								Cocos2dxGLSurfaceView.getInstance().queueEvent(
										new Runnable() {
											@Override
											public void run() {
												publicclass.buyBack(2,
														publicclass.buystatus);
											}
										});
								isBilling = false;
								Toast.makeText(MainActivity.activity, "支付失败", 1)
										.show();
								break;
							default:
								Cocos2dxGLSurfaceView.getInstance().queueEvent(
										new Runnable() {
											@Override
											public void run() {
												publicclass.buyBack(2,
														publicclass.buystatus);
											}
										});

								Toast.makeText(MainActivity.activity, "支付取消", 1)
										.show();
								isBilling = false;
								break;
							}
						}
					});
		} catch (Exception e) {
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				@Override
				public void run() {
					publicclass.buyBack(2, publicclass.buystatus);
				}
			});
			Toast.makeText(MainActivity.activity, "支付失败", 1).show();
			isBilling = false;
		}
	}

	/**
	 * 电信购买
	 */
	public static void orderDX() {
		// For example buystatus 3 gives toolsAlias "5163429".
		int index = 5163426 + buystatus;
		String index_s = index + "";
		Map<String, String> chargeMap = new HashMap<String, String>();
		chargeMap.put("toolsAlias", index_s);
		EgamePay.pay(MainActivity.activity, chargeMap, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						publicclass.buyBack(1, publicclass.buystatus);
					}
				});
				// what 0 makes showResult show the success toast, 1 the failure toast.
				MainActivity.handler.sendEmptyMessage(0);
				Log.v("paySuccess", "paySuccess");
			}

			@Override
			public void payFailed(Map<String, String> params, int errorCode) {
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						publicclass.buyBack(2, publicclass.buystatus);
					}
				});
				MainActivity.handler.sendEmptyMessage(1);
				Log.v("payFailed", errorCode + "");
			}

			@Override
			public void payCancel(Map<String, String> params) {
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						publicclass.buyBack(2, publicclass.buystatus);
					}
				});
				MainActivity.handler.sendEmptyMessage(1);
				Log.v("payCancel", "payCancel");
			}
		});
	}

	//购买接口
	public static void Buy(int status) {
		
		// Must be set before the message is sent, since the order methods and their callbacks read
		// it.
		buystatus = status;
		// whichsim 0, 1 and 2 select orderMM, orderLT and orderDX; other values do nothing.
		MainActivity.activity.buyhandler.sendEmptyMessage(MainActivity.activity.whichsim);

	}

	/**
	 * 移动购买
	 */
	public static void orderMM() {
		try {
			// While a purchase is pending, further calls return without ordering or reporting
			// anything.
			if (!isBilling) {
				isBilling = true;
				String index = "";
				int temstatus;
				temstatus = buystatus;
				// Appends two digits after the prefix: 5 gives "05", 12 gives "12".
				if (temstatus >= 10) {
					index += "YOUR_APP_ID" + temstatus;
				} else {
					index += "YOUR_APP_ID0" + temstatus;
				}
				Log.v("计费代码", index);
				// purchase and mListener are set only by MainActivity.initSMS, which runs when
				// whichsim is 0.
				purchase.order(MainActivity.activity, index, mListener);
			}
		} catch (Exception e) {
			// Unlike the SDK callbacks, this calls buyBack directly on the calling thread instead
			// of queueing it.
			buyBack(2, buystatus);
			isBilling = false;
			e.printStackTrace();
		}
	}

}
