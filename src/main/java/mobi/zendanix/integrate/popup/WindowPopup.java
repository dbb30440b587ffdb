/*
 * Popup that puts itself in its own window. show adds the view to the context's WindowManager
 * before calling onShow; close calls onClose, hides the view and removes it. Both print and
 * swallow exceptions, leaving visible unchanged when the window call fails, so a failed show can
 * be retried.
 */
package mobi.zendanix.integrate.popup;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;

public abstract class WindowPopup extends Popup {
    public WindowPopup(Context context) {
        super(context);
    }

    public WindowPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void show() {
        try {
            if (!visible) {
                // 获取WindowManager
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();

                // An application window needs an Activity's window token, so the context should be
                // an Activity; the no-argument params fill the screen by default, matching the
                // full-screen layouts of the subclasses.
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                params.format = PixelFormat.RGBA_8888;
                params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;

                params.gravity = Gravity.CENTER;

                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                wm.addView(this, params);

                onShow();
                // 显示
                setVisibility(VISIBLE);
                visible = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        try {
            if (visible) {
                onClose();
                // 关闭
                setVisibility(GONE);
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(this);
                visible = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
