package com.zendaza.wutongguo.dal;

import android.content.Context;

import com.zendaza.wutongguo.bean.KeyWordSearchHistory;
import com.zendaza.wutongguo.dao.SearchHistoryManager;
import com.zendaza.wutongguo.model.SearchType;

import java.util.ArrayList;

/**
 * The keyword history of the older screens: dao.SearchHistoryManager (the searchHistory table of
 * dictionary.db) under the names they call. Like it, each instance serves one call.
 */
public class SearchHistoryDal extends SearchHistoryManager {

	public SearchHistoryDal(Context context) {
		super(context);
	}

	public ArrayList<SearchType> getHistory(int searchType) {
		ArrayList<SearchType> history = new ArrayList<SearchType>();
		for (KeyWordSearchHistory item : getSearchHistory(searchType)) {
			history.add(new SearchType(item.getId(), item.getKeyWord(), item.getSearchType()));
		}
		return history;
	}

	public void addHistory(SearchType search) {
		InsertSearchHistory(search);
	}

	public void clearHistory(int searchType) {
		DeleteSearchHistory(searchType);
	}
}
