/*
 * Full-screen download progress dialog built entirely in code: onCreate sets up the window first
 * and then the view tree, and the three buttons forward clicks to the inherited action listener.
 * The class only lays out the progress bar, percent label and buttons; calling code drives them
 * through the getters, for example by updating the bar and text and by making the install and exit
 * buttons visible, since both start hidden. The back key is swallowed and outside touches do not
 * cancel, so closing the dialog is left to the listener or other calling code.
 */
package mobi.zendanix.integrate.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.util.DensityUtil;

/**
 * 
 * 下载进度Dialog
 * 
 */

public class DownloadProgressDialog extends ActionDialog implements
		View.OnClickListener {

	private Button installButton;

	private Button exitButton;

	private Button cancelButton;

	/**
	 * Download address given at construction and exposed through getUrl and setUrl.
	 */
	private String url = "";

	/**
	 * Created in buildLayout, so this and the other view fields stay null until the dialog's
	 * onCreate has run, which happens on the first show().
	 */
	private ProgressBar progressBar;

	private TextView progressText;

	private TextView titleView;

	public DownloadProgressDialog(Context context, String url) {
		// android.R.style.Theme is a full-window base theme; configureWindow below also stretches
		// the window to fill the screen.
		super(context, android.R.style.Theme);
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here.
		setOwnerActivity((Activity)context);
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// configureWindow must run before buildLayout, because requestFeature(FEATURE_NO_TITLE)
		// has to come before setContentView, which buildLayout calls; the other order throws.
		configureWindow();
		buildLayout();
	}

	private void buildLayout() {

		// Base spacing unit from 5 dp through DensityUtil.dpToPx; every padding and margin below
		// is a multiple of it, e.g. if it returns 10, margin * 3 gives 30 px.
		int margin = DensityUtil.dpToPx(getContext(), 5.0F);

		LinearLayout backgroudLayout = new LinearLayout(getContext());
		backgroudLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		backgroudLayout.setOrientation(LinearLayout.VERTICAL);
		backgroudLayout.setLayoutParams(backgroudParams);
		backgroudLayout.setGravity(Gravity.CENTER);
		setContentView(backgroudLayout);

		LinearLayout linearLayout = new LinearLayout(getContext());

		// The LinearLayout parent uses only the 370 x 220 dp size from these params; the card is
		// centered by the parent's CENTER gravity.
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(getContext(), 370.0F),
				DensityUtil.dpToPx(getContext(), 220.0F));
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		linearLayout.setLayoutParams(lParams);
		backgroudLayout.addView(linearLayout);

		// 标题
		RelativeLayout titleLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams tlParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleLayout.setPadding(margin * 3, margin * 2, margin * 3, margin * 2);
		titleLayout.setLayoutParams(tlParams);
		linearLayout.addView(titleLayout);

		titleView = new TextView(getContext());
		titleView.setTextSize(Styles.TextSizes.TEXT_SIZE_20);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextColor(0xfff78000);
		String title = "更新中...";
		titleView.setText(title);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleView.setPadding(margin * 6, 0, margin * 6, 0);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(titleParams);
		titleView.setGravity(Gravity.CENTER);
		titleLayout.addView(titleView);

		// 更新进度
		TextView infoView = new TextView(getContext());
		infoView.setTextColor(Color.BLACK);
		String info = "更新进度：";
		infoView.setText(info);
		infoView.setTextSize(Styles.TextSizes.TEXT_SIZE_14);
		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoParams.setMargins(margin * 3, margin * 2, margin * 3, 0);
		infoView.setLayoutParams(infoParams);
		linearLayout.addView(infoView);

		// 进度条
		progressBar = new ProgressBar(getContext(), null,
				android.R.attr.progressBarStyleHorizontal);
		// The horizontal style gives a determinate bar whose default max is 100, so a progress
		// value can be set as a percent in step with progressText.
		LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		progressBarParams.setMargins(margin * 3, margin * 2, margin * 3, 0);
		progressBar.setLayoutParams(progressBarParams);
		linearLayout.addView(progressBar);

		// 更新进度（%）
		progressText = new TextView(getContext());
		progressText.setTextColor(Color.BLACK);
		// Initial text; nothing in this class changes it, so the percent shown changes only
		// through getProgressText.
		String progressNumber = "0%";
		progressText.setText(progressNumber);
		progressText.setTextSize(Styles.TextSizes.TEXT_SIZE_14);
		// Right alignment comes from the MATCH_PARENT width with RIGHT gravity and right padding,
		// not from the RelativeLayout rule, since the parent is a LinearLayout.
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		progressParams.setMargins(0, margin * 2, 0, 0);
		progressText.setPadding(0, 0, margin * 3, 0);
		progressParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		progressText.setLayoutParams(progressParams);
		progressText.setGravity(Gravity.RIGHT);
		linearLayout.addView(progressText);

		// 底部按钮
		RelativeLayout bottomLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomParams.setMargins(margin * 3, margin * 2, margin * 3, margin * 3);
		bottomLayout.setGravity(Gravity.CENTER);
		bottomLayout.setLayoutParams(bottomParams);
		linearLayout.addView(bottomLayout);

		installButton = new OrangeButton(getContext());
		RelativeLayout.LayoutParams installParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		installParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		installButton.setLayoutParams(installParams);
		installButton.setText("立即安装");
		// Id 1 is the anchor that exitButton's LEFT_OF rule refers to, so the two must stay equal.
		installButton.setId(1);
		installButton.setPadding(margin * 5, margin, margin * 5, margin);
		installButton.setTextColor(0xffffffff);
		installButton.setTextSize(Styles.TextSizes.TEXT_SIZE_18);
		bottomLayout.addView(installButton);
		installButton.setOnClickListener(this);
		// Hidden at build time, leaving cancel as the only visible button; showing install or exit
		// takes e.g. getInstallButton().setVisibility(View.VISIBLE).
		installButton.setVisibility(View.GONE);

		exitButton = new GrayButton(getContext());
		RelativeLayout.LayoutParams exitParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Places exit to the left of the view with id 1 (installButton) inside bottomLayout, with
		// a gap of margin * 4.
		exitParams.addRule(RelativeLayout.LEFT_OF, 1);
		exitParams.setMargins(0, 0, margin * 4, 0);

		exitButton.setLayoutParams(exitParams);
		exitButton.setText("退出游戏");
		exitButton.setPadding(margin * 5, margin, margin * 5, margin);
		exitButton.setTextColor(0xffffffff);
		exitButton.setTextSize(Styles.TextSizes.TEXT_SIZE_18);
		bottomLayout.addView(exitButton);
		exitButton.setOnClickListener(this);
		exitButton.setVisibility(View.GONE);

		// Cancel gets its own centered row below bottomLayout, so its position does not depend on
		// whether install and exit are visible.
		LinearLayout cancelLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams cancellayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		cancelLayout.setPadding(margin * 3, margin * 2, margin * 3, margin * 2);
		cancelLayout.setLayoutParams(cancellayoutParams);
		cancelLayout.setGravity(Gravity.CENTER);
		linearLayout.addView(cancelLayout);

		cancelButton = new GrayButton(getContext());
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		cancelButton.setLayoutParams(cancelParams);
		cancelButton.setText("取消下载");
		cancelButton.setPadding(margin * 5, margin, margin * 5, margin);
		cancelButton.setTextColor(0xffffffff);
		cancelButton.setTextSize(Styles.TextSizes.TEXT_SIZE_18);
		cancelLayout.addView(cancelButton);
		cancelButton.setOnClickListener(this);
	}

	private void configureWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Transparent window background, so only the white full-screen content layout paints.
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Plain assignment replaces every existing window flag with FLAG_FULLSCREEN alone instead
		// of adding to them.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;

		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		// Overrides the true set by the ActionDialog constructors, so outside touches no longer
		// dismiss this dialog.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View view) {
		// Buttons are matched by identity with the current fields; a button put in through a
		// setter only matches if it is the one clicked and has this listener attached.
		if (view == installButton) {
			// 立即安装
			if (actionListener != null) {
				actionListener.onInstallClick(this);
			}

		} else if (view == exitButton) {
			// 退出游戏
			if (actionListener != null) {
				actionListener.onExitClick(this);
			}
		} else if (view == cancelButton) {
			// 取消下载
			if (actionListener != null) {
				actionListener.onCancelClick(this);
			}
		}
	}

	/**
	 * Empty override swallows the back key so it cannot dismiss the dialog.
	 */
	@Override
	public void onBackPressed() {

	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns null before onCreate has built the layout.
	 */
	public ProgressBar getProgressBar() {
		return progressBar;
	}

	/**
	 * Replaces only the field; the bar already in the layout stays on screen and is no longer
	 * reachable through the getter.
	 */
	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public TextView getProgressText() {
		return progressText;
	}

	public void setProgressText(TextView progress) {
		this.progressText = progress;
	}

	public Button getInstallButton() {
		return installButton;
	}

	public void setInstallButton(Button installButton) {
		this.installButton = installButton;
	}

	public Button getExitButton() {
		return exitButton;
	}

	public void setExitButton(Button exitButton) {
		this.exitButton = exitButton;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	public Button getCancelButton() {
		return cancelButton;
	}

	public void setCancelButton(Button cancelButton) {
		this.cancelButton = cancelButton;
	}
}
