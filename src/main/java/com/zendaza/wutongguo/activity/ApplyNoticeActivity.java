/*
 * Shows two swipeable pages, company notices and followed-job invitations, switched by swiping or
 * by tapping one of two tab labels. onCreate wires the tabs, sizes a cursor image to half the
 * screen width, then builds the pager with page 0 loaded at once. currentPage is shared between
 * the page-change listener and updateTabColors. On each page change the cursor slides from the old
 * page's slot to the new one and the tab colours follow.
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
import com.zendaza.wutongguo.ui.CompanyNoticeLayout;
import com.zendaza.wutongguo.ui.MyAttationJobLayout;
import com.zendaza.wutongguo.ui.TitleNormalLayout;

import java.util.ArrayList;

/**
 * 通知邀请
 *
 */
public class ApplyNoticeActivity extends BaseActivity {

    private TitleNormalLayout titleLayout;
    private TextView noticeTab, inviteTab;
    private ViewPager viewPager;
    private ArrayList<View> pageViews;

    private CompanyNoticeLayout companyNoticeLayout;
    private MyAttationJobLayout myAttentionJobLayout;

    private ImageView cursorView;
    /**
     * Stays 0 and is only used to set the cursor image's initial matrix translation.
     */
    private int cursorOffset = 0;
    /**
     * One tab slot, half the display width in pixels; page i's cursor sits at x = i * cursorWidth.
     */
    private int cursorWidth;
    /**
     * Last selected page index; onPageSelected reads it as the animation start before overwriting
     * it.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_notice);

        bindTitleAndTabs();
        initCursor();
        initPager();
    }

    // 绑定顶部控件
    private void bindTitleAndTabs(){
        titleLayout = (TitleNormalLayout)findViewById(R.id.titlenormal_applynotice);
        titleLayout.setTitle("企业通知");

        noticeTab = (TextView)findViewById(R.id.tv_applynotice_notice);
        inviteTab = (TextView)findViewById(R.id.tv_applynotice_invite);

        noticeTab.setOnClickListener(tabClickListener);
        inviteTab.setOnClickListener(tabClickListener);
    }

    // 初始化光标上控件
    private void initCursor(){
        cursorView = (ImageView)findViewById(R.id.iv_applynotice_cursor);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080-pixel-wide display gives 540, so the cursor for page 1 moves to x =
        // 540.
        cursorWidth = dm.widthPixels/2;

        ViewGroup.LayoutParams lp = cursorView.getLayoutParams();
        lp.width = cursorWidth * 1;
        cursorView.setLayoutParams(lp);

        cursorOffset = 0;
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset,0);
        cursorView.setImageMatrix(matrix);
    }

    // 初始化页面控件
    private void initPager(){
        viewPager = (ViewPager)findViewById(R.id.vp_applynotice_main);

        pageViews = new ArrayList<View>();

        companyNoticeLayout = new CompanyNoticeLayout(this);
        myAttentionJobLayout = new MyAttationJobLayout(this);

        // Insertion order fixes the page indices (0 notices, 1 jobs) that the tab handler and
        // updateTabColors rely on.
        pageViews.add(companyNoticeLayout);
        pageViews.add(myAttentionJobLayout);

        AdapterViewPager adapterViewPager = new AdapterViewPager(pageViews);
        viewPager.setAdapter(adapterViewPager);
        viewPager.setCurrentItem(0);

        // Only the first page is loaded here; the second page is handled in updateTabColors when
        // it is selected.
        companyNoticeLayout.refresh();

        // Registered after setCurrentItem(0), so the start-up selection neither animates the
        // cursor nor calls updateTabColors.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    // 响应点击事件
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap only moves the pager; the cursor and colours change through onPageSelected.
            switch (v.getId()){
                // 点击企业通知
                case R.id.tv_applynotice_notice:
                    viewPager.setCurrentItem(0);
                    break;
                // 点击职位邀请
                case R.id.tv_applynotice_invite:
                    viewPager.setCurrentItem(1);
                    break;
            }
        }
    };

    /**
     * viewpager页面切换响应
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The start is computed from currentPage before it is updated: going from 0 to 1 with
            // cursorWidth 540 animates x from 0 to 540.
            Animation animation = new TranslateAnimation(cursorWidth*currentPage,cursorWidth*i,0,0);
            currentPage = i;
            updateTabColors();
            // The view's layout position never changes, so fillAfter keeps the cursor drawn at the
            // end offset, where the next animation begins.
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursorView.startAnimation(animation);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * 切换Tab文本颜色
     */
    private void updateTabColors(){
        // Indices other than 0 and 1 leave the colours unchanged.
        if(currentPage == 0){
            noticeTab.setTextColor(getResources().getColor(R.color.fontColorGreen));
            inviteTab.setTextColor(getResources().getColor(R.color.fontColorGray1));
        }
        if(currentPage == 1){
            noticeTab.setTextColor(getResources().getColor(R.color.fontColorGray1));
            inviteTab.setTextColor(getResources().getColor(R.color.fontColorGreen));

            // Called every time page 1 becomes selected, not just the first time.
            myAttentionJobLayout.showInvitationsIfEmpty();
        }
    }
}
