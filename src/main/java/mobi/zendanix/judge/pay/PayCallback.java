package mobi.zendanix.judge.pay;

/**
 * 支付回调
 *
 */
public interface PayCallback {
	
	/**
	 * 支付完成
	 */
	public void onPayFinished();

	
	/**
	 * 支付失败
	 * @param resultCode 错误代码
	 * @param reason 失败原因
	 */
	public void onPayFailed(int resultCode ,String reason);
	
	/**
	 * 支付取消
	 */
	public void onPayCancelled();
}
