/*
 * Runs PluginChecker under Robolectric and checks which transaction types report their plugins as
 * present, that the app's manifest passes the permission check, and that the two app checks answer
 * from the packages the shadow package manager holds.
 */
package com.bramelio.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.core.check.PluginChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginCheckerTest {

    @Test
    public void pluginsFollowTheClassPath() {
        assertTrue(PluginChecker.checkPluginsForTransType(TRANS_TYPE.ALIPAY.getCode()));
        assertTrue(PluginChecker.checkPluginsForTransType(TRANS_TYPE.UPMP.getCode()));
        assertFalse(PluginChecker.checkPluginsForTransType(TRANS_TYPE.QQ_PAY.getCode()));
        assertFalse(PluginChecker.checkPluginsForTransType(TRANS_TYPE.WECHAT_WAP_PAY.getCode()));
        // A blank or a null code is not refused: both count as passing.
        assertTrue(PluginChecker.checkPluginsForTransType(" "));
        assertTrue(PluginChecker.checkPluginsForTransType(null));
        // No view plugin is expected in this test setup.
        assertFalse(PluginChecker.checkViewPluginInstalled());
    }

    @Test
    public void manifestHasRequiredPermissions() {
        assertTrue(PluginChecker.getInstance().hasRequiredPermissions(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void installedAppsFollowPackages() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric starts with neither package installed, so both checks must first be false.
        assertFalse(PluginChecker.isWechatInstalled(context));
        assertFalse(PluginChecker.isQqInstalled(context));
        // Installing a PackageInfo with only the package name set is enough for both checks to
        // turn true.
        for (String name : new String[] { "com.tencent.mm", "com.tencent.mobileqq" }) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        assertTrue(PluginChecker.isWechatInstalled(context));
        assertTrue(PluginChecker.isQqInstalled(context));
    }
}
