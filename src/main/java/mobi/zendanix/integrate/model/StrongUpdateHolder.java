/*
 * Holds an update tag and a shared UpdateInfo in static fields, so every caller in the process
 * sees one copy. updateTag starts empty and the stored info starts null.
 */
package mobi.zendanix.integrate.model;

public class StrongUpdateHolder extends UpdateInfo{
	/**
	 * 更新标记
	 */
	public static String updateTag = "";
	
	/**
	 * 强制升级，更新内容
	 */
	public static UpdateInfo globalUpdateResult;

	public static UpdateInfo getGlobalUpdateResult() {
		return globalUpdateResult;
	}

	public static void setGlobalUpdateResult(
			UpdateInfo globalStrongUpdateResult) {
		StrongUpdateHolder.globalUpdateResult = globalStrongUpdateResult;
	}
	
}
