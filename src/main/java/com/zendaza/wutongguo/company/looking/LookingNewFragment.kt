/*
 * Shows a pull-to-refresh, paged list of CpLookForTalentBean results filtered by a keyword and by
 * region, major and education, each filter chosen in its own drop-down panel. Taps inside a panel
 * only edit in-memory picks (mPlaceSelectedList, mMajorSelectedList and the isSelect flags of
 * mXLList), and a confirm button turns them into the comma-joined mDcRegionID, mDcMajorID or
 * mDcDegreeID strings. requestData() then posts those strings with pageNum and pageSize through
 * requestParams(). Page 1 replies go to refresh(), which replaces the list, while later pages
 * reached by scrolling go to more(), which appends. buttonSelect() opens one panel or closes all
 * of them and recolours the three filter titles by whether their committed string is set.
 * initView() must run before viewListener() and before any request, because both read the lists
 * and adapters it builds.
 */
package com.zendaza.wutongguo.company.looking

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.company.CpMainActivity
import com.zendaza.wutongguo.company.adapter.CpCityAdapter
import com.zendaza.wutongguo.company.adapter.CpLookingForTalentAdapter
import com.zendaza.wutongguo.company.adapter.CpMajorFirstAdapter
import com.zendaza.wutongguo.company.adapter.CpMajorSecondAdapter
import com.zendaza.wutongguo.company.adapter.CpMajorThirdAdapter
import com.zendaza.wutongguo.company.adapter.CpProvinceAdapter
import com.zendaza.wutongguo.company.adapter.CpXLAdapter
import com.zendaza.wutongguo.company.bean.CpLookForTalentBean
import com.zendaza.wutongguo.company.bean.CpLookForTalentNewIndexBean
import com.zendaza.wutongguo.company.http.ApiRequest
import com.zendaza.wutongguo.company.http.OkHttpUtils
import com.zendaza.wutongguo.event.CpMainBottomEvent
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.fragment_looking_new.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Receives CpMainBottomEvent through EventBus from onCreate until onDestroy, so events can reach
 * it while it has no view. Item taps and button clicks are handled by lambdas installed in
 * viewListener() and by onClick.
 */
class LookingNewFragment : BaseFragment(), View.OnClickListener {

    /**
     * Province entries from DbManager. On each entry, isTabSelected marks the province whose
     * cities are shown, isSelect tells whether anything in that province is picked, and dataId
     * holds how many picks it contains.
     */
    private lateinit var mProvinceList: ArrayList<Dictionary>
    private lateinit var mCityList: ArrayList<Dictionary>
    /**
     * The province whose cities are currently listed. The same object is what gets added to
     * mPlaceSelectedList when the whole province is picked through item_cp_city_all_title_tv.
     */
    private lateinit var mProvinceAllDictionary: Dictionary
    /**
     * Second-level groups of the active first-level tab. After every change to the major picks,
     * each entry's dataId is overwritten with the number of picks that fall under that group.
     */
    private lateinit var mMajorSecondList: ArrayList<Dictionary>
    /**
     * Pending region picks: a mix of city entries and whole-province entries, where a
     * whole-province entry is the province object itself. A province is matched against a pick
     * either through the pick's parentID (one of its cities) or through its id (the province
     * itself). Only the confirm button copies these picks into mDcRegionID.
     */
    private lateinit var mPlaceSelectedList:ArrayList<Dictionary>
    private lateinit var mProvinceAdapter: CpProvinceAdapter
    private lateinit var mCityAdapter: CpCityAdapter
    private lateinit var mMajorFirstList: ArrayList<Dictionary>
    /**
     * Pending major picks from the last-level list. Each pick is either a specific entry or the
     * leading 全部 entry of a second-level group, whose id equals the group id. Every picked id must
     * have at least four digits, because the recount loops take substring(0, 2) and substring(0,
     * 4) of its decimal text.
     */
    private lateinit var mMajorSelectedList: ArrayList<Dictionary>
    private lateinit var mMajorFirstAdapter: CpMajorFirstAdapter
    private lateinit var mMajorSecondOneAdapter: CpMajorSecondAdapter
    /**
     * A second adapter over the same mMajorSecondList, shown as a list inside the sliding panel.
     * Both adapters share one backing list, so every change to that list notifies both of them.
     */
    private lateinit var mMajorSecondTwoAdapter: CpMajorFirstAdapter
    private lateinit var mMajorThirdList: ArrayList<Dictionary>
    private lateinit var mMajorThirdAdapter: CpMajorThirdAdapter
    /**
     * Education entries. The item handler treats index 0 as an entry that cannot be picked
     * together with any of the others.
     */
    private lateinit var mXLList: ArrayList<Dictionary>
    private lateinit var mXLAdapter: CpXLAdapter
    /**
     * The 1-based page sent as PageNo. requestData() chooses between refresh() and more() by
     * whether this is 1. Callers therefore set it to 1 before a new search, and the scroll
     * listener increments it before loading the next page.
     */
    var pageNum = 1

    var pageSize = 20

    //变量
    lateinit var mAdapter: CpLookingForTalentAdapter
    /**
     * Backing data for mAdapter. refresh() replaces its contents and more() appends to them.
     */
    private lateinit var mList: ArrayList<CpLookForTalentBean>

    /**
     * True from the moment a next-page load starts until more() runs or that load fails. While it
     * is true, the scroll listener cannot start a second load of the same page.
     */
    var isLoading: Boolean = false

    var isLoadingFailure: Boolean = false

    //是否可以上拉加载更多（即是否还有更多的数据可以供加载）
    private var isCanRequestMore = true

    //搜索关键字
    private var mKeyword=""
    //地区ID
    private var mDcRegionID=""
    //专业ID
    private var mDcMajorID=""
    //学历ID
    private var mDcDegreeID=""

