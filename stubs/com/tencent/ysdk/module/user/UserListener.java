/*
 * Stand-in for Tencent YSDK (sign-in and billing), which cannot be had here.
 * Only the members that the SDK layer calls.
 */
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet relationRet);
}
