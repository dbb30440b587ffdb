/*
 * Pays through the Tenpay service. If the service plugin is missing, it offers to install it.
 * Otherwise it fetches a token from the server and passes it to the Tenpay helper. The helper
 * reports back through tenpayHandler as a message with what 100, and the statusCode in that
 * message's JSON is mapped to a finished, cancelled or failed callback.
 */
package mobi.zendanix.judge.pay;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tenpay.android.service.TenpayServiceHelper;

import java.util.HashMap;

import mobi.zendanix.integrate.task.TaskCallback;
import mobi.zendanix.integrate.task.NetworkTask;
import mobi.zendanix.integrate.util.DebugLog;
import mobi.zendanix.judge.model.TenpayResult;
import mobi.zendanix.judge.model.parser.TenpayParser;
import mobi.zendanix.integrate.game.method.YSDKConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 财付通支付渠道
 * 
 */
public class TenpayChannel extends BasePayment {

	
	@Override
	public void pay() {
		TenpayServiceHelper tenpayHelper = new TenpayServiceHelper(activity);

		tenpayHelper.setLogEnabled(false);

		// Without the plugin no order request is sent. Cancelling the install dialog only shows a
		// message and does not call callback.
		if (!tenpayHelper.isTenpayServiceInstalled(9)) { // 财付通插件未安装

			// 弹出对话框安装财付通插件
			tenpayHelper.installTenpayService(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					
					showMessage("使用财付通支付需要安装财付通插件.");

				}
			}, "/sdcard/test");
		} else {
			String api = YSDKConstants.TENPAY;

			NetworkTask<TenpayResult> request = new NetworkTask<TenpayResult>(
					activity, new PayLoadingView(activity), new TenpayParser(),
					new TenpayCallback());

			request.execute(api, payInfo.toPayJsonString());
		}
	}

	

	private class TenpayCallback implements TaskCallback<TenpayResult> {

		@Override
		public void onSuccess(TenpayResult result) {

			handleResult(result);

		}

		
		public void handleResult(TenpayResult object) {
			// A result of 1 means the order was created. Any other value is passed on as the
			// failure code.
			if (1 == object.getResult()) {
				TenpayServiceHelper tenpayHelper = new TenpayServiceHelper(
						activity);

				// This local map shadows the inherited payInfo field. It carries only the token
				// and merchant id that the helper needs.
				HashMap<String, String> payInfo = new HashMap<String, String>();
				
				DebugLog.logDebug("object.getTokenId() = " + object.getTokenId());
				DebugLog.logDebug("object.getMerchantId() = " + object.getMerchantId());
				
				payInfo.put("token_id", object.getTokenId());
				payInfo.put("bargainor_id", object.getMerchantId());

				tenpayHelper.pay(payInfo, tenpayHandler, 100); // 结果以what为100的消息交给tenpayHandler
			} else {
				onFailure(object.getResult(), "充值失败,请重试");
			}

		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			callback.onPayFailed(errorCode, errorMessage);

		}

	}

	/**
	 * 用于处理支付返回的情况
	 */
	protected Handler tenpayHandler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that creates this channel, so
		// messages are handled on that thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100: // 100为请求码
				String strRet = (String) msg.obj;
				String statusCode = null;
				String info = null;
				String result = null;

				// If the JSON cannot be parsed, all three fields stay null, which leads to
				// onPayFailed(99, null).
				try {
					JSONObject jo = new JSONObject(strRet);
					if (jo != null) {
						statusCode = jo.getString("statusCode");
						info = jo.getString("info");
						result = jo.getString("result");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String ret = "statusCode = " + statusCode + ", info = " + info
						+ ", result = " + result;

				DebugLog.logDebug(ret);
				Log.i("tenpayHandler", ret);

				// The comparisons put the constant first, so a null statusCode falls through to
				// the failure branch.
				if ("0".equals(statusCode)) {
					callback.onPayFinished();
				} else {
					if ("66200003".equals(statusCode)) {// 用户取消
						callback.onPayCancelled();
						DebugLog.logDebug("财付通取消");
					} else {// 支付失败
						callback.onPayFailed(99, info);
					}
				}
				break;

			default:
				callback.onPayFailed(99, "支付未知错误");
				break;
			}
		}
	};

}
