/*
 * A Button that styles itself on construction: each constructor calls its superclass first, so
 * getContext() is already set, and then calls init.
 */
package mobi.zendanix.integrate.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import mobi.zendanix.integrate.util.ViewUtil;

public class BlueButton extends Button {

    public BlueButton(Context context) {
        super(context);
        init();
    }

    public BlueButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlueButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        // Builds three new rounded drawables with corner value 2; the first and third share one
        // fill colour and the second uses another.
        ViewUtil.setButtonBackground(this,
                Styles.Drawables.createRoundedBackground(getContext(), 0xFF07BF44, 2),
                Styles.Drawables.createRoundedBackground(getContext(), 0xFF05AC3D, 2),
                Styles.Drawables.createRoundedBackground(getContext(), 0xFF07BF44, 2));
    }
}
