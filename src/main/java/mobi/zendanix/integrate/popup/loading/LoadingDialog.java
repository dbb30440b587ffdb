/*
 * Full-screen loading overlay in its own window, built like the startup overlay but showing
 * 努力加载中.... A dim layer of alpha 50 takes taps, with a LoadingView centred in it whose width comes
 * from DensityUtil.dpToPx of 320. Showing or closing the popup does the same to the LoadingView.
 */
package mobi.zendanix.integrate.popup.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.zendanix.integrate.popup.WindowPopup;
import mobi.zendanix.integrate.util.DensityUtil;

public class LoadingDialog extends WindowPopup implements Toggleable {

    /**
     * No initializer, since init fills it while the superclass constructor runs, and an
     * initializer would overwrite it afterwards.
     */
    private LoadingView loadingView;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        // 全屏
        this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 全屏透明背景
        this.setBackgroundColor(Color.argb(50, 40, 40, 40));

        this.setGravity(Gravity.CENTER);
        // Clickable, so the overlay takes taps itself.
        this.setClickable(true);

        loadingView = new LoadingView(context);
        loadingView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 320), LayoutParams.WRAP_CONTENT));
        loadingView.setMessage("努力加载中...");

        addView(loadingView);

        visible = false;
    }

    @Override
    protected void onShow() {
        loadingView.show();
    }

    @Override
    protected void onClose() {
        loadingView.close();
    }
}
