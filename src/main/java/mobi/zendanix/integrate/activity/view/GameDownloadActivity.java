/*
 * Downloads an update APK through the system DownloadManager and guides the user to install it
 * from a progress dialog. onCreate checks the url extra and shows the dialog. It then either marks
 * an earlier download as finished or enqueues a new one. A ContentObserver on the downloads
 * provider calls queryStatus on each change; queryStatus reads the task's row and posts its status
 * to the handler. The handler redraws progress and reacts once to success by installing or once to
 * failure by offering cancel. Cancel removes the task and returns to GameUpdateActivity with the
 * same extras and the static exit listener.
 */
package mobi.zendanix.integrate.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;

import mobi.zendanix.integrate.activity.view.ActionDialog.OnDialogActionListener;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.model.StrongUpdateHolder;
import mobi.zendanix.integrate.util.DebugLog;

public class GameDownloadActivity extends Activity {

    /**
     * Watched with notifyForDescendants true, so any change under this URI, not only this task's
     * row, triggers queryStatus.
     */
    public final static Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    /**
     * Stays null when the APK was already downloaded, which is why cancelDownload checks it before
     * removing the task.
     */
    private DownloadManager   downloadManager = null;
    /**
     * Used by every later query and remove; stays 0 until enqueue returns an id.
     */
    private long              downloadId      = 0;                      // 下载任务ID
    private DownloadObserver  observer;

    private DownloadProgressDialog progressDialog;

    private boolean           downloaded       = false;
    /**
     * completed and failed let the handler's success and failure branches run at most once while
     * the observer keeps firing; cancelled stops queryStatus after the task is removed.
     */
    private boolean           completed        = false;
    private boolean           failed           = false;
    private boolean           cancelled        = false;
    private int               lastStatus       = 1;
    private String            url              = "";
    /**
     * First the last path segment of the url, used only to check that it names an APK, then
     * replaced by StrongUpdateHolder.updateTag, which names the saved file.
     */
    private String            fileName         = "";
    /**
     * File name under the public Download directory that installApk opens; copied from fileName
     * for an earlier download, otherwise taken from the task title on the first query that has
     * one.
     */
    private String            installFileName  = "";
    /**
     * Last byte counts read by queryStatus and drawn by the handler; both are touched only on the
     * main thread, because the observer delivers through the same handler.
     */
    private int               bytesDownloaded  = 0;
    private int               totalBytes       = 0;

    /**
     * Static, so it must be set through the setter before the activity starts; cancel passes it to
     * GameUpdateActivity and exit calls it after finish.
     */
    public static GameSDKExitListener exitListener;

    public static GameSDKExitListener getExitListener() {
        return exitListener;
    }

