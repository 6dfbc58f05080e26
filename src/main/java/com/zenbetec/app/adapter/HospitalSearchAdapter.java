/*
 * Lists hospital names from one search result entity in built-in one-line text rows. setList swaps
 * the entity and refreshes the list. getCount treats a null entity or null data as zero rows, and
 * the list asks getItem and getView only for positions under that count.
 */
package com.zenbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbetec.app.entity.HospitalSearchEntity;

/**
 * The hospitals a name search found, one name a row; none while the entity or its data is null.
 */
public class HospitalSearchAdapter extends BaseAdapter {
	private Context context;
	private HospitalSearchEntity entity;

	public HospitalSearchAdapter(Context context, HospitalSearchEntity entity) {
		this.context = context;
		this.entity = entity;
	}

	/**
	 * Replaces the whole result. notifyDataSetChanged makes the list read getCount and getView
	 * again.
	 */
	public void setList(HospitalSearchEntity entity) {
		this.entity = entity;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entity == null || entity.getData() == null ? 0 : entity.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return entity.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not stay with a hospital across setList.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// The root of simple_list_item_1 is a TextView, which is why the view is cast straight
			// to TextView before its text is set.
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) view).setText(entity.getData().get(position).getHis_name());
		return view;
	}
}
