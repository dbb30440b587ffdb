/*
 * Small helpers that set a view's background or image. One of them builds a state list that
 * switches a button's background on press and on focus.
 */
package mobi.zendanix.integrate.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

public class ViewUtil {
	public static void setBackground(View view, Drawable drawable) {
		view.setBackground(drawable);
	}

	public static void setImage(ImageView view, Bitmap bitmap) {
		view.setImageBitmap(bitmap);
	}

	/**
	 * 设置按钮背景：普通、按下和获得焦点三种状态
	 */
	public static void setButtonBackground(View view, Drawable normal,
			Drawable pressed, Drawable focused) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, pressed);
		states.addState(new int[] { android.R.attr.state_focused }, focused);
		// StateListDrawable picks the first entry that matches, so pressed wins over focused. The
		// empty state set matches every state, so it must come last, or it would hide the other
		// two.
		states.addState(new int[] {}, normal);
		view.setBackground(states);
	}
}
