/*
 * Connects the game's generic channel hooks to YSDK. It forwards activity lifecycle calls to
 * YSDKApi, runs login either from a cached YSDK login record or through a chooser activity, and
 * then verifies the resulting tokens with the backend. Login state lives in fields that setData
 * fills, and loginVerify, requestPay and ysdkActive copy that state into their JSON requests: the
 * stored login record, the session label pair and the QQ and WeChat login counters. A payment
 * takes two server round trips around one YSDK recharge: pay stores the PayInfo and asks for an
 * order, a successful order response starts startRecharge, and the recharge callback reports back
 * to the server before the result is translated for payListener. applicationInit loads the app id
 * and service domain that init and every request read.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.ByteArrayOutputStream;

import mobi.zendanix.integrate.app.manager.SdkManager;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.model.LoginResult;
import mobi.zendanix.integrate.model.parser.LoginParser;
import mobi.zendanix.integrate.popup.loading.LoadingDialog;
import mobi.zendanix.integrate.resource.ResourceLoader;
import mobi.zendanix.integrate.task.NetworkTask;
import mobi.zendanix.integrate.task.TaskCallback;
import mobi.zendanix.integrate.util.DebugLog;
import mobi.zendanix.integrate.util.DeviceInfo;
import mobi.zendanix.integrate.util.PreferenceStore;
import mobi.zendanix.integrate.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state is held in static fields, so every instance and every YSDK callback sees the same
 * login record, PayInfo, order id and activity.
 */
public   class BaseGameMethod  extends DefaultGameMethod {
        /**
         * Set by getUserLoginRet and setData and cleared by logout. Every request builder checks
         * it for null before copying tokens, and sends only device and app fields when it is null.
         */
        private static UserLoginRet userLoginRet; // 保存登陆返回信息
        public static boolean isChange = false; // 游戏中是否存在游戏币换游戏币
        /**
         * Passed unchanged as the zone argument of YSDKApi.recharge.
         */
        public static String zoneId = "1"; // 所在游戏大区id
        /**
         * Filled and trimmed by applicationInit and empty until then; init and each request send
         * whatever it holds at the time of the call.
         */
        public static String qqAppId = ""; // qqappid
        /**
         * Sent as input_type. Type 1 asks the server for an order before recharging, and type 2
         * reports a finished recharge. Only a type 1 response leads to a further step.
         */
        protected static final int INPUT_TYPE_ORDER = 1;
        protected static final int INPUT_TYPE_PAY = 2;
        /**
         * Latest PayInfo given to pay. requestPay and startRecharge read it directly, so pay has
         * to run before either of them.
         */
        protected static PayInfo payInfo;
        /**
         * Order id from the last successful type 1 response. It keeps that value until the next
         * order arrives and is sent back as order_id only with type 2 reports.
         */
        protected static String orderId = "";
        /**
         * Gate for loginVerify: true once login or openLogin has started, false after logout or a
         * blocked strong update.
         */
        protected static boolean isLoggedIn = false;
        /**
         * Counts of QQ and WeChat logins for this process. setData increments them, and
         * loginVerify sends them with each verification.
         */
        private static int qqLoginTimes = 0;
        private static int wxLoginTimes = 0;
        /**
         * Label pair that setData chooses by platform and that requests send as session_id and
         * session_type. Both stay empty for any platform other than 1 or 2.
         */
        private String sessionId = "";
        private String sessionType = "";
        /**
         * Activity recorded by the first accepted onCreate. A later onCreate from an activity of a
         * different class is treated as a duplicate and finished.
         */
        private static  Activity currentActivity;




    protected BaseGameMethod(Context context) {
            super(context);

        }
    /**
     * Replaces the static record with a fresh UserLoginRet filled by YSDKApi.getLoginRecord. It
     * returns true only when the record's flag is 0, and login takes that as a cached login it can
     * reuse.
     */
    public boolean getUserLoginRet() {
            userLoginRet = new UserLoginRet();
            // The returned platform is only logged; the decision rests on the record's flag alone.
            int platform = YSDKApi.getLoginRecord(userLoginRet);

            DebugLog.logDebug(userLoginRet.toString());
            DebugLog.logDebug("platform " + platform + " userLoginRet.platform "
                    + userLoginRet.platform);

            if (userLoginRet.flag == 0) {
                return true;
            }
            return false;
        }

