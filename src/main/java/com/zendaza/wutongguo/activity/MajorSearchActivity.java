/*
 * Lists majors grouped into six categories in an ExpandableListView and opens JobListActivity for
 * the major the user taps. loadMajorGroups fills groups first and then childItems in the same
 * order, one RegionDatabase query per group, so childItems.get(i) holds the majors of
 * groups.get(i) and the adapter reads both lists by the same group index. Each child row shows two
 * majors side by side, so child positions count rows rather than majors. onCreate attaches the
 * adapter in initViews while both lists are still empty, and loadMajorGroups then calls
 * notifyDataSetChanged to redraw.
 */
package com.zendaza.wutongguo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.db.RegionDatabase;
import com.zendaza.wutongguo.model.MajorItem;
import com.zendaza.wutongguo.ui.TitleNormalLayout;

import java.util.ArrayList;

public class MajorSearchActivity extends BaseActivity {
	/**
	 * One list of majors per group, kept in step with groups by index; a group whose list is empty
	 * gets no rows.
	 */
	private ArrayList<ArrayList<MajorItem>> childItems=new ArrayList<ArrayList<MajorItem>>();
	private ArrayList<MajorGroupItem> groups=new ArrayList<MajorGroupItem>();;
	private MajorListAdapter adapter=new MajorListAdapter();
	
	private ExpandableListView listView;
	private TitleNormalLayout titleLayout;
	
	/**
	 * One category header: its label, a colour resource id (a reference, not a colour value,
	 * resolved in getGroupView), an icon drawable id and the comma-separated id string handed to
	 * RegionDatabase.getMajorList.
	 */
	private class MajorGroupItem{
		public String name;
		public int bgColor;
		public int iconRes;
		public String majorIds;
		public MajorGroupItem(String name,int bgColor,int iconRes,String majorIds){
			this.name=name;this.bgColor=bgColor;this.iconRes=iconRes;
			this.majorIds=majorIds;
		}
	}
	
	/**
	 * Some id strings name several ids joined by commas, such as "2,3,4", and the whole string
	 * goes to getMajorList as a single argument.
	 */
	private void loadMajorGroups(){
		groups.add(new MajorGroupItem("理 学", R.color.majorBgLi, R.drawable.ico_major_li, "6"));
		groups.add(new MajorGroupItem("工 学", R.color.majorBgGong, R.drawable.ico_major_gong, "7"));
		groups.add(new MajorGroupItem("管理学/经济学", R.color.majorBgGuanli, R.drawable.ico_major_guanli, "1,8"));
		groups.add(new MajorGroupItem("文学/艺术学", R.color.majorBgYishu, R.drawable.ico_major_yishu, "5,9"));
		groups.add(new MajorGroupItem("医学/农学", R.color.majorBgYi, R.drawable.ico_major_yi, "10,11"));
		groups.add(new MajorGroupItem("哲学/法学/教育", R.color.majorBgZhe, R.drawable.ico_major_zhe, "2,3,4"));
		
		//从数据库中取得所对应的专业集合
		for(int i=0;i<groups.size();i++){
			// A new RegionDatabase is opened and closed around each group's query, so no
			// connection outlives the loop.
			RegionDatabase db=new RegionDatabase(this);
			childItems.add(db.getMajorList(groups.get(i).majorIds));
			db.close();//dispose
		}
		// The list was attached in initViews before any data existed, so it must be told to redraw
		// now that both lists are filled.
		adapter.notifyDataSetChanged();
	}

	private void initViews(){
		listView=(ExpandableListView)findViewById(R.id.elv_majorsearch_main);
		listView.setAdapter(adapter);
		
		titleLayout=(TitleNormalLayout)findViewById(R.id.titlenormal_majorsearch);
		titleLayout.setTitle("按专业找工作");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_major_search);
		
