/*
 * Keeps one search-history keyword with a row ID and a search type code. The static constants list
 * the type codes. The only constructor needs all three values, so there is no no-argument
 * construction.
 */
package com.zendaza.wutongguo.bean;

/**
 * 查询历史关键字
 */
public class KeyWordSearchHistory {
	/**
	 * These fields have no defaults worth relying on, because the constructor always assigns all
	 * three.
	 */
	private int Id;
	private String KeyWord;
	private int SearchType;
	/**
	 * The type codes are public static but not final, and nothing checks SearchType against them.
	 * Any int is accepted.
	 */
	public static int KEYWORDTYPE_JOBSEARCH=1;
	public static int KEYWORDTYPE_TOP500=2;
	public static int KEYWORDTYPE_FAMOUS=3;
	public static int KEYWORDTYPE_PREACH=4;
	public static int KEYWORDTYPE_SCHOOL=5;
	public static int KEYWORDTYPE_TODAYISSUE=6;
	public static int KEYWORDTYPE_TODATEND=7;
	public static int KEYWORDTYPE_MAINRM=8;

	/**
	 * Each argument is stored as given, with no check on the keyword or the type.
	 */
	public KeyWordSearchHistory(int id,  String keyWord,
			int searchType) {
		Id = id;
		KeyWord = keyWord;
		SearchType = searchType;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getKeyWord() {
		return KeyWord;
	}

	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}

	public int getSearchType() {
		return SearchType;
	}

	public void setSearchType(int searchType) {
		SearchType = searchType;
	}

}
