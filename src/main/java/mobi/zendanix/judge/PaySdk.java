/*
 * Starts the payment screen. pay copies every order field into intent extras for PayActivity and
 * keeps the caller's callback in a static field.
 */
package mobi.zendanix.judge;

import android.app.Activity;
import android.content.Intent;

import mobi.zendanix.judge.pay.PayActivity;
import mobi.zendanix.judge.pay.PayCallback;

/**
 * SDK支付入口：打开支付界面，支付结果通过callback返回
 */
public class PaySdk {
	/**
	 * Holds one pending payment callback at a time, so a second pay call replaces the first
	 * caller's callback.
	 */
	public static PayCallback callback;

	public static void pay(Activity activity, String deviceId, String gameId,
			String packetId, String loginAccount, String coinName, int totalFee,
			String cpOrderId, int ratio, int gameServerId, String payWays,
			PayCallback payCallback) {
		callback = payCallback;
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("device_id", deviceId);
		intent.putExtra("game_id", gameId);
		intent.putExtra("packet_id", packetId);
		intent.putExtra("login_account", loginAccount);
		intent.putExtra("coin_name", coinName);
		intent.putExtra("total_fee", totalFee);
		intent.putExtra("cp_order_id", cpOrderId);
		intent.putExtra("ratio", ratio);
		intent.putExtra("game_server_id", gameServerId);
		intent.putExtra("payways", payWays);
		activity.startActivity(intent);
	}
}