    //地区可选择的最多数量
    private var mPlaceMaxNum=20
    //专业可选择的最多数量
    private var mMajorMaxNum=20


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events can arrive before the view
        // exists or after it is gone. hindAllPopup depends on buttonSelect(0) tolerating missing
        // views.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_looking_new, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView() builds every list and adapter that the listeners from viewListener() read, so
        // it has to come first.
        initView()
        viewListener()
    }

    override fun initView() {
        layout_null_data_tv.text="当前条件下暂无简历~"

        // The result adapter must exist before the requestData() call at the end of this method,
        // because the request's callbacks write into mList and mAdapter.
        setRecyclerView()

        //初始化地区选择
        mPlaceSelectedList=ArrayList()
        mProvinceList=ArrayList()
        // Requires a non-empty province table. Index 0 is read at once, both as the default tab
        // and as the province whose cities are listed first.
        mProvinceList.addAll(DbManager().getProvince())
        mProvinceList[0].isTabSelected=true
        mProvinceAdapter=CpProvinceAdapter(activity,mProvinceList)
        looking_new_place_province_lv.adapter=mProvinceAdapter

        mCityList=ArrayList()
        // The title above the city grid is the province name with the characters 省 and 市 removed
        // and 全部 appended. Tapping it toggles a pick of the whole province.
        mProvinceAllDictionary=mProvinceList[0]
        item_cp_city_all_title_tv.text="${mProvinceAllDictionary.value.replace("省","").replace("市","")}全部"
        mCityList.addAll(DbManager().getCity(mProvinceList[0].id))
        mCityAdapter=CpCityAdapter(activity,mCityList)
        looking_new_place_city_gv.adapter=mCityAdapter

        //初始化专业选择
        mMajorSelectedList=ArrayList()
        // Fixed first-level major groups. Each entry's id, parentID and dataId are passed to
        // getSecondProfession to load its second level. Each of those three values is also
        // compared with the two-digit prefix of every picked major id to decide whether the group
        // shows a mark.
        var mp1=Dictionary(18,"工学",0,0,0,false,true)
        var mp2=Dictionary(17,"理学",0,0,0,false,false)
        var mp3=Dictionary(12,"经济学/管理学",22,false)
        var mp4=Dictionary(11,"哲学/法学/教育学",13,14,0,false,false)
        var mp5=Dictionary(15,"文学/历史学/艺术学",16,23,0,false,false)
        var mp6=Dictionary(19,"农学",0,0,0,false,false)
        var mp7=Dictionary(20,"医学",0,0,0,false,false)
        mMajorFirstList=ArrayList()
        mMajorFirstList.add(mp1)
        mMajorFirstList.add(mp2)
        mMajorFirstList.add(mp3)
        mMajorFirstList.add(mp4)
        mMajorFirstList.add(mp5)
        mMajorFirstList.add(mp6)
        mMajorFirstList.add(mp7)
        mMajorFirstAdapter=CpMajorFirstAdapter(activity,mMajorFirstList)
        looking_new_major_first_lv.adapter=mMajorFirstAdapter

        mMajorSecondList= ArrayList()
        // The second level starts with the groups loaded for the first entry. Both reset paths
        // repeat this call with the same arguments.
        mMajorSecondList.addAll(DbManager().getSecondProfession(18,0,0))
        mMajorSecondOneAdapter=CpMajorSecondAdapter(activity,mMajorSecondList)
        looking_new_major_second_gv.adapter=mMajorSecondOneAdapter
        // The grid and the list both display mMajorSecondList.
        mMajorSecondTwoAdapter=CpMajorFirstAdapter(activity,mMajorSecondList)
        looking_new_major_third_lv.adapter=mMajorSecondTwoAdapter

        mMajorThirdList= ArrayList()
        // Fills the last level for the first second-level group, which requires
        // getSecondProfession to have returned at least one group.
        mMajorThirdList.addAll(DbManager().getThirdProfession(mMajorSecondList[0].id))
        mMajorThirdAdapter=CpMajorThirdAdapter(activity,mMajorThirdList)
        looking_new_major_fourth_lv.adapter=mMajorThirdAdapter

        //学历数据初始化
        mXLList= ArrayList()
        // Education entries are loaded in the order DbManager returns them from orderAllEducation.
        mXLList.addAll(DbManager().orderAllEducation)
        mXLAdapter=CpXLAdapter(requireActivity(),mXLList)
        looking_new_xl_detail_gv.adapter=mXLAdapter

        // Loads page 1 with an empty keyword and no filters.
        pageNum=1
        requestData()
    }


    override fun viewListener() {
        // The panel headers, the reset and confirm buttons, and the area outside each panel all
        // route to onClick. List and grid item taps are handled by the lambdas below.
        looking_new_place_ll.setOnClickListener(this)
        looking_new_major_ll.setOnClickListener(this)
        looking_new_xl_ll.setOnClickListener(this)
        item_cp_city_all_title_tv.setOnClickListener(this)
        looking_new_place_detail_other_ll.setOnClickListener(this)
        looking_new_place_detail_reset_tv.setOnClickListener(this)
        looking_new_place_detail_confirm_tv.setOnClickListener(this)
        // Switching the province tab recomputes every province's flags from mPlaceSelectedList. It
        // then lists the chosen province's cities, with their marks restored from the same list.
        looking_new_place_province_lv.setOnItemClickListener { parent, view, position, id ->
            var len = 0
            if (mProvinceList.size > 0) {
                // For each province, dataId becomes the number of picks that are either its cities
                // (parentID match) or the province itself (id match), and isSelect is whether that
                // count is above zero. For example, two picked cities give dataId 2. The same
                // recount follows every change to mPlaceSelectedList.
                for (i in 0 until mProvinceList.size) {
                    if (i == position) {
                        mProvinceList[i].isTabSelected = true
                    } else {
                        mProvinceList[i].isTabSelected = false
                    }
                    var provinceSelected = false
                    if (mPlaceSelectedList.size > 0) {
                        for (k in 0 until mPlaceSelectedList.size) {
                            if (mProvinceList[i].id == mPlaceSelectedList[k].parentID) {
                                len++
                                provinceSelected = true
                            } else if (mProvinceList[i].id == mPlaceSelectedList[k].id) {
                                len++
                                provinceSelected = true
                            }
                        }
                    }
                    mProvinceList[i].isSelect = provinceSelected
                    mProvinceList[i].dataId = len
                    len = 0
                }
            }
            mProvinceAdapter.notifyDataSetChanged()

            mCityList.clear()
            // From here on mProvinceAllDictionary names the shown province, which the city handler
            // and the title handler both use.
            mProvinceAllDictionary = mProvinceList[position]
            item_cp_city_all_title_tv.text =
                "${mProvinceAllDictionary.value.replace("省", "").replace("市", "")}全部"
            // The title is drawn as selected only while the province object itself is in
            // mPlaceSelectedList. Picks of its cities do not affect the title.
            var selected = false
            if (mPlaceSelectedList.size > 0) {
                for (k1 in 0 until mPlaceSelectedList.size) {
                    if (mPlaceSelectedList[k1].id == mProvinceAllDictionary.id) {
                        selected = true
                        break
                    }
                }
            }
            if (selected) {
                item_cp_city_all_title_tv.setBackgroundResource(R.drawable.shape_place_selected)
            } else {
                item_cp_city_all_title_tv.setBackgroundResource(R.drawable.shape_place_unselected)
            }
            mCityList.clear()
            // Cities are reloaded from DbManager on every tab switch. Each city's isSelect is then
            // rebuilt by matching its id against mPlaceSelectedList.
            mCityList.addAll(DbManager().getCity(mProvinceList[position].id))

            if (mCityList.size > 0) {
                for (i1 in 0 until mCityList.size) {
                    var citySelected = false
                    if (mPlaceSelectedList.size > 0) {
                        for (k2 in 0 until mPlaceSelectedList.size) {
                            if (mCityList[i1].id == mPlaceSelectedList[k2].id) {
                                citySelected = true
                                break
                            }
                        }
                    }
                    mCityList[i1].isSelect = citySelected
                }
            }
            mCityAdapter.notifyDataSetChanged()
        }
        // Toggles one city. Deselecting removes every pick with that city's id. Selecting first
        // drops the whole-province pick of the shown province, so a province and its cities are
        // never picked together, and then adds the city unless the cap is reached.
        looking_new_place_city_gv.setOnItemClickListener { parent, view, position, id ->
            if (mCityList[position].isSelect) {
                mCityList[position].isSelect = false
                val iterator = mPlaceSelectedList.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().id == mCityList[position].id) {
                        iterator.remove()
                    }
                }
            } else {
                var selected = false
                if (mPlaceSelectedList.size > 0) {
                    for (k1 in 0 until mPlaceSelectedList.size) {
                        if (mPlaceSelectedList[k1].id == mProvinceAllDictionary.id) {
                            selected = true
                            break
                        }
                    }
                }
                if (selected) {
                    item_cp_city_all_title_tv.setBackgroundResource(R.drawable.shape_place_unselected)
                    val iterator = mPlaceSelectedList.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().id == mProvinceAllDictionary.id) {
                            iterator.remove()
                        }
                    }
                }
                // The cap is checked after the province pick has been removed. With 20 picks that
                // include the shown province, choosing one of its cities therefore replaces the
                // province (19 + 1 = 20) instead of being refused. With 20 picks that do not
                // include the province, a toast is shown and the city is not added.
                if (mPlaceSelectedList.size >= mPlaceMaxNum) {
                    toast("地区最多选择${mPlaceMaxNum}项")
                } else {
                    mCityList[position].isSelect = true
                    mPlaceSelectedList.add(mCityList[position])
                }

            }
            mCityAdapter.notifyDataSetChanged()

            // The same per-province recount as on a tab switch, so the badges and counts follow
            // the new picks.
            var len = 0
            if (mProvinceList.size > 0) {
                for (i in 0 until mProvinceList.size) {
                    var provinceSelected = false
                    if (mPlaceSelectedList.size > 0) {
                        for (k in 0 until mPlaceSelectedList.size) {
                            if (mProvinceList[i].id == mPlaceSelectedList[k].parentID) {
                                len++
                                provinceSelected = true
                            } else if (mProvinceList[i].id == mPlaceSelectedList[k].id) {
                                len++
                                provinceSelected = true
                            }
                        }
                    }
                    mProvinceList[i].isSelect = provinceSelected
                    mProvinceList[i].dataId = len
                    len = 0
                }
            }
            mProvinceAdapter.notifyDataSetChanged()
        }

        looking_new_major_detail_reset_tv.setOnClickListener(this)
        looking_new_major_detail_confirm_tv.setOnClickListener(this)
        looking_new_major_detail_other_ll.setOnClickListener(this)
        looking_new_major_back_iv.setOnClickListener(this)
        // Switching the first-level tab recomputes each group's mark. It then loads that tab's
        // second level and gives each second-level entry a dataId equal to the number of picks
        // whose first four digits match the entry's id.
        looking_new_major_first_lv.setOnItemClickListener { parent, view, position, id ->
            if (mMajorFirstList.size > 0) {
                for (i in 0 until mMajorFirstList.size) {
                    var firstSelected = false
                    if (mMajorSelectedList.size > 0) {
                        for (j in 0 until mMajorSelectedList.size) {
                            // Example: a pick with id 123456 gives c = 12, which marks any group
                            // whose id, parentID or dataId equals 12. The break stops at the first
                            // matching pick.
                            var c = AppUtils.toInt(mMajorSelectedList[j].id.toString().substring(0, 2), 0)
                            if (mMajorFirstList[i].id == c || mMajorFirstList[i].parentID == c || mMajorFirstList[i].dataId == c) {
                                firstSelected = true
                                break
                            }

                        }
                    }
                    if (i == position) {
                        mMajorFirstList[i].isTabSelected = true
                    } else {
                        mMajorFirstList[i].isTabSelected = false
                    }
                    mMajorFirstList[i].isSelect = firstSelected
                }
            }
            mMajorFirstAdapter.notifyDataSetChanged()

            // Replaces the second level in place, so both adapters built on mMajorSecondList see
            // the new groups.
            mMajorSecondList.clear()
            mMajorSecondList.addAll(
                DbManager().getSecondProfession(
                    mMajorFirstList[position].id,
                    mMajorFirstList[position].parentID,
                    mMajorFirstList[position].dataId
                )
            )
            // dataId is reused here as a count. With picks 123401 and 123402, the entry with id
            // 1234 gets dataId 2 and isSelect true. q and secondSelected are reset before the next
            // entry.
            if (mMajorSecondList.size > 0) {
                var q = 0
                var secondSelected = false
                for (i in 0 until mMajorSecondList.size) {
                    if (mMajorSelectedList.size > 0) {
                        for (j in 0 until mMajorSelectedList.size) {
                            if (mMajorSecondList[i].id == AppUtils.toInt(
                                    mMajorSelectedList[j].id.toString().substring(0, 4),
                                    0
                                )
                            ) {
                                q++
                                secondSelected = true
                            }
                        }
                    }
                    mMajorSecondList[i].dataId = q
                    mMajorSecondList[i].isSelect = secondSelected
                    q = 0
                    secondSelected = false
                }
            }
                mMajorSecondOneAdapter.notifyDataSetChanged()
                mMajorSecondTwoAdapter.notifyDataSetChanged()
        }
        // Opening a second-level group slides in the panel that holds the group list and its last
        // level. It refreshes the first-level marks without moving the tab, marks the tapped group
        // as active, and rebuilds the last level for that group.
        looking_new_major_second_gv.setOnItemClickListener { parent, view, position, id ->
            looking_new_major_top_parent_ll.visibility=View.VISIBLE
            looking_new_major_top_parent_ll.animation= AnimationUtils.loadAnimation(activity,R.anim.ani_right_get_into)

            if (mMajorFirstList.size > 0) {
                for (i in 0 until mMajorFirstList.size) {
                    var firstSelected = false
                    if (mMajorSelectedList.size > 0) {
                        for (j in 0 until mMajorSelectedList.size) {
                            var c = AppUtils.toInt(mMajorSelectedList[j].id.toString().substring(0, 2), 0)
                            if (mMajorFirstList[i].id == c || mMajorFirstList[i].parentID == c || mMajorFirstList[i].dataId == c) {
                                firstSelected = true
                                break
                            }

                        }
                    }
                    // Each first-level tab flag keeps its value; only isSelect is recomputed here.
                    if (mMajorFirstList[i].isTabSelected) {
                        mMajorFirstList[i].isTabSelected = true
                    } else {
                        mMajorFirstList[i].isTabSelected = false
                    }
                    mMajorFirstList[i].isSelect = firstSelected
                }
            }
            mMajorFirstAdapter.notifyDataSetChanged()


            if (mMajorSecondList.size > 0) {
                var q = 0
                var secondSelected = false
                for (i in 0 until mMajorSecondList.size) {
                    if (mMajorSelectedList.size > 0) {
                        for (j in 0 until mMajorSelectedList.size) {
                            if (mMajorSecondList[i].id == AppUtils.toInt(
                                    mMajorSelectedList[j].id.toString().substring(0, 4),
                                    0
                                )
                            ) {
                                q++
                                secondSelected = true
                            }
                        }
                    }
                    // Only the tapped group is marked as the active tab, in both the grid and the
                    // list.
                    if (i == position) {
                        mMajorSecondList[i].isTabSelected = true
                    } else {
                        mMajorSecondList[i].isTabSelected = false
                    }
                    mMajorSecondList[i].dataId = q
                    mMajorSecondList[i].isSelect = secondSelected
                    q = 0
                    secondSelected = false
                }
            }
                mMajorSecondOneAdapter.notifyDataSetChanged()
                mMajorSecondTwoAdapter.notifyDataSetChanged()

                // The last level always starts with a 全部 entry whose id is the group's own id.
                // Picking it therefore stores the group id in mMajorSelectedList, and the
                // fourth-list handler treats position 0 specially. Marks are then restored by
                // exact id match.
                mMajorThirdList.clear()
                //添加全部项
                var e = Dictionary(mMajorSecondList[position].id, "全部", false)
                mMajorThirdList.add(e)
                mMajorThirdList.addAll(DbManager().getThirdProfession(mMajorSecondList[position].id))
                if (mMajorThirdList.size > 0) {
                    for (i in 0 until mMajorThirdList.size) {
                        var thirdSelected = false
                        if (mMajorSelectedList.size > 0) {
                            for (k2 in 0 until mMajorSelectedList.size) {
                                if (mMajorThirdList[i].id == mMajorSelectedList[k2].id) {
                                    thirdSelected = true
                                    break
                                }
                            }
                        }
                        mMajorThirdList[i].isSelect = thirdSelected
                    }
                }
                mMajorThirdAdapter.notifyDataSetChanged()
        }
        // Works like the grid handler above, for the list view over mMajorSecondList inside the
        // sliding panel. The panel is already visible here, so no animation is started.
        looking_new_major_third_lv.setOnItemClickListener { parent, view, position, id ->
            if (mMajorFirstList.size > 0) {
                for (i in 0 until mMajorFirstList.size) {
                    var firstSelected = false
                    if (mMajorSelectedList.size > 0) {
                        for (j in 0 until mMajorSelectedList.size) {
                            var c = AppUtils.toInt(mMajorSelectedList[j].id.toString().substring(0, 2), 0)
                            if (mMajorFirstList[i].id == c || mMajorFirstList[i].parentID == c || mMajorFirstList[i].dataId == c) {
                                firstSelected = true
                                break
                            }

                        }
                    }
                    if (mMajorFirstList[i].isTabSelected) {
                        mMajorFirstList[i].isTabSelected = true
                    } else {
                        mMajorFirstList[i].isTabSelected = false
                    }
                    mMajorFirstList[i].isSelect = firstSelected
                }
            }
            mMajorFirstAdapter.notifyDataSetChanged()

            if (mMajorSecondList.size > 0) {
                var q = 0
                var secondSelected = false
                for (i in 0 until mMajorSecondList.size) {
                    if (mMajorSelectedList.size > 0) {
                        for (j in 0 until mMajorSelectedList.size) {
                            if (mMajorSecondList[i].id == AppUtils.toInt(
                                    mMajorSelectedList[j].id.toString().substring(0, 4),
                                    0
                                )
                            ) {
                                q++
                                secondSelected = true
                            }
                        }
                    }
                    if (i == position) {
                        mMajorSecondList[i].isTabSelected = true
                    } else {
                        mMajorSecondList[i].isTabSelected = false
                    }
                    mMajorSecondList[i].dataId = q
                    mMajorSecondList[i].isSelect = secondSelected
                    q = 0
                    secondSelected = false
                }
            }
            mMajorSecondOneAdapter.notifyDataSetChanged()
                mMajorSecondTwoAdapter.notifyDataSetChanged()

                mMajorThirdList.clear()
                //添加全部项
                var e = Dictionary(mMajorSecondList[position].id, "全部", false)
                mMajorThirdList.add(e)
                mMajorThirdList.addAll(DbManager().getThirdProfession(mMajorSecondList[position].id))
                if (mMajorThirdList.size > 0) {
                    for (i in 0 until mMajorThirdList.size) {
                        var thirdSelected = false
                        if (mMajorSelectedList.size > 0) {
                            for (k2 in 0 until mMajorSelectedList.size) {
                                if (mMajorThirdList[i].id == mMajorSelectedList[k2].id) {
                                    thirdSelected = true
                                    break
                                }
                            }
                        }
                        mMajorThirdList[i].isSelect = thirdSelected
                    }
                }
                mMajorThirdAdapter.notifyDataSetChanged()
        }
        // Toggles a last-level pick and then recomputes the marks on all three levels. Position 0
        // is the group-wide 全部 entry. Picking it removes every pick under that group, and picking
        // a specific entry removes the group-wide pick, so a group is held either as a whole or as
        // single entries.
        looking_new_major_fourth_lv.setOnItemClickListener { parent, view, position, id ->
            if (position == 0) {
                // Deselecting the 全部 entry removes the pick whose id equals the entry's own
                // four-digit prefix, which is the group id itself.
                if (mMajorThirdList[position].isSelect) {
                    val iterator = mMajorSelectedList.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().id == AppUtils.toInt(mMajorThirdList[position].id.toString().substring(0, 4), 0)) {
                            iterator.remove()
                        }
                    }
                } else {
                    val iterator = mMajorSelectedList.iterator()
                    while (iterator.hasNext()) {
                        // Example: with 123401 and 123402 picked, choosing 全部 for group 1234
                        // removes both picks and then adds 1234, so the count goes from 2 to 1.
                        if (AppUtils.toInt(iterator.next().id.toString().substring(0, 4), 0) == mMajorThirdList[position].id) {
                            iterator.remove()
                        }
                    }
                    // The mMajorMaxNum cap is checked after the removals above. Replacing single
                    // entries with the group-wide pick can therefore succeed at the limit.
                    // Otherwise a toast is shown and nothing is added.
                    if (mMajorSelectedList.size >= mMajorMaxNum) {
                        toast("专业最多选择${mMajorMaxNum}项")
                    } else {
                        mMajorSelectedList.add(mMajorThirdList[position])
                    }
                }
            } else {
                if (mMajorThirdList[position].isSelect) {
                    val iterator = mMajorSelectedList.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().id == mMajorThirdList[position].id) {
                            iterator.remove()
                        }
                    }
                } else {
                    val iterator = mMajorSelectedList.iterator()
                    while (iterator.hasNext()) {
                        // Picking a specific entry such as 123401 first drops a group-wide pick of
                        // 1234, found through the entry's four-digit prefix.
                        if (iterator.next().id == AppUtils.toInt(mMajorThirdList[position].id.toString().substring(0, 4), 0)) {
                            iterator.remove()
                        }
                    }
                    if (mMajorSelectedList.size >= mMajorMaxNum) {
                        toast("专业最多选择${mMajorMaxNum}项")
                    } else {
                        mMajorSelectedList.add(mMajorThirdList[position])
                    }
                }
            }
            // Recomputes the first-level marks; the tab flags are not changed here.
            if (mMajorFirstList.size > 0) {
                for (i in 0 until mMajorFirstList.size) {
                    var firstSelected = false
                    if (mMajorSelectedList.size > 0) {
                        for (j in 0 until mMajorSelectedList.size) {
                            var c = AppUtils.toInt(mMajorSelectedList[j].id.toString().substring(0, 2), 0)
                            if (mMajorFirstList[i].id == c || mMajorFirstList[i].parentID == c || mMajorFirstList[i].dataId == c) {
                                firstSelected = true
                                break
                            }

                        }
                    }
                    mMajorFirstList[i].isSelect = firstSelected
                }
            }
            mMajorFirstAdapter.notifyDataSetChanged()

            if (mMajorSecondList.size > 0) {
                var q = 0
                var secondSelected = false
                for (i in 0 until mMajorSecondList.size) {
                    if (mMajorSelectedList.size > 0) {
                        for (j in 0 until mMajorSelectedList.size) {
                            if (mMajorSecondList[i].id == AppUtils.toInt(
                                    mMajorSelectedList[j].id.toString().substring(0, 4),
                                    0
                                )
                            ) {
                                q++
                                secondSelected = true
                            }
                        }
                    }
                    mMajorSecondList[i].dataId = q
                    mMajorSecondList[i].isSelect = secondSelected
                    q = 0
                    secondSelected = false
                }
            }
            mMajorSecondOneAdapter.notifyDataSetChanged()
                mMajorSecondTwoAdapter.notifyDataSetChanged()

                // Restores the last-level marks by exact id, so the 全部 entry shows as selected
                // only while the group id itself is a pick.
                if (mMajorThirdList.size > 0) {
                    for (i in 0 until mMajorThirdList.size) {
                        var thirdSelected = false
                        if (mMajorSelectedList.size > 0) {
                            for (k2 in 0 until mMajorSelectedList.size) {
                                if (mMajorThirdList[i].id == mMajorSelectedList[k2].id) {
                                    thirdSelected = true
                                    break
                                }
                            }
                        }
                        mMajorThirdList[i].isSelect = thirdSelected
                    }
                }
                mMajorThirdAdapter.notifyDataSetChanged()
        }

        looking_new_xl_detail_reset_tv.setOnClickListener(this)
        looking_new_xl_detail_confirm_tv.setOnClickListener(this)
        looking_new_xl_detail_other_ll.setOnClickListener(this)
        // Education picks. Index 0 cannot be combined with the others: choosing it clears every
        // other entry, and choosing any other entry clears it.
        looking_new_xl_detail_gv.setOnItemClickListener { parent, view, position, id ->
            if (position == 0) {
                // Tapping index 0 while it is selected only clears it. Tapping it while it is
                // clear selects it and, unlike every other tap, applies at once: mDcDegreeID is
                // emptied, the panels close and page 1 is requested.
                if (mXLList[0].isSelect) {
                    mXLList[0].isSelect = false
                } else {
                    mXLList[0].isSelect = true
                    mDcDegreeID = ""
                    buttonSelect(0)
                    pageNum = 1
                    requestData()
                }
                for (i in 1 until mXLList.size) {
                    mXLList[i].isSelect = false
                }
            } else {
                mXLList[0].isSelect = false
                mXLList[position].isSelect = !mXLList[position].isSelect
                // If exactly four of the other entries end up selected, the selection collapses
                // back to index 0 alone. For example, picking a fourth entry clears all four and
                // selects index 0.
                var len = 0
                for (i in 1 until mXLList.size) {
                    if (mXLList[i].isSelect) {
                        len++
                    }
                }
                if (len == 4) {
                    mXLList[0].isSelect = true
                    for (i in 1 until mXLList.size) {
                        mXLList[i].isSelect = false
                    }
                }
            }
            mXLAdapter.notifyDataSetChanged()
        }

        // Pull-to-refresh drops the keyword, both here and in the host activity through
        // clearSearchKeywords(). It also drops every filter and reloads page 1.
        looking_new_srl.setOnRefreshListener {
            // The spinner is stopped here and switched on again by requestData() for as long as
            // the request runs.
            looking_new_srl.isRefreshing=false
            (activity as CpMainActivity).clearSearchKeywords()
            mKeyword=""
            clearSearchParams()
            pageNum=1
            requestData()
        }

    }



    override fun onClick(v: View?) {
        when(v!!.id){
            // Each header toggles its own panel. If that panel is open, all panels close through
            // buttonSelect(0); otherwise buttonSelect(1), (2) or (3) opens it.
            R.id.looking_new_place_ll->{
                if (looking_new_place_detail_ll.visibility== View.VISIBLE){
                    buttonSelect(0)
                }else {
                    buttonSelect(1)
                }
            }
            // Resets the region panel to its initial state without sending a request. It leaves no
            // picks and zero counts, makes the first province the tab and shows that province's
            // cities. mDcRegionID is emptied too, so the next request of any kind carries an empty
            // DcRegionID.
            R.id.looking_new_place_detail_reset_tv->{
                mDcRegionID=""
                mPlaceSelectedList.clear()
                if (mProvinceList.size>0){
                    for (i in 0 until mProvinceList.size) {
                        mProvinceList[i].isSelect=false
                        mProvinceList[i].isTabSelected=i<=0
                        mProvinceList[i].dataId=0
                    }
                }
                mProvinceAdapter.notifyDataSetChanged()
                item_cp_city_all_title_tv.text="${mProvinceList[0].value.replace("省","").replace("市","")}全部"
                item_cp_city_all_title_tv.setBackgroundResource(R.drawable.shape_place_unselected)
                mCityList.clear()
                mCityList.addAll(DbManager().getCity(mProvinceList[0].id))
                if (mCityList.size>0){
                    for (i in 0 until mCityList.size) {
                        mCityList[i].isSelect=false
                    }
                }
                mCityAdapter.notifyDataSetChanged()
            }
            // Toggles the whole shown province. Selecting it first removes all picks of its cities
            // (parentID match) and then adds the province object unless the cap is reached.
            // Deselecting it removes the province pick.
            R.id.item_cp_city_all_title_tv->{
                var selected=false
                if (mPlaceSelectedList.size>0){
                    for (k in 0 until mPlaceSelectedList.size) {
                        if (mPlaceSelectedList[k].id==mProvinceAllDictionary.id){
                            selected=true
                            break
                        }
                    }
                }
                if (selected){
                    item_cp_city_all_title_tv.setBackgroundResource(R.drawable.shape_place_unselected)
                    val iterator = mPlaceSelectedList.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().id == mProvinceAllDictionary.id) {
                            iterator.remove()
                        }
                    }
                }else{
                    val iterator = mPlaceSelectedList.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().parentID == mProvinceAllDictionary.id) {
                            iterator.remove()
                        }
                    }
                    // Because the province's cities are removed first, picking the province at the
                    // limit succeeds whenever at least one of its cities was picked. For example,
                    // 20 picks including 3 of its cities become 17 + 1 = 18.
                    if (mPlaceSelectedList.size >= mPlaceMaxNum) {
                        toast("地区最多选择${mPlaceMaxNum}项")
                    }else{
                        item_cp_city_all_title_tv.setBackgroundResource(R.drawable.shape_place_selected)
                        mPlaceSelectedList.add(mProvinceAllDictionary)
                    }
                }
                // City marks and province counts are then rebuilt from mPlaceSelectedList, as in
                // the item handlers.
                if (mCityList.size>0){
                    for (i in 0 until mCityList.size) {
                        var citySelected=false
                        if (mPlaceSelectedList.size>0){
                            for (k2 in 0 until mPlaceSelectedList.size) {
                                if (mCityList[i].id==mPlaceSelectedList[k2].id){
                                    citySelected=true
                                    break
                                }
                            }
                        }
                        mCityList[i].isSelect=citySelected
                    }
                }
                mCityAdapter.notifyDataSetChanged()
                var len=0
                if (mProvinceList.size>0){
                    for (i in 0 until mProvinceList.size) {
                        var provinceSelected=false
                        if (mPlaceSelectedList.size>0){
                            for (k in 0 until mPlaceSelectedList.size) {
                                if (mProvinceList[i].id==mPlaceSelectedList[k].parentID){
                                    len++
                                    provinceSelected=true
                                }else if (mProvinceList[i].id==mPlaceSelectedList[k].id){
                                    len++
                                    provinceSelected=true
                                }
                            }
                        }
                        mProvinceList[i].isSelect=provinceSelected
                        mProvinceList[i].dataId=len
                        len=0
                    }
                }
                mProvinceAdapter.notifyDataSetChanged()
            }
            // Commits the region picks. The ids of entries whose isSelect is true are joined with
            // commas, so picks with ids 5 and 7 give "5,7" and no picks give an empty string. The
            // panels then close and page 1 is requested.
            R.id.looking_new_place_detail_confirm_tv->{
                mDcRegionID = ""
                if (mPlaceSelectedList.size > 0) {
                    for (i in 0 until mPlaceSelectedList.size) {
                        if (mPlaceSelectedList[i].isSelect) {
                            if (TextUtils.isEmpty(mDcRegionID)) {
                                mDcRegionID = "${mPlaceSelectedList[i].id}"
                            } else {
                                mDcRegionID = "$mDcRegionID,${mPlaceSelectedList[i].id}"
                            }
                        }
                    }
                }
                buttonSelect(0)
                pageNum=1
                requestData()
            }
            R.id.looking_new_major_ll->{
                if (looking_new_major_detail_ll.visibility== View.VISIBLE){
                    buttonSelect(0)
                }else {
                    buttonSelect(2)
                }
            }
            // Resets the major panel without sending a request. It clears the picks and
            // mDcMajorID, makes the first group the tab, and reloads the second level with the
            // same arguments initView() uses. The last-level list and the sliding panel keep their
            // current contents and visibility.
            R.id.looking_new_major_detail_reset_tv->{
                //重置
                mDcMajorID=""
                mMajorSelectedList.clear()
                if (mMajorFirstList.size > 0) {
                    for (i in 0 until mMajorFirstList.size) {
                        if(i==0){
                            mMajorFirstList[i].isTabSelected=true
                        }else{
                            mMajorFirstList[i].isTabSelected=false
                        }
                        mMajorFirstList[i].isSelect=false
                        mMajorFirstList[i].selectedNum=0
                    }
                }
                mMajorFirstAdapter.notifyDataSetChanged()
                mMajorSecondList.clear()
                mMajorSecondList.addAll(DbManager().getSecondProfession(18,0,0))
                if (mMajorSecondList.size>0){
                    for (i in 0 until mMajorSecondList.size) {
                        mMajorSecondList[i].isTabSelected=false
                        mMajorSecondList[i].isSelect=false
                        mMajorSecondList[i].selectedNum=0
                    }
                }
                mMajorSecondOneAdapter.notifyDataSetChanged()
                mMajorSecondTwoAdapter.notifyDataSetChanged()
            }
            // Commits the major picks the same way as the regions, joining the ids of picks whose
            // isSelect is true. For example, picks 1234 and 567801 give "1234,567801".
            R.id.looking_new_major_detail_confirm_tv->{
                //确定
                mDcMajorID=""
                if (mMajorSelectedList.size > 0) {
                    for (i in 0 until mMajorSelectedList.size) {
                        if (mMajorSelectedList[i].isSelect) {
                            if (TextUtils.isEmpty(mDcMajorID)) {
                                mDcMajorID = "${mMajorSelectedList[i].id}"
                            } else {
                                mDcMajorID = "$mDcMajorID,${mMajorSelectedList[i].id}"
                            }
                        }
                    }
                }
                buttonSelect(0)
                pageNum=1
                requestData()
            }
            R.id.looking_new_xl_ll->{
                if (looking_new_xl_detail_ll.visibility== View.VISIBLE){
                    buttonSelect(0)
                }else {
                    buttonSelect(3)
                }
            }
            // Closes the sliding group panel with the slide-out animation. Picks made inside it
            // are kept.
            R.id.looking_new_major_back_iv->{
                looking_new_major_top_parent_ll.visibility=View.GONE
                looking_new_major_top_parent_ll.animation= AnimationUtils.loadAnimation(activity,R.anim.ani_left_sign_out)
            }
            // Clears the education picks and mDcDegreeID without sending a request.
            R.id.looking_new_xl_detail_reset_tv->{
                //重置
                mDcDegreeID=""
                if (mXLList.size>0){
                    for (i in 0 until mXLList.size) {
                        mXLList[i].isSelect=false
                    }
                }
                mXLAdapter.notifyDataSetChanged()
            }
            // Joins the ids of the selected education entries with commas, then closes the panels
            // and requests page 1.
            R.id.looking_new_xl_detail_confirm_tv->{
                //确定
                mDcDegreeID=""
                if (mXLList.size > 0) {
                    for (i in 0 until mXLList.size) {
                        if (mXLList[i].isSelect) {
                            if (TextUtils.isEmpty(mDcDegreeID)) {
                                mDcDegreeID = "${mXLList[i].id}"
                            } else {
                                mDcDegreeID = "$mDcDegreeID,${mXLList[i].id}"
                            }
                        }
                    }
                }
                // If the only selected entry has id 0, the joined string is exactly "0", and it is
                // replaced by an empty string before the request.
                if (mDcDegreeID=="0"){
                    mDcDegreeID=""
                }
                buttonSelect(0)
                pageNum=1
                requestData()
            }
            // Tapping outside an open panel closes it and reloads page 1 with the committed filter
            // strings. Uncommitted picks stay in the lists but are not sent.
            R.id.looking_new_place_detail_other_ll,R.id.looking_new_major_detail_other_ll,R.id.looking_new_xl_detail_other_ll->{
                buttonSelect(0)
                pageNum=1
                requestData()
            }
        }
    }

    /**
     * 0 closes all panels; 1, 2 and 3 open the region, major or education panel and close the
     * other two. A title whose filter has a committed value is drawn green with the selected-arrow
     * icon, the title of the opened panel uses icon_search_selected, and the rest use the plain
     * colour and arrow. Case 0 passes false to setShowBottomTab, while cases 1 to 3 pass true.
     */
    fun buttonSelect(position:Int){
        when(position){
            0->{
                // Case 0 null-checks every view because hindAllPopup also reaches it, and EventBus
                // can deliver while no view exists. Within this class, cases 1 to 3 are reached
                // only from header taps and use the views directly.
                if (looking_new_place_detail_ll!=null){
                    looking_new_place_detail_ll.visibility=View.GONE
                }
                if (looking_new_major_detail_ll!=null){
                    looking_new_major_detail_ll.visibility=View.GONE
                }
                if (looking_new_xl_detail_ll!=null){
                    looking_new_xl_detail_ll.visibility=View.GONE
                }
                if (looking_new_place_tv!=null){
                    if (TextUtils.isEmpty(mDcRegionID)){
                        looking_new_place_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.live_place_province))
                        looking_new_place_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_unselect),null)
                    }else{
                        looking_new_place_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.green))
                        looking_new_place_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_bottom_selected),null)
                    }
                }
                if (looking_new_major_tv!=null){
                    if (TextUtils.isEmpty(mDcMajorID)){
                        looking_new_major_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.live_place_province))
                        looking_new_major_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_unselect),null)
                    }else{
                        looking_new_major_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.green))
                        looking_new_major_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_bottom_selected),null)
                    }
                }
                if (looking_new_xl_tv!=null){
                    if (TextUtils.isEmpty(mDcDegreeID)){
                        looking_new_xl_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.color333333))
                        looking_new_xl_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_unselect),null)
                    }else{
                        looking_new_xl_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.green))
                        looking_new_xl_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_bottom_selected),null)
                    }
                }
                //隐藏底部导航栏
                (activity as CpMainActivity).setShowBottomTab(false)
            }

            1->{
                looking_new_place_detail_ll.visibility=View.VISIBLE
                looking_new_major_detail_ll.visibility=View.GONE
                looking_new_xl_detail_ll.visibility=View.GONE
                looking_new_place_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.green))
                looking_new_place_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_selected),null)
                if (TextUtils.isEmpty(mDcMajorID)){
                    looking_new_major_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.color333333))
                    looking_new_major_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_unselect),null)
                }else{
                    looking_new_major_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.green))
                    looking_new_major_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_bottom_selected),null)
                }
                if (TextUtils.isEmpty(mDcDegreeID)){
                    looking_new_xl_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.color333333))
                    looking_new_xl_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_unselect),null)
                }else{
                    looking_new_xl_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.green))
                    looking_new_xl_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_bottom_selected),null)
                }
                //显示底部导航栏
                (activity as CpMainActivity).setShowBottomTab(true)
            }

            2->{
                looking_new_place_detail_ll.visibility=View.GONE
                looking_new_major_detail_ll.visibility=View.VISIBLE
                looking_new_xl_detail_ll.visibility=View.GONE
                if (TextUtils.isEmpty(mDcRegionID)){
                    looking_new_place_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.color333333))
                    looking_new_place_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_unselect),null)
                }else{
                    looking_new_place_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.green))
                    looking_new_place_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_bottom_selected),null)
                }
                looking_new_major_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.green))
                looking_new_major_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_selected),null)
                if (TextUtils.isEmpty(mDcDegreeID)){
                    looking_new_xl_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.color333333))
                    looking_new_xl_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_unselect),null)
                }else{
                    looking_new_xl_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.green))
                    looking_new_xl_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_bottom_selected),null)
                }
                //显示底部导航栏
                (activity as CpMainActivity).setShowBottomTab(true)
            }

            3->{
                looking_new_place_detail_ll.visibility=View.GONE
                looking_new_major_detail_ll.visibility=View.GONE
                looking_new_xl_detail_ll.visibility=View.VISIBLE
                if (TextUtils.isEmpty(mDcRegionID)){
                    looking_new_place_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.color333333))
                    looking_new_place_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_unselect),null)
                }else{
                    looking_new_place_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.green))
                    looking_new_place_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_bottom_selected),null)
                }
                if (TextUtils.isEmpty(mDcMajorID)){
                    looking_new_major_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.color333333))
                    looking_new_major_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_unselect),null)
                }else{
                    looking_new_major_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.green))
                    looking_new_major_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_bottom_selected),null)
                }
                looking_new_xl_tv.setTextColor(ContextCompat.getColor(requireActivity(),R.color.green))
                looking_new_xl_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(requireActivity(),R.mipmap.icon_search_selected),null)
                //显示底部导航栏
                (activity as CpMainActivity).setShowBottomTab(true)
            }
        }
    }

    /**
     * Sets up the result list, the refresh colours and the scroll-to-end paging.
     */
    private fun setRecyclerView() {
        looking_new_srl.setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.green), ContextCompat.getColor(requireActivity(), R.color.green9cfcd3))
        // setHasFixedSize(true) tells RecyclerView that adapter changes do not change the list's
        // own size, so it can skip a layout request for them.
        looking_new_rv.setHasFixedSize(true)
        val manager = WrapContentLinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        looking_new_rv.layoutManager = manager
        mList = ArrayList()
        mAdapter = CpLookingForTalentAdapter(activity,mList)
        looking_new_rv.adapter = mAdapter
        //滚动监听
        looking_new_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The next page is requested only when scrolling has stopped with the last item
            // visible, no load is running, and the adapter holds at least pageSize * pageNum
            // items. Example with pageSize 20: at pageNum 1, 20 items start page 2, while 15 items
            // mean the page came back short and nothing more is loaded.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 滑到底部时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && manager.findLastVisibleItemPosition() + 1 == mAdapter.itemCount
                    && !isLoading
                    && mAdapter.itemCount >= pageSize * pageNum
                ) {
                    // isLoading is set before the request so that later idle events cannot start
                    // the same page twice. pageNum is incremented before requestData() so both the
                    // request and its callback see the new page; onFailure rolls it back.
                    isLoading = true
                    isLoadingFailure = false
                    setFooter(recyclerView)
                    pageNum++
                    requestData()
                }
            }
        })
    }

    /**
     * 设置页脚
     */
    fun setFooter(recyclerView: RecyclerView) {
        // Inflated with the RecyclerView as parent but not attached, so the footer gets layout
        // params for that list. more() and onFailure hide it again.
        var inflate = LayoutInflater.from(activity).inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter.setFooterView(inflate)
    }

    /**
     * Handles page 1. It shows either the list or the empty view depending on whether any items
     * arrived, then replaces the contents of mList and notifies mAdapter.
     */
    private fun refresh(mCpDownCollList: ArrayList<CpLookForTalentBean>) {
        if (mCpDownCollList!=null && mCpDownCollList.size>0){
            if (looking_new_rv!=null){
                looking_new_rv.visibility=View.VISIBLE
                looking_new_null.visibility=View.GONE
            }
        }else{
            if (looking_new_rv!=null){
                looking_new_rv.visibility=View.GONE
                looking_new_null.visibility=View.VISIBLE
            }
        }
        var list = ArrayList<CpLookForTalentBean>()
        list.addAll(mCpDownCollList)

        if (mList!=null){
            if (mList.size>0){
                mList.clear()
            }
        }
        mList.addAll(list)
        mAdapter.notifyDataSetChanged()

        // A page shorter than pageSize, for example 12 items with pageSize 20, sets
        // isCanRequestMore to false.
        if (mCpDownCollList!=null && mCpDownCollList.size<pageSize){
            isCanRequestMore=false
        }
    }

    /**
     * 加载更多
     * @param mCpDownCollList
     */
    private fun more(mCpDownCollList: ArrayList<CpLookForTalentBean>) {
        // Handles pages after the first. It ends the loading state so the scroll listener may load
        // again, hides the footer, and appends the new items after the existing ones.
        isLoadingFailure=false
        isLoading=false
        if (mAdapter.getFooterView()!=null){
            mAdapter.setFooterViewHide()
        }

        //新数据
        mList.addAll(mCpDownCollList)
        mAdapter.notifyDataSetChanged()

        if (mCpDownCollList!=null && mCpDownCollList.size <pageSize){
            isCanRequestMore=false
        }
    }

    /**
     * Sends the current page and filters. The reply is routed by the value pageNum has when it
     * arrives: page 1 goes to refresh() and later pages go to more(). The spinner is shown during
     * the request and stopped in both callbacks, behind null checks, because the view may be gone
     * when the reply comes.
     */
    fun requestData() {
        if (looking_new_srl!=null){
            looking_new_srl.isRefreshing=true
        }
        ApiRequest.getLookForTalentNew(requestParams(),object: OkHttpUtils.ResultCallback<CpLookForTalentNewIndexBean>() {
            override fun onSuccess(response: CpLookForTalentNewIndexBean) {
                if (looking_new_srl!=null){
                    looking_new_srl.isRefreshing=false
                }
                if (pageNum==1){
                    var dtCvDownLog = response.dtCvDownLog
                    refresh(dtCvDownLog)
                }else{
                    var dtCvDownLog = response.dtCvDownLog
                    more(dtCvDownLog)
                }
            }

            override fun onFailure(msg: String) {
                if (looking_new_srl!=null){
                    looking_new_srl.isRefreshing=false
                }
                // A message of exactly "[]" is treated as an empty result, so on page 1 the
                // empty-state view is shown instead of a toast.
                if (msg=="[]"){
                    if (pageNum>1){
                        more(ArrayList())
                    }else{
                        refresh(ArrayList())
                    }
                }else{
                    // On any other failure of a next-page load, pageNum is stepped back and the
                    // footer hidden, so the next scroll to the end asks for the same page again.
                    // For example, a failed page 3 leaves pageNum at 2. The message is shown as a
                    // toast.
                    if (pageNum>1){
                        isLoading=false
                        pageNum--
                        if (mAdapter.getFooterView()!=null){
                            mAdapter.setFooterViewHide()
                        }
                    }
                    toast("${msg}")
                }
            }

        })
    }

    /**
     * Builds the JSON body, for example PageNo 1, PageCount 20, an empty Keyword, DcMajorID "",
     * DcDegreeID "" and DcRegionID "5,7". The three filter fields are the comma-joined strings set
     * by the confirm buttons and are empty when unset. On JSONException the body is an empty
     * string.
     */
    private fun requestParams():String {
        var json= JSONObject()
        try {
            json.put("PageNo",pageNum)
            json.put("PageCount",pageSize)
            json.put("Keyword",mKeyword)
            json.put("DcMajorID",mDcMajorID)
            json.put("DcDegreeID",mDcDegreeID)
            json.put("DcRegionID",mDcRegionID)
        }catch (e:JSONException){
            e.printStackTrace()
            return ""
        }
        return json.toString()
    }

    /**
     * @param keywords 搜索关键字
     */
    fun goSearch(keywords:String){
        // Starts a keyword search. Every filter is cleared and page 1 is requested, so earlier
        // region, major or education picks are not combined with the new keyword.
        mKeyword=keywords
        clearSearchParams()
        pageNum=1
        requestData()

        //搜索历史
        if (keywords.length>0){
            // The saved history puts the new keyword first, drops an older copy of it, and keeps
            // at most the next five entries, so at most six entries are stored, joined by commas.
            // Example: history a,b,c,d,e,f,g and keyword c give c,a,b,d,e,f. An empty keyword
            // leaves the history as it is.
            var historyArray= SharePreferenceManager.getInstance().cpSearchHistory
            var all= ArrayList<Any>()
            when(historyArray.size){
                0->{
                    all.add(keywords)
                }
                else->{
                    if (historyArray.size>0){
                        for (i in 0 until historyArray.size) {
                            if (keywords==historyArray[i]){
                                // Only the first equal entry is removed. The break also stops the
                                // index loop from running past the end of the now shorter list.
                                historyArray.removeAt(i)
                                break
                            }
                        }
                    }
                    all.add(keywords)
                    if (historyArray.size>0){
                        for (i in 0 until historyArray.size) {
                            if (i<5){
                                all.add(historyArray[i])
                            }
                        }
                    }
                }
            }
            var temp=""
            if (all.size>0){
                for (i in 0 until all.size) {
                    if (i==0){
                        temp= "${all[i]}"
                    }else{
                        temp="${temp},${all[i]}"
                    }
                }
            }
            SharePreferenceManager.getInstance().setCpSearchHistory(temp)
        }
    }

    /**
     * 清除搜索条件
     */
    private fun clearSearchParams(){
        // Returns all three filters, their picks and their panel states to the initial state,
        // doing the same work as the three reset buttons together. It then calls buttonSelect(0),
        // which closes the panels and recolours every title as unfiltered. mKeyword is left for
        // the caller to set.
        mDcRegionID=""
        mPlaceSelectedList.clear()
        if (mProvinceList.size>0){
            for (i in 0 until mProvinceList.size) {
                mProvinceList[i].isSelect=false
                // Only index 0 keeps the tab flag, matching the cities of the first province that
                // are reloaded below.
                mProvinceList[i].isTabSelected=i<=0
                mProvinceList[i].dataId=0
            }
        }
        mProvinceAdapter.notifyDataSetChanged()
        item_cp_city_all_title_tv.text="${mProvinceList[0].value.replace("省","").replace("市","")}全部"
        item_cp_city_all_title_tv.setBackgroundResource(R.drawable.shape_place_unselected)
        mCityList.clear()
        mCityList.addAll(DbManager().getCity(mProvinceList[0].id))
        if (mCityList.size>0){
            for (i in 0 until mCityList.size) {
                mCityList[i].isSelect=false
            }
        }
        mCityAdapter.notifyDataSetChanged()

        //专业清除
        mDcMajorID=""
        mMajorSelectedList.clear()
        if (mMajorFirstList.size > 0) {
            for (i in 0 until mMajorFirstList.size) {
                if(i==0){
                    mMajorFirstList[i].isTabSelected=true
                }else{
                    mMajorFirstList[i].isTabSelected=false
                }
                mMajorFirstList[i].isSelect=false
                mMajorFirstList[i].selectedNum=0
            }
        }
        mMajorFirstAdapter.notifyDataSetChanged()
        mMajorSecondList.clear()
        // The same default second level as in initView(), so the first-level tab set above and the
        // groups shown agree.
        mMajorSecondList.addAll(DbManager().getSecondProfession(18,0,0))
        if (mMajorSecondList.size>0){
            for (i in 0 until mMajorSecondList.size) {
                mMajorSecondList[i].isTabSelected=false
                mMajorSecondList[i].isSelect=false
                mMajorSecondList[i].selectedNum=0
            }
        }
        mMajorSecondOneAdapter.notifyDataSetChanged()
        mMajorSecondTwoAdapter.notifyDataSetChanged()

        //学历清除

        mDcDegreeID=""
        if (mXLList.size>0){
            for (i in 0 until mXLList.size) {
                mXLList[i].isSelect=false
            }
        }
        mXLAdapter.notifyDataSetChanged()
        buttonSelect(0)
    }

    /**
     * Delivered on the main thread because buttonSelect touches views. Any CpMainBottomEvent
     * closes the open filter panel and refreshes the title colours.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hindAllPopup(event:CpMainBottomEvent){
        buttonSelect(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate. The subscriber stays registered while the view
        // is recreated and is removed only when the fragment itself is destroyed.
        EventBus.getDefault().unregister(this)
    }

}
