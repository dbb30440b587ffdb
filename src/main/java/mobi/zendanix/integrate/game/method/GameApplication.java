package mobi.zendanix.integrate.game.method;

import android.app.Application;

public class GameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		GameMethod.getInstance(this).applicationInit(this);
	}

}
