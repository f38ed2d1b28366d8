/*
 * 替身：联通沃商店计费 SDK 的 Utils，只含本游戏调用的成员；不联网，不扣费。
 * pay 以 PayResult 作答，默认结果码 3（取消，未付），只有测试自己改 resultCode。
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public static int resultCode = 3;
	public static String lastCode; // 最近一次的计费代码

	private static Utils instance;

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void pay(Context context, String code, UnipayPayResultListener listener) {
		lastCode = code;
		listener.PayResult(null, resultCode, 0, "");
	}

	public interface UnipayPayResultListener {
		void PayResult(String orderId, int resultCode, int flag, String desc);
	}
}
