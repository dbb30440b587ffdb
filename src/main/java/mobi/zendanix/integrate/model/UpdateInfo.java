/*
 * Mutable record describing one game's update. It holds the numeric game id and name, an integer
 * version code beside a free-text version name, an added-time string, an update URL and a content
 * text. Each field has one getter and setter without validation.
 */
package mobi.zendanix.integrate.model;

public class UpdateInfo {
	private int gameId;
	private String gameName;
	/**
	 * versionCode is the integer form, while versionName is display text. Ints default to 0 and
	 * Strings to null until set.
	 */
	private int versionCode;
	private String versionName;
	private String addTime;
	private String updateUrl;
	private String content;

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
