/*
 * Launch screen that decides where the app opens after start-up. onResume either shows the launch
 * dialog or, if privateRead is set, may show a cached launch.jpg ad after a one-second wait, then
 * calls goJump. goJump turns mType, which a deep-link "jump" parameter sets, and the stored login
 * identity and tokens into one target screen. mIsJumped lets only the first goJump call choose a
 * target; a later goJump(0) from the skip label or an ad tap only runs the pending mode-0
 * navigation early. With a non-empty paToken, requestLaunchImage refreshes the cached ad so that a
 * later launch can show it.
 */
package com.zendaza.wutongguo

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.company.CpMainActivity
import com.zendaza.wutongguo.company.login.CpSmsLoginActivity
import com.zendaza.wutongguo.personal.PaMainActivity
import com.zendaza.wutongguo.personal.bean.ColleageAdBean
import com.zendaza.wutongguo.personal.cv.SelectCreateCvActivity
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.login.PaMobileLoginActivity
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SaveImageToRaw
import com.zendaza.wutongguo.utils.SharePreferenceManager
import android.net.Uri
import java.util.ArrayList

class LauntchActivity : AppCompatActivity() {

    /**
     * Set by the first goJump call, so later calls can never schedule a second navigation; they
     * can only run the pending one early.
     */
    private var mIsJumped = false
    /**
     * The no-argument Handler binds to the looper of the constructing thread, which is the main
     * thread here because activities are built there, so its posted runnables can touch views.
     */
    private val mHandler = Handler()
    /**
     * Holds the pending mode-0 navigation; it is set to null before it runs, so it runs once at
     * most, whether the timer fires it or goJump(0) does.
     */
    private var mJumpRunnable: Runnable? = null
    private var mType = 0//通过schem.0根据本地缓存登录>>1Pa别认>>2Cp别认>>3企业认证
    private var goChatDetail: Boolean = false//是否去聊天详情  true直接去聊天详情
    private var CpMainID: String = ""//企业ID
    private var mCompanyName: String = ""//公司名称
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApplication.APP_STATUS = 1//启动APP
        if (AppUtils.getActionBarHeight() >= 80){
            if (Build.VERSION.SDK_INT >= 28) {
                // 设置异型屏延伸至刘海区，实现全屏效果
                val layoutParams = window.attributes
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = layoutParams
            }
        }else{
            // requestWindowFeature must come before setContentView, or the framework throws, so
            // this branch has to run ahead of the layout inflation below.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        setContentView(R.layout.activity_launtch)
        // These extras are forwarded to PaMainActivity only on the mode-0 path, and only when
        // goChatDetail is true.
        if (intent.hasExtra("goChatDetail")) {
            goChatDetail = intent.getBooleanExtra("goChatDetail",false)
        }
        if (intent.hasExtra("CpMainID")) {
            CpMainID = intent.getStringExtra("CpMainID").toString()
        }
        if (intent.hasExtra("mCompanyName")) {
            mCompanyName = intent.getStringExtra("mCompanyName").toString()
        }

        viewListener()
    }

