/*
 * Html calls getDrawable once for each img source. A cached file is decoded at once; otherwise a
 * placeholder drawable is returned and a new thread downloads the bytes and writes the cache file.
 * The thread then posts the bitmap to the main thread. There the placeholder takes the bitmap and
 * its size, and the TextView's text is set again so it lays out with the real size.
 */
package com.zenbetec.app.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import com.zenbetec.app.util.Common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Pictures in a said's text. Each is fetched in the background and kept at external
 * storage/package/md5(url).ext, where a tap on the picture finds it (MyTagHandler); the text is
 * drawn again once it has arrived.
 */
public class MyImageGetter implements Html.ImageGetter {
	private final Context context;
	private final TextView textView;

	public MyImageGetter(Context context, TextView textView) {
		this.context = context;
		this.textView = textView;
	}

	@Override
	public Drawable getDrawable(final String source) {
		// Html gets this object in every case, and a finished download fills this same object
		// later.
		final LateDrawable drawable = new LateDrawable();
		final File file = savedFile(source);
		// A file that exists but fails to decode gives a null bitmap, which set ignores, so the
		// drawable stays empty at zero size.
		if (file.exists()) {
			drawable.set(BitmapFactory.decodeFile(file.getPath()));
			return drawable;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(source).openStream();
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					byte[] b = new byte[4096];
					// read returns -1 at the end, and the > 0 test also stops on a zero-length
					// read.
					for (int n; (n = in.read(b)) > 0;) {
						buf.write(b, 0, n);
					}
					in.close();
					// Creates the package folder on first use. If it cannot be made, opening the
					// file throws and the catch ends this thread.
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					out.write(buf.toByteArray());
					out.close();
					// Decoded from the buffer already in memory, so the cache file is not read
					// back.
					final Bitmap bitmap = BitmapFactory.decodeByteArray(buf.toByteArray(), 0, buf.size());
					// View changes must run on the main thread, so setting the bitmap and
					// redrawing are posted there.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							drawable.set(bitmap);
							// Setting the same text again makes the TextView lay out its spans
							// anew, now with the drawable's real bounds.
							textView.setText(textView.getText());
						}
					});
				} catch (Exception e) {
					// Any network, file or decode failure ends here, and the drawable stays empty.
					e.printStackTrace();
				}
			}
		}).start();
		return drawable;
	}

	private File savedFile(String url) {
		// The extension is whatever follows the URL's last dot. "a/b.png" gives "png", while
		// "a/b.jpg?s=1" gives "jpg?s=1".
		String[] parts = url.split("\\.");
		return new File(Environment.getExternalStorageDirectory() + "/" + context.getPackageName(),
				Common.md5(url) + "." + parts[parts.length - 1]);
	}

	/**
	 * Starts with no bitmap and zero bounds, so it draws nothing until set supplies a bitmap.
	 */
	private class LateDrawable extends BitmapDrawable {
		private Drawable picture;

		void set(Bitmap bitmap) {
			if (bitmap != null) {
				picture = new BitmapDrawable(context.getResources(), bitmap);
				picture.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				// Both drawables get the bitmap's pixel size. A 400×300 bitmap gives bounds from
				// 0,0 to 400,300, so the text reserves that room.
				setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			}
		}

		@Override
		public void draw(Canvas canvas) {
			if (picture != null) {
				picture.draw(canvas);
			}
		}
	}
}
