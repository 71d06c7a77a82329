package com.zendaza.wutongguo.personal.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.event.AirConferenceemoijEvent
import com.zendaza.wutongguo.personal.adapter.message.EmoijAdapter
import com.zendaza.wutongguo.personal.bean.EmoijBean

import org.greenrobot.eventbus.EventBus

/**
 * 表情页
 * One page of the emoji pager: a grid of the EmoijBean list passed as the "lists" argument. A
 * tapped emoji is posted as AirConferenceemoijEvent, which the chat, company-detail and
 * air-conference screens turn into a message or a barrage.
 */
class EmoijFragment : BaseFragment() {

    private var mList = ArrayList<EmoijBean>()
    private var mAdapter: EmoijAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_emoij, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    override fun initView() {
        if (arguments != null && arguments!!.containsKey("lists")) {
            mList = arguments!!.getSerializable("lists") as ArrayList<EmoijBean>
        }
        mAdapter = EmoijAdapter(requireContext(), mList)
        requireView().findViewById<GridView>(R.id.emoij_gv)!!.adapter = mAdapter
    }

    override fun viewListener() {
        requireView().findViewById<GridView>(R.id.emoij_gv)!!.setOnItemClickListener { _, _, position, _ ->
            EventBus.getDefault().post(AirConferenceemoijEvent(mList[position]))
        }
    }
}
