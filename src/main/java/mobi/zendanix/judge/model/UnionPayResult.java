/*
 * Holds a UnionPay order response: two integer status fields, code and result, and the transaction
 * number string tn.
 */
package mobi.zendanix.judge.model;

/**
 * 银联下单结果
 */
public class UnionPayResult {
	private int code;
	private int result;
	private String tn;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}
}
