/*
 * Turns a JSON response text into a WeChatPayResult holding seven string fields: appid, partnerid,
 * prepayid, package, noncestr, timestamp and sign.
 */
package mobi.zendanix.judge.model.parser;

import mobi.zendanix.integrate.task.ResponseParser;
import mobi.zendanix.judge.model.WeChatPayResult;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPayParser implements ResponseParser<WeChatPayResult> {

	@Override
	public WeChatPayResult getResponse(String response) {
		WeChatPayResult result = new WeChatPayResult();
		try {
			JSONObject jsonObject = new JSONObject(response);
			result.setAppId(jsonObject.optString("appid", ""));
			result.setPartnerId(jsonObject.optString("partnerid", ""));
			result.setPrepayId(jsonObject.optString("prepayid", ""));
			result.setPackageValue(jsonObject.optString("package", ""));
			result.setNonceStr(jsonObject.optString("noncestr", ""));
			// The timestamp is kept as text; a numeric JSON value is turned into its string form
			// by optString.
			result.setTimestamp(jsonObject.optString("timestamp", ""));
			result.setSign(jsonObject.optString("sign", ""));
		} catch (JSONException e) {
			// Invalid JSON gives null, while any missing key becomes an empty string.
			result = null;
		}
		return result;
	}

}
