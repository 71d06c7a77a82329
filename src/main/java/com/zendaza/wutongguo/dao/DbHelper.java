/*
 * Copies a bundled dictionary.db from the assets into the database folder once, recorded by a
 * preferences flag, then opens it with SQLite. Path and context are static, so each constructor
 * call overwrites them for every instance.
 */
package com.zendaza.wutongguo.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbHelper {

	private static String DATABASE_PATH = "/data/data/com.zendaza.wutongguo/databases/";

	private static String FILE_NAME = "dictionary.db";

	private static Context context;

	public DbHelper(Context context) {
		DbHelper.context = context;
		// Replaces the default folder with the device's real database directory, keeping the
		// trailing slash that the file-name concatenation needs.
		DATABASE_PATH = context.getDatabasePath(FILE_NAME).getParent() + "/";
	}

	public SQLiteDatabase openDatabase() {

		SQLiteDatabase db = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			File dir = new File(DATABASE_PATH);
			if (!dir.exists()) {
				dir.mkdir();
			}
			SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
			Boolean isDataBaseCopy = settings.getBoolean("isDataBaseCopy1.0.4", false);
			if (!isDataBaseCopy) {
				// 首次使用时从 assets 复制字典数据库
				is = context.getAssets().open("dictionary.db");
				os = new FileOutputStream(DATABASE_PATH + FILE_NAME);
				byte[] buf = new byte[1024];
				int len;
				while ((len = is.read(buf)) > 0) {
					os.write(buf, 0, len);
				}
				os.flush();
				os.close();
				is.close();
				SharedPreferences.Editor settingsEditor = settings.edit();
				// The flag is set only after the whole copy was written, so a copy that threw
				// stays unflagged and is tried again on the next call.
				settingsEditor.putBoolean("isDataBaseCopy1.0.4", true);
				settingsEditor.commit();
			}
			db = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH + FILE_NAME, null);

		} catch (Exception e) {

		} finally {
			try {
				if (os != null) os.close();
			} catch (IOException e) {
			}
			try {
				if (is != null) is.close();
			} catch (IOException e) {
			}
		}
		// Null if any step threw, since the catch discards the error.
		return db;
	}

}
