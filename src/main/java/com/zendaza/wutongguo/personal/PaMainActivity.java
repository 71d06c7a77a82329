package com.zendaza.wutongguo.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.application.MyApplication;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.event.PaMainBottomEvent;
import com.zendaza.wutongguo.personal.bean.AdDialogBean;
import com.zendaza.wutongguo.personal.bean.ApplyStatusBean;
import com.zendaza.wutongguo.personal.bean.MessageUnReadBean;
import com.zendaza.wutongguo.personal.bean.VersionInfo;
import com.zendaza.wutongguo.personal.colleage.PaColleageFragment;
import com.zendaza.wutongguo.personal.colleagerecruit.BannerDetailActivity;
import com.zendaza.wutongguo.personal.colleagerecruit.PaColleageResruitFragment;
import com.zendaza.wutongguo.personal.http.ApiRequest;
import com.zendaza.wutongguo.personal.http.OkHttpUtils;
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity;
import com.zendaza.wutongguo.personal.message.PaMessageFragment;
import com.zendaza.wutongguo.personal.mine.PaMineFragment;
import com.zendaza.wutongguo.personal.offer.PaOfferFragment;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.HintDialogUtil;
import com.zendaza.wutongguo.utils.SharePreferenceManager;
import com.zendaza.wutongguo.utils.WebSocketManagerUtil;
import com.zendaza.wutongguo.view.GlideImageLoader;
import com.zendaza.wutongguo.view.galleryfinal.CoreConfig;
import com.zendaza.wutongguo.view.galleryfinal.FunctionConfig;
import com.zendaza.wutongguo.view.galleryfinal.GalleryFinal;
import com.zendaza.wutongguo.view.galleryfinal.ThemeConfig;
import com.mob.MobSDK;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * @description 人才端主页面
 * Five tabs switched with hide/show: 0 校招 (PaColleageResruitFragment), 1 消息 (PaMessageFragment),
 * 2 Offer (PaOfferFragment), 3 宣讲会 (PaColleageFragment), 4 我的 (PaMineFragment).
 * Written in Java so that callers can use both setShowBottomTab(..)/setCanScroll(..) and the
 * property forms showBottomTab/canScroll.
 */
public class PaMainActivity extends BaseActivity implements View.OnClickListener {

    private PaColleageResruitFragment mPaColleageResruitFragment;

    private PaMessageFragment mPaMessageFragment;

    private PaOfferFragment mPaOfferFragment;

    private PaColleageFragment mPaColleageFragment;

    private PaMineFragment mPaMineFragment;

    /**
     * 启动时显示的tab 及其子页面（"mFirstPosition"/"mSecondPosition"）
     */
    private int mFirstPosition = 0;
    private int mSecondPosition = 0;

    private boolean mShowBottomTab = false;

    private boolean mCanScroll = true;

    /**
     * 系统方法
     * create the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pa_main);

        /*** JPush ***/
        JCoreInterface.setWakeEnable(MyApplication.mBaseContext, false);
        JPushInterface.setDebugMode(true);//正式版的时候设置false,关闭调试
        JPushInterface.init(MyApplication.mBaseContext);
        // Keeps at most 3 push notifications in the notification bar.
        JPushInterface.setLatestNotificationNumber(MyApplication.mBaseContext, 3);

        /*** MobSDK ***/
        MobSDK.init(MyApplication.mBaseContext);

        /*** webSocket ***/
        WebSocketManagerUtil.getInstance().initWebSocket(MyApplication.mBaseContext);

        /*** gallery final ***/
        initSelectMorePhoto();

        /*** 标记 app 已启动 ***/
        MyApplication.mAPPIsStarted = true;

