#!/usr/bin/env python3
"""Makes assets/dictionary.db, the SQLite file dao/DbHelper copies and dao/DictionaryManager and
dao/SearchHistoryManager read, from the JSON dictionaries in src/main/assets that utils/DbManager
reads (one source of data). usage: dictionary-db.py <assets dir> <db file>

Tables and the columns the dao reads by position:
  dcRegion   _id, ParentID, Grade, Name (3), Remark, OrderNo, Description (6): provinces (grade 1),
             their cities (2) and areas (3).
  dcMajor    _id, ParentID (1), Name (2), CategoryID, CategoryOrderNo: the majors of majorData have
             no parent (the older screens' first level) and are filed under the category numbers
             that activity/MajorSearchActivity's groups name; majorData1..5 hold their children.
  dcIndustry _id, Name, OrderNo: the first level of industryData.
  searchHistory _id, keyWords, reSearchDate, addDate, searchType (4): empty, written by the app.
"""
import glob
import json
import os
import sqlite3
import sys

# majorIndexData's first level (哲学 11 … 艺术学 23) -> the category numbers MajorSearchActivity names:
# 理学 6, 工学 7, 管理学/经济学 1,8, 文学/艺术学 5,9, 医学/农学 10,11, 哲学/法学/教育 2,3,4.
CATEGORIES = {22: 1, 11: 2, 13: 3, 14: 4, 15: 5, 17: 6, 18: 7, 12: 8, 23: 9, 20: 10, 19: 11}


def read(assets, *patterns):
    rows = []
    for pattern in patterns:
        for path in sorted(glob.glob(os.path.join(assets, pattern))):
            with open(path, encoding="utf-8") as f:
                rows += json.load(f)
    return rows


def main(assets, out):
    if os.path.exists(out):
        os.remove(out)
    db = sqlite3.connect(out)
    db.executescript("""
        CREATE TABLE dcRegion (_id INTEGER PRIMARY KEY, ParentID INTEGER, Grade INTEGER, Name TEXT,
            Remark TEXT, OrderNo INTEGER, Description TEXT);
        CREATE TABLE dcMajor (_id INTEGER PRIMARY KEY, ParentID INTEGER, Name TEXT, CategoryID INTEGER,
            CategoryOrderNo INTEGER);
        CREATE TABLE dcIndustry (_id INTEGER PRIMARY KEY, Name TEXT, OrderNo INTEGER);
        CREATE TABLE searchHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyWords TEXT,
            reSearchDate TEXT, addDate TEXT, searchType INTEGER);
    """)
    levels = [read(assets, "regionProvinceData"), read(assets, "regionCityData"), read(assets, "regionAreaData*")]
    for grade, rows in enumerate(levels, 1):
        db.executemany("INSERT OR IGNORE INTO dcRegion VALUES (?, ?, ?, ?, NULL, ?, ?)",
                       [(r["ID"], r["ParentID"], grade, r["Value"], n, r["Value"]) for n, r in enumerate(rows)])
    db.executemany("INSERT OR IGNORE INTO dcMajor VALUES (?, NULL, ?, ?, ?)",
                   [(r["ID"], r["Value"], CATEGORIES.get(r["ParentID"]), n)
                    for n, r in enumerate(read(assets, "majorData"))])
    db.executemany("INSERT OR IGNORE INTO dcMajor VALUES (?, ?, ?, NULL, ?)",
                   [(r["ID"], r["ParentID"], r["Value"], n) for n, r in enumerate(read(assets, "majorData[0-9]*"))])
    db.executemany("INSERT OR IGNORE INTO dcIndustry VALUES (?, ?, ?)",
                   [(r["ID"], r["Value"], n) for n, r in enumerate(read(assets, "industryData")) if r["ParentID"] == 0])
    db.commit()
    db.close()


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
