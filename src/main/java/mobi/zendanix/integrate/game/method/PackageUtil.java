/*
 * Checks whether the package named by unipayPackage is present on the device, giving the 0 or 1
 * flag that YSDKConstants.getBaseHttpData sends as has_tx_pay.
 */
package mobi.zendanix.integrate.game.method;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageUtil {

    static String unipayPackage = "com.tencent.unipay";

    /**
     * Returns the integer 1 when the package is found and 0 otherwise, rather than a boolean.
     */
    public static int checkPackage(Context activity) {
        int result = 0;
        if (checkApkExist(activity, unipayPackage))
            result = 1;
        return result;
    }

    public static boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their
            // data; an unknown name throws NameNotFoundException, which becomes false.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
