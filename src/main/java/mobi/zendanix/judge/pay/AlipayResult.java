/*
 * Pulls the resultStatus value out of an Alipay result text whose parts are separated by
 * semicolons.
 */
package mobi.zendanix.judge.pay;

import android.text.TextUtils;

/**
 * 支付宝返回的结果：resultStatus={...};memo={...};result={...}
 */
public class AlipayResult {
	public String resultStatus;

	public AlipayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus=")) {
				// Example: resultStatus={6001};memo={} sets 6001 with the braces stripped; null,
				// empty or unmatched input leaves resultStatus null.
				resultStatus = part.substring("resultStatus=".length())
						.replace("{", "").replace("}", "");
			}
		}
	}
}
