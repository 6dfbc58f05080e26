/*
 * Builds the "me" tab and refreshes it from stored preferences. A refresh happens on every resume
 * and whenever MainActivity, through CommandinfoListener, reports that the tab was opened. show()
 * reads the stored user JSON for the name and avatar and sets the fans badge from the stored fans
 * count. It then hands the menu adapter the sum of four stored counts. A FANS push shows the badge
 * at once, and opening the fans list hides it.
 */
package com.zenbetec.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.readystatesoftware.viewbadger.BadgeView;
import com.squareup.picasso.Picasso;
import com.zenbetec.app.R;
import com.zenbetec.app.activity.AttentionListActivity;
import com.zenbetec.app.activity.FansActivity;
import com.zenbetec.app.activity.MainActivity;
import com.zenbetec.app.activity.MySaidActivity;
import com.zenbetec.app.activity.PersonInfoActivity;
import com.zenbetec.app.activity.SetActivity;
import com.zenbetec.app.adapter.PersonInfoAdapter;
import com.zenbetec.app.entity.LogEntity;
import com.zenbetec.app.model.CommandinfoListener;
import com.zenbetec.app.util.SharedPreferencesManager;
import com.zenbetec.app.view.slide.IntentUtils;

/**
 * The main screen's "me" tab: my name and picture, my saids, who I follow, my fans (with a badge
 * once a FANS push came), the menu of PersonInfoAdapter and the settings.
 */
public class FragmentMyinfo extends Fragment implements CommandinfoListener, View.OnClickListener {
	/**
	 * Each row is {icon, label} in display order. Row 0 pairs defaultuserphoto with mydata and row
	 * 5 pairs moments with invit. The array goes to PersonInfoAdapter as it is.
	 */
	private static final int[][] MENU = { { R.mipmap.defaultuserphoto, R.string.mydata }, { R.mipmap.reply, R.string.messagecenter },
			{ R.mipmap.follow_bg, R.string.addfriendtitle }, { R.mipmap.favorites, R.string.mycollection },
			{ R.mipmap.report, R.string.feed }, { R.mipmap.moments, R.string.invit } };
	private ImageView photo;
	private TextView text_name;
	private BadgeView fansBadge;
	private PersonInfoAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// After inflating, the fragment registers as MainActivity's CommandinfoListener by casting
		// its host. The host must therefore be MainActivity, or the cast throws.
		View v = inflater.inflate(R.layout.myinfo, container, false);
		((MainActivity) getActivity()).setCommandinfoListener(this);
		((TextView) v.findViewById(R.id.titlename)).setText(R.string.mine);
		v.findViewById(R.id.img_close_log).setVisibility(View.GONE);
		photo = (ImageView) v.findViewById(R.id.photo);
		text_name = (TextView) v.findViewById(R.id.text_name);
		// All five rows share onClick, which tells them apart by view id.
		for (int id : new int[] { R.id.header_layout, R.id.mysaidlayout, R.id.attenlayout, R.id.fanslayout, R.id.setlayout }) {
			v.findViewById(id).setOnClickListener(this);
		}
		LinearLayout fanslayout = (LinearLayout) v.findViewById(R.id.fanslayout);
		// The badge is attached to the first child of the fans row, so that row must have a child.
		fansBadge = new BadgeView(getActivity(), fanslayout.getChildAt(0));
		fansBadge.setBackgroundResource(R.mipmap.point__s);
		// The badge, the adapter and photo are all set only here, so show() and execute depend on
		// this having run.
		adapter = new PersonInfoAdapter(getActivity(), MENU);
		((ListView) v.findViewById(R.id.hos_list)).setAdapter(adapter);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Values are read fresh from preferences each time, so name, avatar and counts changed in
		// other screens show on return.
		show();
	}

	/** Code 0 is a push (its content type in result); code 1 is this tab being opened. */
	@Override
	public void execute(int requestcode, String result) {
		// The fansBadge check covers a push that arrives before onCreateView has built the badge.
		if (requestcode == 0 && "FANS".equals(result) && fansBadge != null) {
			fansBadge.show();
		} else if (requestcode == 1) {
			show();
		}
	}

	private void show() {
		// photo is null until onCreateView runs, so an early call does nothing instead of touching
		// unbuilt views.
		if (photo == null) {
			return;
		}
		String json = SharedPreferencesManager.getPreferenceUserData(getActivity());
		// With no stored JSON the user is null, and the name and avatar keep whatever they already
		// show.
		LogEntity user = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, LogEntity.class);
		if (user != null && user.getData() != null) {
			text_name.setText(user.getData().getUser_name());
			// The avatar loads only when the stored user has a non-empty save URL; otherwise the
			// layout's image stays.
			if (user.getData().getUser_avatar_src() != null && !TextUtils.isEmpty(user.getData().getUser_avatar_src().getAttach_save_url())) {
				Picasso.with(getActivity()).load(user.getData().getUser_avatar_src().getAttach_save_url())
						.placeholder(R.mipmap.defaultuserphoto).into(photo);
			}
		}
		// Any stored fans count above zero shows the badge, so a badge hidden by a tap comes back
		// on the next refresh while that count is still positive.
		if (SharedPreferencesManager.getPreferenceFans(getActivity()) > 0) {
			fansBadge.show();
		} else {
			fansBadge.hide();
		}
		// Example: stored values of 2, 1, 0 and 3 give the adapter 6.
		adapter.setCount(SharedPreferencesManager.getPreferenceCommCount(getActivity()) + SharedPreferencesManager.getPreferenceRepost(getActivity())
				+ SharedPreferencesManager.getPreferenceDigg(getActivity()) + SharedPreferencesManager.getPreferenceOther(getActivity()));
	}

	@Override
	public void onClick(View v) {
		// Read on every tap but used only by the header branch, which passes the same id as both
		// user_id and current_user_id.
		String me = SharedPreferencesManager.getPreferenceUserId(getActivity());
		switch (v.getId()) {
		case R.id.header_layout:
			Intent person = new Intent(getActivity(), PersonInfoActivity.class);
			person.putExtra("user_id", me);
			person.putExtra("current_user_id", me);
			IntentUtils.startPreviewActivity(getActivity(), person);
			break;
		case R.id.mysaidlayout:
			IntentUtils.startPreviewActivity(getActivity(), new Intent(getActivity(), MySaidActivity.class));
			break;
		case R.id.attenlayout:
			IntentUtils.startPreviewActivity(getActivity(), new Intent(getActivity(), AttentionListActivity.class));
			break;
		case R.id.fanslayout:
			// Only the badge is hidden here; the stored fans count is left as it is.
			fansBadge.hide();
			IntentUtils.startPreviewActivity(getActivity(), new Intent(getActivity(), FansActivity.class));
			break;
		case R.id.setlayout:
			// MainActivity hears SetActivity's log out in onActivityResult.
			new IntentUtils(100);
			IntentUtils.startPreviewActivity(getActivity(), new Intent(getActivity(), SetActivity.class));
			break;
		}
	}
}