        @Override
        public String getChannelLabel() {
            return "ysdk";
        }

        @Override
        public String getVersion() {
            return YSDKApi.getVersion();
        }

        /**
         * Reads QQ_APP_ID and SM_SERVICE_NAME from the inherited config and trims both, then has
         * YSDKConstants rebuild its URLs. A missing key throws JSONException, which is only
         * printed, and every step after the failing key is skipped.
         */
        @Override
        public void applicationInit(final Context context) {
            super.applicationInit(context);
            try {
                qqAppId = config.getString("QQ_APP_ID");
                qqAppId = qqAppId.trim();
                YSDKConstants.DOMAIN_NAME = config.getString("SM_SERVICE_NAME");
                YSDKConstants.DOMAIN_NAME = YSDKConstants.DOMAIN_NAME.trim();
                // Runs after the domain is assigned and trimmed, so the URLs are rebuilt from the
                // new name rather than the previous one.
                YSDKConstants.changeUrl();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



        /**
         * Passes qqAppId to initWithAppId before the parent init runs, so the id has to be loaded
         * by applicationInit first.
         */
        @Override
        protected void init(Activity activity) {
            initWithAppId(activity, qqAppId);
            super.init(activity);
        }




        /**
         * When isStrongUpdate returns true, login is blocked and reported as cancelled. Otherwise
         * a cached record with flag 0 is reused only if the stored auto-login preference allows it
         * (default true), and the flow goes straight to server verification. Every other case
         * opens the login chooser.
         */
        @Override
        public void login(Activity activity) {
            logDebug("smSdk login");
            if (this.isStrongUpdate()) {
                isLoggedIn = false;
                logDebug("smSdk isStrongUpdate true");
                // isLoggedIn is cleared first, so a loginVerify started after this point sends
                // nothing.
                loginListener.onLoginCancel();
            } else {
                super.login(activity);
                // Set before either branch, because loginVerify only sends its request while this
                // is true.
                isLoggedIn = true;
                boolean isAutoLogin = PreferenceStore.getInstance(activity)
                        .getBoolean(YSDKConstants.IS_AUTO_LOGIN_KEY, true);
                DebugLog.logDebug("isAutoLogin " + isAutoLogin);

                // The && evaluates getUserLoginRet first, so the stored record is refreshed even
                // when auto-login is off.
                if (getUserLoginRet() && isAutoLogin) {
                    // setData has to run before loginVerify, because it chooses the session labels
                    // and counts the login that the request sends.
                    setData(userLoginRet);
                    loginVerify(activity);
                } else {
                    openLogin(activity);
                }
            }
        }


        /**
         * Logs YSDK out and then starts GameLoginActivity for a result. The player's choice
         * returns through onActivityResult with GameLoginActivity.REQUEST_CODE.
         */
        public void openLogin(Activity activity) {
            YSDKApi.logout();
            // Set here as well, so a login chosen in the chooser can still be verified when
            // openLogin is called directly.
            isLoggedIn = true;
            final Intent intent = new Intent();
            intent.setClass(activity, GameLoginActivity.class);
            activity.startActivityForResult(intent, GameLoginActivity.REQUEST_CODE);
        }


        /**
         * Clears the login state both locally and in YSDK before the parent logout runs.
         * loginVerify then does nothing until login sets isLoggedIn again.
         */
        @Override
        public void logout(Activity activity) {
            isLoggedIn = false;
            YSDKApi.logout();
            userLoginRet = null;
            setLoginAccount(null);
            super.logout(activity);
        }



        /**
         * Every result goes to the parent and to YSDK first. After that, only the chooser's own
         * request and result code pair is handled: WX and QQ start a YSDK login on that platform,
         * RESULT_OTHER calls onSwitchAccount, CANCEL_CODE reports cancel, and any other value
         * reports failure -1. A YSDK login started here reports to the user listener set in
         * onCreate, not to this method.
         */
        @Override
        public void onActivityResult(final Activity activity,
                                     final int requestCode, final int resultCode, final Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            YSDKApi.onActivityResult(requestCode, resultCode, data);
            DebugLog.logDebug("YSDK onActivityResult");
            Log.i("debug", "YSDK onActivityResult");
            Log.i("debug", "YSDK requestCode " + requestCode);
            Log.i("debug", "YSDK resultCode " + resultCode);
            if (GameLoginActivity.REQUEST_CODE == requestCode
                    && GameLoginActivity.RESULT_CODE == resultCode) {
                // Defaults to 0 when the extra is absent, and that value then goes through the
                // same comparison chain.
                final int result = data.getIntExtra(GameLoginActivity.RESULT_KEY, 0);
                Log.i("DEV", "YSDK result " + result);
                if (result == GameLoginActivity.RESULT_WX) {
                    YSDKApi.login(ePlatform.WX);
                } else if (result == GameLoginActivity.RESULT_QQ) {
                    YSDKApi.login(ePlatform.QQ);
                } else if (result == GameLoginActivity.RESULT_OTHER) {
                    onSwitchAccount(activity);
                } else if (result == GameLoginActivity.CANCEL_CODE) {
                    loginListener.onLoginCancel();
                } else {
                    loginListener.onLoginFailed(-1, "未知异常");
                }
            }
        }

        /**
         * Does nothing here. It is protected, so a subclass can handle the chooser's other-account
         * result.
         */
        protected void onSwitchAccount(final Activity activity) {

        }

        /**
         * Accepts only one game activity class. If an activity of a different class arrives after
         * the first, its intent still goes to YSDK and it is finished without init. Otherwise YSDK
         * is created, the launch intent is handled, init success is reported, the activity is
         * recorded and new callbacks are registered.
         */
        @Override
        public void onCreate(Activity activity) {
            super.onCreate(activity);
            if (currentActivity != null && currentActivity.getClass() != activity.getClass())
            {
                logInfo("Warning!Reduplicate game activity was detected.Activity will finish immediately.");

                // The intent still reaches YSDK even though this activity is discarded.
                YSDKApi.handleIntent(activity.getIntent());
                activity.finish();
                return;
            }

            YSDKApi.onCreate(activity);
            YSDKApi.handleIntent(activity.getIntent());
            // Reported on every accepted onCreate, including a re-created activity of the same
            // class.
            initListener.onInitSuccess();
            currentActivity = activity;
            // Each accepted onCreate registers a new YSDKCallback bound to this activity for both
            // user and bugly events.
            YSDKApi.setUserListener(new YSDKCallback(this, activity));
            YSDKApi.setBuglyListener(new YSDKCallback(this, activity));
        }



        /**
         * This and the following lifecycle hooks each run the parent first and then the matching
         * YSDKApi call.
         */
        @Override
        public void onResume(Activity activity) {
            super.onResume(activity);
            YSDKApi.onResume(activity);
        }


        @Override
        public void onRestart(Activity activity) {
            super.onRestart(activity);
            YSDKApi.onRestart(activity);
        }

        @Override
        public void onPause(Activity activity) {
            super.onPause(activity);
            YSDKApi.onPause(activity);
        }



        @Override
        public void onStop(Activity activity) {
            super.onStop(activity);
            YSDKApi.onStop(activity);
        }


        @Override
        public void onDestroy(Activity activity) {
            super.onDestroy(activity);
            Log.i("acme debug", "onDestroy activity " + activity);
            YSDKApi.onDestroy(activity);
        }

        /**
         * Lets YSDK process intents delivered to an activity that is already running.
         */
        @Override
        public void onNewIntent(Activity activity, Intent intent) {
            super.onNewIntent(activity, intent);
            Log.i("acme debug", "onNewIntent activity " + activity + " intent " + intent);
            YSDKApi.handleIntent(intent);
        }


        /**
         * Only the first step happens here: the PayInfo is stored and an order is requested. The
         * recharge starts later, in requestPay's success callback.
         */
        @Override
        public void pay(final Activity activity, final PayInfo payInfo) {
            BaseGameMethod.payInfo = payInfo;
            DebugLog.logDebug("payInfo " + payInfo.toString());
            requestPay(activity, INPUT_TYPE_ORDER, null);
        }

        /**
         * Starts the YSDK recharge for the stored PayInfo. The save value is the string form of
         * totalFee multiplied by ratio; with int values 6 and 10 it is "60".
         */
        protected void startRecharge(final Activity activity) {
            final String zoneId = BaseGameMethod.zoneId;
            final String saveValue = payInfo.getTotalFee()
                    * payInfo.getRatio() + "";
            final boolean isCanChange = isChange; // 是否能游戏币换游戏币
            byte[] appResData = null; // 应用区需要提供的图片资料
            // The image is sent as PNG bytes. When it is missing, null is passed and the recharge
            // still starts.
            final Bitmap bmp = ResourceLoader.getBitmap("yuanbao.png");
            if (bmp != null) {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                appResData = baos.toByteArray();
            } else {
                DebugLog.logDebug("bmp yuanbao.png null");
            }

            // ext is sent as its toString form, or as an empty string when it is null.
            final String ysdkExt = (payInfo.getExt() != null) ? payInfo.getExt()
                    .toString() : "";

            YSDKApi.recharge(zoneId, saveValue, isCanChange, appResData,
                    ysdkExt, new PayListener() {
                        @Override
                        public void OnPayNotify(final PayRet ret) {
                            // Every notification is first reported to the server as a type 2
                            // request carrying the PayRet, before the outcome is passed to
                            // payListener.
                            requestPay(activity, INPUT_TYPE_PAY, ret);
                            // ret 0 means payState holds the result: -1 unknown, 0 success, 1
                            // cancel, 2 error, each as named in its log line. Any other state
                            // reports nothing to payListener.
                            if (ret.ret == 0) {
                                switch (ret.payState) {
                                    case -1:
                                        DebugLog.logDebug("用户支付结果未知，建议查询余额："
                                                + ret.toString());
                                        onPayFailed(activity, ret.payState, "用户支付结果未知，建议查询余额");
                                        break;
                                    case 0:
                                        DebugLog.logDebug("用户支付成功，支付金额" + ret.realSaveNum
                                                + ";使用渠道：" + ret.payChannel + ";发货状态："
                                                + ret.provideState + ";业务类型："
                                                + ret.extendInfo + ";建议查询余额："
                                                + ret.toString());
                                        payListener.onPaySuccess();
                                        break;
                                    case 1:
                                        DebugLog.logDebug("用户取消支付：" + ret.toString());
                                        payListener.onPayCancel();
                                        break;
                                    case 2:
                                        DebugLog.logDebug("支付异常" + ret.toString());
                                        onPayFailed(activity, ret.payState,
                                                "支付异常");
                                        break;
                                    default:
                                        break;
                                }

                            } else {
                                // Otherwise the flag decides. 3100 turns auto-login off, reports
                                // failure and shows a toast. 4001 counts as a cancel. 4002 and any
                                // other flag fail with the flag as the code.
                                switch (ret.flag) {
                                    case 3100:
                                        // With the preference false, the next login skips the
                                        // cached record and opens the chooser.
                                        PreferenceStore
                                                .getInstance(activity)
                                                .putBoolean(
                                                        YSDKConstants.IS_AUTO_LOGIN_KEY,
                                                        false);
                                        DebugLog.logDebug("票据过期，重新登录"
                                                + ret.toString());
                                        onPayFailed(activity, ret.flag, "票据过期，重新登录");
                                        showToast(activity,
                                                "登录状态不稳定，可能会导致支付不到账，建议重新登录");
                                        break;
                                    case 4001:
                                        DebugLog.logDebug("用户取消支付：" + ret.toString());
                                        payListener.onPayCancel();
                                        break;
                                    case 4002:
                                        DebugLog.logDebug("支付失败，参数错误"
                                                + ret.toString());
                                        onPayFailed(activity, ret.flag, "支付失败，参数错误");
                                        break;
                                    default:
                                        DebugLog.logDebug("支付异常" + ret.toString());
                                        onPayFailed(activity, ret.flag, "支付异常");
                                        break;
                                }
                            }

                        }
                    });
        }

        /**
         * Every failure in the recharge callback reaches payListener through here. The order
         * request's failures call payListener directly instead.
         */
        public void onPayFailed(final Activity activity, final int code,
                                final String msg) {
            payListener.onPayFailed(code, msg);
        }

        /**
         * Posts device data, login counters, the app id and, when present, the YSDK tokens to
         * LOGIN_VERIFY while a loading dialog is shown. On success it stores the device id and
         * account, notifies SdkManager, hands a UserInfo to loginListener and saves login mode 1.
         * On failure the server's code and message go straight to loginListener. Nothing is sent
         * while isLoggedIn is false.
         */
        public void loginVerify(final Activity activity) {
            final DeviceInfo info = getDeviceInfo(activity);
            if (isLoggedIn) {
                final NetworkTask<LoginResult> request = new NetworkTask<LoginResult>(
                        activity, new LoadingDialog(activity),
                        new LoginParser(),
                        new TaskCallback<LoginResult>() {
                            @Override
                            public void onSuccess(final LoginResult result) {

                                // The shared device id is updated before any listener is told
                                // about the login.
                                Constants.DEVICE_ID = result.getDeviceId();
                                setLoginAccount(result.getLoginAccount());
                                final UserInfo userInfo = new UserInfo();
                                userInfo.setLoginAccount(result
                                        .getLoginAccount());
                                userInfo.setChannelLabel(gameMethod
                                        .getChannelLabel());
                                userInfo.setSessionId(result.getSessionId());
                                logInfo("获取验证成功："
                                        + userInfo.toString());

                                // 设置用户名
                                SdkManager.getInstance().setUserName(
                                        userInfo.getLoginAccount());
                                // SdkManager gets the user name first and then the login event,
                                // and only after that is the game's listener called.
                                SdkManager.getInstance().onLogin();
                                loginListener.onLoginSuccess(userInfo);
                                // Saved only after a verified login, so a failed verification
                                // leaves the stored mode unchanged.
                                PreferenceStore.getInstance(activity).putInt(
                                        YSDKConstants.LOGIN_MODE_KEY,
                                        1);
                            }

                            @Override
                            public void onFailure(final int errorCode,
                                                  final String errorMessage) {
                                logInfo("获取验证失败："
                                        + errorCode + "，" + errorMessage);

                                loginListener.onLoginFailed(
                                        errorCode, errorMessage);

                            }
                        });
                try {
                    final JSONObject object = YSDKConstants
                            .getBaseHttpData(activity);
                    object.put("qq_login_times", qqLoginTimes);
                    object.put("wx_login_times", wxLoginTimes);
                    object.put("imsi", info.getImsi());
                    object.put("imei", info.getImei());
                    object.put("mac", info.getMac());
                    object.put("app_id", qqAppId);
                    object.put("channel_label", gameMethod
                            .getChannelLabel());
                    // Without a login record the request still goes out, carrying only the device,
                    // counter and app fields.
                    if (userLoginRet != null) {
                        object.put("user_id", userLoginRet.open_id);
                        object.put("token", userLoginRet.token);
                        object.put("pf", userLoginRet.pf);
                        object.put("pf_key", userLoginRet.pf_key);
                        object.put("open_id", userLoginRet.open_id);
                        object.put("platform", userLoginRet.platform);
                        // session_id and session_type carry the labels chosen in setData, not
                        // token values.
                        object.put("session_id", sessionId);
                        object.put("session_type", sessionType);
                        object.put("open_key", userLoginRet.getAccessToken());
                        object.put("pay_token", userLoginRet.getPayToken());
                    } else {
                        logInfo("userLoginRet 为 null");
                    }

                    // execute is the last step, so an exception thrown by any put skips the
                    // request, and no listener is called.
                    request.execute(YSDKConstants.LOGIN_VERIFY,
                            object.toString());
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Used by both payment steps. For type 1, a non-empty order id starts startRecharge, while
         * an empty id or a network failure reports failure. For type 2 the response and any
         * failure are only logged, so the outcome the game sees comes from the recharge callback
         * alone. No loading dialog is shown.
         */
        protected void requestPay(final Activity activity,
                                  final int inputType, final PayRet payRet) {
            final NetworkTask<PayRequestResult> request = new NetworkTask<PayRequestResult>(
                    activity, null, new PayRequestParser(),
                    new TaskCallback<PayRequestResult>() {
                        @Override
                        public void onSuccess(final PayRequestResult result) {
                            if (inputType == INPUT_TYPE_ORDER && result != null) {
                                if (!StringUtils.isEmpty(result.getOrderId())) {
                                    orderId = result.getOrderId();
                                    startRecharge(activity);
                                } else {
                                    // The server's result value becomes the failure code when the
                                    // order id is empty.
                                    payListener.onPayFailed(
                                            result.getResult(),
                                            "获取订单失败");
                                }
                            }
                            DebugLog.logDebug(result.toString());
                        }

                        @Override
                        public void onFailure(final int errorCode,
                                              final String errorMessage) {
                            DebugLog.logDebug("errorCode:" + errorCode + "--errorMessage:"
                                    + errorMessage);
                            if (inputType == INPUT_TYPE_ORDER) {
                                payListener.onPayFailed(errorCode, errorMessage);
                            }
                        }
                    });
            try {
                final JSONObject object = YSDKConstants
                        .getBaseHttpData(activity);
                object.put("input_type", inputType);
                object.put("channel_label", gameMethod.getChannelLabel());
                // channel_order_id is always sent empty; order_id is added further down, and only
                // for type 2.
                object.put("channel_order_id", "");
                object.put("app_id", qqAppId);
                // Requires pay to have stored payInfo first.
                object.put("game_server_id", payInfo.getGameServerId());
                object.put("cp_order_id", payInfo.getCpOrderId());
                // user_id here is the login account, whereas loginVerify and ysdkActive send
                // open_id in the same field.
                object.put("user_id", getLoginAccount());
                object.put("amount", payInfo.getTotalFee());
                object.put("ratio", payInfo.getRatio());
                object.put("coin_name", payInfo.getCoinName());
                if (userLoginRet != null) {
                    object.put("token", userLoginRet.token);
                    object.put("pf", userLoginRet.pf);
                    object.put("pf_key", userLoginRet.pf_key);
                    object.put("open_id", userLoginRet.open_id);
                    object.put("platform", userLoginRet.platform);
                    object.put("session_id", sessionId);
                    object.put("session_type", sessionType);
                    object.put("open_key", userLoginRet.getAccessToken());
                    object.put("pay_token", userLoginRet.getPayToken());
                } else {
                    logInfo("userLoginRet 为 null ");
                }

                // Only the type 2 call made from OnPayNotify passes a PayRet; type 1 passes null.
                if (payRet != null) {
                    object.put("payChannel", payRet.payChannel);
                    object.put("payState", payRet.payState);
                    object.put("provideState", payRet.provideState);
                    object.put("saveNum", payRet.realSaveNum);
                    object.put("resultMsg", payRet.msg);
                    object.put("extendInfo", payRet.extendInfo);
                }
                // order_id is sent only with type 2, and only once an order id has been received.
                if (!StringUtils.isEmpty(orderId) && inputType == INPUT_TYPE_PAY) {
                    object.put("order_id", orderId);
                }
                request.execute(YSDKConstants.PAY_REQUEST,
                        object.toString());
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }



        /**
         * Posts the current tokens, plus the game server id once a payment has been made, to the
         * ACTIVITY endpoint while a loading dialog is shown. The outcome is only logged and
         * nothing is passed back to the game. Unlike loginVerify, it does not check isLoggedIn.
         */
        public void ysdkActive(final Activity activity) {
            final NetworkTask<LoginResult> request = new NetworkTask<LoginResult>(
                    activity, new LoadingDialog(activity),
                    new LoginParser(),
                    new TaskCallback<LoginResult>() {
                        @Override
                        public void onSuccess(final LoginResult result) {
                            logInfo("提交token成功："
                                                + result);
                        }

                        @Override
                        public void onFailure(final int errorCode,
                                              final String errorMessage) {
                            logInfo("提交token失败："
                                                + errorCode + "，" + errorMessage);
                        }
                    });
            try {
                final JSONObject object = YSDKConstants
                        .getBaseHttpData(activity);
                object.put("app_id", qqAppId);
                object.put("channel_label", gameMethod.getChannelLabel());
                if (userLoginRet != null) {
                    object.put("user_id", userLoginRet.open_id);
                    object.put("token", userLoginRet.token);
                    object.put("pf", userLoginRet.pf);
                    object.put("pf_key", userLoginRet.pf_key);
                    object.put("open_id", userLoginRet.open_id);
                    object.put("platform", userLoginRet.platform);
                    object.put("session_id", sessionId);
                    object.put("session_type", sessionType);
                    object.put("open_key", userLoginRet.getAccessToken());
                    object.put("pay_token", userLoginRet.getPayToken());
                } else {
                    logInfo("userLoginRet 为 null");
                }

                if (payInfo != null) {
                    object.put("game_server_id", payInfo
                            .getGameServerId());
                }
                request.execute(YSDKConstants.ACTIVITY,
                        object.toString());
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * When called with null, it keeps the stored record, and it returns early if neither
         * record exists. Otherwise it stores the record, picks the session label pair by platform
         * and counts the login. Example: a QQ record (platform 1) sets openid and kp_actoken and
         * raises qqLoginTimes from 0 to 1; a second call with null reuses that record and raises
         * it to 2.
         */
        public void setData(UserLoginRet ret) {
            if (ret == null && userLoginRet == null) {
                return;
            }

            if (ret == null && userLoginRet != null) {
                ret = userLoginRet;
            }
            userLoginRet = ret;
            final int platform = ret.platform;
            switch (platform) {
                case 1: // QQ
                    sessionId = "openid";
                    sessionType = "kp_actoken";
                    ++qqLoginTimes;
                    break;
                case 2: // WeChat
                    sessionId = "hy_gameid";
                    sessionType = "wc_actoken";
                    ++wxLoginTimes;
                    break;
                default:
                    break;
            }
        }

        /**
         * Turns auto-login off so the next login opens the chooser instead of reusing the cached
         * record, then reports the failure and shows the message as a toast.
         */
        public void onLoginFailed(final Activity activity, final int code,
                                  final String msg) {
            PreferenceStore.getInstance(activity).putBoolean(
                    YSDKConstants.IS_AUTO_LOGIN_KEY, false);
            loginListener.onLoginFailed(code, msg);
            showToast(activity, msg);
            DebugLog.logDebug("msg " + msg);
        }

        /**
         * Reports the failure without touching the auto-login preference and without showing a
         * toast.
         */
        public void onLoginFailed(final int code, final String msg) {
            loginListener.onLoginFailed(code, msg);
        }

        protected void showToast(final Activity activity, final String msg) {
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        }

        /**
         * Offers three choices. Logout keeps the app running, exit calls exitGame and reports
         * onExit(0), and the cancel button or dismissing the dialog report onCancel with 1 or 2,
         * so the two cases can be told apart. With no exitListener, only the local action runs.
         */
        @Override
        public void exit(final Activity activity) {
            new AlertDialog.Builder(activity)
                    .setIcon(android.R.drawable.ic_dialog_alert).setTitle("注销或退出")
                    .setMessage("请选择您想要的操作")
                    .setPositiveButton("注销", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs the same logout as the public method, which clears both the
                            // YSDK session and the local login state.
                            logout(activity);
                        }
                    })
                    .setNeutralButton("退出", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            logInfo("确定退出");
                            exitGame();

                            if (exitListener != null) {
                                exitListener.onExit(0, "exit");
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            logInfo("取消");

                            if (exitListener != null) {
                                exitListener.onCancel(1, "cancel");
                            }

                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            logInfo("退出取消");
                            if (exitListener != null) {
                                exitListener.onCancel(2, "cancel");
                            }

                        }
                    }).show();
        }






        /**
         * Builds and shows the dialog on the UI thread, so it can be called from any thread.
         * Keeping the local account calls switchUser(false) and taking the launched account calls
         * switchUser(true). A false return from either logs the user out.
         */
        public void showDiffLogin(final Activity activity) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(
                            activity);
                    builder.setTitle("异账号提示");
                    builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
                    builder.setPositiveButton("本地账号",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    showToast(activity, "选择使用本地账号");
                                    if (!YSDKApi.switchUser(false)) {
                                        logout(activity);
                                    }
                                }
                            });

                    builder.setNeutralButton("拉起账号",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    showToast(activity, "选择使用拉起账号");
                                    if (!YSDKApi.switchUser(true)) {
                                        logout(activity);
                                    }
                                }
                            });
                    builder.show();
                }
            });
        }
    }
