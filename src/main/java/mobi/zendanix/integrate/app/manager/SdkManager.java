/*
 * Sends statistics reports to the platform's endpoints: app start, user events, online time and
 * crashes. Each public method builds a JSON body with data(), which merges base device and game
 * fields with the user name and the event's key-value pairs, and then posts it through report().
 * Most reports run through reportLater on a new thread, but crash reports post on the caller's
 * thread. onLogin must come before onExit for an online-time report to be sent.
 */
package mobi.zendanix.integrate.app.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import mobi.zendanix.integrate.app.net.ReportParser;
import mobi.zendanix.integrate.app.report.CrashReporter;
import mobi.zendanix.integrate.app.report.OnlineTimeReporter;
import mobi.zendanix.integrate.app.report.StartAppReporter;
import mobi.zendanix.integrate.app.report.UserActionReporter;
import mobi.zendanix.integrate.game.method.YSDKConstants;
import mobi.zendanix.integrate.task.HttpUtils;
import mobi.zendanix.integrate.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台统计：启动、用户行为、在线时长和崩溃上报
 */
public class SdkManager {

	private static SdkManager instance;

	private Context context;
	private String userName = "";
	private long loginTime = 0;

	/**
	 * Each call replaces the stored context with the application context, so the shared instance
	 * holds no activity.
	 */
	public static SdkManager getInstance(Context context) {
		SdkManager manager = getInstance();
		manager.context = context.getApplicationContext();
		return manager;
	}

	/**
	 * Created lazily under the class lock. The context stays null until getInstance(Context) or
	 * applicationInit sets it.
	 */
	public static synchronized SdkManager getInstance() {
		if (instance == null) {
			instance = new SdkManager();
		}
		return instance;
	}

	/**
	 * 应用启动上报；服务器地址在游戏配置读取后才确定，所以放到主线程队列中发送
	 */
	public void applicationInit(Context context) {
		this.context = context.getApplicationContext();
		// data() runs inside the posted task, so the base fields are read when the main loop
		// reaches it, not when this method is called.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				reportLater(YSDKConstants.REPORT_START_APP, new StartAppReporter(), data());
			}
		});
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void onLogin() {
		loginTime = System.currentTimeMillis();
	}

	/**
	 * 退出游戏时上报本次登录的在线时长（秒）
	 */
	public void onExit() {
		// Zero means there has been no login since the last exit, so a second onExit sends
		// nothing.
		if (loginTime == 0) {
			return;
		}
		// Integer division truncates, so 90,500 ms online is reported as 90 seconds.
		long onlineTime = (System.currentTimeMillis() - loginTime) / 1000;
		// Cleared before the report is queued, so repeated exits cannot report the same session
		// twice.
		loginTime = 0;
		reportLater(YSDKConstants.REPORT_ONLINE_TIME, new OnlineTimeReporter(),
				data("online_time", String.valueOf(onlineTime)));
	}

	public void reportEvent(String eventName, String eventValue, String ext) {
		reportLater(YSDKConstants.REPORT_USER_ACTION, new UserActionReporter(),
				data("event_name", eventName, "event_value", eventValue, "ext", ext));
	}

	/**
	 * 崩溃上报：在崩溃的线程中直接发送，发送完成后进程才会退出
	 */
	public void reportCrash(String exceptionName, String detail, String ext) {
		report(YSDKConstants.REPORT_CRASH, new CrashReporter(),
				data("exception_name", exceptionName, "detail", detail, "ext", ext));
	}

	/**
	 * 上报数据：设备和游戏的基本信息、用户名和事件的键值
	 */
	private JSONObject data(String... keyValues) {
		// An empty fallback, so the user name and event keys are still sent if the base data
		// cannot be built.
		JSONObject data = new JSONObject();
		try {
			data = YSDKConstants.getBaseHttpData(context);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		try {
			data.put("user_name", userName);
			// Arguments are read as key, value pairs, so callers must pass an even count. The
			// callers here pass 0, 2 and 6 values.
			for (int i = 0; i < keyValues.length; i += 2) {
				data.put(keyValues[i], keyValues[i + 1]);
			}
		} catch (JSONException e) {
		}
		return data;
	}

	private Object report(String url, ReportParser parser, JSONObject data) {
		try {
			// Any network error, HTTP status error or parse error is logged and turned into null,
			// so callers never see an exception.
			return parser.getResponse(HttpUtils.post(url, data.toString()));
		} catch (Exception e) {
			DebugLog.logException(e);
			return null;
		}
	}

	private void reportLater(final String url, final ReportParser parser,
			final JSONObject data) {
		// Starts one new thread per report, and the value returned by report is discarded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				report(url, parser, data);
			}
		}).start();
	}
}
