/*
 * Turns a JSON response text into a UnionPayResult holding code, result and the tn string.
 */
package mobi.zendanix.judge.model.parser;

import mobi.zendanix.integrate.task.ResponseParser;
import mobi.zendanix.judge.model.UnionPayResult;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayParser implements ResponseParser<UnionPayResult> {

	@Override
	public UnionPayResult getResponse(String response) {
		UnionPayResult result = new UnionPayResult();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Example: {"code":0} gives code 0, result -1 and tn ""; a numeric value that cannot
			// be read as an int also falls back to -1.
			result.setCode(jsonObject.optInt("code", -1));
			result.setResult(jsonObject.optInt("result", -1));
			result.setTn(jsonObject.optString("tn", ""));
		} catch (JSONException e) {
			// Only text that is not a JSON object yields null.
			result = null;
		}
		return result;
	}

}
