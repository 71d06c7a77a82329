/*
 * Handles JPush callbacks for the app. Custom messages, commands, registration and connection
 * events are only logged, and tag, alias and mobile-number results are passed to
 * TagAliasOperatorHelper. Notification arrivals and taps go through messageOperation, which reads
 * ids and a message type from the notification extras into instance fields. It then turns the
 * notification text into a short display string chosen by that type, and opens one of four
 * activities depending on whether the app is started and in front. The fields carry values from
 * the parse step to the routing step, and across calls on the same instance, because each is
 * overwritten only when its key is present.
 */
package com.zendaza.wutongguo.receive

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.zendaza.wutongguo.LauntchActivity
import com.zendaza.wutongguo.application.MyApplication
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

class PushMessageReceiver : JPushMessageReceiver() {

    /**
     * Never reassigned, so every dialog opened by messageOperation receives this initial value as
     * its title.
     */
    private var title = "梧桐果"
    private var content = ""
    private var CpMainID = ""
    /**
     * Stays 0 unless the extras carry MsgType. 0 sends a tap to PaMainActivity, or to
     * LauntchActivity without chat extras.
     */
    private var MsgType = 0
    private var DetailID = ""
    private var mCompanyName = ""

    /**
     * 透传消息到达
     *
     * @param context       上下文
     * @param customMessage 自定义消息实体
     */
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        LogUtils.logE(TAG, "[onMessage] $customMessage")
        // processCustomMessage only logs, so a custom message never changes the UI.
        processCustomMessage(context, customMessage)
    }

    /**
     * 通知到达
     *
     * @param context 上下文
     * @param message 通知消息实体
     */
    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        LogUtils.logE(TAG, "[onNotifyMessageArrived] $message")
        // When the app is in the background, arrival does nothing here, and the system
        // notification waits for a tap.
        if (MyApplication.mAPPIsStarted && MyApplication.mCurrentIsFront) {
            messageOperation(context, message)
        }
    }

    /**
     * 通知被点击
     *
     * @param context 上下文
     * @param message 通知消息实体
     */
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        LogUtils.logE(TAG, "[onNotifyMessageOpened] $message")
        messageOperation(context, message)
    }

    /**
     * 通知被清除
     *
     * @param context 上下文
     * @param message 通知消息实体
     */
    override fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {
        LogUtils.logE(TAG, "[onNotifyMessageDismiss] $message")
    }

    /**
     * 通知按钮被点击
     *
     * @param context 上下文
     * @param intent  带有按钮的 Action 附加信息
     */
    override fun onMultiActionClicked(context: Context, intent: Intent) {
        LogUtils.logE(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮")

        // Requires the intent to carry extras, since the !! throws on null. The key string is used
        // exactly as spelled.
        val nActionExtra = intent.extras!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")
        //开发者可以根据不同 Action 让 App 进行不同的操作处理
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null")
            return
        }
        // Only the three listed extras get their own log line; any other value falls to the
        // generic log.
        when (nActionExtra) {
            "my_extra1" -> LogUtils.logE(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一")
            "my_extra2" -> LogUtils.logE(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二")
            "my_extra3" -> LogUtils.logE(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三")
            else -> LogUtils.logE(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义")
        }
    }

    /**
     * 处理自定义消息
     *
     * @param customMessage 自定义消息实体
     */
    private fun processCustomMessage(context: Context, customMessage: CustomMessage) {
        LogUtils.logE("###########", customMessage.toString())
    }

    /**
     * 通知开启和关闭的回调
     *
     * @param isOn   通知是否开启
     * @param source 回调来源
     */
    override fun onNotificationSettingsCheck(context: Context, isOn: Boolean, source: Int) {
        // The base handling runs before the state is logged.
        super.onNotificationSettingsCheck(context, isOn, source)
        LogUtils.logE(TAG, "[onNotificationSettingsCheck] isOn:$isOn,source:$source")
    }

    /**
     * 设置/删除 设备别名的回调
     */
    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        // The helper gets the result first, then the base receiver. The three callbacks below keep
        // the same order.
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage)
        super.onAliasOperatorResult(context, jPushMessage)
    }

    /**
     * 设置/删除 标签的回调
     */
    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage)
        super.onTagOperatorResult(context, jPushMessage)
    }

    /**
     * 查询标签状态的回调
     */
    override fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage)
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    /**
     * 手机号码修改的回调
     */
    override fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage)
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        LogUtils.logE(TAG, "[onCommandResult] $cmdMessage")
    }

    override fun onRegister(context: Context, registrationId: String) {
        LogUtils.logE(TAG, "[onRegister] $registrationId")
    }

    override fun onConnected(context: Context, isConnected: Boolean) {
        LogUtils.logE(TAG, "[onConnected] $isConnected")
    }

    /** The msg of a notice text read as bean T, or the text itself when it isn't such JSON. */
    private inline fun <reified T> msgOf(text: String, msg: (T) -> String?): String =
        try { Gson().fromJson(text, T::class.java)?.let(msg) ?: text } catch (e: Exception) { text }

    /**
     * 消息处理（富媒体消息预处理）
     *
     * @param context
     * @param message
     * MsgType(0-招聘会消息,1-文本消息，2-工作邀请消息，3-面试提醒消息，4-拒绝消息，5-默认消息(原声消息)，6-面试邀请，7-面试取消，9-图片消息，10-招聘会大图消息，12-发送地理位置，13-录音结果，14-测评结果)
     */
    private fun messageOperation(context: Context, message: NotificationMessage) {
        try {
            // If the extras are not a JSON object, the constructor throws and the catch returns,
            // so no activity is opened. Fields assigned before the throw keep their new values.
            val mJSONObject = JSONObject(message.notificationExtras)
            if (mJSONObject.has("CpMainID")) {
                CpMainID = mJSONObject.optString("CpMainID")
            }
            if (mJSONObject.has("DetailID")) {
                DetailID = mJSONObject.optString("DetailID")
            }
            if (mJSONObject.has("mCompanyName")) {
                mCompanyName = mJSONObject.optString("mCompanyName")
            }
            if (mJSONObject.has("MsgType")) {
                // optString reads the value as text, so both 3 and "3" in the extras reach toInt
                // as "3".
                MsgType = AppUtils.toInt(mJSONObject.optString("MsgType"), 0)
            }
        } catch (e: Exception) {
            return
        }

        // A negative type skips content building and all routing below and just opens the launch
        // screen.
        if (MsgType < 0) {
            val intent = Intent(context, LauntchActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            return
        }

        //文本聊天消息
        when (MsgType) {
            // Text containing the "[/f" marker is shown as the placeholder instead of the raw
            // emoticon codes.
            1 -> {
                //如果消息内容包含表情，则只提示[表情]
                if (message.notificationContent.contains("[/f")) {
                    content = "[表情]"
                } else {
                    content = message.notificationContent
                }
            }
            2 -> {
                val msg = message.notificationContent
                // Backslashes are stripped before the brace check and the parse, so escaped JSON
                // such as {\"msg\":\"x\"} becomes {"msg":"x"} and can be read by Gson. Text
                // without braces is shown with its backslashes removed.
                if (msg.replace("\\", "").contains("{") || msg.replace("\\", "").contains("}")) {
                    content = msgOf<JobOfferBean>(msg.replace("\\", "")) { it.msg }
                } else {
                    content = msg.replace("\\", "")
                }
            }
            // Types 3, 13 and 14 all read their msg through MessageWSRecordBean.
            3, 13, 14 -> {
                //面试提醒消息或录音结果消息或测评结果消息
                val msg = message.notificationContent
                if (msg.replace("\\", "").contains("{") || msg.replace("\\", "").contains("}")) {
                    content = msgOf<MessageWSRecordBean>(msg.replace("\\", "")) { it.msg }
                } else {
                    content = msg.replace("\\", "")
                }
            }
            4 -> {
                val msg = message.notificationContent
                if (msg.replace("\\", "").contains("{") || msg.replace("\\", "").contains("}")) {
                    content = msgOf<JobOfferBean>(msg.replace("\\", "")) { it.msg }
                } else {
                    content = msg.replace("\\", "")
                }
            }
            // Tabs are stripped as well as backslashes, both for the brace test and for the parsed
            // or shown text.
            6 -> {
                val msg = message.notificationContent
                if (msg.replace("\\", "").replace("\t", "").contains("{")
                    || msg.replace("\\", "").replace("\t", "").contains("}")
                ) {
                    content = msgOf<MessageSeminarBean>(msg.replace("\\", "").replace("\t", "")) { it.msg }
                } else {
                    content = msg.replace("\\", "").replace("\t", "")
                }
            }
            7 -> {
                val msg = message.notificationContent
                if (msg.replace("\\", "").contains("{") || msg.replace("\\", "").contains("}")) {
                    content = msgOf<JobOfferBean>(msg.replace("\\", "")) { it.msg }
                } else {
                    content = msg.replace("\\", "")
                }
            }
            // Image messages never show their payload, only the placeholder.
            9 -> {
                //图片消息
                content = "[图片]"
            }
            10 -> {
                //招聘会广告消息
                val msg = message.notificationContent
                if (msg.replace("\\", "").contains("{") || msg.replace("\\", "").contains("}")) {
                    content = msgOf<MessageWebBean>(msg.replace("\\", "")) { it.msg }
                } else {
                    content = msg.replace("\\", "")
                }
            }
            // Any type without its own branch, including 0, shows the notification text unchanged.
            12 -> //地理位置消息
                content = "[位置]"
            else -> content = message.notificationContent
        }

        LogUtils.logE(
            TAG,
            "MyApplication.mAPPIsStarted=${MyApplication.mAPPIsStarted}\n"
                    + "MyApplication.mCurrentIsFront=${MyApplication.mCurrentIsFront}\n"
                    + "MyApplication.mNeedShowNotify=${MyApplication.mNeedShowNotify}"
        )
        // Arrival calls messageOperation only while the app is started and in front; a tap always
        // calls it, so the other routes run only when a notification is tapped.
        if (MyApplication.mAPPIsStarted) {
            // In front, the notification tray is cleared and an in-app dialog may be shown instead
            // of navigating.
            if (MyApplication.mCurrentIsFront) {
                //用户在前台，直接展示弹框
                JPushInterface.clearAllNotifications(context)
                // With mNeedShowNotify false, the notifications are still cleared but nothing is
                // opened.
                if (MyApplication.mNeedShowNotify) {
                    // The dialog receives the company id and name so it can act on the message.
                    val intent = Intent(context, MessageReceiveActivity::class.java)
                    intent.putExtra("title", title)
                    intent.putExtra("content", content)
                    intent.putExtra("CpMainID", CpMainID)
                    intent.putExtra("mCompanyName", mCompanyName)
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            } else {
                // In the background, chat-type messages open the detail screen for CpMainID. Type
                // 0 opens the main screen.
                if (MsgType != 0) {
                    val intent = Intent(context, PaMessageDetailActivity::class.java)
                    // REORDER_TO_FRONT brings an existing instance of the activity forward rather
                    // than stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("CpMainID", CpMainID)
                    intent.putExtra("mCompanyName", mCompanyName)
                    context.startActivity(intent)
                } else {
                    val intent = Intent(context, PaMainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        } else {
            // When the app is not started, the launch screen is opened first. For non-zero types,
            // goChatDetail and the ids go with it.
            val intent = Intent(context, LauntchActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
            if (MsgType != 0) {
                intent.putExtra("goChatDetail", true)
                intent.putExtra("CpMainID", CpMainID)
                intent.putExtra("mCompanyName", mCompanyName)
            }
            context.startActivity(intent)
        }
    }

    companion object {
        private const val TAG = "######"
    }
}
