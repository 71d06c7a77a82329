/*
 * Lets the user pick regions from a three-level hierarchy read from RegionDatabase: provinces as
 * list groups, their sub-regions as children, and an optional third level shown as a grid inside
 * one expanded child row. In single-select mode, tapping a leaf finishes with its ID and name as
 * the result. Otherwise taps build a selection of at most five regions, shown as removable chips.
 * One region counts as inside another when its ID starts with the other's ID, and every selection
 * check relies on that prefix rule. Each change to selectedRegions ends in refreshChosen, which
 * redraws the chips and makes the adapter rebuild every row from selectedRegions and the
 * expandedGroup/expandedChild pair.
 */
package com.zendaza.wutongguo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.RegionItem;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.db.RegionDatabase;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.view.flowlayout.FlowLayout;

import java.util.ArrayList;

public class RegionSelectActivity extends BaseActivity {

    /**
     * Group data for the adapter; a group's position here is also its index into subRegions.
     */
    private ArrayList<RegionItem> provinces;
    /**
     * Second-level lists kept parallel to provinces, one entry per province (possibly empty), so
     * both must stay the same length.
     */
    private ArrayList<ArrayList<RegionItem>> subRegions;
    /**
     * Current multi-selection, read by every row when it is rebuilt to set its checkbox or
     * highlight.
     */
    private ArrayList<RegionItem> selectedRegions;
    /**
     * Together with expandedChild, marks the one child row whose third-level grid is shown; -1 in
     * both means none.
     */
    private int expandedGroup;
    private int expandedChild;
    private boolean showThird;
    private boolean singleSelect;
    private boolean selectParent;

    private TitleNormalLayout titleLayout;
    private RelativeLayout choosenLayout;

    private FlowLayout choosenFlow;
    private TextView choosenNumText;
    private TextView clearText;
    private ImageView hideImage;
    private ExpandableListView listView;

    /**
     * Defaults apply when the launching intent carries no flags: third level shown, multi-select,
     * and no "all" entries.
     */
    public RegionSelectActivity() {
        subRegions = new ArrayList<>();
        selectedRegions = new ArrayList<>();
        expandedGroup = expandedChild = -1;
        showThird = true;
        singleSelect = false;
        selectParent = false;
    }

    // Returns 1 if the region itself is selected, 2 if one of its sub-regions is selected, else 0.
    private int getSelectState(String id) {
        for (int i = 0; i < selectedRegions.size(); i++) {
            if (selectedRegions.get(i).getId().equals(id)) {
                return 1;
            } else if (id.length() < selectedRegions.get(i).getId().length()) {
                if (selectedRegions.get(i).getId().substring(0, id.length()).equals(id)) {
                    return 2;
                }
            }
        }
        return 0;
    }

    /**
     * Opens and closes a database helper on every call, and getChildView calls it for each child
     * row it binds. With the third level turned off, the empty list makes child rows act as
     * leaves.
     */
    private ArrayList<RegionItem> loadThirdRegions(RegionItem parentRegion) {
        if (!showThird) {
            return new ArrayList<>();
        }
        RegionDatabase dbHelper = new RegionDatabase(this);
        ArrayList<RegionItem> subRegions = dbHelper.getSubRegions(3, parentRegion, "10");
        dbHelper.close();
        return subRegions;
    }

