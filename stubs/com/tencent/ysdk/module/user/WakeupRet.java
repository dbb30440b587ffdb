/*
 * Stand-in for Tencent YSDK (sign-in and billing), which cannot be had here.
 * Only the members that the SDK layer calls.
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag = 0;
    public String msg = "";
    public int platform = 0;
}
