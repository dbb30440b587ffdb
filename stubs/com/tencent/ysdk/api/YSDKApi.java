/*
 * Stand-in for Tencent YSDK (sign-in and billing), which cannot be had here.
 * Only the members that the SDK layer calls.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

/**
 * login() signs the user in at once and keeps the login record; recharge() answers
 * that the user did not pay, unless a test's own call set another answer.
 */
public class YSDKApi {
    private static UserListener userListener;
    private static UserLoginRet record;
    private static int nextLoginFlag = 0;
    private static PayRet nextPayRet;

    /** Test's own call: the next login() answers this flag (0: signed in). */
    public static void setNextLoginFlag(int flag) {
        nextLoginFlag = flag;
    }

    /** Test's own call: the next recharge() answers with these values. */
    public static void setNextPayResult(int ret, int flag, int payState) {
        nextPayRet = new PayRet();
        nextPayRet.ret = ret;
        nextPayRet.flag = flag;
        nextPayRet.payState = payState;
    }

    public static String getVersion() {
        return "ysdk-stand-in";
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
    }

    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform == ePlatform.QQ ? 1 : 2;
        ret.flag = nextLoginFlag;
        nextLoginFlag = 0;
        if (ret.flag == 0) {
            ret.msg = "success";
            ret.open_id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            ret.token = UUID.randomUUID().toString().replace("-", "");
            ret.payToken = UUID.randomUUID().toString().replace("-", "");
            ret.pf = platform == ePlatform.QQ ? "desktop_m_qq" : "desktop_m_wx";
            ret.pf_key = UUID.randomUUID().toString().replace("-", "");
            record = ret;
        } else {
            ret.msg = "login failed";
        }
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    /** Fills ret with the kept login record and returns its platform; flag 3100 when there is none. */
    public static int getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            ret.flag = 3100;
            ret.msg = "no login record";
            return 0;
        }
        ret.flag = record.flag;
        ret.msg = record.msg;
        ret.platform = record.platform;
        ret.open_id = record.open_id;
        ret.token = record.token;
        ret.payToken = record.payToken;
        ret.pf = record.pf;
        ret.pf_key = record.pf_key;
        return ret.platform;
    }

    public static void logout() {
        record = null;
    }

    public static boolean switchUser(boolean useLaunchUser) {
        return false;
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange,
            byte[] appResData, String ysdkExt, PayListener listener) {
        PayRet ret = nextPayRet;
        nextPayRet = null;
        if (ret == null) {
            ret = new PayRet();
            ret.payState = 1; // the user did not pay
        }
        if (ret.ret == 0 && ret.payState == 0) {
            ret.realSaveNum = Integer.parseInt(saveValue);
        }
        ret.extendInfo = ysdkExt;
        listener.OnPayNotify(ret);
    }

    public static void onCreate(Activity activity) {
    }

    public static void handleIntent(Intent intent) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
