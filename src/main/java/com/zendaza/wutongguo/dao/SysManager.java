/*
 * Runs non-query SQL passed as one delimited string against the dictionary database, one statement
 * at a time.
 */
package com.zendaza.wutongguo.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zendaza.wutongguo.base.Common;

import java.util.ArrayList;

/**
 * 数据库维护
 */
public class SysManager {


    DbHelper dbHelper;

    SQLiteDatabase db;

    public SysManager(Context context) {
        dbHelper = new DbHelper(context);
        db = dbHelper.openDatabase();
    }

    public void UpdateDataBase(String strSql) {
        // SQLite，通过 execSQL 来执行非 SELECT 语句
        if (strSql.indexOf("@@!!") >= 0) {
            Common common = new Common();
            ArrayList<String> SqlList = common.GetStrArray(strSql, "@@!!");
            try {
                for (int i = 0; i < SqlList.size(); i++) {
                    // Each statement commits in its own transaction, so if one throws, the earlier
                    // ones stay applied, the rest never run, and the outer finally still closes
                    // the connection.
                    db.beginTransaction();
                    try {
                        db.execSQL(SqlList.get(i));
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }
            } finally {
                db.close();
            }
        }
    }
}
