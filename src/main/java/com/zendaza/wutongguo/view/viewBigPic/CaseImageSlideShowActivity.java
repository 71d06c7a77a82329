/*
 * Full-screen pager that shows a list of VisualUrlBean items passed in by Intent, one
 * ImageDetailFragment per page through MyPicShowAdapter, with a "current / total" counter.
 * onCreate sets the window features before setContentView. initData then reads the extras, fills
 * the shared imagePathList, attaches the adapter, jumps to the requested page and keeps the
 * counter in step with page changes. The adapter holds this same list object, so the list is
 * filled before the adapter is built.
 */
package com.zendaza.wutongguo.view.viewBigPic;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.VisualUrlBean;

import java.util.ArrayList;
import java.util.List;

public class CaseImageSlideShowActivity extends AppCompatActivity {

    private static final String STATE_POSITION = "STATE_POSITION";
    MyPicViewPager viewPager;
    //文本文字
    private TextView image_zan_position_tv;
    private MyPicShowAdapter mAdapter;

    private List<VisualUrlBean> imagePathList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_case_image_slide_show);
        initData();
    }

    /**
     *初始化数据
     */
    private void initData() {
        viewPager = (MyPicViewPager) super.findViewById(R.id.viewpager);
        //显示当前位置
        image_zan_position_tv = (TextView) super.findViewById(R.id.image_zan_position_tv);
        Intent intent =super.getIntent();
         // The "visualList" extra must be a Serializable List of VisualUrlBean; addAll throws
         // NullPointerException when it is absent.
         imagePathList.addAll((List<VisualUrlBean>) intent.getSerializableExtra("visualList"));
        int position = intent.getIntExtra("position", 0);
        mAdapter = new MyPicShowAdapter(super.getSupportFragmentManager(), imagePathList);
        viewPager.setAdapter(mAdapter);
        // 显示传过来的当前选中的图片
        viewPager.setCurrentItem(position);
        // The counter is one-based: position 0 with 7 items reads "1 / 7".
        image_zan_position_tv.setText((position + 1) + " / " + imagePathList.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                image_zan_position_tv.setText((position + 1) + " / " + imagePathList.size());
            }

        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the visible page index under STATE_POSITION in the saved-state bundle.
        outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
    }
}
