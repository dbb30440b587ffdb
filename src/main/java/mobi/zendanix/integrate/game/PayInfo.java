/*
 * Carries one purchase request from the game into pay: the server, the CP order id, the amount in
 * yuan, the coin ratio, the coin name, the callback URL, the coin exchange flag and extra JSON.
 * callBackUrl and change have setters but no getters, so only toString shows them.
 */
package mobi.zendanix.integrate.game;

import org.json.JSONObject;

/**
 * 游戏支付信息
 */
public class PayInfo {
	private int gameServerId;// 游戏服务器id
	private String cpOrderId;// CP订单id
	/**
	 * Whole yuan stored as an int, so fractional amounts cannot be expressed.
	 */
	private int totalFee;// 支付金额（元）
	/**
	 * Coins per yuan, so 6 yuan at a ratio of 10 comes to 60 coins.
	 */
	private int ratio;// 1元兑换的游戏币数量
	private String coinName;// 游戏币名称
	private String callBackUrl;// 支付结果通知地址
	private boolean change;// 是否游戏币换游戏币
	private JSONObject ext;// 扩展信息

	public int getGameServerId() {
		return gameServerId;
	}

	public void setGameServerId(int gameServerId) {
		this.gameServerId = gameServerId;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public int getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public String getCoinName() {
		return coinName;
	}

	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	public void setChange(boolean change) {
		this.change = change;
	}

	public JSONObject getExt() {
		return ext;
	}

	@Override
	public String toString() {
		return "PayInfo [gameServerId=" + gameServerId + ", cpOrderId=" + cpOrderId
				+ ", totalFee=" + totalFee + ", ratio=" + ratio + ", coinName="
				+ coinName + ", callBackUrl=" + callBackUrl + ", change=" + change
				+ ", ext=" + ext + "]";
	}
}