    public static void setGameSDKExitListener(GameSDKExitListener gameSDKExitListener) {
        exitListener = gameSDKExitListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation comes from the extra, defaulting to landscape, and is applied before
        // super.onCreate.
        boolean isLandscape = getIntent().getBooleanExtra("isLandscape", true);
		if (isLandscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
        super.onCreate(savedInstanceState);
        downloaded = getIntent().getBooleanExtra("isDownloaded", false);
        url = getIntent().getStringExtra("url");
        // Example: a url ending in /files/game.apk gives fileName game.apk; a url with no slash,
        // or one not ending in .apk, leaves it empty.
        if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
            int index = url.lastIndexOf('/');
            if (index != -1) {
                fileName = url.substring(index + 1);
            }
        }
        // With no APK name only a toast appears: no dialog opens and nothing is enqueued, so
        // queryStatus never runs.
        if (TextUtils.isEmpty(fileName)) {
            DebugLog.logDebug("不是apk，不能下载");
            Toast.makeText(this, "不是apk，不能下载", Toast.LENGTH_SHORT).show();
        } else {
            if (downloaded) {

                DebugLog.logDebug("之前已经下载过的apk");
            } else {

                DebugLog.logDebug("调用系统下载并安装服务");
                Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();

            }
            // 实现下载
            fileName = StrongUpdateHolder.updateTag;
            // 显示下载进度条
            progressDialog = new DownloadProgressDialog(this, url);
            // Install opens the installer; exit finishes the activity and then reports code 0 to
            // the listener; cancel drops the task and goes back to the update screen.
            progressDialog.setActionListener(new OnDialogActionListener() {

                @Override
                public void onInstallClick(Dialog dialog) {
                    installApk();
                }

                @Override
                public void onExitClick(Dialog dialog) {
                    dialog.dismiss();
                    finish();
                    if (exitListener != null) {
                        exitListener.onExit(0, "退出游戏");
                    }
                }

                @Override
                public void onCancelClick(Dialog dialog) {
                    dialog.dismiss();
                    cancelDownload();
                }
            });
            progressDialog.show();
            // An earlier download skips the manager entirely: the bar is filled to 100 of 100 and
            // the completed buttons appear, waiting for an install click.
            if (downloaded) {
            	installFileName = fileName;

            	// 显示下载完成
      		progressDialog.getProgressBar().setMax(100);
      		progressDialog.getProgressBar().setProgress(100);
      		String result = "100.00";
      		progressDialog.getProgressText().setText(result + "%");
      		DebugLog.logDebug("已完成：" + result + "%");

      		showCompleted();

            } else {
			// Reset so the once-only handler branches can fire for this new task.
			completed = false;
			failed = false;
			cancelled = false;
            // Example: with the Download directory this is /Download/, and createDownloadDir
            // returns the storage root, that directory and a trailing separator, to which fileName
            // is appended.
            String cacheFilePath = "/"+Environment.DIRECTORY_DOWNLOADS+"/";
            String filePath = createDownloadDir(cacheFilePath);
            filePath += this.fileName;
			downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
			Uri uri = Uri.parse(url);
			// The task may use mobile data or Wi-Fi but not roaming, and writes straight to the
			// file path built above.
			DownloadManager.Request request = new DownloadManager.Request(uri).setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
					| DownloadManager.Request.NETWORK_WIFI).setAllowedOverRoaming(false).setDestinationUri(Uri.fromFile(new File(filePath)));
			downloadId = downloadManager.enqueue(request);

			// 注册广播接收者，监听下载状态
			registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                // 注册内容观察者，监听下
                // 载进度
                observer = new DownloadObserver(handler);
                // The observer is built on handler, so onChange, and with it queryStatus, runs on
                // the main thread where the dialog is changed.
                getContentResolver().registerContentObserver(CONTENT_URI, true, observer);
            }
        }
    }

    /**
     * Completed state: the user can only exit or install.
     */
    private void showCompleted() {
        progressDialog.getTitleView().setText("下载完成");
        progressDialog.getExitButton().setVisibility(View.VISIBLE);
        progressDialog.getInstallButton().setVisibility(View.VISIBLE);
        progressDialog.getCancelButton().setVisibility(View.GONE);
    }

    /**
     * Failed state: only cancel remains, and it leads back to GameUpdateActivity.
     */
    private void showFailed() {
        progressDialog.getTitleView().setText("下载失败");
        progressDialog.getExitButton().setVisibility(View.GONE);
        progressDialog.getInstallButton().setVisibility(View.GONE);
        progressDialog.getCancelButton().setVisibility(View.VISIBLE);
    }

    /**
     * Sets cancelled first so later observer callbacks skip querying, then forwards the listener
     * and the url, content and isLandscape extras so GameUpdateActivity can rebuild its screen.
     */
    private void cancelDownload() {
        DebugLog.logDebug("取消下载");
        cancelled = true;

        if (downloadManager != null) {
            downloadManager.remove(downloadId);
        }
        GameUpdateActivity.setGameSDKExitListener(exitListener);
        Intent mIntent = new Intent(GameDownloadActivity.this, GameUpdateActivity.class);
        // CLEAR_TOP returns to an existing GameUpdateActivity in the task, closing the activities
        // above it, instead of stacking a new one.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mIntent.putExtra("url", getIntent().getStringExtra("url"));
        mIntent.putExtra("content", getIntent().getStringExtra("content"));
        boolean isLandscape = getIntent().getBooleanExtra("isLandscape", true);
        mIntent.putExtra("isLandscape", isLandscape);
        startActivity(mIntent);
        finish();
    }

    /**
     * Joins the external storage root, the Download directory and installFileName, then passes a
     * file URI with the APK MIME type to whatever handles ACTION_VIEW; NEW_TASK starts it in its
     * own task.
     */
    private void installApk() {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator
                + installFileName;
        GameDownloadActivity.log("安装路径：" + path);
        installIntent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        startActivity(installIntent);
    }

    /**
     * Reads the single row for downloadId and does nothing once cancelled; the cursor is closed
     * whether or not a row was found.
     */
    private void queryStatus() {
        if (!cancelled) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                cursor.getColumnIndex(DownloadManager.COLUMN_REASON);

                int titleIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);
                int fileSizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int bytesDLIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                String title = cursor.getString(titleIndex);
                int fileSize = cursor.getInt(fileSizeIndex);
                int bytesDL = cursor.getInt(bytesDLIndex);
                // The title becomes the install name only while none is set, so a later title does
                // not move the install path.
                if (TextUtils.isEmpty(installFileName) && !TextUtils.isEmpty(title)) {
                    installFileName = title;
                }

                StringBuilder sb = new StringBuilder();
                sb.append(title).append(":");
                sb.append("Downloaded ").append(bytesDL).append(" / ").append(fileSize);

                DebugLog.logDebug(sb.toString());
                lastStatus = status;
                // Display the status
                switch (status) {

                // A failed task is removed before the failure is posted; the failed flag in the
                // handler keeps the reaction to one.
                case DownloadManager.STATUS_FAILED:
                    DebugLog.logDebug("STATUS_FAILED");
                    // 下载失败，移除下载任务

                    downloadManager.remove(downloadId);

                    handler.sendEmptyMessage(status);
                    break;
                // Paused and pending only log, and the dialog keeps its last progress.
                case DownloadManager.STATUS_PAUSED:
                    DebugLog.logDebug("STATUS_PAUSED");
                    break;
                case DownloadManager.STATUS_PENDING:
                    DebugLog.logDebug("STATUS_PENDING");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    DebugLog.logDebug("STATUS_RUNNING");

                    // Posts only when the byte count grew; for example, reads of 1,000 and then
                    // 1,000 again post once, so repeated provider changes do not redraw.
                    if (bytesDownloaded < bytesDL) {

                        handler.sendEmptyMessage(status);
                    }
                    bytesDownloaded = bytesDL;
                    totalBytes = fileSize;
                    break;
                // Counts are stored before posting so the handler draws the final numbers; success
                // is posted on every query, and the completed flag filters the repeats.
                case DownloadManager.STATUS_SUCCESSFUL:
                    DebugLog.logDebug("STATUS_SUCCESSFUL");
                    // 下载成功，更新进度。
                    bytesDownloaded = bytesDL;
                    totalBytes = fileSize;
                    handler.sendEmptyMessage(status);
                    break;
                default:
                    DebugLog.logDebug("STATUS_default:" + status);
                    break;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // 广播监听下载的各个状态
    private BroadcastReceiver    downloadReceiver = new BroadcastReceiver() {

                                                      @Override
                                                      public void onReceive(Context context, Intent intent) {

                                                          // Only logs the finished task's id, defaulting to 0;
                                                          // completion itself is handled through the observer
                                                          // and queryStatus.
                                                          long mId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                                                          DebugLog.logDebug("DownloadManager onReceive:" + mId);
                                                      }
                                                  };

    /**
     * Created with the activity on the main thread, so it runs on the main looper; msg.what
     * carries a DownloadManager status code posted by queryStatus.
     */
    private Handler              handler          = new Handler() {

                                                      @Override
                                                      public void handleMessage(Message msg) {

                                                          int msgId = msg.what;

                                                          switch (msgId) {
                                                          case DownloadManager.STATUS_RUNNING:
                                                              // A size of 0 or -1 (unknown) resets both counts to
                                                              // 0, so the next query with any bytes passes the
                                                              // growth check in queryStatus and posts again.
                                                              if (totalBytes == 0 || totalBytes == -1) {

                                                                 totalBytes = bytesDownloaded = 0;
                                                              } else if (bytesDownloaded > 0) {
                                                                  progressDialog.getProgressBar().setMax(totalBytes);
                                                                  progressDialog.getProgressBar().setProgress(bytesDownloaded);
                                                                  // Example: 1,536,000 of 4,096,000 bytes gives 37.5,
                                                                  // shown as 37.50%.
                                                                  float rate = ((float) bytesDownloaded / totalBytes) * 100;

                                                                  DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
                                                                  String result = decimalFormat.format(rate); // 小数格式化成"#.00"的格式

                                                                  progressDialog.getProgressText().setText(result + "%");
                                                                  DebugLog.logDebug("已下载：" + result + "%");
                                                              }
                                                              break;
                                                          case DownloadManager.STATUS_SUCCESSFUL:
                                                              // Guarded because queryStatus posts success again on
                                                              // every later provider change.
                                                              if (!completed) {
                                                                  completed = true;

                                                                    progressDialog.getProgressBar().setMax(totalBytes);
                                                                    progressDialog.getProgressBar().setProgress(bytesDownloaded);
                                                                    float rate = ((float) bytesDownloaded / totalBytes) * 100;

                                                                    DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
                                                                    String result = decimalFormat.format(rate); // 小数格式化成"#.00"的格式
                                                                    progressDialog.getProgressText().setText(result + "%");
                                                                    DebugLog.logDebug("下载完成：" + result + "%");

                                                                    showCompleted();

                                                                    // The installer opens on its own after success; the
                                                                    // install button opens it again.
                                                                    installApk();
                                                              }
                                                              break;
                                                          case DownloadManager.STATUS_FAILED:
                                                              // The toast and the state change happen once per
                                                              // task.
                                                              if (!failed) {
                                                                  failed = true;

                                                                  showFailed();
                                                                  DebugLog.logDebug("下载失败");
                                                                  Toast.makeText(GameDownloadActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                                                              }
                                                              break;
                                                            default:
                                                                DebugLog.logDebug("下载过程 遇到其他情况");
                                                          }
                                                      }
                                                  };

    /**
     * Any exception thrown by super.onDestroy or either unregister call is caught and logged, so
     * the activity still ends.
     */
    @Override
    protected void onDestroy() {
        try {

            DebugLog.logDebug("GameDownloadActivity onDestroy called");
            super.onDestroy();
            if (downloadReceiver != null) {
                unregisterReceiver(downloadReceiver);
            }
            if (observer != null) {
                getContentResolver().unregisterContentObserver(observer);
            }
            DebugLog.logDebug("GameDownloadActivity onDestroy called end");
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logDebug("GameDownloadActivity onDestroy Exception");
        }
    }

    // 监听下载进度
    class DownloadObserver extends ContentObserver {

        /**
         * Passing handler makes onChange arrive on that handler's thread.
         */
        public DownloadObserver(Handler handler) {
            super(handler);
        }

		@Override
		public void onChange(boolean selfChange) {
			DebugLog.logDebug("onChange...");
			// Each provider change queries the task again; the selfChange flag is ignored.
			queryStatus();
		}
    }

    /**
     * The empty-string concatenation turns a null argument into the text null instead of passing
     * null to Log.
     */
    private static void log(String s) {
        Log.v("zendanix_debug", "" + s);
    }

    /**
     * Walks cacheFilePath one segment at a time under the external storage root and runs mkdir,
     * which makes one level only, on each missing directory, so parents come first. For
     * /Download/, split yields an empty segment and then Download, giving root, a doubled
     * separator, Download and a trailing separator.
     */
    public static String createDownloadDir(String cacheFilePath) {
        String path = Environment.getExternalStorageDirectory().getPath();

        String[] cacheFilePaths = cacheFilePath.split("/");
        for (String folderName : cacheFilePaths) {

            path += File.separator + folderName;
            File file = new File(path);
            if (!file.exists() || !file.isDirectory()) {

                file.mkdir(); // 创建文件夹
                DebugLog.logDebug("新建文件夹：" + path);
            }

        }
        path += File.separator;
        DebugLog.logDebug("文件：" + path);
        return path;
    }
}
