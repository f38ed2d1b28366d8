/*
 * 替身：电信爱游戏计费 SDK 的 EgamePay，只含本游戏调用的成员；不联网，不扣费。
 * 未 init 的 pay 答失败；否则按 answer 作答，默认取消（未付），只有测试自己改 answer。
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {
	public static final int SUCCESS = 0;
	public static final int FAILED = 1;
	public static final int CANCEL = 2;

	public static int answer = CANCEL;
	public static Map<String, String> lastParams; // 最近一次的计费参数
	public static boolean inited = false;

	public static void init(Activity activity) {
		inited = true;
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		lastParams = params;
		if (!inited || answer == FAILED) {
			listener.payFailed(params, -1);
		} else if (answer == SUCCESS) {
			listener.paySuccess(params);
		} else {
			listener.payCancel(params);
		}
	}
}