		initViews();
		loadMajorGroups();
	}

	/**
	 * Reads groups and childItems straight from the enclosing activity rather than keeping copies.
	 */
	private class MajorListAdapter extends BaseExpandableListAdapter{

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		// 每行显示两个专业
		private class ChildViewHolder{
			public TextView leftView;
			public TextView rightView;
		}
		@Override
		public View getChildView(final int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Row n shows majors 2n and 2n+1 of the group; with 5 majors, row 2 takes index 4 on
			// the left, and since size 5 is not greater than 5 the right side is null.
			final MajorItem leftItem=childItems.get(groupPosition).get(childPosition*2);
			final MajorItem rightItem=childItems.get(groupPosition).size()>childPosition*2+1
					?childItems.get(groupPosition).get(childPosition*2+1):null;

			ChildViewHolder holder;
			// Recycled views carry their holder in the tag, so findViewById runs only when a view
			// is first inflated.
			if(convertView==null){
				convertView=LayoutInflater.from(MajorSearchActivity.this).inflate(R.layout.items_majorsearch_child, null);
				holder=new ChildViewHolder();
				holder.leftView=(TextView)convertView.findViewById(R.id.tv_itemsmajorsearch_child1);
				holder.rightView=(TextView)convertView.findViewById(R.id.tv_itemsmajorsearch_child2);
				convertView.setTag(holder);
			}else{
				holder=(ChildViewHolder)convertView.getTag();
			}
			holder.leftView.setText(leftItem.getName());
			if(rightItem!=null){
				holder.rightView.setText(rightItem.getName());
				// Copied into a final local so the anonymous listener can capture it.
				final String rightId=rightItem.getId();
				holder.rightView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//调转
						Intent intent=new Intent(MajorSearchActivity.this, JobListActivity.class);
						intent.putExtra("MajorType", 2);
						intent.putExtra("MajorID", rightId);
						startActivity(intent);
					}
				});
			}else{
				// A recycled row may still hold an earlier major's text and click listener on the
				// right side, so both are cleared when this row holds the group's odd last major.
				holder.rightView.setText("");
				holder.rightView.setOnClickListener(null);
			}
			holder.leftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//调转
					Intent intent=new Intent(MajorSearchActivity.this, JobListActivity.class);
					intent.putExtra("MajorType", 2);
					intent.putExtra("MajorID", leftItem.getId());
					startActivity(intent);
				}
			});
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Rounds the row count up: 5 majors give 5/2 + 5%2 = 2 + 1 = 3 rows, while 4 majors
			// give 2 rows.
			return childItems.get(groupPosition).size()/2+childItems.get(groupPosition).size()%2;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		private class GroupViewHolder{
			public ImageView logoView;
			public ImageView pointerView;
			public RelativeLayout containerLayout;
			public TextView nameView;
		}
		@SuppressWarnings("deprecation")
		@Override
		public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
			final MajorGroupItem groupItem=groups.get(groupPosition);
			
			GroupViewHolder holder;
			if(convertView==null){
				convertView=LayoutInflater.from(MajorSearchActivity.this).inflate(R.layout.items_majorsearch_group, null);
				holder=new GroupViewHolder();
				holder.logoView=(ImageView)convertView.findViewById(R.id.iv_itemsmajorsearch_logo);
				holder.pointerView=(ImageView)convertView.findViewById(R.id.iv_itemsmajorsearch_pointer);
				holder.containerLayout=(RelativeLayout)convertView.findViewById(R.id.rl_itemsmajorsearch_main);
				holder.nameView=(TextView)convertView.findViewById(R.id.tv_itemsmajorsearch_name);
				convertView.setTag(holder);
			}else{
				holder=(GroupViewHolder)convertView.getTag();
			}
			holder.nameView.setText(groupItem.name);
			// bgColor holds a resource id, so it is resolved to a real colour through getResources
			// before being applied.
			holder.containerLayout.setBackgroundColor(getResources().getColor(groupItem.bgColor));
			holder.logoView.setImageResource(groupItem.iconRes);
			
			// The arrow icon follows the expanded state passed in for this binding.
			if(isExpanded)holder.pointerView.setImageResource(R.drawable.ico_major_pointup);
			else holder.pointerView.setImageResource(R.drawable.ico_major_pointdown);
			// A tap first collapses every group, then expands this one only if it was closed, so
			// at most one group is open after any tap and tapping an open group leaves it closed.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for(int i=0;i<groups.size();i++){
						listView.collapseGroup(i);
					}
					if(isExpanded){
						listView.collapseGroup(groupPosition);
					}else{
						listView.expandGroup(groupPosition);
					}
				}
			});
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Majors are not selectable as list children; the TextView listeners set in
			// getChildView handle every tap on a major.
			return false;
		}
	}
}
