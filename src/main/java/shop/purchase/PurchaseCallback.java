/*
 * Turns the SDK's billing result into PurchaseHelper.payResult: code 1 becomes 100, and code 2 or
 * any other code becomes -1, which GameStore.onPurchaseResult then reads and resets.
 */
package shop.purchase;

import cn.cmgame.billing.api.GameInterface;

final class PurchaseCallback implements GameInterface.IPayCallback {
	
	public final void onResult(final int resultCode, final String billingIndex, final Object obj) {
		
		switch (resultCode) {
		case 1:
			final String SUCCESS = "购买道具：[" + billingIndex + "] 成功！";
			PurchaseHelper.payResult = 100;
			break;
		case 2:
			final String FAIL = "购买道具：[" + billingIndex + "] 失败！";
			PurchaseHelper.payResult = -1;
			break;
		default:
			final String OTHER = "购买道具：[" + billingIndex + "] 取消！";
			PurchaseHelper.payResult = -1;
		}
	}
}
