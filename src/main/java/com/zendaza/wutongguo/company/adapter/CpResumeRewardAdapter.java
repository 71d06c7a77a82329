/*
 * Binds award records to list rows and recycles row views through a holder stored in each view's
 * tag. The count, item and id methods read the list passed to the constructor directly. getView
 * shows the award name, a received-date line shortened to year-month with a hyphen, an optional
 * description, and a divider that is hidden on the last row.
 */
package com.zendaza.wutongguo.company.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.company.bean.CpWtgRewardBean;
import com.zendaza.wutongguo.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CpResumeRewardAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CpWtgRewardBean> list;
	/**
	 * Year-month with a hyphen, applied only to dates that contain "T", after AppUtils.toDate
	 * parses them.
	 */
	private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM");
	public CpResumeRewardAdapter(Context context, ArrayList<CpWtgRewardBean> list) {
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
		CpResumeBaseInfoViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cp_resume_reward, null);
			holder = new CpResumeBaseInfoViewHolder();
			holder.item_cp_resume_reward_cpname_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_reward_cpname_tv);
			holder.item_cp_resume_reward_time_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_reward_time_tv);
			holder.item_cp_resume_reward_desc_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_reward_desc_tv);
			holder.item_cp_resume_reward_line_tv=(TextView)convertView.findViewById(R.id.item_cp_resume_reward_line_tv);
			convertView.setTag(holder);
		} else {
			holder = (CpResumeBaseInfoViewHolder) convertView.getTag();
		}
		//获奖名称
		holder.item_cp_resume_reward_cpname_tv.setText(list.get(position).getName());
		//获奖时间
		if(!TextUtils.isEmpty(list.get(position).getReceiveDate())){
			holder.item_cp_resume_reward_time_tv.setVisibility(View.VISIBLE);
			// Three forms are tried in order. A "T" timestamp is parsed and reformatted. A
			// hyphenated string keeps its first 7 characters, so "2015-06-01" shows as "2015-06".
			// A dotted string has its dots turned into hyphens first, so "2015.06.01" also shows
			// as "2015-06". Strings shorter than 7 characters are shown whole, because
			// substring(0, 7) needs at least 7.
			if(list.get(position).getReceiveDate().contains("T")){
				holder.item_cp_resume_reward_time_tv.setText("获奖时间："+sdf.format(AppUtils.toDate(list.get(position).getReceiveDate())));
			}else if(list.get(position).getReceiveDate().contains("-")){
				if(list.get(position).getReceiveDate().length()>=7){
					holder.item_cp_resume_reward_time_tv.setText("获奖时间："+list.get(position).getReceiveDate().substring(0, 7));
				}else{
					holder.item_cp_resume_reward_time_tv.setText("获奖时间："+list.get(position).getReceiveDate());
				}
			}else if(list.get(position).getReceiveDate().contains(".")){
				String time=list.get(position).getReceiveDate().replace(".", "-");
				if(time.length()>=7){
					holder.item_cp_resume_reward_time_tv.setText("获奖时间："+time.substring(0, 7));
				}else{
					holder.item_cp_resume_reward_time_tv.setText("获奖时间："+time);
				}
			}
		}else{
			// The date line is hidden when there is no date. The branch above sets it visible
			// again for recycled rows.
			holder.item_cp_resume_reward_time_tv.setVisibility(View.GONE);
		}
		//获奖描述
		if(!TextUtils.isEmpty(list.get(position).getRewardContent())){
			holder.item_cp_resume_reward_desc_tv.setVisibility(View.VISIBLE);
			holder.item_cp_resume_reward_desc_tv.setText("奖项描述："+list.get(position).getRewardContent());
		}else{
			// GONE collapses the line, so a row without a description takes no space for it.
			holder.item_cp_resume_reward_desc_tv.setVisibility(View.GONE);
		}
		//线
		if(position==list.size()-1){
			// The last row has no divider below it. Other rows show it again, since the view may
			// be recycled from the last row.
			holder.item_cp_resume_reward_line_tv.setVisibility(View.GONE);
		}else{
			holder.item_cp_resume_reward_line_tv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so each later bind of a recycled view skips the lookups.
	 */
	class CpResumeBaseInfoViewHolder {
		TextView item_cp_resume_reward_cpname_tv;
		TextView item_cp_resume_reward_time_tv;
		TextView item_cp_resume_reward_desc_tv;
		TextView item_cp_resume_reward_line_tv;
	}
}
