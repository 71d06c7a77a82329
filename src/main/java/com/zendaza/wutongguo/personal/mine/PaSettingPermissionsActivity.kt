/*
 * Shows whether the camera, storage and phone-state permissions are enabled, and links to the
 * system permission page and to per-permission explanation pages. onResume re-checks all three
 * statuses every time the screen comes back to the front, for example after returning from system
 * settings. Each row then shows "已开启" when granted and "去设置" when not. The shared flag
 * MyApplication.isAuthoritySelect is read once at creation. When it is set, it is cleared, a fresh
 * instance of this screen is started and the current one finishes without inflating its layout.
 */
package com.zendaza.wutongguo.personal.mine

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.View

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.utils.PermissionPageUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_pa_setting_permissions.*

class PaSettingPermissionsActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clearing the flag before relaunching stops the new instance from taking this branch
        // again and relaunching forever. Finishing inside onCreate skips onResume, so the status
        // views, which are never inflated here, are not touched.
        if (MyApplication.isAuthoritySelect){
            MyApplication.isAuthoritySelect = false
            val intent = Intent(this,PaSettingPermissionsActivity::class.java)
            startActivity(intent)
            finish()
        }else{
            setContentView(R.layout.activity_pa_setting_permissions)
            initView()
            viewListener()
        }
    }

    override fun onResume() {
        super.onResume()
        // The camera is tested by actually opening it rather than by asking for the permission
        // state, so a camera busy in another app also shows "去设置".
        if (isCameraCanUse()){
            pa_setting_permissions_camera_setting_tv.text = "已开启"
        }else{
            pa_setting_permissions_camera_setting_tv.text = "去设置"
        }
        // Storage counts as enabled only when both read and write are granted. With only one
        // granted, the row shows "去设置".
        if (hasPermission(READ_EXTERNAL_STORAGE) && hasPermission(WRITE_EXTERNAL_STORAGE)){
            pa_setting_permissions_storage_setting_tv.text = "已开启"
        }else{
            pa_setting_permissions_storage_setting_tv.text = "去设置"
        }
        if (hasPermission(READ_PHONE_STATE)){
            pa_setting_permissions_phonestate_setting_tv.text = "已开启"
        }else{
            pa_setting_permissions_phonestate_setting_tv.text = "去设置"
        }
    }

    override fun initView() {
        common_top_title_tv.text = "系统权限管理"
    }

    override fun viewListener() {
        common_top_back_iv.setOnClickListener(this)
        pa_setting_permissions_details_camera_tv.setOnClickListener(this)
        pa_setting_permissions_details_storage_tv.setOnClickListener(this)
        pa_setting_permissions_details_phonestate_tv.setOnClickListener(this)
        pa_setting_permissions_camera_setting_tv.setOnClickListener(this)
        pa_setting_permissions_storage_setting_tv.setOnClickListener(this)
        pa_setting_permissions_phonestate_setting_tv.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.common_top_back_iv -> {
                finish()
            }
            // All three setting labels open the same page through PermissionPageUtil, whichever
            // row was tapped.
            R.id.pa_setting_permissions_camera_setting_tv,
            R.id.pa_setting_permissions_storage_setting_tv,
            R.id.pa_setting_permissions_phonestate_setting_tv -> {
                val permissionUtil = PermissionPageUtil(this)
                permissionUtil.jumpPermissionPage()
            }
            // The type values must match the branches in PaSettingPerDetailsActivity: 1 is camera,
            // 2 is storage and 3 is phone state.
            R.id.pa_setting_permissions_details_camera_tv -> {
                val intent = Intent(this, PaSettingPerDetailsActivity::class.java)
                intent.putExtra("type", 1)
                startActivity(intent)
            }

            R.id.pa_setting_permissions_details_storage_tv -> {
                val intent = Intent(this, PaSettingPerDetailsActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
            }

            R.id.pa_setting_permissions_details_phonestate_tv -> {
                val intent = Intent(this, PaSettingPerDetailsActivity::class.java)
                intent.putExtra("type", 3)
                startActivity(intent)
            }
        }
    }


    // Opens camera 0 as a probe, and any exception counts as unusable.
    private fun isCameraCanUse(): Boolean {
        var canUse = true
        var mCamera: Camera? = null
        try {
            mCamera = Camera.open(0)
        } catch (e: Exception) {
            canUse = false
        }

        // canUse is still true only if open did not throw. Releasing frees the device so the
        // camera is not left held after each onResume check.
        if (canUse) {
            mCamera!!.release()
        }
        return canUse
    }

    // A new RxPermissions is created on every call, so each onResume builds one per permission
    // checked.
    private fun hasPermission(per: String):Boolean {
        val rxPermission = RxPermissions(this)
        rxPermission.setLogging(true)
        return rxPermission.isGranted(per)
    }
}
