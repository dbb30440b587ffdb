/*
 * Holds the pay_data string from an order response, which is empty when the key is absent.
 */
package mobi.zendanix.judge.model;

/**
 * 易付通下单结果
 */
public class NowPayResult {
	private String payData;

	public String getPayData() {
		return payData;
	}

	public void setPayData(String payData) {
		this.payData = payData;
	}
}
