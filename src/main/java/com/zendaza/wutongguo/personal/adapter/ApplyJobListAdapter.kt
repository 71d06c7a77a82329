/*
 * Binds a list of ApplyJobBean entries to rows of a BaseAdapter, each row showing a job's name,
 * salary, up to four info tags, a company name with logo, a selection icon and a divider. getView
 * inflates item_apply_job_list_layout only when no recycled view is passed in, caches the child
 * views in a ProfessionHolder stored as the view's tag, and then rebinds every field from the bean
 * at that position. Each optional field is explicitly shown or hidden and each drawable explicitly
 * set or cleared, because a recycled view keeps whatever the previous row left on it. The
 * selection icon reflects each bean's isSelect at the time the row is bound.
 */
package com.zendaza.wutongguo.personal.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.personal.bean.ApplyJobBean
import com.zendaza.wutongguo.utils.GlideRoundTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class ApplyJobListAdapter(private val mContext: Context, private val mList: ArrayList<ApplyJobBean>, private val mType:Int)
    :BaseAdapter(){

    /**
     * Loaded once per adapter and reused as the right-hand drawable on the name text of every row
     * whose employType is not 1.
     */
    private var mDrawable: Drawable? = ContextCompat.getDrawable(mContext, R.mipmap.icon_shixi)

    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return mList[position]
    }

    /**
     * Ids are just positions, so the same id points to a different bean after the list is
     * reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ProfessionHolder
        val view: View
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params of the item layout are not
            // resolved against the list.
            view =
                LayoutInflater.from(mContext).inflate(R.layout.item_apply_job_list_layout, null)
            holder = ProfessionHolder()
            holder.item_apply_job_select_iv = view.findViewById<View>(R.id.item_apply_job_select_iv) as ImageView
            holder.item_apply_job_name_tv = view.findViewById<View>(R.id.item_apply_job_name_tv) as TextView
            holder.item_apply_job_salary_tv = view.findViewById<View>(R.id.item_apply_job_salary_tv) as TextView
            holder.item_apply_job_info1_tv = view.findViewById<View>(R.id.item_apply_job_info1_tv) as TextView
            holder.item_apply_job_info2_tv = view.findViewById<View>(R.id.item_apply_job_info2_tv) as TextView
            holder.item_apply_job_info3_tv = view.findViewById<View>(R.id.item_apply_job_info3_tv) as TextView
            holder.item_apply_job_info4_tv = view.findViewById<View>(R.id.item_apply_job_info4_tv) as TextView
            holder.item_apply_job_logo_iv = view.findViewById<View>(R.id.item_apply_job_logo_iv) as ImageView
            holder.item_apply_job_cp_name_tv = view.findViewById<View>(R.id.item_apply_job_cp_name_tv) as TextView
            holder.item_apply_job_line_tv = view.findViewById<View>(R.id.item_apply_job_line_tv) as TextView
            holder.item_apply_job_cp_ll = view.findViewById<View>(R.id.item_apply_job_cp_ll) as LinearLayout
            // Storing the holder as the tag lets the else branch skip every findViewById lookup on
            // recycled views.
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ProfessionHolder
        }

        holder.item_apply_job_name_tv!!.text = mList[position].name
        // Both branches set the drawables so a recycled row never keeps the icon of an earlier row
        // with a different employType.
        if (mList[position].employType==1) {
            holder.item_apply_job_name_tv!!.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
        } else {
            holder.item_apply_job_name_tv!!.setCompoundDrawablesWithIntrinsicBounds(null,null,mDrawable,null)
        }
        holder.item_apply_job_salary_tv!!.text = mList[position].salary
        if (!TextUtils.isEmpty(mList[position].needNumber)) {
            holder.item_apply_job_info1_tv!!.visibility = View.VISIBLE
            // A needNumber of "0" shows a fixed string instead of a count; any other non-empty
            // value gets a fixed suffix appended, so "3" shows as 3 followed by that suffix.
            if ("0"==mList[position].needNumber){
                holder.item_apply_job_info1_tv!!.text = "\u82e5\u5e72"
            }else {
                holder.item_apply_job_info1_tv!!.text = mList[position].needNumber+"\u4eba"
            }

        } else {
            holder.item_apply_job_info1_tv!!.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(mList[position].degreeName)) {
            holder.item_apply_job_info2_tv!!.visibility = View.VISIBLE
            holder.item_apply_job_info2_tv!!.text = mList[position].degreeName
        } else {
            holder.item_apply_job_info2_tv!!.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(mList[position].jobMajor)) {
            holder.item_apply_job_info3_tv!!.visibility = View.VISIBLE
            // Majors longer than four characters are cut to their first four plus "...", so a
            // six-character major shows four characters and the ellipsis.
            if (mList[position].jobMajor.length > 4) {
                holder.item_apply_job_info3_tv!!.text = mList[position].jobMajor.substring(0, 4)+"..."
            } else {
                holder.item_apply_job_info3_tv!!.text = mList[position].jobMajor
            }
        } else {
            holder.item_apply_job_info3_tv!!.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(mList[position].jobRegion)) {
            holder.item_apply_job_info4_tv!!.visibility = View.VISIBLE
            // The region is split on commas and rejoined; trailing empty pieces are dropped by
            // dropLastWhile and leading ones by the empty check in the loop, so ",a,b," becomes
            // "a,b", which the four-character limit below then shows unchanged.
            val str: Array<String> =
                mList[position].jobRegion.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            var job_address = ""
            for (addr in str) {
                if (job_address == "") {
                    job_address = addr
                } else {
                    job_address = job_address + "," + addr
                }
            }
            // The same four-character cut as the major applies, so "a,b,c" shows "a,b," followed
            // by "...".
            if (job_address.length > 4) {
                holder.item_apply_job_info4_tv!!.text = job_address.substring(0, 4) + "..."
            } else {
                holder.item_apply_job_info4_tv!!.text = job_address
            }
        } else {
            holder.item_apply_job_info4_tv!!.visibility = View.GONE
        }
        holder.item_apply_job_cp_name_tv!!.text = mList[position].title
        //公司logo
        if (!TextUtils.isEmpty(mList[position].logoUrl)) {
            // While loading and on failure the white placeholder is shown; the image is
            // center-cropped first and then passed to GlideRoundTransform with 8.
            Glide.with(mContext).load(mList[position].logoUrl)
                .placeholder(R.mipmap.icon_zhanwei_white)
                .error(R.mipmap.icon_zhanwei_white)
                .transform(CenterCrop(mContext), GlideRoundTransform(mContext, 8))
                .into(holder.item_apply_job_logo_iv)
        } else {
            // Without a URL the placeholder is set directly so the row does not keep the previous
            // row's logo.
            holder.item_apply_job_logo_iv!!.setImageResource(R.mipmap.icon_zhanwei_white)
        }
        // world takes priority over the china fields; the china icon is shown when any of china,
        // china2 or china3 is non-empty, and the drawable is cleared only when all four are empty.
        if (!TextUtils.isEmpty(mList[position].world)) {
            holder.item_apply_job_cp_name_tv!!.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(mContext,R.mipmap.icon_500_world_item),
                null
            )
        } else if (TextUtils.isEmpty(mList[position].china)&&TextUtils.isEmpty(mList[position].china2)&&TextUtils.isEmpty(mList[position].china3)) {
            holder.item_apply_job_cp_name_tv!!.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
        } else {
            holder.item_apply_job_cp_name_tv!!.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(mContext,R.mipmap.icon_500_china_item),
                null
            )
        }
        if (mList[position].isSelect) {
            holder.item_apply_job_select_iv!!.setImageResource(R.mipmap.icon_pa_selected)
        } else {
            holder.item_apply_job_select_iv!!.setImageResource(R.mipmap.icon_pa_unselected)
        }
        // Only the last row hides its divider line, so no line is drawn below the final item.
        if (position == mList.size - 1) {
            holder.item_apply_job_line_tv!!.visibility = View.GONE
        } else {
            holder.item_apply_job_line_tv!!.visibility = View.VISIBLE
        }
        return view
    }

    /**
     * Fields start as null and are filled once when a row is inflated; the casts above are
     * non-null casts, so a layout missing any of these ids throws during inflation rather than in
     * the !! calls.
     */
    inner class ProfessionHolder {
        var item_apply_job_select_iv: ImageView? = null
        var item_apply_job_name_tv: TextView? = null
        var item_apply_job_salary_tv: TextView? = null
        var item_apply_job_info1_tv: TextView? = null
        var item_apply_job_info2_tv: TextView? = null
        var item_apply_job_info3_tv: TextView? = null
        var item_apply_job_info4_tv: TextView? = null
        var item_apply_job_logo_iv: ImageView? = null
        var item_apply_job_cp_name_tv: TextView? = null
        var item_apply_job_line_tv: TextView? = null
        var item_apply_job_cp_ll: LinearLayout? = null
    }
}
