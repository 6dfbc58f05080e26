/*
 * Shows each department item's mode string in a one-line text row, reading straight from the list
 * it was given. A null list counts as empty.
 */
package com.zenbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbetec.app.entity.ProfressEntity;

import java.util.List;

/**
 * The departments, one name a row.
 */
public class ProfessAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference, so changes the caller makes to this list show once notifyDataSetChanged
	 * runs.
	 */
	private List<ProfressEntity.ProfressItem> items;

	public ProfessAdapter(Context context, List<ProfressEntity.ProfressItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, not anything stored on the item.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// The root of simple_list_item_1 is a TextView, so getView casts it directly and puts
			// the mode in it.
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) view).setText(items.get(position).getMode());
		return view;
	}
}
