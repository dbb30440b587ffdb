package com.example.demo_ysdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import sdkserver.SdkServer;

/**
 * The start: the stand-in SDK server on 127.0.0.1, then the app as Android starts it (its
 * Application, then MyActivity created, started and resumed), printing its toasts and log lines.
 * Run by README's start command (mvn -q test -Dtest=StartApp); it presses nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Sends log lines to the console so they show up next to the printed toasts.
        ShadowLog.stream = System.out;
        SdkServer.start(SdkTestCase.PORT);
        System.out.println("SDK server stand-in on http://127.0.0.1:" + SdkTestCase.PORT);
        Robolectric.buildActivity(MyActivity.class).setup();
        int shown = 0;
        // Runs 40 rounds of 50 ms looper time plus a 25 ms real sleep. That is about two seconds
        // of app time and at least one second of wall time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            // shown carries over between rounds, so each toast is printed exactly once.
            for (; shown < toasts.size(); shown++) {
                // The text is read through reflection from the toast shadow's private text field.
                Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(shown)), "text");
                System.out.println("Toast: " + text);
            }
        }
    }
}
