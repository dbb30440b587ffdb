/*
 * Reports whether SDK initialization succeeded, and gives a code and message when it failed.
 */
package mobi.zendanix.integrate.game;

/**
 * GameSDK初始化事件回调接口
 */
public interface GameSDKInitListener {
	void onInitSuccess();

	void onInitFailed(int code, String msg);
}
