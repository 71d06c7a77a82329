/*
 * Shows a paged list of companies, two per list row, filtered by an industry id and by an optional
 * keyword taken from the launching Intent. loadCompanies fetches one page in an AsyncTask, appends
 * it to the shared companies list and refreshes CompanyAdapter. The scroll listener, together with
 * the page, canLoadMore and noMore fields, decides when the next page is requested. Choosing an
 * industry in the popup clears the list, resets paging and reloads page 1. The industry popup
 * opens by itself after the first load unless a keyword title was shown.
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
import com.zendaza.wutongguo.model.CompanyItem2;
import com.zendaza.wutongguo.model.IndustryItem;
import com.zendaza.wutongguo.model.SearchType;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.ShareHelper;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.ui.IndustryPopupSelectLayout;
import com.zendaza.wutongguo.ui.NoDataLayout;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class FamousListActivity extends BaseActivity implements IndustryPopupSelectLayout.ItemSelectListener{

    /**
     * Flat list of every company loaded so far across pages; the adapter pairs consecutive
     * entries, so entries 2n and 2n+1 share row n.
     */
    private ArrayList<CompanyItem2> companies=new ArrayList<>();
    private ListView listView;
    /**
     * Industry filter sent with each request and built into the share link; it starts at "0" and
     * is replaced by the id of the item picked in the popup.
     */
    private String industryId="0";
    /**
     * 1-based number of the latest requested page; it is raised before loading the next page and
     * lowered again when that request fails.
     */
    private int page=1;
    private TextView industryText;//右上行业筛选文本
    private PopupWindow popupWindow;//行业筛选弹窗
    private TitleNormalLayout titleLayout;
    /**
     * initData replaces this with the Intent extra, which is null when no keyword was passed;
     * whatever value it holds is sent with each request.
     */
    private String keyWord="";
    /**
     * Cleared when the list bottom triggers a load and set again in onPostExecute, so further
     * scroll events cannot start a second request while one is running.
     */
    private boolean canLoadMore=true;
    private LinearLayout loadMoreView;
    /**
     * Total number of matching companies, taken from the last item of the latest non-empty page;
     * updateLoadMoreFooter compares it with page*40.
     */
    private int totalCount=0;
    /**
     * Set once page*40 reaches totalCount, which stops the scroll listener from asking for more
     * pages until an industry change resets it.
     */
    private Boolean noMore=false;
    /**
     * True until the first request finishes, which then opens the industry popup; showKeyWordTitle
     * clears it so keyword searches skip the popup.
     */
    private Boolean firstLoad=true;
    private LoadingDialog loadingDialog;

    //listview滚动事件监听
    private AbsListView.OnScrollListener scrollListener=new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            //状态：SCROLL_STATE_IDLE空闲状态，SCROLL_STATE_TOUCH_SCROLL触屏
            //SCROLL_STATE_FLING惯性滑行
            //canLoadMore的作用是防止重复加载数据
            //getLastVisiblePosition()得到的值从0开始
            if (view.getLastVisiblePosition()==view.getCount()-1 && canLoadMore){
                // This is cleared even when noMore is true, so no more pages load until
                // onItemSelected sets it back.
                canLoadMore=false;
                if (!noMore) {
                    page++;
                    loadCompanies();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };
    private CompanyAdapter adapter;

    private void loadCompanies(){//加载公司名录数据
        // done and timer belong to this task instance, so each call to loadCompanies gets its own
        // ten-second timeout.
        AsyncTask<Void,Void,ArrayList<CompanyItem2>>task=new AsyncTask<Void, Void, ArrayList<CompanyItem2>>() {
            boolean done=false;//标识超时之前是否完成
            Timer timer;

            void startTimeout(){//启动超时检测
                //用定时器设定超时间隔
                timer=new Timer();
                // Fires once after 10 000 ms; if onPostExecute has not yet set done, the dialog is
                // hidden and a timeout toast is shown. The request keeps running, and its result
                // is still applied when it arrives.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!done){//进程还在
                            if (loadingDialog.isShowing())loadingDialog.dismiss();
                            this.cancel();//停止计时器
                            // Toast needs a Looper on the calling thread, so the toast is posted
                            // to the main thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FamousListActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                },10*1000);
            }

            @Override
            protected ArrayList<CompanyItem2> doInBackground(Void... params) {
                // The timer starts on the worker thread just before the blocking request, so the
                // ten seconds cover the network call.
                startTimeout();//启动超时检测
                //获取公司列表
                ArrayList<CompanyItem2>cs= ApiClient.getFamousCompanies(industryId,keyWord,page);
                return cs;
            }

            @Override
            protected void onPreExecute() {
                // The dialog is created once and reused by later loads; being non-cancelable, it
                // stays up until the result or the timeout.
                if (loadingDialog==null)loadingDialog=LoadingDialog.create(FamousListActivity.this);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(ArrayList<CompanyItem2> companyItems) {
                done=true;
                // Cancelling here keeps the timeout toast from appearing after a result has
                // already arrived.
                if (timer!=null)timer.cancel();
                canLoadMore=true;
                loadingDialog.dismiss();

                // A header is present only after an empty result; it is removed before the new
                // result is shown, so the no-data message does not stay above fresh rows.
                if (listView.getHeaderViewsCount()>0){
                    //清除无数据区
                    listView.removeHeaderView(listView.getChildAt(0));
                }

                // A null result means the request failed. The page number is lowered again so the
                // user can scroll to retry that page; a first page that fails as the screen opens
                // leaves totalCount 0, so the footer goes until a filter change loads page 1 again.
                if (companyItems!=null){
                    if (companyItems.size()==0){//没有数据
                        NoDataLayout layout=new NoDataLayout(FamousListActivity.this);
                        layout.showMessage(true,"当前条件下没有找到您想要的企业信息");
                        listView.addHeaderView(layout);
                    }else{
                        // Companies are appended in server order; totalCount ends up as the value
                        // carried by the page's last item.
                        for (int i=0;i<companyItems.size();i++){
                            companies.add(companyItems.get(i));
                            totalCount=companyItems.get(i).getTotalCount();
                        }
                        adapter.notifyDataSetChanged();
                    }
                    //刷新loadmoreview显示状态
                    updateLoadMoreFooter();
                }else{
                    // A failure on page 1 keeps page at 1, since there is no earlier page to fall
                    // back to.
                    if (page>1)page--;
                    Toast.makeText(FamousListActivity.this, "网络连接错误！", Toast.LENGTH_SHORT).show();
                    updateLoadMoreFooter();
                }

                // This runs after the first result whether it succeeded or failed, so the popup
                // also appears when the first load fails.
                if (firstLoad){//首次加载，自动弹出行业分类框
                    firstLoad=false;
                    showIndustryPopup();
                }

                super.onPostExecute(companyItems);
            }
        };
        task.execute();
    }

    private void initData() {
        //得到上一页的关键字
        keyWord=getIntent().getStringExtra("KeyWord");
        if (keyWord!=null){//显示关键字
            showKeyWordTitle();
        }
        loadCompanies();
    }

    private void showKeyWordTitle(){//显示关键字标题
        // An empty keyword shows the plain title; any other keyword is appended after a dash.
        titleLayout.setTitle(keyWord.length()>0?"行业名企-"+keyWord:"行业名企");
        // These three views are hidden for a keyword search. Clearing firstLoad keeps the industry
        // popup from opening by itself after the first page.
        findViewById(R.id.ll_famouslist_topselect).setVisibility(View.GONE);
        findViewById(R.id.view_famouslist_top1).setVisibility(View.GONE);
        findViewById(R.id.view_famouslist_top2).setVisibility(View.GONE);
        firstLoad=false;
    }

    private void initViews() {
        listView=(ListView)findViewById(R.id.lv_famouslist_main);
        titleLayout=(TitleNormalLayout)findViewById(R.id.titlenormal_famouslist);
        titleLayout.setTitle("行业名企");
        titleLayout.showOptionsButton(clickListener, R.drawable.ico_title_share);
        titleLayout.showOptions2Button(clickListener,R.drawable.ico_title_search);

        listView.setOnScrollListener(scrollListener);

        //加载更多框
        loadMoreView=(LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout_loadmore,null);
        // The footer is added before setAdapter, which older ListView versions require for header
        // and footer views.
        listView.addFooterView(loadMoreView);

        adapter=new CompanyAdapter();
        listView.setAdapter(adapter);

        findViewById(R.id.ll_famouslist_industryselect).setOnClickListener(clickListener);
        industryText=(TextView)findViewById(R.id.tv_famouslist_industryselect);

        // A placeholder, so clickListener can call isShowing before any popup was built;
        // showIndustryPopup replaces it with a new window each time.
        popupWindow=new PopupWindow(this);
    }

    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_famouslist_industryselect:{
                    if (popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }else {
                        showIndustryPopup();
                    }
                    break;
                }
                case R.id.btn_titlenormal_options:{
                    // The share link and the thumbnail key both end with the current industry id,
                    // so the shared page matches the active filter.
                    String mainUrl="http://m.wutongguo.com/mingqi/i"+industryId;
                    String thumbUrl="i"+industryId;
                    //分享
                    ShareHelper shareHelper=new ShareHelper();
                    shareHelper.share(FamousListActivity.this, mainUrl, 107, thumbUrl);
                    break;
                }
                case R.id.btn_titlenormal_options2:{
                    //打开搜索框
                    openSearch();
                    break;
                }
                default:break;
            }

        }
    };

    private void showIndustryPopup(){//显示行业选择弹出框
        //将箭头图片翻过来
        Drawable drawable=getResources().getDrawable(R.drawable.ico_pointer_up_gray);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        industryText.setCompoundDrawables(null,null,drawable,null);

        LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout=(RelativeLayout)inflater.inflate(R.layout.layout_popup_window,null);

        layout.findViewById(R.id.ll_popupwindow_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏弹出窗口
                popupWindow.dismiss();
            }
        });

        ImageView iv=(ImageView)layout.findViewById(R.id.iv_popupwindow_top);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // A left margin of half the screen width puts the pointer image at the horizontal middle;
        // on a screen 1080 pixels wide the margin is 540.
        layoutParams.setMargins(AppUtils.getScreenWidth(this)/2,0,0,0);//箭头位置：屏幕宽度的一半
        iv.setLayoutParams(layoutParams);

        LinearLayout linearLayout=(LinearLayout)layout.findViewById(R.id.ll_popupwindow_main);
        // A new selector is built on every opening and preselects the current industryId; this
        // activity receives the choice through onItemSelected.
        IndustryPopupSelectLayout popupSelectLayout=new IndustryPopupSelectLayout(this);
        popupSelectLayout.loadIndustries(industryId);//默认选中
        popupSelectLayout.setItemsSelect(this);//设置选中回调
        linearLayout.addView(popupSelectLayout);
        // This replaces the earlier window object, so the field refers to the popup now shown,
        // which onItemSelected and the hide area dismiss.
        popupWindow=new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //将箭头图片翻回来
                Drawable drawable=getResources().getDrawable(R.drawable.ico_pointer_down_gray);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                industryText.setCompoundDrawables(null,null,drawable,null);
            }
        });

        // On Android 7.0 and later the height is set to the space below the industry label.
        // Example: with a display 1920 pixels tall and the label bottom at 300, the popup is 1620
        // pixels tall.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//适配7.0系统
            //从行业名称一行底部计算高度
            Rect rect=new Rect();
            industryText.getGlobalVisibleRect(rect);
            int h=industryText.getResources().getDisplayMetrics().heightPixels-rect.bottom;
            popupWindow.setHeight(h);
        }

        //指定一个参考控件
        popupWindow.showAsDropDown(industryText,0,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_list);
        initViews();
        initData();
    }

    @Override//行业被点击选中事件
    public void onItemSelected(IndustryItem item) {
        // The new id is stored before loadCompanies reads it on the worker thread.
        industryId=item.getId();
        // The "不限" entry puts the generic label back in place of an industry name.
        if (item.getName().equals("不限")){
            industryText.setText("所属行业");
        }else {
            industryText.setText(item.getName());
        }
        popupWindow.dismiss();
        // Clearing the list and resetting page, canLoadMore and noMore restarts paging at page 1;
        // the footer is shown again because an earlier last page may have hidden it.
        companies.clear();
        adapter.notifyDataSetChanged();
        page=1;
        canLoadMore=true;
        noMore=false;
        loadMoreView.setVisibility(View.VISIBLE);

        //加载公司信息
        loadCompanies();
    }

    //打开搜索框
    private void openSearch(){
        Intent intent=new Intent(FamousListActivity.this, KeyWordSearchActivity.class);
        // Tells the search screen which kind of search to run.
        intent.putExtra("SearchType", SearchType.FAMOUS);
        startActivity(intent);
    }

    private void updateLoadMoreFooter(){//刷新loadmore框显示状态
        // Pages are counted as 40 companies here. Example: totalCount 95 hides the footer on page
        // 3 (120 ≥ 95) but not on page 2 (80 < 95). On a failed first load totalCount is still 0,
        // so the footer hides at once.
        if (page*40>=totalCount){
            loadMoreView.setVisibility(View.GONE);
            noMore=true;
        }
    }

    private class CompanyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Two companies per row, rounding up: 5 companies give 5/2 + 5%2 = 3 rows, and the
            // last row holds one company.
            return companies.size()/2+companies.size()%2;
        }

        @Override
        public Object getItem(int position) {
            // No single object backs a row, since each row shows two companies.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            //第一个品牌
            final CompanyItem2 company1=companies.get(position*2);
            // Stays null on the last row when the number of companies is odd.
            CompanyItem2 company2=null;
            if (companies.size()>position*2+1)//第二个品牌
            {
                company2=companies.get(position*2+1);
            }

            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the tag, so the findViewById lookups run only
            // when a row is first inflated.
            if (convertView==null){
                convertView=LayoutInflater.from(FamousListActivity.this).inflate(R.layout.items_famouslist,null);
                holder=new ViewHolder();
                holder.layout1=(LinearLayout)convertView.findViewById(R.id.ll_items_famouslist_brand1);
                holder.layout2=(LinearLayout)convertView.findViewById(R.id.ll_items_famouslist_brand2);
                holder.name1=(TextView)convertView.findViewById(R.id.tv_items_famouslist_cpname1);
                holder.name2=(TextView)convertView.findViewById(R.id.tv_items_famouslist_cpname2);
                holder.type1=(TextView)convertView.findViewById(R.id.tv_items_famouslist_cptype1);
                holder.type2=(TextView)convertView.findViewById(R.id.tv_items_famouslist_cptype2);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
            }

            //img的src为drawable资源id
            Html.ImageGetter imageGetter=new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int id=Integer.parseInt(source);
                    Drawable drawable=getResources().getDrawable(id);
                    drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                    return drawable;
                }
            };

            // Prefixing an empty string turns a null name into the text "null" instead of
            // throwing.
            String text1=""+company1.getCompanyName();
            // Levels 1 to 4 each append one icon and any other level adds none; a VIP company gets
            // one more icon after it.
            if (company1.getCompanyLevel()==1){
                text1+=" <img src='2131231082' />";
            }else if (company1.getCompanyLevel()==2){
                text1+=" <img src='2131231080' />";
            }else if (company1.getCompanyLevel()==3){
                text1+=" <img src='2131231042' />";
            }else if (company1.getCompanyLevel()==4){
                text1+=" <img src='2131230992' />";
            }
            text1+=company1.isVip()?" <img src='2131230908' />":"";

            holder.name1.setText(Html.fromHtml(text1,imageGetter,null));
            holder.type1.setText(company1.getCompanyType());
            // The listener is set again on every bind, so a recycled row opens the brand of the
            // company it now shows.
            holder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开品牌页
                    Intent intent=new Intent(FamousListActivity.this, BrandMainActivity.class);
                    intent.putExtra("BrandID", company1.getBrandId());
                    intent.putExtra("ComeFrom", 0);
                    startActivity(intent);
                }
            });

            if (company2!=null){
                // The brand id is copied into a final local so the click listener keeps the value
                // from this bind.
                final  String brandId2=company2.getBrandId();
                String text2=""+company2.getCompanyName();
                if (company2.getCompanyLevel()==1){
                    text2+=" <img src='2131231082' />";
                }else if (company2.getCompanyLevel()==2){
                    text2+=" <img src='2131231080' />";
                }else if (company2.getCompanyLevel()==3){
                    text2+=" <img src='2131231042' />";
                }else if (company2.getCompanyLevel()==4){
                    text2+=" <img src='2131230992' />";
                }
                text2+=company2.isVip()?" <img src='2131230908' />":"";

                holder.name2.setText(Html.fromHtml(text2,imageGetter,null));
                holder.type2.setText(company2.getCompanyType());
                holder.layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打开品牌页
                        Intent intent=new Intent(FamousListActivity.this, BrandMainActivity.class);
                        intent.putExtra("BrandID", brandId2);
                        intent.putExtra("ComeFrom", 0);
                        startActivity(intent);
                    }
                });
            }else{//无第二个品牌
                // The name and click listener left from the row's earlier use are cleared.
                holder.name2.setText("");
                holder.layout2.setOnClickListener(null);
            }
            return convertView;
        }

        /**
         * Holds the six views of one row: a layout, a name text and a type text for each of the
         * two companies.
         */
        private class ViewHolder{
            public LinearLayout layout1;
            public LinearLayout layout2;
            public TextView name1;
            public TextView name2;
            public TextView type1;
            public TextView type2;
        }
    }
}
