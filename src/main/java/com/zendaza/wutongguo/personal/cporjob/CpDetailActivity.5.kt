package com.zendaza.wutongguo.personal.cporjob

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.favorite.WechatFavorite
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.bean.CpIntroduceBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.utils.ShareSdkUtils
import com.zendaza.wutongguo.view.MyAttentionDialog
import com.zendaza.wutongguo.view.PopupListener
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.google.android.material.appbar.AppBarLayout
import org.json.JSONException
import org.json.JSONObject

class CpDetailActivity : AppCompatActivity(), View.OnClickListener, AppBarLayout.OnOffsetChangedListener, OnItemClickListener {
    
    //CP资料详情
    var mCpIntroduceBean: CpIntroduceBean? = null
    //关注弹窗
    private var mMyAttentionDialog: MyAttentionDialog? = null
    //分享弹窗
    private var sharePopupWindown: PopupWindow?=null
    /**
     * Two sets of share fields are kept. Set 1 feeds copy, WeChat chat, QQ, Weibo and SMS. Set 2
     * feeds WeChat Moments, WeChat Favorites and QZone.
     */
    private var strSiteName1 = "";   //分享标题
    private var strShareContent1 = "";  //分享内容
    private var strLogoUrl1 = "";    //分享网络图片
    private var shareUrl1 = "";
    private var strSiteName2 = "";   //分享标题
    private var strShareContent2 = "";  //分享内容
    private var strLogoUrl2 = "";    //分享网络图片
    private var shareUrl2 = "";
    /**
     * Used only by the SMS button, where it is joined straight to shareUrl1 with no separator.
     */
    private var strShareContent3 = ""  //短信分享内容

    /**
     * Builds the share popup once. The window is assigned before its buttons are wired, so the
     * click handlers can rely on sharePopupWindown being non-null.
     */
    private fun initSharePopupWindown() {
        val view = LayoutInflater.from(this).inflate(R.layout.popup_share_layout, null, false)
        sharePopupWindown = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        setPopupWindowView(view)

        sharePopupWindown!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        sharePopupWindown!!.isTouchable = true
        sharePopupWindown!!.isFocusable = true
        // A background drawable is set so that touches outside the popup and the back key can
        // dismiss it on older Android versions.
        sharePopupWindown!!.setBackgroundDrawable(BitmapDrawable())
        sharePopupWindown!!.setOnDismissListener(PopupListener(this))
        sharePopupWindown!!.animationStyle = R.style.popup_anim_style
    }

