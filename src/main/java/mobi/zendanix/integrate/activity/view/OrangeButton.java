/*
 * A Button styled at creation: whichever constructor runs, init follows super, so getContext()
 * already returns the context passed in.
 */
package mobi.zendanix.integrate.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import mobi.zendanix.integrate.util.ViewUtil;

public class OrangeButton extends Button {

    public OrangeButton(Context context) {
        super(context);
        init();
    }

    public OrangeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrangeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        // Three separate drawable instances with corner value 2, the first and last filled alike
        // and the second in a different colour, handed to ViewUtil.setButtonBackground.
        ViewUtil.setButtonBackground(this,
                Styles.Drawables.createRoundedBackground(getContext(),
                        0xFFF78000, 2),
                Styles.Drawables.createRoundedBackground(getContext(),
                        0xFFE77801, 2),
                Styles.Drawables.createRoundedBackground(getContext(),
                        0xFFF78000, 2));
    }
}
