/*
 * Lets the user find a major by name: every text change in the search bar starts an AsyncTask that
 * calls ApiClient.getMajorsByKeyword, and a non-null result replaces the list and toggles between
 * the result and blank layouts. Tapping a row returns MajorID and MajorName with RESULT_OK and
 * finishes; when the FillData extra is 0 it also puts the major at the head of a history string in
 * the "settings" preferences. Stopping with nothing chosen sets RESULT_CANCELED.
 */
package com.zendaza.wutongguo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.zendaza.wutongguo.model.MajorItem;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.ui.TitleSearchLayout;

import java.util.ArrayList;

public class MajorKeyWordSearchActivity extends BaseActivity {
	private TitleSearchLayout titleSearchLayout;
	private LinearLayout resultLayout;
	private LinearLayout blankLayout;
	private ListView historyListView;
	private SearchHistoryAdapter adapter;
	private ArrayList<MajorItem> majors;
	private MajorItem selectedMajor;
	/**
	 * Read from the FillData extra with default 0; only 0 saves the chosen major to history.
	 */
	private int fillMode;
	
	public MajorKeyWordSearchActivity() {
		majors = new ArrayList<MajorItem>();
	}
	
	private void initViews() {
		titleSearchLayout = (TitleSearchLayout) this.findViewById(R.id.titlesearch_majorsearch);
		blankLayout = (LinearLayout) this.findViewById(R.id.ll_majorsearch_blank);
		resultLayout = (LinearLayout) this
				.findViewById(R.id.ll_majorsearch_list);
		historyListView = (ListView) this.findViewById(R.id.lv_majorsearch_historymain);
		adapter = new SearchHistoryAdapter();
		
		titleSearchLayout.hideSearchButton();
		titleSearchLayout.setEditTextHint("请输入专业名称");
		titleSearchLayout.setEditTextChangeListener(this.searchWatcher);
		
		historyListView.setAdapter(adapter);
	}
	
	/**
	 * A new task starts for each text change, and each one finishing with a list overwrites
	 * majors, so results are applied in the order the requests complete.
	 */
	private void searchMajors(String keywords) {
		new AsyncTask<Void, Void, ArrayList<MajorItem>>() {
			boolean finished = false;

			@Override
			protected ArrayList<MajorItem> doInBackground(Void... params) {
				return ApiClient.getMajorsByKeyword(keywords);
			}

			@Override
			protected void onPostExecute(ArrayList<MajorItem> majors) {
				this.showResult(majors);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			/**
			 * 显示专业搜索结果
			 * @param majors
			 */
			private void showResult(ArrayList<MajorItem> majors) {
				// A null result leaves the previous list and layouts unchanged.
				finished = true;
				if (majors != null) {
					MajorKeyWordSearchActivity.this.majors = majors;
					updateListVisibility();
				}
				super.onPostExecute(majors);
			}
		}.execute();
	}

	private TextWatcher searchWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			MajorKeyWordSearchActivity.this.onSearchTextChanged();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};
	
	private void onSearchTextChanged() {
		searchMajors(titleSearchLayout.getKeyWords());
	}
	
	private void updateListVisibility() {
		// With results the list is shown and refreshed; with none the blank layout takes its
		// place.
		if (majors.size() > 0) {
			resultLayout.setVisibility(View.VISIBLE);
			blankLayout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else {
			resultLayout.setVisibility(View.GONE);
			blankLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_major_key_word_search);
		this.initViews();
		Intent intentIn = this.getIntent();
		fillMode = intentIn.getIntExtra("FillData", 0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Applies only when no major was picked; selectMajor sets RESULT_OK before finish, and
		// this check keeps that result.
		if (selectedMajor == null)
			this.setResult(RESULT_CANCELED);
	}
	
	private class SearchHistoryAdapter extends BaseAdapter {
		private class ViewHolder {
			public TextView nameView;
		}
		
		/**
		 * 选中专业，把专业返回到上一个页面
		 * @param major
		 */
		private void selectMajor(final MajorItem major) {
			// History entries are "id@@$$name" joined by "$$##". The new entry goes first,
			// followed by at most five earlier strings (malformed ones count toward the five),
			// skipping any with the same id or not splitting into two parts; the trailing
			// four-character "$$##" is then cut. Example: history "1@@$$A$$##2@@$$B" and choosing
			// id 2, name B gives "2@@$$B$$##1@@$$A"; an empty history gives "2@@$$B".
			if (fillMode == 0) {
				// 将专业写入到本地
				SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
				String val = major.getId() + "@@$$" + major.getName() + "$$##";
				String tepHistory = settings.getString("MajorSearchHistory", "");
				String[] majorStrings = tepHistory.split("\\$\\$##");
				int i = 0;
				if (tepHistory.length() > 0 && majorStrings.length > 0)
					for (String str : majorStrings) {
						if (i > 4)
							break;
						i++;
						String[] tep = str.split("@@\\$\\$");
						if (tep.length != 2)
							continue;
						if (!major.getId().equals(tep[0]))
							val += str + "$$##";
					}
				String tmp = val.substring(0, val.length() - 4);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("MajorSearchHistory", tmp);
				editor.commit();
			}
			// The caller reads the choice from the MajorID and MajorName extras; selectedMajor is
			// set so onStop keeps this result.
			Intent data = new Intent();
			data.putExtra("MajorID", major.getId());
			data.putExtra("MajorName", major.getName());
			MajorKeyWordSearchActivity.this.setResult(RESULT_OK, data);
			MajorKeyWordSearchActivity.this.selectedMajor = major;
			MajorKeyWordSearchActivity.this.finish();
		}
		
		@Override
		public int getCount() {
			return majors.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows reuse their view through the ViewHolder tag; the click listener is replaced on
			// every bind so it refers to this row's major.
			final MajorItem major = majors.get(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(MajorKeyWordSearchActivity.this).inflate(R.layout.items_searchhistory, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_itemslisttext);
				convertView.setTag(holder);
			} else holder = (ViewHolder) convertView.getTag();
			// Clears any compound drawables left on the reused text view before setting the name.
			holder.nameView.setCompoundDrawables(null, null, null, null);
			holder.nameView.setText(major.getName());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 选中专业，把专业返回到上一个页面
					selectMajor(major);
				}
			});
			// The divider line is hidden only under the last row.
			if (position == MajorKeyWordSearchActivity.this.majors.size() - 1)
				convertView.findViewById(R.id.view_items_searchlist_bottomline).setVisibility(View.GONE);
			else convertView.findViewById(R.id.view_items_searchlist_bottomline).setVisibility(View.VISIBLE);
			return convertView;
		}
	}
}
