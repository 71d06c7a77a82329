/*
 * Shows the extra application-form questions passed in by Intent, lets the user answer each one,
 * checks the answers and submits them as JSON. initView copies the extras into mOtherList, hands
 * that list to the list adapter and builds both choice popups once. ApplyFormClick records the
 * tapped index in mPosition and picks an editor by fillType: a separate input screen for type 2,
 * the single-choice popup for 4, the multi-choice popup for 5. The popup confirm buttons and
 * onActivityResult all write back into mOtherList[mPosition], so that index must be set by a click
 * before any of them run. The confirm button checks the answers, then requestParams turns
 * mOtherList into the request body for ApiRequest.commitApplyOther.
 */
package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.personal.adapter.AnswerAdapter
import com.zendaza.wutongguo.personal.adapter.ApplyFormOtherEditAdapter
import com.zendaza.wutongguo.personal.bean.FormAnswereBean
import com.zendaza.wutongguo.personal.bean.OtherBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.PopupListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 附加页面
 */
class ApplyFormOtherActivity : BaseActivity(),View.OnClickListener,ApplyFormOtherEditAdapter.ApplyFormEditClickListener {

    /**
     * Created in onCreate before initView. It is shown only while the submit request runs and is
     * dismissed in both callbacks.
     */
    private lateinit var mMyLoadingDialog:MyLoadingDialog
    private var mTitle=""
    /**
     * The list of questions and answers. It is a val that is only filled, cleared or changed in
     * place, so every method works on the same instance that was given to the adapter.
     */
    private val mOtherList= arrayListOf<OtherBean>()
    private var mJobID=""

    private lateinit var mAdapter: ApplyFormOtherEditAdapter

    /**
     * Set by ApplyFormClick and read later by the popup confirm handlers and by onActivityResult.
     */
    private var mPosition=0//获取条目的索引

