/*
 * Shows account management as three swipeable pages (password, mobile, email) under three tabs. A
 * cursor image one third of the screen wide slides under the selected tab. onCreate binds the tabs
 * and sizes the cursor before building the pager, because the page listener reads both. Tab taps
 * only set the pager's item; the page listener then animates the cursor, records currentPage and
 * recolors the tabs.
 */
package com.zendaza.wutongguo.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.AdapterViewPager;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.ui.AccountResetEmailLayout;
import com.zendaza.wutongguo.ui.AccountResetMobileLayout;
import com.zendaza.wutongguo.ui.AccountResetPwdLayout;
import com.zendaza.wutongguo.ui.TitleNormalLayout;

import java.util.ArrayList;

public class AccountNormalActivity extends BaseActivity {
	private ArrayList<View> pageViews;
	private ViewPager viewPager;
	
	private AccountResetPwdLayout pwdLayout;
	private AccountResetMobileLayout mobileLayout;
	private AccountResetEmailLayout emailLayout;
	private TitleNormalLayout titleLayout;
	
	private TextView pwdTab;
	private TextView mobileTab;
	private TextView emailTab;
	
	private ImageView cursorImage;
	/**
	 * Start x of the cursor; it stays 0, which is page 0's position.
	 */
	private int cursorOffset = 0;
	private int cursorWidth;
	/**
	 * Index of the page the cursor now sits under; onPageSelected reads it as the animation start
	 * and updateTabColors reads it to choose colors.
	 */
	private int currentPage = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_normal);
		
		initTitleAndTabs();
		initCursor();
		initPages();
	}
	
	private void initPages(){
		viewPager = (ViewPager) findViewById(R.id.vp_accountnormal_main);
		pageViews = new ArrayList<View>();
		pwdLayout = new AccountResetPwdLayout(this);
		mobileLayout = new AccountResetMobileLayout(this);
		emailLayout = new AccountResetEmailLayout(this);
		pageViews.add(pwdLayout);
		pageViews.add(mobileLayout);
		pageViews.add(emailLayout);
		
		viewPager.setAdapter(new AdapterViewPager(pageViews));
		viewPager.setCurrentItem(0);
		// The listener is attached after setCurrentItem(0), so the first page is never passed to
		// onPageSelected and the tabs keep their layout colors until the page first changes.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	private void initCursor(){
		cursorImage = (ImageView) findViewById(R.id.iv_accountnormal_cursor);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		// Integer division: a 1080 px screen gives 360, so page 1 sits at x 360 and page 2 at x
		// 720.
		cursorWidth = screenWidth/3;
		LayoutParams cl = cursorImage.getLayoutParams();
		cl.width = cursorWidth*1;
		cursorImage.setLayoutParams(cl);
		cursorOffset = 0;
		// A matrix at offset 0 keeps the image at the left, under page 0's tab.
		Matrix matrix = new Matrix();
	    matrix.postTranslate(cursorOffset, 0);
	    cursorImage.setImageMatrix(matrix);
	}
	
	private void initTitleAndTabs(){
		titleLayout = (TitleNormalLayout) findViewById(R.id.titlenormal_accountnormal);
		pwdTab = (TextView) findViewById(R.id.tv_accountnormal_updatepwd);
		mobileTab = (TextView) findViewById(R.id.tv_accountnormal_updatemobile);
		emailTab = (TextView) findViewById(R.id.tv_accountnormal_updateemail);
		
		pwdTab.setOnClickListener(tabClickListener);
		mobileTab.setOnClickListener(tabClickListener);
		emailTab.setOnClickListener(tabClickListener);
		
		titleLayout.setTitle("账户管理");
	}
	
	public class MyOnPageChangeListener implements OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			// Each case resets the width to one third and builds a move from the old tab's x to
			// the new one. For example, going from page 2 to page 0 on a 1080 px screen moves from
			// 720 to 0.
			LayoutParams cl = cursorImage.getLayoutParams();
			int one = cursorWidth*1;
			int two = cursorWidth*2;
			
			Animation animation = null;
			switch(arg0){
			case 0:
				cl.width = cursorWidth*1;
				cursorImage.setLayoutParams(cl);
				if(currentPage == 1){
					animation = new TranslateAnimation(one, 0, 0, 0);
				}else if(currentPage == 2){
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				cl.width = cursorWidth*1;
				cursorImage.setLayoutParams(cl);
				if(currentPage == 0){
					animation = new TranslateAnimation(cursorOffset, one, 0, 0);
				}else if(currentPage == 2){
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:
				cl.width = cursorWidth*1;
				cursorImage.setLayoutParams(cl);
				if(currentPage == 0){
					animation = new TranslateAnimation(cursorOffset, two, 0, 0);
				}else if(currentPage == 1){
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				break;
			}
			// Set after the switch, because the switch reads currentPage as the old page.
			currentPage = arg0;
			updateTabColors();
			// fillAfter keeps the cursor at its end x, which the next animation uses as its start.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
		}
		
	}
	
	private OnClickListener tabClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// setCurrentItem fires onPageSelected when the page changes, and that moves the cursor
			// and recolors the tabs.
			switch(arg0.getId()){
			case R.id.tv_accountnormal_updatepwd:
				viewPager.setCurrentItem(0);
				break;
			case R.id.tv_accountnormal_updatemobile:
				viewPager.setCurrentItem(1);
				break;
			case R.id.tv_accountnormal_updateemail:
				viewPager.setCurrentItem(2);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The selected tab turns green and the other two gray1; a currentPage outside 0 to 2 leaves
	 * the colors unchanged.
	 */
	private void updateTabColors(){
		if(currentPage == 0){
			pwdTab.setTextColor(getResources().getColor(R.color.fontColorGreen));
			mobileTab.setTextColor(getResources().getColor(R.color.fontColorGray1));
			emailTab.setTextColor(getResources().getColor(R.color.fontColorGray1));
		}
		if(currentPage == 1){
			pwdTab.setTextColor(getResources().getColor(R.color.fontColorGray1));
			mobileTab.setTextColor(getResources().getColor(R.color.fontColorGreen));
			emailTab.setTextColor(getResources().getColor(R.color.fontColorGray1));
		}
		if(currentPage == 2){
			pwdTab.setTextColor(getResources().getColor(R.color.fontColorGray1));
			mobileTab.setTextColor(getResources().getColor(R.color.fontColorGray1));
			emailTab.setTextColor(getResources().getColor(R.color.fontColorGreen));
		}
	}

}
