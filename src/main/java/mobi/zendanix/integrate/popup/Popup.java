/*
 * Base for overlay views: a RelativeLayout with a visible flag. show and close act only when the
 * state changes, calling the onShow or onClose hook before changing visibility. Every constructor
 * ends by calling the abstract init, which therefore runs before subclass field initializers; the
 * String constructor sets title before it.
 */
package mobi.zendanix.integrate.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class Popup extends RelativeLayout {

    protected boolean visible = false;
    protected String title = "";

    public Popup(Context context) {
        super(context);
        init(context);
    }

    public Popup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Popup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public Popup(Context context, String title) {
        super(context);
        this.title = title;
        init(context);
    }

    public boolean isVisible() {
        return visible;
    }

    public void show() {
        if (!visible) {
            onShow();
            // 显示
            setVisibility(VISIBLE);
            visible = true;
        }
    }

    public void close() {
        if (visible) {
            onClose();
            // 关闭
            setVisibility(GONE);
            visible = false;
        }
    }

    protected void onShow() {
    }

    protected void onClose() {
    }

    protected abstract void init(Context context);
}
