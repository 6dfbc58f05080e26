/*
 * Gathers the .jpg, .jpeg and .png files under the public camera and pictures folders, shows them
 * as a grid of thumbnails and hands the caller the chosen paths. initData reads the mode from the
 * intent, fills pictures by walking both folders and sorting them, then binds the grid. A tap
 * either toggles a path in chosen or, in crop mode, goes straight to returnCrop. The tap handler,
 * the adapter (which frames chosen cells) and onClick (which returns the list) all share chosen.
 */
package com.wq.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zenbetec.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The picture picker: the pictures in the device's camera and picture folders, newest first. It
 * returns up to "max_chose_count" paths as "data"; with "crop" a tapped picture is cut to a
 * centred square of crop_image_w x crop_image_h, saved, and returned as "crop_path" and in "data".
 */
public class MediaChoseActivity extends MyBaseActivity implements View.OnClickListener {
	/**
	 * Grid positions index this list directly, so its order is the display order: folder-walk
	 * order first, then reordered by date in initData.
	 */
	private final List<File> pictures = new ArrayList<File>();
	/**
	 * Absolute paths in tap order; in multi-pick mode its size never goes past max, and after a
	 * crop it holds only the saved crop file.
	 */
	private final ArrayList<String> chosen = new ArrayList<String>();
	private GridView grid;
	private ImageView rightimg;
	private boolean crop;
	private int max;

	@Override
	void initView() {
		setContentView(R.layout.mediachose, R.layout.title_layout2);
		grid = (GridView) findViewById(R.id.mygridView);
		rightimg = (ImageView) findViewById(R.id.rightimg);
		findViewById(R.id.img_close_log).setOnClickListener(this);
		rightimg.setOnClickListener(this);
	}

	@Override
	void initData() {
		crop = getIntent().getBooleanExtra("crop", false);
		// Without the extras the screen is a single-pick, non-crop picker.
		max = getIntent().getIntExtra("max_chose_count", 1);
		((TextView) findViewById(R.id.titlename)).setText(chosen.size() + "/" + max);
		rightimg.setImageResource(R.mipmap.confirmb);
		// The confirm button is hidden in crop mode because a tap itself ends the screen there.
		rightimg.setVisibility(crop ? View.GONE : View.VISIBLE);
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		// Collections.sort is stable, so files with equal times keep the name order collect gave
		// them.
		Collections.sort(pictures, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// Arguments are swapped to sort newest first: files modified at 200 and 100 come
				// out as 200, 100; Long.compare avoids the overflow a subtraction could hit.
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = pictures.get(position).getAbsolutePath();
				if (crop) {
					returnCrop(path);
				} else if (chosen.contains(path)) {
					chosen.remove(path);
				} else if (chosen.size() < max) {
					chosen.add(path);
				}
				((TextView) findViewById(R.id.titlename)).setText(chosen.size() + "/" + max);
				// The bright confirm icon appears only while something is chosen.
				rightimg.setImageResource(chosen.isEmpty() ? R.mipmap.confirmb : R.mipmap.confirm);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Depth-first walk; a null folder or one that cannot be listed adds nothing.
	 */
	private void collect(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		// Sorting by path makes the walk order independent of how the file system lists entries.
		Arrays.sort(files);
		for (File f : files) {
			// Lower-casing makes the extension test case-insensitive, so "IMG.JPG" matches.
			String name = f.getName().toLowerCase();
			if (f.isDirectory()) {
				collect(f);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				pictures.add(f);
			}
		}
	}

	private void returnCrop(String path) {
		int w = getIntent().getIntExtra("crop_image_w", 240), h = getIntent().getIntExtra("crop_image_h", 240);
		Bitmap src = BitmapFactory.decodeFile(path);
		if (src == null) {
			Toast.makeText(this, R.string.putfail, Toast.LENGTH_SHORT).show();
			return;
		}
		// Cuts the largest centred square: a 4000x3000 picture gives side 3000 at x offset 500, y
		// offset 0.
		int side = Math.min(src.getWidth(), src.getHeight());
		Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
		// Scaled to w x h whatever their ratio; both default to 240.
		Bitmap out = Bitmap.createScaledBitmap(square, w, h, true);
		try {
			// The timestamp keeps each crop's name distinct in the cache folder.
			File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream fos = new FileOutputStream(file);
			out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
			// Clearing first makes the crop the only path returned in "data".
			chosen.clear();
			chosen.add(file.getAbsolutePath());
			Intent data = new Intent();
			data.putExtra("crop_path", file.getAbsolutePath());
			data.putStringArrayListExtra("data", chosen);
			setResult(RESULT_OK, data);
			finish();
		} catch (Exception e) {
			// On failure the picker stays open so another picture can be tried.
			Toast.makeText(this, R.string.putfail, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// A result is set only for confirm with at least one choice; the close button or an empty
		// list finishes with no result set.
		if (v.getId() == R.id.rightimg && !chosen.isEmpty()) {
			Intent data = new Intent();
			data.putStringArrayListExtra("data", chosen);
			setResult(RESULT_OK, data);
		}
		finish();
	}

	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public Object getItem(int position) {
			return pictures.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ImageView image = view == null ? new ImageView(MediaChoseActivity.this) : (ImageView) view;
			// 100 dp in pixels: at density 2 each cell is 200 px square.
			int side = (int) (100 * getResources().getDisplayMetrics().density);
			image.setLayoutParams(new AbsListView.LayoutParams(side, side));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A chosen cell is inset by side/12 (16 px for a 200 px cell), letting the background
			// colour show as a frame.
			int pad = chosen.contains(pictures.get(position).getAbsolutePath()) ? side / 12 : 0;
			image.setPadding(pad, pad, pad, pad);
			image.setBackgroundColor(getResources().getColor(R.color.dark_primary_color));
			Picasso.with(MediaChoseActivity.this).load(pictures.get(position)).resize(side, side).centerCrop().into(image);
			return image;
		}
	};
}