    /**
     * Every button dismisses the popup and resets backgroundAlpha to 1, even when the target app
     * is missing and only a toast is shown.
     */
    private fun setPopupWindowView(view: View) {
        val shareCopyTv = view.findViewById<TextView>(R.id.popup_share_copy_tv)
        val shareWechatTv = view.findViewById<TextView>(R.id.popup_share_wechat_tv)
        val shareWeChatFriendTv = view.findViewById<TextView>(R.id.popup_share_wechat_friend_tv)
        val shareWeChaCollectTv = view.findViewById<TextView>(R.id.popup_share_wechat_collect_tv)
        val shareQQTv = view.findViewById<TextView>(R.id.popup_share_QQ_tv)
        val shareQQKongjianTv = view.findViewById<TextView>(R.id.popup_share_QQ_kongjian_tv)
        val shareWeiboTv = view.findViewById<TextView>(R.id.popup_share_weibo_tv)
        val shareEmsTv = view.findViewById<TextView>(R.id.popup_share_ems_tv)
        val shareCancelTv = view.findViewById<TextView>(R.id.popup_share_layout_cancel_tv)
        shareCopyTv.setOnClickListener {
            toast("已复制到剪贴板")
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies shareUrl1 as a raw URI, not as plain text. The toast is shown before the copy
            // is made.
            val clipData = ClipData.newRawUri("Label", Uri.parse(shareUrl1))
            cm.setPrimaryClip(clipData)
        }
        shareWechatTv.setOnClickListener {
            // Checks by package name whether the client is installed. WeChat chat, Moments and
            // Favorites all check the same package.
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                ShareSdkUtils.share(Wechat.NAME, strSiteName1, strShareContent1, shareUrl1, strLogoUrl1)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        shareWeChatFriendTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                ShareSdkUtils.share(WechatMoments.NAME, strSiteName2, strShareContent2, shareUrl2, strLogoUrl2)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        shareWeChaCollectTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mm")) {
                ShareSdkUtils.share(WechatFavorite.NAME, strSiteName2, strShareContent2, shareUrl2, strLogoUrl2)
            } else {
                toast("您当前尚未安装微信客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        shareQQTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mobileqq")) {
                ShareSdkUtils.share(QQ.NAME, strSiteName1, strShareContent1, shareUrl1, strLogoUrl1)
            } else {
                toast("您当前尚未安装QQ客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        shareQQKongjianTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.tencent.mobileqq")) {
                ShareSdkUtils.share(QZone.NAME, strSiteName2, strShareContent2, shareUrl2, strLogoUrl2)
            } else {
                toast("您当前尚未安装QQ客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        shareWeiboTv.setOnClickListener {
            if (AppUtils.appIsInstall("com.sina.weibo")) {
                ShareSdkUtils.share(SinaWeibo.NAME, strSiteName1, strShareContent1, shareUrl1, strLogoUrl1)
            } else {
                toast("您当前尚未安装微博客户端")
            }
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        shareEmsTv.setOnClickListener {
            // "smsto:" has no recipient, so the user picks one in the messaging app.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
            intent.putExtra("sms_body", strShareContent3 + shareUrl1)
            startActivity(intent)
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
        shareCancelTv.setOnClickListener {
            sharePopupWindown!!.dismiss()
            backgroundAlpha(1f)
        }
    }
    
    //关注企业
    private fun addAttention() {
        // Requires mCpIntroduceBean to be set and cpInfo to be non-empty. Otherwise the index
        // below and in the request builders throws.
        mMyAttentionDialog!!.show()
        ApiRequest.InsertPaAttention(requestParams1(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                // On success the dialog stays up for 600 ms before it is dismissed. On failure it
                // closes at once.
                Handler().postDelayed({ mMyAttentionDialog!!.dismiss() }, 600)
                // Only the response "1" counts as success. Any other body leaves isAttention and
                // the icon unchanged, with no message.
                if (response == "1") {
                    mCpIntroduceBean!!.cpInfo[0].isAttention = 1
                    findViewById<ImageView>(R.id.cp_detail_collect_iv).setImageResource(R.mipmap.icon_cp_collected)
                }
            }

            override fun onFailure(msg: String) {
                mMyAttentionDialog!!.dismiss()
            }
        })
    }

    //取消关注企业
    private fun cancelAttention() {
        // Unlike addAttention, no progress dialog is shown, and a failure is ignored without
        // feedback.
        ApiRequest.DeletePaAttention(requestParams2(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                if (response == "1") {
                    toast("已取消关注")
                    mCpIntroduceBean!!.cpInfo[0].isAttention = 0
                    findViewById<ImageView>(R.id.cp_detail_collect_iv).setImageResource(R.mipmap.icon_cp_collect_gray)
                }
            }

            override fun onFailure(msg: String) {
            }
        })
    }

    //添加“可以考虑”
    private fun addFavourite() {
        ApiRequest.InsertFavourite(requestParams3(), object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                // Only "1" marks the company as considered. There is no call here to undo it.
                if (response == "1") {
                    mCpIntroduceBean!!.cpInfo[0].isFavourite = 1
                    findViewById<ImageView>(R.id.cp_detail_consider_iv).setImageResource(R.mipmap.icon_pentagram_selected)
                    findViewById<TextView>(R.id.cp_detail_consider_tv).text = "已考虑"
                    findViewById<TextView>(R.id.cp_detail_consider_tv).setTextColor(Color.parseColor("#0FCF9B"))
                    toast("已标记为可以考虑")
                }
            }

            override fun onFailure(msg: String) {
            }
        })
    }

    /**
     * Attention payload with AttentionType 1 and AttentionID cpInfo[0].id, for example
     * {"PaMainID":…,"AttentionType":1,"AttentionID":…}. If a JSONException occurs, it returns ""
     * and the caller sends that as is.
     */
    private fun requestParams1(): String {
        val mJsonObject = JSONObject()
        return try {
            mJsonObject.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            mJsonObject.put("AttentionType", 1)
            mJsonObject.put("AttentionID", mCpIntroduceBean!!.cpInfo[0].id)
            mJsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * Builds the same fields as requestParams1 and is used by cancelAttention.
     */
    private fun requestParams2(): String {
        val mJsonObject = JSONObject()
        return try {
            mJsonObject.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            mJsonObject.put("AttentionType", 1)
            mJsonObject.put("AttentionID", mCpIntroduceBean!!.cpInfo[0].id)
            mJsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }

    }

    private fun requestParams3(): String {
        val mJsonObject = JSONObject()
        return try {
            // Keyed by secondID, not the id used by the attention requests.
            mJsonObject.put("CpMainID", mCpIntroduceBean!!.cpInfo[0].secondID)
            mJsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }
}
