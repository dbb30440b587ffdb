/*
 * Reads an integer from the application's manifest meta-data. It returns the default when the
 * package lookup fails or there is no meta-data.
 */
package mobi.zendanix.integrate.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取AndroidManifest.xml中application的meta-data
 */
public class MetaDataReader {
	public static int getInt(Context context, String key, int defaultValue) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				// Bundle.getInt also returns the default when the value is stored as another type,
				// such as a string.
				return info.metaData.getInt(key, defaultValue);
			}
		} catch (PackageManager.NameNotFoundException e) {
			DebugLog.logException(e);
		}
		return defaultValue;
	}
}