        initView();
        viewListener();
    }

    /**
     * activity 恢复到前台时调用
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.isClickPrivacy) {
            MyApplication.isClickPrivacy = false;
            checkAppUpdate();
        }
        requestMsgUnRead();
    }

    /**
     * 布局信息
     */
    @Override
    public void initView() {
        if (getIntent().hasExtra("mFirstPosition")) {
            mFirstPosition = getIntent().getIntExtra("mFirstPosition", 0);
        }
        if (getIntent().hasExtra("mSecondPosition")) {
            mSecondPosition = getIntent().getIntExtra("mSecondPosition", 0);
        }

        //实例化
        mPaColleageResruitFragment = new PaColleageResruitFragment();
        mPaMessageFragment = new PaMessageFragment();
        mPaOfferFragment = new PaOfferFragment();
        mPaColleageFragment = new PaColleageFragment();
        mPaMineFragment = new PaMineFragment();

        // The sub-page goes to the tab's fragment as its "position" argument.
        if (mFirstPosition == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", mSecondPosition);
            mPaColleageResruitFragment.setArguments(bundle);
        } else if (mFirstPosition == 3) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", mSecondPosition);
            mPaColleageFragment.setArguments(bundle);
        }

        //找到管理者
        FragmentManager fm = getSupportFragmentManager();
        //开启事物
        FragmentTransaction transaction = fm.beginTransaction();
        //执行事物
        Fragment[] tabs = {mPaColleageResruitFragment, mPaMessageFragment, mPaOfferFragment,
                mPaColleageFragment, mPaMineFragment};
        for (int i = 0; i < tabs.length; i++) {
            transaction.add(R.id.pa_main_fl, tabs[i]);
            // Only the starting tab stays shown: hiding and showing it again would make the jobs
            // tab rebuild its pages at page 0 and lose its "position" argument.
            if (i != mFirstPosition) {
                transaction.hide(tabs[i]);
            }
        }
        //提交事物
        transaction.commit();
        setTabText(mFirstPosition);

        // Opened from a push or notification: go on to the chat with that company.
        if (getIntent().getBooleanExtra("goChatDetail", false)) {
            Intent intent = new Intent(this, PaMessageDetailActivity.class);
            intent.putExtra("CpMainID", getIntent().getStringExtra("CpMainID"));
            intent.putExtra("mCompanyName", getIntent().getStringExtra("mCompanyName"));
            startActivity(intent);
        }

        // The launch ad was tapped: open its page once the main screen is there.
        if (MyApplication.mIsClickLaunchImg) {
            MyApplication.mIsClickLaunchImg = false;
            if (SharePreferenceManager.getInstance().getFirstHDImgData() != null
                    && !TextUtils.isEmpty(SharePreferenceManager.getInstance().getFirstHDImgData().getUrl())) {
                Intent intent = new Intent(this, BannerDetailActivity.class);
                intent.putExtra("mUrl", SharePreferenceManager.getInstance().getFirstHDImgData().getUrl());
                startActivity(intent);
            }
        }

        MyApplication.isClickPrivacy = false;
        checkAppUpdate();
        requestIndexDialog();
        requestApplyStatus();
    }

    /**
     * The home pop-ups' listener: only the status pop-up's company row calls DialogLeftButton, which
     * opens the Offer tab's progress page; closing either pop-up needs nothing more.
     */
    private final HintDialogUtil.DialogOnclickListener mHomePopupListener = new HintDialogUtil.DialogOnclickListener() {
        @Override
        public void DialogLeftButton() {
            changeSelectPage(2, 0);
        }

        @Override
        public void DialogRightButton() {
        }

        @Override
        public void DialogCancel() {
        }
    };

    /**
     * 首页活动弹窗
     * At most once a day: closing the pop-up or opening its page stores the time as IndexHDDate,
     * and on a day that already holds it nothing is asked.
     */
    private void requestIndexDialog() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        if (day.format(new Date(SharePreferenceManager.getInstance().getIndexHDDate())).equals(day.format(new Date()))) {
            return;
        }
        ApiRequest.requestBannerDialog("", new OkHttpUtils.ResultCallback<ArrayList<AdDialogBean>>() {
            @Override
            public void onSuccess(ArrayList<AdDialogBean> response) {
                if (response.size() > 0 && !TextUtils.isEmpty(response.get(0).getImageFile())) {
                    HintDialogUtil.showIndexDialog(PaMainActivity.this, response.get(0).getImageFile(),
                            response.get(0).getUrl(), mHomePopupListener);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * 申请状态弹窗
     * Shown when the server has a status notice.
     */
    private void requestApplyStatus() {
        ApiRequest.requestApplyStatus("", new OkHttpUtils.ResultCallback<ArrayList<ApplyStatusBean>>() {
            @Override
            public void onSuccess(ArrayList<ApplyStatusBean> response) {
                if (response.size() > 0) {
                    HintDialogUtil.showApplyStatusDialog(PaMainActivity.this, response.get(0), mHomePopupListener);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void viewListener() {
        findViewById(R.id.pa_main_colleage_recruit_ll).setOnClickListener(this);
        findViewById(R.id.pa_main_message_ll).setOnClickListener(this);
        findViewById(R.id.pa_main_offer_ll).setOnClickListener(this);
        findViewById(R.id.pa_main_colleage_ll).setOnClickListener(this);
        findViewById(R.id.pa_main_mine_ll).setOnClickListener(this);
        findViewById(R.id.pa_main_bottom_tab_alpha_ll).setOnClickListener(this);
    }

    /**
     * 系统方法
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pa_main_colleage_recruit_ll:
                setShowPage(0);
                break;
            case R.id.pa_main_message_ll:
                setShowPage(1);
                break;
            case R.id.pa_main_offer_ll:
                setShowPage(2);
                break;
            case R.id.pa_main_colleage_ll:
                setShowPage(3);
                break;
            case R.id.pa_main_mine_ll:
                setShowPage(4);
                break;
            case R.id.pa_main_bottom_tab_alpha_ll:
                // Tapping the translucent bar closes the open filter pop-ups (PaMainBottomEvent)
                // and restores the regular bar.
                EventBus.getDefault().post(new PaMainBottomEvent());
                setShowBottomTab(false);
                break;
        }
    }

    /**
     * Shows the fragment of the tab and colours its text; a position outside 0..4 changes nothing.
     */
    private void setShowPage(int position) {
        if (position < 0 || position > 4) {
            return;
        }
        showFragment(position);
        setTabText(position);
    }

    /**
     * Colours the text of the shown tab green and the others black.
     */
    private void setTabText(int position) {
        int[] tabIds = {R.id.pa_main_colleage_recruit_tv, R.id.pa_main_message_tv, R.id.pa_main_offer_tv,
                R.id.pa_main_colleage_tv, R.id.pa_main_mine_tv};
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setTextColor(ContextCompat.getColor(this,
                    i == position ? R.color.green : R.color.black282b2a));
        }
    }

    /**
     * 隐藏所有的fragment
     */
    private void hideAllFragement() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (mPaColleageResruitFragment != null) {
            transaction.hide(mPaColleageResruitFragment);
        }
        if (mPaMessageFragment != null) {
            transaction.hide(mPaMessageFragment);
        }
        if (mPaOfferFragment != null) {
            transaction.hide(mPaOfferFragment);
        }
        if (mPaColleageFragment != null) {
            transaction.hide(mPaColleageFragment);
        }
        if (mPaMineFragment != null) {
            transaction.hide(mPaMineFragment);
        }
        transaction.commit();
    }

    /**
     * 显示fragment
     * @param position
     */
    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        //先隐藏所有fragment
        hideAllFragement();
        switch (position) {
            case 0:
                transaction.show(mPaColleageResruitFragment);
                break;
            case 1:
                transaction.show(mPaMessageFragment);
                break;
            case 2:
                transaction.show(mPaOfferFragment);
                break;
            case 3:
                transaction.show(mPaColleageFragment);
                break;
            case 4:
                transaction.show(mPaMineFragment);
                break;
        }
        transaction.commit();
    }

    /**
     * 切换到指定tab的指定子页面
     * first is the tab; second is the sub-page of the jobs tab (pager index) or of the Offer tab.
     */
    public void changeSelectPage(int first, int second) {
        setShowPage(first);
        // Showing the jobs tab rebuilds its pages at page 0 (onHiddenChanged), so the pending
        // show must run before the sub-page is chosen.
        getSupportFragmentManager().executePendingTransactions();
        if (first == 0) {
            mPaColleageResruitFragment.switchTab(second);
        } else if (first == 2) {
            mPaOfferFragment.setShowPage(second);
        }
    }

    /**
     * 切换职位页的子页面
     */
    public void switchTab(int position) {
        mPaColleageResruitFragment.switchTab(position);
    }

    /**
     * 清除搜索关键字
     */
    public void clearKewords() {
        mPaColleageResruitFragment.clearKewords();
    }

    /**
     * 隐藏搜索页
     */
    public void hindSearchView() {
        mPaColleageResruitFragment.hindSearchView();
    }

    /**
     * 职位页能否左右滑动
     */
    public void setCanScroll(boolean isCanScroll) {
        mCanScroll = isCanScroll;
        mPaColleageResruitFragment.setCanScroll(isCanScroll);
    }

    public boolean getCanScroll() {
        return mCanScroll;
    }

    /**
     * 显示下层 bottom tab
     * true shows the translucent bar (a filter pop-up is open) and hides the regular bar and its
     * divider; false does the reverse.
     */
    public void setShowBottomTab(boolean isShow) {
        mShowBottomTab = isShow;
        if (isShow) {
            findViewById(R.id.pa_main_bottom_tab_ll).setVisibility(View.GONE);
            findViewById(R.id.pa_main_bottom_tab_line_tv).setVisibility(View.GONE);
            findViewById(R.id.pa_main_bottom_tab_alpha_ll).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.pa_main_bottom_tab_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.pa_main_bottom_tab_line_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.pa_main_bottom_tab_alpha_ll).setVisibility(View.GONE);
        }
    }

    public boolean getShowBottomTab() {
        return mShowBottomTab;
    }

    /**
     * 消息未读数
     */
    private void requestMsgUnRead() {
        ApiRequest.requestMsgUnRead("", new OkHttpUtils.ResultCallback<ArrayList<MessageUnReadBean>>() {
            @Override
            public void onSuccess(ArrayList<MessageUnReadBean> response) {
                if (response.size() > 0) {
                    TextView unReadTv = (TextView) findViewById(R.id.pa_main_message_unread_tv);
                    // Shown as on the message list: 1..99 as is, 100 and more as "99+".
                    int count = response.get(0).getNoViewMsgCount();
                    if (count >= 100) {
                        unReadTv.setVisibility(View.VISIBLE);
                        unReadTv.setText("99+");
                    } else if (count > 0) {
                        unReadTv.setVisibility(View.VISIBLE);
                        unReadTv.setText(String.valueOf(count));
                    } else {
                        unReadTv.setVisibility(View.GONE);
                    }
                    if (mPaMessageFragment.getView() != null) {
                        mPaMessageFragment.setShowUnRead(response.get(0));
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * 系统方法
     * 实现手机上按下返回键再按一次退出应用程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press arms isExit and shows a toast; a second press within 2000 ms sends
        // the task to the background.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //实现按返回键再按一次退出程序
            if (!isExit) {
                isExit = true;
                toast("再按一次退出程序");
                mHandler.sendEmptyMessageDelayed(2, 2000);
            } else {
                moveTaskToBack(true);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回键退出标记
     */
    private boolean isExit = false;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * 检查app更新
     */
    private void checkAppUpdate() {
        ApiRequest.GetVersionInfo(new OkHttpUtils.ResultCallback<ArrayList<VersionInfo>>() {
            @Override
            public void onSuccess(final ArrayList<VersionInfo> response) {
                Log.e("######", "版本更新：" + response);
                if (response.size() > 0) {
                    // A stored privacy version of 0 means no agreement has been recorded yet: the
                    // first server agreement ID is saved without asking.
                    if (SharePreferenceManager.getInstance().getPrivacyVersion() == 0) {
                        SharePreferenceManager.getInstance().setPrivacyVersion(response.get(0).getAgreementID());
                        versionUpdate(response);
                    } else if (SharePreferenceManager.getInstance().getPrivacyVersion() < response.get(0).getAgreementID()) {
                        // A newer agreement asks again: declining closes this screen, accepting
                        // stores the new ID.
                        HintDialogUtil.showLaunchDialog(PaMainActivity.this, true, new HintDialogUtil.DialogOnclickListener() {
                            @Override
                            public void DialogLeftButton() {
                                MyApplication.isClickPrivacy = false;
                                finish();
                            }

                            @Override
                            public void DialogRightButton() {
                                MyApplication.isClickPrivacy = false;
                                SharePreferenceManager.getInstance().setPrivacyVersion(response.get(0).getAgreementID());
                                versionUpdate(response);
                            }

                            @Override
                            public void DialogCancel() {
                            }
                        });
                    } else {
                        versionUpdate(response);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * app更新wifi提示下载弹窗
     */
    private void downloadAPPDialog(final String downloadURL) {
        if (!AppUtils.isWifiConnected(this)) {
            HintDialogUtil.showCommonDialog(this, "", "更新操作耗费流量较多，建议您在wifi状态下使用，土豪请随意。",
                    "取消", "更新", new HintDialogUtil.DialogOnclickListener() {
                        @Override
                        public void DialogRightButton() {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)));
                            finish();
                        }

                        @Override
                        public void DialogCancel() {
                        }

                        @Override
                        public void DialogLeftButton() {
                        }
                    });
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)));
            finish();
        }
    }

    /**
     * 版本更新
     */
    private void versionUpdate(final ArrayList<VersionInfo> response) {
        // Versions are compared part by part as integers, e.g. "2.1.3" against "2.1.4" compares 3 with 4.
        int localVersion;
        int serverVersion;
        try {
            if (!TextUtils.isEmpty(AppUtils.getLocalVersionName())) {
                localVersion = AppUtils.toInt(AppUtils.getLocalVersionName().replace(".", ""), 0);
            } else {
                localVersion = 0;
            }
            if (!TextUtils.isEmpty(response.get(0).getVersion())) {
                serverVersion = AppUtils.toInt(response.get(0).getVersion().replace(".", ""), 0);
            } else {
                serverVersion = 0;
            }
        } catch (Exception e) {
            localVersion = 0;
            serverVersion = 0;
        }

        if ((localVersion == 0 && serverVersion == 0)
                || compareVersionName(AppUtils.getLocalVersionName(), response.get(0).getVersion()) >= 0) {
            // Both parsed to 0: the dialog is shown only if the raw version strings differ.
            if (localVersion != 0 || serverVersion != 0) {
                return;
            } else if (AppUtils.getLocalVersionName().equals(response.get(0).getVersion())) {
                return;
            }
        }
        HintDialogUtil.showAPPUpdateDialog(this, "有新的版本更新哦~", response.get(0).getDescription(),
                response.get(0).isMust(), new HintDialogUtil.DialogOnclickListener() {
                    @Override
                    public void DialogLeftButton() {
                        downloadAPPDialog("https://www.jobsite.example/" + response.get(0).getDownloadURL());
                    }

                    @Override
                    public void DialogCancel() {
                    }

                    @Override
                    public void DialogRightButton() {
                    }
                });
    }

    /**
     * 按段比较版本号
     */
    public static int compareVersionName(String local, String server) {
        String[] l = (local == null ? "" : local).split("\\.");
        String[] s = (server == null ? "" : server).split("\\.");
        for (int i = 0; i < Math.max(l.length, s.length); i++) {
            int a = i < l.length ? AppUtils.toInt(l[i].trim(), 0) : 0;
            int b = i < s.length ? AppUtils.toInt(s[i].trim(), 0) : 0;
            if (a != b) return a < b ? -1 : 1;
        }
        return 0;
    }

    /**
     *  init photo select more
     */
    private void initSelectMorePhoto() {
        ThemeConfig theme = ThemeConfig.DARK;
        // Gallery selection allows preview only; camera, edit, crop and rotate are turned off.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(false)
                .setEnableCrop(false)
                .setEnableRotate(false)
                .setCropSquare(false)
                .setEnablePreview(true)
                .build();
        CoreConfig coreConfig = new CoreConfig.Builder(MyApplication.mBaseContext, new GlideImageLoader(), theme)
                .setFunctionConfig(functionConfig)
                .build();
        GalleryFinal.init(coreConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*** 标记 app 未启动 ***/
        MyApplication.mAPPIsStarted = false;
    }
}
