/*
 * Receives a NetworkTask's non-null result, or its error code and message.
 */
package mobi.zendanix.integrate.task;

/**
 * 网络任务的回调接口
 */
public interface TaskCallback<T> {
	void onSuccess(T response);

	void onFailure(int errorCode, String errorMessage);
}
