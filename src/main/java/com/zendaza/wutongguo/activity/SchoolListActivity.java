/*
 * Shows a searchable, filterable list of schools, two per row, and loads more pages as the user
 * scrolls. onCreate builds the views and then initData sets default filter ids and starts
 * loadSchools, an AsyncTask that calls ApiClient and appends the returned page to the shared
 * schools list. The region, major and school-type tabs open a PopupWindow whose selector calls
 * back into one of the onItemSelect methods. Each of those methods stores the chosen id, resets
 * page, canLoadMore, noMoreData and the footer, and reloads from page 1. The scroll listener and
 * updateLoadMore use page, totalCount and the two flags to decide whether another page is fetched.
 */
package com.zendaza.wutongguo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.SearchType;
import com.zendaza.wutongguo.model.RegionItem;
import com.zendaza.wutongguo.model.SchoolItem;
import com.zendaza.wutongguo.model.FilterItem;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.ShareHelper;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.ui.CommonPopupSelectLayout;
import com.zendaza.wutongguo.ui.NoDataLayout;
import com.zendaza.wutongguo.ui.RegionPopupSelectLayout;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the listener for both popup selectors, so each onItemSelect overload receives the pick
 * from one kind of filter.
 */
public class SchoolListActivity extends BaseActivity implements CommonPopupSelectLayout.OnItemSelectListener, RegionPopupSelectLayout.OnItemSelectListener{

