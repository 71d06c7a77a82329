/*
 * Runs the company side's main screen: three tab fragments share one container and are switched by
 * hiding and showing them, with a bottom tab bar restyled to match. onCreate installs exception
 * logging and sets up JPush, MobSDK, the websocket manager and GalleryFinal. It then calls
 * initView, which builds the tabs, reads two certification flags from the launch intent and starts
 * checkAppUpdate. The version response is gated on the stored privacy agreement version and then
 * handed to goPage, which either routes into a certification screen or runs versionUpdate.
 * Fragments reach back into the activity through switchPage, setShowBottomTab and
 * clearSearchKeywords.
 */
package com.zendaza.wutongguo.company

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.jiguang.api.JCoreInterface
import cn.jpush.android.api.JPushInterface

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.company.application.CpApplicationFragment
import com.zendaza.wutongguo.company.bean.CpCerStatusBean
import com.zendaza.wutongguo.company.cert.CpCertActivity
import com.zendaza.wutongguo.company.cert.CpCertEmailActivity
import com.zendaza.wutongguo.company.cert.CpCertFaceActivity
import com.zendaza.wutongguo.company.cert.CpCertPerResultActivity
import com.zendaza.wutongguo.company.cert.CpCertPersonalActivity
import com.zendaza.wutongguo.company.looking.LookingForTalentFragment
import com.zendaza.wutongguo.company.mine.CpMineFragment
import com.zendaza.wutongguo.event.CpMainBottomEvent
import com.zendaza.wutongguo.personal.bean.VersionInfo
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.LogUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.utils.WebSocketManagerUtil
import com.zendaza.wutongguo.view.GlideImageLoader
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.galleryfinal.CoreConfig
import com.zendaza.wutongguo.view.galleryfinal.FunctionConfig
import com.zendaza.wutongguo.view.galleryfinal.GalleryFinal
import com.zendaza.wutongguo.view.galleryfinal.ThemeConfig
import com.mob.MobSDK

import org.greenrobot.eventbus.EventBus

/**
 * @description 企业端主页面
 */
class CpMainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Tab at position 0 in showFragment and setShowPage, and the one made visible by initView;
     * created there together with the other two.
     */
    private var mCpApplicationFragment: CpApplicationFragment? = null

    /**
     * Tab at position 1; clearSearchKeywords forwards to it and does nothing while it is still
     * null.
     */
    private var mLookingForTalentFragment: LookingForTalentFragment? = null

    /**
     * Tab at position 2.
     */
    private var mCpMineFragment: CpMineFragment? = null

    /**
     * Set from the launch intent extra of the same name. When true, goPage opens the certification
     * result screen instead of checking versions, and this check takes priority over
     * mIsLoginToCert.
     */
    private var mIsCpFaceCert = false

    /**
     * Set from the launch intent. When true and mIsCpFaceCert is false, goPage runs
     * requestCertInfo instead of the version check.
     */
    private var mIsLoginToCert = false

    /**
     * Created in onCreate before initView starts any request, so the non-null assertions in the
     * request callbacks depend on that order.
     */
    private var mMyLoadingDialog: MyLoadingDialog? = null

    /**
     * 系统方法
     * create the activity
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout must be set before initView and viewListener, because both look up views by
        // id.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_main)

        //捕获主线程抛出的异常
        val mainThreadHandler = Handler(Looper.getMainLooper())
        // The posted runnable never returns: it runs a nested Looper.loop() on the main thread. An
        // exception escaping any later message lands in this catch, is logged, and the loop starts
        // again instead of ending the process.
        mainThreadHandler.post {
            while (true) {
                try {
                    Looper.loop()//开启消息循环，会抛出异常
                } catch (e: Throwable) {
                    LogUtils.logE("======", "主线程捕获到异常=" + e.message)
                    e.printStackTrace()
                }
            }
        }
        //捕获子线程抛出的异常
        Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
            LogUtils.logE("======", "子线程捕获到异常${Thread.currentThread().name}," + ex.message)
            // This replaces any process-wide default handler. The failing thread still terminates
            // once the handler returns; it is only logged.
            ex.printStackTrace()
        }

        /*** JPush ***/
        JCoreInterface.setWakeEnable(MyApplication.mBaseContext, false)
        JPushInterface.setDebugMode(true)//正式版的时候设置false,关闭调试
        JPushInterface.init(MyApplication.mBaseContext)
        // JPush keeps just the three most recent notifications from this app in the notification
        // bar.
        JPushInterface.setLatestNotificationNumber(MyApplication.mBaseContext, 3)

        /*** MobSDK ***/
        MobSDK.init(MyApplication.mBaseContext)

        /*** webSocket ***/
        WebSocketManagerUtil.getInstance().initWebSocket(MyApplication.mBaseContext)


        /*** gallery final ***/
        initSelectMorePhoto()

        /*** 标记 app 已启动 ***/
        MyApplication.mAPPIsStarted = true

        // 实例化加载框
        mMyLoadingDialog = MyLoadingDialog(this)

        // initView has to run after the loading dialog exists, because it starts checkAppUpdate,
        // whose later callbacks can show that dialog.
        initView()
        viewListener()
    }

    /**
     * activity 恢复到前台时调用
     */
    override fun onResume() {
        super.onResume()
        // initView clears this flag when it runs the check, so the request is sent once per start
        // and once for each later set of the flag.
        if (MyApplication.isClickPrivacy) {
            MyApplication.isClickPrivacy = false
            checkAppUpdate()
        }
    }

    /**
     * 布局信息
     */
    override fun initView() {
        //实例化
        mCpApplicationFragment = CpApplicationFragment()
        mLookingForTalentFragment = LookingForTalentFragment()
        mCpMineFragment = CpMineFragment()
        //找到管理者
        val fm = supportFragmentManager
        //开启事物
        val transaction = fm.beginTransaction()
        //执行事物
        transaction.add(R.id.cp_main_fl, mCpApplicationFragment!!)
        transaction.add(R.id.cp_main_fl, mLookingForTalentFragment!!)
        transaction.add(R.id.cp_main_fl, mCpMineFragment!!)
        // hideAllFragement commits its own transaction, which is queued ahead of this one. The
        // show call in this transaction is what makes the application tab the visible tab.
        hideAllFragement()
        transaction.show(mCpApplicationFragment!!)
        //提交事物
        transaction.commit()


        // Both extras are read before checkAppUpdate below, because goPage consults them only when
        // the version response arrives.
        if (intent.hasExtra("mIsCpFaceCert")) {
            mIsCpFaceCert = intent.getBooleanExtra("mIsCpFaceCert", false)
        }
        if (intent.hasExtra("mIsLoginToCert")) {
            mIsLoginToCert = intent.getBooleanExtra("mIsLoginToCert", false)
        }

        MyApplication.isClickPrivacy = false
        checkAppUpdate()
    }

    /**
     * 点击事件
     */
    override fun viewListener() {
        findViewById<LinearLayout>(R.id.cp_main_application_ll).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.cp_main_find_people_ll).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.cp_main_mine_ll).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.cp_main_bottom_tab_alpha_ll).setOnClickListener(this)
    }


    /**
     * 系统方法
     * 点击事件
     */
    override fun onClick(v: View?) {
        // Tab taps go through setShowPage so fragment visibility and tab styling change together.
        // A tap on the overlay layout posts CpMainBottomEvent to EventBus subscribers and brings
        // the normal tab bar back.
        when (v!!.id) {
            R.id.cp_main_application_ll -> setShowPage(0)
            R.id.cp_main_find_people_ll -> setShowPage(1)
            R.id.cp_main_mine_ll -> setShowPage(2)
            R.id.cp_main_bottom_tab_alpha_ll ->{
                EventBus.getDefault().post(CpMainBottomEvent())
                findViewById<LinearLayout>(R.id.cp_main_bottom_tab_ll).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.cp_main_bottom_tab_alpha_ll).visibility = View.GONE
            }
        }
    }

    /**
     * Switches the fragment, then restyles all three tab icons and labels so that only the chosen
     * tab has the selected icon and green text. A position other than 0, 1 or 2 hides every
     * fragment and leaves the styling as it was.
     */
    private fun setShowPage(position: Int) {
        showFragment(position)
        when (position) {
            0 -> {
                findViewById<ImageView>(R.id.cp_main_application_iv).setImageResource(R.mipmap.icon_cp_apply_selected)
                findViewById<ImageView>(R.id.cp_main_find_people_iv).setImageResource(R.mipmap.icon_cp_find_unselected)
                findViewById<ImageView>(R.id.cp_main_mine_iv).setImageResource(R.mipmap.icon_cp_mine_unselected)
                findViewById<TextView>(R.id.cp_main_application_tv).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.green
                    )
                )
                findViewById<TextView>(R.id.cp_main_find_people_tv).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black282b2a
                    )
                )
                findViewById<TextView>(R.id.cp_main_mine_tv).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black282b2a
                    )
                )
            }
            1 -> {
                findViewById<ImageView>(R.id.cp_main_application_iv).setImageResource(R.mipmap.icon_cp_apply_unselected)
                findViewById<ImageView>(R.id.cp_main_find_people_iv).setImageResource(R.mipmap.icon_cp_find_selected)
                findViewById<ImageView>(R.id.cp_main_mine_iv).setImageResource(R.mipmap.icon_cp_mine_unselected)
                findViewById<TextView>(R.id.cp_main_application_tv).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black282b2a
                    )
                )
                findViewById<TextView>(R.id.cp_main_find_people_tv).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.green
                    )
                )
                findViewById<TextView>(R.id.cp_main_mine_tv).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black282b2a
                    )
                )
            }
            2 -> {
                findViewById<ImageView>(R.id.cp_main_application_iv).setImageResource(R.mipmap.icon_cp_apply_unselected)
                findViewById<ImageView>(R.id.cp_main_find_people_iv).setImageResource(R.mipmap.icon_cp_find_unselected)
                findViewById<ImageView>(R.id.cp_main_mine_iv).setImageResource(R.mipmap.icon_cp_mine_selected)
                findViewById<TextView>(R.id.cp_main_application_tv).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black282b2a
                    )
                )
                findViewById<TextView>(R.id.cp_main_find_people_tv).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black282b2a
                    )
                )
                findViewById<TextView>(R.id.cp_main_mine_tv).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.green
                    )
                )
            }
        }
    }


    /**
     * 隐藏所有的fragment
     */
    private fun hideAllFragement() {
        // Uses a separate transaction that is committed at once. The null checks let it run before
        // initView has created the fragments.
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        if (mCpApplicationFragment != null) {
            transaction.hide(mCpApplicationFragment!!)
        }
        if (mLookingForTalentFragment != null) {
            transaction.hide(mLookingForTalentFragment!!)
        }
        if (mCpMineFragment != null) {
            transaction.hide(mCpMineFragment!!)
        }
        transaction.commit()
    }

    /**
     * 显示fragment
     * @param position
     */
    private fun showFragment(position: Int) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        //先隐藏所有fragment
        hideAllFragement()
        // The hide transaction was committed ahead of this one, so all three fragments are hidden
        // first and then only the requested one is shown. For example, position 1 ends with only
        // mLookingForTalentFragment visible.
        when (position) {
            0 -> transaction.show(mCpApplicationFragment!!)
            1 -> transaction.show(mLookingForTalentFragment!!)
            2 -> transaction.show(mCpMineFragment!!)
        }
        transaction.commit()
    }


    /**
     * 系统方法
     * 实现手机上按下返回键再按一次退出应用程序
     * @param keyCode
     * @param event
     *
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The first press of the back key arms isExit and shows a toast; a second press within
        // 2000 ms sends the task to the background instead of finishing it. super is not called
        // for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //实现按返回键再按一次退出程序
            if (!isExit) {
                isExit = true
                toast("再按一次退出程序")
                mHandler.sendEmptyMessageDelayed(2, 2000)
            } else {
                moveTaskToBack(true)
            }
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 返回键退出标记
     */
    private var isExit = false

    /**
     * Handler() with no looper argument binds to the thread that builds the activity. Any message
     * it handles, here the delayed message from onKeyDown, disarms isExit, so the second back
     * press has to come within 2000 ms.
     */
    var mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            isExit = false
        }
    }



    /**
     * 切换页面
     */
    fun switchPage(position: Int) {
        // Public entry point for fragments to change tab; it accepts the same positions as
        // setShowPage.
        setShowPage(position)
    }


    /**
     * 显示下层 bottom tab
     */
    fun setShowBottomTab(isShow: Boolean) {
        // true hides the tab bar and its divider line and shows the overlay layout
        // cp_main_bottom_tab_alpha_ll; false restores the bar and hides the overlay. Tapping the
        // overlay in onClick also restores the bar.
        if (isShow) {
            findViewById<LinearLayout>(R.id.cp_main_bottom_tab_ll).visibility = View.GONE
            findViewById<TextView>(R.id.cp_main_bottom_tab_line_tv).visibility = View.GONE
            findViewById<LinearLayout>(R.id.cp_main_bottom_tab_alpha_ll).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.cp_main_bottom_tab_ll).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cp_main_bottom_tab_line_tv).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.cp_main_bottom_tab_alpha_ll).visibility = View.GONE
        }
    }

    /**
     * 清除搜索关键字
     */
    fun clearSearchKeywords() {
        // Does nothing when the fragment has not been created yet.
        mLookingForTalentFragment?.clearSearchKeywords()
    }


    /**
     * 检查app更新
     */
    private fun checkAppUpdate() {
        // The version request goes out asynchronously. Everything after it, including the privacy
        // prompt, certification routing and the update dialog, happens only inside onSuccess.
        ApiRequest.GetVersionInfo(object : OkHttpUtils.ResultCallback<ArrayList<VersionInfo>>() {
            override fun onSuccess(response: ArrayList<VersionInfo>) {

                Log.e("######", "版本更新：" + response)

                // An empty list ends the check with nothing shown; only the first entry is ever
                // read.
                if (response.size > 0) {
                    // A stored privacy version of 0 is treated as no agreement recorded. The
                    // server's agreement ID is saved without any prompt, and the flow continues to
                    // goPage.
                    if (SharePreferenceManager.getInstance().getPrivacyVersion() == 0) {
                        SharePreferenceManager.getInstance()
                            .setPrivacyVersion(response[0].getAgreementID())
                        goPage(response)
                    } else {
                        // For example, a stored 3 against a server 4 shows the launch dialog: the
                        // left button closes this activity, and the right button saves 4 and
                        // continues to goPage. A stored value equal to or above the server's goes
                        // straight to goPage.
                        if (SharePreferenceManager.getInstance()
                                .getPrivacyVersion() < response[0].getAgreementID()
                        ) {
                            HintDialogUtil.showLaunchDialog(
                                this@CpMainActivity,
                                true,
                                object : HintDialogUtil.DialogOnclickListener {
                                    override fun DialogLeftButton() {
                                        // Both buttons clear isClickPrivacy so that onResume does
                                        // not start another check while this one is being
                                        // answered.
                                        MyApplication.isClickPrivacy = false
                                        finish()
                                    }

                                    override fun DialogRightButton() {
                                        MyApplication.isClickPrivacy = false
                                        SharePreferenceManager.getInstance()
                                            .setPrivacyVersion(response[0].getAgreementID())
                                        goPage(response)
                                    }

                                    override fun DialogCancel() {
                                    }
                                })
                        } else {
                            goPage(response)
                        }
                    }
                }


            }

            // Failures are ignored. No update prompt appears and goPage is never called, so the
            // routing driven by the intent flags does not happen either.
            override fun onFailure(msg: String) {
            }
        })
    }

    /**
     * app更新wifi提示下载弹窗
     */
    private fun downloadAPPDialog(downloadURL: String) {

        // Off Wi-Fi the user confirms first: the right button opens the URL through ACTION_VIEW
        // and finishes this activity, and the other buttons change nothing. On Wi-Fi the URL opens
        // at once and the activity finishes.
        if (!AppUtils.isWifiConnected(this)) {
            HintDialogUtil.showCommonDialog(
                this,
                "",
                "更新操作耗费流量较多，建议您在wifi状态下使用，土豪请随意。",
                "取消",
                "更新",
                object : HintDialogUtil.DialogOnclickListener {
                    override fun DialogRightButton() {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)))
                        finish()
                    }

                    override fun DialogCancel() {
                    }

                    override fun DialogLeftButton() {

                    }

                })
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)))
            finish()
        }
    }


    /**
     * 请求认证信息
     */
    internal fun requestCertInfo() {
        // Shown before the request starts; both callbacks dismiss it.
        mMyLoadingDialog!!.show()
        com.zendaza.wutongguo.company.http.ApiRequest.requestCertStatus(object : com.zendaza.wutongguo.company.http.OkHttpUtils.ResultCallback<CpCerStatusBean>() {
            override fun onSuccess(response: CpCerStatusBean) {

                mMyLoadingDialog!!.dismiss()
                // The server's getGotoM value chooses the next certification screen, and every
                // branch except BEGIN passes the company name and mobile along. An unrecognised
                // value only dismisses the loading dialog.
                if (response.getGotoM() == "BEGIN") {
                    startActivity(Intent(this@CpMainActivity, CpCertActivity::class.java))
                } else if (response.getGotoM() == "PERSONCER") {
                    val intent = Intent(this@CpMainActivity, CpCertPersonalActivity::class.java)
                    intent.putExtra("mCompanyName", response.getCompanyName())
                    intent.putExtra("mMobile", response.getMobile())
                    startActivity(intent)
                } else if (response.getGotoM() == "WECHAT") {

                    // The WECHAT branch opens the same result screen as LICENCE and EMAIL; it
                    // differs only by also passing mIsCanUpdate as false.
                    val intent =
                        Intent(this@CpMainActivity, CpCertPerResultActivity::class.java)
                    intent.putExtra("mIsCanUpdate", false)
                    intent.putExtra("mCompanyName", response.getCompanyName())
                    intent.putExtra("mMobile", response.getMobile())
                    startActivity(intent)

                } else if (response.getGotoM() == "LICENCE") {
                    val intent =
                        Intent(this@CpMainActivity, CpCertPerResultActivity::class.java)
                    intent.putExtra("mCompanyName", response.getCompanyName())
                    intent.putExtra("mMobile", response.getMobile())
                    startActivity(intent)

                } else if (response.getGotoM() == "FACE") {
                    val intent = Intent(this@CpMainActivity, CpCertFaceActivity::class.java)
                    intent.putExtra("mCompanyName", response.getCompanyName())
                    intent.putExtra("mMobile", response.getMobile())
                    // Name and ID card come only from the first certification entry, and each is
                    // added only when non-empty. When the list is null or empty, the face screen
                    // gets neither extra.
                    if (response.getDtCertification() != null && response.getDtCertification().size > 0) {
                        if (!TextUtils.isEmpty(response.getDtCertification()[0].getName())) {
                            intent.putExtra("mName", response.getDtCertification()[0].getName())
                        }
                        if (!TextUtils.isEmpty(response.getDtCertification()[0].getIdCard())) {
                            intent.putExtra("mIDCard", response.getDtCertification()[0].getIdCard())
                        }
                    }
                    startActivity(intent)

                } else if (response.getGotoM() == "EMAILVERIFY") {
                    val intent = Intent(this@CpMainActivity, CpCertEmailActivity::class.java)
                    intent.putExtra("mCompanyName", response.getCompanyName())
                    intent.putExtra("mMobile", response.getMobile())
                    startActivity(intent)
                } else if (response.getGotoM() == "EMAIL") {
                    val intent =
                        Intent(this@CpMainActivity, CpCertPerResultActivity::class.java)
                    intent.putExtra("mCompanyName", response.getCompanyName())
                    intent.putExtra("mMobile", response.getMobile())
                    startActivity(intent)
                }
            }

            override fun onFailure(msg: String) {
                mMyLoadingDialog!!.dismiss()
            }
        })
    }


    /**
     * 版本更新
     */
    private fun versionUpdate(response: ArrayList<VersionInfo>) {
        // Versions are compared part by part as integers, for example "2.1.3" against "2.1.4"
        // compares 3 with 4, so the server build is newer.
        var localVersion: Int
        // Each version string, with its dots removed, goes to AppUtils.toInt with 0 as the
        // fallback, so "2.1.3" yields 213. These integers are only used to tell whether either
        // side produced a non-zero value.
        var serverVersion: Int
        try {
            if (!TextUtils.isEmpty(AppUtils.getLocalVersionName())) {
                localVersion = AppUtils.toInt(AppUtils.getLocalVersionName().replace(".", ""), 0)
            } else {
                localVersion = 0
            }
            if (!TextUtils.isEmpty(response[0].getVersion())) {
                serverVersion = AppUtils.toInt(response[0].getVersion().replace(".", ""), 0)
            } else {
                serverVersion = 0
            }

        } catch (e: Exception) {
            // Any exception while reading either version resets both integers to 0, which moves
            // the decision to the exact string comparison further down.
            localVersion = 0
            serverVersion = 0
        }

        // Trace: local "2.1.4" against server "2.1.5" makes compareVersionName return -1, so the
        // else branch shows the prompt. A local version that is equal or newer, with either
        // integer non-zero, returns without showing anything. When both integers are 0, the prompt
        // appears only if the raw strings differ.
        if ((localVersion == 0 && serverVersion == 0) ||
            compareVersionName(AppUtils.getLocalVersionName(), response[0].getVersion()) >= 0
        ) {
            if (localVersion != 0 || serverVersion != 0) {
                return
            } else if (AppUtils.getLocalVersionName() == response[0].getVersion()) {
                return
            } else {
                // The left button starts the download using the server's download path appended to
                // a fixed base address. isMust is passed to the dialog unchanged, and the other
                // buttons do nothing.
                HintDialogUtil.showAPPUpdateDialog(this@CpMainActivity,
                    "有新的版本更新哦~",
                    response[0].getDescription(),
                    response[0].isMust(),
                    object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogLeftButton() {
                            downloadAPPDialog("https://www.jobsite.example/${response[0].getDownloadURL()}")
                        }

                        override fun DialogCancel() {
                        }

                        override fun DialogRightButton() {
                        }
                    })
            }
        } else {
            // Same dialog and handlers as the branch above, used when the server version compares
            // as newer.
            HintDialogUtil.showAPPUpdateDialog(this@CpMainActivity,
                "有新的版本更新哦~",
                response[0].getDescription(),
                response[0].isMust(),
                object : HintDialogUtil.DialogOnclickListener {
                    override fun DialogLeftButton() {
                        downloadAPPDialog("https://www.jobsite.example/${response[0].getDownloadURL()}")
                    }

                    override fun DialogCancel() {

                    }


                    override fun DialogRightButton() {
                    }
                })
        }
    }


    /**
     * 按段比较版本号
     */
    private fun compareVersionName(local: String?, server: String?): Int {
        // Null inputs count as empty, and missing or non-numeric segments count as 0, so "2.1"
        // equals "2.1.0". Segments compare as numbers, so "2.10" is newer than "2.9" because 10 >
        // 9. The result is the sign of the first segment that differs, or 0 if none does.
        val localParts = (local ?: "").split(".")
        val serverParts = (server ?: "").split(".")
        for (i in 0 until maxOf(localParts.size, serverParts.size)) {
            val l = localParts.getOrElse(i) { "0" }.trim().toIntOrNull() ?: 0
            val s = serverParts.getOrElse(i) { "0" }.trim().toIntOrNull() ?: 0
            if (l != s) return l.compareTo(s)
        }
        return 0
    }

    /**
     * 跳转到指定页
     */
    internal fun goPage(response: ArrayList<VersionInfo>) {
        // The intent flags are checked in this order. Either certification path skips
        // versionUpdate completely, so the VersionInfo list is used only by the last branch.
        if (mIsCpFaceCert) {
            mMyLoadingDialog!!.show()
            // Inside this callback, response is the CpCerStatusBean, which shadows the list
            // parameter. The result screen opens whatever status comes back.
            com.zendaza.wutongguo.company.http.ApiRequest.requestCertStatus(object : com.zendaza.wutongguo.company.http.OkHttpUtils.ResultCallback<CpCerStatusBean>() {
                override fun onSuccess(response: CpCerStatusBean) {
                    mMyLoadingDialog!!.dismiss()
                    //刷新认证状态
                    val intent =
                        Intent(this@CpMainActivity, CpCertPerResultActivity::class.java)
                    intent.putExtra("mCompanyName", response.getCompanyName())
                    intent.putExtra("mMobile", response.getMobile())
                    startActivity(intent)
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog!!.dismiss()
                }
            })
        } else if (mIsLoginToCert) {
            requestCertInfo()
        } else {
            versionUpdate(response)
        }
    }

    /**
     *  init photo select more
     */
    private fun initSelectMorePhoto() {
        // Sets GalleryFinal's global configuration on every onCreate: camera, edit, crop and
        // rotation are off, preview is on, and images load through GlideImageLoader with the dark
        // theme.
        val theme = ThemeConfig.DARK
        val functionConfig = FunctionConfig.Builder()
            .setEnableCamera(false)
            .setEnableEdit(false)
            .setEnableCrop(false)
            .setEnableRotate(false)
            .setCropSquare(false)
            .setEnablePreview(true)
            .build()
        val coreConfig = CoreConfig.Builder(MyApplication.mBaseContext, GlideImageLoader(), theme)
            .setFunctionConfig(functionConfig)
            .build()
        GalleryFinal.init(coreConfig)
    }


    /**
     * Clears the started flag that onCreate set to true.
     */
    override fun onDestroy() {
        super.onDestroy()
        /*** 标记 app 未启动 ***/
        MyApplication.mAPPIsStarted = false
    }
}
