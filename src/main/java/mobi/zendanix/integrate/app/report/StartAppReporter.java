/*
 * Reads a JSON reply with code, message and data into a StartAppResult and keeps it only for code
 * 0. Any other code, or a JSONException while parsing, yields null instead. getResponse is a thin
 * pass-through to parseStartApp.
 */
package mobi.zendanix.integrate.app.report;

import android.util.Log;

import mobi.zendanix.integrate.app.net.ReportParser;
import mobi.zendanix.integrate.app.report.StartAppResult;

import org.json.JSONException;
import org.json.JSONObject;

public class StartAppReporter implements ReportParser{

    final String eventName = "start app";
	@Override
	public Object getResponse(String response) {
		return parseStartApp(response);
	}

	public StartAppResult parseStartApp(String json){
		StartAppResult result = new StartAppResult();
		
		try{
			JSONObject jsonObject = new JSONObject(json);
			
			// Absent fields take defaults: code -1, and empty message and data. Only a reply whose
			// code is exactly 0 survives; for example, code 1 is logged as a failure and
			// discarded.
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
