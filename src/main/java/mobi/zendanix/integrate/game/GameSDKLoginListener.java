/*
 * Login outcome callbacks: success delivers a UserInfo, failure a code and message, and cancel
 * carries nothing.
 */
package mobi.zendanix.integrate.game;

/**
 * GameSDK登录事件监听，包含了登录成功、登录失败和登录取消
 */
public interface GameSDKLoginListener {
	void onLoginSuccess(UserInfo userInfo);

	void onLoginFailed(int code, String msg);

	void onLoginCancel();
}
