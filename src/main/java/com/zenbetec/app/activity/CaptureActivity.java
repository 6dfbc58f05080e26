/*
 * Streams camera preview frames into a ZXing QR decoder and acts on the first frame that decodes.
 * The camera is opened in onResume and released in onPause; the surface callback attaches the
 * preview to the view only while a camera is held. onPreviewFrame reads the preview size, calls
 * decode, and on a hit sets done, opens a profile or shows the text, and finishes.
 */
package com.zenbetec.app.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenbetec.app.R;
import com.zenbetec.app.util.SharedPreferencesManager;

/**
 * The QR scanner: it reads the camera's preview frames until one holds a code. A profile code
 * from MyCodeActivity opens that profile; any other code is shown as text.
 */
public class CaptureActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
	private Camera camera;
	private SurfaceView preview;
	/**
	 * Set on the first decoded frame so frames still arriving before the screen closes are
	 * ignored.
	 */
	private boolean done;

	@Override
	void initView() {
		setContentView(R.layout.capture);
		preview = (SurfaceView) findViewById(R.id.scroll_view);
	}

	@Override
	void initData() {
		preview.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (RuntimeException e) {
			// Left null when opening fails, so onPause and surfaceCreated skip the camera.
			camera = null;
			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is removed before stopping and releasing, so no frame is delivered for
			// a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (done || data == null) {
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text = decode(data, size.width, size.height);
		if (text == null) {
			return;
		}
		done = true;
		// The rest of a prefixed code is the user id: CODE_PREFIX followed by "42" opens user
		// "42".
		if (text.startsWith(MyCodeActivity.CODE_PREFIX)) {
			Intent intent = new Intent(this, PersonInfoActivity.class);
			intent.putExtra("user_id", text.substring(MyCodeActivity.CODE_PREFIX.length()));
			intent.putExtra("current_user_id", SharedPreferencesManager.getPreferenceUserId(this));
			startActivity(intent);
		} else {
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		}
		finish();
	}

	/** The text of the QR code in a frame whose first width*height bytes are its brightness. */
	static String decode(byte[] yuv, int width, int height) {
		try {
			// The whole frame is the crop area and is not mirrored; only the luminance plane is
			// read.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (camera != null) {
				camera.setPreviewDisplay(holder);
			}
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