    TitleNormalLayout titleLayout;
    private ListView listView;
    /**
     * Holds every school loaded so far across pages; it is cleared only when a filter changes.
     */
    private ArrayList<SchoolItem> schools = new ArrayList<>();
    private SchoolAdapter adapter;
    /**
     * Page number sent to the API, starting at 1; it is raised before each further load and
     * lowered again if that load fails.
     */
    private int page = 1;
    private LinearLayout footerLayout;
    private String keyWord = "";
    /**
     * Set false while a request is in flight so repeated scroll events start only one load;
     * onPostExecute sets it back to true.
     */
    private boolean canLoadMore = true;
    private int totalCount = 0;
    private Boolean noMoreData = false;
    private String regionId, majorId, schoolTypeId;
    private TextView regionText, majorText, schoolTypeText;
    private ArrayList<FilterItem> majorItems = new ArrayList<>();
    private ArrayList<FilterItem> schoolTypeItems = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * 0 means no popup is open; 1, 2 and 3 mean region, major and school type, matching the
     * argument of showPopup.
     */
    private int selectedFilter = 0;
    private LoadingDialog loadingDialog;
    /**
     * A bare PopupWindow is created here so that the tab click handler can call isShowing() before
     * any popup has been built.
     */
    private void initViews(){
        listView = (ListView)findViewById(R.id.lv_schoollist_main);
        titleLayout = (TitleNormalLayout)findViewById(R.id.titlenormal_schoollist);
        titleLayout.setTitle("高校");
        titleLayout.showOptions2Button(clickListener, R.drawable.ico_title_search);
        titleLayout.showOptionsButton(clickListener, R.drawable.ico_title_share);
        listView.setOnScrollListener(scrollListener);
        footerLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout_loadmore, null);
        listView.addFooterView(footerLayout);
        adapter = new SchoolAdapter();
        listView.setAdapter(adapter);
        findViewById(R.id.ll_schoollist_majorselect).setOnClickListener(clickListener);
        findViewById(R.id.ll_schoollist_schooltypeselect).setOnClickListener(clickListener);
        findViewById(R.id.ll_schoollist_regionselect).setOnClickListener(clickListener);
        regionText = (TextView)findViewById(R.id.tv_schoollist_regionselect);
        majorText = (TextView)findViewById(R.id.tv_schoollist_majorselect);
        schoolTypeText = (TextView)findViewById(R.id.tv_schoollist_schooltypeselect);
        popupWindow = new PopupWindow(this);
    }
    /**
     * Ids of "0" match the first entry of each filter list, so the first request is unfiltered. A
     * KeyWord extra turns the screen into a search result view.
     */
    private void initData()
    {
        if(regionId == null){
            regionId = "0";
            regionText.setText("不限");
        }
        if(majorId == null)
            majorId  = "0";
        if(schoolTypeId == null)
            schoolTypeId = "0";
        Intent it = getIntent();
        keyWord = it.getStringExtra("KeyWord");
        if(keyWord != null){
            updateTitle();
        }
        initMajorItems();
        initSchoolTypeItems();
        loadSchools();
    }

    /**
     * Points the arrow of the tapped tab upward, builds a fresh popup holding the matching
     * selector, and drops it below the filter bar. Dismissing it by any path runs resetArrows.
     */
    private void showPopup(int filterType)
    {
        selectedFilter = filterType;
        Drawable drawable = getResources().getDrawable(R.drawable.ico_pointer_up_gray);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        switch (filterType)
        {
            case 1://region
                regionText.setCompoundDrawables(null, null, drawable, null);
                break;
            case 2://major
                majorText.setCompoundDrawables(null, null, drawable, null);
                break;
            case 3://schoolType
                schoolTypeText.setCompoundDrawables(null, null, drawable, null);
                break;
            default:
                break;
        }
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout popupLayout = (RelativeLayout) inflater.inflate(R.layout.layout_popup_window, null);
        popupLayout.findViewById(R.id.ll_popupwindow_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // For region, pos is 1, so the pointer's left margin is one sixth of the screen width. The
        // major and school-type cases use fixed multiples of five and three sixths. On a
        // 1080-pixel-wide screen the margins come out as 180, 900 and 540, since the division by 6
        // happens first.
        int pos = filterType * 2 - 1;
        ImageView topImageView = (ImageView)popupLayout.findViewById(R.id.iv_popupwindow_top);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (filterType){
            case 1:
                layoutParams.setMargins(AppUtils.getScreenWidth(this) / 6 * pos, 0 ,0 ,0);
                break;
            case 2:
                layoutParams.setMargins(AppUtils.getScreenWidth(this) / 6 * 5, 0 ,0 ,0);
                break;
            case 3:
                layoutParams.setMargins(AppUtils.getScreenWidth(this) / 6 * 3, 0 ,0 ,0);
                break;
            default:
                break;
        }
        topImageView.setLayoutParams(layoutParams);
        LinearLayout mainLayout = (LinearLayout)popupLayout.findViewById(R.id.ll_popupwindow_main);
        // The selector gets the current id so it can show the active choice, and this activity as
        // its listener.
        View child;
        if (filterType == 1){//region
            child = new RegionPopupSelectLayout(this);
            ((RegionPopupSelectLayout)child).loadRegions(regionId, true);
            ((RegionPopupSelectLayout)child).setItemsSelect(this);
            mainLayout.addView(child);
        }
        else if(filterType == 2){//major
            child = new CommonPopupSelectLayout(this);
            ((CommonPopupSelectLayout)child).setData(majorItems, majorId);
            ((CommonPopupSelectLayout)child).setItemsSelect(this);
            mainLayout.addView(child);
        }
        else if(filterType == 3){//schoolType
            child = new CommonPopupSelectLayout(this);
            ((CommonPopupSelectLayout)child).setData(schoolTypeItems, schoolTypeId);
            ((CommonPopupSelectLayout)child).setItemsSelect(this);
            mainLayout.addView(child);
        }
        // A new window replaces the previous one on each open, so later isShowing and dismiss
        // calls act on the latest popup.
        popupWindow = new PopupWindow(popupLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetArrows();
            }
        });
        // On API 24 and above, the height is cut to the space between the bottom of the filter bar
        // and the bottom of the screen. For example, with a 1920-pixel screen and a bar ending at
        // 300, the popup is 1620 pixels tall.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            majorText.getGlobalVisibleRect(rect);
            int h = majorText.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);
        }
        popupWindow.showAsDropDown(majorText, 0, 0);
    }

    /**
     * A non-empty keyword is appended to the title. The share and search buttons, the filter bar
     * and the two views around it are hidden, so a keyword search cannot be narrowed further.
     */
    private void updateTitle(){
        if (keyWord.length() > 0)
            titleLayout.setTitle("高校-" + keyWord);
        else
            titleLayout.setTitle("高校");
        titleLayout.hideOptionsButtons();
        findViewById(R.id.ll_schoollist_topselect).setVisibility(View.GONE);
        findViewById(R.id.view_schoollist_top1).setVisibility(View.GONE);
        findViewById(R.id.view_schoollist_top2).setVisibility(View.GONE);
    }

    /**
     * Type 1 tags these entries so onItemSelect(FilterItem) writes the pick into majorId.
     */
    private void initMajorItems()
    {
        majorItems.add(new FilterItem("0", "不限", 1));
        majorItems.add(new FilterItem("1", "综合类", 1));
        majorItems.add(new FilterItem("2", "理工类", 1));
        majorItems.add(new FilterItem("3", "师范类", 1));
        majorItems.add(new FilterItem("4", "农林类", 1));
        majorItems.add(new FilterItem("5", "政法类", 1));
        majorItems.add(new FilterItem("6", "医药类", 1));
        majorItems.add(new FilterItem("7", "财经类", 1));
        majorItems.add(new FilterItem("8", "民族类", 1));
        majorItems.add(new FilterItem("9", "语言类", 1));
        majorItems.add(new FilterItem("10", "艺术类", 1));
        majorItems.add(new FilterItem("11", "体育类", 1));
        majorItems.add(new FilterItem("12", "军事类", 1));
    }
    /**
     * Type 2 sends picks to schoolTypeId. The ids do not follow list order, so the id, not the
     * position, is what reaches the request.
     */
    private void initSchoolTypeItems(){
        schoolTypeItems.add(new FilterItem("0", "不限", 2));
        schoolTypeItems.add(new FilterItem("1", "985", 2));
        schoolTypeItems.add(new FilterItem("2", "211", 2));
        schoolTypeItems.add(new FilterItem("6", "科研院所", 2));
        schoolTypeItems.add(new FilterItem("3", "中央部署高校", 2));
        schoolTypeItems.add(new FilterItem("4", "省属本科", 2));
        schoolTypeItems.add(new FilterItem("8", "独立院校", 2));
        schoolTypeItems.add(new FilterItem("7", "民办本科", 2));
        schoolTypeItems.add(new FilterItem("5", "高职/高专", 2));
    }
    /**
     * Uses a non-cancelable loading dialog shared across loads, requests the current page with all
     * filters and the keyword, and merges the result on the main thread.
     */
    private void loadSchools(){
        new AsyncTask<Void, Void, ArrayList<SchoolItem>>(){
            boolean done = false;
            Timer t;
            @Override
            protected void onPreExecute() {
                if (loadingDialog == null)
                    loadingDialog = LoadingDialog.create(SchoolListActivity.this);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }

            @Override
            protected ArrayList<SchoolItem> doInBackground(Void... params) {
                // The timeout starts on the background thread just before the blocking API call.
                startTimeout();
                return ApiClient.getSchoolList(regionId, majorId, schoolTypeId, keyWord, page);
            }

            // After 10000 ms, if onPostExecute has not yet set done, the dialog is dismissed and a
            // timeout toast is posted through a main-looper Handler, because the timer runs on its
            // own thread.
            private void startTimeout(){
                t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(!done){
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            cancel();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SchoolListActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }, 10000);
            }

            // Cancelling the timer here stops a late timeout toast after a result has arrived.
            @Override
            protected void onPostExecute(ArrayList<SchoolItem> result) {
                done = true;
                if (t != null)
                    t.cancel();
                canLoadMore = true;
                loadingDialog.dismiss();
                // Removes a no-data header left by an earlier empty result, taking the first
                // visible child as that header, before the new result decides whether a header is
                // needed.
                if (listView.getHeaderViewsCount() > 0){
                    listView.removeHeaderView(listView.getChildAt(0));
                }
                // A null result means the request failed: the page number is lowered again, so
                // the next scroll asks for the failed page, and a first page that fails as the
                // screen opens leaves totalCount 0, so the footer goes until a filter change loads
                // page 1 again. An empty list is a valid answer with no schools.
                if (result != null){
                    if (result.size() == 0){
                        NoDataLayout noDataLayout = new NoDataLayout(SchoolListActivity.this);
                        noDataLayout.showMessage(true, "当前搜索条件下没有找到您想要的高校信息");
                        listView.addHeaderView(noDataLayout);
                        totalCount = 0;
                    }else{
                        // Each item carries the total match count, so the last item sets
                        // totalCount for updateLoadMore.
                        for (int i = 0; i < result.size(); i++)
                        {
                            schools.add(result.get(i));
                            totalCount = result.get(i).getTotalCount();
                        }
                        adapter.notifyDataSetChanged();
                    }
                    updateLoadMore();
                }
                else {
                    if (page > 1)
                        page -= 1;
                    Toast.makeText(SchoolListActivity.this, "网络连接错误！", Toast.LENGTH_SHORT).show();
                    updateLoadMore();
                }
                super.onPostExecute(result);
            }
        }.execute();
    }
    /**
     * Treats each page as 40 schools. With totalCount 95, page 2 gives 80, so the footer stays;
     * page 3 gives 120, which is at least 95, so the footer is hidden and noMoreData is set.
     * Nothing here shows the footer again; only a filter change does.
     */
    private void updateLoadMore(){
        if (page * 40 >= totalCount){
            footerLayout.setVisibility(View.GONE);
            noMoreData = true;
        }
    }

    /**
     * Used as the popup's dismiss listener, it turns all three tab arrows back down, whichever tab
     * was open.
     */
    private void resetArrows()
    {
        Drawable drawable = getResources().getDrawable(R.drawable.ico_pointer_down_gray);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        regionText.setCompoundDrawables(null, null, drawable, null);
        majorText.setCompoundDrawables(null, null, drawable, null);
        schoolTypeText.setCompoundDrawables(null, null, drawable, null);
    }
    /**
     * The search screen is opened with the school search type; keyword results come back through
     * the KeyWord extra read in initData.
     */
    private void openSearch(){
        Intent it = new Intent(this, KeyWordSearchActivity.class);
        it.putExtra("SearchType", SearchType.SCHOOL);
        startActivity(it);
    }

    /**
     * Handles the two title buttons and the three filter tabs.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.btn_titlenormal_options: {
                    // Encodes the three filter ids into one code, for example "r3_m0_s2" for
                    // region 3, no major filter and school type 2. The code is used both in the
                    // shared link and as an argument to ShareHelper.
                    String c = "r" + regionId + "_m" + majorId + "_s" + schoolTypeId;
                    String u = "http://m.campus.example/gaoxiao/" + c;
                    ShareHelper h = new ShareHelper();
                    h.share(SchoolListActivity.this, u, 108, c);
                }
                    break;
                case R.id.btn_titlenormal_options2:
                    openSearch();
                    break;
                // If a popup is open, it is closed and selectedFilter keeps its value. If none is
                // open, including one closed by its own hide area, selectedFilter is cleared
                // first. As a result, tapping the open tab only closes it, while tapping another
                // tab closes the open popup and opens that tab's popup.
                case R.id.ll_schoollist_regionselect:
                    if (popupWindow.isShowing())
                        popupWindow.dismiss();
                    else
                        selectedFilter = 0;
                    if(selectedFilter != 1)
                        showPopup(1);
                    else
                        selectedFilter = 0;

                    break;
                case R.id.ll_schoollist_majorselect:
                    if (popupWindow.isShowing())
                        popupWindow.dismiss();
                    else
                        selectedFilter = 0;
                    if(selectedFilter != 2)
                        showPopup(2);
                    else
                        selectedFilter = 0;

                    break;
                case R.id.ll_schoollist_schooltypeselect:
                    if (popupWindow.isShowing())
                        popupWindow.dismiss();
                    else
                        selectedFilter = 0;
                    if (selectedFilter != 3)
                        showPopup(3);
                    else
                        selectedFilter = 0;
                    break;
            }
        }
    };
    /**
     * Only scroll-state changes trigger loading; onScroll is left empty.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The count includes the footer, so this is true when the footer row is visible. If
            // noMoreData is set, canLoadMore stays false and no further loads start until a filter
            // change resets both flags.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && canLoadMore){
                canLoadMore = false;
                if (noMoreData)
                    return;
                page += 1;
                loadSchools();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Reloads from page 1 for the chosen region. The name check gives the no-limit entry a prompt
     * label instead of its own name.
     */
    @Override
    public void onItemSelect(RegionItem region) {
        regionId = region.getId();
        if (region.getName().equals("不限"))
            regionText.setText("选择地区");
        else
            regionText.setText(region.getName());
        popupWindow.dismiss();

        // The order matters: clearing the list and notifying the adapter before loadSchools keeps
        // the adapter from indexing stale rows. page, canLoadMore, noMoreData and the footer must
        // be reset because updateLoadMore and the scroll guard may have stopped paging.
        schools.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        canLoadMore = true;
        noMoreData = false;
        footerLayout.setVisibility(View.VISIBLE);
        loadSchools();
    }

    /**
     * Routes the pick by its type tag, 1 for major and 2 for school type, then resets paging and
     * reloads exactly as region selection does.
     */
    @Override
    public void onItemSelect(FilterItem filterItem) {
        if(filterItem.getType() == 1)
        {//major
            majorId = filterItem.getId();
            majorText.setText(filterItem.getName());
        }
        else if(filterItem.getType() == 2){
            //university properties
            schoolTypeId = filterItem.getId();
            schoolTypeText.setText(filterItem.getName());
        }
        popupWindow.dismiss();
        schools.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        canLoadMore = true;
        noMoreData = false;
        footerLayout.setVisibility(View.VISIBLE);
        loadSchools();
    }

    /**
     * Packs the flat schools list into rows of two: row n shows indexes 2n and 2n+1.
     */
    private class SchoolAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Rounds up. For example, 5 schools give 2 + 1 = 3 rows.
            return schools.size() / 2 + schools.size() % 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The right cell is empty on the last row when the count is odd. With 5 schools, row 2
            // takes index 4, and since 5 > 5 is false, item2 is null.
            final SchoolItem item = schools.get(position * 2);
            final SchoolItem item2;
            if (schools.size() > position * 2 + 1)
                item2 = schools.get(position * 2 + 1);
            else
                item2 = null;
            ViewHolder holder;
            // Rows are recycled through a ViewHolder kept in the view tag, so every field set
            // below must be overwritten for each position.
            if (convertView == null){
                convertView = LayoutInflater.from(SchoolListActivity.this).inflate(R.layout.items_schoollist, null);
                holder = new ViewHolder();
                holder.leftText = (TextView)convertView.findViewById(R.id.tv_schoollist_school1);
                holder.rightText = (TextView)convertView.findViewById(R.id.tv_schoollist_school2);
                convertView.setTag(holder);
            }
            else{
                holder = (ViewHolder)convertView.getTag();
            }

            // Image sources in the HTML are drawable resource ids
            Html.ImageGetter imgGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable d = getResources().getDrawable(id);
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    return d;
                }
            };
            // The name is followed by up to two inline icons rendered through Html.fromHtml and
            // the image getter above.
            String text = "";
            text += item.getName();

            if (item.hasFirstIcon())
                text += " <img src='2131230909' />";

            if (item.hasSecondIcon())
                text += " <img src='2131230910' />";
            holder.leftText.setText(Html.fromHtml(text, imgGetter, null));
            holder.leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(SchoolListActivity.this, SchoolMainActivity.class);
                    it.putExtra("DcSchoolID", item.getId());
                    startActivity(it);
                }
            });
            // The id is copied into a final local so the click listener opens this row's second
            // school even after the view is recycled.
            if (item2 != null){
                final String id = item2.getId();
                String text2 = "";
                text2 += item2.getName();
                if (item2.hasFirstIcon())
                    text2 += " <img src='2131230909' />";

                if (item2.hasSecondIcon())
                    text2 += " <img src='2131230910' />";

                holder.rightText.setText(Html.fromHtml(text2, imgGetter, null));
                holder.rightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(SchoolListActivity.this, SchoolMainActivity.class);
                        it.putExtra("DcSchoolID", id);
                        startActivity(it);
                    }
                });
            }
            else{
                // Clearing the text and the listener stops a recycled row from still showing, or
                // opening, a school from a different row.
                holder.rightText.setText("");
                holder.rightText.setOnClickListener(null);
            }
            // Alternates row backgrounds by row position, not by school index.
            if (position % 2 == 0)
                convertView.setBackgroundColor(getResources().getColor(R.color.whiteBg));
            else
                convertView.setBackgroundColor(getResources().getColor(R.color.grayLightBg));
            return convertView;
        }
        private class ViewHolder{
            public TextView leftText;
            public TextView rightText;
        }
    }
    /**
     * initViews must run before initData, because initData writes regionText and loadSchools needs
     * the adapter, footer and list view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);
        initViews();
        initData();
    }
}
