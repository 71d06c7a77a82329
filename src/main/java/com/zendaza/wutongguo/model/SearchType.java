package com.zendaza.wutongguo.model;

import com.zendaza.wutongguo.bean.KeyWordSearchHistory;

/**
 * A keyword search of the older screens (bean.KeyWordSearchHistory) and the names they give its
 * search types: the screens open the keyword search with one and it files the keyword under it.
 */
public class SearchType extends KeyWordSearchHistory {
	public static final int TYPE_JOB = KEYWORDTYPE_JOBSEARCH;
	public static final int TYPE_TOP500 = KEYWORDTYPE_TOP500;
	public static final int TYPE_FAMOUS = KEYWORDTYPE_FAMOUS;
	public static final int TYPE_PREACH = KEYWORDTYPE_PREACH;
	public static final int TYPE_SCHOOL = KEYWORDTYPE_SCHOOL;
	public static final int TYPE_BROCHURE_ONE = KEYWORDTYPE_TODAYISSUE;
	public static final int TYPE_BROCHURE_TWO = KEYWORDTYPE_TODATEND;
	public static final int TYPE_RM = KEYWORDTYPE_MAINRM;
	public static final int KEYWORD = TYPE_JOB;
	public static final int BROCHURE = TYPE_JOB;
	public static final int TOP500 = TYPE_TOP500;
	public static final int FAMOUS = TYPE_FAMOUS;
	public static final int PREACH = TYPE_PREACH;
	public static final int SCHOOL = TYPE_SCHOOL;
	public static final int TODAY_PUBLISHED = TYPE_BROCHURE_ONE;
	public static final int TODAY_DEADLINE = TYPE_BROCHURE_TWO;
	public static final int RM = TYPE_RM;

	public SearchType(int id, String keyWord, int searchType) {
		super(id, keyWord, searchType);
	}
}
