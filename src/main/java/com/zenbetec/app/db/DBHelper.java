/*
 * Opens the app's SQLite database and builds or migrates its schema by running SQL scripts stored
 * in the app's assets. SQLiteOpenHelper calls onCreate when the database is first opened, and
 * onUpgrade when the stored version is below the requested one. Both pass a script name to
 * executeAssetsSQL, which reads the file and runs each statement in turn.
 */
package com.zenbetec.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenbetec.app.http.HttpLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * 数据库文件名
	 */
	public static String DBNAME="xm.db";
	public static String HOSPITAL="xm_hospital";
	/**
	 * Schema version used by the one- and two-argument constructors; raising it makes the next
	 * open call onUpgrade.
	 */
	public static final int VERSION = 2; // 数据库版本号
	public static final int DB_VERSION = 1;

	public static int oldVersion = -1;
	private Context context;

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context=context;
	}

	public DBHelper(Context context, String name, int version) {
		this(context, name, null, version);
		this.context=context;
	}

	public DBHelper(Context context, String name) {
		this(context, name, VERSION);
		this.context=context;
	}

	public DBHelper(Context context) {
		super(context, DBNAME, null, VERSION);
		this.context=context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		executeAssetsSQL(db, "rank3_hospital-2015-6-16.sql");
		HttpLog.Log("creattable---------------------");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs one script per version step, in order. For example, going from version 1 to 3 runs
		// update1_2.sql and then update2_3.sql.
		if (newVersion > oldVersion) {
			int changeCnt = newVersion - oldVersion;
			for (int i = 0; i < changeCnt; i++){
				String schemaName = "update"+(oldVersion+i)+"_"+(oldVersion+i+1)+".sql";
				executeAssetsSQL(db, schemaName);
			}
		}
	}

	private void executeAssetsSQL(SQLiteDatabase db,String schemaName){
		BufferedReader br = null; 
		try {
			br = new BufferedReader(new InputStreamReader(context.getAssets().open(schemaName)));
			String line;
			String buffer = "";
			System.out.println("路径:" + DBNAME + "/" + schemaName);
			HttpLog.Log("readstart---------------------");
			// Lines are appended with no separator, so a statement spread over several lines must
			// carry its own spacing. A line whose trimmed text ends with ';' closes the statement,
			// which then runs with every ';' removed from it.
			while ((line = br.readLine()) != null) {
				buffer += line;
				HttpLog.Log("readstart111--------------------");
				if (line.trim().endsWith(";")){
					HttpLog.Log("reading--------------------");
					db.execSQL(buffer.replace(";", ""));
					buffer = "";
				}
			}
			HttpLog.Log("readend--------------------");
		} catch (IOException e) { 
			Log.e("db-error", e.toString());
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException e) { 
				Log.e("db-error", e.toString());
			}
		}
	}
}
