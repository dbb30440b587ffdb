/*
 * Stand-in for the Alipay SDK (billing), which cannot be had here.
 * pay() answers that the user cancelled (6001), unless a test's own call set another status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String nextResultStatus = "6001";
    /** The order text of the last pay() call. */
    public static String lastOrderInfo;

    /** Test's own call: the next pay() answers this resultStatus. */
    public static void setNextResultStatus(String status) {
        nextResultStatus = status;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        lastOrderInfo = orderInfo;
        String status = nextResultStatus;
        nextResultStatus = "6001";
        return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
    }
}
