/*
 * Parses an order response into a NowPayResult that holds only pay_data. It returns null when the
 * text is not a JSON object, and gives empty pay data when the key is missing.
 */
package mobi.zendanix.judge.model.parser;

import mobi.zendanix.integrate.task.ResponseParser;
import mobi.zendanix.judge.model.NowPayResult;

import org.json.JSONException;
import org.json.JSONObject;

public class NowPayParser implements ResponseParser<NowPayResult> {

	@Override
	public NowPayResult getResponse(String response) {
		NowPayResult result = new NowPayResult();
		try {
			JSONObject jsonObject = new JSONObject(response);
			result.setPayData(jsonObject.optString("pay_data", ""));
		} catch (JSONException e) {
			result = null;
		}
		return result;
	}

}
