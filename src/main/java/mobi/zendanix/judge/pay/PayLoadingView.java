/*
 * A full-screen translucent popup that blocks touches and shows a centred loading box while a
 * payment request runs. init builds the layout, and onShow and onClose toggle the inner
 * LoadingView, guarded by the showing flag.
 */
package mobi.zendanix.judge.pay;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.zendanix.integrate.popup.WindowPopup;
import mobi.zendanix.integrate.popup.loading.LoadingView;
import mobi.zendanix.integrate.popup.loading.Toggleable;
import mobi.zendanix.integrate.util.DensityUtil;

/**
 * 支付提示界面
 * 
 */
public class PayLoadingView extends WindowPopup implements Toggleable {
	/** 支付提醒界面中间loading 提醒控件 **/
	private LoadingView loadingView;
	private boolean showing = false;

	/**
	 * @param context
	 *            上下文对象
	 */
	public PayLoadingView(Context context) {
		super(context);
	}

	public PayLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PayLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context) {
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// An alpha of 50 out of 255 gives a dark grey at about 20% opacity, so the screen stays
		// visible behind it.
		setBackgroundColor(Color.argb(50, 40, 40, 40));

		setGravity(Gravity.CENTER);

		// 拦截点击
		setClickable(true);

		loadingView = new LoadingView(context);

		// The width is 320 dp converted to pixels for the device density, and the height wraps the
		// message.
		loadingView.setLayoutParams(new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(context, 320.0F),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		loadingView.setMessage("支付中...");

		addView(loadingView);

		visible = false;

	}

	@Override
	protected void onShow() {
		// The showing flag turns repeated show or close calls into no-ops, so the LoadingView is
		// shown or closed only once per cycle.
		if (!isShowing()) {
			loadingView.requestFocus();
			loadingView.show();
			setShowing(true);
		}
	}

	@Override
	protected void onClose() {
		if (isShowing()) {
			loadingView.close();
			setShowing(false);
		}
	}

	public boolean isShowing() {
		return showing;
	}

	private void setShowing(boolean showing) {
		this.showing = showing;
	}

}
