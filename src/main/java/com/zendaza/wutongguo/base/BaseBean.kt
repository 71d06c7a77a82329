/*
 * Serializable base bean whose toString renders it as Gson JSON.
 */
package com.zendaza.wutongguo.base

import com.google.gson.Gson
import java.io.Serializable

open class BaseBean : Serializable {
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
