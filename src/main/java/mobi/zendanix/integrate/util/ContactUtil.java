/*
 * Opens a customer-service contact: either a QQ chat for a QQ number or the phone dialer for a
 * number. Both build a view intent and go through start, which shows a short toast instead of
 * crashing when no app can handle the intent.
 */
package mobi.zendanix.integrate.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 联系客服：打开QQ会话、拨打电话
 */
public class ContactUtil {
	public static void openQQ(Context context, String qq) {
		start(context, new Intent(Intent.ACTION_VIEW,
				Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)), "请先安装手机QQ");
	}

	public static void callPhone(Context context, String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
		// permission.
		start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)), "无法拨打电话");
	}

	private static void start(Context context, Intent intent, String failMessage) {
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, failMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
