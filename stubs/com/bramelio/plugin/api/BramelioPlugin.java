/*
 * Stand-in for the pay plugin's entry (billing), which cannot be had here.
 * pay() answers its receiver that the user cancelled ("02"), unless a test's own call set another code.
 */
package com.bramelio.plugin.api;

import android.app.Activity;

import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;

public class BramelioPlugin {
    private static final BramelioPlugin INSTANCE = new BramelioPlugin();
    private static String nextRespCode = "02";
    /** The pay data of the last pay() call. */
    public static String lastPayData;

    private ReceivePayResult receiver;

    /** Test's own call: the next pay() answers this respCode ("00": paid). */
    public static void setNextRespCode(String respCode) {
        nextRespCode = respCode;
    }

    public static BramelioPlugin getInstance() {
        return INSTANCE;
    }

    public BramelioPlugin init(Activity activity) {
        return this;
    }

    public BramelioPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String payData) {
        lastPayData = payData;
        ResponseParams params = new ResponseParams();
        params.respCode = nextRespCode;
        nextRespCode = "02";
        params.respMsg = "00".equals(params.respCode) ? "支付成功" : "用户取消";
        receiver.onBramelioTransResult(params);
    }
}
