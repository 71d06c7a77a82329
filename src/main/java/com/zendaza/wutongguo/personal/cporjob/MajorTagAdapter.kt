/*
 * Renders each major name as a TextView tag inside JobDetailActivity's major flow layout.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.view.flowlayout.FlowLayout
import com.zendaza.wutongguo.view.flowlayout.TagAdapter
import com.zendaza.wutongguo.view.flowlayout.TagFlowLayout

class MajorTagAdapter(private val activity: JobDetailActivity,datas: MutableList<String>) : TagAdapter<String>(datas) {
    override fun getView(parent: FlowLayout, position: Int, bean: String): View {
        // The view is inflated against job_detail_major_tfl for layout params but not attached,
        // and the cast requires item_job_layout's root to be a TextView.
        val tv = LayoutInflater.from(activity).inflate(
            R.layout.item_job_layout, activity.findViewById<TagFlowLayout>(R.id.job_detail_major_tfl), false
        ) as TextView
        // Long tags are cut to 10 characters
        if (bean.length > 10) {
            // An 11-character tag becomes its first 10 characters plus "...", 13 in all; a tag of
            // exactly 10 characters is shown whole.
            tv.text = bean.substring(0, 10) + "..."
        } else {
            tv.text = bean
        }
        return tv
    }
}
