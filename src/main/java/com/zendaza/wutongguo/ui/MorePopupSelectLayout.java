/*
 * Shows a popup filter panel as an expandable list with five groups: display order, company type,
 * education, top-500 ranking and deadline. Each group expands to a fixed list of coded options.
 * setFilter must run after construction and before the list is used, because it builds the group
 * rows, the option lists and the adapter that refreshGroups later notifies. Tapping an option
 * writes its code into the shared selectedFilter and rebuilds the group headers. The confirm and
 * clear buttons hand that same object to the listener from setItemsSelect, so it must be
 * registered before either button is tapped. Group index 0 to 4 ties together groupItems,
 * optionLists and the setter chosen on a tap, so all three must keep the same order.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.FilterParams;
import com.zendaza.wutongguo.model.FilterItem;

import java.util.ArrayList;

public class MorePopupSelectLayout extends FrameLayout {

    private Context context;
    private ExpandableListView listView;
    private Button confirmButton;
    private Button clearButton;
    private OnItemSelectListener itemsSelectListener;
    private SelectAdapter adapter;

    /**
     * One option list per group, indexed like groupItems; the adapter reads children from here by
     * group position.
     */
    private ArrayList<ArrayList<FilterItem>> optionLists = new ArrayList<>();
    /**
     * Header rows; refreshGroups rebuilds them from selectedFilter so each header shows the label
     * of the current choice.
     */
    private ArrayList<GroupItem> groupItems = new ArrayList<>();
    /**
     * Working filter; setFilter replaces it with the caller's object (Java assignment shares the
     * reference), so option taps and the clear button change the caller's instance directly.
     */
    private FilterParams selectedFilter = new FilterParams();

    public MorePopupSelectLayout(Context context)
    {
        super(context);
        this.context = context;
        // Inflation must come before bindViews, since findViewById only searches views already
        // added as children.
        inflateLayout();
        bindViews();
    }

    private void bindViews() {
        listView = (ExpandableListView)findViewById(R.id.elv_exlistselect_main);
        confirmButton = (Button)findViewById(R.id.btn_exlistselect_confirm);
        clearButton = (Button)findViewById(R.id.btn_exlistselect_clear);

        clearButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the live object rather than a copy, so later taps keep changing what the
                // listener received.
                itemsSelectListener.onItemSelect(selectedFilter);
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes every open group so that no group is left expanded after the reset.
                for (int i=0; i<groupItems.size(); i++)
                {
                    listView.collapseGroup(i);
                }
                // Resets to the defaults: order "1" (newest posting first) and "0" ("不限", no
                // limit) for the four other groups.
                selectedFilter.setOrderType("1");
                selectedFilter.setCompanyType("0");
                selectedFilter.setEducation("0");
                selectedFilter.setTop500("0");
                selectedFilter.setDeadline("0");
                // Rebuilding the headers makes them show the reset labels; unlike an option tap,
                // clearing notifies the listener at once instead of waiting for confirm.
                refreshGroups();
                itemsSelectListener.onItemSelect(selectedFilter);
            }
        });
    }

    /**
     * Rebuilds all five headers in the same order as optionLists and calls adapter, which
     * setFilter creates; calling this before setFilter would fail on the null adapter.
     */
    private void refreshGroups() {
        groupItems.clear();
        // For example, order type "2" gets the header label "网申截止时间正序" from getOrderTypeLabel's
        // search.
        groupItems.add(new GroupItem("显示顺序",getOrderTypeLabel(selectedFilter.getOrderType()), selectedFilter.getOrderType()));
        groupItems.add(new GroupItem("企业性质",getCompanyNatureLabel(selectedFilter.getCompanyType()), selectedFilter.getCompanyType()));
        groupItems.add(new GroupItem("学历要求",getEducationLabel(selectedFilter.getEducation()), selectedFilter.getEducation()));
        groupItems.add(new GroupItem("500强",getTop500Label(selectedFilter.getTop500()), selectedFilter.getTop500()));
        groupItems.add(new GroupItem("截止时间",getDateLabel(selectedFilter.getDeadline()), selectedFilter.getDeadline()));
        adapter.notifyDataSetChanged();
    }

    /**
     * showExtend only changes which company-type options appear as children; the header label
     * lookup always uses the full list.
     */
    public void setFilter(FilterParams filter, Boolean showExtend)
    {
        selectedFilter = filter;
        groupItems.add(new GroupItem("显示顺序",getOrderTypeLabel(filter.getOrderType()),filter.getOrderType()));
        groupItems.add(new GroupItem("企业性质",getCompanyNatureLabel(filter.getCompanyType()), filter.getCompanyType()));
        groupItems.add(new GroupItem("学历要求",getEducationLabel(filter.getEducation()), filter.getEducation()));
        groupItems.add(new GroupItem("500强",getTop500Label(filter.getTop500()), filter.getTop500()));
        groupItems.add(new GroupItem("截止时间",getDateLabel(filter.getDeadline()), filter.getDeadline()));

        // Appended in the same order as the group rows above, because the adapter pairs them by
        // index.
        optionLists.add(getOrderType());
        optionLists.add(getCompanyTypeOptions(showExtend));
        optionLists.add(getEducation());
        optionLists.add(getTop500());
        optionLists.add(getDate());

        adapter = new SelectAdapter();
        // Attaching the adapter makes the list request group views built from the two lists filled
        // above.
        listView.setAdapter(adapter);
    }

    public void setItemsSelect(OnItemSelectListener listener)
    {
        itemsSelectListener = listener;
    }

    /**
     * Searches the full company list (showExtend false), which contains every code of the short
     * list as well; for example "8" yields "事业单位" in either mode. An unknown code leaves the label
     * as the empty string.
     */
    private String getCompanyNatureLabel(String value) {
        // 取企业性质
        String result = "";
        ArrayList<FilterItem> items = getCompanyTypeOptions(false);
        for (int i=0; i<items.size(); i++)
        {
            if (items.get(i).getValue().equals(value))
            {
                result = items.get(i).getLabel();
                break;
            }
        }
        return result;
    }

    /**
     * Same linear search over the order options: returns the label of the first item whose code
     * equals value, or "" when none does.
     */
    private String getOrderTypeLabel(String value)
    {
        String result = "";
        ArrayList<FilterItem> items = getOrderType();
        for (int i=0; i<items.size(); i++)
        {
            if (items.get(i).getValue().equals(value))
            {
                result = items.get(i).getLabel();
                break;
            }
        }
        return result;
    }

    /**
     * Linear search over the education options; codes are matched by string equality, not by list
     * position.
     */
    private String getEducationLabel(String  value)
    {
        String result = "";
        ArrayList<FilterItem> items = getEducation();
        for (int i=0; i<items.size(); i++)
        {
            if (items.get(i).getValue().equals(value))
            {
                result = items.get(i).getLabel();
                break;
            }
        }
        return result;
    }

    /**
     * Linear search over the top-500 options, returning "" for an unknown code.
     */
    private String getTop500Label(String value)
    {
        String result = "";
        ArrayList<FilterItem> items = getTop500();
        for (int i=0; i<items.size(); i++)
        {
            if (items.get(i).getValue().equals(value))
            {
                result = items.get(i).getLabel();
                break;
            }
        }
        return result;
    }

    /**
     * Linear search over the deadline options, returning "" for an unknown code.
     */
    private String getDateLabel(String value)
    {
        String result = "";
        ArrayList<FilterItem> items = getDate();
        for (int i=0; i<items.size(); i++)
        {
            if (items.get(i).getValue().equals(value))
            {
                result = items.get(i).getLabel();
                break;
            }
        }
        return result;
    }

    private void inflateLayout() {
        // With a null root, the inflated layout's own layout_ attributes are not applied; addView
        // then gives it default FrameLayout parameters.
        RelativeLayout inflater = (RelativeLayout)LayoutInflater.from(getContext()).inflate(R.layout.layout_exlistselect,null);
        addView(inflater);
    }

    /**
     * Builds a fresh list on every call. With showExtend set, it returns only "不限" plus codes 7,
     * 8, 11 and 12; otherwise it returns all twelve entries. Codes are not contiguous ("100" is
     * the last), so they cannot be used as indexes.
     */
    private ArrayList<FilterItem> getCompanyTypeOptions(Boolean showExtend)
    {
        ArrayList<FilterItem> result = new ArrayList<FilterItem>();
        if (showExtend) {
            result.add(new FilterItem("0", "不限"));
            result.add(new FilterItem("7", "行政机关"));
            result.add(new FilterItem("8", "事业单位"));
            result.add(new FilterItem("11", "非盈利机构"));
            result.add(new FilterItem("12", "社会团体"));
        } else {
            result.add(new FilterItem("0", "不限"));
            result.add(new FilterItem("1", "中央直属国有企业"));
            result.add(new FilterItem("2", "地方国有企业"));
            result.add(new FilterItem("3", "外资企业"));
            result.add(new FilterItem("4", "中外合资企业"));
            result.add(new FilterItem("7", "行政机关"));
            result.add(new FilterItem("8", "事业单位"));
            result.add(new FilterItem("9", "民营企业"));
            result.add(new FilterItem("10", "股份制企业"));
            result.add(new FilterItem("11", "非盈利机构"));
            result.add(new FilterItem("12", "社会团体"));
            result.add(new FilterItem("100", "其它"));
        }
        return result;
    }

    private ArrayList<FilterItem> getOrderType()
    {
        ArrayList<FilterItem> result = new ArrayList<>();
        result.add(new FilterItem("1", "最新发布时间倒序"));
        result.add(new FilterItem("2", "网申截止时间正序"));
        return result;
    }

    /**
     * Display order differs from code order: "6" (MBA) sits between "3" and "4", so a child's
     * position never stands in for its code.
     */
    private ArrayList<FilterItem> getEducation()
    {
        ArrayList<FilterItem> result = new ArrayList<>();
        result.add(new FilterItem("0", "不限"));
        result.add(new FilterItem("1", "大专"));
        result.add(new FilterItem("2", "本科"));
        result.add(new FilterItem("3", "双学士"));
        result.add(new FilterItem("6", "MBA"));
        result.add(new FilterItem("4", "硕士研究生"));
        result.add(new FilterItem("5", "博士研究生"));
        return result;
    }

    private ArrayList<FilterItem> getTop500()
    {
        ArrayList<FilterItem> result = new ArrayList<>();
        result.add(new FilterItem("0", "不限"));
        result.add(new FilterItem("1", "财富世界500强"));
        result.add(new FilterItem("2", "财富中国500强"));
        result.add(new FilterItem("3", "中国企业500强"));
        result.add(new FilterItem("4", "中国民营企业500强"));
        return result;
    }

    /**
     * Eight deadline options with codes "0" to "7", in the order they are shown.
     */
    private ArrayList<FilterItem> getDate()
    {
        ArrayList<FilterItem> result = new ArrayList<>();
        result.add(new FilterItem("0", "不限"));
        result.add(new FilterItem("1", "今天"));
        result.add(new FilterItem("2", "明天"));
        result.add(new FilterItem("3", "后天"));
        result.add(new FilterItem("4", "本周"));
        result.add(new FilterItem("5", "下周"));
        result.add(new FilterItem("6", "本月"));
        result.add(new FilterItem("7", "下个月"));
        return result;
    }

    /**
     * Callback that receives the panel's filter object when the user confirms or clears.
     */
    public interface OnItemSelectListener
    {
        void onItemSelect(FilterParams filter);
    }

    /**
     * One header row: the fixed group title plus the label and code of that group's current
     * choice.
     */
    private class GroupItem
    {
        public String title;
        public String selectedLabel;
        public String selectedValue;
        public GroupItem(String title,String selectedLabel,String selectedValue)
        {
            this.title = title;
            this.selectedLabel = selectedLabel;
            this.selectedValue = selectedValue;
        }
    }

    /**
     * Reads groupItems and optionLists from the enclosing view, so group position is the shared
     * key between headers and children.
     */
    private class SelectAdapter extends BaseExpandableListAdapter
    {
        @Override
        public int getGroupCount() {
            return groupItems.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Requires optionLists to hold an entry for every group index that groupItems reports.
            return optionLists.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupItems.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return optionLists.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions; hasStableIds returning false tells the list not to rely on
            // them across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses a recycled row when given one; the holder stored in the view's tag saves
            // repeated findViewById calls.
            final GroupItem item = groupItems.get(groupPosition);
            final GroupHolder holder;
            if (convertView==null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.items_popupelv_group, null);
                holder = new GroupHolder();
                holder.statusIcon = (ImageView)convertView.findViewById(R.id.iv_popupelv_status);
                holder.selectedText = (TextView)convertView.findViewById(R.id.tv_popupelv_select);
                holder.titleText = (TextView)convertView.findViewById(R.id.tv_popupelv_title);
                convertView.setTag(holder);
            }
            else
            {
                holder = (GroupHolder)convertView.getTag();
            }
            holder.titleText.setText(item.title);
            holder.selectedText.setText(item.selectedLabel);
            // The arrow shows the expansion state the list passes in for this bind.
            if (isExpanded)
            {
                holder.statusIcon.setImageResource(R.drawable.ico_arrowcircle_up);
            }
            else
            {
                holder.statusIcon.setImageResource(R.drawable.ico_arrowcircle_down);
            }
            // Captures the expansion state at bind time; the click handler toggles from this
            // value, not from a fresh query.
            final boolean expand = isExpanded;
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapses every group first, so at most one group is open at a time. The
                    // branch then either keeps this group closed or opens it.
                    for (int i=0; i<groupItems.size(); i++)
                    {
                        listView.collapseGroup(i);
                    }
                    if (expand)
                    {
                        listView.collapseGroup(groupPosition);
                    }
                    else
                    {
                        listView.expandGroup(groupPosition);
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The child item supplies both the label shown and the code written on tap.
            final FilterItem item = optionLists.get(groupPosition).get(childPosition);
            ChildHolder holder;
            if (convertView==null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.items_popupelv_child, null);
                holder = new ChildHolder();
                holder.title = (TextView)convertView.findViewById(R.id.tv_popupelv_childtitle);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ChildHolder)convertView.getTag();
            }
            holder.title.setText(item.getLabel());
            // Highlights the option whose code matches this group's field. The group check is
            // needed because codes repeat across groups: with education "1" and top-500 "0", the
            // "1" row turns green only under education (group 2), not under top-500 (group 3).
            if (
                        (
                            (item.getValue().equals(selectedFilter.getOrderType()) && groupPosition == 0)
                            || (item.getValue().equals(selectedFilter.getCompanyType()) && groupPosition == 1)
                            || (item.getValue().equals(selectedFilter.getEducation()) && groupPosition == 2)
                            || (item.getValue().equals(selectedFilter.getTop500()) && groupPosition == 3)
                            || (item.getValue().equals(selectedFilter.getDeadline()) && groupPosition == 4)
                        )
                    )
            {
                holder.title.setTextColor(context.getResources().getColor(R.color.fontColorGreen));
            }
            else {
                holder.title.setTextColor(context.getResources().getColor(R.color.fontColorGray1));
            }
            // The final groupPosition and item are captured per bind, so a recycled row always
            // writes the code it currently displays.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group index picks which FilterParams field to set; this order must match
                    // refreshGroups and setFilter.
                    if (groupPosition == 0) {
                        selectedFilter.setOrderType(item.getValue());
                    } else if (groupPosition == 1) {
                        selectedFilter.setCompanyType(item.getValue());
                    }  else if (groupPosition == 2) {
                        selectedFilter.setEducation(item.getValue());
                    }  else if (groupPosition == 3) {
                        selectedFilter.setTop500(item.getValue());
                    }  else if (groupPosition == 4) {
                        selectedFilter.setDeadline(item.getValue());
                    }
                    // Rebuilds the headers so the new label shows, then closes this group; the
                    // listener is not called until confirm.
                    refreshGroups();
                    listView.collapseGroup(groupPosition);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children report as not selectable; choosing an option is handled by the click
            // listener that getChildView attaches to each row.
            return false;
        }

        /**
         * View cache for a group row, stored in the row's tag.
         */
        private class GroupHolder
        {
            public TextView titleText;
            public TextView selectedText;
            public ImageView statusIcon;
        }

        /**
         * View cache for an option row, holding only its label text.
         */
        private class ChildHolder
        {
            public TextView title;
        }

    }
}
