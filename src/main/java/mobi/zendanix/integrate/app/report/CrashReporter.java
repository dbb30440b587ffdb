/*
 * Parses a JSON reply with code, message and data fields into a ReportResult. Only code 0 counts
 * as success and returns the filled result. Any other code, or text that does not parse as a JSON
 * object, returns null. getResponse simply forwards to parseCrash.
 */
package mobi.zendanix.integrate.app.report;

import android.util.Log;

import mobi.zendanix.integrate.app.net.ReportParser;
import mobi.zendanix.integrate.app.report.ReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashReporter implements ReportParser{

    /**
     * Only used to label the verbose log lines written under the zendanix_debug tag.
     */
    final String eventName = "crash";
	@Override
	public Object getResponse(String response) {
		return parseCrash(response);
	}

	public ReportResult parseCrash(String json){
		ReportResult result = new ReportResult();
		
		try{
			JSONObject jsonObject = new JSONObject(json);
			
			// A missing or non-numeric code falls back to -1 and so always fails. Missing message
			// or data become empty strings, and the code is stored as its decimal text, for
			// example 0 becomes "0".
			int code = jsonObject.optInt("code", -1);
			String message = jsonObject.optString("message","");
			String data = jsonObject.optString("data","");
			
			result.setCode(""+code);
			result.setMessage(message);
			result.setData(data);
			if(code==0){
				//success
				Log.v("zendanix_debug", eventName+" success:"+result.toString());
			}else{
				//fail
				Log.v("zendanix_debug", eventName+" fail:"+result.toString());
				result = null;
			}
		}catch(JSONException e){
			result = null;
		}
		return result;
	}
}
