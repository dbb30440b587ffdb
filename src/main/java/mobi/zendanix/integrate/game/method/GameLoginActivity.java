/*
 * Shows a full-screen chooser with QQ and WeChat image buttons side by side and an optional third
 * login button beneath them, then hands the user's choice back to the activity that started it.
 * onCreate builds the layout in code, loading images by file name through ResourceLoader. onResume
 * sets the screen orientation from Constants before the activity becomes visible. Every exit
 * reports result code RESULT_CODE, and the caller tells the outcomes apart by the integer under
 * RESULT_KEY: RESULT_QQ, RESULT_WX, RESULT_OTHER or CANCEL_CODE.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import mobi.zendanix.integrate.resource.ResourceLoader;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.util.DensityUtil;

public class GameLoginActivity extends Activity implements View.OnClickListener {

	public static final String RESULT_KEY = "result_key";
	/**
	 * Used as the result code for both a button choice and a back press, so on its own it does not
	 * mean a login method was chosen.
	 */
	public static final int RESULT_CODE = 424;
	public static final int REQUEST_CODE = 3360;
	public static final int CANCEL_CODE = 663;
	public static final int RESULT_QQ = 0;
	public static final int RESULT_WX = 1;
	public static final int RESULT_OTHER = 2;
	private ImageView qqButton;
	private ImageView wxButton;
	private ImageView otherLoginButton;
	/**
	 * Button size in dp, converted to pixels for the device in buildLayout; all three buttons use
	 * 150 by 48 dp.
	 */
	private int width = 150;
	private int height = 48;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildLayout();
	}

	@Override
	protected void onResume() {
		// The orientation is requested before super.onResume so it applies as the activity
		// resumes; a SCREENT_ORIENT value other than 1, 2 or 4 leaves the orientation setting
		// unchanged.
		if (Constants.SCREENT_ORIENT == 2) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (Constants.SCREENT_ORIENT == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (Constants.SCREENT_ORIENT == 4) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		super.onResume();
	}

	private void buildLayout() {
		LinearLayout linearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setLayoutParams(lParams);
		// The root fills the screen and centres its children, so the button row and the optional
		// button below it sit in the middle of the screen.
		this.setContentView(linearLayout);

		final int widthPx = DensityUtil.dpToPx(this, width);
		final int heightPx = DensityUtil.dpToPx(this, height);

		LinearLayout loginLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lpginParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		loginLayout.setOrientation(LinearLayout.HORIZONTAL);
		loginLayout.setGravity(Gravity.CENTER);
		loginLayout.setLayoutParams(lpginParams);
		linearLayout.addView(loginLayout);

		qqButton = new ImageView(this);
		LinearLayout.LayoutParams lParamsBtnQQ = new LinearLayout.LayoutParams(
				widthPx, heightPx);

		qqButton.setLayoutParams(lParamsBtnQQ);
		Drawable drawable1 = ResourceLoader.loadDrawable("qq.png");
		qqButton.setImageDrawable(drawable1);
		qqButton.setScaleType(ScaleType.FIT_XY);
		qqButton.setOnClickListener(this);
		loginLayout.addView(qqButton);

		wxButton = new ImageView(this);
		LinearLayout.LayoutParams lParamsBtnWx = new LinearLayout.LayoutParams(
				widthPx, heightPx);
		wxButton.setLayoutParams(lParamsBtnWx);
		Drawable drawable2 = ResourceLoader.loadDrawable("weixin.png");
		wxButton.setImageDrawable(drawable2);
		wxButton.setScaleType(ScaleType.FIT_XY);
		wxButton.setOnClickListener(this);
		loginLayout.addView(wxButton);

		otherLoginButton = new ImageView(this);
		LinearLayout.LayoutParams otherParams = new LinearLayout.LayoutParams(
				widthPx, heightPx);
		otherLoginButton.setLayoutParams(otherParams);
		// The margin is set on the params object already attached to the button, so it still takes
		// effect and puts 6 dp between the button row and this button.
		otherParams.setMargins(0, DensityUtil.dpToPx(this, 6), 0, 0);
		Drawable drawable3 = ResourceLoader
				.loadDrawable("other_login.png");
		otherLoginButton.setImageDrawable(drawable3);
		otherLoginButton.setScaleType(ScaleType.FIT_XY);
		otherLoginButton.setOnClickListener(this);
		// Hidden by default and shown only when YSDKConstants.IS_OTHER_LOGIN is true at the moment
		// the layout is built; toggling the flag later does not affect an open screen.
		otherLoginButton.setVisibility(View.GONE);
		linearLayout.addView(otherLoginButton);
		if (YSDKConstants.IS_OTHER_LOGIN) {
			otherLoginButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		// Views are matched by identity against the stored fields, and only these three buttons
		// register this listener.
		if (view == qqButton) {
			intent.putExtra(RESULT_KEY, RESULT_QQ);
		} else if (view == wxButton) {
			intent.putExtra(RESULT_KEY, RESULT_WX);
		} else if (view == otherLoginButton) {
			intent.putExtra(RESULT_KEY, RESULT_OTHER);
		}
		// finish right after setResult returns control to the caller, which reads the choice from
		// RESULT_KEY in the intent.
		setResult(RESULT_CODE, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		System.out.println("按下了back键");
		Intent intent = new Intent();
		// A back press puts CANCEL_CODE under the same key, with the same result code as a choice,
		// so callers must check this extra value to detect cancellation.
		intent.putExtra(RESULT_KEY, CANCEL_CODE);
		setResult(RESULT_CODE, intent);
		finish();
	}

}
