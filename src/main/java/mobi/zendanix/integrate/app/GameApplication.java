package mobi.zendanix.integrate.app;

import android.app.Application;

import mobi.zendanix.integrate.app.crash.CrashHandler;
import mobi.zendanix.integrate.app.manager.SdkManager;

/**
 * A {@link Application} class which is created when the game process starts.
 * It registers the crash handler and initializes the platform code through
 * {@link SdkManager}.
 */
public class GameApplication extends Application {

    /**
     * Main entrance of platform code.
     * <p>
     * We do platform initialization operation in this method.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Registered before SDK initialization so exceptions thrown during applicationInit already
        // reach the crash handler.
        CrashHandler.getInstance().register(getApplicationContext());

        SdkManager.getInstance(this).applicationInit(this);
    }
}
