/*
 * Presents industries from the local RegionDatabase as a single-choice list, with an extra "不限"
 * entry whose id is "0" at the top, and highlights the entry matching a given code. loadIndustries
 * must be called before the list shows anything: it reads the rows, closes the database and
 * attaches a new adapter. Taps are forwarded to the listener set through setItemsSelect, which
 * must be set before any row is tapped.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.IndustryItem;
import com.zendaza.wutongguo.db.RegionDatabase;

import java.util.ArrayList;

public class IndustryPopupSelectLayout extends FrameLayout {

	private Context context;
	
	private ListView listView;
	private ArrayList<IndustryItem> items;
	/**
	 * Compared with each item's id when a row is bound, so loadIndustries needs a non-null code,
	 * because equals is called on it.
	 */
	private String selectedCode;
	private IndustryAdapter adapter;
	public interface ItemSelectListener {
		void onItemSelected(IndustryItem item);
	}
	private ItemSelectListener listener;
	
	public IndustryPopupSelectLayout(Context context) {
		super(context);
		this.context = context;
		addLayout();
		initViews();
	}
	
	private void addLayout() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		LinearLayout layoutTwo = (LinearLayout)inflater.inflate(R.layout.layout_listselect, null);
		addView(layoutTwo);
	}
	
	private void initViews() {
		listView = (ListView)findViewById(R.id.lv_listselect_first);
	}
	
	public void loadIndustries(String selectedCode) {
		this.selectedCode = selectedCode;
		RegionDatabase database = new RegionDatabase(context);
		items = database.getIndustries();
		database.close();
		// Inserted at index 0 so the no-restriction choice is always first; passing "0" as
		// selectedCode highlights it.
		items.add(0, new IndustryItem("0", "不限"));
		// A new adapter for each load; calling loadIndustries again rebuilds the list with the new
		// selection.
		adapter = new IndustryAdapter();
		listView.setAdapter(adapter);
	}
	
	public void setItemsSelect(ItemSelectListener listener) {
		this.listener = listener;
	}
	
	private class IndustryAdapter extends BaseAdapter {

		private class ViewHolder {
			public View divider;
			public TextView nameText;
		}
		
		public IndustryAdapter() {
			super();
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final IndustryItem item = items.get(position);
			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.items_listselect_one, null);
				holder = new ViewHolder();
				holder.divider = convertView.findViewById(R.id.view_itemsregionselect_left);
				holder.nameText = (TextView)convertView.findViewById(R.id.tv_itemsregionselect_name);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			// The divider is hidden on every row.
			holder.divider.setVisibility(View.INVISIBLE);
			
			holder.nameText.setText(item.getName());
			// Drawables are cleared on each bind so a recycled row never keeps an icon.
			holder.nameText.setCompoundDrawables(null, null, null, null);
			// The selected entry is drawn in fontColorGreen and all the others in fontColorGray1,
			// reset on every bind for recycled rows.
			if (selectedCode.equals(item.getId())) {
				holder.nameText.setTextColor(context.getResources().getColor(R.color.fontColorGreen));
			}
			else {
				holder.nameText.setTextColor(context.getResources().getColor(R.color.fontColorGray1));
			}
			// The listener is read at tap time, so it may be set after loadIndustries but must not
			// be null when a row is tapped.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemSelected(item);
				}
			});
			return convertView;
		}
		
	}
}
