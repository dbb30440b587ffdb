package com.example.demo_ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.tmgp.fbzj.youxin.R;
import com.tencent.ysdk.api.YSDKApi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mobi.zendanix.integrate.game.method.GameLoginActivity;
import mobi.zendanix.integrate.game.method.GameMethod;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/**
 * Starts the stand-in SDK server and the game screen as Android does; the SDK's and the
 * stand-ins' static state outlives one test, so each test starts from the same settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    /**
     * Can be overridden with -Dsdk.server.port. StartApp uses it too, so both reach the same
     * server.
     */
    public static final int PORT = Integer.getInteger("sdk.server.port", 18765);

    protected MyActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        SdkServer.start(PORT);
    }

    /**
     * Server settings, recorded requests, the YSDK session and the strong-update flag are all
     * static. Without this reset they would leak from one test into the next.
     */
    @Before
    public void resetState() {
        SdkServer.defaults();
        SdkServer.received.clear();
        YSDKApi.logout();
        GameMethod.getInstance().setIsStrongUpdate(false);
    }

    protected MyActivity launch() {
        // setup() runs create, start and resume and makes the activity visible, as a launch would.
        activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        return activity;
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Presses exit and the exit dialog's button. */
    protected void pressExitDialog(int button) {
        click(R.id.exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the callbacks the button queued before the test checks their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock going on, until the condition holds. */
    public static void await(String what, BooleanSupplier condition) {
        // Allows ten seconds of wall time. Each round moves the looper clock 50 ms, so the app's
        // timers and its server answers both get a chance to run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // A short real pause lets work on other threads, such as server requests, make
                // progress.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void awaitToast(String text) {
        await("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** The body of the first request the server received at the path whose body holds the text. */
    protected static String awaitRequest(String path, String text) {
        // A one-element array lets the lambda hand the match out.
        String[][] found = new String[1][];
        await("request to " + path + " with " + text, () -> {
            for (String[] request : SdkServer.received) {
                if (request[0].equals(path) && request[1].contains(text)) {
                    found[0] = request;
                    return true;
                }
            }
            return false;
        });
        // This is reached only after a match, because await fails the test otherwise.
        return found[0][1];
    }

    /** Builds the activity that the given one started last, which must be of the given class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = awaitIntent(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent awaitIntent(Activity from) {
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so repeated calls yield successive
        // activities.
        await("a started activity", () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Hands the result of a finished activity back to the one that started it for result. */
    protected static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Presses login and picks QQ (row 0, item 0) or WeChat (item 1) on the SDK's login screen. */
    protected GameLoginActivity login(int item) {
        click(R.id.login);
        GameLoginActivity loginActivity = next(activity, GameLoginActivity.class);
        // The indexes follow the login screen's layout: its first content child holds a row whose
        // children are the choices.
        ViewGroup root = (ViewGroup) ((ViewGroup) loginActivity.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(item).performClick();
        // Robolectric does not deliver the result by itself, so the test hands it back by hand.
        returnResult(activity, loginActivity);
        return loginActivity;
    }

    /** Texts of every TextView under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // Walks depth first, parents before children. TextView subclasses such as Button are
        // included.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The TextView showing the text, under the view. */
    public static TextView findText(View view, String text) {
        // Needs an exact match on the whole text. The first match in depth-first order wins, and
        // null means none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View content(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        assertNotNull(content);
        return content;
    }
}
