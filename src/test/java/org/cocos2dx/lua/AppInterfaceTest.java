package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.example.demo_ysdk.SdkTestCase;

import org.junit.Before;
import org.junit.Test;

import sdkserver.SdkServer;

/** Calls AppInterface as the game's engine does, once its activity started it. */
public class AppInterfaceTest extends SdkTestCase {

    @Before
    public void startBridge() {
        AppInterface.init(launch());
    }

    @Test
    public void phoneVersion() {
        assertEquals(Build.VERSION.RELEASE, AppInterface.callJava("AgentGetPhoneVsersion", "", ""));
    }

    @Test
    public void imeiWithPhoneStatePermission() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("867530912345678");
        assertEquals("867530912345678", AppInterface.callJava("AgentGetAndroidImei", "", ""));
    }

    @Test
    public void floatButtonShownOverActivity() {
        ViewGroup content = (ViewGroup) content(activity);
        assertEquals(1, content.getChildCount());
        AppInterface.callJava("FloatButton", "", "");
        assertEquals(2, content.getChildCount());
        assertEquals(View.VISIBLE, content.getChildAt(1).getVisibility());
    }

    @Test
    public void roleJsonIsSavedAndIncompleteOneIsNot() {
        AppInterface.callJava("SendUserInfo", "{\"area\":\"一区\",\"guild\":\"g\",\"vip\":\"1\",\"extInfo\":\"\","
                + "\"roleName\":\"无等级\",\"roleId\":\"r8\",\"serverid\":\"7\"}", "");
        AppInterface.callJava("SendUserInfo", "{\"area\":\"一区\",\"guild\":\"g\",\"vip\":\"1\",\"extInfo\":\"\","
                + "\"roleName\":\"剑圣\",\"roleId\":\"r9\",\"level\":\"30\",\"serverid\":\"7\"}", "");
        String role = awaitRequest("/api/sdk/report/user_action", "role_info");
        assertTrue(role, role.contains("剑圣") && role.contains("r9"));
        assertTrue(SdkServer.received.stream().noneMatch(r -> r[1].contains("无等级")));
    }
}
