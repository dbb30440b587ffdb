/*
 * Shared styling values: TextSizes holds plain numbers that callers pass to TextView.setTextSize,
 * and Drawables builds rectangular GradientDrawable backgrounds whose corner radius and stroke
 * width are given in dp and converted with DensityUtil.dpToPx.
 */
package mobi.zendanix.integrate.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import mobi.zendanix.integrate.util.DensityUtil;

public class Styles {
	public static final class TextSizes {
		public static final int TEXT_SIZE_18 = 18;
		public static final int TEXT_SIZE_20 = 20;
		public static final int TEXT_SIZE_22 = 22;
		public static final int TEXT_SIZE_16 = 16;
		public static final int TEXT_SIZE_14 = 14;
		public static final int TEXT_SIZE_12 = 12;
	}

	/**
	 * 背景
	 * 
	 */
	public static class Drawables {

		public static GradientDrawable createStrokedBackground(
				Context context, int bgColor, int radius, int strokeColor,
				int stroke) {
			// Each call builds a new drawable, so views given these backgrounds never share one
			// drawable's state.
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(bgColor);
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadius(DensityUtil.dpToPx(context, radius));
			gd.setStroke(DensityUtil.dpToPx(context, stroke), strokeColor);
			return gd;
		}

		public static GradientDrawable createDefaultBackground(
				Context context) {
			// White fill, radius 0 so the corners stay square, and a 1 dp stroke in the given
			// colour.
			return createStrokedBackground(context, Color.WHITE, 0,
					0xFFEBEBEB, 1);
		}

		public static GradientDrawable createRoundedBackground(
				Context context, int bgColor, int radius) {
			// Same steps as createStrokedBackground, but with no stroke.
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(bgColor);
			gd.setShape(GradientDrawable.RECTANGLE);
			gd.setCornerRadius(DensityUtil.dpToPx(context, radius));
			return gd;
		}
	}
}
