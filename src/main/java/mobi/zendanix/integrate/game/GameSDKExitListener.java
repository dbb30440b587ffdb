/*
 * Callbacks for the exit flow: either a confirmed exit or a cancellation, each with a code and a
 * message.
 */
package mobi.zendanix.integrate.game;

/**
 * GameSDK关闭平台的事件监听
 */
public interface GameSDKExitListener {
	void onExit(int code, String msg);

	void onCancel(int code, String msg);
}