    private fun viewListener() {
        // goJump(0) from the skip label runs an already scheduled mode-0 jump at once; if no jump
        // was scheduled yet, this becomes the first call and navigates with no delay.
        findViewById<TextView>(R.id.launch_jump_tv).setOnClickListener {
            goJump(0)
        }

        // A tap counts only when launchImage is set and the stored first HD image data has a
        // non-empty url; otherwise mIsClickLaunchImg is reset to false and nothing else happens.
        findViewById<ImageView>(R.id.launch_iv).setOnClickListener {
            if (SharePreferenceManager.getInstance().launchImage){
                if (SharePreferenceManager.getInstance().getFirstHDImgData()!=null&&!TextUtils.isEmpty(SharePreferenceManager.getInstance().getFirstHDImgData().url)){
                    MyApplication.mIsClickLaunchImg = true
                    goJump(0)
                }else{
                    MyApplication.mIsClickLaunchImg = false
                }
            }else{
                MyApplication.mIsClickLaunchImg = false
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val data: Uri? = intent.data
        if (data != null) {
            // mType is parsed from the "jump" query parameter with 1 passed as the second
            // argument; without a URI it keeps its value, 0 on a fresh launch.
            mType = AppUtils.toInt(data.getQueryParameter("jump"),1)
        }

        // The skip label stays hidden unless a cached ad bitmap is actually shown.
        findViewById<TextView>(R.id.launch_jump_tv).visibility = View.GONE
        // When privateRead is false, the launch dialog replaces the ad flow and navigation waits
        // for its right button.
        if (SharePreferenceManager.getInstance().privateRead){
            //是否可以展示广告
            if (SharePreferenceManager.getInstance().launchImage){//广告
                // After 1000 ms, launch.jpg is loaded; a null bitmap or an exception clears the
                // launchImage flag and the stored ad data, so later launches take the no-ad branch
                // until a new image is saved.
                mHandler.postDelayed(Runnable {
                    //获取广告成功就显示
                    try {
                        val bitmap = SaveImageToRaw(this@LauntchActivity).getImage("launch.jpg")
                        if (bitmap!=null){
                            //需要展示
                            findViewById<TextView>(R.id.launch_jump_tv).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.launch_iv).setImageBitmap(bitmap)
                        }else{
                            SharePreferenceManager.getInstance().launchImage = false
                            SharePreferenceManager.getInstance().setFirstHDImgData(null)
                            findViewById<ImageView>(R.id.launch_iv).setImageResource(R.mipmap.icon_launch)
                        }
                    }catch (e:Exception){
                        SharePreferenceManager.getInstance().launchImage = false
                        SharePreferenceManager.getInstance().setFirstHDImgData(null)
                        findViewById<ImageView>(R.id.launch_iv).setImageResource(R.mipmap.icon_launch)
                    }
                    // 1500+1000 is 2500 ms, so on the ad path a mode-0 navigation fires about 1000
                    // + 2500 = 3500 ms after onResume.
                    goJump(1500+1000)
                    // The ad is fetched only with a non-empty paToken; the saved image is read on
                    // a later launch, not on this one.
                    if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().paToken)){
                        requestLaunchImage()
                    }
                }, 1000)
            }else{
                // Same 2500 ms delay as the ad path, without the first 1000 ms wait.
                goJump(1500+1000)
                if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().paToken)) {
                    requestLaunchImage()
                }
            }

        }else{
            // The left button closes the app screen without navigating, the right one saves device
            // info and then jumps after 1500 ms, and cancel does nothing.
            HintDialogUtil.showLaunchDialog(this,false,object : HintDialogUtil.DialogOnclickListener{
                override fun DialogLeftButton() {
                    finish()
                }

                override fun DialogRightButton() {

                    MyApplication.instance().setSaveDeviceInfo()
                    goJump(1500)

                }

                override fun DialogCancel() {
                }
            })



            if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().paToken)){
                requestLaunchImage()
            }
        }

    }

    /**
     * time delays only mode 0; modes 1–3 start their screen at once and finish this
     * activity.
     */
    private fun goJump(time:Long){

        // If the package lookup throws, versionName keeps its initial value for the comparison
        // below.
        var versionName = ""
        try {
            val packageManager: PackageManager = packageManager
            val packInfo = packageManager.getPackageInfo(packageName, 0)
            versionName = packInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Privacy consent is resubmitted whenever no success is stored or the app version differs
        // from the stored one; this check runs on every goJump call, skip taps included, before
        // the mIsJumped guard.
        if (!SharePreferenceManager.getInstance().mobResult||SharePreferenceManager.getInstance().mobPrivacyVersion != versionName){
            MyApplication.submitPrivacyGrantResult()
        }

        if (!mIsJumped){
            mIsJumped = true
            if (mType==0){
                mJumpRunnable = Runnable {
                    mJumpRunnable = null
                    // Identity 1 goes to login without a paToken, to SelectCreateCvActivity when
                    // paMain exists with an empty schoolName, and to PaMainActivity otherwise;
                    // identity 2 with a cpToken calls requestCpMain; any other value opens
                    // IdentitySelectActivity.
                    if (SharePreferenceManager.getInstance().recentLoginIden==1){
                        //人才端
                        if (TextUtils.isEmpty(SharePreferenceManager.getInstance().paToken)){
                            //登录
                            val mIntent = Intent(this@LauntchActivity, PaMobileLoginActivity::class.java)
                            startActivity(mIntent)
                        }else{
                            if (SharePreferenceManager.getInstance().paMain!=null&&TextUtils.isEmpty(SharePreferenceManager.getInstance().paMain.schoolName)){
                                val mIntent = Intent(this@LauntchActivity, SelectCreateCvActivity::class.java)
                                startActivity(mIntent)
                            }else{
                                val mIntent = Intent(this@LauntchActivity, PaMainActivity::class.java)
                                if (goChatDetail){
                                    mIntent.putExtra("goChatDetail",true)
                                    mIntent.putExtra("CpMainID",CpMainID)
                                    mIntent.putExtra("mCompanyName",mCompanyName)
                                }
                                startActivity(mIntent)
                            }
                        }
                        finish()
                    }else if (SharePreferenceManager.getInstance().recentLoginIden==2){
                        //企业端
                        if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().cpToken)){
                            //直接请求工作台接口
                            AppUtils.requestCpMain(this@LauntchActivity,true)
                        }else{
                            val mIntent = Intent(this@LauntchActivity, CpSmsLoginActivity::class.java)
                            startActivity(mIntent)
                            finish()
                        }
                    }else{
                        val mIntent = Intent(this@LauntchActivity, IdentitySelectActivity::class.java)
                        startActivity(mIntent)
                        finish()
                    }
                }
                mHandler.postDelayed(mJumpRunnable!!, time)

            }else if (mType==1){
                //去人才登录
                if (TextUtils.isEmpty(SharePreferenceManager.getInstance().paToken)){
                    //登录
                    val mIntent = Intent(this@LauntchActivity, PaMobileLoginActivity::class.java)
                    startActivity(mIntent)
                }else{
                    // Identity 1 is recorded only when a paToken exists; the login path leaves
                    // recentLoginIden unchanged.
                    SharePreferenceManager.getInstance().recentLoginIden = 1
                    if (SharePreferenceManager.getInstance().paMain!=null&&TextUtils.isEmpty(SharePreferenceManager.getInstance().paMain.schoolName)){
                        val mIntent = Intent(this@LauntchActivity, SelectCreateCvActivity::class.java)
                        startActivity(mIntent)
                    }else{
                        val mIntent = Intent(this@LauntchActivity, PaMainActivity::class.java)
                        startActivity(mIntent)
                    }
                }
                finish()

            }else if (mType==2){
                //去企业登录
                if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().cpToken)){
                    SharePreferenceManager.getInstance().recentLoginIden = 2
                    val mIntent = Intent(this@LauntchActivity, CpMainActivity::class.java)
                    startActivity(mIntent)
                }else{
                    val mIntent = Intent(this@LauntchActivity, CpSmsLoginActivity::class.java)
                    startActivity(mIntent)
                }
                finish()
            }else if (mType==3){
                //去企业认证
                val intent = Intent(this@LauntchActivity,CpMainActivity::class.java)
                intent.putExtra("mIsCpFaceCert",true)
                startActivity(intent)
                finish()
            }
        }else if (time == 0L){
            mJumpRunnable?.let {
                mJumpRunnable = null
                mHandler.removeCallbacks(it)
                it.run()
            }
        }
    }

    override fun onDestroy() {
        // Drops the delayed ad display and any pending jump, so neither can touch views or start
        // activities after destroy.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * 获取首屏高清广告图
     */
    private fun requestLaunchImage(){
        ApiRequest.requestFirstAppHD("",object :OkHttpUtils.ResultCallback<ArrayList<ColleageAdBean>>(){
            override fun onSuccess(response: ArrayList<ColleageAdBean>) {
                Log.e("######","活动图："+response)
                // An empty imageFile keeps the bean but clears the flag; a non-empty one hands the
                // bean to savaImage; any exception clears both the flag and the data.
                if (response.size>0){
                    try {
                        if (TextUtils.isEmpty(response[0].imageFile)){
                            SharePreferenceManager.getInstance().launchImage = false
                            SharePreferenceManager.getInstance().setFirstHDImgData(response[0])
                        }else{
                            SaveImageToRaw(this@LauntchActivity).savaImage("launch.jpg",response[0].imageFile,response[0])
                        }
                    }catch (e:Exception){
                        SharePreferenceManager.getInstance().launchImage = false
                        SharePreferenceManager.getInstance().setFirstHDImgData(null)
                    }

                }else{
                    SharePreferenceManager.getInstance().launchImage = false
                    SharePreferenceManager.getInstance().setFirstHDImgData(null)
                }
            }

            override fun onFailure(msg: String) {
                Log.e("######","无活动图："+msg)
                // Only a failure message equal to the text [] clears the cached ad; other failures
                // keep the previous one.
                if (msg == "[]") {
                    SharePreferenceManager.getInstance().launchImage = false
                    SharePreferenceManager.getInstance().setFirstHDImgData(null)
                }
            }
        })

    }

}
