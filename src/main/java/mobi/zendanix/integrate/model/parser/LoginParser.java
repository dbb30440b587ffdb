/*
 * Parses a login response into a LoginResult. It returns null when the text is not a JSON object
 * or when the result field is not 1.
 */
package mobi.zendanix.integrate.model.parser;

import mobi.zendanix.integrate.model.LoginResult;
import mobi.zendanix.integrate.task.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser implements ResponseParser<LoginResult> {

	@Override
	public LoginResult getResponse(String response) {
		LoginResult result = new LoginResult();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A missing result key defaults to -1, so only an explicit 1 counts as success. A body
			// whose result is 0 returns null.
			if (jsonObject.optInt("result", -1) != 1) {
				return null;
			}
			result.setDeviceId(jsonObject.optString("device_id", ""));
			result.setLoginAccount(jsonObject.optString("login_account", ""));
			result.setSessionId(jsonObject.optString("session_id", ""));
		} catch (JSONException e) {
			result = null;
		}
		return result;
	}

}
