/*
 * Binds a list of education records to the rows of an Android list view, one row per record, and
 * recycles row views through a holder kept in each view's tag. getCount, getItem and getItemId
 * read the list given to the constructor directly, so changes to that list appear once the view
 * refreshes. getView fills each row with the school name, a date range, one line that joins
 * degree, education type and major, an optional course text, and a divider that is hidden on the
 * last row.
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
import com.zendaza.wutongguo.company.bean.CpWtgEducationBean;
import com.zendaza.wutongguo.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CpResumeEduAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CpWtgEducationBean> list;
	/**
	 * Used only on the branch where the begin date contains "T": dates parsed by AppUtils.toDate
	 * are formatted as year dot month, so a date in September 2012 shows as 2012.09.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");

	public CpResumeEduAdapter(Context context, ArrayList<CpWtgEducationBean> list) {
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
		// The id is the position itself, so an item's id changes when it moves in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CpResumeBaseInfoViewHolder holder;
		// A new row is inflated only when no recycled view is passed in. Its child views are found
		// once and cached in the holder, so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cp_resume_edu, null);
			holder = new CpResumeBaseInfoViewHolder();
			holder.item_cp_resume_edu_schoolname_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_edu_schoolname_tv);
			holder.item_cp_resume_edu_time_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_edu_time_tv);
			holder.item_cp_resume_edu_info_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_edu_info_tv);
			holder.item_cp_resume_edu_course_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_edu_course_tv);
			holder.item_cp_resume_edu_line_tv=(TextView)convertView.findViewById(R.id.item_cp_resume_edu_line_tv);
			convertView.setTag(holder);
		} else {
			holder = (CpResumeBaseInfoViewHolder) convertView.getTag();
		}
		//学校
		holder.item_cp_resume_edu_schoolname_tv.setText(list.get(position).getSchoolName());
		//时间
		if(!TextUtils.isEmpty(list.get(position).getBeginDate())&&!TextUtils.isEmpty(list.get(position).getEndDate())){
			// Only the begin date is checked for "T". If it has one, both dates go through
			// AppUtils.toDate and sdf; otherwise both strings are shown as they come, e.g.
			// "2012.09-2016.06".
			if(list.get(position).getBeginDate().contains("T")){
				holder.item_cp_resume_edu_time_tv.setText(sdf.format(AppUtils.toDate(list.get(position).getBeginDate()))+"-"+sdf.format(AppUtils.toDate(list.get(position).getEndDate())));
			}else{
				holder.item_cp_resume_edu_time_tv.setText(list.get(position).getBeginDate()+"-"+list.get(position).getEndDate());
			}
		}else{
			// The text must be cleared because a recycled row may still show the previous record's
			// dates.
			holder.item_cp_resume_edu_time_tv.setText("");
		}
		//专业、学历、教育类型
		String professionAndDegree = "";
		// Joins degree, education type and major in that order with " | " and skips empty parts.
		// For example, degree "Bachelor", no type and major "Math" give "Bachelor | Math"; if all
		// three are empty, the line is an empty string.
		if(!TextUtils.isEmpty(list.get(position).getDegreeName())){
			professionAndDegree = list.get(position).getDegreeName();
		}
		if(!TextUtils.isEmpty(list.get(position).getEduTypeName())){
			if(TextUtils.isEmpty(professionAndDegree)){
				professionAndDegree=list.get(position).getEduTypeName();
			}else{
				professionAndDegree=professionAndDegree+" | "+list.get(position).getEduTypeName();
			}
		}
		if(!TextUtils.isEmpty(list.get(position).getMajorName())){
			if(TextUtils.isEmpty(professionAndDegree)){
				professionAndDegree=list.get(position).getMajorName();
			}else{
				professionAndDegree=professionAndDegree+" | "+list.get(position).getMajorName();
			}
		}
		holder.item_cp_resume_edu_info_tv.setText(professionAndDegree);
		//教育成果
		if(!TextUtils.isEmpty(list.get(position).getMainClass())){
			holder.item_cp_resume_edu_course_tv.setVisibility(View.VISIBLE);
			holder.item_cp_resume_edu_course_tv.setText("教育成果描述："+list.get(position).getMainClass());
		}else{
			// GONE rather than INVISIBLE, so the row collapses when there is no course text. The
			// other branch sets it visible again for recycled rows.
			holder.item_cp_resume_edu_course_tv.setVisibility(View.GONE);
		}
		
		// Only the last row hides its divider. Every other row shows it again, because a recycled
		// view may have been the last row before.
		if(list.size()-1==position){
			holder.item_cp_resume_edu_line_tv.setVisibility(View.GONE);
		}else{
			holder.item_cp_resume_edu_line_tv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Holds the row's child views, found once at inflation and reused on each later bind of that
	 * view.
	 */
	class CpResumeBaseInfoViewHolder {
		TextView item_cp_resume_edu_schoolname_tv;
		TextView item_cp_resume_edu_time_tv;
		TextView item_cp_resume_edu_info_tv;
		TextView item_cp_resume_edu_course_tv;
		TextView item_cp_resume_edu_line_tv;
	}
}
