/*
 * Holds an Alipay order as OrderResponseParser fills it: the order info string, its signature and
 * the signature type. Each is empty when the response lacked the key.
 */
package mobi.zendanix.judge.model;

/**
 * 支付宝订单
 */
public class AlipayOrder {
	private String orderInfo;
	private String sign;
	private String signType;

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}
}
