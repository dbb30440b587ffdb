/*
 * A Button that sets its own background during construction: every constructor delegates to the
 * matching superclass constructor and then calls init.
 */
package mobi.zendanix.integrate.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import mobi.zendanix.integrate.util.ViewUtil;

public class GrayButton extends Button {

    public GrayButton(Context context) {
        super(context);
        init();
    }

    public GrayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GrayButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        // The outer two drawables share one fill and the middle one uses another; each has corner
        // value 2 converted through dpToPx.
        ViewUtil.setButtonBackground(this,
                Styles.Drawables.createRoundedBackground(getContext(), 0xFF999999, 2),
                Styles.Drawables.createRoundedBackground(getContext(), 0xFFE2E2E2, 2),
                Styles.Drawables.createRoundedBackground(getContext(), 0xFF999999, 2));
    }
}
