/*
 * Requests WeChat pay parameters from the server and sends them to the WeChat app as a PayReq.
 * Only failures of the order request reach callback in this class, and no success or cancel
 * callback is made here.
 */
package mobi.zendanix.judge.pay;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import mobi.zendanix.integrate.task.TaskCallback;
import mobi.zendanix.integrate.task.NetworkTask;
import mobi.zendanix.integrate.util.DebugLog;
import mobi.zendanix.judge.model.WeChatPayResult;
import mobi.zendanix.judge.model.parser.WeChatPayParser;
import mobi.zendanix.integrate.game.method.YSDKConstants;

/**
 * 微信支付渠道
 * 
 */
public class WeChatPayChannel extends BasePayment {

	/**
	 * Created lazily from the first result's app id and reused by later pay calls on this channel.
	 */
	private IWXAPI wxApi;

	@Override
	public void pay() {
		String url = YSDKConstants.WECHAT_PAY;

		NetworkTask<WeChatPayResult> request = new NetworkTask<WeChatPayResult>(
				activity, new PayLoadingView(activity),
				new WeChatPayParser(), new TaskCallback<WeChatPayResult>() {

					@Override
					public void onSuccess(WeChatPayResult result) {
						handleResult(result);
					}

					public void handleResult(WeChatPayResult wxPayResult) {
						DebugLog.logDebug(wxPayResult.toString());
						if (null == wxApi) {
							wxApi = WXAPIFactory.createWXAPI(activity,
									wxPayResult.getAppId());
						}
						
						// Every PayReq field, the sign included, is copied unchanged from the
						// server result.
						PayReq request = new PayReq();
						request.appId = wxPayResult.getAppId();
						request.partnerId = wxPayResult.getPartnerId();
						request.prepayId = wxPayResult.getPrepayId();
						request.packageValue = wxPayResult.getPackageValue();
						request.nonceStr = wxPayResult.getNonceStr();
						request.timeStamp = wxPayResult.getTimestamp();
						request.sign = wxPayResult.getSign();
						wxApi.sendReq(request);
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						// Failures are logged as code--message before being passed to callback.
						DebugLog.logDebug(errorCode + "--" + errorMessage);
						callback.onPayFailed(errorCode, errorMessage);
					}

				});
		request.execute(url, payInfo.toPayJsonString());
	}

}
