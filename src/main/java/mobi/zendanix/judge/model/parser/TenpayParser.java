/*
 * Turns a JSON response text into a TenpayResult holding the result code, token id and merchant
 * id, read from bargainor_id.
 */
package mobi.zendanix.judge.model.parser;

import mobi.zendanix.integrate.task.ResponseParser;
import mobi.zendanix.judge.model.TenpayResult;

import org.json.JSONException;
import org.json.JSONObject;

public class TenpayParser implements ResponseParser<TenpayResult> {

	@Override
	public TenpayResult getResponse(String response) {
		TenpayResult result = new TenpayResult();
		try {
			JSONObject jsonObject = new JSONObject(response);
			result.setResult(jsonObject.optInt("result", -1));
			result.setTokenId(jsonObject.optString("token_id", ""));
			result.setMerchantId(jsonObject.optString("bargainor_id", ""));
		} catch (JSONException e) {
			// Invalid JSON yields null, not a half-filled result; absent keys only fall back to -1
			// or an empty string.
			result = null;
		}
		return result;
	}

}
