/*
 * Runs the channel's applicationInit once the base application has been created.
 */
package mobi.zendanix.integrate.game.method;

public class GameApplication extends mobi.zendanix.integrate.app.GameApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		GameMethod.getInstance(this).applicationInit(this);
	}

}