    private lateinit var mSinAnswerPopup: PopupWindow
    /**
     * These are lateinit and are assigned only in the set*PopupWindowView methods, so initView
     * must build the popups before any ApplyFormClick fills them.
     */
    private lateinit var mSinAnswerList:ArrayList<FormAnswereBean>
    private lateinit var mSinAnswerAdapter: AnswerAdapter
    private lateinit var mMulitAnswerPopup: PopupWindow
    private lateinit var mMulitAnswerList:ArrayList<FormAnswereBean>
    private lateinit var mMulitAnswerAdapter: AnswerAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_form_other)

        mMyLoadingDialog= MyLoadingDialog(this@ApplyFormOtherActivity)

        // initView calls findViewById, so it has to run after setContentView.
        initView()
        viewListener()
    }

    override fun initView() {
        if(intent.hasExtra("mTitle")){
            // If the key exists but holds null, Kotlin's nullable toString stores the text "null".
            mTitle=intent.getStringExtra("mTitle").toString()
        }
        if(intent.hasExtra("mOtherList")){
            // This is an unchecked cast: an extra that is not a list of OtherBean throws
            // ClassCastException here.
            val mList:ArrayList<OtherBean> =intent.getSerializableExtra("mOtherList") as ArrayList<OtherBean>
            mOtherList.addAll(mList)
        }
        if(intent.hasExtra("mJobID")){
            mJobID=intent.getStringExtra("mJobID").toString()
        }
        findViewById<TextView>(R.id.common_top_title_tv).text=mTitle

        mAdapter=ApplyFormOtherEditAdapter(this@ApplyFormOtherActivity,mOtherList,this@ApplyFormOtherActivity)
        findViewById<ListView>(R.id.apply_form_other_lv).adapter=mAdapter

        initSingleAnswerPopupWindown()
        initMulitAnswerPopupWindown()
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.apply_form_other_confirm_tv).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.common_top_back_iv->finish()
            R.id.apply_form_other_confirm_tv->{
                // Only text answers of exactly one character set hasError, because empty text is
                // skipped. When several questions fail, errorMsg keeps the last one.
                var hasError=false//是否存在字数小于2个的
                var errorMsg=""
                var isSelect=false//是否存在未填写的必填项
                if(mOtherList.size>0){
                    for(index in 0 until mOtherList.size){
                        // isOptional being true marks the question as required (see the trailing
                        // comment), so an empty answer there blocks submission.
                        if(mOtherList[index].isOptional){//必填
                            if(TextUtils.isEmpty(mOtherList[index].answer)){
                                isSelect=true
                            }
                        }
                        // For example, the answer "a" sets hasError, while "" and "ab" do not.
                        if(mOtherList[index].fillType==1){//文本
                            if(mOtherList[index].answer.length>0){
                                if(mOtherList[index].answer.length<2){
                                    hasError=true
                                    errorMsg=mOtherList[index].question
                                }
                            }
                        }
                    }
                }

                // A short text answer is reported before a missing required answer. Only one toast
                // is shown per tap.
                if(hasError){
                    toast("${errorMsg}至少填写两个字符")
                }else if(isSelect){
                    toast("有未完善的必填项")
                }else{
                    mMyLoadingDialog.show()
                    // If the server replies with a result other than 1, the dialog closes and the
                    // page stays open with no message.
                    ApiRequest.commitApplyOther(requestParams(),object : OkHttpUtils.ResultCallback<SuccessBean>(){
                        override fun onSuccess(response: SuccessBean) {
                            mMyLoadingDialog.dismiss()
                            if(response.result==1){
                                toast("保存成功")
                                finish()
                            }
                        }

                        override fun onFailure(msg: String) {
                            mMyLoadingDialog.dismiss()
                            toast(msg)
                        }
                    })
                }
            }
        }
    }

    /**
     * Builds {"JobID":..., "ApplyFormInfos":"[...]"}, where ApplyFormInfos holds the array as a
     * JSON string and not as a nested array. The array has one object, and its IDs come from the
     * first question.
     */
    private fun requestParams():String{
        val mMainObj=JSONObject()
        val mMainArr=JSONArray()

        val mObj=JSONObject()
        // On an empty list getOrNull gives null. org.json's put with a null value removes the key
        // instead of writing null.
        mObj.put("ApplyFormPartUserID",mOtherList.getOrNull(0)?.getmApplyFlagId())
        mObj.put("PaSuperCvPartID",0)
        mObj.put("ApplyFormMainPartID",mOtherList.getOrNull(0)?.getmApplyFormMainPartID())
        var entryInfos=""
        if(mOtherList.size>0){
            for(index in 0 until mOtherList.size){
                // Joins questionId$$$answerId pairs with ###. For example, questions 7 with "0,2"
                // and 9 with "abc" give "7$$$0,2###9$$$abc".
                entryInfos=if(TextUtils.isEmpty(entryInfos)) "${mOtherList[index].questionId}$$$${mOtherList[index].answerId}" else "$entryInfos###${mOtherList[index].questionId}$$$${mOtherList[index].answerId}"
            }
        }
        mObj.put("EntryInfos",entryInfos)
        mMainArr.put(mObj)
        // Returns "" only if one of these two puts throws JSONException.
        try {
            mMainObj.put("JobID",mJobID)
            mMainObj.put("ApplyFormInfos",mMainArr.toString())
            return mMainObj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * For typed short answers the text itself is stored as answerId too, so EntryInfos sends the
     * text.
     */
    override fun ApplyFormShortClick(mPosition: Int, shortAnswer: String) {
        mOtherList[mPosition].answer=shortAnswer
        mOtherList[mPosition].answerId=shortAnswer
    }

    override fun ApplyFormClick(position: Int) {
        mPosition=position

        // Long text is edited on ApplyFormOtherInputActivity. Its result comes back under request
        // code 101 and is handled in onActivityResult.
        if(mOtherList[mPosition].fillType==2){//长文描述
            val intent=Intent(this@ApplyFormOtherActivity,ApplyFormOtherInputActivity::class.java)
            intent.putExtra("mOtherObject",mOtherList[mPosition])
            startActivityForResult(intent,101)
            return
        }
        if(mOtherList[mPosition].fillType==4){//单选
            mSinAnswerList.clear()
            // The options are fillArray split on "|$|" with empty pieces skipped. For example,
            // "A|$|B|$|" gives A and B. The stored answerId indices count only the kept pieces.
            val answerArr=mOtherList[mPosition].fillArray.split("|$|")
            if(answerArr.size>0){
                for(index in 0 until answerArr.size){
                    if(!TextUtils.isEmpty(answerArr[index])){
                        // An option starts selected only if its title equals the whole current
                        // answer.
                        if(answerArr[index]==mOtherList[mPosition].answer){
                            mSinAnswerList.add(FormAnswereBean(answerArr[index],true))
                        }else{
                            mSinAnswerList.add(FormAnswereBean(answerArr[index],false))
                        }
                    }
                }
            }

            mSinAnswerAdapter.notifyDataSetChanged()
            // The back icon only supplies a window to attach to. Gravity.BOTTOM places the popup
            // at the bottom of the screen.
            mSinAnswerPopup.showAtLocation(findViewById<ImageView>(R.id.common_top_back_iv), Gravity.BOTTOM, 0, 0)
            backgroundAlpha(0.7f)
            return
        }
        if(mOtherList[mPosition].fillType==5){//多选
            mMulitAnswerList.clear()
            val answerArr=mOtherList[mPosition].fillArray.split("|$|")
            // An option is preselected if it matches any comma-separated piece of the current
            // answer. For example, answer "A,C" with options A, B and C preselects A and C. An
            // option title that contains a comma can never match.
            val answerItem=mOtherList[mPosition].answer.split(",")
            if(answerArr.size>0){
                for(index in 0 until answerArr.size){
                    if(!TextUtils.isEmpty(answerArr[index])){
                        var isSelect=false
                        if(answerItem.size>0){
                            for(index1 in 0 until answerItem.size){
                                if(answerItem[index1]==answerArr[index]){
                                    isSelect=true
                                    break
                                }
                            }
                        }
                        mMulitAnswerList.add(FormAnswereBean(answerArr[index],isSelect))
                    }
                }
            }

            mMulitAnswerAdapter.notifyDataSetChanged()
            mMulitAnswerPopup.showAtLocation(findViewById<ImageView>(R.id.common_top_back_iv), Gravity.BOTTOM, 0, 0)
            backgroundAlpha(0.7f)
            return
        }
    }

    private fun initSingleAnswerPopupWindown(){
        val view = LayoutInflater.from(this@ApplyFormOtherActivity).inflate(R.layout.popup_answer,null)
        // The popup is full width and as tall as its content. The last argument makes it
        // focusable, so it takes touch and key input while it is shown.
        mSinAnswerPopup = PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,true)
        setSingleAnswerPopupWindowView(view)
        mSinAnswerPopup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mSinAnswerPopup.setTouchable(true)
        mSinAnswerPopup.setFocusable(true)
        mSinAnswerPopup.setBackgroundDrawable(BitmapDrawable())
        mSinAnswerPopup.setOnDismissListener(PopupListener(this@ApplyFormOtherActivity))
        mSinAnswerPopup.animationStyle = R.style.popup_anim_style
    }

    private fun setSingleAnswerPopupWindowView(view: View){
        val mCancelTv = view.findViewById<TextView>(R.id.popup_answer_cancel_tv)
        val mTitleTv = view.findViewById<TextView>(R.id.popup_answer_title_tv)
        val mConfirmTv = view.findViewById<TextView>(R.id.popup_answer_confirm_tv)
        val mListView=view.findViewById<ListView>(R.id.popup_answer_lv)
        mTitleTv.text="请选择（单选）"

        mSinAnswerList= arrayListOf()
        mSinAnswerAdapter= AnswerAdapter(this@ApplyFormOtherActivity,mSinAnswerList)
        mListView.adapter=mSinAnswerAdapter
        // Tapping a row selects only that row and clears all others, so at most one option is
        // selected.
        mListView.setOnItemClickListener{_,_,position,_->
            if(mSinAnswerList.size>0){
                for(index in 0 until mSinAnswerList.size){
                    mSinAnswerList[index].isSelected=position==index
                }
            }
            mSinAnswerAdapter.notifyDataSetChanged()
        }

        mCancelTv.setOnClickListener {
            mSinAnswerPopup.dismiss()
            backgroundAlpha(1.0f)
        }
        // Builds answerId from the indices of the selected rows and answer from their titles. For
        // example, selecting row 1 titled "B" gives "1" and "B". If nothing is selected, both
        // become empty and the previous answer is cleared.
        mConfirmTv.setOnClickListener {
            mSinAnswerPopup.dismiss()
            backgroundAlpha(1.0f)
            var answerId=""
            var answer=""
            if(mSinAnswerList.size>0){
                for(index in 0 until mSinAnswerList.size){
                    if(mSinAnswerList[index].isSelected){
                        answerId=if(TextUtils.isEmpty(answerId)) index.toString() else "$answerId,$index"
                    }
                    if(mSinAnswerList[index].isSelected){
                        answer=if(TextUtils.isEmpty(answer)) mSinAnswerList[index].title else "$answer,${mSinAnswerList[index].title}"
                    }
                }
            }
            mOtherList[mPosition].answerId=answerId
            mOtherList[mPosition].answer=answer
            // Refreshes the main list so it shows the new answer.
            mAdapter.notifyDataSetChanged()
            mSinAnswerPopup.dismiss()
            backgroundAlpha(1.0f)
        }
    }

    private fun initMulitAnswerPopupWindown(){
        val view = LayoutInflater.from(this@ApplyFormOtherActivity).inflate(R.layout.popup_answer,null)
        mMulitAnswerPopup = PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,true)
        setMulitAnswerPopupWindowView(view)
        mMulitAnswerPopup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mMulitAnswerPopup.setTouchable(true)
        mMulitAnswerPopup.setFocusable(true)
        mMulitAnswerPopup.setBackgroundDrawable(BitmapDrawable())
        mMulitAnswerPopup.setOnDismissListener(PopupListener(this@ApplyFormOtherActivity))
        mMulitAnswerPopup.animationStyle = R.style.popup_anim_style
    }

    private fun setMulitAnswerPopupWindowView(view: View){
        val mCancelTv = view.findViewById<TextView>(R.id.popup_answer_cancel_tv)
        val mTitleTv = view.findViewById<TextView>(R.id.popup_answer_title_tv)
        val mConfirmTv = view.findViewById<TextView>(R.id.popup_answer_confirm_tv)
        val mListView=view.findViewById<ListView>(R.id.popup_answer_lv)
        mTitleTv.text="请选择（多选）"

        mMulitAnswerList= arrayListOf()
        mMulitAnswerAdapter= AnswerAdapter(this@ApplyFormOtherActivity,mMulitAnswerList)
        mListView.adapter=mMulitAnswerAdapter
        // Tapping a row flips its selection, so any number of rows can be selected.
        mListView.setOnItemClickListener{_,_,position,_->
            mMulitAnswerList[position].isSelected=!mMulitAnswerList[position].isSelected
            mMulitAnswerAdapter.notifyDataSetChanged()
        }

        mCancelTv.setOnClickListener {
            mMulitAnswerPopup.dismiss()
            backgroundAlpha(1.0f)
        }
        // For example, selecting rows 0 and 2 titled A and C gives answerId "0,2" and answer
        // "A,C". The order follows the list, not the order of the taps.
        mConfirmTv.setOnClickListener {
            mMulitAnswerPopup.dismiss()
            backgroundAlpha(1.0f)
            var answerId=""
            var answer=""
            if(mMulitAnswerList.size>0){
                for(index in 0 until mMulitAnswerList.size){
                    if(mMulitAnswerList[index].isSelected){
                        answerId=if(TextUtils.isEmpty(answerId)) index.toString() else "$answerId,$index"
                    }
                    if(mMulitAnswerList[index].isSelected){
                        answer=if(TextUtils.isEmpty(answer)) mMulitAnswerList[index].title else "$answer,${mMulitAnswerList[index].title}"
                    }
                }
            }
            mOtherList[mPosition].answerId=answerId
            mOtherList[mPosition].answer=answer
            mAdapter.notifyDataSetChanged()
            mMulitAnswerPopup.dismiss()
            backgroundAlpha(1.0f)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked. Any returned data that carries mOtherObject replaces the
        // entry.
        if(requestCode==101){
            if(data!=null){
                if(data.hasExtra("mOtherObject")){
                    val mObj=data.getSerializableExtra("mOtherObject") as OtherBean
                    // The entry is swapped in a temporary copy, then copied back with
                    // clear/addAll, so mOtherList stays the same instance that the adapter was
                    // given.
                    val mList= arrayListOf<OtherBean>()
                    mList.addAll(mOtherList)
                    mList[mPosition]=mObj
                    mOtherList.clear()
                    mOtherList.addAll(mList)
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
