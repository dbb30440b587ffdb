/*
 * Asks the server which payment route this package should use and passes the answer to a
 * JudgeCallback. The request posts the game, package, account and channel label as JSON through
 * NetworkTask. On success the callback gets switch_flag and payways. On any failure it gets
 * CHANNEL_PAY and an empty payways string.
 */
package mobi.zendanix.judge;

import android.app.Activity;

import mobi.zendanix.integrate.game.method.YSDKConstants;
import mobi.zendanix.integrate.task.NetworkTask;
import mobi.zendanix.integrate.task.TaskCallback;
import mobi.zendanix.integrate.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器查询本包使用的支付方式；查询失败时使用渠道原支付
 */
public class PayJudge {
	/**
	 * Also the value used when the response has no switch_flag.
	 */
	public static final int CHANNEL_PAY = 1;

	public static void judge(Activity activity, String gameId, String packetId,
			String loginAccount, String channelLabel, final JudgeCallback callback) {
		NetworkTask<String> request = new NetworkTask<String>(activity,
				new TaskCallback<String>() {
					@Override
					public void onSuccess(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							callback.judgeResult(jsonObject.optInt("switch_flag", CHANNEL_PAY),
									jsonObject.optString("payways", ""));
						} catch (JSONException e) {
							// Unparseable text is passed on to onFailure, so the callback still
							// receives the channel default.
							onFailure(-1, "数据错误");
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						DebugLog.logDebug("check package failed:" + errorMessage);
						callback.judgeResult(CHANNEL_PAY, "");
					}
				});
		JSONObject data = new JSONObject();
		try {
			data.put("game_id", gameId);
			data.put("packet_id", packetId);
			data.put("login_account", loginAccount);
			data.put("channel_label", channelLabel);
		} catch (JSONException e) {
		}
		// The body is sent as a JSON string to the CHECK_PACKAGE endpoint. Keys whose values are
		// null are left out.
		request.execute(YSDKConstants.CHECK_PACKAGE, data.toString());
	}
}
