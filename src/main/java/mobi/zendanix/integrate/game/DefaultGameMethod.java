/*
 * Base channel adapter that the game calls across the SDK lifecycle: application start, activity
 * callbacks, login, logout, payment, exit and role reporting. applicationInit must run first. It
 * loads the game and package ids from manifest meta-data into Constants, and the JSON config from
 * assets. onCreate then runs the update check with those ids. Most lifecycle and account methods
 * here only record the activity or do nothing, leaving the work to channel subclasses. The setters
 * store the listeners, which are read later. The static instance returned by getInstance is not
 * assigned in this class.
 */
package mobi.zendanix.integrate.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import mobi.zendanix.integrate.app.manager.SdkManager;
import mobi.zendanix.integrate.resource.ResourceLoader;
import mobi.zendanix.integrate.util.DebugLog;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DeviceInfo;
import mobi.zendanix.integrate.util.DeviceInfoCollector;
import mobi.zendanix.integrate.util.MetaDataReader;
import mobi.zendanix.integrate.util.UpdateChecker;

import org.json.JSONObject;

/**
 * 渠道接入的基类：保存游戏的监听、配置和登录状态，渠道实现类覆盖各个接口
 */
public class DefaultGameMethod {
	public static final String CONFIG_FILE = "zendanix_config.json";
	public static final String GAME_ID_KEY = "ZENDANIX_GAME_ID";

	/**
	 * Returned by getInstance. It stays null until code outside this class assigns it.
	 */
	protected static DefaultGameMethod instance;

	protected JSONObject config = new JSONObject();
	protected GameSDKInitListener initListener;
	protected GameSDKLoginListener loginListener;
	protected GameSDKLogoutListener logoutListener;
	protected GameSDKPaymentListener payListener;
	protected GameSDKExitListener exitListener;
	protected DefaultGameMethod gameMethod;
	protected Activity activity;

	private String gameName = "";
	private String appId = "";
	private String loginAccount;
	private boolean strongUpdate = false;
	private DeviceInfo deviceInfo;
	private View floatButton;

	/**
	 * The context argument is not used here. The constructor only points gameMethod at this
	 * object.
	 */
	protected DefaultGameMethod(Context context) {
		gameMethod = this;
	}

	public static DefaultGameMethod getInstance() {
		return instance;
	}

	public static void setDebug(boolean debug) {
		DebugLog.DEBUG = debug;
	}

	public static void setScreentOrient(int orient) {
		Constants.SCREENT_ORIENT = orient;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGameSDKInitListener(GameSDKInitListener listener) {
		initListener = listener;
	}

	public void setGameSDKLoginListener(GameSDKLoginListener listener) {
		loginListener = listener;
	}

	public void setGameSDKLogoutListener(GameSDKLogoutListener listener) {
		logoutListener = listener;
	}

	public void setGameSDKPaymentListener(GameSDKPaymentListener listener) {
		payListener = listener;
	}

	public void setGameSDKExitListener(GameSDKExitListener listener) {
		exitListener = listener;
	}

	/**
	 * Application创建时调用：读取assets中的配置和manifest中的游戏id、包id
	 */
	public void applicationInit(Context context) {
		// Missing meta-data or a missing key gives 0 for both ids.
		Constants.ZENDANIX_GAME_ID = MetaDataReader.getInt(context, GAME_ID_KEY, 0);
		Constants.ZENDANIX_PACKET_ID = MetaDataReader.getInt(context,
				DeviceInfoCollector.PACKAGE_ID_KEY, 0);
		try {
			// Lines are joined without separators. This does not harm JSON, since newlines between
			// its tokens are only whitespace.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(CONFIG_FILE), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			// config is replaced only after a full read and parse succeed. On any failure it keeps
			// its previous value, which starts as an empty object.
			config = new JSONObject(sb.toString());
		} catch (Exception e) {
			logInfo("读取配置失败：" + CONFIG_FILE);
			DebugLog.logException(e);
		}
	}

	protected void init(Activity activity) {
		// Constants marks orientation 2 as landscape, so the flag passed here is true only in
		// landscape mode.
		UpdateChecker.checkUpdate(activity, Constants.ZENDANIX_GAME_ID,
				getChannelLabel(), Constants.ZENDANIX_PACKET_ID,
				Constants.SCREENT_ORIENT == 2, exitListener);
	}

	protected void initWithAppId(Activity activity, String appId) {
		this.appId = appId;
		// Collects device info at once, so later getDeviceInfo calls reuse it.
		deviceInfo = DeviceInfoCollector.collect(activity);
	}

	public DeviceInfo getDeviceInfo(Activity activity) {
		// Collected on the first request and then cached, so later calls ignore the activity
		// argument.
		if (deviceInfo == null) {
			deviceInfo = DeviceInfoCollector.collect(activity);
		}
		return deviceInfo;
	}

	public void onCreate(Activity activity) {
		this.activity = activity;
		// Stores the activity first, then runs init, which in this class starts the update check.
		init(activity);
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
	}

	public void login(Activity activity) {
		this.activity = activity;
	}

	public void logout(Activity activity) {
		this.activity = activity;
		// Reports success at once without calling any channel. A logout listener must be set
		// first, because it is called without a null check.
		logoutListener.onLogoutSuccess();
	}

	public void pay(Activity activity, PayInfo payInfo) {
		this.activity = activity;
	}

	public void exit(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 退出游戏，结束本次SDK会话
	 */
	public void exitGame() {
		// Only sends the online-time report. It does not finish the activity or notify
		// exitListener.
		SdkManager.getInstance().onExit();
	}

	public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
		// Sends the role as a role_info user event, with RoleInfo.toJson as the value and an empty
		// ext.
		SdkManager.getInstance().reportEvent("role_info", roleInfo.toJson(), "");
	}

	/**
	 * 在游戏界面上显示或隐藏悬浮按钮
	 */
	public void showFloatButton(Activity activity, boolean show) {
		// A new button is built on first use, or when the activity has changed. Otherwise the
		// existing button is only shown or hidden.
		if (floatButton == null || floatButton.getContext() != activity) {
			ImageView button = new ImageView(activity);
			// loadDrawable returns null if the image cannot be loaded, which leaves the button
			// with no image.
			button.setImageDrawable(ResourceLoader.loadDrawable("loading.png"));
			// 48 dp is converted to pixels for the screen density and used for both width and
			// height.
			int size = DensityUtil.dpToPx(activity, 48);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size,
					Gravity.LEFT | Gravity.CENTER_VERTICAL);
			((ViewGroup) activity.findViewById(android.R.id.content)).addView(button, params);
			floatButton = button;
		}
		floatButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public String getChannelLabel() {
		// Empty in this class. The value is sent to the update check in init.
		return "";
	}

	public String getVersion() {
		return "";
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public boolean isStrongUpdate() {
		return strongUpdate;
	}

	public void setIsStrongUpdate(boolean strongUpdate) {
		this.strongUpdate = strongUpdate;
	}

	public void logDebug(String msg) {
		DebugLog.logDebug(msg);
	}

	public void logInfo(String msg) {
		// Always logged with the tag zendanix, unlike logDebug, which goes through DebugLog.
		Log.i("zendanix", msg);
	}
}
