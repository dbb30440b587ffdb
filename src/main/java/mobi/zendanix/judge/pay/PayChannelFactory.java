/*
 * Maps a payway string to a new payment channel instance.
 */
package mobi.zendanix.judge.pay;

/**
 * 支付渠道工厂
 *
 */
public class PayChannelFactory {

	/** 财付通方式 */
	public static final String TENPAY = "tenpay";

	/** 支付宝方式 */
	public static final String ALIPAY = "alipay";
	
	/** 银联 */
	public static final String UPMP = "upmp";
	
	/** 微信支付 */
	public static final String WXPAY = "wxpay";
	
	/** 易付通微信支付 */
	public static final String NOWWXPAY = "nowwxpay";
	
	/** 易付通QQ支付 */
	public static final String NOWQQPAY = "nowqqpay";

	/**
	 * 创建支付渠道
	 * 
	 * @param payway
	 *            支付方式
	 * @return 支付渠道
	 */
	public static BasePayment createChannel(String payway) {

		BasePayment channel = null;

		// Matching is exact and case-sensitive, and each call builds a fresh channel. A null
		// payway throws NullPointerException from equals, and an unknown one throws
		// IllegalStateException, so null is never returned.
		if (payway.equals(TENPAY)) {
			channel = new TenpayChannel();
		} else if (payway.equals(ALIPAY)) {
			channel = new AlipayPayment();
		} else if (payway.equals(UPMP)) {
			channel = new UnionPayChannel();
		} else if (payway.equals(WXPAY)) {
			channel = new WeChatPayChannel();
		} else if(payway.equals(NOWWXPAY)){
			channel = new NowWxPayChannel();
		} else if(payway.equals(NOWQQPAY)){
			channel = new NowQqPayChannel();
		} 
		else {
			throw new IllegalStateException("没有该支付方法");
		}
		
		return channel;
	}
	

}
