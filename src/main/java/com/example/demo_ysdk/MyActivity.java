/*
 * A sample activity that drives the game SDK through the GameMethod singleton. onCreate sets the
 * SDK options and registers five listeners, then hands the activity to GameMethod. Each lifecycle
 * callback forwards its event to GameMethod, and button clicks start login, payment, logout,
 * float-button toggling or exit. The listeners report each outcome with showToast. A successful
 * login stores the account in a static field and then saves role info built from it, and a
 * confirmed exit finishes the activity.
 */
package com.example.demo_ysdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.tencent.tmgp.fbzj.youxin.R;

import java.util.UUID;

import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

public class MyActivity extends Activity {

    /**
     * The field is static, so it is shared by all instances and outlives any one of them. It stays
     * empty until a login succeeds, and saveRoleInfo reads it as the role id.
     */
    public static String loginAccount = "";

    private GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {

        @Override
        public void onInitSuccess() {
            showToast("初始化成功");
        }

        @Override
        public void onInitFailed(int code, String msg) {
            showToast("初始化失败:" + msg);
        }
    };

    private GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {

        @Override
        public void onLoginFailed(int code, String msg) {
            showToast("登录失败，原因：" + msg);
        }

        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            showToast("登陆成功");
            // The account must be stored before saveRoleInfo runs, because that method reads it
            // from this field.
            MyActivity.loginAccount = userInfo.getLoginAccount();
            Log.e("GameSdkDemo", "登录验证ChannelLabel：" + userInfo.getChannelLabel());
            saveRoleInfo();
        }

        @Override
        public void onLoginCancel() {
            showToast("登录取消");
        }
    };


    private GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {

        @Override
        public void onLogoutSuccess() {
            showToast("登出成功");
        }

        @Override
        public void onLogoutFailed(int code, String msg) {
            showToast("登出失败");
        }
    };

    private GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {

        @Override
        public void onPaySuccess() {
            showToast("支付成功");
        }

        @Override
        public void onPayFailed(int code, String msg) {
            showToast("支付失败，原因：" + msg);
        }

        @Override
        public void onPayCancel() {
            showToast("支付取消");
        }
    };


    private GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {
        @Override
        public void onExit(int code, String msg) {
            showToast("确定退出");
            // Only a confirmed exit closes the activity; onCancel leaves it running.
            finish();
        }

        @Override
        public void onCancel(int code, String msg) {
            showToast("退出取消，原因：" + msg);
        }
    };

    /**
     * Tracks the float button's requested visibility on this side. It starts false, so the first
     * click asks GameMethod to show the button and the second asks it to hide it.
     */
    boolean isShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_zendanix_main);

        // The options and all listeners are set before GameMethod.onCreate, so an init, login or
        // other result reported after that call finds its listener already in place.
        GameMethod.setScreentOrient(2);
        GameMethod.setDebug(true);
        GameMethod.getInstance().setGameName("烈焰战魂");

		/* 
         * GameSDK初始化事件回调接口
		 */
        GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);

		/*
		 * GameSDK登录事件监听，包含了登录成功、登录失败和登录取消
		 */
        GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);

		/* 
		 * GameSDK注销事件监听
		 */
        GameMethod.getInstance().setGameSDKLogoutListener(gameSDKLogoutListener);

		/*
		 * GameSDK支付事件监听,支付成功支付失败和支付取消
		 */
        GameMethod.getInstance().setGameSDKPaymentListener(gameSDKPaymentListener);

		/* 
		 * GameSDK关闭平台的事件监听，确定退出时关闭当前界面
		 */
        GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);

        GameMethod.getInstance().onCreate(this);

        // 获取并显示渠道标识
        String channel = GameMethod.getInstance().getChannelLabel();
        // The channel label from GameMethod is shown as a toast once the SDK has received the
        // activity.
        showToast(channel);
    }

    /**
     * Every lifecycle override calls super first and then passes the same event to GameMethod with
     * this activity, so the SDK follows the activity's state.
     */
    @Override
    public void onStop() {
        super.onStop();
        GameMethod.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GameMethod.getInstance().onDestroy(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        GameMethod.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GameMethod.getInstance().onPause(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        GameMethod.getInstance().onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameMethod.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameMethod.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameMethod.getInstance().onNewIntent(this, intent);
    }

    public void onClick(View view) {
        // Chooses the action by the clicked view's id; an id not listed falls to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.login:

                // 调用登录接口
                GameMethod.getInstance().login(this);

                break;
            case R.id.pay:

                //调用有支付接口

                PayInfo payInfo = new PayInfo();
                payInfo.setGameServerId(1);
                // A random UUID gives every pay click a new order id, so repeated taps never reuse
                // one. The other fields are fixed values passed to the SDK unchanged.
                payInfo.setCpOrderId(UUID.randomUUID().toString());
                payInfo.setTotalFee(1);
                payInfo.setRatio(10);
                payInfo.setCoinName("元宝");
                payInfo.setCallBackUrl("http://callback.example/");
                payInfo.setChange(false);

                GameMethod.getInstance().pay(this, payInfo);

                break;

            case R.id.logout:
                // 调用登出接口
                GameMethod.getInstance().logout(this);
                break;

            case R.id.float_button:
                // 切换悬浮窗显示状态
                isShow = !isShow;
                GameMethod.getInstance().showFloatButton(this, isShow);
                break;

            case R.id.exit:
                // 调用退出接口
                GameMethod.getInstance().exit(this);
                break;

            default:
                break;
        }
    }

    /**
     * 保存角色信息
     */
    private void saveRoleInfo() {
        // The role id is the stored login account, and every other field is a fixed literal.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(MyActivity.loginAccount);
        roleInfo.setRoleName("无名");
        roleInfo.setAreaId("11");
        roleInfo.setArea("十一区XXX");
        roleInfo.setSociaty("XX公会");
        roleInfo.setVip("vip10");
        roleInfo.setLevel("99");
        roleInfo.setExtInfo("");
        GameMethod.getInstance().saveRoleInfo(this, roleInfo);
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        // Each message is also logged at error level under its own tag, so it shows in logcat
        // after the toast is gone.
        Log.e("GameSdkDemo_debug", msg);
    }
}
