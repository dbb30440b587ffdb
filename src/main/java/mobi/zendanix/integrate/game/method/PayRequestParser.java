/*
 * Turns a JSON response string into a PayRequestResult holding the result code and order id.
 */
package mobi.zendanix.integrate.game.method;

import mobi.zendanix.integrate.task.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRequestParser implements ResponseParser<PayRequestResult>{

	@Override
	public PayRequestResult getResponse(String response) {
		PayRequestResult result = new PayRequestResult();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A missing result becomes -1 and a missing order_id an empty string, but malformed
			// JSON yields null, so callers must check for null.
			result.setResult(jsonObject.optInt("result", -1));
			result.setOrderId(jsonObject.optString("order_id", ""));
		}catch(JSONException e){
			result = null;
		}
		return result;
	}

}
