/*
 * Drives MyActivity's login, logout, float button and exit dialog through the SdkTestCase helpers,
 * checking the toasts shown, the account kept by MyActivity and GameMethod, and the requests the
 * server receives.
 */
package mobi.zendanix.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.example.demo_ysdk.MyActivity;
import com.example.demo_ysdk.SdkTestCase;
import com.tencent.tmgp.fbzj.youxin.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import mobi.zendanix.integrate.game.method.GameLoginActivity;
import mobi.zendanix.integrate.game.method.GameMethod;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestCase {

    /**
     * Reads the YSDK login record and lower-cases its open_id, which the tests expect after the
     * qq_ or wx_ prefix of the account.
     */
    private static String openId() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret.open_id.toLowerCase();
    }

    @Test
    public void initShowsSuccessAndChannel() {
        launch();
        assertTrue(ShadowToast.showedToast("初始化成功"));
        assertTrue(ShadowToast.showedToast("ysdk"));
    }

    @Test
    public void qqLoginIsVerifiedByServerAndSavesRole() {
        launch();
        login(0);
        // Login finishes asynchronously through the server, so the success toast is awaited before
        // the account is read.
        awaitToast("登陆成功");
        assertEquals("qq_" + openId(), MyActivity.loginAccount);
        assertEquals(MyActivity.loginAccount, GameMethod.getInstance().getLoginAccount());
        // After login a role_info user action is reported, carrying the account and the role name
        // 无名.
        String role = awaitRequest("/api/sdk/report/user_action", "role_info");
        assertTrue(role, role.contains(MyActivity.loginAccount) && role.contains("无名"));
    }

    @Test
    public void weChatLoginIsVerifiedByServer() {
        launch();
        login(1);
        awaitToast("登陆成功");
        assertEquals("wx_" + openId(), MyActivity.loginAccount);
        // The WeChat login registers with platform 2 and sends the wc_actoken field.
        assertTrue(awaitRequest("/api/tc_sdk/register", "\"platform\":2").contains("wc_actoken"));
    }

    @Test
    public void backOnLoginScreenCancels() {
        launch();
        click(R.id.login);
        GameLoginActivity loginActivity = next(activity, GameLoginActivity.class);
        // Pressing back on the login screen and returning its result to the game gives the cancel
        // toast.
        loginActivity.onBackPressed();
        returnResult(activity, loginActivity);
        assertTrue(ShadowToast.showedToast("登录取消"));
    }

    @Test
    public void refusedYsdkLoginFails() {
        launch();
        // With the next login flag set to 2000, the WeChat attempt must end in the failure toast
        // with this reason.
        YSDKApi.setNextLoginFlag(2000);
        login(1);
        assertTrue(ShadowToast.showedToast("登录失败，原因：手机未安装微信，请安装后重试"));
    }

    @Test
    public void secondLoginUsesYsdkRecord() {
        launch();
        login(0);
        awaitToast("登陆成功");
        // Toasts are cleared so the second success toast is a new one, and no login screen may be
        // started for it.
        ShadowToast.reset();
        click(R.id.login);
        awaitToast("登陆成功");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logoutEndsSession() {
        launch();
        login(0);
        awaitToast("登陆成功");
        click(R.id.logout);
        assertTrue(ShadowToast.showedToast("登出成功"));
        assertNull(GameMethod.getInstance().getLoginAccount());
    }

    @Test
    public void floatButtonTogglesSdkView() {
        launch();
        ViewGroup content = (ViewGroup) content(activity);
        click(R.id.float_button);
        assertEquals(View.VISIBLE, content.getChildAt(1).getVisibility());
        click(R.id.float_button);
        assertEquals(View.GONE, content.getChildAt(1).getVisibility());
        // Toggling only changes the second child's visibility; the content keeps exactly two
        // children.
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void exitDialogLogsOut() {
        launch();
        // The positive button logs out but leaves the activity running, the neutral one finishes
        // it, and the negative one cancels with a reason.
        pressExitDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowToast.showedToast("登出成功"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitDialogExitsGame() {
        launch();
        pressExitDialog(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(ShadowToast.showedToast("确定退出"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogCancels() {
        launch();
        pressExitDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(ShadowToast.showedToast("退出取消，原因：cancel"));
        assertFalse(activity.isFinishing());
    }
}
