package mobi.zendanix.judge.pay;

import java.io.Serializable;

import org.json.JSONObject;

import mobi.zendanix.integrate.util.DebugLog;

/**
 * 支付请求
 * 
 */
public class PayRequest implements Serializable {

	private String sessionId;// 玩家唯一标示
	private String deviceId;// 设备id
	private String packetId;// 游戏包id
	private String gameId;// 游戏id
	private String gameName;// 游戏名称
	private String payWay;// 支付方式
	private int gameServerId;// 游戏服务器id
	private String cpOrderId;// CP订单id
	private String userId;// 玩家用户id
	/**
	 * totalFee and ratio are written to the JSON as numbers, not strings.
	 */
	private int totalFee; // 最终支付金额
	private int ratio;
	private String coinName;// 虚拟币名称
	private String cardNumber; // 充值卡卡号
	/**
	 * The card fields are sent only by toCardJson, never by toPayJson.
	 */
	private String cardPassword; // 充值卡卡密
	// 支付失败是否可修改充值金额
	private boolean revisable;

	/**
	 * @return the deviceId
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * @param deviceId
	 *            the deviceId to set
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @return the packetId
	 */
	public String getPacketId() {
		return packetId;
	}

	/**
	 * @param packetId
	 *            the packetId to set
	 */
	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	/**
	 * @return the gameId
	 */
	public String getGameId() {
		return gameId;
	}

	/**
	 * @param gameId
	 *            the gameId to set
	 */
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	/**
	 * @return the payWay
	 */
	public String getPayWay() {
		return payWay;
	}

	/**
	 * @param payWay
	 *            the payWay to set
	 */
	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	/**
	 * @return the gameServerId
	 */
	public int getGameServerId() {
		return gameServerId;
	}

	/**
	 * @param gameServerId
	 *            the gameServerId to set
	 */
	public void setGameServerId(int gameServerId) {
		this.gameServerId = gameServerId;
	}

	/**
	 * @return the cpOrderId
	 */
	public String getCpOrderId() {
		return cpOrderId;
	}

	/**
	 * @param cpOrderId
	 *            the cpOrderId to set
	 */
	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	/**
	 * @return the totalFee
	 */
	public int getTotalFee() {
		return totalFee;
	}

	/**
	 * @param totalFee
	 *            the totalFee to set
	 */
	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}

	/**
	 * @return the ratio
	 */
	public int getRatio() {
		return ratio;
	}

	/**
	 * @param ratio
	 *            the ratio to set
	 */
	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	/**
	 * @return the coinName
	 */
	public String getCoinName() {
		return coinName;
	}

	/**
	 * @param coinName
	 *            the coinName to set
	 */
	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the cardPassword
	 */
	public String getCardPassword() {
		return cardPassword;
	}

	/**
	 * @param cardPassword
	 *            the cardPassword to set
	 */
	public void setCardPassword(String cardPassword) {
		this.cardPassword = cardPassword;
	}

	/**
	 * @return the cardNumber
	 */
	public String getCardNumber() {
		return cardNumber;
	}

	/**
	 * @param cardNumber
	 *            the cardNumber to set
	 */
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	/**
	 * @return the gameName
	 */
	public String getGameName() {
		return gameName;
	}

	/**
	 * @param gameName
	 *            the gameName to set
	 */
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * @return the sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * @param sessionId
	 *            the sessionId to set
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * @return the revisable
	 */
	public boolean isRevisable() {
		return revisable;
	}

	/**
	 * @param revisable
	 *            the revisable to set
	 */
	public void setRevisable(boolean revisable) {
		this.revisable = revisable;
	}

	/**
	 * Builds a new object on every call, so callers can add keys without affecting later calls.
	 * sessionId, gameName and revisable are never written. String fields still null are left out
	 * rather than sent as null.
	 */
	public JSONObject toPayJson() {
		JSONObject payRequest = new JSONObject();
		try {
			payRequest.put("device_id", deviceId);
			payRequest.put("packet_id", packetId);
			payRequest.put("payway", payWay);
			payRequest.put("game_id", gameId);
			payRequest.put("game_server_id", gameServerId);
			payRequest.put("cp_order_id", cpOrderId);
			payRequest.put("user_id", userId);
			payRequest.put("total_fee", totalFee);
			payRequest.put("ratio", ratio);
			payRequest.put("coin_name", coinName);
		} catch (Exception e) {
			DebugLog.logDebug("支付信息提交错误");
			e.printStackTrace();
		}
		return payRequest;
	}

	public String toPayJsonString() {
		return toPayJson().toString();
	}

	/**
	 * Adds "payway_pp" next to the existing "payway" key, so both are sent.
	 */
	public String toPayJsonWithPayway(String payway_pay) {
       JSONObject payRequest = toPayJson();
       try {
		payRequest.put("payway_pp", payway_pay);
       } catch (Exception e) {
		DebugLog.logDebug("支付信息提交错误");
		e.printStackTrace();
       }
		return payRequest.toString();
	}

	/**
	 * This is the only serialisation that carries the card number and password, as card_no and
	 * card_pass.
	 */
	public String toCardJson() {
		JSONObject payRequest = toPayJson();
		try {
			payRequest.put("card_no", cardNumber);
			payRequest.put("card_pass", cardPassword);
		} catch (Exception e) {
			DebugLog.logDebug("支付信息提交错误");
			e.printStackTrace();
		}
		return payRequest.toString();
	}
}
