/*
 * Loads image files packed as Java class resources next to this class and wraps them as a Bitmap
 * or a Drawable. Every method goes through getBitmap, so a missing resource or undecodable data
 * gives null rather than an exception.
 */
package mobi.zendanix.integrate.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.InputStream;

import mobi.zendanix.integrate.util.DebugLog;

/**
 * 读取SDK自带的图片资源（与本类打包在一起）
 */
public class ResourceLoader {

	public static Bitmap getBitmap(String name) {
		// A name without a leading slash is resolved relative to this class's package.
		InputStream in = ResourceLoader.class.getResourceAsStream(name);
		if (in == null) {
			DebugLog.logDebug("resource not found: " + name);
			return null;
		}
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	public static Bitmap loadImage(String name) {
		return getBitmap(name);
	}

	public static Drawable loadDrawable(String name) {
		Bitmap bitmap = getBitmap(name);
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}

	public static Drawable loadNinePatch(String name) {
		Bitmap bitmap = getBitmap(name);
		// Builds a NinePatchDrawable only when the bitmap carries a valid nine-patch chunk, and
		// otherwise falls back to a plain BitmapDrawable.
		if (bitmap != null && NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
			return new NinePatchDrawable(bitmap, bitmap.getNinePatchChunk(), new Rect(), name);
		}
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}
}
