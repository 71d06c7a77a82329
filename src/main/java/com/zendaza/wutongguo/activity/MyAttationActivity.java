/*
 * Shows five list pages (cp, job, school, preach, rm) in a ViewPager, with a row of five tab
 * labels and a sliding cursor image under them. onCreate sets up the tabs, then sizes the cursor,
 * then fills the pager and picks the start page from the SelectItem intent extra or the
 * LastAttention preference. Swipes and tab clicks both reach MyOnPageChangeListener, which moves
 * the cursor, recolours the tabs and tells the chosen page to load. The page order in pageViews,
 * the tab order in updateTabColors and the indices in tabClickListener must stay the same.
 */
package com.zendaza.wutongguo.activity;

import android.content.SharedPreferences;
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
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.MyAttationCpLayout;
import com.zendaza.wutongguo.ui.MyAttationJobLayout;
import com.zendaza.wutongguo.ui.MyAttationSchoolLayout;
import com.zendaza.wutongguo.ui.PreachRmAttentionLayout;
import com.zendaza.wutongguo.ui.TitleNormalLayout;

import java.util.ArrayList;

public class MyAttationActivity extends BaseActivity {
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private ImageView cursorView;
	private int cursorOffset = 0;
	/**
	 * One fifth of the screen width in pixels, set by initCursor; it is both the cursor's width
	 * and the step per tab in the slide animation.
	 */
	private int cursorWidth;
	private int currentIndex = 0;	// current ViewPager item index, begins with 0
	
	private TextView tabCp;
	private TextView tabJob;
	private TextView tabSchool;
	private TextView tabPreach;
	private TextView tabRm;

