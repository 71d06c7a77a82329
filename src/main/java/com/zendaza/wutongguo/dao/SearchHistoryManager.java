/*
 * Stores and reads keyword search history in the searchHistory table of the dictionary database,
 * kept per integer search type. Each of the three methods closes the connection opened in the
 * constructor when it finishes, so one instance serves one call and a new manager is needed for
 * the next.
 */
package com.zendaza.wutongguo.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendaza.wutongguo.bean.KeyWordSearchHistory;

import java.util.ArrayList;

public class SearchHistoryManager {

    DbHelper dbHelper;

    SQLiteDatabase db;

    public SearchHistoryManager(Context context) {
        dbHelper = new DbHelper(context);
        db = dbHelper.openDatabase();
    }

    public ArrayList<KeyWordSearchHistory> getSearchHistory(int intType) {
        ArrayList<KeyWordSearchHistory> searchHistories = new ArrayList<KeyWordSearchHistory>();
        db.beginTransaction();
        // Returns at most the ten most recently searched entries of the type, newest first, built
        // from columns 0, 1 and 4.
        Cursor cursor = db.rawQuery("select * from searchHistory where searchType=" + intType + " order By reSearchDate Desc limit 0,10", null);
        while (cursor.moveToNext()) {
            searchHistories.add(new KeyWordSearchHistory(cursor.getInt(0), cursor.getString(1), cursor.getInt(4)));
        }
        cursor.close();
        db.endTransaction();
        db.close();
        return searchHistories;
    }

    public void InsertSearchHistory(KeyWordSearchHistory keyWordSearchHistory) {

        db.beginTransaction();

        // Looks for the same keyword under the same type, so one row per keyword and type is kept:
        // a repeat search refreshes its reSearchDate instead of adding a row.
        Cursor cursor = db.rawQuery("select * from searchHistory Where keyWords=? and searchType=?", new String[]{keyWordSearchHistory.getKeyWord(), keyWordSearchHistory.getSearchType() + ""});

        if (cursor.moveToNext()) {
            db.execSQL("Update searchHistory set reSearchDate=datetime(CURRENT_TIMESTAMP,'localtime') where _id=?", new Object[]{cursor.getInt(0)});
            db.setTransactionSuccessful();
        } else {
            // A new row gets both dates set to now in local time.
            String cmd = "insert into searchHistory(keyWords,reSearchDate,addDate,searchType) values(?,datetime(CURRENT_TIMESTAMP,'localtime'),datetime(CURRENT_TIMESTAMP,'localtime'),?);";
            db.execSQL(cmd, new Object[]{keyWordSearchHistory.getKeyWord(), keyWordSearchHistory.getSearchType()});
            db.setTransactionSuccessful();
        }
        cursor.close();
        db.endTransaction();
        db.close();
    }

    public void DeleteSearchHistory(int searchType) {
        db.beginTransaction();
        String cmd = " DELETE from searchhistory where searchType=?";
        db.execSQL(cmd, new Object[]{searchType});
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }
}
