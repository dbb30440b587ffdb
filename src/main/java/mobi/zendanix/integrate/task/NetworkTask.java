/*
 * Runs one HTTP request as an AsyncTask. onPreExecute shows the optional Toggleable.
 * doInBackground calls request, which fetches by GET or POST through HttpUtils and turns a
 * non-empty reply into T with the optional ResponseParser. onPostExecute closes the view and calls
 * onSuccess for a non-null result, or onFailure with errorCode and errorMessage otherwise. Those
 * error fields are written on the background thread and read after it in onPostExecute.
 */
package mobi.zendanix.integrate.task;

import android.content.Context;
import android.os.AsyncTask;

import mobi.zendanix.integrate.popup.loading.Toggleable;
import mobi.zendanix.integrate.util.DebugLog;
import mobi.zendanix.integrate.util.StringUtils;

/**
 * 网络任务：用户请求网络；获取Toggleable、服务器响应解析器，获取完成后执行回调函数
 */
public class NetworkTask<T> extends AsyncTask<String, Integer, T> {
	public static final int GET = 1;
	public static final int POST = 2;
	/**
	 * Only GET and POST send anything. Any other value leaves the reply empty, so the task ends in
	 * onFailure.
	 */
	private int method;

	private Context context;
	private Toggleable progressView;
	private ResponseParser<T> responseParser;
	private TaskCallback<T> callBack;

	// 记录错误信息和错误码
	private int errorCode;
	private String errorMessage;

	/**
	 * Every shorter constructor chains to the six-argument one. The defaults are POST, no progress
	 * view and no parser.
	 */
	public NetworkTask(Context context, TaskCallback<T> callBack) {
		this(context, POST, callBack);
	}

	public NetworkTask(Context context, int method, TaskCallback<T> callBack) {
		this(context, method, null, null, callBack);
	}

	public NetworkTask(Context context, ResponseParser<T> responseParser,
			TaskCallback<T> callBack) {
		this(context, POST, null, responseParser, callBack);
	}

	public NetworkTask(Context context, Toggleable progressView,
			ResponseParser<T> responseParser, TaskCallback<T> callBack) {
		this(context, POST, progressView, responseParser, callBack);
	}

	public NetworkTask(Context context, int method,
			ResponseParser<T> responseParser, TaskCallback<T> callBack) {
		this(context, method, null, responseParser, callBack);
	}

	public NetworkTask(Context context, int method, Toggleable progressView,
			ResponseParser<T> responseParser, TaskCallback<T> callBack) {
		this.context = context;
		this.method = method;
		this.progressView = progressView;
		this.responseParser = responseParser;
		this.callBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		if (progressView != null) {
			progressView.show();
		}
	}

	protected T request(String... params) {
		T result = null;
		// params[0] is the URL. params[1] becomes the POST body only when exactly two strings are
		// passed, so execute(url) posts an empty body.
		if (params.length == 0) {
			errorCode = -1;
			errorMessage = "参数错误！";
		} else {
			try {
				String url = params[0];
				String post_data = "";
				if (params.length == 2) {
					post_data = params[1];
				}
				DebugLog.logDebug("url = " + url + "\npost = " + post_data);
				// 请求网络，获取返回结果
				String jsonString = "";
				if (method == GET) {
					jsonString = HttpUtils.get(url);
				} else if (method == POST) {
					jsonString = HttpUtils.post(url, post_data);
				}
				DebugLog.logDebug("content:" + jsonString);
				if (!StringUtils.isEmpty(jsonString)) {
					if (responseParser != null) {
						// A parser returning null is handled later exactly like a failed request.
						result = responseParser.getResponse(jsonString);
					} else {
						// without a parser the raw response text is returned
						result = (T) jsonString;
					}
				} else {
					// An empty reply fails without setting the error fields, so onFailure then
					// receives 0 and null.
					result = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including one thrown by the parser, becomes error -1 with the
				// network message.
				errorCode = -1;
				errorMessage = "网络错误，网络不给力";
				result = null;
			}
		}
		return result;
	}

	@Override
	protected T doInBackground(String... params) {
		return request(params);
	}

	@Override
	protected void onPostExecute(T result) {
		if (progressView != null) {
			progressView.close();
		}

		if (result != null) {
			callBack.onSuccess(result);
		} else {
			callBack.onFailure(errorCode, errorMessage);
			DebugLog.logDebug("errorCode:" + errorCode + ",errorMessage:"
					+ errorMessage);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		DebugLog.logDebug("onCancelled");
		if (progressView != null) {
			progressView.close();
		}
	}
}
