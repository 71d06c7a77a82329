/*
 * Shows a paged, filterable list of top-500 companies, two to a row, fetched page by page from
 * ApiClient. initViews builds the list, footer and filter bar, then initData reads the optional
 * keyword and company-type extras and requests page 1. Each fetch runs in an AsyncTask that shows
 * a dialog, appends the results to items and uses checkLoadedAll to decide whether more pages
 * exist. Scrolling to the end requests the next page, while a pick from either filter popup clears
 * items and restarts at page 1. The fields industryId, cpTypeId, keyword and pageIndex are state
 * shared by every fetch and by the share link.
 */
package com.zendaza.wutongguo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.Html;
import android.util.Log;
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
import com.zendaza.wutongguo.model.IndustryItem;
import com.zendaza.wutongguo.model.SearchType;
import com.zendaza.wutongguo.model.CompanyItem;
import com.zendaza.wutongguo.model.FilterItem;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.BitmapLoadTask;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.ShareHelper;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.ui.CommonPopupSelectLayout;
import com.zendaza.wutongguo.ui.IndustryPopupSelectLayout;
import com.zendaza.wutongguo.ui.NoDataLayout;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Top500ListActivity extends BaseActivity implements CommonPopupSelectLayout.OnItemSelectListener,IndustryPopupSelectLayout.ItemSelectListener{
	private ListView listView;
	private CompanyAdapter adapter;
	private LoadingDialog loadingDialog;
	private PopupWindow popupWindow;
	/**
	 * Flat list of every company loaded so far across pages; the adapter shows it two per row, so
	 * row r holds entries 2r and 2r+1.
	 */
	private ArrayList<CompanyItem> items=new ArrayList<CompanyItem>();
	private LinearLayout loadMoreView;
	/**
	 * Industry filter id sent with each request; it is replaced by the id of the item picked in
	 * the industry popup.
	 */
	private String industryId="0";
	/**
	 * Starts at "0", the id loadCpTypes gives the "全部" entry; initData may replace it from the
	 * CpType extra.
	 */
	private String cpTypeId="0";
	/**
	 * 1-based number of the last requested page; checkLoadedAll multiplies it by 40 to judge
	 * whether the total has been reached.
	 */
	private int pageIndex=1;
	private String keyword="";
	/**
	 * Guard for the scroll listener: true means a scroll to the end may start a fetch. The
	 * listener sets it false when it starts one, and onPostExecute or a filter change sets it back
	 * to true.
	 */
	private boolean loading=true;
	/**
	 * Overall match count reported with the rows; it stays 0 until a non-empty page arrives.
	 */
	private int totalCount=0;
	/**
	 * Set once checkLoadedAll finds every row loaded; a filter change clears it.
	 */
	private Boolean noMore = false;
	private ArrayList<FilterItem> cpTypes=new ArrayList<FilterItem>();
	private TextView cpTypeText,industryText; 
	private int selectedType=0; //0:不显示，1：500强分类，2：所属行业
	TitleNormalLayout titleLayout;
	
	/**
	 * Only the scroll-state change is used. When the last position, which is the footer, is
	 * visible and loading is true, the next page is requested. If noMore is set, loading stays
	 * false, so later scrolls do nothing until a filter change sets it true again.
	 */
	private AbsListView.OnScrollListener scrollListener=new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			//滚滚到底部时加载更多
			if (view.getLastVisiblePosition() == view.getCount() - 1&&loading){
				loading=false;
				//若没有更多数据则返回
				if(noMore){
					return;
				}
				//否则加载更多企业
				pageIndex++;
				loadCompanies();
			}
			
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			
		}
	};
	
	//自定义图片缓存类
	private final int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024, Integer.MAX_VALUE);  
	/**
	 * maxMemory above is the heap limit in kilobytes, the same unit sizeOf returns, so a 64 MB
	 * heap gives 65536 and a cache of 13107 KB.
	 */
	private final int cacheSize = maxMemory / 5; //最多使用maxMemory的1/5作为缓存
	private LruCache<String,Bitmap> imageCache = new LruCache<String,Bitmap>(cacheSize) {
	@Override  
	protected int sizeOf(String key, Bitmap bitmap) {  
	    // 重写此方法来衡量每张图片的大小，默认返回图片数量(这里单位是kb)  
		return bitmapSize(key, bitmap);  
	   }
	   
	// Bytes per row times rows is the bitmap's pixel memory, converted to kilobytes; a bitmap
	// under 1 KB counts as 0.
	private int bitmapSize(String key, Bitmap bitmap) {  
	        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;  
	  }
	};
	/**
	 * Adds the load-more footer before setAdapter, which older Android versions require.
	 * popupWindow starts as an empty window so the click handler can call isShowing before any
	 * popup has been built.
	 */
	private void initViews(){
		listView=(ListView)findViewById(R.id.lv_top500list_main);
		titleLayout=(TitleNormalLayout)findViewById(R.id.titlenormal_top500list);
		titleLayout.setTitle("500强");
		titleLayout.showOptions2Button(clickListener, R.drawable.ico_title_search);
		titleLayout.showOptionsButton(clickListener,R.drawable.ico_title_share);
		listView.setOnScrollListener(scrollListener);
		LayoutInflater inflater=LayoutInflater.from(Top500ListActivity.this);
		loadMoreView=(LinearLayout)inflater.inflate(R.layout.layout_loadmore, null);
		listView.addFooterView(loadMoreView);
		adapter=new CompanyAdapter();
		listView.setAdapter(adapter);
		findViewById(R.id.ll_top500list_cptypeselect).setOnClickListener(clickListener);
		findViewById(R.id.ll_top500list_industryselect).setOnClickListener(clickListener);
		industryText=(TextView)findViewById(R.id.tv_top500list_industryselect);
		cpTypeText=(TextView)findViewById(R.id.tv_top500list_cptypeselectnew);
		popupWindow=new PopupWindow(Top500ListActivity.this);
	}
	
	/**
	 * A non-null KeyWord extra puts the screen in search mode. The CpType extra preselects a type
	 * filter and sets its label to the matching cpTypes name; an absent extra falls back to "0",
	 * and an id outside 1 to 4 keeps the default label but is still sent.
	 */
	private void initData(){
		Intent intent=getIntent();
		keyword=intent.getStringExtra("KeyWord");
		if(keyword!=null){
			setupTitle();
		}
		loadCpTypes();
		cpTypeId=intent.getStringExtra("CpType");
		if(cpTypeId==null){
			cpTypeId="0";
		}else if(cpTypeId.equals("1")){
			cpTypeText.setText("财富世界500强");
		}else if(cpTypeId.equals("2")){
			cpTypeText.setText("财富中国500强");
		}else if(cpTypeId.equals("3")){
			cpTypeText.setText("中国企业500强");
		}else if(cpTypeId.equals("4")){
			cpTypeText.setText("中国民营企业500强");
		}
		loadCompanies();
	}
	
	/**
	 * Search mode hides the share and search title buttons and the whole filter bar, so a keyword
	 * list cannot be refiltered. An empty keyword shows the plain title.
	 */
	private void setupTitle(){
		titleLayout.hideOptionsButtons();
		if(keyword.length()>0){
			titleLayout.setTitle("500强-"+keyword);
		}else{
			titleLayout.setTitle("500强");
		}		
		findViewById(R.id.ll_top500list_topselect).setVisibility(View.GONE);
		findViewById(R.id.view_top500list_top1).setVisibility(View.GONE);
		findViewById(R.id.view_top500list_top2).setVisibility(View.GONE);
	}
		
	private View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			// Tapping this tab while its own popup is open only closes it: dismiss leaves
			// selectedType at 1, so the check below resets it instead of reopening. Tapping it
			// while nothing is shown, or while the industry popup is open, opens this popup.
			case R.id.ll_top500list_cptypeselect:
				if(popupWindow.isShowing()){
					popupWindow.dismiss();
				}else{
					selectedType=0;
				}
				if(selectedType!=1){
					showPopup(1);
				}else{
					selectedType=0;
				}
				break;
			// Same toggle as above, using 2 for the industry popup.
			case R.id.ll_top500list_industryselect:
				if(popupWindow.isShowing()){
					popupWindow.dismiss();
				}else{
					selectedType=0;
				}
				if(selectedType!=2){
					showPopup(2);
				}else{
					selectedType=0;
				}
				break;
			case R.id.btn_titlenormal_options:
				// The share link and key are built from the current filter ids, so they follow
				// whatever filters are applied.
				String url="http://m.brandsite.example/500qiang/i"+industryId+"_t"+cpTypeId;			
				String shareKey="i"+industryId+"_t"+cpTypeId;
				ShareHelper sh=new ShareHelper();
				sh.share(Top500ListActivity.this,url,106,shareKey);
				break;
			case R.id.btn_titlenormal_options2:
				openSearch();
				break;
			}
		}
	};
	
	
	/**
	 * Builds a fresh PopupWindow on each call, holding either the company-type list or the
	 * industry list, and records objectId in selectedType for the toggle in clickListener.
	 * Dismissing it by any path runs resetArrows.
	 */
	private void showPopup(int objectId){
		selectedType=objectId;
		Drawable up = getResources().getDrawable(R.drawable.ico_pointer_up_gray);
		up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
		
		switch(objectId){
		case 1:
			cpTypeText.setCompoundDrawables(null, null, up, null);
			break;
		case 2:
			industryText.setCompoundDrawables(null, null, up, null);
			break;
		}
		
		
		LayoutInflater layoutInflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		RelativeLayout outerLayout=(RelativeLayout)layoutInflater.inflate(R.layout.layout_popup_window,null);
		outerLayout.findViewById(R.id.ll_popupwindow_hide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();				
			}
		});
		//指示箭头
		ImageView ivTop=(ImageView)outerLayout.findViewById(R.id.iv_popupwindow_top);
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Places the pointer arrow under its tab: on a 1080-pixel screen objectId 1 gives 1080/4*1
		// = 270 and objectId 2 gives 270*3 = 810, the centers of the left and right halves.
		layoutParams.setMargins((AppUtils.getScreenWidth(this))/4*(2*objectId-1), 0, 0, 0);
		ivTop.setLayoutParams(layoutParams);
		
		LinearLayout mainLayout=(LinearLayout)outerLayout.findViewById(R.id.ll_popupwindow_main);
		if(objectId==1){
			CommonPopupSelectLayout commonSelectLayout=new CommonPopupSelectLayout(Top500ListActivity.this);
			commonSelectLayout.setData(cpTypes, cpTypeId);
			commonSelectLayout.setItemsSelect(Top500ListActivity.this);
			mainLayout.addView(commonSelectLayout);
		}else if(objectId==2){
			IndustryPopupSelectLayout industrySelectLayout=new IndustryPopupSelectLayout(Top500ListActivity.this);
			industrySelectLayout.loadIndustries(industryId);
			industrySelectLayout.setItemsSelect(Top500ListActivity.this);
			mainLayout.addView(industrySelectLayout);
		}
		popupWindow=new PopupWindow(outerLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				resetArrows();
			}
		});
		// From API 24 the height is set explicitly to the screen height minus the bottom of
		// cpTypeText's visible rect, so the popup fills only the area below the filter bar.
		if(Build.VERSION.SDK_INT>=24){
		    Rect visibleRect = new Rect();
		    cpTypeText.getGlobalVisibleRect(visibleRect);
		    int heightInt = cpTypeText.getResources().getDisplayMetrics().heightPixels - visibleRect.bottom;
		    popupWindow.setHeight(heightInt);
		}		    
		// Both popups anchor to cpTypeText; the arrow margin, not the anchor, marks which tab is
		// open.
		popupWindow.showAsDropDown(cpTypeText, 0, 0);
	}
	
	/**
	 * Runs on every dismiss and points both tabs' arrows down, since it does not know which one
	 * was open.
	 */
	private void resetArrows(){
		Drawable down = getResources().getDrawable(R.drawable.ico_pointer_down_gray);
		down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
		cpTypeText.setCompoundDrawables(null, null, down, null);
		industryText.setCompoundDrawables(null, null, down, null);
	}
	
	/**
	 * The "不限" item restores the placeholder label. Items are cleared and the adapter notified
	 * before the fetch so stale rows vanish at once. pageIndex, loading and noMore are reset and
	 * the footer is shown again so paging restarts from page 1.
	 */
	@Override
	public void onItemSelected(IndustryItem item) {
		industryId=item.getId();
		if(item.getName().equals("不限")){
			industryText.setText("所属行业");
		}else{
			industryText.setText(item.getName());
		}
		popupWindow.dismiss();
		items.clear();
		adapter.notifyDataSetChanged();
		pageIndex=1;
		loading=true;
		noMore=false;
		loadMoreView.setVisibility(View.VISIBLE);
		loadCompanies();
	}
	
	
	/**
	 * Same reset as onItemSelected, for a company-type pick; "全部" shows the placeholder label.
	 */
	@Override
	public void onItemSelect(FilterItem commonItem) {
		cpTypeId=commonItem.getId();
		String text=commonItem.getName();
		if(text.equals("全部")){text="500强分类";}
		cpTypeText.setText(text);
		popupWindow.dismiss();
		items.clear();
		adapter.notifyDataSetChanged();
		pageIndex=1;
		loading=true;
		noMore=false;
		loadMoreView.setVisibility(View.VISIBLE);
		loadCompanies();
	}
	
	/**
	 * Fills the choices for the company-type popup; ids "1" to "4" match the labels initData shows
	 * for the CpType extra. It is called once from initData, so the list is not duplicated.
	 */
	private void loadCpTypes(){
		cpTypes.add(new FilterItem("0","全部"));
		cpTypes.add(new FilterItem("1","财富世界500强"));
		cpTypes.add(new FilterItem("2","财富中国500强"));
		cpTypes.add(new FilterItem("3","中国企业500强"));
		cpTypes.add(new FilterItem("4","中国民营企业500强"));
	}
	
	/**
	 * Fetches page pageIndex with the current filters on a background thread and appends the rows
	 * on the main thread. The non-cancelable dialog covers the screen until the result arrives or
	 * the 10-second timeout closes it.
	 */
	private void loadCompanies(){
		new AsyncTask<Void, Void, ArrayList<CompanyItem>>(){
			// Set in onPostExecute so a timer that fires after the result has arrived does
			// nothing.
			boolean done=false;
			
			Timer timer;

			// If the request has not returned within 10 seconds, the dialog is closed and a
			// timeout toast is shown. The timer thread has no Looper, so the Toast is posted to
			// the main thread.
			private void scheduleTimeout(){
				timer=new Timer();
				TimerTask timerTask=new TimerTask(){
					@Override
					public void run() {
						if(!done){
							if(loadingDialog.isShowing()){
								loadingDialog.dismiss();
							}
							this.cancel();
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(Top500ListActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}					
				};
				timer.schedule(timerTask, 10000L);
			}
			
			@Override
			protected ArrayList<CompanyItem> doInBackground(Void... arg0) {
				// The timer starts here, on the worker thread, just before the blocking request.
				scheduleTimeout();
				ArrayList<CompanyItem> result=ApiClient.getTop500List(industryId, cpTypeId, keyword, pageIndex);
				// A failed request gives null, which onPostExecute reports.
				if(result!=null)Log.i("result",result.size()+"");
				return result;
			}
			
			@Override
			protected void onPostExecute(ArrayList<CompanyItem> result) {
				// Cancelling the timer stops a pending timeout; done covers a timer task that is
				// already running.
				done=true;
				if(timer!=null){
					timer.cancel();
				}
				// Re-arms the scroll listener for the next page.
				loading=true;
				try{
					loadingDialog.dismiss();
				}catch(Exception e){
					
				}
				//清空历史错误信息
				if(listView.getHeaderViewsCount()>0)listView.removeHeaderView(listView.getChildAt(0));
				if(result!=null){
					// An empty page shows the no-data header and sets totalCount to 0, so
					// checkLoadedAll then marks the list finished.
					if(result.size()==0){
						NoDataLayout noDataLayout=new NoDataLayout(Top500ListActivity.this);
						noDataLayout.showMessage(true, "当前条件下没有找到您想要的企业信息");
						listView.addHeaderView(noDataLayout);
						totalCount=0;
					}else{
						for(int i=0;i<result.size();i++){
							items.add(result.get(i));
							// Each row carries the overall total, and the value from the last row
							// is kept.
							totalCount=result.get(i).getTotalCount();
						}
						adapter.notifyDataSetChanged();
					}
					checkLoadedAll();
				}else{
					// A failed later page is asked for again by the next scroll. A first page that
					// fails as the screen opens leaves totalCount 0, so the footer goes until a
					// filter change loads page 1 again.
					if(pageIndex>1)pageIndex--;
					Toast.makeText(Top500ListActivity.this, "网络连接错误！",Toast.LENGTH_SHORT).show();
					checkLoadedAll();
				}				
				super.onPostExecute(result);
			}
			@Override
			protected void onPreExecute() {
				if(loadingDialog==null){
					loadingDialog=LoadingDialog.create(Top500ListActivity.this);
				}
				loadingDialog.setCancelable(false);
				loadingDialog.show();
				super.onPreExecute();
			}
		}.execute();
	}
	
	private void checkLoadedAll(){
		// Treats each page as 40 rows. With totalCount 95, page 1 gives 40 and page 2 gives 80,
		// both below 95; page 3 gives 120, so the footer is hidden and noMore is set.
		if(pageIndex*40>=totalCount){
			loadMoreView.setVisibility(View.GONE);
			noMore=true;
		}
	}
	
	/**
	 * Packs items two to a row; getItem returns null, and getView reads items directly by
	 * position.
	 */
	private class CompanyAdapter extends BaseAdapter{

		public int getCount() {
			// Rows needed at two per row, rounded up: 5 items give 2 + 1 = 3 rows, the last with
			// one company.
			return items.size()/2+items.size()%2;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final CompanyItem company=items.get(position*2);
			final CompanyItem company2;
			if(items.size()>position*2+1){
				company2=items.get(position*2+1);
			}else{company2=null;}
			ViewHolder holder=null;
			if(convertView==null){
				convertView=LayoutInflater.from(Top500ListActivity.this).inflate(R.layout.items_top500list,null);
				holder=new ViewHolder();
				holder.brandLayout1=(LinearLayout)convertView.findViewById(R.id.ll_items_top500list_brand1);
				holder.brandLayout2=(LinearLayout)convertView.findViewById(R.id.ll_items_top500list_brand2);
				holder.logo1=(ImageView)convertView.findViewById(R.id.iv_items_top500list_logo1);
				holder.logo2=(ImageView)convertView.findViewById(R.id.iv_items_top500list_logo2);
				holder.cpName1=(TextView)convertView.findViewById(R.id.tv_items_top500list_cpname1);
				holder.cpName2=(TextView)convertView.findViewById(R.id.tv_items_top500list_cpname2);
				holder.cpType1=(TextView)convertView.findViewById(R.id.tv_items_top500list_cptype1);
				holder.cpType2=(TextView)convertView.findViewById(R.id.tv_items_top500list_cptype2);
				holder.cpNo1=(TextView)convertView.findViewById(R.id.tv_items_top500list_cpno1);
				holder.cpNo2=(TextView)convertView.findViewById(R.id.tv_items_top500list_cpno2);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			// Resolves an img tag's src as a drawable resource id, so the company name can end
			// with an inline icon.
			Html.ImageGetter imgGetter = new Html.ImageGetter() {
                @Override
				public Drawable getDrawable(String source) {
                	int imgId = Integer.parseInt(source);
                	Drawable drawable = getResources().getDrawable(imgId);
                	drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return drawable;
                }
            };
			String cpName1=""+company.getCpName();
			if(company.getShowIcon()){
				cpName1=cpName1+" <img src='2131230908' />";
			}
			holder.cpName1.setText((Html.fromHtml(cpName1, imgGetter,null)));
			holder.cpType1.setText(company.getCpType());
			
			//显示logo，目录按每10000个ID分组，编号补零至6位
			if(company.getLogo().length()>0){
				// Logos sit in folders of 10000 ids, named by the folder's upper bound padded to
				// six digits. Id 123456 gives 12 + 1 = 13, so 130000 and folder L130000; id 2345
				// gives 10000, padded to L010000.
				int folderNo=(Integer.parseInt(company.getCompanyId())/10000+1)*10000;
				String folderName=String.valueOf(folderNo);
				for(int k=1;k<=6-String.valueOf(folderNo).length();k++){
					folderName="0"+folderName;
				}
				folderName="L"+folderName;
				String logoUrl="http://down.media.example/imagefolder/brandsite/CpBrand/"+folderName+"/"+company.getLogo();
				loadLogo(logoUrl, holder.logo1);
			}else{
				holder.logo1.setImageResource(R.drawable.pic_nologo);
			}
			
			//点击事件
			holder.brandLayout1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Listeners are set on every bind because the row view is recycled and must
					// open the company it now shows.
					Intent intent=new Intent(Top500ListActivity.this,BrandMainActivity.class);
					intent.putExtra("BrandID", company.getBrandId());
					intent.putExtra("ComeFrom",1);
					startActivity(intent);
				}
			});
			
			//排名
			if(company.getRank()>0){
				holder.cpNo1.setVisibility(View.VISIBLE);
				holder.cpNo1.setText("NO."+String.valueOf(company.getRank()));
			}else{
				holder.cpNo1.setVisibility(View.GONE);
			}
			
			
			// When the last row has only one company there is no second one, and the else branch
			// blanks that column; INVISIBLE keeps its space so the first column stays in place.
			// Clearing the listener stops a recycled row from opening the previous company.
			if(company2!=null){
				holder.logo2.setVisibility(View.VISIBLE);
				final String company2Id=company2.getBrandId();
				String cpName2=""+company2.getCpName();
				if(company2.getShowIcon()){
					cpName2=cpName2+" <img src='2131230908' />";
				}
				holder.cpName2.setText((Html.fromHtml(cpName2, imgGetter,null)));
				holder.cpType2.setText(company2.getCpType());
				//显示logo
				if(company2.getLogo().length()>0){
					int folderNo=(Integer.parseInt(company2.getCompanyId())/10000+1)*10000;
					String folderName=String.valueOf(folderNo);
					for(int k=1;k<=6-String.valueOf(folderNo).length();k++){
						folderName="0"+folderName;
					}
					folderName="L"+folderName;
					String logoUrl="http://down.media.example/imagefolder/brandsite/CpBrand/"+folderName+"/"+company2.getLogo();
					loadLogo(logoUrl, holder.logo2);
				}else{
					holder.logo2.setImageResource(R.drawable.pic_nologo);
				}
				holder.brandLayout2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(Top500ListActivity.this,BrandMainActivity.class);
						intent.putExtra("BrandID", company2Id);
						intent.putExtra("ComeFrom",1);
						startActivity(intent);
					}
				});
				if(company2.getRank()>0){
					holder.cpNo2.setVisibility(View.VISIBLE);
					holder.cpNo2.setText("NO."+String.valueOf(company2.getRank()));
					// Returning here skips the line below that hides cpNo2; every other path
					// reaches it.
					return convertView;
				}
			}else{
				holder.cpName2.setText("");
				holder.cpType2.setText("");
				holder.logo2.setVisibility(View.INVISIBLE);
				holder.brandLayout2.setOnClickListener(null);
			}
			holder.cpNo2.setVisibility(View.GONE);
			return convertView;
		}

		private class ViewHolder{
			TextView cpName1,cpName2;
			TextView cpType1,cpType2;
			TextView cpNo1,cpNo2;
			ImageView logo1,logo2;
			LinearLayout brandLayout1,brandLayout2;
		}
		
		/**
		 * A cache hit is shown at once. Otherwise the placeholder is set first, so a recycled row
		 * does not keep its old logo while BitmapLoadTask fetches the url.
		 */
		private void loadLogo(String url,ImageView imageView){
			BitmapLoadTask bitmapTask=new BitmapLoadTask(imageView,imageCache);
			Bitmap bitmap=bitmapTask.getBitmapFromCache(url);
			if(bitmap!=null){
				imageView.setImageBitmap(bitmap);
			}else{
				imageView.setImageResource(R.drawable.pic_nologo);
				bitmapTask.execute(url);
			}
		}
		
	}

	private void openSearch(){
		Intent intent=new Intent(Top500ListActivity.this,KeyWordSearchActivity.class);
		intent.putExtra("SearchType", SearchType.TOP500);
		startActivity(intent);
	}
	
	/**
	 * initViews must run before initData, which writes into the views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top500_list);
		initViews();
		initData();
	}

	
}
