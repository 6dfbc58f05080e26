package com.zenbetec.app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One row of text a name: provinces, cities, districts or hospitals.
 */
public class HospitalAdapter extends ArrayAdapter<String> {
	public HospitalAdapter(Context context, List<String> names) {
		super(context, android.R.layout.simple_list_item_1, names);
	}
}
