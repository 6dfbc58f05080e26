/*
 * Writes a picture of one solid colour as a JPEG into the public DCIM Camera folder and returns
 * the file.
 */
package com.zenbetec.app.host;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/** Pictures on the device, as its camera leaves them. */
public class Pictures {
	public static File take(String name, int width, int height, int color) throws Exception {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		dir.mkdirs();
		File f = new File(dir, name);
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Shifts the modified time by the name's hash modulo 1000. The remainder can be negative,
		// so the shift is up to 999 ms either way, and it is the same each time for a given name.
		f.setLastModified(System.currentTimeMillis() + name.hashCode() % 1000);
		return f;
	}

	public static File take(String name) throws Exception {
		// The default picture is 400 by 300 and blue.
		return take(name, 400, 300, Color.BLUE);
	}
}
