/*
 * Keyword search screen shared by several search types: the SearchType extra picks the hint, the
 * stored history and the result activity. SearchHistoryDal fills historyList, which HistoryAdapter
 * shows. When the list is empty, a no-history panel appears, and for job searches with employee
 * type 1 hot words are fetched in the background. performSearch saves non-blank keywords, starts
 * the matching list activity and sets RESULT_OK with the keyword.
 */
package com.zendaza.wutongguo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.SearchType;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.ApiService;
import com.zendaza.wutongguo.dal.SearchHistoryDal;
import com.zendaza.wutongguo.ui.TitleSearchLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class KeyWordSearchActivity extends BaseActivity {
	private LinearLayout hotWordsLayout;
	private TitleSearchLayout searchLayout;

	private ListView historyListView;

	/**
	 * Replaced, not changed in place, by loadHistory and initSearchHint. The adapter reads this
	 * field on every call, so it sees the new list after notifyDataSetChanged.
	 */
	private ArrayList<SearchType> historyList = new ArrayList<SearchType>();

	private HistoryAdapter historyAdapter;
	/**
	 * Both come from intent extras and default to 1; searchType decides the hint, the history and
	 * the target activity.
	 */
	private int employeeType;
	private int searchType;

	/**
	 * Only the search button id is handled; clicks on any other view id do nothing.
	 */
	private View.OnClickListener searchClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_titlesearch_options:
				performSearch();
				break;
			}
		}
	};

	/**
	 * Chooses between the history list and the no-history panel from the current historyList size.
	 */
	private void updateHistoryView() {
		if (historyList.size() == 0) {
			showNoHistory();
		} else {
			showHistory();
		}
	}

	private void showHistory() {
		findViewById(R.id.ll_keywordsearch_nohistory)
				.setVisibility(View.GONE);
		findViewById(R.id.ll_keywordsearch_history)
				.setVisibility(View.VISIBLE);
		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads the list from storage again for the current searchType. It runs on each resume and
	 * after clearing, so searches saved by performSearch appear.
	 */
	private void loadHistory() {
		SearchHistoryDal dal = new SearchHistoryDal(
				this);
		historyList = dal.getHistory(searchType);
		if (historyList.size() == 0) {
			showNoHistory();
		} else {
			showHistory();
		}
		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * Hides the hot words first; they become visible only if loadHotWords later gets a non-null
	 * list.
	 */
	private void showNoHistory() {
		findViewById(R.id.ll_keywordsearch_history)
				.setVisibility(View.GONE);
		findViewById(R.id.ll_keywordsearch_nohistory).setVisibility(
				View.VISIBLE);
		hotWordsLayout.setVisibility(View.GONE);
		if (searchType == SearchType.TYPE_JOB) {
			if (employeeType == 1) {
				loadHotWords();
			}
		}
	}

	/**
	 * ApiService.getHotWords runs on a background thread, and the nine TextViews are filled in
	 * onPostExecute on the UI thread.
	 */
	private void loadHotWords() {
		new AsyncTask<Void, Void, ArrayList<String>>() {

			// Starts a Timer whose single task cancels the timer itself after 10000 ms.
			private void scheduleIdleTimer() {
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						timer.cancel();
					}
				}, 10000);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected ArrayList<String> doInBackground(Void... params) {
				scheduleIdleTimer();
				return ApiService.getHotWords();
			}

			@Override
			protected void onPostExecute(ArrayList<String> result) {
				super.onPostExecute(result);
				// A null result leaves the hot-word area hidden.
				if (result != null) {
					ArrayList<TextView> hotWords = new ArrayList<TextView>();
					hotWords.add((TextView) findViewById(R.id.tv_keywordsearch_hotword1));
					hotWords.add((TextView) findViewById(R.id.tv_keywordsearch_hotword2));
					hotWords.add((TextView) findViewById(R.id.tv_keywordsearch_hotword3));
					hotWords.add((TextView) findViewById(R.id.tv_keywordsearch_hotword4));
					hotWords.add((TextView) findViewById(R.id.tv_keywordsearch_hotword5));
					hotWords.add((TextView) findViewById(R.id.tv_keywordsearch_hotword6));
					hotWords.add((TextView) findViewById(R.id.tv_keywordsearch_hotword7));
					hotWords.add((TextView) findViewById(R.id.tv_keywordsearch_hotword8));
					hotWords.add((TextView) findViewById(R.id.tv_keywordsearch_hotword9));
					// Every slot is hidden first, then slot i shows result i. For example, four
					// words fill slots 1 to 4 and slots 5 to 9 stay invisible.
					for (int i = 0; i < hotWords.size(); i++) {
						hotWords.get(i).setVisibility(View.INVISIBLE);
					}
					for (int i = 0; i < result.size(); i++) {
						// Declared final so that each click listener keeps its own keyword.
						final String word = result.get(i);

						hotWords.get(i).setText(word);
						hotWords.get(i).setVisibility(View.VISIBLE);
						hotWords.get(i).setOnClickListener(
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										searchLayout.setKeyWords(word);
										performSearch();
									}
								});
					}
					hotWordsLayout.setVisibility(View.VISIBLE);
				}
			}
		}.execute();
	}

	/**
	 * School and RM searches get a school-name hint; preach, top-500 and famous searches get a
	 * company-name hint. Any other type keeps the layout's default hint. Also loads the first
	 * history list.
	 */
	private void initSearchHint() {
		Intent intent = getIntent();
		searchType = intent.getIntExtra("SearchType", 1);
		employeeType = intent.getIntExtra("EmployeeType", 1);

		if (searchType == SearchType.TYPE_SCHOOL || searchType == SearchType.TYPE_RM) {
			searchLayout.setEditTextHint("请输入学校名称");
		} else if (searchType == SearchType.TYPE_PREACH || searchType == SearchType.TYPE_TOP500
				|| searchType == SearchType.TYPE_FAMOUS) {
			searchLayout.setEditTextHint("请输入企业名称");
		}

		SearchHistoryDal dal = new SearchHistoryDal(
				this);
		historyList = dal.getHistory(searchType);
	}

	private void initViews() {
		hotWordsLayout = (LinearLayout) findViewById(R.id.ll_keywordsearch_hotwords);
		searchLayout = (TitleSearchLayout) findViewById(R.id.titlesearch_keywordsearch);
		searchLayout.setSearchButtonOnclick(searchClickListener);

		historyListView = (ListView) findViewById(R.id.lv_keywordsearch_historymain);

		// A footer row under the history list; clicking it clears the stored history for this
		// searchType and reloads the view.
		LinearLayout footLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.layout_searchhistory_footview, null);
		historyListView.addFooterView(footLayout);

		historyAdapter = new HistoryAdapter();
		historyListView.setAdapter(historyAdapter);

		footLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchHistoryDal dal = new SearchHistoryDal(
						KeyWordSearchActivity.this);
				dal.clearHistory(searchType);
				loadHistory();
			}
		});
	}

	/**
	 * Blank or whitespace-only keywords are not saved to history, but the search still starts with
	 * them.
	 */
	private void performSearch() {
		String kw = searchLayout.getKeyWords();
		if(kw.trim().length()>0){
		SearchType newSearch = new SearchType(0, kw, searchType);
		SearchHistoryDal dal = new SearchHistoryDal(this);
		dal.addHistory(newSearch);
		}
		Intent intent = null;
		if (searchType == SearchType.TYPE_SCHOOL) {
			intent = new Intent(this, SchoolListActivity.class);
			intent.putExtra("KeyWord", kw);
		} else if (searchType == SearchType.TYPE_PREACH) {
			intent = new Intent(this, PreachKeywordSearchActivity.class);
			intent.putExtra("KeyWord", kw);
		} else if (searchType == SearchType.TYPE_TOP500) {
			intent = new Intent(this, Top500ListActivity.class);
			intent.putExtra("KeyWord", kw);
		} else if (searchType == SearchType.TYPE_FAMOUS) {
			intent = new Intent(this, FamousListActivity.class);
			intent.putExtra("KeyWord", kw);
		} else if (searchType == SearchType.TYPE_JOB) {
			intent = new Intent(this, JobListActivity.class);
			intent.putExtra("KeyWord", kw);
			intent.putExtra("EmployeeType", employeeType);
		} else if (searchType == SearchType.TYPE_BROCHURE_ONE) {
			intent = new Intent(this, JobListActivity.class);
			intent.putExtra("KeyWord", kw);
			intent.putExtra("BrochureType", 1);
			intent.putExtra("EmployeeType", employeeType);
		} else if (searchType == SearchType.TYPE_BROCHURE_TWO) {
			intent = new Intent(this, JobListActivity.class);
			intent.putExtra("KeyWord", kw);
			intent.putExtra("BrochureType", 2);
			intent.putExtra("EmployeeType", employeeType);
		} else if (searchType == SearchType.TYPE_RM) {
			intent = new Intent(this, RmKeywordSearchActivity.class);
			intent.putExtra("KeyWord", kw);
		}
		// A searchType that matches none of the branches starts no activity but still sets the
		// result below.
		if (intent != null) {
			startActivity(intent);
		}

		// The result is set without finish(), so the caller receives it only when this activity
		// finishes later.
		Intent resultIntent = new Intent();
		resultIntent.putExtra("result", kw);
		this.setResult(RESULT_OK, resultIntent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key_word_search);
		initViews();
		initSearchHint();
		updateHistoryView();
	}

	/**
	 * Reloads history on each return, for example after a result screen closes, so the latest
	 * keyword is listed.
	 */
	@Override
	protected void onResume() {
		loadHistory();
		super.onResume();
	}

	private class HistoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return historyList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Rows are reused; ViewHolder keeps the label so findViewById runs only when a new row
			// is inflated.
			final SearchType item = historyList.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(KeyWordSearchActivity.this)
						.inflate(R.layout.items_searchhistory, null);
				holder = new ViewHolder();
				holder.label = (TextView) convertView
						.findViewById(R.id.tv_itemslisttext);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.label.setCompoundDrawables(null, null, null, null);
			holder.label.setText(item.getKeyWord());

			// Tapping a row puts its keyword in the search box and searches again, which saves it
			// to history once more.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					searchLayout.setKeyWords(item
							.getKeyWord());
					performSearch();
				}
			});

			// The last row hides its bottom divider. The else branch is needed because a reused
			// view may have had the divider hidden.
			if (position == historyList.size() - 1) {
				convertView.findViewById(R.id.view_items_searchlist_bottomline)
						.setVisibility(View.GONE);
			} else {
				convertView.findViewById(R.id.view_items_searchlist_bottomline)
						.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		private class ViewHolder {
			public TextView label;
		}

	}
}
