/*
 * getInstance creates a GameMethod as the shared DefaultGameMethod unless one exists. Neither this
 * class nor PayGameMethod declares instance, so both getInstance methods use the same inherited
 * field, and whichever runs first fixes the type.
 */
package mobi.zendanix.integrate.game.method;

import android.content.Context;

import mobi.zendanix.integrate.game.DefaultGameMethod;

public class GameMethod extends PayGameMethod {
    private GameMethod(Context activity) {
        super(activity);
    }

    public static DefaultGameMethod getInstance(Context context) {
        if (instance == null) {
            instance = new GameMethod(context);
        }
        return instance;
    }
}
