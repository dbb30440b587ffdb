/*
 * Receives the YSDK user and crash callbacks and turns login notifications into calls on the
 * shared BaseGameMethod, passing the activity given at construction. Only a login with flag 0 and
 * a non-empty open id reaches loginVerify. Every other flag except 3102 ends in onLoginFailed,
 * with a message chosen by flag. Wakeup and relation notifications are only logged, and the crash
 * hooks supply no extra data.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import mobi.zendanix.integrate.util.DebugLog;
import mobi.zendanix.integrate.util.PreferenceStore;
import mobi.zendanix.integrate.util.StringUtils;

public class YSDKCallback implements BuglyListener, UserListener {

    private Activity activity;
    private BaseGameMethod gameMethod;

    public YSDKCallback(BaseGameMethod gameMethod, Activity activity) {
        super();
        this.gameMethod = gameMethod;
        this.activity = activity;
    }

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        DebugLog.logDebug("called");
        DebugLog.logDebug("ret.flag" + ret.flag);
        DebugLog.logDebug("login error : ret=" + ret.flag + " msg=" + ret.msg);
        switch (ret.flag) {
            case -1:
                gameMethod.onLoginFailed(activity, ret.flag, "登录错误");
                break;
            case 0:
                DebugLog.logDebug("登录成功 " + ret.toString());
                // For flag 0, the auto-login flag is saved, the login data stored and ysdkActive
                // run before the open id is checked, so all three happen even when the login then
                // fails for an empty open id.
                PreferenceStore.getInstance(activity).putBoolean(
                        YSDKConstants.IS_AUTO_LOGIN_KEY, true);
                gameMethod.setData(ret);
                gameMethod.ysdkActive(activity);
                String openId = ret.open_id;
                if (!StringUtils.isEmpty(openId)) {
                    gameMethod.loginVerify(activity);
                } else {
                    // ret.flag is 0 in this branch, so this failure is reported with code 0.
                    gameMethod.onLoginFailed(activity, ret.flag, "登录失败，帐号异常");
                }
                break;
            case 1001:
                gameMethod.onLoginFailed(activity, ret.flag, "用户取消");
                break;
            case 1002:
                gameMethod.onLoginFailed(activity, ret.flag, "手Q登陆失败");
                break;
            case 1003:
                gameMethod.onLoginFailed(activity, ret.flag, "手Q提示登录时网路异常");
                break;
            case 1004:
                gameMethod.onLoginFailed(activity, ret.flag, "用户手机没有安装手Q");
                break;
            case 1005:
                gameMethod.onLoginFailed(activity, ret.flag, "用户手机手Q版本太低");
                break;
            case 2000:
                gameMethod.onLoginFailed(activity, ret.flag, "手机未安装微信，请安装后重试");
                break;
            case 2001:
                gameMethod.onLoginFailed(activity, ret.flag, "手机微信版本太低，请升级后重试");
                break;
            case 2002:
                gameMethod.onLoginFailed(activity, ret.flag, "用户取消授权，请重试");
                break;
            case 2003:
                gameMethod.onLoginFailed(activity, ret.flag, "用户拒绝了授权，请重试");
                break;
            case 2004:
                gameMethod.onLoginFailed(activity, ret.flag, "微信登陆失败");
                break;
            case 3100:
                // Unlike the other cases, this one calls the onLoginFailed overload that takes no
                // activity.
                gameMethod.onLoginFailed(ret.flag, "您尚未登录或者之前的登录已过期，请重试");
                break;
            case 3101:
                gameMethod.onLoginFailed(activity, ret.flag, "您的账号没有进行实名认证，请实名认证后重试");
                break;
            // Flag 3102 is ignored: neither success nor failure is reported to gameMethod.
            case 3102:
                break;
            default:
                DebugLog.logDebug(ret.toString());
                // Unlisted flags put the number into the message, so flag 9999 gives
                // 登录失败，flag:9999.
                gameMethod.onLoginFailed(activity, ret.flag, "登录失败，flag:" + ret.flag);
                break;
        }
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        DebugLog.logDebug("called");
        DebugLog.logDebug("flag:" + ret.flag);
        DebugLog.logDebug("msg:" + ret.msg);
        DebugLog.logDebug("platform:" + ret.platform);
        // Flag 3302 logs nothing further; 3303, 3301 and any other flag each log one line, and no
        // flag changes login state here.
        if (3302 != ret.flag) {
            if (ret.flag == 3303) {
                DebugLog.logDebug("diff account");
            } else if (ret.flag == 3301) {
                DebugLog.logDebug("need login");
            } else {
                DebugLog.logDebug("logout");
            }
        }

    }

    @Override
    public void OnRelationNotify(UserRelationRet relationRet) {
        DebugLog.logDebug("UserRelationRet " + relationRet);
    }

    /**
     * Both crash hooks return null, so no extra message or data is supplied with crash reports.
     */
    @Override
    public String OnCrashExtMessageNotify() {
        return null;
    }

    @Override
    public byte[] OnCrashExtDataNotify() {
        return null;
    }
}
