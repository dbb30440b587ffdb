/*
 * Fills a DeviceInfo from the Android system services and the manifest metadata, returning null
 * when the context is null or any unchecked step throws. The platform is fixed to 1, the package
 * id is read from manifest metadata with 0 as the default, and the model, SDK level and screen
 * size come from Build and the default display. The network type is written several times in
 * sequence, and the last write wins: first the telephony type, then a proxy override, then the
 * connectivity check. Missing services are skipped, so their fields keep their defaults.
 */
package mobi.zendanix.integrate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

public class DeviceInfoCollector {
	public static final String PACKAGE_ID_KEY = "ZENDANIX_PACKAGE_ID";

	public static DeviceInfo collect(Context context) {
		if (context == null)
			return null;

		try {
			DeviceInfo deviceInfo = new DeviceInfo();

			deviceInfo.setPackageId(MetaDataReader.getInt(context, PACKAGE_ID_KEY, 0));

			deviceInfo.setPlatform(1);

			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			WifiInfo wifiInfo = wifiMgr == null ? null : wifiMgr.getConnectionInfo();

			// 设置MAC地址
			if (wifiInfo != null)
				deviceInfo.setMac(wifiInfo.getMacAddress());

			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			if (telephonyManager != null) {
				// A SecurityException here leaves the IMEI, IMSI and telephony network type unset
				// while the rest of the collection continues.
				try { // 没有读取手机状态的权限时不取IMEI、IMSI和网络类型
					// 设置IMEI

					deviceInfo.setImei(telephonyManager.getDeviceId());

					// 设置IMSI

					deviceInfo.setImsi(telephonyManager.getSubscriberId());

					switch (telephonyManager.getNetworkType()) {
					// NETWORK_TYPE_UNKNOWN is grouped with the 2G types, so a radio reporting no
					// type is recorded as 2.
					case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						deviceInfo.setNetworkType(2);
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
						deviceInfo.setNetworkType(3);
						break;
					default:
						deviceInfo.setNetworkType(5);
						break;
					}
				} catch (SecurityException e) {
				}

				// A non-null default proxy host overrides the telephony result with 4. This check
				// runs only when a TelephonyManager was obtained.
				String host = Proxy.getDefaultHost();

				if (host != null)
					deviceInfo.setNetworkType(4);
			}

			// 设置手机型号
			deviceInfo.setModel(Build.MODEL);

			// 设置系统版本
			deviceInfo.setOsVersion(Build.VERSION.SDK_INT);

			// 设置网络类型
			ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (conn != null) {
				NetworkInfo networkinfo = conn.getActiveNetworkInfo();

				// This check runs after the proxy check and takes precedence over it. With no
				// active or no connected network the type becomes 0. On Wi-Fi it becomes 1, so a
				// Wi-Fi device with a proxy ends at 1, not 4. On mobile data it keeps the earlier
				// value, for example 3 on HSPA.
				if (networkinfo == null || !networkinfo.isConnected()) {
					deviceInfo.setNetworkType(0);
				} else {
					if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI)
						deviceInfo.setNetworkType(1);
				}
			}

			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			
			if(wm!=null){
				Display defaultDisplay = wm.getDefaultDisplay();
				
				// Both values are in pixels as reported by the default Display.
				int width = defaultDisplay.getWidth();

				// 手机屏幕的高度 （像素）

				int height = defaultDisplay.getHeight();
				deviceInfo.setScreenWidth(width);
				deviceInfo.setScreenHeight(height);
			}
			return deviceInfo;
		} catch (Exception e) {
		}

		return null;
	}
}
