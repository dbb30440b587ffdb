/*
 * Wraps the app's private SharedPreferences file named by PREFS_NAME with typed getters and
 * setters that ignore empty keys. getInstance builds a new wrapper on every call, but all wrappers
 * read and write the same underlying preferences. Writes use commit, so they are synchronous and
 * finished when the put returns. For an empty key the getters return a fixed sentinel instead of
 * the caller's default: null, -1, false or -1L.
 */
package mobi.zendanix.integrate.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
	public static final String PREFS_NAME = "ZendaNix";
	
	private SharedPreferences prefs;
	
	private PreferenceStore(Context context){
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
	
	public static PreferenceStore getInstance(Context context){
		return new PreferenceStore(context);
	}
	
	public boolean containsKey(String key){
		if(StringUtils.isEmpty(key))
			return false;
		
		return prefs.contains(key);
	}

	public void putString(String key, String value) {
		// An empty value is never stored, so putString with "" leaves any earlier value for that
		// key in place.
		if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {

			prefs.edit().putString(key, value).commit();
		}
	}

	/**
	 * Only the first extra argument is used as the default. With none, a missing key returns "".
	 */
	public String getString(String key, String... defaultValue) {
		if (StringUtils.isEmpty(key))
			return null;

		if (defaultValue.length >= 1) {
			return prefs.getString(key, defaultValue[0]);
		} else {
			return prefs.getString(key, "");
		}
	}

	public void putInt(String key, int value) {
		if (!StringUtils.isEmpty(key)) {

			prefs.edit().putInt(key, value).commit();
		}
	}

	/**
	 * For an empty key, -1 is returned even when the caller passed another default.
	 */
	public int getInt(String key, int defaultValue) {
		if (StringUtils.isEmpty(key))
			return -1;

		return prefs.getInt(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		if (!StringUtils.isEmpty(key)) {

			prefs.edit().putBoolean(key, value).commit();
		}
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		if (StringUtils.isEmpty(key))
			return false;

		return prefs.getBoolean(key, defaultValue);
	}

	public void putLong(String key, long value) {
		if (!StringUtils.isEmpty(key)) {

			prefs.edit().putLong(key, value).commit();
		}
	}

	public long getLong(String key, long defaultValue) {
		if (StringUtils.isEmpty(key))
			return -1l;

		return prefs.getLong(key, defaultValue);
	}

}
