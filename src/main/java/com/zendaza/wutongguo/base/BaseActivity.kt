package com.zendaza.wutongguo.base

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zendaza.wutongguo.utils.CloseActivityUtil

/**
 * Base of the app's screens. Each screen calls initView() and viewListener() itself from onCreate,
 * after setContentView. Every open screen is listed in CloseActivityUtil, so a logout can close
 * them all.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CloseActivityUtil.addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        CloseActivityUtil.removeActivity(this)
    }

    /**
     * Finds and fills the views; screens that have views to set up override it.
     */
    open fun initView() {
    }

    /**
     * Attaches the click and other listeners; screens that have listeners override it.
     */
    open fun viewListener() {
    }

    /**
     * Toast, centered on screen.
     */
    fun toast(msg: String) {
        val toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * 改变窗口透明. bgAlpha dims the whole window, e.g. 0.7 while a popup is open and 1.0 to
     * restore.
     */
    fun backgroundAlpha(bgAlpha: Float) {
        val lp: WindowManager.LayoutParams = window.attributes
        lp.alpha = bgAlpha
        window.attributes = lp
    }

    /**
     * The older screens keep small values in the "settings" preferences file.
     */
    private val preferences: SharedPreferences
        get() = getSharedPreferences("settings", Context.MODE_PRIVATE)

    fun putStringPreference(key: String, value: String?) {
        preferences.edit().putString(key, value).commit()
    }

    fun putIntPreference(key: String, value: Int) {
        preferences.edit().putInt(key, value).commit()
    }

    /**
     * Defaults to 0 when never set.
     */
    fun getIntPreference(key: String): Int {
        return preferences.getInt(key, 0)
    }
}
