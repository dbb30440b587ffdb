/*
 * Holds the request paths and client values sent to the SDK server. Paths marked @DomainName start
 * relative and become full addresses only after DOMAIN_NAME is set and changeUrl runs. INIT and
 * LOGIN_UPDATE are already full and are left alone. getBaseHttpData builds the common fields that
 * form the base of a request body.
 */
package mobi.zendanix.integrate.game.method;

import android.content.Context;

import java.lang.reflect.Field;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.util.InputTypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class YSDKConstants {

	public static final String IS_AUTO_LOGIN_KEY = "is_auto_login_key";

	public static String VERSIONS = "1.2.0";
	public static int OS_PLATFORM = 1;
	public static String REFER = "";
	public static String REFER_PARAM = "";
	public static String DOMAIN_NAME = "";// 域名
	/**
	 * Read by GameLoginActivity when its layout is built, to decide whether the third login button
	 * is shown.
	 */
	public static boolean IS_OTHER_LOGIN = false;// 是否支持其它登录
	public static String LOGIN_MODE_KEY = "login_mode_key";// 登录方式的key
	// 请求接口

	@DomainName
	public static String ACTIVITY = "/api/tc_sdk/active";
	@DomainName
	public static String LOGIN_VERIFY = "/api/tc_sdk/register";
	@DomainName
	public static String PAY_REQUEST = "/api/tc_sdk/check_user_balance";
	@DomainName
	public static String ALIPAY_CASH = "/payment/alipay_cash";// 支付宝支付
	@DomainName
	public static String NOW_PAY = "/payment/now/get_order_id";
	@DomainName
	public static String TENPAY = "/payment/tenpay/";// 财付通支付
	@DomainName
	public static String UPPAY = "/payment/upmp/";// 银联支付
	@DomainName
	public static String WECHAT_PAY = "/payment/wechat/wechat_orderid";// 微信支付
	@DomainName
	public static String CHECK_PACKAGE = "/api/tc_sdk/check_package";
	@DomainName
	public static String REPORT_START_APP = "/api/sdk/report/start_app";// 启动上报
	@DomainName
	public static String REPORT_USER_ACTION = "/api/sdk/report/user_action";// 用户行为上报
	@DomainName
	public static String REPORT_ONLINE_TIME = "/api/sdk/report/online_time";// 在线时长上报
	@DomainName
	public static String REPORT_CRASH = "/api/sdk/report/crash";// 崩溃上报

	public static String INIT = "https://www.sdk-server.example/api/tc_sdk/init";
	public static String LOGIN_UPDATE="https://www.sdk-server.example/api/tc_sdk/update";

	/**
	 * 设置接口访问地址
	 *
	 */
	public static void changeUrl() {
		Class<YSDKConstants> clazz = YSDKConstants.class;
		// Walks the declared fields by reflection; the annotated fields are static, so get and set
		// take null as their target.
		Field[] fields = clazz.getDeclaredFields();
		// The loop sits inside the try, so an IllegalAccessException stops the rewrite for every
		// remaining field.
		try {
			for (Field field : fields) {
				if (field.isAnnotationPresent(DomainName.class)) {
					if (!field.get(null).toString().startsWith("http://")) {
						field.setAccessible(true);
						String value = DOMAIN_NAME + field.get(null).toString();
						field.set(null, value);
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public static JSONObject getBaseHttpData(Context activity)
			throws JSONException {
		JSONObject jsonObject = new JSONObject();
		 // The device id is sent under both device_id and device_code, and the packet id under
		 // both packet_id and package_id.
		 jsonObject.put("device_id", Constants.DEVICE_ID);
		jsonObject.put("device_code", Constants.DEVICE_ID);
		jsonObject.put("packet_id", Constants.ZENDANIX_PACKET_ID);
		jsonObject.put("package_id", Constants.ZENDANIX_PACKET_ID);
		jsonObject.put("game_id", Constants.ZENDANIX_GAME_ID);
		jsonObject.put("sdk_version", VERSIONS);
		jsonObject.put("refer", REFER);
		jsonObject.put("refer_param", REFER_PARAM);
		jsonObject.put("platform", OS_PLATFORM);
		jsonObject.put("input_type", InputTypeUtil.getInputType());
		// The context is used only here, to send 1 if the package PackageUtil checks is installed
		// and 0 if not.
		jsonObject.put("has_tx_pay", PackageUtil.checkPackage(activity));
		return jsonObject;
	}
}
