/*
 * Turns an update-check response into an UpdateInfo, filling absent keys with 0 or an empty
 * string. It returns null only when the text is not a JSON object. An empty object {} still gives
 * an UpdateInfo with game id 0 and version code 0.
 */
package mobi.zendanix.integrate.model.parser;

import mobi.zendanix.integrate.model.UpdateInfo;
import mobi.zendanix.integrate.task.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateParser implements ResponseParser<UpdateInfo> {

	@Override
	public UpdateInfo getResponse(String response) {
		UpdateInfo result = new UpdateInfo();
		try {
			JSONObject jsonObject = new JSONObject(response);
			result.setGameId(jsonObject.optInt("game_id", 0));
			result.setGameName(jsonObject.optString("game_name", ""));
			result.setVersionCode(jsonObject.optInt("version_code", 0));
			result.setVersionName(jsonObject.optString("version_name", ""));
			result.setAddTime(jsonObject.optString("add_time", ""));
			result.setUpdateUrl(jsonObject.optString("update_url", ""));
			result.setContent(jsonObject.optString("content", ""));
		} catch (JSONException e) {
			result = null;
		}
		return result;
	}

}
