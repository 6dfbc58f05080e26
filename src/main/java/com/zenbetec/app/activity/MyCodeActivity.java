/*
 * Builds the current user's QR code from CODE_PREFIX and the stored user id and shows it with the
 * stored name and avatar. initData parses the saved user JSON with Gson for the header, then
 * renders the code through encode, which turns ZXing's bit matrix into a bitmap.
 */
package com.zenbetec.app.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.squareup.picasso.Picasso;
import com.zenbetec.app.R;
import com.zenbetec.app.entity.LogEntity;
import com.zenbetec.app.util.SharedPreferencesManager;

/**
 * My QR code: it names my profile, which CaptureActivity opens.
 */
public class MyCodeActivity extends BaseActivity implements View.OnClickListener {
	/** What a profile code says before the user id. */
	public static final String CODE_PREFIX = "xm://user/";
	private ImageView img, photo, img_close_log;
	private TextView titlename, text_name;

	@Override
	void initView() {
		setContentView(R.layout.mycode, R.layout.title_layout1);
		img = (ImageView) findViewById(R.id.img);
		photo = (ImageView) findViewById(R.id.photo);
		img_close_log = (ImageView) findViewById(R.id.img_close_log);
		titlename = (TextView) findViewById(R.id.titlename);
		text_name = (TextView) findViewById(R.id.text_name);
		img_close_log.setOnClickListener(this);
	}

	@Override
	void initData() {
		titlename.setText(getResources().getString(R.string.mydata));
		String json = SharedPreferencesManager.getPreferenceUserData(this);
		// An empty saved string means no user object; name and avatar are then left as the layout
		// has them.
		LogEntity user = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, LogEntity.class);
		if (user != null && user.getData() != null) {
			text_name.setText(user.getData().getUser_name());
			if (user.getData().getUser_avatar_src() != null) {
				Picasso.with(this).load(user.getData().getUser_avatar_src().getAttach_save_url()).placeholder(R.mipmap.defaultuserphoto).into(photo);
			}
		}
		try {
			// 480 is the side of the square bitmap in pixels; a WriterException leaves the image
			// empty.
			img.setImageBitmap(encode(CODE_PREFIX + SharedPreferencesManager.getPreferenceUserId(this), 480));
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the matrix row by row into a flat pixel array, a set module black and the rest white:
	 * for size 480 the module at x 3, y 2 lands at index 2*480+3 = 963.
	 */
	static Bitmap encode(String text, int size) throws WriterException {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
		int[] pixels = new int[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				pixels[y * size + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
