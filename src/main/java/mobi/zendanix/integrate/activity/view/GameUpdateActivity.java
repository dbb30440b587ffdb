/*
 * Shows an update prompt: onCreate picks the orientation from the intent, sets a blank white
 * content view and shows an UpdatePromptDialog with the intent's url and content. Exit dismisses
 * the dialog, finishes the activity and reports through the static exit listener. Download checks
 * that the url names an .apk, then passes the listener, url, content and orientation on to
 * GameDownloadActivity and finishes.
 */
package mobi.zendanix.integrate.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.Toast;

import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.util.DebugLog;

/**
 * 游戏更新Activity
 */
public class GameUpdateActivity extends Activity {

	/**
	 * Static, so it is shared across the process and has to be set before the exit button is used;
	 * when it is null the exit callback is skipped.
	 */
	public static GameSDKExitListener exitListener;
	
	public static GameSDKExitListener getExitListener() {
		return exitListener;
	}

	public static void setGameSDKExitListener(
			GameSDKExitListener gameSDKExitListener) {
		GameUpdateActivity.exitListener = gameSDKExitListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A missing extra defaults to landscape.
		boolean isLandscape = getIntent().getBooleanExtra("isLandscape", true);
		if (isLandscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);

		initContentView(this);

		showUpdateDialog(this);
		
	}

	private void initContentView(Context context) {

		LinearLayout backgroudLayout = new LinearLayout(context);
		backgroudLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		backgroudLayout.setOrientation(LinearLayout.VERTICAL);
		backgroudLayout.setLayoutParams(backgroudParams);

		setContentView(backgroudLayout);
	}

	private void showUpdateDialog(final Activity context) {

		// Null extras pass straight through; a null or empty content makes the dialog show its
		// built-in notice.
		UpdatePromptDialog dialog = new UpdatePromptDialog(context, "更新提示",
				getIntent().getStringExtra("url"), getIntent().getStringExtra(
						"content"));
		dialog.setClickListener(new ActionDialog.OnDialogClickListener() {

			@Override
			public void onExitClick(Dialog dialog) {
				dialog.dismiss();
				finish();
				if (exitListener != null) {
					exitListener.onExit(0, "退出游戏");
				}
			}

			@Override
			public void onDownload(Dialog dialog, String strurl) {
				String filename = "";
				// The filename is the text after the last '/', e.g. "a/b/game.apk" gives
				// "game.apk"; a url without the .apk suffix or without any '/' leaves it empty and
				// is rejected.
				if (!TextUtils.isEmpty(strurl) && strurl.endsWith(".apk")) {
					int pos = strurl.lastIndexOf('/');
					if (pos != -1) {
						filename = strurl.substring(pos + 1);
					}

				}
				// The filename serves only as this check; the full url is what is passed on.
				if (TextUtils.isEmpty(filename)) {
					DebugLog.logDebug("不是apk，不能下载");
					Toast.makeText(context, "不是apk，不能下载", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The listener is handed over before the activity starts, so an exit in the
					// download screen can still report through it.
					GameDownloadActivity.setGameSDKExitListener(exitListener);
					Intent intent = new Intent(context,
							GameDownloadActivity.class);
					intent.putExtra("url", strurl);
					intent.putExtra("content",
							getIntent().getStringExtra("content"));
					intent.putExtra("isLandscape",
							getIntent().getBooleanExtra("isLandscape", true));
					startActivity(intent);
					dialog.dismiss();
					finish();
				}
			}
		});
		dialog.show();

	}

}
