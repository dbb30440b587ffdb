/*
 * Holds a Tenpay order response: an integer result code, the token id and the merchant id, with
 * plain getters and setters and no checks.
 */
package mobi.zendanix.judge.model;

/**
 * 财付通下单结果
 */
public class TenpayResult {
	private int result;
	private String tokenId;
	private String merchantId;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
}
