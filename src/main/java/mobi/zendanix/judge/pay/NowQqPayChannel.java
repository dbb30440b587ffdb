/*
 * A NowPayChannel fixed to channel code 25, which it passes to its superclass.
 */
package mobi.zendanix.judge.pay;

/**
 * 易付通QQ支付
 *
 */
public class NowQqPayChannel extends NowPayChannel{
	
	public NowQqPayChannel(){
		super("25");
	}

}
