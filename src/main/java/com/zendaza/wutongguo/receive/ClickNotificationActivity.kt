/*
 * Turns a tapped push notification's JSON payload into a screen change. onCreate takes the payload
 * from the intent data or the "JMessageExtra" extra, reads the routing fields from the nested
 * "n_extras" object and passes them with the "n_content" text to messageSend. messageSend reduces
 * the content to a short preview according to MsgType. It then picks a target from the shared
 * MyApplication flags mAPPIsStarted, mCurrentIsFront and mNeedShowNotify, which are read here but
 * never written.
 */
package com.zendaza.wutongguo.receive

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import cn.jpush.android.api.JPushInterface
import com.zendaza.wutongguo.LauntchActivity
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.application.MyApplication
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.PaMainActivity
import com.zendaza.wutongguo.personal.bean.JobOfferBean
import com.zendaza.wutongguo.personal.bean.MessageSeminarBean
import com.zendaza.wutongguo.personal.bean.MessageWSRecordBean
import com.zendaza.wutongguo.personal.bean.MessageWebBean
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.LogUtils
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Entry point for a tapped push notification: it reads the payload, then routes by whether the app
 * is running and in the foreground, and closes itself.
 */
class ClickNotificationActivity : BaseActivity() {
    override fun initView() {}
    override fun viewListener() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_click_notification)
        // Intent data takes priority; the "JMessageExtra" extra is read only when the data gives
        // an empty string.
        var messageExtra = if (intent.data != null) intent.data.toString() else ""
        if (TextUtils.isEmpty(messageExtra) && intent.extras != null) {
            messageExtra = intent.extras!!.getString("JMessageExtra").toString()
        }
        LogUtils.logE("##########", "messageExtra=$messageExtra")
        // An empty payload skips parsing and just opens PaMainActivity.
        if (!TextUtils.isEmpty(messageExtra)) {
            // Any exception, whether from parsing here or from Gson inside messageSend, is
            // swallowed, so the finish() below still runs.
            try {
                val jsonObject = JSONObject(messageExtra)
                val contentString =
                        if (jsonObject.has("n_content")) jsonObject.getString("n_content") else ""
                // A screen is opened only when "n_extras" is present, non-empty and has
                // "pushtype"; otherwise the activity closes without starting anything.
                if (jsonObject.has("n_extras")) {
                    val n_extras = jsonObject.getString("n_extras")
                    if (!TextUtils.isEmpty(n_extras)) {
                        val jsonObject2 = JSONObject(n_extras)
                        if (jsonObject2.has("pushtype")) {
                            val uuid =
                                    if (jsonObject2.has("CpMainID")) jsonObject2.getString("CpMainID") else ""
                            val detailUUID =
                                    if (jsonObject2.has("DetailID")) jsonObject2.getString("DetailID") else ""
                            val mCompanyName =
                                    if (jsonObject2.has("mCompanyName")) jsonObject2.getString("mCompanyName") else ""
                            // A missing MsgType becomes 0, and messageSend treats 0 as having no
                            // chat to open.
                            val msgType =
                                    if (jsonObject2.has("MsgType")) AppUtils.toInt(
                                            jsonObject2.optString("MsgType"),
                                            0
                                    ) else 0
                            messageSend(msgType, uuid, detailUUID, mCompanyName, contentString)

                        }
                    }
                }
            } catch (e: Exception) {
            }
        } else {
            startActivity(Intent(this, PaMainActivity::class.java))
        }
        // Reached on every path, so this activity closes once it has routed the notification.
        finish()
    }

    // Builds the preview text for the message type, then routes depending on the app state
    private fun messageSend(
            msgType: Int,
            cpMainID: String,
            mDetailUUID: String,
            mCompanyName: String,
            message: String
    ) {
        // Types 1, 9 and 12 map to fixed placeholder text, and type 1 uses the placeholder only
        // when the message contains a "[/f" token. Types 2, 3, 4, 6, 7, 10, 13 and 14 carry JSON
        // whose "msg" field becomes the preview. Any other type passes the raw message through.
        val contentString = when (msgType) {
            1 -> {
                if (message.contains("[/f")) {
                    "[表情]"
                } else message
            }
            9 -> {
                "[图片]"
            }
            12 -> {
                "[位置]"
            }
            7 -> {
                // Backslashes are stripped so escaped JSON parses: {\"msg\":\"hi\"} becomes
                // {"msg":"hi"} and the preview is "hi".
                val contentMess = message.replace("\\", "")
                val gresave = Gson().fromJson(contentMess, JobOfferBean::class.java)
                gresave.msg
            }
            10 -> {
                val contentMess = message.replace("\\", "")
                val gresave = Gson().fromJson(contentMess, MessageWebBean::class.java)
                gresave.msg
            }
            2 -> {
                val contentMess = message.replace("\\", "")
                val gresave = Gson().fromJson(contentMess, JobOfferBean::class.java)
                gresave.msg
            }
            4 -> {
                val contentMess = message.replace("\\", "")
                val gresave = Gson().fromJson(contentMess, JobOfferBean::class.java)
                gresave.msg
            }
            6 -> {
                // Seminar payloads also have tabs removed before parsing.
                val contentMess = message.replace("\\", "").replace("\t", "")
                val gresave = Gson().fromJson(contentMess, MessageSeminarBean::class.java)
                gresave.msg
            }
            3,
            13,
            14 -> {
                val contentMess = message.replace("\\", "")
                val gresave = Gson().fromJson(contentMess, MessageWSRecordBean::class.java)
                gresave.msg
            }
            else -> {
                message
            }
        }
        if (MyApplication.mAPPIsStarted) { //App已经启动
            if (MyApplication.mCurrentIsFront) {
                // With the app in the foreground, all shown notifications are cleared first. The
                // MessageReceiveActivity banner then appears only if mNeedShowNotify is set.
                JPushInterface.clearAllNotifications(this)
                if (MyApplication.mNeedShowNotify) {
                    val intent = Intent(
                            MyApplication.mBaseContext,
                            MessageReceiveActivity::class.java
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    // getTitle() here is this activity's own title, not a value taken from the
                    // push payload.
                    intent.putExtra("title", getTitle())
                    intent.putExtra("content", contentString)
                    intent.putExtra("CpMainID", cpMainID)
                    intent.putExtra("mCompanyName", mCompanyName)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            } else {
                // With the app started but in the background, a nonzero type opens the chat detail
                // by sending a PendingIntent with request code 2. FLAG_UPDATE_CURRENT replaces the
                // extras of an earlier pending intent with that code.
                if (msgType != 0) {
                    val intent = Intent(
                            MyApplication.mBaseContext,
                            PaMessageDetailActivity::class.java
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    intent.putExtra("CpMainID", cpMainID)
                    intent.putExtra("mCompanyName", mCompanyName)
                    PendingIntent.getActivity(
                            MyApplication.mBaseContext,
                            2,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    ).send()
                } else {
                    startActivity(Intent(this, PaMainActivity::class.java))
                }
            }
        } else {
            // When the app is not started, it always goes through LauntchActivity. The
            // goChatDetail flag and the chat keys are added only for a nonzero type.
            val intent = Intent(this, LauntchActivity::class.java)
            if (msgType != 0) {
                intent.putExtra("goChatDetail", true)
                intent.putExtra("CpMainID", cpMainID)
                intent.putExtra("mCompanyName", mCompanyName)
            }
            startActivity(intent)
        }
    }

}
