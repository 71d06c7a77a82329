/*
 * Supplies tag chips for the course detail screen's tag flow layout, turning each string in the
 * list into a text view inflated from the item layout and labelled with that string.
 */
package com.zendaza.wutongguo.personal.cporjob

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.view.flowlayout.FlowLayout
import com.zendaza.wutongguo.view.flowlayout.TagAdapter
import com.zendaza.wutongguo.view.flowlayout.TagFlowLayout

import kotlin.jvm.internal.Ref

/**
 * Only the list held in the reference at construction time reaches the adapter; pointing the
 * reference at another list later does not change what is shown.
 */
class CpTagAdapter(selfActivity: CpDetailActivity, lists: Ref.ObjectRef<ArrayList<String>>) : TagAdapter<String>(lists.element) {
  private val activity: CpDetailActivity

  init {
    activity = selfActivity
  }

  override fun getView(parent: FlowLayout, position: Int, bean: String): View {
    // Passing the tag flow layout as parent with attachToRoot false lets the item's layout params
    // be built for it without attaching the view here.
    val tv = LayoutInflater.from(activity).inflate(R.layout.item_cp_layout,
      activity.findViewById<TagFlowLayout>(R.id.cp_detail_tags_tfl),
      false) as TextView
    tv.text = bean
    return tv
  }
}
