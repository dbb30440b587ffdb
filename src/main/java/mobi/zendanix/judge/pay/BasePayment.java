/*
 * Base pay channel: setup stores the activity, request and callback that subclasses use. prepare,
 * pay and onActivityResult do nothing until overridden, and showMessage toasts through the stored
 * activity.
 */
package mobi.zendanix.judge.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

/**
 * 所有支付类型的基类，提供活动和支付回调的setup方法，并封装部分简便方法
 */
public class BasePayment implements PayChannel {

	protected Activity activity;
	protected PayRequest payInfo;
	protected PayCallback callback;

	public void setup(Activity activity, PayRequest payRequest, PayCallback callback) {
		this.activity = activity;
		this.payInfo = payRequest;
		this.callback = callback;
	}

	@Override
	public void prepare(Activity activity, PayRequest payRequest) {
	}

	@Override
	public void pay() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Uses the activity stored by setup, so setup must have run first.
	 */
	protected void showMessage(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

}
