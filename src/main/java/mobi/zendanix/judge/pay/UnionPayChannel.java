/*
 * Fetches a UnionPay transaction number from the server, starts the UnionPay payment activity with
 * it, and maps the returned pay_result extra to callbacks.
 */
package mobi.zendanix.judge.pay;

import android.content.Intent;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import mobi.zendanix.integrate.task.TaskCallback;
import mobi.zendanix.integrate.task.NetworkTask;
import mobi.zendanix.judge.model.UnionPayResult;
import mobi.zendanix.judge.model.parser.UnionPayParser;
import mobi.zendanix.integrate.game.method.YSDKConstants;

/**
 * 银联支付渠道
 * 
 */
public class UnionPayChannel extends BasePayment {

	@Override
	public void pay() {
		String api = YSDKConstants.UPPAY;
		NetworkTask<UnionPayResult> request = new NetworkTask<UnionPayResult>(
				activity, new PayLoadingView(activity), new UnionPayParser(),
				new UnionPayCallback());
		request.execute(api, payInfo.toPayJsonString());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// pay_result is compared ignoring case. A null data intent, or any value other than
		// success, fail or cancel, produces no callback.
		if (data != null) {
			String msg = "";
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				callback.onPayFinished();
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "银联支付失败";
				callback.onPayFailed(99, msg);
			} else if (str.equalsIgnoreCase("cancel")) {
				callback.onPayCancelled();
			}
		}

	}

	private class UnionPayCallback implements TaskCallback<UnionPayResult> {

		@Override
		public void onSuccess(UnionPayResult result) {
			handleResult(result);

		}

		public void handleResult(UnionPayResult object) {
			// Either code or result equal to 1 counts as success here.
			if (object.getCode() == 1 || object.getResult() == 1) {
				try {
					String serverMode = "00";
					// Any exception while launching the payment activity is reported as failure 99
					// instead of propagating.
					UPPayAssistEx.startPayByJAR(activity, PayActivity.class,
							null, null, object.getTn(), serverMode);
				} catch (Exception e) {
					callback.onPayFailed(99, "银联支付失败");
				}
			} else {
				callback.onPayFailed(99, "银联支付失败！！");
			}

		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			callback.onPayFailed(errorCode, errorMessage);

		}

	}

}
