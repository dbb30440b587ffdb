package mobi.zendanix.integrate.game;

public class Constants {
	public static String DEVICE_ID = "";// 服务器分配的设备id
	public static int ZENDANIX_GAME_ID = 0;// 游戏id
	public static int ZENDANIX_PACKET_ID = 0;// 游戏包id
	public static int SCREENT_ORIENT = 2;// 屏幕方向 1-竖屏 2-横屏 4-自动
}
