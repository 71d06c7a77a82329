/*
 * Lists campus presentations page by page and filters them by school, major and date; it also lets
 * the user sign up for one, and can pass through an application step on the way. Three drop-down
 * panels are opened and closed through buttonSelect. A choice in any panel writes one of
 * mColleageId, mMajorId or mDateType, resets pageNum to 1 and calls requestData, whose reply goes
 * to refresh for page 1 or to more for later pages. Signing up starts at SeminarClick, which
 * records mPosition and asks whether the company was already applied to; the answer leads either
 * straight to submitBaoMing or into a job dialog, then requestCheckApplyForm, goPage, one apply
 * route and finally successJump. These steps share state through fields rather than arguments:
 * mJobCpBean, mJobSecondId, mApplicationFormIndexBean, mEmialApplyBean and mPaMainBean are written
 * by one callback and read by later ones. The fragment is registered on EventBus from onCreate to
 * onDestroy.
 */
package com.zendaza.wutongguo.personal.colleage

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseFragment
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.event.PaMainBottomEvent
import com.zendaza.wutongguo.event.UpdateTeachEvent
import com.zendaza.wutongguo.personal.PaMainActivity
import com.zendaza.wutongguo.personal.adapter.ColleageAdapter
import com.zendaza.wutongguo.personal.adapter.SelectItemAdapter
import com.zendaza.wutongguo.personal.adapter.TeachInAdapter
import com.zendaza.wutongguo.personal.bean.ApplyJobBean
import com.zendaza.wutongguo.personal.bean.CheckApplyFormBean
import com.zendaza.wutongguo.personal.bean.ColleageBean
import com.zendaza.wutongguo.personal.bean.EduExperienceBean
import com.zendaza.wutongguo.personal.bean.EmialApplyBean
import com.zendaza.wutongguo.personal.bean.JobCpBean
import com.zendaza.wutongguo.personal.bean.MyResumeInfoBean
import com.zendaza.wutongguo.personal.bean.PaMainBean
import com.zendaza.wutongguo.personal.bean.SuccessBean
import com.zendaza.wutongguo.personal.bean.TeachInBean
import com.zendaza.wutongguo.personal.bean.applyform.ApplicationFormIndexBean
import com.zendaza.wutongguo.personal.cporjob.JobDetailActivity
import com.zendaza.wutongguo.personal.cv.ApplicationFormActivity
import com.zendaza.wutongguo.personal.http.ApiRequest
import com.zendaza.wutongguo.personal.http.OkHttpUtils
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity
import com.zendaza.wutongguo.selectpage.LivePlaceProvinceAdapter
import com.zendaza.wutongguo.utils.AppUtils
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.HintDialogUtil
import com.zendaza.wutongguo.utils.SharePreferenceManager
import com.zendaza.wutongguo.view.MyLoadingDialog
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.fragment_teach_in.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class TeachInFragment : BaseFragment(), View.OnClickListener, ColleageAdapter.ColleageListener,
    TeachInAdapter.SeminarClickListener {
    /**
     * Adapter for the province column of the school panel, bound to mProvinceList; it redraws only
     * when notifyDataSetChanged is called after the list's isSelect flags change.
     */
    private lateinit var mPlaceProvinceAdapter: LivePlaceProvinceAdapter
    /**
     * Public lateinit job/company record, assigned in requestCheckApplyForm's success handler
     * before either branch runs; goPage, requestThirdApplyData, successJump and
     * requestMyResumeInfo read it, and any read before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mJobCpBean: JobCpBean
    /**
     * Groups of schools for the chosen province. Group 0 holds a single synthetic "all schools in
     * the province" entry, and every later group is one server group with its own synthetic "all
     * schools in the city" entry in front; colleageClick indexes this list as [group][school].
     */
    private lateinit var mColleageList: ArrayList<ArrayList<ColleageBean>>
    private lateinit var mColleageAdapter: ColleageAdapter
    /**
     * The major filter has three levels: a fixed first-level list built in initView, a
     * second-level list loaded from DbManager for the chosen first-level entry, and a third-level
     * list whose index 0 is the chosen second-level entry relabelled "全部", followed by its
     * children.
     */
    private lateinit var mMajorFirstList: ArrayList<Dictionary>
    private lateinit var mMajorFirstAdapter: SelectItemAdapter
    private lateinit var mMajorSecondList: ArrayList<Dictionary>
    private lateinit var mMajorSecondAdapter: SelectItemAdapter
    private lateinit var mMajorThirdList: ArrayList<Dictionary>
    private lateinit var mMajorThirdAdapter: SelectItemAdapter
    /**
     * Time options. Each entry's id, not its position, becomes DateType in the request.
     */
    private lateinit var mXJTimeList: ArrayList<Dictionary>
    private lateinit var mXJTimeAdapter: SelectItemAdapter
    /**
     * Public adapter over mList; setFooter attaches its footer view.
     */
    lateinit var mAdapter: TeachInAdapter
    /**
     * Index 0 is always the synthetic "全部" entry with id 999, and regions loaded from DbManager
     * follow it. Every builder of this list then reads index 1, so at least one real region must
     * be present.
     */
    private lateinit var mProvinceList: ArrayList<Dictionary>
    
    /**
     * The second- or third-level entry that currently sets mMajorId, or null when no major filter
     * is active. Its parentID is used to re-highlight the parent chip and first-level tab whenever
     * those lists are rebuilt.
     */
    private var mMajorDictionary: Dictionary? = null
    
    /**
     * Id of the second-level chip that was opened into the third-level grid; the switch link in
     * onClick uses it to keep that chip highlighted.
     */
    private var mSelectMajorSecondId = 0
    /**
     * Region sent as RegionID, but only when mColleageId is not 0. The initial 999 matches the id
     * of the "全部" province entry.
     */
    private var mRegionId = 999
    /**
     * Major filter sent as MajorId. A value of 0 means no major filter, and every deselect path
     * writes 0 here.
     */
    private var mMajorId = 0
    private var mSelectMajorFirstId = 0
    /**
     * Date filter sent as DateType. It is 0 for "不限" and otherwise the chosen time entry's id.
     */
    private var mDateType = 0
    /**
     * Sign of this value picks the request shape in requestParams: positive means a real school, 0
     * means no school filter, and negative means one of the synthetic "all schools" entries, whose
     * ids are negated region ids.
     */
    private var mColleageId = 0
    /**
     * One-based page sent as PageNo. requestData's callback reads it when the reply arrives to
     * choose between refresh and more, and a failed later page rolls it back by one.
     */
    var pageNum = 1
    /**
     * Never sent to the server. It is only compared with the size of each returned page to decide
     * whether more pages may exist.
     */
    var pageSize = 20
    var applyType = 0
    /**
     * Turns false when a returned page has fewer than pageSize rows.
     */
    private var isCanRequestMore = true
    /**
     * Both flags are public and reset to false by more; a failed later-page request also resets
     * isLoading.
     */
    var isLoadingFailure = false
    var isLoading = false
    /**
     * Rows shown by mAdapter. refresh replaces its contents and more appends to it; SeminarClick
     * and submitBaoMing index it through mPosition.
     */
    lateinit var mList: ArrayList<TeachInBean>

    lateinit var mMyLoadingDialog: MyLoadingDialog

    /**
     * Recomputed in requestMyResumeInfo as a count of filled resume sections, so it always ends in
     * the range 0 to 6.
     */
    private var completedNum = 0
    /**
     * Starts false. When true, successJump opens the company chat screen instead of continuing to
     * the resume check.
     */
    private var mCurrentIsChat = false
    /**
     * The next three beans are filled by requestApplyForm, emailApply and requestPaInfo
     * respectively. successJump checks the first and third with isInitialized, while
     * requestEmailApplyProcParams and requestMyResumeInfo read them without that check.
     */
    private lateinit var mApplicationFormIndexBean: ApplicationFormIndexBean
    private lateinit var mEmialApplyBean: EmialApplyBean
    private lateinit var mPaMainBean: PaMainBean

    // 是否是报名了
    var mIsBaoMing = true
    var applyUrl = ""
    var applyEmail = ""
    var applyWay = ""
    var applyQr = ""
    /**
     * Job id sent as JobSecondID or JobID by the check, apply, email, form, copy and third-party
     * requests; it starts as an empty string.
     */
    var mJobSecondId = ""
    var mJobName = ""
    var mCpName = ""

    /**
     * The loading dialog is created here so that every request method can show it. EventBus
     * registration here is paired with the unregister in onDestroy, so both subscriber methods
     * stay active for the whole fragment lifetime.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mMyLoadingDialog = MyLoadingDialog(activity)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The synthetic view accessors used by initView and viewListener resolve against this
        // inflated view, which is why both run from onViewCreated and not earlier.
        return inflater.inflate(R.layout.fragment_teach_in, container, false);
    }

    /**
     * initView must run before viewListener, because the item listeners read the lists and
     * adapters that initView creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewListener()
    }

    /**
     * Sets up every panel and then loads page 1. The region and school lists start empty and are
     * filled asynchronously by requestColleageRegion. The major panel opens either on the
     * first-level list or, when the profile's dcMajorID has at least 4 characters, directly on the
     * third-level grid of the second-level entry matching its first four characters. The time list
     * is fixed, and setRecyclerView runs before the first requestData.
     */
    override fun initView() {
        layout_null_data_tv.text = "当前条件下暂无宣讲会~"
        layout_null_button_tv.text = "清空筛选条件"
        layout_null_button_tv.visibility = View.VISIBLE

        // 地区
        mProvinceList = ArrayList()
        mPlaceProvinceAdapter = LivePlaceProvinceAdapter(requireActivity(), mProvinceList)
        teach_in_colleage_place_lv.adapter = mPlaceProvinceAdapter

        mColleageList = ArrayList()
        mColleageAdapter = ColleageAdapter(requireActivity(), mColleageList, this)
        teach_in_colleage_other_place_lv.adapter = mColleageAdapter

        // Asynchronous call. It fills mProvinceList, marks index 1 as selected and loads that
        // province's school groups, but it does not change the presentation filter.
        requestColleageRegion()

        // 专业
        mMajorFirstList = ArrayList()
        mMajorSecondList = ArrayList()
        mMajorThirdList = ArrayList()
        mMajorFirstAdapter = SelectItemAdapter(requireActivity(), mMajorFirstList, 2)
        mMajorSecondAdapter = SelectItemAdapter(requireActivity(), mMajorSecondList, 3)
        mMajorThirdAdapter = SelectItemAdapter(requireActivity(), mMajorThirdList, 3)
        teach_in_major_first_lv.adapter = mMajorFirstAdapter
        teach_in_major_second_gv.adapter = mMajorSecondAdapter
        teach_in_major_third_gv.adapter = mMajorThirdAdapter

        // 设置专业搜索
        mMajorFirstList.clear()
        // Fixed first-level entries. Only the first one starts selected, and its id is also used
        // below and in onClick to load the default second-level list.
        mMajorFirstList.add(Dictionary(18, "工学", true))
        mMajorFirstList.add(Dictionary(17, "理学", false))
        mMajorFirstList.add(Dictionary(12, "经济学/管理学", 22, false))
        mMajorFirstList.add(Dictionary(11, "哲学/法学/教育学", 13, 14, false))
        mMajorFirstList.add(Dictionary(15, "文学/历史学/艺术学", 16, 23, false))
        mMajorFirstList.add(Dictionary(19, "农学", false))
        mMajorFirstList.add(Dictionary(20, "医学", false))
        mMajorFirstAdapter.notifyDataSetChanged()
        mSelectMajorFirstId = mMajorFirstList[0].id
        // Example: a dcMajorID of "123456" gives the prefix "1234". AppUtils.toInt turns that into
        // 1234, with 0 as its fallback argument, and 1234 is then looked up with
        // getSecondProfessionById.
        if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().paMain.dcMajorID) && SharePreferenceManager.getInstance().paMain.dcMajorID.length >= 4) {
            teach_in_major_first_ll.visibility = View.GONE
            teach_in_major_second_ll.visibility = View.VISIBLE
            val dbManager = DbManager()
            val firstId = SharePreferenceManager.getInstance().paMain.dcMajorID.substring(0, 4)
            val data: java.util.ArrayList<Dictionary> =
                dbManager.getSecondProfessionById(AppUtils.toInt(firstId, 0))
            // The title text is taken from data[0] before its value is overwritten with "全部"
            // below. Reversing these two steps would make the title read "全部".
            if (data != null && data.size > 0) {
                teach_in_major_second_tv.text = data.get(0).value

                mMajorThirdList.clear()
                // The looked-up entry itself becomes row 0 of the third-level grid, so choosing
                // that row filters by the whole second-level category.
                mMajorThirdList.add(data.get(0))
                mMajorThirdList[0].value = "全部"
                val dbManager1 = DbManager()
                val data3: java.util.ArrayList<Dictionary> =
                    dbManager1.getThirdProfessionTopItem(data.get(0).id)
                mMajorThirdList.addAll(data3)
                mMajorThirdAdapter.notifyDataSetChanged()
            }
        } else {
            teach_in_major_first_ll.visibility = View.VISIBLE
            teach_in_major_second_ll.visibility = View.GONE

            mMajorSecondList.clear()
            val dbManager = DbManager()
            // Without a usable profile major, the second-level grid starts with the children of id
            // 18, the first-level entry marked selected above.
            mMajorSecondList.addAll(dbManager.getSecondProfession(18, 0, 0))
            mMajorSecondAdapter.notifyDataSetChanged()
        }

        // 时间
        mXJTimeList = ArrayList()
        // Ids do not follow list position: "大后天" at position 4 carries id 8, and "本周" to "下个月"
        // carry 4 to 7. For example, tapping position 4 sends DateType 8.
        mXJTimeList.add(Dictionary(0, "不限", true))
        mXJTimeList.add(Dictionary(1, "今天", false))
        mXJTimeList.add(Dictionary(2, "明天", false))
        mXJTimeList.add(Dictionary(3, "后天", false))
        mXJTimeList.add(Dictionary(8, "大后天", false))
        mXJTimeList.add(Dictionary(4, "本周", false))
        mXJTimeList.add(Dictionary(5, "下周", false))
        mXJTimeList.add(Dictionary(6, "本月", false))
        mXJTimeList.add(Dictionary(7, "下个月", false))
        mXJTimeAdapter = SelectItemAdapter(activity, mXJTimeList, 1)
        teach_in_time_lv.adapter = mXJTimeAdapter

        // setRecyclerView creates mList and mAdapter, which refresh writes to, so it must run
        // before the first requestData.
        setRecyclerView()
        // The first page is requested with all filters at their initial values: no school, no
        // major and DateType 0.
        pageNum = 1
        requestData()
    }

    /**
     * Header buttons, the three "other" areas and the empty-state button all go to onClick; list
     * rows get the lambdas below.
     */
    override fun viewListener() {
        teach_in_workplace_ll.setOnClickListener(this)
        teach_in_major_ll.setOnClickListener(this)
        teach_in_time_ll.setOnClickListener(this)
        teach_inplace_other_ll.setOnClickListener(this)
        teach_in_major_other_ll.setOnClickListener(this)
        teach_in_time_other_ll.setOnClickListener(this)
        teach_in_major_first_switch_tv.setOnClickListener(this)
        layout_null_button_tv.setOnClickListener(this)
        // 地区
        teach_in_colleage_place_lv.setOnItemClickListener { parent, view, position, id ->
            var n = 0
            val r = mProvinceList.size
            if (r > 0) {
                // A do-while runs its body before testing the condition, so each loop of this form
                // in the class sits behind a size > 0 guard to keep an empty list from being
                // indexed at 0.
                do {
                    if (n == position) {
                        if (n == 0) {
                            mRegionId = 999
                            mColleageId = 0
                            teach_in_workplace_tv.text = "宣讲高校"
                            buttonSelect(0)
                            pageNum = 1
                            requestData()
                        } else {
                            mProvinceList[n].isSelect = true
                            getColleageList(mProvinceList[n].id, mProvinceList[n].abbr)
                        }
                    } else {
                        mProvinceList[n].isSelect = false
                    }
                } while (++n < r)
            }
            mPlaceProvinceAdapter.notifyDataSetChanged()
        }

        // 时间
        teach_in_time_lv.setOnItemClickListener { parent, view, position, id ->
            var i = 0
            var j = mXJTimeList.size
            if (j > 0) {
                do {
                    mXJTimeList[i].isSelect = position == i
                } while (++i < j)
            }
            mXJTimeAdapter.notifyDataSetChanged()
            if (position == 0) {
                mDateType = 0
                teach_in_time_tv.text = "时间"
            } else {
                mDateType = mXJTimeList[position].id
                teach_in_time_tv.text = mXJTimeList[position].value
            }
            buttonSelect(0)
            pageNum = 1
            requestData()
        }

        // 设置专业搜索
        teach_in_major_first_lv.setOnItemClickListener { parent, view, position, id ->
            var i = 0
            var j = mMajorFirstList.size
            if (j > 0) {
                do {
                    mMajorFirstList[i].isSelect = position == i
                } while (++i < j)
            }
            mMajorFirstAdapter.notifyDataSetChanged()
            mMajorSecondList.clear()
            val dbManager = DbManager()
            mMajorSecondList.addAll(
                dbManager.getSecondProfessionTopItem(
                    mMajorFirstList[position].id,
                    mMajorFirstList[position].parentID,
                    mMajorFirstList[position].dataId.toInt(),
                )
            )
            i = 0
            j = mMajorSecondList.size
            if (j > 0) {
                do {
                    mMajorSecondList[i].isSelect =
                        mMajorId == mMajorSecondList[i].id || mMajorDictionary != null && mMajorDictionary!!.parentID == mMajorSecondList[i].id
                } while (++i < j)
            }
            mMajorSecondAdapter.notifyDataSetChanged()
        }
        // The branch depends on the profile's four-character major prefix. A chip whose id differs
        // from that prefix, or any chip when the profile has no usable prefix, toggles the filter
        // directly: a second tap on a selected chip clears it, and any other tap sets mMajorId to
        // the chip id. Example: with the prefix 1234, tapping chip 1235 filters at once, while
        // tapping chip 1234 opens the third-level grid below.
        teach_in_major_second_gv.setOnItemClickListener { parent, view, position, id ->
            if (TextUtils.isEmpty(SharePreferenceManager.getInstance().paMain.dcMajorID) || SharePreferenceManager.getInstance().paMain.dcMajorID.length < 4 || AppUtils.toInt(
                    SharePreferenceManager.getInstance().paMain.dcMajorID.substring(0, 4),
                    0
                ) != mMajorSecondList[position].id
            ) {
                // Deselecting clears every major field and resets the header to the "专业"
                // placeholder, so buttonSelect(0) styles the header as unselected.
                if (mMajorSecondList[position].isSelect) {
                    mMajorSecondList[position].isSelect = false
                    mMajorSecondAdapter.notifyDataSetChanged()
                    mMajorId = 0
                    mMajorDictionary = null
                    mSelectMajorFirstId = 0
                    mSelectMajorSecondId = 0
                    teach_in_major_tv.text = "专业"
                } else {
                    var i = 0
                    var j = mMajorSecondList.size
                    if (j > 0) {
                        do {
                            mMajorSecondList[i].isSelect = position == i
                        } while (++i < j)
                    }
                    mMajorSecondAdapter.notifyDataSetChanged()
                    mMajorId = mMajorSecondList[position].id
                    mMajorDictionary = mMajorSecondList[position]
                    teach_in_major_tv.text = mMajorSecondList[position].value
                }
                // The header text is updated before buttonSelect(0), because buttonSelect decides
                // the header style from that text.
                buttonSelect(0)
                pageNum = 1
                requestData()
            } else {
                // Opening the third-level grid does not change mMajorId and does not reload the
                // list. The user must still choose a third-level row.
                mSelectMajorSecondId = mMajorSecondList[position].id
                var i = 0
                var j = mMajorSecondList.size
                if (j > 0) {
                    do {
                        mMajorSecondList[i].isSelect = position == i
                    } while (++i < j)
                }
                mMajorSecondAdapter.notifyDataSetChanged()

                teach_in_major_first_ll.visibility = View.GONE
                teach_in_major_second_ll.visibility = View.VISIBLE
                // The title is set before row 0 of the third-level list is relabelled. The
                // relabelled object is the same instance held in mMajorSecondList, so its label in
                // the second-level grid changes to "全部" as well.
                teach_in_major_second_tv.text = mMajorSecondList[position].value

                mMajorThirdList.clear()
                mMajorThirdList.add(mMajorSecondList[position])
                mMajorThirdList[0].value = "全部"
                val dbManager = DbManager()
                mMajorThirdList.addAll(dbManager.getThirdProfessionTopItem(mMajorSecondList[position].id))
                // Only a row whose id equals mMajorId is highlighted. Row 0 carries the
                // second-level id, so it lights up when the whole category is the active filter.
                i = 0
                j = mMajorThirdList.size
                if (j > 0) {
                    do {
                        mMajorThirdList[i].isSelect = mMajorId == mMajorThirdList[i].id
                    } while (++i < j)
                }
                mMajorThirdAdapter.notifyDataSetChanged()
            }
        }

        // 第三行
        teach_in_major_third_gv.setOnItemClickListener { parent, view, position, id ->
            if (mMajorThirdList[position].isSelect) {
                mMajorThirdList[position].isSelect = false
                mMajorThirdAdapter.notifyDataSetChanged()
                mMajorId = 0
                mMajorDictionary = null
                mSelectMajorFirstId = 0
                mSelectMajorSecondId = 0
                teach_in_major_tv.text = "专业"
            } else {
                var i = 0
                var j = mMajorThirdList.size
                if (j > 0) {
                    do {
                        mMajorThirdList[i].isSelect = position == i
                    } while (++i < j)
                }
                mMajorThirdAdapter.notifyDataSetChanged()
                mMajorId = mMajorThirdList[position].id
                mMajorDictionary = mMajorThirdList[position]
                teach_in_major_tv.text = mMajorThirdList[position].value
            }
            buttonSelect(0)
            pageNum = 1
            requestData()
        }

        // The spinner is hidden here, and requestData turns it on again straight away.
        // Pull-to-refresh drops every filter rather than reloading with the current ones.
        teach_in_srl.setOnRefreshListener {
            teach_in_srl.isRefreshing = false
            clearSearchParams()
            pageNum = 1
            requestData()
        }
    }

    /**
     * A null view throws at the !! operator.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            // Returns to the first-level pane with its first entry selected and reloads that
            // entry's children. The chip opened earlier, or the parent of the active major, is
            // highlighted again.
            R.id.teach_in_major_first_switch_tv -> {
                teach_in_major_first_ll.visibility = View.VISIBLE
                teach_in_major_second_ll.visibility = View.GONE

                var j = mMajorFirstList.size
                if (j > 0) {
                    var i = 0
                    do {
                        mMajorFirstList[i].isSelect = i == 0
                    } while (++i < j)
                }
                mMajorFirstAdapter.notifyDataSetChanged()

                mMajorSecondList.clear()
                val dbManager = DbManager()
                mMajorSecondList.addAll(dbManager.getSecondProfessionTopItem(18, 0, 0))
                var i = 0
                j = mMajorSecondList.size
                if (j > 0) {
                    do {
                        mMajorSecondList[i].isSelect =
                            mSelectMajorSecondId == mMajorSecondList[i].id || mMajorDictionary != null && mMajorDictionary!!.parentID == mMajorSecondList[i].id
                    } while (++i < j)
                }
                mMajorSecondAdapter.notifyDataSetChanged()
            }

            // Same effect as pull-to-refresh: every filter is cleared and page 1 is reloaded.
            R.id.layout_null_button_tv -> {
                clearSearchParams()
                pageNum = 1
                requestData()
            }

            // Each header acts as a toggle. If its own panel is open, every panel closes;
            // otherwise its panel opens and the other two close.
            R.id.teach_in_workplace_ll -> {
                if (teach_in_colleage_parent_ll.visibility == View.VISIBLE) {
                    buttonSelect(0)
                } else {
                    buttonSelect(1)
                }
            }

            R.id.teach_in_major_ll -> {
                if (teach_in_major_parent_ll.visibility == View.VISIBLE) {
                    buttonSelect(0)
                } else {
                    buttonSelect(2)
                }
            }

            R.id.teach_in_time_ll -> {
                if (teach_in_time_parent_ll.visibility == View.VISIBLE) {
                    buttonSelect(0)
                } else {
                    buttonSelect(3)
                }
            }

            // Tapping the area outside a panel closes every panel without changing any filter.
            R.id.teach_inplace_other_ll, R.id.teach_in_major_other_ll, R.id.teach_in_time_other_ll -> {
                buttonSelect(0)
            }
        }
    }

    /**
     * Type 0 closes every panel; types 1, 2 and 3 open the school, major or time panel and close
     * the other two. A closed header is drawn green with the "bottom selected" icon when its text
     * differs from its placeholder ("宣讲高校", "专业" or "时间"), and grey otherwise. Filter state is
     * therefore read from header text, so callers must set that text before calling this. The host
     * must be a PaMainActivity, or the cast throws ClassCastException.
     */
    fun buttonSelect(type: Int) {
        when (type) {
            0 -> {
                teach_in_workplace_tv.setHintTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.live_place_province
                    )
                )
                if (TextUtils.isEmpty(teach_in_workplace_tv.text.toString().trim()) || "宣讲高校" == teach_in_workplace_tv.text.toString()
                        .trim()
                ) {
                    teach_in_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_search_unselect),
                        null
                    )
                    teach_in_workplace_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.live_place_province
                        )
                    )
                } else {
                    teach_in_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.mipmap.icon_search_bottom_selected
                        ), null
                    )
                    teach_in_workplace_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green
                        )
                    )
                }
                teach_in_major_tv.setHintTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.live_place_province
                    )
                )
                if (TextUtils.isEmpty(teach_in_major_tv.text.toString().trim()) || "专业" == teach_in_major_tv.text.toString()
                        .trim()
                ) {
                    teach_in_major_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_search_unselect),
                        null
                    )
                    teach_in_major_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.live_place_province
                        )
                    )
                } else {
                    teach_in_major_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.mipmap.icon_search_bottom_selected
                        ), null
                    )
                    teach_in_major_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green
                        )
                    )
                }
                teach_in_time_tv.setHintTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.live_place_province
                    )
                )
                if (TextUtils.isEmpty(teach_in_time_tv.text.toString().trim()) || "时间" == teach_in_time_tv.text.toString()
                        .trim()
                ) {
                    teach_in_time_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_search_unselect),
                        null
                    )
                    teach_in_time_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.live_place_province
                        )
                    )
                } else {
                    teach_in_time_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.mipmap.icon_search_bottom_selected
                        ), null
                    )
                    teach_in_time_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green
                        )
                    )
                }

                // Closing the panels passes false to setShowBottomTab, while every open case below
                // passes true.
                teach_in_colleage_parent_ll.visibility = View.GONE
                teach_in_major_parent_ll.visibility = View.GONE
                teach_in_time_parent_ll.visibility = View.GONE
                val mainBottomTabActivity = requireActivity() as PaMainActivity
                mainBottomTabActivity.setShowBottomTab(false)
            }

            // The opened header is always painted green with the "selected" icon, whatever its
            // current text is; the other two headers follow the placeholder rule.
            1 -> {
                teach_in_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_search_selected),
                    null
                )
                teach_in_workplace_tv.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.green
                    )
                )
                teach_in_workplace_tv.setHintTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.green
                    )
                )

                if (TextUtils.isEmpty(teach_in_major_tv.text.toString().trim()) || "专业" == teach_in_major_tv.text.toString()
                        .trim()
                ) {
                    teach_in_major_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_search_unselect),
                        null
                    )
                    teach_in_major_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.live_place_province
                        )
                    )
                } else {
                    teach_in_major_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.mipmap.icon_search_bottom_selected
                        ), null
                    )
                    teach_in_major_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green
                        )
                    )
                }
                if (TextUtils.isEmpty(teach_in_time_tv.text.toString().trim()) || "时间" == teach_in_time_tv.text.toString()
                        .trim()
                ) {
                    teach_in_time_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_search_unselect),
                        null
                    )
                    teach_in_time_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.live_place_province
                        )
                    )
                } else {
                    teach_in_time_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.mipmap.icon_search_bottom_selected
                        ), null
                    )
                    teach_in_time_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green
                        )
                    )
                }

                teach_in_colleage_parent_ll.visibility = View.VISIBLE
                teach_in_major_parent_ll.visibility = View.GONE
                teach_in_time_parent_ll.visibility = View.GONE
                val mainBottomTabActivity = requireActivity() as PaMainActivity
                mainBottomTabActivity.setShowBottomTab(true)
            }

            // Besides restyling, this case recomputes the first-level tab markers and may reset
            // the major pane to the profile's category.
            2 -> {
                if (TextUtils.isEmpty(teach_in_workplace_tv.text.toString().trim()) || "宣讲高校" == teach_in_workplace_tv.text.toString()
                        .trim()
                ) {
                    teach_in_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_search_unselect),
                        null
                    )
                    teach_in_workplace_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.live_place_province
                        )
                    )
                } else {
                    teach_in_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.mipmap.icon_search_bottom_selected
                        ), null
                    )
                    teach_in_workplace_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green
                        )
                    )
                }

                teach_in_major_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_search_selected),
                    null
                )
                teach_in_major_tv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.green))
                teach_in_major_tv.setHintTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.green
                    )
                )

                if (TextUtils.isEmpty(teach_in_time_tv.text.toString().trim()) || "时间" == teach_in_time_tv.text.toString()
                        .trim()
                ) {
                    teach_in_time_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_search_unselect),
                        null
                    )
                    teach_in_time_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.live_place_province
                        )
                    )
                } else {
                    teach_in_time_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.mipmap.icon_search_bottom_selected
                        ), null
                    )
                    teach_in_time_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green
                        )
                    )
                }
                teach_in_colleage_parent_ll.visibility = View.GONE
                teach_in_major_parent_ll.visibility = View.VISIBLE
                teach_in_time_parent_ll.visibility = View.GONE
                val mainBottomTabActivity = requireActivity() as PaMainActivity
                mainBottomTabActivity.setShowBottomTab(true)

                // Each first-level entry gets isTabSelected when it is an ancestor of
                // mMajorDictionary. A parentID with at least four digits is first looked up with
                // getSecondProfessionById, and that entry's parentID is compared instead. Example:
                // parentID 1234 triggers the lookup, while parentID 18 is compared directly
                // against each entry's id, parentID and dataId. With no active major, every tab is
                // cleared.
                var j = mMajorFirstList.size
                if (j > 0) {
                    var i = 0
                    do {
                        if (mMajorDictionary != null) {
                            if (mMajorDictionary!!.parentID.toString().length >= 4) {
                                val dbManager = DbManager()
                                val data = dbManager.getSecondProfessionById(mMajorDictionary!!.parentID)
                                if (data != null && data.size > 0) {
                                    mMajorFirstList[i].isTabSelected =
                                        data[0].parentID == mMajorFirstList[i].id || data[0].parentID == mMajorFirstList[i].parentID || data[0].parentID == mMajorFirstList[i].dataId.toInt()
                                } else {
                                    mMajorFirstList[i].isTabSelected = false
                                }
                            } else {
                                mMajorFirstList[i].isTabSelected =
                                    mMajorDictionary!!.parentID == mMajorFirstList[i].id || mMajorDictionary!!.parentID == mMajorFirstList[i].parentID || mMajorDictionary!!.parentID == mMajorFirstList[i].dataId.toInt()
                            }
                        } else {
                            mMajorFirstList[i].isTabSelected = false
                        }
                    } while (++i < j)
                }
                mMajorFirstAdapter.notifyDataSetChanged()

                // Applies only while no major filter is set. Each opening of the major panel then
                // shows the third-level grid for the profile's category again, the same way
                // initView builds it.
                if (SharePreferenceManager.getInstance()
                        .paMain != null && !TextUtils.isEmpty(SharePreferenceManager.getInstance().paMain.dcMajorID) && SharePreferenceManager.getInstance().paMain.dcMajorID.length >= 4 && mMajorId == 0
                ) {
                    teach_in_major_first_ll.visibility = View.GONE
                    teach_in_major_second_ll.visibility = View.VISIBLE
                    val dbManager = DbManager()
                    val firstId =
                        SharePreferenceManager.getInstance().paMain.dcMajorID.substring(0, 4)
                    val data: java.util.ArrayList<Dictionary> =
                        dbManager.getSecondProfessionById(AppUtils.toInt(firstId, 0))
                    if (data != null && data.size > 0) {
                        // 字典表的专业分类  用于返显
                        teach_in_major_second_tv.text = data.get(0).value

                        // The entry is relabelled "全部" only after the title above has taken its
                        // original value.
                        mMajorThirdList.clear()
                        mMajorThirdList.add(data.get(0))
                        mMajorThirdList[0].value = "全部"
                        val dbManager1 = DbManager()
                        val data3: java.util.ArrayList<Dictionary> =
                            dbManager1.getThirdProfessionTopItem(data.get(0).id)
                        mMajorThirdList.addAll(data3)
                        mMajorThirdAdapter.notifyDataSetChanged()
                    }
                }
            }

            3 -> {
                if (TextUtils.isEmpty(teach_in_workplace_tv.text.toString().trim()) || "宣讲高校" == teach_in_workplace_tv.text.toString()
                        .trim()
                ) {
                    teach_in_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_search_unselect),
                        null
                    )
                    teach_in_workplace_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.live_place_province
                        )
                    )
                } else {
                    teach_in_workplace_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.mipmap.icon_search_bottom_selected
                        ), null
                    )
                    teach_in_workplace_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green
                        )
                    )
                }

                if (TextUtils.isEmpty(teach_in_major_tv.text.toString().trim()) || "专业" == teach_in_major_tv.text.toString()
                        .trim()
                ) {
                    teach_in_major_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_search_unselect),
                        null
                    )
                    teach_in_major_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.live_place_province
                        )
                    )
                } else {
                    teach_in_major_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.mipmap.icon_search_bottom_selected
                        ), null
                    )
                    teach_in_major_tv.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green
                        )
                    )
                }

                teach_in_time_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_search_selected),
                    null
                )
                teach_in_time_tv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.green))
                teach_in_time_tv.setHintTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.green
                    )
                )

                teach_in_colleage_parent_ll.visibility = View.GONE
                teach_in_major_parent_ll.visibility = View.GONE
                teach_in_time_parent_ll.visibility = View.VISIBLE
                val mainBottomTabActivity = requireActivity() as PaMainActivity
                mainBottomTabActivity.setShowBottomTab(true)
            }
        }
    }

    // 宣讲高校
    override fun colleageClick(position1: Int, position2: Int) {
        var i = 0
        var e = mColleageList.size
        if (e > 0) {
            do {
                var schoolIndex = 0
                var schoolCount = mColleageList[i].size
                if (schoolCount > 0) {
                    do {
                        if (i == position1 && schoolIndex == position2) {
                            mColleageList[i][schoolIndex].isSelect = true
                            mRegionId = mColleageList[i][schoolIndex].dcRegionID
                            mColleageId = mColleageList[i][schoolIndex].id
                            teach_in_workplace_tv.text = mColleageList[i][schoolIndex].name
                            buttonSelect(0)
                            pageNum = 1
                            requestData()
                        } else {
                            mColleageList[i][schoolIndex].isSelect = false
                        }
                    } while (++schoolIndex < schoolCount)
                }
            } while (++i < e)
        }

        mColleageAdapter.notifyDataSetChanged()
    }

    /**
     * Rebuilds mColleageList from the server's city groups. Group 0 is a single "<abbr>全部高校" entry
     * whose id is the negated province id. Each server group then gets an entry in front named
     * after its first school's description with "市" removed, whose id is the negated dcRegionID of
     * that school. Example: a group whose first school's description is "某某市" gains "某某全部高校". Each
     * group needs at least one school, since its first element supplies these values.
     */
    private fun getColleageList(id: Int, abbr: String) {
        ApiRequest.GetCampusSchoolList(
            colleageParams(id),
            object : OkHttpUtils.ResultCallback<ArrayList<ArrayList<ColleageBean>>>() {
                override fun onSuccess(response: ArrayList<ArrayList<ColleageBean>>) {
                    mColleageList.clear()
                    val colleageBean = ColleageBean(-id, "$abbr" + "全部高校", id, "", false)
                    val data1 = ArrayList<ColleageBean>()
                    data1.add(colleageBean)
                    mColleageList.add(data1)

                    // 每个城市分组前插入“全部高校”项
                    val data2 = ArrayList<ColleageBean>()
                    val e = response.size
                    if (e > 0) {
                        var i = 0
                        do {
                            // data2 is a scratch list reused for every group. It is cleared first;
                            // only after it holds the synthetic entry and the group's schools is
                            // the group itself cleared and refilled from it.
                            data2.clear()
                            data2.add(
                                ColleageBean(
                                    -response[i][0].dcRegionID,
                                    "${
                                        response[i][0].description.replace(
                                            "市",
                                            ""
                                        )
                                    }" + "全部高校",
                                    response[i][0].dcRegionID,
                                    response[i][0].description,
                                    false
                                )
                            )
                            data2.addAll(response[i])
                            response[i].clear()
                            response[i].addAll(data2)
                        } while (++i < e)
                    }

                    mColleageList.addAll(response)

                    // The earlier choice is re-highlighted by id. A synthetic entry keeps its
                    // highlight because its negative id is exactly what colleageClick stored in
                    // mColleageId.
                    var groupIndex = 0
                    var groupCount = mColleageList.size
                    if (groupCount > 0) {
                        do {
                            var schoolIndex = 0
                            var schoolCount = mColleageList[groupIndex].size
                            if (schoolCount > 0) {
                                do {
                                    mColleageList[groupIndex][schoolIndex].isSelect =
                                        mColleageId == mColleageList[groupIndex][schoolIndex].id
                                } while (++schoolIndex < schoolCount)
                            }
                        } while (++groupIndex < groupCount)
                    }

                    mColleageAdapter.notifyDataSetChanged()
                }

                // A failure message of "[]" is treated as an empty result: the school column is
                // emptied and no toast is shown.
                override fun onFailure(msg: String) {
                    if (msg == "[]") {
                        mColleageList.clear()
                        mColleageAdapter.notifyDataSetChanged()
                    } else {
                        toast(msg)
                    }
                }
            })
    }

    /**
     * Sends the province id as DcRegionID. Like every params builder in this class, it returns an
     * empty string if JSONObject throws JSONException.
     */
    private fun colleageParams(parentId: Int): String {
        val json = JSONObject()
        return try {
            json.put("DcRegionID", parentId)
            json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * mList and mAdapter are created here, so refresh and more can only run after this. The scroll
     * listener receives both the layout manager and this fragment.
     */
    private fun setRecyclerView() {
        teach_in_srl.setColorSchemeColors(
            ContextCompat.getColor(requireActivity(), R.color.green),
            ContextCompat.getColor(
                requireActivity(),
                R.color.green9cfcd3
            )
        )
        teach_in_rv.setHasFixedSize(true)
        val linearLayoutManager =
            WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        teach_in_rv.layoutManager = linearLayoutManager
        mList = ArrayList()
        mAdapter = TeachInAdapter(activity, mList, this)
        teach_in_rv.adapter = mAdapter
        teach_in_rv.addOnScrollListener(TeachInScrollListener(linearLayoutManager, this))
    }

    /**
     * The footer is inflated with the RecyclerView as its layout parent but is not attached;
     * attaching it is left to the adapter's setFooterView.
     */
    fun setFooter(recyclerView: RecyclerView?) {
        val footer: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_footer_load, recyclerView, false)
        mAdapter.setFooterView(footer)
    }

    /**
     * Shows either the list or the empty-state view, depending on whether the new page has rows.
     * The rows are copied into a temporary list before mList is cleared, so they survive even when
     * the argument is mList itself. Example: 20 rows keep isCanRequestMore unchanged, while 7 rows
     * set it to false.
     */
    private fun refresh(mContentList: ArrayList<TeachInBean>) {
        if (mContentList != null && mContentList.size > 0) {
            teach_in_rv.visibility = View.VISIBLE
            teach_in_null_data.visibility = View.GONE
        } else {
            teach_in_rv.visibility = View.GONE
            teach_in_null_data.visibility = View.VISIBLE
        }

        val list: ArrayList<TeachInBean> = ArrayList()
        list.addAll(mContentList)
        if (mList != null && mList.size > 0) {
            mList.clear()
        }

        mList.addAll(list)

        mAdapter.notifyDataSetChanged()
        // A fresh first page always starts at the top, even when the new list has the same length
        // as the old one.
        teach_in_rv.scrollToPosition(0)
        if (mContentList != null) if (mContentList.size < pageSize) {
            isCanRequestMore = false
        }
    }

    /**
     * Appends a later page and clears both loading flags. A page shorter than pageSize marks the
     * end of the list.
     */
    private fun more(mContentList: ArrayList<TeachInBean>) {
        isLoadingFailure = false
        isLoading = false
        mList.addAll(mContentList)

        mAdapter.notifyDataSetChanged()
        if (mContentList != null) {
            if (mContentList.size < pageSize) {
                isCanRequestMore = false
            }
        }
    }

    /**
     * The spinner turns on for every request. When the reply arrives, pageNum is read again, so a
     * filter change made in between routes the reply to refresh.
     */
    fun requestData() {
        teach_in_srl.isRefreshing = true

        ApiRequest.GetCpPreachList(
            requestParams(),
            object : OkHttpUtils.ResultCallback<ArrayList<TeachInBean>>() {
                override fun onSuccess(response: ArrayList<TeachInBean>) {
                    teach_in_srl.isRefreshing = false
                    if (pageNum == 1) {
                        refresh(response)
                    } else {
                        more(response)
                    }
                }

                override fun onFailure(msg: String) {
                    teach_in_srl.isRefreshing = false

                    // A failure message of "[]" means an empty page: page 1 then shows the empty
                    // state, and a later page simply appends nothing.
                    if (msg == "[]") {
                        if (pageNum == 1) refresh(ArrayList()) else more(ArrayList())
                    } else {
                        // Any other failure on a later page rolls pageNum back and clears
                        // isLoading, so the next scroll asks for the same page again; a failed
                        // page 1 keeps the rows already shown.
                        if (pageNum > 1) {
                            isLoading = false
                            pageNum--
                        }
                        toast(msg)
                    }
                }
            })
    }

    /**
     * Builds the list query. The school fields depend on the sign of mColleageId: a school id of
     * 57 with region 3201 sends RegionID 3201 and SchoolID 57; 0 sends both as empty strings;
     * -3201 sends RegionID 3201 with an empty SchoolID. Type is always 2, and pageSize is not
     * sent.
     */
    private fun requestParams(): String {
        val json = JSONObject()

        return try {
            json.put("Type", 2)
            json.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            if (mColleageId > 0) {
                json.put("RegionID", mRegionId)
                json.put("SchoolID", mColleageId)
            } else if (mColleageId == 0) {
                json.put("RegionID", "")
                json.put("SchoolID", "")
            } else {
                json.put("RegionID", mRegionId)
                json.put("SchoolID", "")
            }
            json.put("MajorId", mMajorId)
            json.put("DateType", mDateType)
            json.put("PageNo", pageNum)
            json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    // 点击报名
    var mPosition = 0
    /**
     * The row's cpSecondID is checked first, and that check decides whether a job choice is needed
     * before signing up.
     */
    override fun SeminarClick(position: Int) {
        mPosition = position
        checkJobHasApplyed(mList[mPosition].cpSecondID)
    }

    // 验证该职位是否报名过
    private fun checkJobHasApplyed(cpSecondID: String) {
        mMyLoadingDialog.show()

        ApiRequest.CheckJobHasApplyed(
            requestJobGasApplyedParams(cpSecondID),
            object : OkHttpUtils.ResultCallback<String>() {
                override fun onSuccess(response: String) {
                    mMyLoadingDialog.dismiss()
                    if ("1" == response) {
                        // 报名过，直接报名宣讲会
                        submitBaoMing()
                    } else {
                        requestJobListData(cpSecondID)
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    if (msg != "[]") {
                        toast(msg)
                    }
                }
            })
    }

    /**
     * Sends the given id under the key CpMainID.
     */
    private fun requestJobGasApplyedParams(cpSecondID: String): String {
        val json = JSONObject()
        return try {
            json.put("CpMainID", cpSecondID)
            json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    // 请求该企业下处在招聘中的职位列表
    private fun requestJobListData(cpSecondID: String) {
        mMyLoadingDialog.show()

        ApiRequest.GetJobListData(
            requestJobListParams(cpSecondID),
            object : OkHttpUtils.ResultCallback<ArrayList<ApplyJobBean>>() {
                override fun onSuccess(response: ArrayList<ApplyJobBean>) {
                    mMyLoadingDialog.dismiss()
                    if (response.size > 0) {
                        HintDialogUtil.showApplyJobDialog(
                            activity,
                            "报名宣讲会",
                            "立即网申",
                            response,
                            JobListDialogListener(this@TeachInFragment,response)
                        )
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    if (msg.contains("无可申请职位")) {
                        // 没有职位了，就报名
                        submitBaoMing()
                    } else {
                        if (msg != "[]") {
                            toast(msg)
                        }
                    }
                }
            })
    }

    /**
     * Same body as the builder for checkJobHasApplyed: the id is sent as CpMainID.
     */
    private fun requestJobListParams(cpSecondID: String): String {
        val json = JSONObject()
        return try {
            json.put("CpMainID", cpSecondID)
            json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    // 点击报名
    fun submitBaoMing() {
        mMyLoadingDialog.show()
        val attentionId = mList[mPosition].id

        ApiRequest.InsertPaAttention(
            requestParams(attentionId),
            object : OkHttpUtils.ResultCallback<String>() {
                override fun onSuccess(response: String) {
                    Handler().postDelayed({
                        mMyLoadingDialog.dismiss()

                        if ("1" == response) {
                            HintDialogUtil.showCommonDialog(context,"" ,"报名成功，请准时到场参加","","添加提醒日程",AddReminderDialogListener(this@TeachInFragment) )
                        }
                    }, 500)
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    toast(msg)
                }
            })
    }

    /**
     * Overload of requestParams chosen by its String argument. It carries the user id,
     * AttentionType 4 and the row id.
     */
    private fun requestParams(attentionId: String): String {
        val json = JSONObject()
        return try {
            json.put("PaMainID", SharePreferenceManager.getInstance().paMain.paMain.id)
            json.put("AttentionType", 4)
            json.put("AttentionID", attentionId)
            json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    // 获取高校地区
    private fun requestColleageRegion() {
        ApiRequest.requestColleageRegion(
            "",
            object : OkHttpUtils.ResultCallback<ArrayList<EduExperienceBean>>() {
                override fun onSuccess(response: ArrayList<EduExperienceBean>) {
                    if (response.size > 0) {
                        val collegePlaceId: Int
                        // Example: a schoolRegionID of 320100 becomes the string "320100", whose
                        // first two characters "32" give collegePlaceId 32. Values with fewer than
                        // two digits, or not above 0, give 0.
                        if (response[0].schoolRegionID > 0 && response[0].schoolRegionID.toString().length >= 2) {
                            val schoolId = response[0].schoolRegionID.toString()
                            collegePlaceId = AppUtils.toInt(schoolId.substring(0, 2), 0)
                        } else {
                            collegePlaceId = 0
                        }

                        val graduatedPlaceId: Int
                        if (SharePreferenceManager.getInstance().locMain != null && SharePreferenceManager.getInstance().locMain.provinceId != 0 && SharePreferenceManager.getInstance().locMain.provinceId.toString().length >= 2) {
                            val provinceId =
                                SharePreferenceManager.getInstance().locMain.provinceId.toString()
                            graduatedPlaceId = AppUtils.toInt(provinceId.substring(0, 2), 0)
                        } else {
                            graduatedPlaceId = 0
                        }

                        val hometownId: Int
                        if (SharePreferenceManager.getInstance().paMain != null && !TextUtils.isEmpty(
                                SharePreferenceManager.getInstance().paMain.paMain.accountPlace
                            ) && SharePreferenceManager.getInstance().paMain.paMain.accountPlace.length >= 2
                        ) {
                            val accountPlace =
                                SharePreferenceManager.getInstance().paMain.paMain.accountPlace.toString()
                            hometownId = AppUtils.toInt(accountPlace.substring(0, 2), 0)
                        } else {
                            hometownId = 0
                        }

                        try {
                            mProvinceList.clear()
                            mProvinceList.add(Dictionary(999, "全部", false))

                            // The nested branches amount to three independent checks. The college
                            // region is added when above 0; the graduation region when above 0 and
                            // different from it; the hometown when above 0 and different from
                            // both.
                            if (collegePlaceId > 0) {
                                mProvinceList.add(DbManager().getRegionById(collegePlaceId))
                                if (graduatedPlaceId > 0 && graduatedPlaceId != collegePlaceId) {
                                    mProvinceList.add(DbManager().getRegionById(graduatedPlaceId))
                                    if (hometownId > 0 && hometownId != collegePlaceId && hometownId != graduatedPlaceId) {
                                        mProvinceList.add(DbManager().getRegionById(hometownId))
                                    }
                                } else {
                                    if (hometownId > 0 && hometownId != collegePlaceId && hometownId != graduatedPlaceId) {
                                        mProvinceList.add(DbManager().getRegionById(hometownId))
                                    }
                                }
                            } else {
                                if (graduatedPlaceId > 0 && graduatedPlaceId != collegePlaceId) {
                                    mProvinceList.add(DbManager().getRegionById(graduatedPlaceId))
                                    if (hometownId > 0 && hometownId != collegePlaceId && hometownId != graduatedPlaceId) {
                                        mProvinceList.add(DbManager().getRegionById(hometownId))
                                    }
                                } else {
                                    if (hometownId > 0 && hometownId != collegePlaceId && hometownId != graduatedPlaceId) {
                                        mProvinceList.add(DbManager().getRegionById(hometownId))
                                    }
                                }
                            }

                            mProvinceList.addAll(
                                DbManager().getProvinceReplaceOther(
                                    collegePlaceId,
                                    graduatedPlaceId,
                                    hometownId
                                )
                            )

                            // Highlighting row 1 and loading its schools does not set mRegionId or
                            // mColleageId, so the presentation list stays unfiltered until a
                            // school is tapped.
                            mProvinceList[1].isSelect = true
                            mPlaceProvinceAdapter.notifyDataSetChanged()
                            getColleageList(mProvinceList[1].id, mProvinceList[1].abbr)
                            mPlaceProvinceAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                            mProvinceList.clear()
                            mProvinceList.add(Dictionary(999, "全部", false))
                            mProvinceList.addAll(DbManager().getProvince())
                            mProvinceList[1].isSelect = true
                            mPlaceProvinceAdapter.notifyDataSetChanged()
                            getColleageList(mProvinceList[1].id, mProvinceList[1].abbr)
                            mPlaceProvinceAdapter.notifyDataSetChanged()
                        }
                    } else {
                        mProvinceList.clear()
                        mProvinceList.add(Dictionary(999, "全部", false))
                        mProvinceList.addAll(DbManager().getProvince())
                        mProvinceList[1].isSelect = true
                        mPlaceProvinceAdapter.notifyDataSetChanged()
                        getColleageList(mProvinceList[1].id, mProvinceList[1].abbr)
                        mPlaceProvinceAdapter.notifyDataSetChanged()
                    }
                }

                override fun onFailure(msg: String) {
                    mProvinceList.clear()
                    mProvinceList.add(Dictionary(999, "全部", false))
                    mProvinceList.addAll(DbManager().getProvince())
                    mProvinceList[1].isSelect = true
                    mPlaceProvinceAdapter.notifyDataSetChanged()
                    getColleageList(mProvinceList[1].id, mProvinceList[1].abbr)
                    mPlaceProvinceAdapter.notifyDataSetChanged()
                }
            })
    }

    // 点击立即投递
    fun requestCheckApplyForm(jobCpBean: JobCpBean) {
        mMyLoadingDialog.show()

        ApiRequest.GetApplyCompletedCheck(
            requestCheckParams(),
            object : OkHttpUtils.ResultCallback<CheckApplyFormBean>() {
                override fun onSuccess(response: CheckApplyFormBean?) {
                    mMyLoadingDialog.dismiss()
                    mJobCpBean = jobCpBean

                    if (response != null && response.result == 1) { // result = 1 走网申

                        // 弹框提示即将进行在线申请
                        HintDialogUtil.showApplyOnlineHintDialog(
                            activity,
                            response,
                           ApplyOnlineDialogListener(response,this@TeachInFragment)
                        )
                    } else {
                        val intent = Intent(activity, ApplicationFormActivity::class.java)
                        intent.putExtra("currentIsChat", false)
                        intent.putExtra("mIsBaoMing", true)
                        intent.putExtra("mFlag", 1)
                        intent.putExtra("mJobCpBean", mJobCpBean)
                        intent.putExtra("mJobID", mJobSecondId)
                        startActivity(intent)
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    toast(msg)
                }
            })
    }

    /**
     * Sends mJobSecondId as JobSecondID, so that field must already hold the chosen job.
     */
    private fun requestCheckParams(): String {
        val json = JSONObject()
        return try {
            json.put("JobSecondID", mJobSecondId)
            json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Picks the apply route from mJobCpBean.applyType. Type 1 applies directly. Type 3 with an
     * email, or any type 4, uses the email route, which shows the applyWay text instead when the
     * email is empty. All other cases use the third-party check. Example: type 3 with an empty
     * email goes to the third-party check, while type 4 with an empty email shows the dialog.
     */
    fun goPage() {
        // 判断申请方式
        if (1 == mJobCpBean.applyType) {
            goApplyJob()
        } else if ((3 == mJobCpBean.applyType && !TextUtils.isEmpty(mJobCpBean.applyEmail)) || 4 == mJobCpBean.applyType) {
            // 邮箱跳转处理
            if (!TextUtils.isEmpty(mJobCpBean.applyEmail)) {
                // 直接发送邮件
                emailApply()
            } else {
                HintDialogUtil.showCommonDialog(
                    activity,
                    "网申提示",
                    mJobCpBean.applyWay,
                    "",
                    "我知道了",
                    object : HintDialogUtil.DialogOnclickListener {
                        override fun DialogRightButton() {
                            // Only the right button continues the flow, into successJump; the
                            // other two handlers do nothing.
                            successJump()
                        }

                        override fun DialogCancel() {
                        }

                        override fun DialogLeftButton() {
                        }
                    })
            }
        } else {
            // 如果是第三方  直接走第三方的逻辑
            requestThirdApplyData()
        }
    }

    // 投递申请
    private fun goApplyJob() {
        mMyLoadingDialog.show()

        ApiRequest.GetApplyJobData(
            requestApplyJobParams(),
            object : OkHttpUtils.ResultCallback<String>() {
                override fun onSuccess(response: String) {
                    mMyLoadingDialog.dismiss()

                    // 申请完成
                    successJump()
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    if (msg != "[]") {
                        toast(msg)
                    }
                }
            })
    }

    private fun requestApplyJobParams(): String {
        val json = JSONObject()
        return try {
            json.put("JobID", mJobSecondId)
            json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    // 邮箱网申
    private fun emailApply() {
        mMyLoadingDialog.show()

        ApiRequest.emailApply(
            requestEmailApplyParams(),
            object : OkHttpUtils.ResultCallback<EmialApplyBean>() {
                override fun onSuccess(response: EmialApplyBean) {
                    mEmialApplyBean = response
                    emailApplyProc(response)
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    toast(msg)
                }
            })
    }

    private fun requestEmailApplyParams(): String {
        val json = JSONObject()
        return try {
            json.put("JobID", mJobSecondId)
            json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Only a result of 1 continues to successJump; any other result just closes the dialog.
     */
    private fun emailApplyProc(emialApplyBean: EmialApplyBean) {
        ApiRequest.emailApplyProc(
            requestEmailApplyProcParams(emialApplyBean),
            object : OkHttpUtils.ResultCallback<SuccessBean>() {
                override fun onSuccess(response: SuccessBean) {
                    mMyLoadingDialog.dismiss()

                    if (response != null && response.result == 1) {
                        successJump()
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    toast(msg)
                }
            })
    }

    /**
     * The subject line uses the first dtJob name from mApplicationFormIndexBean, so that bean must
     * already be loaded and its dtJob list non-empty. The catch here covers only JSONException.
     */
    private fun requestEmailApplyProcParams(emialApplyBean: EmialApplyBean): String {
        val json = JSONObject()
        return try {
            json.put("JobID", mJobSecondId)
            json.put("Email", emialApplyBean.applyEmail)
            json.put(
                "EmailTitle",
                "应聘" + mApplicationFormIndexBean.dtJob[0].name
            )
            json.put("EmailBody", emialApplyBean.body)
            json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    // 拉取申请表
    fun requestApplyForm() {
        mMyLoadingDialog.show()

        ApiRequest.requestApplicationForm(
            requestApplyFormParams(),
            object : OkHttpUtils.ResultCallback<ApplicationFormIndexBean>() {
                override fun onSuccess(response: ApplicationFormIndexBean) {
                    mMyLoadingDialog.dismiss()
                    mApplicationFormIndexBean = response
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    toast(msg)
                }
            })
    }

    /**
     * Sends mJobSecondId as JobID.
     */
    private fun requestApplyFormParams(): String {
        val json = JSONObject()
        return try {
            json.put("JobID", mJobSecondId)
            json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Stores the personal info that successJump needs before it can offer the copy prompt; a
     * failure only shows a toast.
     */
    fun requestPaInfo() {
        ApiRequest.GetPersonalInfo("", object : OkHttpUtils.ResultCallback<PaMainBean>() {
            override fun onSuccess(response: PaMainBean) {
                mPaMainBean = response
            }

            override fun onFailure(msg: String) {
                toast(msg)
            }
        })
    }

    /**
     * Reads mApplicationFormIndexBean from requestApplyForm and mPaMainBean from requestPaInfo;
     * with either not loaded yet the copy prompt is skipped. A job with a positive beiSenAdsID and
     * a user with isSendBeisen 0 are asked whether to copy the form. Agreeing sends 2 from the left
     * button or 1 from the right, and declining sends 0.
     */
    private fun successJump() {
        // 判断是否需要同步北森
        if (::mApplicationFormIndexBean.isInitialized && ::mPaMainBean.isInitialized && mApplicationFormIndexBean.dtJob[0].beiSenAdsID > 0) {
            if (0 == mPaMainBean.isSendBeisen) {
                // 弹框询问是否同步
                HintDialogUtil.showCopyApplicationFormDialog(
                    activity,
                    object : HintDialogUtil.DialogCopyApplyformListener {
                        override fun DialogLeftButton(isAgree: Boolean) {
                            if (isAgree) {
                                updateCopyApplyform(2)
                            } else {
                                updateCopyApplyform(0)
                            }
                        }

                        override fun DialogRightButton(isAgree: Boolean) {
                            if (isAgree) {
                                updateCopyApplyform(1)
                            } else {
                                updateCopyApplyform(0)
                            }
                        }
                    })
            } else {
                // With isSendBeisen not 0, the flow continues exactly as when no prompt applies:
                // chat if mCurrentIsChat, otherwise the resume check.
                if (mCurrentIsChat) {
                    val intent = Intent(activity, PaMessageDetailActivity::class.java)
                    intent.putExtra("CpMainID", mJobCpBean.cpMainID)
                    intent.putExtra("mCompanyName", mJobCpBean.cpName)
                    startActivity(intent)
                } else {
                    requestMyResumeInfo()
                }
            }
        } else {
            if (mCurrentIsChat) {
                val intent = Intent(activity, PaMessageDetailActivity::class.java)
                intent.putExtra("CpMainID", mJobCpBean.cpMainID)
                intent.putExtra("mCompanyName", mJobCpBean.cpName)
                startActivity(intent)
            } else {
                requestMyResumeInfo()
            }
        }
    }

    /**
     * Records the copy choice. Success only closes the dialog, so after the prompt the flow does
     * not go on to chat or the resume check.
     */
    private fun updateCopyApplyform(value: Int) {
        mMyLoadingDialog.show()

        ApiRequest.updateCopyApplyform(
            requestCopyParams(value),
            object : OkHttpUtils.ResultCallback<SuccessBean>() {
                override fun onSuccess(response: SuccessBean?) {
                    mMyLoadingDialog.dismiss()

                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    if (msg != "[]") {
                        toast(msg)
                    }
                }

            })
    }

    /**
     * IsSendBeisen is 0 when declined, 1 from the right button and 2 from the left, as chosen in
     * successJump.
     */
    private fun requestCopyParams(value: Int): String {
        val json = JSONObject()
        return try {
            json.put("JobSecondID", mJobSecondId)
            json.put("IsSendBeisen", value)
            json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    // 第三方企业申请
    private fun requestThirdApplyData() {
        ApiRequest.CheckThirdApply(
            requestThirdApplyParams(),
            object : OkHttpUtils.ResultCallback<String>() {
                override fun onSuccess(response: String) {
                    mMyLoadingDialog.dismiss()
                    if ("1" == response) {
                        // applyQr > applyUrl > applyWay
                        if (!TextUtils.isEmpty(mJobCpBean.applyQr)) {
                            if (mIsBaoMing) {
                                // 报名
                                submitBaoMing()
                            } else {
                                // 显示弹框
                                HintDialogUtil.showQRCodeDialog(
                                    activity,
                                    mJobCpBean.applyWay,
                                    mJobCpBean.applyQr,
                                    QRCodeApplyListener()
                                )
                            }
                        } else if (!TextUtils.isEmpty(mJobCpBean.applyUrl)) {
                            if (mIsBaoMing) {
                                // 报名
                                submitBaoMing()
                            } else {
                                // 显示弹框
                                HintDialogUtil.showThirdApplyImageDialog(
                                    activity,
                                    mJobCpBean.cpLogo,
                                    mJobCpBean.cpName,
                                    ThirdApplyImageListener(this@TeachInFragment)
                                )
                            }
                        } else {
                            if (mIsBaoMing) {
                                // 报名
                                submitBaoMing()
                            } else {
                                // 显示弹框
                                HintDialogUtil.showOtherApplyImageDialog(
                                    activity,
                                    mJobCpBean.applyWay,
                                    OtherApplyImageListener()
                                )
                            }
                        }

                        // 拉取申请表
                        requestApplyForm()
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    toast(msg)
                }
            })
    }

    private fun requestThirdApplyParams(): String {
        val json = JSONObject()
        return try {
            json.put("JobID", mJobSecondId)
            json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    // 判断简历完善度
    private fun requestMyResumeInfo() {
        mMyLoadingDialog.show()

        ApiRequest.GetCvDetailData(
            "",
            object : OkHttpUtils.ResultCallback<MyResumeInfoBean>() {
                override fun onSuccess(response: MyResumeInfoBean) {
                    mMyLoadingDialog.dismiss()

                    // 刷新简历完善度
                    completedNum = 0

                    // 获取英语等级的完善度
                    if (!TextUtils.isEmpty(response.paMain.engLevelName)) {
                        completedNum++
                    }

                    // 实习工作经验
                    if (response.dtExperience != null && response.dtExperience.size > 0) {
                        completedNum++
                    }
                    if (!TextUtils.isEmpty(response.paMain.tags)) {
                        completedNum++
                    }
                    if (response.dtReward != null && response.dtReward.size > 0) {
                        completedNum++
                    }
                    if (response.dtAppendix != null && response.dtAppendix.size > 0) {
                        completedNum++
                    }
                    if (response.dtAttachment != null && response.dtAttachment.size > 0) {
                        completedNum++
                    }

                    // This notice reads mApplicationFormIndexBean and mEmialApplyBean, so both
                    // must already be loaded; mEmialApplyBean is filled only by a successful
                    // emailApply.
                    if (1 != mJobCpBean.applyType && 2 != mJobCpBean.applyType && !TextUtils.isEmpty(
                            mJobCpBean.applyEmail
                        )
                    ) {
                        // 邮箱投递提示
                        HintDialogUtil.showApplyImageDialog(
                            activity,
                            R.mipmap.icon_dialog_image,
                            "申请表同时已抄送至<font color='#0FCF9B'>" + "${mApplicationFormIndexBean.dtJob[0].cpBrandName}" + "HRD" + "${mApplicationFormIndexBean.dtJob[0].hrName}" + "</font>" + "${mEmialApplyBean.applyEmail}" + "的邮箱；请耐心等待，敬候佳音！",
                            "",
                            "我知道了",
                            ApplyEmailImageListener(this@TeachInFragment)
                        )
                    } else if (mIsBaoMing) {
                        // 报名
                        submitBaoMing()
                    } else {
                        // 网申提示
                        HintDialogUtil.showApplyImageDialog(
                            activity,
                            R.mipmap.icon_dialog_image,
                            "同学，你好，我是<font color='#0FCF9B'>" + "${mApplicationFormIndexBean.dtJob[0].cpBrandName}" + "HRD" + "${mApplicationFormIndexBean.dtJob[0].hrName}" + "</font>" + "你的申请表已经收到，我们会尽快答复处理，请耐心等待！",
                            "",
                            "我知道了",
                            ApplyImageListener()
                        )
                    }
                }

                override fun onFailure(msg: String) {
                    mMyLoadingDialog.dismiss()
                    toast(msg)
                }
            })

        // Sent right after the resume request without waiting for it. The dialogs above may
        // therefore read a form bean loaded by an earlier call.
        requestApplyForm()
    }

    /**
     * Resets every filter field and header. The texts are set before buttonSelect(0), so all three
     * headers are drawn grey. mRegionId becomes 0, but with mColleageId also 0 requestParams sends
     * an empty RegionID, and the next school tap overwrites it anyway. Every row in every panel is
     * then deselected, including "不限" and the first major entry.
     */
    private fun clearSearchParams() {
        mColleageId = 0
        mRegionId = 0
        mMajorId = 0
        mMajorDictionary = null
        mDateType = 0
        teach_in_workplace_tv.text = "宣讲高校"
        teach_in_major_tv.text = "专业"
        teach_in_time_tv.text = "时间"
        buttonSelect(0)

        var i = 0
        var e = mProvinceList.size
        if (e > 0) {
            do {
                mProvinceList[i].isSelect = false
            } while (++i < e)
        }
        mPlaceProvinceAdapter.notifyDataSetChanged()

        i = 0
        e = mColleageList.size
        if (e > 0) {
            do {
                var schoolIndex = 0
                var schoolCount = mColleageList[i].size
                if (schoolCount > 0) {
                    do {
                        mColleageList[i][schoolIndex].isSelect = false
                    } while (++schoolIndex < schoolCount)
                }
            } while (++i < e)
        }
        mColleageAdapter.notifyDataSetChanged()

        i = 0
        e = mMajorFirstList.size
        if (e > 0) {
            do {
                mMajorFirstList[i].isSelect = false
            } while (++i < e)
        }
        mMajorFirstAdapter.notifyDataSetChanged()

        i = 0
        e = mMajorSecondList.size
        if (e > 0) {
            do {
                mMajorSecondList[i].isSelect = false
            } while (++i < e)
        }
        mMajorSecondAdapter.notifyDataSetChanged()

        i = 0
        e = mMajorThirdList.size
        if (e > 0) {
            do {
                mMajorThirdList[i].isSelect = false
            } while (++i < e)
        }
        mMajorThirdAdapter.notifyDataSetChanged()

        i = 0
        e = mXJTimeList.size
        if (e > 0) {
            do {
                mXJTimeList[i].isSelect = false
            } while (++i < e)
        }
        mXJTimeAdapter.notifyDataSetChanged()
    }

    /**
     * Runs on the main thread and reloads page 1 with the current filters kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTeachList(event: UpdateTeachEvent) {
        pageNum = 1
        requestData()
    }

    /**
     * Closes any open panel whenever the bottom-tab event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hindAllPopup(event: PaMainBottomEvent) {
        buttonSelect(0)
    }

    /**
     * Unregistering here matches the registration in onCreate; no further events reach this
     * instance after it.
     */
    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }
}
