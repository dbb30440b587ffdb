/*
 * Chooses between two payment paths at run time. pay first reports a pay_show event, then asks
 * PayJudge, and its asynchronous verdict sends the order either to the inherited payment flow or
 * to PaySdk. Outcomes from the PaySdk path are passed on to the inherited payListener.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.content.Context;

import mobi.zendanix.integrate.app.manager.SdkManager;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.judge.JudgeCallback;
import mobi.zendanix.judge.PayJudge;
import mobi.zendanix.judge.PaySdk;
import mobi.zendanix.judge.pay.PayCallback;

public class PayGameMethod extends BaseGameMethod {

	protected PayGameMethod(Context activity) {
		super(activity);
	}

	public static DefaultGameMethod getInstance(Context context) {
		if (instance == null) {
			instance = new PayGameMethod(context);
		}
		return instance;
	}

	@Override
	public void pay(final Activity activity, final PayInfo payInfo) {
		// The event label joins the fee, the text rmb and the coin name, so a fee of 6 with coin
		// name gold gives 6rmbgold.
		SdkManager.getInstance().reportEvent("pay_show",
				payInfo.getTotalFee() + "rmb" + payInfo.getCoinName(), "");
		PayJudge.judge(activity, Constants.ZENDANIX_GAME_ID + "",
				Constants.ZENDANIX_PACKET_ID + "", getLoginAccount(),
				getChannelLabel(), new JudgeCallback() {

					@Override
					public void judgeResult(int switchFlag, String payWay) {
						// A switchFlag of exactly 1 keeps the inherited payment; any other value
						// pays through PaySdk using the payWay the judge returned.
						if (switchFlag == 1) {
							// 原支付逻辑
							YPay(activity, payInfo);
							return;
						}
						// 其它支付逻辑
						SMPay(activity, payInfo, payWay);
					}
				});
	}

	public void YPay(Activity activity, PayInfo payInfo) {
		super.pay(activity, payInfo);
	}

	public void SMPay(Activity activity, PayInfo payInfo, String payWay) {
		// Replaces the inherited activity field with the activity for this payment before PaySdk
		// is called.
		this.activity = activity;

		String coinName = payInfo.getCoinName();
		int totalFee = payInfo.getTotalFee();
		String cpOrderId = payInfo.getCpOrderId();
		int ratio = payInfo.getRatio();
		int gameServerId = payInfo.getGameServerId();

		PaySdk.pay(activity, Constants.DEVICE_ID,
				Constants.ZENDANIX_GAME_ID + "",
				Constants.ZENDANIX_PACKET_ID + "", getLoginAccount(), coinName,
				totalFee, cpOrderId, ratio, gameServerId, payWay,
				new PayCallback() {
					@Override
					public void onPayFinished() {
						// payListener is read when PaySdk calls back, not when the payment starts,
						// so it must be set by then; a finished payment is reported as a success.
						payListener.onPaySuccess();
					}

					@Override
					public void onPayFailed(int code, String msg) {
						payListener.onPayFailed(code, msg);
					}

					@Override
					public void onPayCancelled() {
						payListener.onPayCancel();
					}

				});

	}
}
