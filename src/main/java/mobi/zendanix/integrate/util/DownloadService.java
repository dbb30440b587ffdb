/*
 * Downloads one APK through the system DownloadManager and opens the package installer when the
 * download succeeds. It is started with a "url" extra. onStartCommand names the file after the
 * current second, registers a completion receiver and then enqueues the request into the public
 * Downloads directory. The receiver checks that the broadcast is for its own download id and that
 * the stored status is successful. It then starts an install activity for that file and stops the
 * service. onDestroy unregisters the receiver.
 */
package mobi.zendanix.integrate.util;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import java.io.File;

public class DownloadService extends Service{

	private DownloadManager downloadManager;
	/**
	 * Set by startDownload; completion broadcasts with any other id are ignored.
	 */
	private long downloadId;
	/**
	 * Non-null from the first start until the service is destroyed, and used as the guard against
	 * running a second download in the same instance.
	 */
	private BroadcastReceiver receiver;
	private String url;
	private String fileName = "download.apk";
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (receiver != null) { // 上一个下载还没完成，不再重复下载
			return START_NOT_STICKY;
		}
		url = intent.getStringExtra("url");
		long curentTime = System.currentTimeMillis();
		// Milliseconds divided by 1000 gives whole seconds, so a clock of 123456789 ms yields
		// "123456.apk".
		fileName = (curentTime/1000)+".apk";
		DebugLog.logDebug(url+"----"+fileName);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				// only react to the download started by this service
				if (id != downloadId)
					return;
				// 下载失败或被取消时也会收到完成广播
				Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
				// moveToFirst returns false when the download entry no longer exists, which counts
				// as a failure. On failure the service stops without starting the installer.
				boolean successful = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(
						DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
				cursor.close();
				if (!successful) {
					DownloadService.this.stopSelf();
					return;
				}
				Toast.makeText(DownloadService.this, "下载完成", Toast.LENGTH_SHORT).show();
				
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Builds the same path that setDestinationInExternalPublicDir used, from the
				// external storage root, the Downloads folder and fileName.
				i.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory()+File.separator+Environment.DIRECTORY_DOWNLOADS+File.separator+fileName)), "application/vnd.android.package-archive");
				DownloadService.this.startActivity(i);
				DownloadService.this.stopSelf();
			}
		};
		// The receiver is registered before the download is enqueued, so a completion broadcast
		// that arrives quickly still finds it.
		registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		startDownload();
		return START_NOT_STICKY;
	}
	
	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);

		super.onDestroy();
	}
	
	private void startDownload(){
		// DownloadManager is fetched here, and the receiver depends on this field being set before
		// any matching broadcast arrives.
		downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setMimeType("application/vnd.android.package-archive");
		
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		downloadId = downloadManager.enqueue(request);
	}

}
