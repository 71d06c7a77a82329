/*
 * Shows three swipeable record pages (ApplyLogWutonguo, EmailApplyLogLayout and
 * ZhiNengApplicationLayout) under a row of three tabs, with a cursor image sliding beneath the
 * active tab. Tab taps only change the pager's item, so taps and swipes both reach onPageSelected.
 * That method animates the cursor from the old page to the new one, updates currentPage and calls
 * updateTabColors, which highlights the tab and refreshes that page. An intent extra "flag" of 1
 * opens the activity directly on the third page. onCreate must bind tabs, then size the cursor,
 * then build the pager, because each step uses values the previous one sets.
 */
package com.zendaza.wutongguo.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.AdapterViewPager;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.ApplyLogWutonguo;
import com.zendaza.wutongguo.ui.EmailApplyLogLayout;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.ui.ZhiNengApplicationLayout;

import java.util.ArrayList;

public class ApplyLogActivity extends BaseActivity {
	private TitleNormalLayout titleLayout;
	private TextView wutongguoTab,emailTab,zhinengTab;
	private ViewPager pager;
	private ImageView cursor;
	/**
	 * One third of the screen width in pixels, so the cursor spans one tab and page n starts at x
	 * = n*cursorWidth.
	 */
	private int cursorWidth;
	private int cursorOffset=0;
	
	private ApplyLogWutonguo wutongguoLayout;
	private EmailApplyLogLayout emailLayout;
	private ZhiNengApplicationLayout zhinengLayout;
	private ArrayList<View> pageViews;
	private int currentPage=0;
	
	private int entryFlag=0;//1-智能网申入口
	
	private void bindTabs()
	{
		titleLayout=(TitleNormalLayout)findViewById(R.id.titlenormal_applylog);
		wutongguoTab=(TextView)findViewById(R.id.tv_applylog_wutongguo);
		emailTab=(TextView)findViewById(R.id.tv_applylog_emailapply);
		zhinengTab=(TextView)findViewById(R.id.tv_applylog_zhineng_wangshen);
		
		wutongguoTab.setOnClickListener(tabClickListener);
		emailTab.setOnClickListener(tabClickListener);
		zhinengTab.setOnClickListener(tabClickListener);
		
		titleLayout.setTitle("网申记录");
		
		// Read here so that initPager, which runs later in onCreate, can choose the starting page.
		entryFlag=getIntent().getIntExtra("flag",0);
	}
	private void initCursor()
	{
		cursor=(ImageView)findViewById(R.id.iv_applylog_cursor);
		DisplayMetrics metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		cursorWidth=metrics.widthPixels/3;
		
		ViewGroup.LayoutParams cursorParams=cursor.getLayoutParams();
		cursorParams.width=cursorWidth*1;
		cursor.setLayoutParams(cursorParams);
		
		// The cursor starts at the left edge under the first tab. Later moves are done by
		// animations, not by this matrix.
		cursorOffset=0;
		Matrix defaultMartix=new Matrix();
		defaultMartix.postTranslate(cursorOffset, 0);
		cursor.setImageMatrix(defaultMartix);
	}
	private void initPager()
	{
		pager=(ViewPager)findViewById(R.id.vp_applylog_main);
		pageViews=new ArrayList<View>();
		wutongguoLayout=new ApplyLogWutonguo(this);
		emailLayout=new EmailApplyLogLayout(this);
		zhinengLayout=new ZhiNengApplicationLayout(this);
		pageViews.add(wutongguoLayout);
		pageViews.add(emailLayout);
		pageViews.add(zhinengLayout);
		
		AdapterViewPager adapterViewPager=new AdapterViewPager(pageViews);
		pager.setAdapter(adapterViewPager);
		// The page-change listener is not attached yet, so this branch does by hand what
		// onPageSelected would do. On a 1080-pixel-wide screen, cursorWidth is 360 and the cursor
		// slides from 0 to 720.
		if(entryFlag==1) {
			pager.setCurrentItem(2);
			zhinengLayout.refresh();
			Animation animation=new TranslateAnimation(currentPage*cursorWidth, cursorWidth*2, 0, 0);
			currentPage=2;
			updateTabColors();
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}
		else {
			// On the default path currentPage stays 0 and only the first page is refreshed. Tab
			// colors stay as the layout defines them.
			pager.setCurrentItem(0);
			wutongguoLayout.refresh();
		}
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	/**
	 * Highlights the tab for currentPage and refreshes only that page, so a page reloads every
	 * time it becomes current.
	 */
	private void updateTabColors()
	{
		switch (currentPage) {
		case 0:
			wutongguoTab.setTextColor(getResources().getColor(R.color.fontColorGreen));
			emailTab.setTextColor(getResources().getColor(R.color.fontColorGray1));
			zhinengTab.setTextColor(getResources().getColor(R.color.fontColorGray1));
			wutongguoLayout.refresh();
			break;
		case 1:
			wutongguoTab.setTextColor(getResources().getColor(R.color.fontColorGray1));
			emailTab.setTextColor(getResources().getColor(R.color.fontColorGreen));
			zhinengTab.setTextColor(getResources().getColor(R.color.fontColorGray1));
			emailLayout.refresh();
			break;
		case 2:
			wutongguoTab.setTextColor(getResources().getColor(R.color.fontColorGray1));
			emailTab.setTextColor(getResources().getColor(R.color.fontColorGray1));
			zhinengTab.setTextColor(getResources().getColor(R.color.fontColorGreen));
			zhinengLayout.refresh();
			
			break;
		default:
			break;
		}
	}
	
	private View.OnClickListener tabClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_applylog_wutongguo:
				pager.setCurrentItem(0);
				break;
			case R.id.tv_applylog_emailapply:
				pager.setCurrentItem(1);
				break;
			case R.id.tv_applylog_zhineng_wangshen:
				pager.setCurrentItem(2);
				break;
			default:
				break;
			}
		}
	};
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			
		}
		@Override
		public void onPageSelected(int position) {
			// The animation is built before currentPage changes, so it starts from the old tab's x
			// position. setFillAfter keeps the cursor at the end position, since the animation
			// does not move the view itself.
			Animation animation=new TranslateAnimation(currentPage*cursorWidth, cursorWidth*position,0,0);
			currentPage=position;
			updateTabColors();
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}
	} 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_log);
		bindTabs();
		initCursor();
		initPager();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The title background color is reapplied every time the activity resumes.
		titleLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.greenDark));
	}
}
