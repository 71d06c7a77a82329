/*
 * Shows two list pages in a ViewPager, switched by swiping or by tapping one of two tab labels,
 * with a half-screen-wide cursor image sliding under the selected tab. Every page selection goes
 * through MyOnPageChangeListener, which reads the shared currentIndex to pick the slide direction,
 * then updates it, recolors the tabs and reloads that page's list. onCreate runs initTabs,
 * initCursor and initViewPager in that order, so views and cursorWidth exist before any page
 * change.
 */
package com.zendaza.wutongguo.activity;

import android.graphics.Matrix;
import android.os.Bundle;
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
import com.zendaza.wutongguo.ui.PreachRmSurroundLayout;
import com.zendaza.wutongguo.ui.TitleNormalLayout;

import java.util.ArrayList;

public class SurroundActivity extends BaseActivity {

	private TitleNormalLayout titleLayout;
	private TextView preachTab, rmTab;
	private ImageView cursorView;
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private PreachRmSurroundLayout preachLayout, rmLayout;
	/**
	 * Stays 0, so the cursor always starts at the left edge under the first tab.
	 */
	private int cursorOffset =0;
	/**
	 * Index of the last selected page, read by onPageSelected before being overwritten to know
	 * where the cursor slides from.
	 */
	private int currentIndex = 0;
	private int cursorWidth 	= 0;
	
	private void initTabs(){
		titleLayout = (TitleNormalLayout) findViewById(R.id.titlenormal_surround);
		preachTab = (TextView) findViewById(R.id.tv_surround_preach);
		rmTab = (TextView) findViewById(R.id.tv_surround_rm);
		preachTab.setOnClickListener(tabClickListener);
		rmTab.setOnClickListener(tabClickListener);
		
		titleLayout.setTitle("周边");
	}

	private void initCursor(){
		cursorView = (ImageView) findViewById(R.id.iv_surround_cursor);  
		
		DisplayMetrics dm = new DisplayMetrics();  
	    getWindowManager().getDefaultDisplay().getMetrics(dm);  
	    // With two tabs each tab is half the screen, e.g. a 1080 px wide screen gives a 540 px
	    // cursor.
	    cursorWidth = dm.widthPixels / 2;// 获取分辨率宽度  
		Matrix matrix = new Matrix();   
		
		ViewGroup.LayoutParams param = cursorView.getLayoutParams();
		param.width = cursorWidth * 1;
		cursorView.setLayoutParams(param);
		
		cursorOffset = 0;
		matrix.postTranslate(cursorOffset, 0);
		
		cursorView.setImageMatrix(matrix);	// 设置动画的初始位置  
	}
	
	private void initViewPager(){
		viewPager = (ViewPager) findViewById(R.id.vp_surround_main);
		pageViews = new ArrayList<View>();
		
		preachLayout = new PreachRmSurroundLayout(this);
		rmLayout = new PreachRmSurroundLayout(this);
		pageViews.add(preachLayout);
		pageViews.add(rmLayout);
		
		viewPager.setAdapter(new AdapterViewPager(pageViews));
		viewPager.setCurrentItem(0);
		// Loads the first page with kind 5 at start, the same kind updateTabColors uses for index
		// 0.
		preachLayout.loadPreachList(5, "");
		
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			// Going 1 to 0 slides from cursorWidth to 0, going 0 to 1 slides from 0 to
			// cursorWidth, e.g. 540 to 0 on a 1080 px screen.
			switch (position) {
			case 0:{
				if(currentIndex == 1){
					animation = new TranslateAnimation(cursorWidth, 0, 0, 0);
				}
				break;
			}
			case 1:{
				if(currentIndex == 0){
					animation = new TranslateAnimation(0, cursorWidth, 0, 0);
				}
				break;
			}
			default:
				break;
			}
			
			// Set only after the switch, because the switch needs the previous index.
			currentIndex = position;
			updateTabColors();
			
			// A TranslateAnimation does not move the view's layout position, so the cursor would
			// snap back without this.
			animation.setFillAfter(true);	// true表示图片停在动画结束位置   
			animation.setDuration(300); 	// 设置动画持续时间   
			cursorView.startAnimation(animation);
		}
		
	}
	
	/**
	 * Besides recoloring, reloads the selected page's list each time it becomes current, kind 5
	 * for page 0 and kind 6 for page 1.
	 */
	private void updateTabColors(){
		if(currentIndex == 0){
			rmTab.setTextColor(getResources().getColor(R.color.fontColorGray1));
			preachTab.setTextColor(getResources().getColor(R.color.fontColorGreen));
			preachLayout.loadPreachList(5, "");
		}
		if(currentIndex == 1){
			rmTab.setTextColor(getResources().getColor(R.color.fontColorGreen));
			preachTab.setTextColor(getResources().getColor(R.color.fontColorGray1));
			rmLayout.loadPreachList(6, "");
		}
	}

	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Tab clicks only change the pager item; recoloring, loading and the cursor slide
			// follow from onPageSelected.
			switch (v.getId()) {
			case R.id.tv_surround_preach:{
				viewPager.setCurrentItem(0);
				break;
			}
			case R.id.tv_surround_rm:{
				viewPager.setCurrentItem(1);
				break;
			}
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_surround);
		
		initTabs();
		initCursor();
		initViewPager();
	}
	
	@Override
	protected void onResume() {
		viewPager.getCurrentItem();
		viewPager.getCurrentItem();
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Both pages may have a wait dialog open, so each is dismissed when the screen stops.
		preachLayout.dismissWaitDialog();
		rmLayout.dismissWaitDialog();
	}
}
