/*
 * Pays through Alipay in two steps: pay() sends the request's JSON to the Alipay order endpoint,
 * and the returned order is turned into a signed pay string and handed to the Alipay PayTask on a
 * worker thread. The PayTask result comes back as a message to mHandler, which uses its
 * resultStatus to call the callback stored by BasePayment: two statuses finish the payment, and
 * any other status cancels it after a delay. A failed order request shows its message and reports
 * failure with the server's code.
 */
package mobi.zendanix.judge.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;

import mobi.zendanix.integrate.game.method.YSDKConstants;
import mobi.zendanix.integrate.popup.loading.LoadingDialog;
import mobi.zendanix.integrate.task.NetworkTask;
import mobi.zendanix.integrate.task.TaskCallback;
import mobi.zendanix.integrate.util.DebugLog;
import mobi.zendanix.judge.model.AlipayOrder;
import mobi.zendanix.judge.model.parser.OrderResponseParser;

public class AlipayPayment extends BasePayment {

	/**
	 * Message code that carries the raw PayTask result string from the worker thread to mHandler.
	 */
	private static final int MSG_ALIPAY_RESULT = 1;

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs this payment, and the callback is invoked there rather than on the pay thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ALIPAY_RESULT:
				AlipayResult resultObj = new AlipayResult((String) msg.obj);
				String resultStatus = resultObj.resultStatus;

				// "9000" and "8000" count as finished, any other status as cancelled
				if (TextUtils.equals(resultStatus, "9000")) {
					callback.onPayFinished();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					callback.onPayFinished();
				} else {
					// Cancellation is reported 300 ms later through the same handler instead of at
					// once.
					postDelayed(new Runnable() {

						public void run() {
							callback.onPayCancelled();
						}
					}, 300);
				}
				break;
			// Any other message code reports failure with code 99.
			default:
				callback.onPayFailed(99, "充值失败");
				break;
			}
		}
	};

	@Override
	public void pay() {
		String api = YSDKConstants.ALIPAY_CASH;
		// The loading dialog and parser go with the request; on success the parsed AlipayOrder
		// reaches AlipayOrderCallback.onSuccess.
		NetworkTask<AlipayOrder> request = new NetworkTask<>(activity,
				new LoadingDialog(activity), new OrderResponseParser(),
				new AlipayOrderCallback());
		request.execute(api, payInfo.toPayJsonString());

	}

	private class AlipayOrderCallback implements TaskCallback<AlipayOrder> {

		@Override
		public void onSuccess(AlipayOrder response) {
			startAlipay(response);
		}

		public void startAlipay(AlipayOrder order) {
			// Appends the signature and its type in quoted key=value form, and only the signature
			// is URL-encoded; for example, sign x+y becomes &sign="x%2By".
			final String info = order.getOrderInfo() + "&sign=\""
					+ URLEncoder.encode(order.getSign()) + "\"&sign_type=\""
					+ order.getSignType() + "\"";

			DebugLog.logDebug(info);

			try {
				Runnable payRunnable = new Runnable() {

					@Override
					public void run() {
						PayTask alipay = new PayTask(activity);
						// 调用支付接口，获取支付结果
						String result = alipay.pay(info);

						Message msg = new Message();
						msg.what = MSG_ALIPAY_RESULT;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};

				// PayTask.pay runs off the calling thread, and its result returns only through
				// mHandler.
				Thread payThread = new Thread(payRunnable);
				payThread.start();

			} catch (Exception e) {
				DebugLog.logException(e);

				callback.onPayFailed(99, "支付失败！");
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			// Shows the error as a toast, then passes the same code and message up unchanged.
			showMessage(errorMessage);
			callback.onPayFailed(errorCode, errorMessage);
		}
	}

}
