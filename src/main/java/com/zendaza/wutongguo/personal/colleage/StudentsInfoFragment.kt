/*
 * Shows the fair's student-source rows in a ListView; onViewCreated builds the adapter over mList
 * and binds it. setSchoolId stores the school id the host supplies.
 */
package com.zendaza.wutongguo.personal.colleage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.personal.adapter.StudentInfoFirstAdapter
import com.zendaza.wutongguo.personal.bean.StudentInfoFirstBean

/****
 * [类的介绍:双选会详情/校园招聘会 生源信息] <br></br>
 * The host passes the fair's school through setSchoolId once the fair details have loaded.
 */
class StudentsInfoFragment : BaseFragment() {
    private var mSchoolId = ""//学校ID
    private val mList = ArrayList<StudentInfoFirstBean>()//生源信息
    private var mAdapter: StudentInfoFirstAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_students_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first so the list has its adapter before any listeners are set up.
        initView()
        viewListener()
    }

    override fun initView() {
        mAdapter = StudentInfoFirstAdapter(activity, mList)
        // requireView() throws until onCreateView has returned a view, so initView must run from
        // onViewCreated or later, as it does here.
        requireView().findViewById<ListView>(R.id.students_info_lv).adapter = mAdapter
    }

    override fun viewListener() {}

    /**
     * 设置学校ID
     */
    fun setSchoolId(schoolId: String) {
        // Only assigns the field and touches no view, so the host can call it before or after
        // onViewCreated.
        mSchoolId = schoolId
    }
}
