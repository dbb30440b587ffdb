/*
 * Requests a payment order from the server and hands it to the Bramelio payment plugin, then turns
 * the plugin's response code into PayCallback calls. pay() sends the inherited payInfo as JSON
 * with pay_channel_type added, and the parsed NowPayResult's pay data goes to the plugin with this
 * object as its result receiver. The response can come back through onBramelioTransResult or as an
 * activity result, and both paths map the codes the same way.
 */
package mobi.zendanix.judge.pay;

import android.content.Intent;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;

import mobi.zendanix.integrate.task.TaskCallback;
import mobi.zendanix.integrate.task.NetworkTask;
import mobi.zendanix.judge.model.NowPayResult;
import mobi.zendanix.judge.model.parser.NowPayParser;
import mobi.zendanix.integrate.game.method.YSDKConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 易付通支付渠道
 *
 */
public class NowPayChannel  extends BasePayment implements ReceivePayResult{
	
	/**
	 * Always replaced by the constructor argument, because the only constructor assigns it.
	 */
	String payChannelType = "13";
	
	public NowPayChannel(String payChannelType){
		this.payChannelType = payChannelType;
	}

	@Override
	public void pay() {
		String url = YSDKConstants.NOW_PAY;

		NetworkTask<NowPayResult> request = new NetworkTask<NowPayResult>(
				activity, new PayLoadingView(activity), new NowPayParser(),
				new TaskCallback<NowPayResult>() {

					@Override
					public void onSuccess(NowPayResult result) {
						handleResult(result);
					}

					// A null result is sent to this callback's own onFailure with code -1, so the
					// caller is still told of the failure.
					public void handleResult(NowPayResult nowPayResult) {
						if(nowPayResult != null){

							// The plugin is initialised with the current activity before every pay
							// call. The receiver is set in the same chain before pay(...), so the
							// response comes back to this channel.
							BramelioPlugin.getInstance().init(activity);
							BramelioPlugin.getInstance().setCallResultReceiver(NowPayChannel.this).pay(nowPayResult.getPayData());

				       }else{
				    	   	//无数据
				    	   	onFailure(-1, "数据为空");
				       }
						
					}


					@Override
					public void onFailure(int errorCode, String errorMessage) {
						callback.onPayFailed(errorCode, errorMessage);
						
					}

				});

		// If put throws, the exception is only printed and the request still goes out without
		// pay_channel_type.
		JSONObject jsonObject = payInfo.toPayJson();
		try {
			jsonObject.put("pay_channel_type", payChannelType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		request.execute(url, jsonObject.toString());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**
		* 支付控件返回字符串:00、01、02分别代表支付成功，支付失败，支付取消;
		*/
		if (null != data) {
			String respCode = data.getExtras().getString("respCode");
			String errorCode = data.getExtras().getString("errorCode");
			String respMsg = data.getExtras().getString("respMsg");
			// Each code is checked on its own. A code other than 00, 01, 02 or 03 produces no
			// callback on this path.
			if (respCode.equals("00")) {
				callback.onPayFinished();
			}
			if (respCode.equals("02")) {
				callback.onPayCancelled();
			}
			if (respCode.equals("01")) {
				callback.onPayFailed(-1, errorCode + ":" + respMsg);

			}
			if (respCode.equals("03")) {
				callback.onPayFailed(-1, errorCode + ":" + respMsg);
			}
		}

	}

	
	
	@Override
	public void onBramelioTransResult(ResponseParams responseParams) {
		// Unlike onActivityResult, any unrecognised code falls through to onPayFailed, so each
		// plugin response yields one callback. The failure text joins errorCode and respMsg:
		// errorCode "E1" and respMsg "timeout" give "E1:timeout".
		String respCode = responseParams.respCode, errorCode = responseParams.errorCode, respMsg = responseParams.respMsg;
		if (respCode.equals("00")) {
			callback.onPayFinished();
		} else if (respCode.equals("02")) {
			callback.onPayCancelled();
		} else if (respCode.equals("01")) {
			callback.onPayFailed(-1, errorCode + ":" + respMsg);

		} else if (respCode.equals("03")) {
			callback.onPayFailed(-1, errorCode + ":" + respMsg);
		} else {
			callback.onPayFailed(-1, errorCode + ":" + respMsg);
		}
	}
}
