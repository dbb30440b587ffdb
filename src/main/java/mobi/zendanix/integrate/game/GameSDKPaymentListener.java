/*
 * Payment outcome callbacks. Only the failure callback carries a code and a message.
 */
package mobi.zendanix.integrate.game;

/**
 * GameSDK支付事件监听,支付成功支付失败和支付取消
 */
public interface GameSDKPaymentListener {
	void onPaySuccess();

	void onPayFailed(int code, String msg);

	void onPayCancel();
}
