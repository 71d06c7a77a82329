/*
 * Binds account entries to list rows. Each row shows a user name, a name and an image that marks
 * whether the entry is selected, and row views are recycled through a holder in each view's tag.
 * The selected state is read from each bean on every bind, so code that changes it must refresh
 * the adapter, for example with notifyDataSetChanged, before the icons update.
 */
package com.zendaza.wutongguo.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.company.bean.CpUserListBean;

import java.util.ArrayList;

public class SelectAccountAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CpUserListBean> list;

	public SelectAccountAdapter(Context context, ArrayList<CpUserListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectAccountViewHolder holder;
		if (convertView == null) {
			// A row is inflated only when none is recycled. Its three child views are found once
			// and cached in the holder.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_account_item, null);
			holder = new SelectAccountViewHolder();
			holder.item_select_account_selected_iv = (ImageView) convertView.findViewById(R.id.item_select_account_selected_iv);
			holder.item_select_account_paname_tv = (TextView) convertView.findViewById(R.id.item_select_account_paname_tv);
			holder.item_select_account_cpname_tv = (TextView) convertView.findViewById(R.id.item_select_account_cpname_tv);
			convertView.setTag(holder);
		} else {
			holder = (SelectAccountViewHolder) convertView.getTag();
		}
		holder.item_select_account_paname_tv.setText(list.get(position).getUserName());
		holder.item_select_account_cpname_tv.setText(list.get(position).getName());
		// Both branches set an icon, so a recycled row never keeps the previous entry's mark.
		if (list.get(position).isSelected()) {
			holder.item_select_account_selected_iv.setImageResource(R.mipmap.icon_cp_selected);
		} else {
			holder.item_select_account_selected_iv.setImageResource(R.mipmap.icon_cp_select);
		}
		return convertView;
	}

	/**
	 * Holds the row's image and two text views for reuse across binds.
	 */
	class SelectAccountViewHolder {
		ImageView item_select_account_selected_iv;
		TextView item_select_account_paname_tv;
		TextView item_select_account_cpname_tv;
	}
}
