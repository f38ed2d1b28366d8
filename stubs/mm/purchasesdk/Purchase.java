/*
 * 替身：移动 MM 计费 SDK 的 Purchase，只含本游戏调用的成员；不联网，不扣费。
 * init 以 onInitFinish 作答；order 以 onBillingFinish 作答，默认未付（FAIL），
 * 只有测试自己改 billingCode / billingData 才答别的。
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int FAIL = 401;

	public static int billingCode = FAIL;
	public static HashMap billingData = null;
	public static String lastPaycode; // 最近一次订购的计费代码

	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		lastPaycode = paycode;
		listener.onBillingFinish(billingCode, billingData);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		default:
			return "未付费，错误码 " + code;
		}
	}
}
