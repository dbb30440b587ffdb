/*
 * Converts between density-independent pixels and physical pixels using the current display
 * density, with one float and one int variant for dp to px.
 */
package mobi.zendanix.integrate.util;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtil {
	public static int dpToPx(Context context, float dp) {
		// The result is truncated toward zero, so at density 1.5 a value of 3f gives 4.5 and
		// returns 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics());
	}

	public static int dpToPx(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel, so at density 1.5 a value of
		// 3 gives 4.5 + 0.5 = 5. An int literal argument picks this overload, not the float one.
		int valuePixels = (int) (dip * scale + 0.5f);
		return valuePixels;
	}

	/**
	 * convert pixel to dip
	 * 将px值转换为dip或dp值
	 */
	public static float pxToDp(Context context, int pixelVlaue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// No rounding is applied, so 5 px at density 1.5 gives about 3.33 dp.
		float dipValue = pixelVlaue / scale;
		return dipValue;
	}
}
