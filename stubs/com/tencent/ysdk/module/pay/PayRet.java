/*
 * Stand-in for Tencent YSDK (sign-in and billing), which cannot be had here.
 * Only the members that the SDK layer calls.
 */
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret = 0;
    public int flag = 0;
    public String msg = "";
    public int payState = -1;
    public int realSaveNum = 0;
    public int payChannel = 0;
    public int provideState = 0;
    public String extendInfo = "";

    @Override
    public String toString() {
        return "PayRet [ret=" + ret + ", flag=" + flag + ", msg=" + msg + ", payState=" + payState
                + ", realSaveNum=" + realSaveNum + ", payChannel=" + payChannel + "]";
    }
}
