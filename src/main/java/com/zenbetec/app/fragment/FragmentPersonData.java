/*
 * Registers with PersonInfoActivity in onCreate, then fills a vertical layout with text rows
 * whenever it has both a view and data. Data may arrive before or after the view. setData and
 * onCreateView both call show(), which returns until the other half exists. Each show() clears the
 * rows first, so new data replaces the old rows.
 */
package com.zenbetec.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetec.app.activity.PersonInfoActivity;
import com.zenbetec.app.entity.PersonPortDataEntity;
import com.zenbetec.app.model.IntentPersonData;

import java.util.List;

/**
 * A profile's data tab: one "label: value" row for each of the person's title, hospital and
 * department, as the profile hands them on through IntentPersonData.
 */
public class FragmentPersonData extends Fragment implements IntentPersonData {
	private LinearLayout rows;
	private List<PersonPortDataEntity> data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// After super, the host gets this fragment as its data receiver. The host must be
		// PersonInfoActivity, or the cast throws.
		super.onCreate(savedInstanceState);
		((PersonInfoActivity) getActivity()).setIntentPersonData(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rows = new LinearLayout(getActivity());
		rows.setOrientation(LinearLayout.VERTICAL);
		show();
		return rows;
	}

	@Override
	public void setData(List<PersonPortDataEntity> data) {
		// Kept so that a view created later can still show it.
		this.data = data;
		show();
	}

	private void show() {
		if (rows == null || data == null) {
			return;
		}
		rows.removeAllViews();
		// 12 dp in pixels; at a density of 2.0 the padding is 24 px.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		for (PersonPortDataEntity e : data) {
			TextView row = new TextView(getActivity());
			// A null name shows as an empty value after the full-width colon.
			row.setText(e.getType() + "：" + (e.getName() == null ? "" : e.getName()));
			row.setPadding(pad, pad, pad, pad);
			rows.addView(row);
		}
	}
}
