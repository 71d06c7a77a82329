/*
 * Saves a bitmap to storage through GenerateImageUtil, asking for write-storage permission first
 * on Android 6.0 and later. The permission result decides the path: a grant saves the image, a
 * plain denial shows a centred toast, and a permanent denial opens a dialog that can send the user
 * to the app's system settings page.
 */
package com.zendaza.wutongguo.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.widget.Toast
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.concurrent.TimeUnit

class QrCodeBitmapSaveUtil{
    fun saveBitMap(context:Context, mBitmap:Bitmap) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // RxPermissions needs an Activity here, so passing any other kind of context
                // throws a ClassCastException.
                val mRxPermissions=RxPermissions(context as Activity)
                // throttleFirst drops any further permission results that arrive within 2000 ms of
                // the first one.
                mRxPermissions.requestEach( Manifest.permission.WRITE_EXTERNAL_STORAGE )
                        .throttleFirst( 2000 , TimeUnit.MILLISECONDS )
                        .subscribe { permission ->
                            if( permission.granted ) {
                                GenerateImageUtil.saveBitmap2file( mBitmap,context ) // 同意存储权限就进行保存图片操作
                            } else if( permission.shouldShowRequestPermissionRationale ) {
                                //只是拒绝
                                val toast=Toast.makeText(context,"您已拒绝开启存储权限",Toast.LENGTH_SHORT)
                                // Gravity.CENTER or Gravity.CENTER is just CENTER, which places
                                // the toast in the middle of the screen.
                                toast.setGravity(Gravity.CENTER or Gravity.CENTER, 0, 0)
                                toast.show()
                            } else {
                                //拒绝并且勾选不在询问
                                HintDialogUtil.showCommonDialog(context, "", "您未开通存储权限，无法进行保存", "拒绝", "去设置", object : HintDialogUtil.DialogOnclickListener {
                                    // Only the right button acts: it opens this app's details
                                    // screen, where the storage permission can be turned on.
                                    override fun DialogRightButton() {
                                        val intent = Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS )
                                        intent.data = Uri.fromParts( "package", context.packageName, null )
                                        context.startActivity( intent ) // 跳转至应用权限系统界面
                                    }

                                    override fun DialogLeftButton() {}

                                    override fun DialogCancel() {}
                                })
                            }
                        }

            } else {
                GenerateImageUtil.saveBitmap2file( mBitmap,context ) // android6.0以下不需要动态获取权限
            }
    }

}
