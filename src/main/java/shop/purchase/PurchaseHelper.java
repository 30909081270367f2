/*
 * pay passes the SMS flag and payment code to doBilling with one shared callback, which stores 100
 * or -1 in payResult; 0 means no result is pending.
 */
package shop.purchase;

import cn.cmgame.billing.api.GameInterface;

import com.yc.space.core.YCActivity;

/**
 * Starts billing through the CMGame SDK and keeps the last billing result.
 */
public final class PurchaseHelper {
	
	public static byte payResult = 0;
	static final GameInterface.IPayCallback payCallback = new PurchaseCallback();
	
	public static byte getPayResult() {
		return payResult;
	}
	
	public static void pay(boolean sms, String p) {
		GameInterface.doBilling(YCActivity.activity, true, sms, p, null, payCallback);
	}
}
