package mobi.zendanix.judge;

/**
 * 支付方式判断结果
 */
public interface JudgeCallback {
	/**
	 * @param switchFlag 1-使用渠道原支付，其它-使用SDK支付界面
	 * @param payWay 可用的支付方式，逗号分隔
	 */
	void judgeResult(int switchFlag, String payWay);
}