	private MyAttationCpLayout cpLayout;
	private MyAttationJobLayout jobLayout;
	private MyAttationSchoolLayout schoolLayout;
	private PreachRmAttentionLayout  preachLayout;
	private PreachRmAttentionLayout  rmLayout;
	private TitleNormalLayout titleLayout;
		
	
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vp_myattation_main);
		pageViews = new ArrayList<View>();
		
		rmLayout = new PreachRmAttentionLayout(this);
		preachLayout = new PreachRmAttentionLayout(this);
		
		
		cpLayout = new MyAttationCpLayout(this);
		jobLayout = new MyAttationJobLayout(this);
		schoolLayout = new MyAttationSchoolLayout(this);

		// This order is the page order that the tab click indices, the tab colour list and the
		// switch in onPageSelected all rely on.
		pageViews.add(cpLayout);
		pageViews.add(jobLayout);
		pageViews.add(schoolLayout);
		pageViews.add(preachLayout);
		pageViews.add(rmLayout);

		viewPager.setAdapter(new AdapterViewPager(pageViews));
		
		
		// A missing extra gives 0, so an explicit request for page 0 and no request at all both
		// fall through to the stored preference.
		int selectIndex=this.getIntent().getIntExtra("SelectItem", 0);
		
		// no explicit tab requested: restore the last attention tab, then reset it
		if(selectIndex==0)
		{
			SharedPreferences settings = this.getSharedPreferences("settings", MODE_PRIVATE);
			// LastAttention is stored one-based with default 1: a stored 4 gives page index 3
			// (preach), and a missing key gives page 0.
			int lastAttation = settings.getInt("LastAttention", 1);
			selectIndex = lastAttation-1;
			
			SharedPreferences.Editor ed = settings.edit();
			ed.putInt("LastAttention", 1);  
			ed.commit(); 		
		}
		
		// The listener is set before setCurrentItem so that a non-zero start page runs
		// onPageSelected, which needs cursorView and cursorWidth from initCursor.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener()); 
		viewPager.setCurrentItem(selectIndex);
	}
	
	private void initCursor() {
		cursorView = (ImageView) findViewById(R.id.iv_myattation_cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Five tabs share the width equally: on a 1080-pixel-wide screen the cursor is 216 pixels
		// wide.
		cursorWidth = dm.widthPixels / 5;
		ViewGroup.LayoutParams p = cursorView.getLayoutParams();
		p.width = cursorWidth * 1; 
		cursorView.setLayoutParams(p);
		cursorOffset = 0;
		// The matrix places the cursor image at the left edge, under the first tab.
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorView.setImageMatrix(matrix);
	}
	
	private void initViews() {
		titleLayout = (TitleNormalLayout) findViewById(R.id.titlenormal_myattation);
				
		tabCp = (TextView) findViewById(R.id.tv_myattation_cp);
		tabJob = (TextView) findViewById(R.id.tv_myattation_job);
		tabPreach = (TextView) findViewById(R.id.tv_myattation_preach);
		tabRm = (TextView) findViewById(R.id.tv_myattation_rm);
		tabSchool = (TextView) findViewById(R.id.tv_myattation_school);
		tabCp.setOnClickListener(tabClickListener);
		tabJob.setOnClickListener(tabClickListener);
		tabPreach.setOnClickListener(tabClickListener);
		tabRm.setOnClickListener(tabClickListener);
		tabSchool.setOnClickListener(tabClickListener);

		titleLayout.setTitle("我的关注");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_attation);
		initViews();
		initCursor();
		// initViewPager runs last because choosing the start page can call onPageSelected at once,
		// and that reads the tab views and cursor set up by the two calls before it.
		initViewPager();
		
		// When the start page is 0 it is already current, so setCurrentItem(0) does not reach
		// onPageSelected and the first page is loaded here instead.
		if(viewPager.getCurrentItem()==0)
		{
			cpLayout.loadIfEmpty();
		}
		
		AppUtils.AppStatTask task = new AppUtils.AppStatTask(this, 3);
		task.start();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Applied on every resume, not only once in onCreate.
		titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.greenDark));
	}
	
	private void updateTabColors() {
		ArrayList<TextView> tabs = new ArrayList<TextView>();
		tabs.add(tabCp);
		tabs.add(tabJob);
		tabs.add(tabSchool);
		tabs.add(tabPreach);
		tabs.add(tabRm);
		// Only the tab at currentIndex is green and each other tab is gray; the list order must
		// match the pager's page order.
		for (int i=0; i<tabs.size(); i++) {
			if (i == currentIndex) {
				tabs.get(i).setTextColor(getResources().getColor(R.color.fontColorGreen)); 
			} else {
				tabs.get(i).setTextColor(getResources().getColor(R.color.fontColorGray1));
			}
		}
	}
	
	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		
		// A tab only moves the pager; highlighting, cursor movement and loading all happen in
		// onPageSelected.
		public void onClick(View view) {
			switch(view.getId()) {
				case R.id.tv_myattation_cp:
					viewPager.setCurrentItem(0);
					break;
				case R.id.tv_myattation_job:
					viewPager.setCurrentItem(1);
					break;
				case R.id.tv_myattation_school:
					viewPager.setCurrentItem(2);
					break;
				case R.id.tv_myattation_preach:
					viewPager.setCurrentItem(3);
					break;
				case R.id.tv_myattation_rm:
					viewPager.setCurrentItem(4);
					break;
			}
		}
	};
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int state) { }
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
		public void onPageSelected(int position) {
	        // Reapplying the width keeps the cursor at one fifth of the screen on each selection.
	        ViewGroup.LayoutParams p = cursorView.getLayoutParams();
	        p.width = cursorWidth * 1; 
	        cursorView.setLayoutParams(p);

			// slide the cursor from the previous tab to the selected one
			Animation anim = new TranslateAnimation(cursorWidth * currentIndex, cursorWidth
					* position, 0, 0);
			// currentIndex changes only after the animation's start offset was taken from it; with
			// a 216-pixel cursor going from tab 1 to tab 3 the slide runs from x 216 to 648.
			currentIndex = position;
			updateTabColors();
			// Fill-after holds the cursor at the end offset, since the view itself is not moved;
			// the next slide starts from this tab's offset.
			anim.setFillAfter(true);
			anim.setDuration(300L);
			cursorView.startAnimation(anim);
			
			// Pages 0 to 2 call their if-empty loaders, while pages 3 and 4 call loadList every
			// time they are selected, passing their page index and an empty string.
			switch(position)
			{
			case 0:
				cpLayout.loadIfEmpty();
				break;
			case 1:
				jobLayout.refreshIfEmpty();
				break;
			case 2:
				schoolLayout.loadIfEmpty();
				break;
			case 3:
				preachLayout.loadList(3,"");
				break;
			case 4:
				rmLayout.loadList(4,"");
				break;
			}
			
		}
	}
}
