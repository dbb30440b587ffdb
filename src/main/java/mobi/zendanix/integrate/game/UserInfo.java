/*
 * Account data handed to the game's login listener on success: the login account, the channel
 * label and the session id. The session id can be set, but only toString reads it back, and
 * toString prints all three fields.
 */
package mobi.zendanix.integrate.game;

/**
 * 登录成功后返回给游戏的用户信息
 */
public class UserInfo {
	private String loginAccount;
	private String channelLabel;
	private String sessionId;

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getChannelLabel() {
		return channelLabel;
	}

	public void setChannelLabel(String channelLabel) {
		this.channelLabel = channelLabel;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public String toString() {
		return "UserInfo [loginAccount=" + loginAccount + ", channelLabel="
				+ channelLabel + ", sessionId=" + sessionId + "]";
	}
}
