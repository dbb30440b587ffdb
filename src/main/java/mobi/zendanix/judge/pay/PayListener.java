/*
 * Callbacks for payment start, abort and error events.
 */
package mobi.zendanix.judge.pay;

public interface PayListener {
	public void onPayStart();
	
	public void onPayAborted();
	
	public void onPayError(int errorCode, final String message);

}
