package mobi.zendanix.integrate.popup.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.resource.ResourceLoader;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.ViewUtil;

/**
 * Spinner and label in a nine-patch panel. It starts GONE and only appears through show.
 */
public class LoadingView extends LinearLayout {

    private TextView label;
    private ImageView spinner;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Private and called from both constructors, unlike Popup, whose init is an overridable hook.
     */
    private void init(Context context) {
        // 全屏
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setGravity(Gravity.CENTER);
        this.setVisibility(GONE);
        this.setClickable(true);

        // 内容区域
        LinearLayout contentContainer = new LinearLayout(context);
        contentContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentContainer.setGravity(Gravity.CENTER);
        // Minimum 300x90 dp keeps the panel from shrinking around a short message.
        contentContainer.setMinimumWidth(DensityUtil.dpToPx(context, 300));
        contentContainer.setMinimumHeight(DensityUtil.dpToPx(context, 90));

        ViewUtil.setBackground(contentContainer, ResourceLoader.loadNinePatch("pup_bg.9.png"));

        addView(contentContainer);

        // 加载图
        LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 25), DensityUtil.dpToPx(context, 25));
        spinnerParams.rightMargin = DensityUtil.dpToPx(context, 8);

        spinner = new ImageView(context);
        spinner.setLayoutParams(spinnerParams);

        contentContainer.addView(spinner);

        // 提示标签
        label = new TextView(context);
        label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        label.setTextColor(Color.BLACK);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);

        contentContainer.addView(label);
    }

    /**
     * Returns this so calls can be chained. It doesn't change visibility.
     */
    public final LoadingView setMessage(String message) {
        label.setText(message);
        return this;
    }

    /**
     * Loads the image and builds a fresh rotation on every call, so show also restarts the spin.
     * Example: 1000 ms per turn around the centre (0.5, 0.5), repeated forever at constant speed.
     */
    public final void show() {
        ViewUtil.setImage(spinner, ResourceLoader.loadImage("loading.png"));

        RotateAnimation rotateAnim = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setDuration(1000L);
        rotateAnim.setInterpolator(new LinearInterpolator());

        spinner.setAnimation(rotateAnim);
        setVisibility(VISIBLE);
    }

    /**
     * 显示加载提示
     *
     * @param message
     */
    public void showMessage(String message) {
        // The message is set first so the panel never appears with the old text.
        setMessage(message);
        show();
    }

    public void close() {
        // Already-hidden views are skipped. clearAnimation stops the endless rotation started by
        // show.
        if (getVisibility() != GONE) {
            setVisibility(GONE);
            spinner.clearAnimation();
        }
    }
}
