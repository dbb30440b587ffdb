/*
 * Holds the fields a WeChat payment request needs after ordering: app id, partner id, prepay id,
 * package value, nonce, timestamp and sign. All of them are strings, including the timestamp, and
 * the getters and setters do no validation.
 */
package mobi.zendanix.judge.model;

/**
 * 微信支付下单结果
 */
public class WeChatPayResult {
	private String appId;
	private String partnerId;
	private String prepayId;
	private String packageValue;
	private String nonceStr;
	private String timestamp;
	private String sign;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public String toString() {
		// The sign is left out of this log string, while the other six fields are printed.
		return "WeChatPayResult [appId=" + appId + ", partnerId=" + partnerId
				+ ", prepayId=" + prepayId + ", packageValue=" + packageValue
				+ ", nonceStr=" + nonceStr + ", timestamp=" + timestamp + "]";
	}
}
