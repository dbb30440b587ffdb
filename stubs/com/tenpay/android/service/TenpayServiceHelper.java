/*
 * Stand-in for the Tenpay service helper (billing), which cannot be had here.
 * The service counts as installed; pay() answers the given Handler with the given what,
 * saying the user cancelled (66200003), unless a test's own call set another status.
 */
package com.tenpay.android.service;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import java.util.HashMap;

public class TenpayServiceHelper {
    private static String nextStatusCode = "66200003";
    /** The pay information of the last pay() call. */
    public static HashMap<String, String> lastPayInfo;

    /** Test's own call: the next pay() answers this statusCode ("0": paid). */
    public static void setNextStatusCode(String statusCode) {
        nextStatusCode = statusCode;
    }

    public TenpayServiceHelper(Context context) {
    }

    public void setLogEnabled(boolean enabled) {
    }

    public boolean isTenpayServiceInstalled(int version) {
        return true;
    }

    public void installTenpayService(DialogInterface.OnCancelListener listener, String path) {
    }

    public void pay(HashMap<String, String> payInfo, Handler handler, int what) {
        lastPayInfo = payInfo;
        String status = nextStatusCode;
        nextStatusCode = "66200003";
        String info = "0".equals(status) ? "支付成功" : "用户取消";
        handler.obtainMessage(what, "{\"statusCode\":\"" + status + "\",\"info\":\"" + info
                + "\",\"result\":\"" + payInfo.get("token_id") + "\"}").sendToTarget();
    }
}
