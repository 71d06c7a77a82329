/*
 * Creates one new TextView per tag for the flow layout. The tag's name becomes the text, and the
 * icon is left to the activity's setShowImg with the tag's id.
 */
package com.zendaza.wutongguo.company.resume

import android.view.View
import android.widget.TextView

import com.zendaza.wutongguo.company.bean.CpResumeTagsBean
import com.zendaza.wutongguo.view.flowlayout.FlowLayout
import com.zendaza.wutongguo.view.flowlayout.TagAdapter

/**
 * 个人亮点标签：每个标签是一个 TextView，文字为标签名，左侧图标由 setShowImg 按图片ID设置。
 * An image id outside "101".."120" leaves the tag without an icon.
 */
class TagsFlowAdapter(private val activity: CpGenerateResumeImageActivity, datas: ArrayList<CpResumeTagsBean>) : TagAdapter<CpResumeTagsBean>(datas) {

    override fun getView(parent: FlowLayout?, position: Int, bean: CpResumeTagsBean?): View {
        val tv = TextView(activity)
        tv.text = bean?.name
        // A null bean gives an empty TextView without an icon.
        if (bean != null) {
            activity.setShowImg(tv, bean.id)
        }
        return tv
    }
}
