/*
 * Binds work-experience records to list rows and recycles row views through a holder kept in each
 * view's tag. The count, item and id methods read the constructor's list directly. getView shows
 * the company name, then one line that joins a date range, the job name, the record's employment
 * type name and a label mapped from its numeric employment type. Optional company size, industry
 * and description lines follow, and a divider is hidden on the last row.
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
import com.zendaza.wutongguo.company.bean.CpWtgExperenceBean;
import com.zendaza.wutongguo.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CpResumeWorkExpAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CpWtgExperenceBean> list;
	/**
	 * Year dot month, used only for dates in the "T" form after AppUtils.toDate parses them.
	 */
	private SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM");
	public CpResumeWorkExpAdapter(Context context, ArrayList<CpWtgExperenceBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cp_resume_work_exp, null);
			holder = new CpResumeBaseInfoViewHolder();
			holder.item_cp_resume_work_exp_cpname_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_work_exp_cpname_tv);
			holder.item_cp_resume_work_exp_time_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_work_exp_time_tv);
			holder.item_cp_resume_work_exp_size_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_work_exp_size_tv);
			holder.item_cp_resume_work_exp_industry_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_work_exp_industry_tv);
			holder.item_cp_resume_work_exp_desc_tv = (TextView) convertView.findViewById(R.id.item_cp_resume_work_exp_desc_tv);
			holder.item_cp_resume_work_exp_line_tv=(TextView)convertView.findViewById(R.id.item_cp_resume_work_exp_line_tv);
			convertView.setTag(holder);
		} else {
			holder = (CpResumeBaseInfoViewHolder) convertView.getTag();
		}
		//公司名称
		holder.item_cp_resume_work_exp_cpname_tv.setText(list.get(position).getCpName());
		//在职类型
		String emplyType="";
		// Codes 1, 2 and 3 map to full-time, part-time and internship labels. Any other code
		// leaves the label empty, but it is still appended after the type name.
		if(list.get(position).getEmplyType()==1){
			emplyType="全职";
		}else if(list.get(position).getEmplyType()==2){
			emplyType="兼职";
		}else if(list.get(position).getEmplyType()==3){
			emplyType="实习";
		}
		//时间
		if(!TextUtils.isEmpty(list.get(position).getBeginDate())&&!TextUtils.isEmpty(list.get(position).getEndDate())){
			// The job name and both type labels appear only on this line, so when either date is
			// empty they are hidden along with the dates.
			holder.item_cp_resume_work_exp_time_tv.setVisibility(View.VISIBLE);
			// Only the begin date is checked for "T"; both dates are then parsed and formatted
			// with sdf.
			if(list.get(position).getBeginDate().contains("T")){
				holder.item_cp_resume_work_exp_time_tv.setText(sdf.format(AppUtils.toDate(list.get(position).getBeginDate()))+"-"+sdf.format(AppUtils.toDate(list.get(position).getEndDate()))+"      "+list.get(position).getJobName()+"    "+list.get(position).getEmplyTypeName()+"    "+emplyType);
			}else{
				// Hyphens become dots so plain strings match the yyyy.MM style of the "T" branch.
				// For example, "2014-07-01" becomes "2014.07.01" and is cut below to "2014.07".
				String beginDate=list.get(position).getBeginDate();
				if(beginDate.contains("-")){
					beginDate=beginDate.replace("-", ".");
				}
				String endDate=list.get(position).getEndDate();
				if(endDate.contains("-")){
					endDate=endDate.replace("-", ".");
				}
				// The dates are cut to 7 chars only when both have at least 7, as substring(0, 7)
				// requires; otherwise they are shown whole.
				if(beginDate.length()>=7&&endDate.length()>=7){
					holder.item_cp_resume_work_exp_time_tv.setText(beginDate.substring(0, 7)+"-"+endDate.substring(0, 7)+"      "+list.get(position).getJobName()+"    "+list.get(position).getEmplyTypeName()+"    "+emplyType);
				}else{
					holder.item_cp_resume_work_exp_time_tv.setText(beginDate+"-"+endDate+"      "+list.get(position).getJobName()+"    "+list.get(position).getEmplyTypeName()+"    "+emplyType);
				}
			}
		}else{
			holder.item_cp_resume_work_exp_time_tv.setVisibility(View.GONE);
		}
		//规模
		if(!TextUtils.isEmpty(list.get(position).getCompanySizeName())){
			// Each optional line below shows a fixed label when its field is non-empty and is set
			// to GONE otherwise. Visibility is set on both branches because rows are recycled.
			holder.item_cp_resume_work_exp_size_tv.setVisibility(View.VISIBLE);
			holder.item_cp_resume_work_exp_size_tv.setText("企业规模："+list.get(position).getCompanySizeName());
		}else{
			holder.item_cp_resume_work_exp_size_tv.setVisibility(View.GONE);
		}
		//行业
		if(!TextUtils.isEmpty(list.get(position).getIndustry())){
			holder.item_cp_resume_work_exp_industry_tv.setVisibility(View.VISIBLE);
			holder.item_cp_resume_work_exp_industry_tv.setText("所属行业："+list.get(position).getIndustry());
		}else{
			holder.item_cp_resume_work_exp_industry_tv.setVisibility(View.GONE);
		}
		//描述
		if(!TextUtils.isEmpty(list.get(position).getDetails())){
			holder.item_cp_resume_work_exp_desc_tv.setVisibility(View.VISIBLE);
			holder.item_cp_resume_work_exp_desc_tv.setText("工作描述："+list.get(position).getDetails());
		}else{
			holder.item_cp_resume_work_exp_desc_tv.setVisibility(View.GONE);
		}
		//线
		if(position==list.size()-1){
			// Hiding the divider on the last row leaves no line under the final entry. Other rows
			// show it again, in case the view was recycled from the last row.
			holder.item_cp_resume_work_exp_line_tv.setVisibility(View.GONE);
		}else{
			holder.item_cp_resume_work_exp_line_tv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches the six child views of a row so recycled views skip findViewById.
	 */
	class CpResumeBaseInfoViewHolder {
		TextView item_cp_resume_work_exp_cpname_tv;
		TextView item_cp_resume_work_exp_time_tv;
		TextView item_cp_resume_work_exp_size_tv;
		TextView item_cp_resume_work_exp_industry_tv;
		TextView item_cp_resume_work_exp_desc_tv;
		TextView item_cp_resume_work_exp_line_tv;
	}
}
