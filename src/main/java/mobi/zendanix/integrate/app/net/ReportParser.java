/*
 * Turns a report endpoint's raw response text into a result object.
 */
package mobi.zendanix.integrate.app.net;

/**
 * 上报接口的响应解析器
 */
public interface ReportParser {
	Object getResponse(String response);
}
