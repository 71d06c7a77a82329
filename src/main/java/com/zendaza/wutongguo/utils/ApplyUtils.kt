/*
 * Keeps a context and a loading dialog built from it.
 */
package com.zendaza.wutongguo.utils

import android.content.Context
import com.zendaza.wutongguo.view.MyLoadingDialog

class ApplyUtils{

    private var context: Context?=null
    private var mMyLoadingDialog: MyLoadingDialog?=null

    /**
     * This is an ordinary method, not a constructor, so both fields stay null until it is called.
     */
    fun ApplyUtils(context: Context){
        this.context=context
        mMyLoadingDialog= MyLoadingDialog(context)

    }

}
