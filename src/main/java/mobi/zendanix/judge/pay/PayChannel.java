package mobi.zendanix.judge.pay;

import android.app.Activity;
import android.content.Intent;

/**
 * 支付渠道
 *
 */
public interface PayChannel {
	/**
	 * 设置支付相关参数
	 * 
	 * @param context
	 *            上下文对象
	 * @param request
	 *            支付信息（已经封装好的支付信息）
	 */
	public void prepare(Activity context, PayRequest request);

	/**
	 * 执行支付接口调用
	 */
	public void pay();

	/**
	 * 处理支付完成的结果
	 * 
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            结果码
	 * @param data
	 *            支付结果
	 */
	public void onActivityResult(int requestCode, int resultCode,
			Intent data);
}
