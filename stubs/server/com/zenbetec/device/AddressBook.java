/*
 * Stand-in for the device's address book, which Robolectric does not have: a contacts provider
 * that keeps names and numbers in memory and answers the phone-number query that the app makes.
 */
package com.zenbetec.device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

public class AddressBook extends ContentProvider {
	private final List<String[]> entries = new ArrayList<String[]>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		String[] columns = projection != null ? projection : new String[] { Phone.DISPLAY_NAME, Phone.NUMBER };
		MatrixCursor c = new MatrixCursor(columns);
		for (String[] e : entries) {
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				row[i] = Phone.NUMBER.equals(columns[i]) ? e[1] : Phone.DISPLAY_NAME.equals(columns[i]) ? e[0] : null;
			}
			c.addRow(row);
		}
		return c;
	}

	/** Adds a contact: its DISPLAY_NAME and NUMBER. */
	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		entries.add(new String[] { values.getAsString(Phone.DISPLAY_NAME), values.getAsString(Phone.NUMBER) });
		return Uri.withAppendedPath(uri, String.valueOf(entries.size()));
	}

	@Override
	public String getType(Uri uri) {
		return Phone.CONTENT_ITEM_TYPE;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
