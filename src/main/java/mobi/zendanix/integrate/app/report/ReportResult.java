/*
 * Holds a report response's code, message and data strings. They can only be set, and toString
 * prints them for logging.
 */
package mobi.zendanix.integrate.app.report;

/**
 * 上报接口的返回结果
 */
public class ReportResult {
	private String code;
	private String message;
	private String data;

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "code=" + code + ", message=" + message + ", data=" + data;
	}
}
