/*
 * Mutable holder that pairs a payment request's integer result code with its order id. toString
 * prints both for logging.
 */
package mobi.zendanix.integrate.game.method;

public class PayRequestResult {
	private int result;
	private String orderId;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public String toString() {
		return "PayRequestResult [result=" + result + ", orderId=" + orderId + "]";
	}
}
