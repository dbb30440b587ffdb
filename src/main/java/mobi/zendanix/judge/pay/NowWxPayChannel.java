/*
 * A NowPayChannel that always sends pay_channel_type "13".
 */
package mobi.zendanix.judge.pay;

/**
 * 易付通微信支付
 *
 */
public class NowWxPayChannel extends NowPayChannel{
	
	public NowWxPayChannel(){
		super("13");
	}

}
