/*
 * Shows the first step of deleting a personal account, where the user picks one of four deletion
 * reasons and submits. Tapping a reason row stores its Chinese text in mReason and redraws all
 * four rows' start icons, so exactly one row shows the selected icon. Submitting with a reason
 * opens PaLogoutMobileActivity with the reason and the stored mobile number. The activity then
 * stays in the back stack. It closes only when a PaLogoutEvent arrives or the user backs out, so
 * it is registered on EventBus from onCreate until onDestroy.
 */
package com.zendaza.wutongguo.personal.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.event.PaLogoutEvent
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog

import kotlinx.android.synthetic.main.activity_pa_logout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaLogoutActivity : BaseActivity(), View.OnClickListener {
    private lateinit var mMyLoadingDialog: MyLoadingDialog
    /**
     * The chosen reason text, which is empty until a reason row is tapped. The commit handler
     * treats empty as "nothing chosen", so this must start as "" and not hold a default reason.
     */
    private var mReason: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pa_logout)
        // Registration must happen before the flow moves on, because the PaLogoutEvent that closes
        // this screen is posted later from PaLogoutResultActivity; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
//        进度条初始化
        mMyLoadingDialog = MyLoadingDialog(this)
        initView()
        viewListener()
    }

    /**
     * Reuses the shared top bar: the right-hand text becomes "取消" in a dark colour, and
     * viewListener turns it into a cancel button.
     */
    override fun initView() {
        common_top_title_tv.text = "注销账号"
        common_top_right_tv.text = "取消"
        common_top_right_tv.setTextColor(
            ContextCompat
                .getColor(this, R.color.black313131)
        )
    }

    /**
     * Every clickable view routes to this activity's onClick, which tells them apart by view id.
     */
    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
//        原因选项
        pa_logout_first_tv.setOnClickListener(this)
        pa_logout_second_tv.setOnClickListener(this)
        pa_logout_third_tv.setOnClickListener(this)
        pa_logout_other_tv.setOnClickListener(this)
//        提交
        pa_logout_commit_tv.setOnClickListener(this)
//        取消
        common_top_right_tv.setOnClickListener(this)
    }

    /**
     * Each reason branch writes mReason and sets all four rows' icons, not just the tapped one, so
     * the previous selection is cleared without tracking which row it was.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            // Back arrow and cancel text behave the same: close this screen with no result and no
            // event.
            R.id.common_top_back_iv, R.id.common_top_right_tv -> {
                finish()
            }
            // Example: tapping the first row sets mReason to "我已经找到工作了", gives this row
            // icon_pa_selected and the other three icon_pa_unselected.
            R.id.pa_logout_first_tv -> {
                mReason = "我已经找到工作了"
                // Only the start drawable is set; top, end and bottom are passed as null, which
                // removes any drawable in those positions.
                pa_logout_first_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this, R.mipmap.icon_pa_selected
                    ),
                    null,
                    null,
                    null
                )
                pa_logout_second_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this, R.mipmap.icon_pa_unselected
                    ),
                    null,
                    null,
                    null
                )
                pa_logout_third_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this, R.mipmap.icon_pa_unselected
                    ),
                    null,
                    null,
                    null
                )
                pa_logout_other_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this, R.mipmap.icon_pa_unselected
                    ),
                    null,
                    null,
                    null
                )
            }
            // Same pattern as the first row; here the second row gets the selected icon.
            R.id.pa_logout_second_tv -> {
                mReason = "没有合适的企业/简章/职位"
                pa_logout_first_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this, R.mipmap.icon_pa_unselected
                    ),
                    null,
                    null,
                    null
                )
                pa_logout_second_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this, R.mipmap.icon_pa_selected
                    ),
                    null,
                    null,
                    null
                )
                pa_logout_third_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this, R.mipmap.icon_pa_unselected
                    ),
                    null,
                    null,
                    null
                )
                pa_logout_other_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this, R.mipmap.icon_pa_unselected
                    ),
                    null,
                    null,
                    null
                )
            }
            // Same pattern; the third row gets the selected icon.
            R.id.pa_logout_third_tv -> {
                mReason = "频繁接到骚扰电话/短信/邮件"
                pa_logout_first_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this, R.mipmap.icon_pa_unselected
                    ),
                    null,
                    null,
                    null
                )
                pa_logout_second_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this, R.mipmap.icon_pa_unselected
                    ),
                    null,
                    null,
                    null
                )
                pa_logout_third_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this, R.mipmap.icon_pa_selected
                    ),
                    null,
                    null,
                    null
                )
                pa_logout_other_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this, R.mipmap.icon_pa_unselected
                    ),
                    null,
                    null,
                    null
                )
            }
            // Same pattern; the "其他原因" row gets the selected icon, and no free-text reason is
            // collected.
            R.id.pa_logout_other_tv -> {
                mReason = "其他原因"
                pa_logout_first_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this, R.mipmap.icon_pa_unselected
                    ),
                    null,
                    null,
                    null
                )
                pa_logout_second_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this, R.mipmap.icon_pa_unselected
                    ),
                    null,
                    null,
                    null
                )
                pa_logout_third_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this, R.mipmap.icon_pa_unselected
                    ),
                    null,
                    null,
                    null
                )
                pa_logout_other_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this, R.mipmap.icon_pa_selected
                    ),
                    null,
                    null,
                    null
                )
            }
            R.id.pa_logout_commit_tv -> {
                // mReason is empty only if no row was ever tapped, so this is the one validation
                // before moving on.
                if (TextUtils.isEmpty(mReason)) {
                    toast("请选择注销原因")
                } else {
                    // The extra keys "mReason" and "mobile" must match the names
                    // PaLogoutMobileActivity reads in its initView.
                    var intent = Intent(this, PaLogoutMobileActivity::class.java)
                    intent.putExtra("mReason", mReason)
                    // The mobile number comes from the cached personal profile in
                    // SharePreferenceManager, not from anything entered on this screen.
                    intent.putExtra(
                        "mobile",
                        SharePreferenceManager.getInstance().paMain.paMain.mobile
                    )
                    // This screen is not finished here, so the user can come back and change the
                    // reason.
                    startActivity(intent)
                }
            }
        }
    }


    //    注销个人用户
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun PaLogoutSuccess(event: PaLogoutEvent) {
        // Posted when the flow ends on PaLogoutResultActivity, through back, the back key or
        // cancelling the deletion, so the whole chain of deletion screens closes together.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering is required so EventBus stops holding this finished activity.
        EventBus.getDefault().unregister(this)
    }
}
