/*
 * Stand-in for the WeChat SDK's API factory (billing), which cannot be had here.
 * The API it makes takes a pay request for its own app id and keeps it; WeChat itself,
 * which would answer, is not here: nothing is paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    /** The last pay request that was sent. */
    public static PayReq lastReq;

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                if (appId == null || !appId.equals(req.appId)) {
                    return false;
                }
                lastReq = req;
                return true;
            }
        };
    }
}
