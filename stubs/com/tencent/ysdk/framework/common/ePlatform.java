/*
 * Stand-in for Tencent YSDK (sign-in and billing), which cannot be had here.
 * Only the members that the SDK layer calls.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None, QQ, WX
}
