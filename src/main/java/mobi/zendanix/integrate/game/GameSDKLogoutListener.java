/*
 * Logout outcome callbacks. DefaultGameMethod.logout calls onLogoutSuccess directly.
 */
package mobi.zendanix.integrate.game;

/**
 * GameSDK注销事件监听
 */
public interface GameSDKLogoutListener {
	void onLogoutSuccess();

	void onLogoutFailed(int code, String msg);
}
