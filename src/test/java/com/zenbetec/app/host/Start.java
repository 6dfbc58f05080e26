/*
 * Runs the app from its launcher against the replacement server and reads one command per line
 * from standard input, printing the screen after each command. Blank lines and lines starting with
 * # are skipped, and quit ends the loop. An error thrown by a command is printed after a "!" and
 * the loop carries on. After each command it prints, then clears, the intents the app sent outside
 * itself. push is also called from tests to deliver a push message.
 */
package com.zenbetec.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.View;

import com.zenbetec.app.activity.MainActivity;
import com.zenbetec.app.util.Constant;
import com.zenbetec.device.AddressBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * The start: the app under Robolectric from its launcher, against the replacement server, driven
 * by one command a line on standard input (see the README). It prints the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		Host host = new Host();
		// Registers the AddressBook provider under the contacts authority before the launch, so
		// the contact command and the app's contact queries both reach it.
		Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
		host.launch();
		// The app's clock moves on with the user's: before each command, the time that has passed
		// since the start is caught up, so that delayed work that is due runs.
		long began = System.currentTimeMillis() - SystemClock.uptimeMillis();
		System.out.println(host.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			// Splits into at most three words, so the third keeps the rest of the line: "type
			// edit_psw a b" gives type, edit_psw and "a b".
			String[] w = line.trim().split("\\s+", 3);
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			try {
				if (w[0].equals("quit")) {
					break;
				}
				// How far the looper's clock trails the wall clock. For example, five seconds
				// spent waiting for input with the looper at rest leaves about 5000 ms to idle
				// through.
				long behind = System.currentTimeMillis() - began - SystemClock.uptimeMillis();
				if (behind > 0) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind));
				}
				run(host, w);
			} catch (Throwable e) {
				System.out.println("! " + e);
			}
			// sentOut collects intents across every step the command took, so each intent is
			// printed once and then cleared.
			for (Intent sent : host.sentOut) {
				System.out.println("-- sent out of the app: " + sent.getAction() + (sent.getData() == null ? "" : " " + sent.getData())
						+ (sent.getType() == null ? "" : " " + sent.getType()));
			}
			host.sentOut.clear();
			System.out.println(host.screen());
		}
	}

	private static void run(Host host, String[] w) throws Exception {
		switch (w[0]) {
		case "click":
			// The optional third word picks the n-th match, counting from 1.
			host.click(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1);
			break;
		case "type":
			host.type(w[1], w.length > 2 ? w[2] : "");
			break;
		case "row":
			host.row(w[1], Integer.parseInt(w[2]));
			break;
		case "back":
			host.back();
			break;
		case "wait":
		case "screen":
			host.settle();
			break;
		case "shot":
			View root = host.current().getWindow().getDecorView();
			// The size is at least 1 by 1, because createBitmap rejects zero and the decor view
			// may not be laid out yet.
			Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(b));
			FileOutputStream out = new FileOutputStream(w[1]);
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			break;
		case "photo":
			// line joins the second and third words again, so a path with spaces survives the
			// three-way split; a run of spaces comes back as one.
			File src = new File(line(w));
			File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
			dir.mkdirs();
			// Copies the file into DCIM/Camera under its own name, replacing a file already there.
			Files.copy(src.toPath(), new File(dir, src.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			break;
		case "contact":
			ContentValues v = new ContentValues();
			v.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, w[1]);
			v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, w[2]);
			RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, v);
			break;
		case "camera":
			camera(host.current(), ImageIO.read(new File(line(w))));
			host.settle();
			break;
		case "push":
			push(w[1], w.length > 2 ? w[2] : "");
			host.settle();
			break;
		default:
			System.out.println("! commands: click ID [N], type ID TEXT, row ID N, back, wait, shot FILE.png, screen, quit, "
					+ "photo PATH, contact NAME NUMBER, camera PATH, push CONTENT_TYPE TEXT");
		}
	}

	private static String line(String[] w) {
		return w.length > 2 ? w[1] + " " + w[2] : w[1];
	}

	/**
	 * Shows the open camera a picture: its brightness, as the preview frame's Y plane, fitted
	 * inside the frame with its proportions kept, on white.
	 */
	public static void camera(Activity a, BufferedImage img) throws Exception {
		// Reads the activity's field named camera by reflection, so the current activity must
		// declare that field and must have the camera open.
		Field f = a.getClass().getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(a);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// One scale serves both axes, the smaller fit. A 640x480 preview and a 1280x720 image give
		// min(0.5, 0.667) = 0.5, so the image fills 640x360 and top is (480-360)/2 = 60 white
		// rows.
		double scale = Math.min((double) size.width / img.getWidth(), (double) size.height / img.getHeight());
		int left = (int) (size.width - img.getWidth() * scale) / 2, top = (int) (size.height - img.getHeight() * scale) / 2;
		// The buffer is sized for a 4:2:0 frame: width*height luma bytes plus half as many again.
		// Only the luma plane is filled, and the rest stays zero.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Looks up the nearest source pixel. Outside the fitted area the offsets are out
				// of range, and the in test rejects them through x >= left, y >= top and the image
				// bounds.
				int ix = (int) ((x - left) / scale), iy = (int) ((y - top) / scale);
				boolean in = x >= left && y >= top && ix < img.getWidth() && iy < img.getHeight();
				int rgb = in ? img.getRGB(ix, iy) : 0xffffff;
				// Luma from the 299/587/114 per-thousand weights: white gives 255, which is stored
				// as the signed byte -1.
				frame[y * size.width + x] = (byte) ((((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
	}

	/** A push message, as the push service's receiver broadcasts it to the app. */
	public static void push(String type, String text) {
		// Sends the message twice: once on MainActivity's action with its message and type extras,
		// and once on the Constant action with type and message extras.
		Intent main = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
		main.putExtra(MainActivity.KEY_MESSAGE, text);
		main.putExtra(MainActivity.KEY_EXTRAS1, type);
		RuntimeEnvironment.getApplication().sendBroadcast(main);
		Intent au = new Intent(Constant.MESSAGE_RECEIVED_TYPE);
		au.putExtra("type", type);
		au.putExtra("message", text);
		RuntimeEnvironment.getApplication().sendBroadcast(au);
	}
}
