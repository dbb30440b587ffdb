/*
 * Popup for views already placed in an Activity's layout: when hidden, show calls onShow, makes
 * the view visible and sets the flag, as the base class does.
 */
package mobi.zendanix.integrate.popup;

import android.app.Activity;
import android.util.AttributeSet;

public abstract class InlinePopup extends Popup {
    public InlinePopup(Activity context) {
        super(context);
    }

    public InlinePopup(Activity context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InlinePopup(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void show() {
        if (!visible) {
            onShow();
            // 显示
            setVisibility(VISIBLE);
            visible = true;
        }
    }
}