    /**
     * Builds one cell per third-level region. Each cell is (screen width − 31 dp) / 3 wide with
     * integer division, so three fit per row. For example, on a 1080-px screen where dip2px gives
     * 93 px, each cell is (1080 − 93) / 3 = 329 px.
     */
    private ArrayList<View> createThirdViews(ArrayList<RegionItem> thirdRegions) {
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < thirdRegions.size(); i++) {
            final RegionItem region = thirdRegions.get(i);
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout itemLayout = (RelativeLayout)
                    inflater.inflate(R.layout.items_regionselectlist_third, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (AppUtils.getScreenWidth(this) - AppUtils.dip2px(this, 31.0F)) / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
            itemLayout.setLayoutParams(params);
            TextView nameText = (TextView) itemLayout.findViewById(R.id.tv_regionselectlist_third_name);
            nameText.setText(thirdRegions.get(i).getName());
            CheckBox checkBox = (CheckBox) itemLayout.findViewById(R.id.chk_regionselectlist_third);
            // INVISIBLE rather than GONE, so the cell keeps its layout in single-select mode.
            if (singleSelect) {
                checkBox.setVisibility(View.INVISIBLE);
            } else {
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox chkBox = (CheckBox) view;
                        // isChecked already reflects the toggle from this tap, so checked means
                        // the user is adding the region.
                        if (chkBox.isChecked()) {
                            // Any selection equal to, inside or containing this region is dropped
                            // first. If five are still left, the add is refused and the refresh
                            // inside isSelectionFull redraws the rows.
                            if (isSelectionFull(region.getId())) return;
                            selectedRegions.add(region);
                        } else {
                            for (int j = 0; j < selectedRegions.size(); j++) {
                                if (selectedRegions.get(j).getId().equals(region.getId())) {
                                    selectedRegions.remove(j);
                                }
                            }
                        }
                        refreshChosen();
                    }
                });
            }
            // A tap on the cell body does not toggle the checkbox, so the checkbox's state before
            // the tap decides the action, the reverse of the checkbox listener above.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (singleSelect) {
                        Intent resultData = new Intent();
                        resultData.putExtra("RegionID", region.getId());
                        resultData.putExtra("RegionName", region.getName());
                        setResult(RESULT_OK, resultData);
                        finish();
                    } else {
                        CheckBox chk = (CheckBox) view.findViewById(R.id.chk_regionselectlist_third);
                        if (chk.isChecked()) {
                            for (int j = 0; j < selectedRegions.size(); j++) {
                                if (selectedRegions.get(j).getId().equals(region.getId())) {
                                    selectedRegions.remove(j);
                                }
                            }
                        } else {
                            if (isSelectionFull(region.getId())) return;
                            selectedRegions.add(region);
                        }
                        refreshChosen();
                    }
                }
            });
            // Only an exact match checks the box; a selected descendant doesn't show at this
            // level.
            if (getSelectState(region.getId()) == 1) {
                checkBox.setChecked(true);
            }
            views.add(itemLayout);
        }
        return views;
    }

    /**
     * Each flag is tested only for presence, so any value, even "false", switches it. Note that
     * IsShowThird turns the third level off.
     */
    private void readIntentFlags() {
        Intent intent = getIntent();
        String isShowThird = intent.getStringExtra("IsShowThird");
        String isSingle = intent.getStringExtra("IsSingle");
        String isSelectParent = intent.getStringExtra("IsSelectParent");
        // showThird, singleSelect and selectParent are read later by initViews, loadSubRegions and
        // the adapter, so this must run first.
        if (isShowThird != null) {
            showThird = false;
        }
        if (isSingle != null) {
            singleSelect = true;
        }
        if (isSelectParent != null) {
            selectParent = true;
        }
    }

    /**
     * Each default ID is looked up and added one at a time. These adds skip isSelectionFull, so
     * neither the overlap pruning nor the limit of five applies to defaults.
     */
    private void loadDefaultRegions() {
        String[] defaultIDs = getIntent().getStringArrayExtra("RegionDefault");
        if (defaultIDs == null) {
            defaultIDs = new String[0];
        }
        RegionDatabase dbHelper = new RegionDatabase(this);
        for (int i = 0; i < defaultIDs.length; i++) {
            selectedRegions.add(dbHelper.getRegionById(defaultIDs[i]));
        }
        dbHelper.close();
        // Needs choosenFlow from initViews and the adapter already set on the list, since
        // refreshChosen notifies the adapter.
        refreshChosen();
    }

    // Drops selections that equal, contain or lie inside the given region; returns true when the limit of 5 is reached.
    private boolean isSelectionFull(String newValue) {
        // After a removal, j is stepped back so the element that shifted into slot j is still
        // checked.
        for (int j = 0; j < selectedRegions.size(); j++) {
            // An exact duplicate is removed, so a caller that then adds the region ends with a
            // single copy.
            if (newValue.equals(selectedRegions.get(j).getId())) {
                selectedRegions.remove(j);
                j--;
                continue;
            }
            // If the existing ID is longer, this checks whether it lies inside the new region. For
            // example, adding "11" drops "1101".
            if (newValue.length() < selectedRegions.get(j).getId().length()) {
                if (selectedRegions.get(j).getId().substring(0, newValue.length()).equals(newValue)) {
                    selectedRegions.remove(j);
                    j--;
                    refreshChosen();
                }
            } else {
                // If the existing ID is the same length or shorter, this checks whether it is an
                // ancestor of the new region. For example, adding "1101" drops "11". Equal lengths
                // reach here only for different IDs, which never match.
                if (newValue.substring(0, selectedRegions.get(j).getId().length()).equals(selectedRegions.get(j).getId())) {
                    selectedRegions.remove(j);
                    j--;
                    refreshChosen();
                }
            }
        }

        // Tested after pruning, so replacing a region with one of its own ancestors or descendants
        // still works when five are chosen.
        if (selectedRegions.size() >= 5) {
            Toast.makeText(RegionSelectActivity.this, "选择数量最大为5个！", Toast.LENGTH_SHORT).show();
            refreshChosen();
            return true;
        }
        return false;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_titlenormal_return:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                // Tapping the header shows or hides the chip panel and the clear link together.
                // Only the hide branch changes hideImage.
                case R.id.rl_regionselect_choosen:
                    if (choosenFlow.getVisibility() == View.GONE) {
                        choosenFlow.setVisibility(View.VISIBLE);
                        clearText.setVisibility(View.VISIBLE);
                    } else {
                        choosenFlow.setVisibility(View.GONE);
                        clearText.setVisibility(View.GONE);
                        hideImage.setImageResource(R.drawable.btn_searchselect_show);
                    }
                    break;
                // The refresh redraws the chips and the counter and unchecks every row.
                case R.id.tv_regionselect_clear:
                    selectedRegions.clear();
                    refreshChosen();
                    break;
            }
        }
    };

    /**
     * The chip panel and the clear link start hidden until the header is tapped. In single-select
     * mode the whole chosen area is hidden, since there is no multi-selection to show.
     */
    private void initViews() {
        titleLayout = (TitleNormalLayout) findViewById(R.id.tnl_regionselect);
        titleLayout.setTitle("选择地点");
        titleLayout.hideRightButton();

        choosenLayout = (RelativeLayout) findViewById(R.id.rl_regionselect_choosen);
        choosenLayout.setOnClickListener(clickListener);
        choosenFlow = (FlowLayout) findViewById(R.id.fl_regionselect_choosen);
        choosenNumText = (TextView) findViewById(R.id.tv_regionselect_chosenum);
        clearText = (TextView) findViewById(R.id.tv_regionselect_clear);
        clearText.setOnClickListener(clickListener);
        choosenFlow.setVisibility(View.GONE);
        clearText.setVisibility(View.GONE);
        hideImage = (ImageView) findViewById(R.id.iv_regionselect_hide);
        listView = (ExpandableListView) findViewById(R.id.elv_regionselect_main);
        if (singleSelect) {
            findViewById(R.id.ll_regionseelct_choosen).setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is attached before loadSubRegions fills subRegions. getChildrenCount and
     * getGroupView index subRegions by group position, so it must hold one entry per province
     * before rows are drawn. Because subRegions is only appended to, this must run once.
     */
    private void loadProvinces() {
        RegionDatabase dbHelper = new RegionDatabase(this);
        provinces = dbHelper.getProvinces("10");
        dbHelper.close();
        listView.setAdapter(adapter);
        loadSubRegions();
    }

    /**
     * Provinces whose ID is one of the four listed get no second level when the third level is
     * off, so they behave as leaf groups. Every other province gets its second-level list.
     */
    private void loadSubRegions() {
        for (int i = 0; i < provinces.size(); i++) {
            final RegionItem region = provinces.get(i);
            if (showThird ||
                    !(region.getId().equals("10") || region.getId().equals("11") ||
                            region.getId().equals("30") || region.getId().equals("60"))) {
                RegionDatabase dbHelper = new RegionDatabase(this);
                ArrayList<RegionItem> subItems = dbHelper.getSubRegions(2,
                        provinces.get(i), "10");
                if (subItems == null) {
                    subItems = new ArrayList<>();
                } else {
                    // With selectParent, an extra first child carrying the province's own ID lets
                    // the user pick the whole province from inside its list. It is added only when
                    // real children exist.
                    if (selectParent && subItems.size() > 0) {
                        final RegionItem parent = provinces.get(i);
                        RegionItem all = new RegionItem(parent.getId(), parent.getName() + "全部", parent.getParentId());
                        subItems.add(0, all);
                    }
                }
                // Added for every province, including null results turned into empty lists, to
                // keep positions aligned with provinces.
                subRegions.add(subItems);
                dbHelper.close();
            } else {
                subRegions.add(new ArrayList<RegionItem>());
            }
        }
    }

    /**
     * Every row is inflated fresh and the supplied recycled view is ignored, so each
     * notifyDataSetChanged rebuilds rows from current state. Positions serve as IDs, hence
     * hasStableIds is false.
     */
    BaseExpandableListAdapter adapter = new BaseExpandableListAdapter() {
        @Override
        public int getGroupCount() {
            return provinces.size();
        }

        @Override
        public int getChildrenCount(int i) {
            return subRegions.get(i).size();
        }

        @Override
        public Object getGroup(int i) {
            return provinces.get(i);
        }

        @Override
        public Object getChild(int i, int j) {
            return subRegions.get(i).get(j);
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int j) {
            return j;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View view, ViewGroup viewGroup) {
            final RegionItem region = provinces.get(groupPosition);
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout itemLayout = (RelativeLayout)
                    inflater.inflate(R.layout.items_regionselectlist_first, null);
            final ImageView pointerImage = (ImageView) itemLayout.findViewById(R.id.iv_regionselectlist_first_pointer);
            if (isExpanded) {
                pointerImage.setImageResource(R.drawable.ico_pointer_down_gray);
            }
            // A province with no children shows no pointer; its row acts as a selectable leaf in
            // the click handler below.
            if (subRegions.get(groupPosition).size() == 0) {
                pointerImage.setVisibility(View.GONE);
            }

            final TextView nameText = (TextView) itemLayout.findViewById(R.id.tv_regionselectlist_first_name);
            nameText.setText(provinces.get(groupPosition).getName());
            CheckBox checkBox = (CheckBox) itemLayout.findViewById(R.id.chk_regionselectlist_first);
            if (singleSelect) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox chkBox = (CheckBox) view;
                        if (chkBox.isChecked()) {
                            if (isSelectionFull(region.getId())) return;
                            selectedRegions.add(region);
                        } else {
                            // Stops at the first match, unlike the removal loops for the other
                            // levels.
                            for (int j = 0; j < selectedRegions.size(); j++) {
                                if (selectedRegions.get(j).getId().equals(region.getId())) {
                                    selectedRegions.remove(j);
                                    break;
                                }
                            }
                        }
                        refreshChosen();
                    }
                });

                final int selectState = getSelectState(region.getId());
                if (selectState == 1) {
                    checkBox.setChecked(true);
                } else if (selectState == 2) {
                    nameText.setTextColor(Color.parseColor("#FFFF5A27"));
                }
            }
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only leaf provinces select on a row tap. Provinces with children just expand
                    // or collapse.
                    if (subRegions.get(groupPosition).size() == 0) {
                        if (singleSelect) {
                            Intent resultData = new Intent();
                            resultData.putExtra("RegionID", region.getId());
                            resultData.putExtra("RegionName", region.getName());
                            setResult(RESULT_OK, resultData);
                            finish();
                        } else {
                            CheckBox chk = (CheckBox) view.findViewById(R.id.chk_regionselectlist_first);
                            if (chk.isChecked()) {
                                selectedRegions.remove(region);
                                refreshChosen();
                            } else if (!isSelectionFull(region.getId())) {
                                selectedRegions.add(region);
                                refreshChosen();
                            }
                        }
                    }
                    // Every group is collapsed first, so at most one province is open at a time.
                    // isExpanded is the state captured when this row was bound, so tapping an open
                    // province leaves it closed and tapping a closed one opens it.
                    for (int i = 0; i < provinces.size(); i++) {
                        listView.collapseGroup(i);
                    }
                    if (isExpanded) {
                        listView.collapseGroup(groupPosition);
                    } else {
                        listView.expandGroup(groupPosition);
                    }
                }
            });
            return itemLayout;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            // Third-level regions are fetched from the database each time this row is bound, even
            // when it is not the expanded row, because their count decides the pointer and how a
            // tap behaves.
            final RegionItem region = subRegions.get(groupPosition).get(childPosition);
            ArrayList<RegionItem> thirdRegions = loadThirdRegions(region);
            // Same idea as the province-level "all" entry: an extra first cell with the
            // sub-region's own ID selects the whole sub-region.
            if (selectParent && thirdRegions.size() > 0) {
                thirdRegions.add(0, new RegionItem(region.getId(), region.getName() + "全部", region.getParentId()));
            }
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout itemLayout = (LinearLayout)
                    inflater.inflate(R.layout.items_regionselectlist_second, null);
            final ImageView pointerImage = (ImageView) itemLayout.findViewById(R.id.iv_regionselectlist_second_pointer);
            // Only the row matching expandedGroup/expandedChild gets its grid filled, so at most
            // one sub-region shows its third level at a time.
            if (groupPosition == expandedGroup && childPosition == expandedChild) {
                pointerImage.setImageResource(R.drawable.ico_pointer_down_gray);
                FlowLayout thirdFlow = (FlowLayout) itemLayout.findViewById(R.id.fl_regionselectlist_third);
                ArrayList<View> thirdViews = createThirdViews(thirdRegions);
                for (int i = 0; i < thirdViews.size(); i++) {
                    thirdFlow.addView(thirdViews.get(i));
                }
            }
            if (thirdRegions.size() == 0) {
                // INVISIBLE keeps the pointer's space so names stay aligned across rows.
                pointerImage.setVisibility(View.INVISIBLE);
            }
            final TextView nameText = (TextView) itemLayout.findViewById(R.id.tv_regionselectlist_second_name);
            nameText.setText(region.getName());
            CheckBox checkBox = (CheckBox) itemLayout.findViewById(R.id.chk_regionselectlist_second);
            final ArrayList<RegionItem> finalThirdRegions = thirdRegions;
            if (singleSelect) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox chkBox = (CheckBox) view;
                        if (chkBox.isChecked()) {
                            if (isSelectionFull(region.getId())) return;
                            selectedRegions.add(region);
                        } else {
                            for (int j = 0; j < selectedRegions.size(); j++) {
                                if (selectedRegions.get(j).getId().equals(region.getId())) {
                                    selectedRegions.remove(j);
                                }
                            }
                        }
                        refreshChosen();
                    }
                });

                final int selectState = getSelectState(region.getId());
                if (selectState == 1) {
                    checkBox.setChecked(true);
                } else if (selectState == 2) {
                    nameText.setTextColor(Color.parseColor("#FFFF5A27"));
                }
            }
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinearLayout itemLayout = (LinearLayout) view;
                    FlowLayout thirdFlow = (FlowLayout) itemLayout.findViewById(R.id.fl_regionselectlist_third);
                    // A filled grid means this row is the expanded one. The tap collapses it and
                    // clears the expanded marker, then returns before the data refresh, since the
                    // row is already updated in place.
                    if (thirdFlow.getChildCount() > 0) {
                        thirdFlow.removeAllViews();
                        expandedGroup = expandedChild = -1;
                        pointerImage.setImageResource(R.drawable.ico_pointer_right);
                        return;
                    } else {
                        // Any tap on a collapsed row marks it expanded, including leaf rows. That
                        // makes the refresh below close whichever row was open before.
                        expandedGroup = groupPosition;
                        expandedChild = childPosition;
                        // A child with no third level acts as a leaf: the whole row selects it,
                        // with the same before-tap checkbox rule as the other leaf rows.
                        if (finalThirdRegions.size() == 0) {
                            if (singleSelect) {
                                Intent resultData = new Intent();
                                resultData.putExtra("RegionID", region.getId());
                                resultData.putExtra("RegionName", region.getName());
                                setResult(RESULT_OK, resultData);
                                finish();
                            } else {
                                CheckBox chk = (CheckBox) view.findViewById(R.id.chk_regionselectlist_second);
                                if (chk.isChecked()) {
                                    for (int j = 0; j < selectedRegions.size(); j++) {
                                        if (selectedRegions.get(j).getId().equals(region.getId())) {
                                            selectedRegions.remove(j);
                                        }
                                    }
                                    refreshChosen();
                                } else if (!isSelectionFull(region.getId())) {
                                    selectedRegions.add(region);
                                    refreshChosen();
                                }
                            }
                        }
                    }
                    // Rebuilding the rows is what actually fills the newly expanded row's grid
                    // from expandedGroup/expandedChild.
                    adapter.notifyDataSetChanged();
                }
            });
            return itemLayout;
        }

        // Returns false because each child row handles its own taps with the listener set on the
        // row.
        @Override
        public boolean isChildSelectable(int i, int j) {
            return false;
        }
    };

    /**
     * Rebuilds every chip from selectedRegions. Each chip is 30 dp high, is followed by a blank
     * spacer view, and removes its region when tapped.
     */
    private void refreshChosen() {
        choosenFlow.removeAllViews();
        for (int i = 0; i < selectedRegions.size(); i++) {
            final RegionItem region = selectedRegions.get(i);
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout layout = (RelativeLayout)
                    inflater.inflate(R.layout.items_searchselect, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    AppUtils.dip2px(this, 30.0F));
            layout.setLayoutParams(params);
            TextView nameText = (TextView) layout.findViewById(R.id.tv_searchselect_text);
            nameText.setText(region.getName());
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedRegions.remove(region);
                    refreshChosen();
                }
            });
            choosenFlow.addView(layout);
            choosenFlow.addView((RelativeLayout)
                    inflater.inflate(R.layout.items_blank, null));
        }
        // The counter reads as n/5, where five is the same limit isSelectionFull enforces.
        choosenNumText.setText(selectedRegions.size() + "/5");
        // Row checkboxes and highlights depend on selectedRegions, so every change must end here
        // to keep the list in step.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_select);

        // Order matters: the flags feed initViews and the data loading, initViews provides
        // listView for loadProvinces, and loadDefaultRegions needs both the chip views and the
        // attached adapter.
        readIntentFlags();
        initViews();
        loadProvinces();
        loadDefaultRegions();
    }
}
