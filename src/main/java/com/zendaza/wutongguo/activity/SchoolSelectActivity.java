/*
 * Lets the user pick a school by typing part of its name, and returns the choice to the screen
 * that started this one. Each edit to the title search field starts a background search with the
 * current keywords. When a search finishes, its list replaces results, and refreshResults switches
 * between the empty panel and the list. Tapping a row sets RESULT_OK with "SchoolName" and
 * "SchoolID" extras and finishes the activity. The adapter reads the shared results field
 * directly, so it always shows the most recently completed search.
 */
package com.zendaza.wutongguo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.SchoolItem;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.TitleSearchLayout;

import java.util.ArrayList;

public class SchoolSelectActivity extends BaseActivity {
	private TitleSearchLayout titleSearch;
	private LinearLayout noResultLayout;
	private LinearLayout resultLayout;
	private ListView resultList;
	private ArrayList<SchoolItem> results = new ArrayList<SchoolItem>();
	private SchoolAdapter adapter;
	/**
	 * Only afterTextChanged acts, so every change, deletions included, starts a new search.
	 */
	private TextWatcher searchWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			onSearchChanged();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	private void initViews() {
		titleSearch = (TitleSearchLayout) findViewById(R.id.titlesearch_schoolselect);
		titleSearch.hideSearchButton();
		titleSearch.setEditTextChangeListener(searchWatcher);
		titleSearch.setEditTextHint("请输入学校名称");

		noResultLayout = (LinearLayout) findViewById(R.id.ll_schoolselect_noresult);
		resultLayout = (LinearLayout) findViewById(R.id.ll_schoolselect_result);
		resultList = (ListView) findViewById(R.id.lv_schoolselect_result);
		adapter = new SchoolAdapter();
		resultList.setAdapter(adapter);
	}

	/**
	 * Searches can overlap; whichever finishes last sets the list shown.
	 */
	private void searchSchools(final String keyword) {
		AsyncTask<Void, Void, ArrayList<SchoolItem>> st = new AsyncTask<Void, Void, ArrayList<SchoolItem>>() {
			boolean finished = false;

			@Override
			protected ArrayList<SchoolItem> doInBackground(Void... params) {
				return ApiClient.searchSchool(keyword);
			}

			@Override
			protected void onPostExecute(ArrayList<SchoolItem> result) {
				showResults(result);
			}

			protected void onPreExecute() {
				super.onPreExecute();
			}

			// Runs on the UI thread, so swapping the results reference and notifying the adapter
			// cannot race with getView.
			private void showResults(ArrayList<SchoolItem> result) {
				finished = true;
				results = result;
				refreshResults();
				super.onPostExecute(result);
			}

		};
		st.execute();
	}

	private void returnResult(String schoolName, String schoolId) {
		Intent data = new Intent();
		data.putExtra("SchoolName", schoolName);
		data.putExtra("SchoolID", schoolId);
		setResult(RESULT_OK, data);
		finish();
	}

	private void onSearchChanged() {
		searchSchools(titleSearch.getKeyWords());
	}

	/**
	 * An empty result shows the no-result panel and hides the list; otherwise the reverse.
	 */
	private void refreshResults() {
		if (results.size() > 0) {
			noResultLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
		} else {
			noResultLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_select);
		initViews();
	}

	/**
	 * getItem returns null, so rows take their data straight from results by position.
	 */
	private class SchoolAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return results.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// Rows are inflated only when convertView is null, and the ViewHolder tag is attached
			// then. Recycled rows reuse that tag, so the text and click listener are reset on
			// every call.
			View rowView = null;
			final SchoolItem item = results.get(position);
			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater
						.from(SchoolSelectActivity.this);
				rowView = mInflater.inflate(R.layout.items_searchhistory, null);
				ViewHolder vh = new ViewHolder();
				vh.nameText = (TextView) rowView
						.findViewById(R.id.tv_itemslisttext);
				rowView.setTag(vh);
			} else {
				rowView = convertView;
			}
			ViewHolder holder = (ViewHolder) rowView.getTag();
			// Removes any compound drawables the row's TextView carries, leaving only the name.
			holder.nameText.setCompoundDrawables(null, null, null, null);
			holder.nameText.setText(item.getName());
			rowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					returnResult(item.getName(), item.getId());
				}
			});
			// With 3 results, only position 2 hides its bottom divider. The other rows set it
			// visible again, because a recycled row may have had it hidden.
			if (position == results.size() - 1) {
				View bottomLine = rowView
						.findViewById(R.id.view_items_searchlist_bottomline);
				bottomLine.setVisibility(View.GONE);
			} else {
				View bottomLine = rowView
						.findViewById(R.id.view_items_searchlist_bottomline);
				bottomLine.setVisibility(View.VISIBLE);
			}
			return rowView;
		}

		private class ViewHolder {
			public TextView nameText;
		}
	}
}
