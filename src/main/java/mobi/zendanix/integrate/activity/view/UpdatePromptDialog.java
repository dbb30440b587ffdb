/*
 * Full-screen update prompt built in code, showing a title, a scrollable HTML message and two
 * buttons. onCreate sets up the window and then the view tree. The orange button sends the stored
 * url to the click listener's onDownload, and the gray one calls onExitClick. A null or empty
 * message is replaced by a built-in notice, and because neither back nor outside touches close the
 * dialog, dismissal is left to the listener.
 */
package mobi.zendanix.integrate.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import mobi.zendanix.integrate.util.DensityUtil;

/**
 * 
 * 更新提示Dialog
 * 
 */

public class UpdatePromptDialog extends ActionDialog implements View.OnClickListener {

	private Button installButton;

	private Button cancelButton;

	private String title = "";

	/**
	 * Passed unchanged to onDownload; this class does no checking of it.
	 */
	private String url = "";

	/**
	 * May be null; buildLayout replaces a null or empty value before showing it.
	 */
	private String info = "";

	public UpdatePromptDialog(Context context, String title, String url,
			String info) {
		super(context, android.R.style.Theme);
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException.
		setOwnerActivity((Activity) context);
		this.title = title;
		this.url = url;
		this.info = info;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// configureWindow must run first: requestFeature in it has to precede the setContentView
		// call in buildLayout, or it throws.
		configureWindow();
		buildLayout();
	}

	private void buildLayout() {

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

		// Only the 370 x 220 dp size reaches the LinearLayout parent; that fixed height is shared
		// by the title, the message and the buttons.
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(getContext(), 370.0F),
				DensityUtil.dpToPx(getContext(), 220.0F));
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		linearLayout.setLayoutParams(lParams);
		linearLayout.setGravity(Gravity.CENTER);
		backgroudLayout.addView(linearLayout);

		// 标题
		RelativeLayout titleLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams tlParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleLayout.setPadding(margin * 3, margin * 2, margin * 3, margin * 2);
		titleLayout.setLayoutParams(tlParams);
		linearLayout.addView(titleLayout);

		TextView titleView = new TextView(getContext());
		titleView.setTextSize(Styles.TextSizes.TEXT_SIZE_20);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextColor(0xfff78000);
		titleView.setText(title);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleView.setPadding(margin * 6, 0, margin * 6, 0);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(titleParams);
		titleView.setGravity(Gravity.CENTER);
		titleLayout.addView(titleView);

		ScrollView scrollView = new ScrollView(getContext());
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Height 0 with weight 1 gives the scroll area whatever height is left in the card after
		// the title and buttons, so long text scrolls instead of pushing the buttons out.
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1);
		scrollParams.setMargins(margin * 3, margin * 2, margin * 3, 0);
		scrollView.setLayoutParams(scrollParams);
		linearLayout.addView(scrollView);

		TextView infoView = new TextView(getContext());
		// Link movement makes links in the HTML clickable; if setting it fails, the exception is
		// only printed and the text still shows.
		try {
			infoView.setMovementMethod(LinkMovementMethod.getInstance());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String local_info = " 您当前游戏的版本太低，可能会导致无法开始游戏。为保证游戏正常运行，是否立即进行更新？<br/><br/>温馨提示：<br/>游戏更新时需要消耗流量，建议您在WiFi环境下进行更新。";
		// The fallback is stored back into the field, so a later layout build reuses it rather
		// than the original empty value.
		if (TextUtils.isEmpty(info)) {
			info = local_info;
		}
		// Logs whichever text is about to be shown, supplied or built-in.
		Log.v("zendanix_debug", "info\n" + info);

		// Parsed as HTML, so <br/> tags become line breaks while plain newlines collapse to
		// spaces.
		infoView.setText(Html.fromHtml(info));
		infoView.setTextSize(Styles.TextSizes.TEXT_SIZE_14);
		infoView.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		infoView.setLayoutParams(infoParams);
		scrollView.addView(infoView);

		// 底部按钮
		RelativeLayout bottomLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomParams.setMargins(margin * 3, margin * 2, margin * 3, margin * 3);
		bottomLayout.setGravity(Gravity.CENTER);
		bottomLayout.setLayoutParams(bottomParams);
		linearLayout.addView(bottomLayout);

		installButton = new OrangeButton(getContext());
		RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		installButton.setLayoutParams(submitParams);
		installButton.setText("立即更新");
		// Id 1 is the anchor for cancelButton's LEFT_OF rule, which puts cancel to the left of
		// install with a margin * 4 gap while install sits at the right edge.
		installButton.setId(1);
		installButton.setPadding(margin * 5, margin, margin * 5, margin);
		installButton.setTextColor(0xffffffff);
		installButton.setTextSize(Styles.TextSizes.TEXT_SIZE_18);
		bottomLayout.addView(installButton);
		installButton.setOnClickListener(this);

		cancelButton = new GrayButton(getContext());
		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cancelParams.addRule(RelativeLayout.LEFT_OF, 1);
		cancelParams.setMargins(0, 0, margin * 4, 0);

		cancelButton.setLayoutParams(cancelParams);
		// Although the field is named cancel, this button is labelled exit and is routed to
		// onExitClick.
		cancelButton.setText("退出游戏");
		cancelButton.setPadding(margin * 5, margin, margin * 5, margin);
		cancelButton.setTextColor(0xffffffff);
		cancelButton.setTextSize(Styles.TextSizes.TEXT_SIZE_18);
		bottomLayout.addView(cancelButton);
		cancelButton.setOnClickListener(this);
	}

	private void configureWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Plain assignment replaces every existing window flag with FLAG_FULLSCREEN alone.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;

		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		// Overrides the true set by the ActionDialog constructors, so outside touches do not
		// dismiss the prompt.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View view) {
		// Matched by identity with the fields; with no click listener set, both buttons do
		// nothing.
		if (view == installButton) {
			if (clickListener != null) {
				clickListener.onDownload(this, url);
			}

		} else if (view == cancelButton) {
			if (clickListener != null) {
				clickListener.onExitClick(this);
			}
		}
	}

	/**
	 * Empty override swallows the back key, so the prompt stays until the listener acts.
	 */
	@Override
	public void onBackPressed() {

	}
}
