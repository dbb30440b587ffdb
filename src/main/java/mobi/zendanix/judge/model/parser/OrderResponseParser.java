/*
 * Parses an Alipay order response into an AlipayOrder, reading order_info, sign and sign_type.
 * Missing keys become empty strings. It returns null only when the text is not a JSON object.
 */
package mobi.zendanix.judge.model.parser;

import mobi.zendanix.integrate.task.ResponseParser;
import mobi.zendanix.judge.model.AlipayOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderResponseParser implements ResponseParser<AlipayOrder> {

	@Override
	public AlipayOrder getResponse(String response) {
		AlipayOrder result = new AlipayOrder();
		try {
			JSONObject jsonObject = new JSONObject(response);
			result.setOrderInfo(jsonObject.optString("order_info", ""));
			result.setSign(jsonObject.optString("sign", ""));
			result.setSignType(jsonObject.optString("sign_type", ""));
		} catch (JSONException e) {
			result = null;
		}
		return result;
	}

}
