/*
 * Shows a list of picture addresses in a swipeable pager with a "current/total" counter. initData
 * splits the extra into urls, which both the pager adapter and the page listener read; each page
 * is a fresh ImageView filled by Picasso and removed again when the pager drops it.
 */
package com.zenbetec.app.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenbetec.app.R;

/**
 * Pictures full screen, one a page: the comma-joined "image_urls", opening at "position". A tap
 * closes it.
 */
public class BrowerImgActivity extends BaseActivity {
	private ViewPager view_pager;
	private TextView text;
	private String[] urls;

	@Override
	void initView() {
		setContentView(R.layout.browerimg);
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		text = (TextView) findViewById(R.id.text);
	}

	@Override
	void initData() {
		String joined = getIntent().getStringExtra("image_urls");
		// A missing or empty extra gives zero pages; "a,b," gives two, since split drops trailing
		// empty strings.
		urls = joined == null || joined.length() == 0 ? new String[0] : joined.split(",");
		view_pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The page view is itself the key object instantiateItem returns.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(BrowerImgActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				Picasso.with(BrowerImgActivity.this).load(urls[position]).placeholder(R.mipmap.defaultuserphoto).into(image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		view_pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The counter is 1-based: page index 0 of 3 shows "1/3".
				text.setText((position + 1) + "/" + urls.length);
			}
		});
		int position = getIntent().getIntExtra("position", 0);
		view_pager.setCurrentItem(position);
		// Set here as well, because opening on the first page changes no page and so never
		// triggers onPageSelected.
		text.setText((position + 1) + "/" + urls.length);
	}
}
