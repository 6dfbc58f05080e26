/*
 * Reads distinct province, city, district and hospital names from the rank3_hospital table, for
 * choices made step by step: provinces, then the cities of a province, then the districts or
 * hospitals of a province and city. The constructor opens the database through DBHelper, which
 * creates or upgrades it when needed. Every query shares that one handle, so closeDB must be the
 * last call.
 */
package com.zenbetec.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class HospitalDB implements Info<String> {
	private DBHelper dbHelper;
	private SQLiteDatabase db;
	private Cursor cur;

	public HospitalDB(Context context) {
		dbHelper = new DBHelper(context);
		// This runs on the calling thread, so the first open also runs the whole asset script on
		// that thread.
		db = dbHelper.getWritableDatabase();// 创建表的方法，如果表已存在则不会操作

	}

	/**
	 * Closes both the helper and the handle it returned; no query method may be called after this.
	 */
	public void closeDB() {
		if (dbHelper != null) {
			dbHelper.close();
		}
		if (db != null) {
			db.close();
		}
	}

	@Override
	public void create(String attJid) {
	}

	@Override
	public Cursor find(String infoid) {
		return null;
	}

	@Override
	public Cursor list() {
		return null;
	}

	@Override
	public void Update(String attmobile, String attname) {

	}

	/**
	 * Each query returns a new list, which is empty when no row matches, and closes its cursor
	 * before returning.
	 */
	public List<String> getProvince() {
		String sql = "select distinct his_province from rank3_hospital";
		Cursor cursor = db.rawQuery(sql, null);
		List<String> infoItems = new ArrayList<>();
		while (cursor.moveToNext()) {
			String his_province = cursor.getString(cursor.getColumnIndex("his_province"));
			infoItems.add(his_province);
		}
		cursor.close();
		return infoItems;
	}

	public List<String> getArea(String his_province, String his_city) {
		String sql = "select distinct his_district from rank3_hospital where his_province=? and his_city=?";
		// String.valueOf turns a null argument into the text "null", which is bound as an ordinary
		// value, so only rows holding that exact text would match.
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(his_province), String.valueOf(his_city) });
		List<String> infoItems = new ArrayList<>();
		while (cursor.moveToNext()) {
			String his_district = cursor.getString(cursor.getColumnIndex("his_district"));
			infoItems.add(his_district);
		}
		cursor.close();
		return infoItems;
	}

	public List<String> getCitys(String his_province) {
		String sql = "select distinct his_city from rank3_hospital where his_province=?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(his_province) });
		List<String> infoItems = new ArrayList<>();
		while (cursor.moveToNext()) {
			String his_city = cursor.getString(cursor.getColumnIndex("his_city"));
			infoItems.add(his_city);
		}
		cursor.close();
		return infoItems;
	}

	/**
	 * Unlike getHospitalName, this does not filter by district, so hospital names from every
	 * district of the city come back.
	 */
	public List<String> getHospital(String his_province, String his_city) {
		String sql = "select distinct his_name from rank3_hospital where his_province=? and his_city=?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(his_province), String.valueOf(his_city) });
		List<String> infoItems = new ArrayList<>();
		while (cursor.moveToNext()) {
			String his_name = cursor.getString(cursor.getColumnIndex("his_name"));
			infoItems.add(his_name);
		}
		cursor.close();
		return infoItems;
	}

	public List<String> getHospitalName(String his_province, String his_city, String his_district) {
		String sql = "select distinct his_name from rank3_hospital where his_province=? and his_city=? and his_district=?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(his_province), String.valueOf(his_city),
				String.valueOf(his_district) });
		List<String> infoItems = new ArrayList<>();
		while (cursor.moveToNext()) {
			String his_name = cursor.getString(cursor.getColumnIndex("his_name"));
			infoItems.add(his_name);
		}
		cursor.close();
		return infoItems;
	}

}
