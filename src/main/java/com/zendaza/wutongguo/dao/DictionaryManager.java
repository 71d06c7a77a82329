/*
 * Reads the dictionary database opened through DbHelper and turns rows of its industry, region and
 * major tables into bean objects. Each lookup first checks a lock on the connection and, if it is
 * held, returns an empty result without querying. Otherwise it wraps one query in a transaction
 * that ends without being marked successful, which for these reads only releases it. Columns are
 * read by position, so the table layouts must keep the indexes used here.
 */
package com.zendaza.wutongguo.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zendaza.wutongguo.bean.Industry;
import com.zendaza.wutongguo.bean.Major;
import com.zendaza.wutongguo.bean.Region;

import java.util.ArrayList;

public class DictionaryManager {

    SQLiteDatabase db;

    public DictionaryManager(Context context) {
        DbHelper dbHelper = new DbHelper(context);
        db = dbHelper.openDatabase();
    }

    public void closeConnect() {
        db.close();
    }

    public ArrayList<Industry> GetIndustryList() {
        ArrayList<Industry> IndustryList = new ArrayList<Industry>();
        if (db.isDbLockedByCurrentThread() || db.isDbLockedByOtherThreads()) {
            IndustryList = new ArrayList<Industry>();
        } else {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("select * from dcIndustry ORDER BY OrderNo", null);
            while (cursor.moveToNext()) {
                IndustryList.add(new Industry(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
            db.endTransaction();
        }
        return IndustryList;
    }

    public Region GetRegionByID(String RegionID) {
        Region region = new Region();
        if (db.isDbLockedByCurrentThread() || db.isDbLockedByOtherThreads()) {
            region = new Region();
        } else {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("select * from dcRegion where _id = ? order by orderno", new String[]{RegionID});
            // If several rows share the ID, the last one's name and full name win; with no match
            // the region keeps its defaults, with no ID set.
            while (cursor.moveToNext()) {
                region.setRegionID(RegionID);
                region.setRegionName(cursor.getString(3));
                region.setFullName(cursor.getString(6));
            }
            cursor.close();
            db.endTransaction();
        }
        return region;
    }

    public String GetRegionInfo(String CityName) {
        String RegionInfo = "";
        if (db.isDbLockedByCurrentThread() || db.isDbLockedByOtherThreads()) {
            RegionInfo = "";
        } else {
            db.beginTransaction();
            // An empty name becomes "%%", which matches every row whose Description is not null.
            Cursor cursor = db.rawQuery("select * from dcRegion where Description like ? order by orderno", new String[]{"%" + CityName + "%"});
            // Each match overwrites the result, so it comes from the last row in orderno order: if
            // rows with _id 12 then 34 match, the result is "34," followed by row 34's column 6;
            // no match leaves "".
            while (cursor.moveToNext()) {
                RegionInfo = cursor.getString(0) + "," + cursor.getString(6);
            }
            cursor.close();
            db.endTransaction();
        }
        return RegionInfo;
    }

    public ArrayList<Region> GetRegionList(int grade, Region region, String orderTop) {
        ArrayList<Region> RegionList = new ArrayList<Region>();
        // Unlike the other lookups, this one checks only the current thread's lock before
        // querying.
        if (db.isDbLockedByCurrentThread()) {
            RegionList = new ArrayList<Region>();
        } else {
            db.beginTransaction();
            Cursor cursor = null;
            try {
                // With no parent region the list is every region of the given grade; with one, it
                // is that region's direct children by ParentID, and grade is ignored.
                if (region == null) {
                    Log.i("orderTop", String.valueOf(orderTop));
                    // A non-empty orderTop sorts the row whose _id equals it first: for orderTop
                    // "5" the CASE gives row 5 key 0 and all others 1, so region 5 leads and the
                    // rest follow by orderNo.
                    String orderBy = (orderTop == null || orderTop.isEmpty()) ? "orderNo" : "case _id when " + orderTop + " then 0 else 1 end,orderNo";
                    cursor = db.rawQuery("select * from dcRegion a Where Grade=? Order by " + orderBy, new String[]{String.valueOf(grade)});
                } else {
                    cursor = db.rawQuery("select * from dcRegion Where ParentID=? Order by orderNo", new String[]{region.getRegionID()});
                }
                while (cursor.moveToNext()) {
                    RegionList.add(new Region(cursor.getString(0), cursor.getString(3), cursor.getString(6)));
                }
            } catch (Exception e) {
                // A failed query is logged and the rows read so far are still returned, while
                // finally closes the cursor either way.
                Log.e("DictionaryManager", "GetRegionList failed", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            db.endTransaction();
        }
        return RegionList;
    }

    public ArrayList<Major> GetMajorList(Major major) {
        ArrayList<Major> majors = new ArrayList<Major>();
        if (db.isDbLockedByCurrentThread() || db.isDbLockedByOtherThreads()) {
            majors = new ArrayList<Major>();
        } else {
            db.beginTransaction();
            Cursor cursor;
            // A null major lists the top-level majors, those with no parentid; otherwise it lists
            // the children of the given major's ID.
            if (major == null) {
                cursor = db.rawQuery("select * from dcMajor where parentid is null ORDER BY CategoryOrderNo", null);
            } else {
                cursor = db.rawQuery("select * from dcMajor where parentid = ? ORDER BY CategoryOrderNo", new String[]{major.getId()});
            }
            while (cursor.moveToNext()) {
                majors.add(new Major(cursor.getString(0), cursor.getString(2)));
            }
            cursor.close();
            db.endTransaction();
        }
        return majors;
    }

    public ArrayList<Major> GetMajorListByCategory(String categoryID) {
        ArrayList<Major> majors = new ArrayList<Major>();
        if (db.isDbLockedByCurrentThread() || db.isDbLockedByOtherThreads()) {
            majors = new ArrayList<Major>();
        } else {
            db.beginTransaction();
            // categoryID is placed inside IN(...), so it is expected as a comma-separated list:
            // "1,3" yields Categoryid in(1,3), limited to top-level rows.
            Cursor cursor = db.rawQuery("select * from dcMajor where parentid is null and Categoryid in(" + categoryID + ") ORDER BY CategoryOrderNo", null);
            while (cursor.moveToNext()) {
                majors.add(new Major(cursor.getString(0), cursor.getString(2)));
            }
            cursor.close();
            db.endTransaction();
        }
        return majors;
    }

    public Major GetMajorByID(String MajorID) {
        // A blank ID and name are returned when locked or when no row matches; when several rows
        // match, the last one wins.
        Major major = new Major("", "");
        if (db.isDbLockedByCurrentThread() || db.isDbLockedByOtherThreads()) {
            major = new Major("", "");
        } else {
            db.beginTransaction();
            Cursor cursor = db.rawQuery("select * from dcMajor where _id = ? order by CategoryOrderNo", new String[]{MajorID});
            while (cursor.moveToNext()) {
                major = new Major(cursor.getString(0), cursor.getString(2), cursor.getString(1));
            }
            cursor.close();
            db.endTransaction();
        }
        return major;
    }

    public ArrayList<Region> GetProvinceList(String RegionID) {
        ArrayList<Region> RegionList = new ArrayList<Region>();
        if (db.isDbLockedByCurrentThread() || db.isDbLockedByOtherThreads()) {
            RegionList = new ArrayList<Region>();
        } else {
            db.beginTransaction();
            // Lists every Grade 1 region by orderNo, reading the same columns as GetRegionList.
            Cursor cursor = db.rawQuery("select * from dcRegion Where Grade=1 Order by orderNo", null);
            while (cursor.moveToNext()) {
                RegionList.add(new Region(cursor.getString(0), cursor.getString(3), cursor.getString(6)));
            }
            cursor.close();
            db.endTransaction();
        }
        return RegionList;
    }
}
