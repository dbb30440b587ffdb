/*
 * Stand-in for UnionPay's pay screen (billing), which cannot be had here.
 * It answers pay_result "cancel" at once, unless a test's own call set another result.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    private static String nextResult = "cancel";

    /** Test's own call: the next pay screen answers this pay_result ("success", "fail"). */
    public static void setNextResult(String result) {
        nextResult = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = getIntent().getStringExtra("tn") == null ? "fail" : nextResult;
        nextResult = "cancel";
        setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
        finish();
    }
}
