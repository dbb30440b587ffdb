/*
 * Checks the server for a newer build and, when one exists, routes the user to an update screen.
 * checkUpdate runs a NetworkTask whose parsed UpdateInfo is compared with the installed
 * versionCode. When the remote code is higher, it flags a strong update in DefaultGameMethod,
 * stores the result in StrongUpdateHolder and opens either the download screen or the update
 * screen. Which screen opens depends on whether an APK with the derived name already sits in
 * Downloads. startDownloadService is the separate entry point that hands an APK URL to
 * DownloadService.
 */
package mobi.zendanix.integrate.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import mobi.zendanix.integrate.activity.view.GameDownloadActivity;
import mobi.zendanix.integrate.activity.view.GameUpdateActivity;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.model.StrongUpdateHolder;
import mobi.zendanix.integrate.model.UpdateInfo;
import mobi.zendanix.integrate.model.parser.UpdateParser;
import mobi.zendanix.integrate.task.NetworkTask;
import mobi.zendanix.integrate.task.TaskCallback;

public class UpdateChecker {

	
	public static void checkUpdate(final Context context, final int gameId,
			final String channelLabel, final int zendanixPacketId,final boolean isLandscape,final GameSDKExitListener gameSDKExitListener) {
		// No result arrives until the task completes, so the screens are opened from the callback,
		// not from checkUpdate itself.
		NetworkTask<UpdateInfo> strongUpdate = new NetworkTask<UpdateInfo>(
				context, null, new UpdateParser(), new TaskCallback<UpdateInfo>() {
					@Override
					public void onSuccess(UpdateInfo data) {
						handleResult(data);
					}
					public void handleResult(final UpdateInfo result){
						// getVersionCode returns -1 when the lookup fails, so any remote code of 0
						// or more then counts as newer. An equal or lower code does nothing.
						if (result.getVersionCode() > getVersionCode(context)) {// 当前版本小于远程版本
							DebugLog.logDebug("strongUpdate onSuccess");
							DefaultGameMethod.getInstance().setIsStrongUpdate(true);
							// This must run before buildApkFileName, because that method reads
							// every name part back from StrongUpdateHolder, not from its result
							// argument.
							StrongUpdateHolder.setGlobalUpdateResult(result);
							if(fileExists(buildApkFileName(result,channelLabel, zendanixPacketId))){//安装包已存在不再下载
								// The exit listener is handed over through a static setter,
								// because it cannot travel inside the Intent.
								GameDownloadActivity.setGameSDKExitListener(gameSDKExitListener);
								Intent intent = new Intent(context,GameDownloadActivity.class);
								intent.putExtra("url", result.getUpdateUrl());
								// isDownloaded tells the download screen that the file already
								// exists.
								intent.putExtra("isDownloaded", true);
								intent.putExtra("isLandscape", isLandscape);
								intent.putExtra("content", result.getContent());
								context.startActivity(intent);
							}else{
								GameUpdateActivity.setGameSDKExitListener(gameSDKExitListener);
								Intent intent = new Intent(context,GameUpdateActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("url", result.getUpdateUrl());
								intent.putExtra("content", result.getContent());
								intent.putExtra("isLandscape", isLandscape);
								context.startActivity(intent);
							}
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						// Failures are only logged, and no screen is opened.
						logMessage("更新信息获取失败:" + errorCode + ":"
								+ errorMessage);
					}

				});
		// Query values are appended exactly as passed.
		strongUpdate.execute("http://www.sdk-server.example/api/sdk/get_update_tips?game_id=" + gameId
				+ "&channel_label=" + channelLabel + "&package_id="
				+ zendanixPacketId);

	}

	/**
	 * Returns "" when the update URL is empty, does not end in ".apk", or has no '/'. Otherwise it
	 * builds a descriptive name and also stores that name in StrongUpdateHolder.updateTag.
	 */
	private static String buildApkFileName(UpdateInfo result,
			String channelLabel, int zendanixPacketId) {
		String fileName = "";
		String url = result.getUpdateUrl();
		if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
			int lastIndexOf = url.lastIndexOf('/');
			if (lastIndexOf != -1) {
				// The name taken from the URL only decides whether the URL qualifies. It is then
				// replaced by the built name.
				fileName = url.substring(lastIndexOf + 1);
			}

		}
		if (TextUtils.isEmpty(fileName)) {
			fileName = "";
			logMessage("不是apk");
		} else {
			StringBuilder sb = new StringBuilder();
			// The packet id in the name comes from Constants.ZENDANIX_PACKET_ID. With game "Foo",
			// channel "abc", packet id 7, version "1.2", code 12 and add time "t", the name is
			// "Foo_abc(7)_v1.2(12)_t.apk".
			sb.append(StrongUpdateHolder.getGlobalUpdateResult().getGameName())
					.append("_").append(channelLabel).append("(").append(Constants.ZENDANIX_PACKET_ID)
					.append(")_v")
					.append(StrongUpdateHolder.getGlobalUpdateResult().getVersionName())
					.append("(")
					.append(StrongUpdateHolder.getGlobalUpdateResult()
							.getVersionCode()).append(")_").append(StrongUpdateHolder.getGlobalUpdateResult().getAddTime()).append(".apk");
			fileName = sb.toString();
			StrongUpdateHolder.updateTag = fileName;

			logMessage("checkApkFile："
					+ fileName);
		}
		return fileName;

	}
	private static boolean fileExists(String strFile)  
    {  
        try  
        {  
        	// An empty name means the URL did not qualify, and it is reported as not downloaded.
        	if(TextUtils.isEmpty(strFile)){
        		return false;
        	}
        	// Looks only in the public Downloads folder of external storage.
        	strFile = Environment.getExternalStorageDirectory()+File.separator+Environment.DIRECTORY_DOWNLOADS+File.separator+strFile;
        	logMessage("fileIsExists file:"+strFile);
            File f = new File(strFile);  
            if(!f.exists()){  
                return false;  
            }  
        }  
        catch (Exception e)  
        {  
          e.printStackTrace();  
          logMessage("fileIsExists exception：");
          return false;  
        }  
  
        return true;  
    }  
	
	public static int getVersionCode(Context context) {
		// -1 is returned when the package lookup throws.
		int code = -1;
		try {
			// 包管理器
			PackageManager pm = context.getPackageManager();
			// 包管理信息
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			code = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}
	public static void startDownloadService(Context context,String url){
		// Non-APK URLs are only logged, and no service is started. A null url throws here.
		if(url.endsWith(".apk")){
			DebugLog.logDebug("调用系统下载并安装服务");
			Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(context, DownloadService.class);
			intent.putExtra("url", url);
			context.startService(intent);
		}else{
			DebugLog.logDebug("不是apk，不能下载");
		}
		
	}

	private static void logMessage(String str) {
		// Logs regardless of DebugLog.DEBUG, unlike DebugLog.logDebug.
		Log.v("sdk_debug", "" + str);
	}
	
	 
}
