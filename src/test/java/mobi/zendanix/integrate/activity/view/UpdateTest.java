/*
 * Tests the update flow: the server's settings make launch open GameUpdateActivity, whose dialog
 * either exits the game or leads to GameDownloadActivity, whose download is driven by editing the
 * shadow DownloadManager request and notifying its content URI. A last test covers UpdateDialog
 * and DownloadService, which install only the download whose id the completion broadcast names.
 */
package mobi.zendanix.integrate.activity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.demo_ysdk.SdkTestCase;
import com.tencent.tmgp.fbzj.youxin.R;

import mobi.zendanix.integrate.game.method.GameLoginActivity;
import mobi.zendanix.integrate.util.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import sdkserver.SdkServer;

public class UpdateTest extends SdkTestCase {
    private static final String APK = "http://127.0.0.1:" + PORT + "/files/game_v2.apk";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * The server settings must be put before launch, since the update check runs when the game
     * starts; here version code "2" opens the update screen while "1" opens nothing.
     */
    private GameUpdateActivity openUpdate(String versionCode, String url) {
        SdkServer.settings.put("update_version_code", versionCode);
        SdkServer.settings.put("update_url", url);
        SdkServer.settings.put("update_content", "修复了若干问题");
        launch();
        return next(activity, GameUpdateActivity.class);
    }

    /**
     * Finds the TextView showing the button text anywhere in the dialog's window and clicks it; a
     * missing text ends in a NullPointerException.
     */
    private static void press(Dialog dialog, String button) {
        findText(dialog.getWindow().getDecorView(), button).performClick();
    }

    /**
     * Pressing update now must finish the update screen and start the download screen, which holds
     * the download.
     */
    private GameDownloadActivity openDownload() {
        GameUpdateActivity update = openUpdate("2", APK);
        press(ShadowDialog.getLatestDialog(), "立即更新");
        assertTrue(update.isFinishing());
        return next(update, GameDownloadActivity.class);
    }

    private static ShadowDownloadManager.ShadowRequest download(GameDownloadActivity activity) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // downloadId is a private field of the activity, read by reflection to find the enqueued
        // request.
        long id = ReflectionHelpers.getField(activity, "downloadId");
        // as the system's DownloadManager does, the download is titled with its file name
        return shadowOf(shadowOf(manager).getRequest(id).setTitle("game_v2.apk"));
    }

    /**
     * Sets the request's status and sizes, with a total of 200 bytes, then notifies CONTENT_URI
     * and runs the main looper so the activity's observer sees the change before the test reads
     * the dialog.
     */
    private static void report(GameDownloadActivity activity, int status, long bytes) {
        ShadowDownloadManager.ShadowRequest request = download(activity);
        request.setStatus(status);
        request.setTotalSize(200);
        request.setBytesSoFar(bytes);
        activity.getContentResolver().notifyChange(GameDownloadActivity.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionOpensUpdateAndBlocksLogin() {
        GameUpdateActivity update = openUpdate("2", APK);
        // The url from the server is handed to the update screen as the url extra.
        assertEquals(APK, update.getIntent().getStringExtra("url"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修复了若干问题"));
        click(R.id.login);
        // While the update screen is pending, pressing login gives the cancel toast.
        assertTrue(ShadowToast.showedToast("登录取消"));
    }

    @Test
    public void sameVersionOpensNothing() {
        SdkServer.settings.put("update_version_code", "1");
        SdkServer.settings.put("update_url", APK);
        launch();
        // The update answer is awaited, then another half second passes with the looper running,
        // so a late-starting activity would be caught.
        awaitRequest("/api/sdk/get_update_tips", "");
        long end = System.currentTimeMillis() + 500;
        await("the update answer", () -> System.currentTimeMillis() > end);
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(R.id.login);
        next(activity, GameLoginActivity.class);
    }

    @Test
    public void updateNowEnqueuesDownloadOfServerUrl() {
        GameDownloadActivity download = openDownload();
        // The enqueued request targets exactly the server's url.
        assertEquals(APK, download(download).getUri().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadProgressDialog);
    }

    @Test
    public void exitGameFinishesAndTellsGame() {
        GameUpdateActivity update = openUpdate("2", APK);
        press(ShadowDialog.getLatestDialog(), "退出游戏");
        assertTrue(update.isFinishing());
        assertTrue(ShadowToast.showedToast("确定退出"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadProgressThenCompletionInstalls() {
        GameDownloadActivity download = openDownload();
        DownloadProgressDialog dialog = (DownloadProgressDialog) ShadowDialog.getLatestDialog();
        report(download, DownloadManager.STATUS_RUNNING, 50);
        // 50 of 200 bytes shows as 25.00%, with two decimals; 200 of 200 shows as 100.00%.
        assertEquals("25.00%", dialog.getProgressText().getText().toString());
        report(download, DownloadManager.STATUS_SUCCESSFUL, 200);
        assertEquals("100.00%", dialog.getProgressText().getText().toString());
        assertEquals("下载完成", dialog.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, dialog.getInstallButton().getVisibility());
        // On success the download activity itself starts an ACTION_VIEW intent with the APK MIME
        // type.
        Intent install = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK_TYPE, install.getType());
    }

    @Test
    public void downloadFailureIsShown() {
        GameDownloadActivity download = openDownload();
        DownloadProgressDialog dialog = (DownloadProgressDialog) ShadowDialog.getLatestDialog();
        report(download, DownloadManager.STATUS_FAILED, 0);
        assertEquals("下载失败", dialog.getTitleView().getText().toString());
        assertTrue(ShadowToast.showedToast("下载失败"));
        assertEquals(View.VISIBLE, dialog.getCancelButton().getVisibility());
    }

    @Test
    public void urlThatIsNoApkIsNotDownloaded() {
        // A .zip url is refused with a toast and starts no download screen.
        GameUpdateActivity update = openUpdate("2", "http://127.0.0.1:" + PORT + "/files/game_v2.zip");
        press(ShadowDialog.getLatestDialog(), "立即更新");
        assertTrue(ShadowToast.showedToast("不是apk，不能下载"));
        assertNull(shadowOf(update).getNextStartedActivity());
    }

    @Test
    public void updateDialogStartsDownloadServiceThatInstallsItsOwnDownload() {
        launch();
        // UpdateDialog is a View built straight on the activity, not shown in a window, so
        // findText can search it directly.
        View dialog = new UpdateDialog(activity, APK);
        findText(dialog, "立即更新").performClick();
        assertTrue(ShadowToast.showedToast("开始下载"));
        assertTrue(activity.isFinishing());
        Context app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(APK, started.getStringExtra("url"));

        // The service is built by hand from the started intent; its private downloadId names the
        // request it enqueued.
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1).get();
        long id = ReflectionHelpers.getField(service, "downloadId");
        // A completion broadcast for another id must start nothing.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(service).getNextStartedActivity());
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Only after the matching request is marked successful and its id broadcast is the install
        // started, after the completion toast.
        shadowOf(shadowOf(manager).getRequest(id).setTitle("game_v2.apk")).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        await("install", () -> ShadowToast.showedToast("下载完成"));
        assertEquals(APK_TYPE, shadowOf(service).getNextStartedActivity().getType());
    }
}
