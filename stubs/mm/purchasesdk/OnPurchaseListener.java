/*
 * 替身：移动 MM 计费 SDK 的回调接口，只含 SDK 回给本游戏的结果。
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap data);

	void onQueryFinish(int code, HashMap data);

	void onUnsubscribeFinish(int code);
}
