/*
 * Draws a vertical dashed line on top of the TextView's own drawing, using the colour and stroke
 * width given to the constructor.
 */
package mobi.zendanix.judge.pay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.widget.TextView;

public class DashedLineView extends TextView {

	private Path path;// 路径
	private Paint paint;

	public DashedLineView(Context context, int lineColor, int lineWidth) {
		super(context);
		path = new Path();

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Style.STROKE);

		paint.setColor(lineColor);
		paint.setStrokeWidth(lineWidth);
		// Draws 25 px dashes with 8 px gaps, repeated, starting 1 px into the pattern.
		PathEffect effects = new DashPathEffect(new float[] { 25, 8, 25, 8 },
				1);
		paint.setPathEffect(effects);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Vertical dashed line through the horizontal center
		path.reset();
		path.moveTo(this.getWidth() / 2, 0);
		path.lineTo(this.getWidth() / 2, this.getHeight());
		canvas.drawPath(path, paint);
	}
}
