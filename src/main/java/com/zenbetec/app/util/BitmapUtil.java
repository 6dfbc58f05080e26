package com.zenbetec.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/** Picture files turned into upload bytes. */
public class BitmapUtil {
	private static final int MAX_SIDE = 1280;

	/**
	 * The picture at path, scaled down by powers of two until neither side is over 1280 pixels,
	 * as JPEG bytes; null when the file is not a picture.
	 */
	public static byte[] bitmapToString(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		int sample = 1;
		while (Math.max(width, height) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		bitmap.recycle();
		return out.toByteArray();
	}
}
