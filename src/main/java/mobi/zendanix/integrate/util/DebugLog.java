/*
 * Gates debug output on the static DEBUG flag: logDebug writes a verbose log line and logException
 * prints the stack trace, and both do nothing while DEBUG is false.
 */
package mobi.zendanix.integrate.util;

import android.util.Log;

public class DebugLog {
	public static boolean DEBUG = false;

	public static void logDebug(String show) {
		if (DEBUG)
			Log.v("sdk_debug", "" + show);
	}

	public static void logException(Exception e) {
		if (DEBUG)
			e.printStackTrace();
	}
}
