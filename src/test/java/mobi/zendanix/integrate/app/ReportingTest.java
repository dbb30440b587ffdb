/*
 * Checks the reports the game sends to the server (app start, pay shown, online time, crash) and,
 * through reflection, how CrashHandler's private parseExceptionString splits a stack trace text
 * into exceptionName and detailText.
 */
package mobi.zendanix.integrate.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;

import com.example.demo_ysdk.SdkTestCase;
import com.tencent.tmgp.fbzj.youxin.R;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import mobi.zendanix.integrate.app.crash.CrashHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class ReportingTest extends SdkTestCase {

    @Test
    public void appStartSendsStartReport() {
        // No activity is launched: the start report comes from the app's start-up, so only the
        // looper is run before waiting for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(awaitRequest("/api/sdk/report/start_app", "\"game_id\":1001").contains("\"packet_id\":2001"));
    }

    @Test
    public void payReportsPayShow() {
        launch();
        click(R.id.pay);
        // Pressing pay reports a pay_show action whose body holds 1rmb元宝.
        assertTrue(awaitRequest("/api/sdk/report/user_action", "pay_show").contains("1rmb元宝"));
    }

    @Test
    public void exitAfterLoginSendsOnlineTime() {
        launch();
        login(0);
        awaitToast("登陆成功");
        pressExitDialog(AlertDialog.BUTTON_NEUTRAL);
        // Exiting after a QQ login reports online time for the qq_ account.
        assertTrue(awaitRequest("/api/sdk/report/online_time", "online_time").contains("qq_"));
    }

    @Test
    public void uncaughtExceptionIsLoggedReportedAndHandedOn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The crash log folder is crashLog under CrashHandler's static storageDir; its parent is
        // created so the handler can write there.
        File logDir = new File((String) ReflectionHelpers.getStaticField(CrashHandler.class, "storageDir"), "crashLog");
        logDir.getParentFile().mkdirs();
        Throwable[] handedOn = new Throwable[1];
        // A capturing default handler is set first, so register has a previous handler to hand
        // crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
        CrashHandler.getInstance().register(RuntimeEnvironment.getApplication());
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        RuntimeException crash = new RuntimeException("wrapper", new IllegalStateException("boom"));
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn[0]);
        // One crash must leave exactly one log file, and the report names the cause's class while
        // keeping the wrapper's line.
        assertEquals(1, logDir.listFiles().length);
        String report = awaitRequest("/api/sdk/report/crash", "java.lang.IllegalStateException");
        assertTrue(report, report.contains("\"exception_name\":\"java.lang.IllegalStateException\""));
        assertTrue(report, report.contains("java.lang.RuntimeException: wrapper"));

        // a crash whose text the handler cannot parse is still handed on
        RuntimeException unparsed = new RuntimeException("Exception from server. Caused by: timeout");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), unparsed);
        assertSame(unparsed, handedOn[0]);
    }

    /** exceptionName and detailText that a new handler parses from the text. */
    private static String[] parse(String text) throws Exception {
        // A fresh handler per call keeps parsed fields from one text out of the next.
        Constructor<CrashHandler> constructor = CrashHandler.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        CrashHandler handler = constructor.newInstance();
        Method parse = CrashHandler.class.getDeclaredMethod("parseExceptionString", String.class);
        parse.setAccessible(true);
        // The parse result is read from the handler's fields, not from a return value.
        parse.invoke(handler, text);
        return new String[] { ReflectionHelpers.getField(handler, "exceptionName"),
                ReflectionHelpers.getField(handler, "detailText") };
    }

    @Test
    public void causedByExceptionNamesTheCauseAndKeepsItsLines() throws Exception {
        String text = "java.lang.RuntimeException: wrap\n\tat a.A.a(A.java:1)\n\tat a.A.b(A.java:2)\n"
                + "\tat a.A.c(A.java:3)\n\tat a.A.d(A.java:4)\n\tat a.A.e(A.java:5)\n"
                + "Caused by: java.lang.IllegalStateException: boom\n\tat b.B.a(B.java:1)\n";
        String[] parsed = parse(text);
        // With a Caused by line, the cause's class becomes the name; the detail keeps the first
        // line and the cause's lines, leaves out the frame a.A.e, and loses the trailing newline.
        assertEquals("java.lang.IllegalStateException", parsed[0]);
        assertTrue(parsed[1], parsed[1].startsWith("java.lang.RuntimeException: wrap\n"));
        assertTrue(parsed[1], parsed[1].endsWith("Caused by: java.lang.IllegalStateException: boom\n\tat b.B.a(B.java:1)"));
        assertTrue(parsed[1], !parsed[1].contains("a.A.e"));
    }

    @Test
    public void causedByErrorNamesTheError() throws Exception {
        // An Error after Caused by is named as well as an Exception.
        assertEquals("java.lang.OutOfMemoryError",
                parse("java.lang.RuntimeException: x\nCaused by: java.lang.OutOfMemoryError: heap\n")[0]);
    }

    @Test
    public void causedByNeitherKeepsTheWholeCause() throws Exception {
        // A cause whose class name holds neither word keeps its whole line, message included, as
        // the name.
        assertEquals("foo.Bar: odd", parse("foo.Wrap: x\nCaused by: foo.Bar: odd")[0]);
    }

    @Test
    public void withoutCausedByTheThrownExceptionIsNamed() throws Exception {
        String[] parsed = parse("java.lang.IllegalArgumentException: bad\n\tat a.A.a(A.java:1)\n");
        // Without Caused by, the first line's class is the name and the detail is the whole text
        // without its trailing newline.
        assertEquals("java.lang.IllegalArgumentException", parsed[0]);
        assertEquals("java.lang.IllegalArgumentException: bad\n\tat a.A.a(A.java:1)", parsed[1]);
        // an error is named by its first line, not by a later frame holding "Exception"
        assertEquals("java.lang.StackOverflowError",
                parse("java.lang.StackOverflowError: deep\n\tat a.ExceptionRetry.run(A.java:1)\n")[0]);
    }

    @Test
    public void emptyTextIsARuntimeException() throws Exception {
        String[] parsed = parse("");
        // Empty text falls back to java.lang.RuntimeException for both fields.
        assertEquals("java.lang.RuntimeException", parsed[0]);
        assertEquals("java.lang.RuntimeException", parsed[1]);
    }
}
