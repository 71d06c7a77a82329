/*
 * Builds a résumé screen where the user writes an education-achievement description, by typing or
 * by picking tags that append ready-made sentences. initView fills the tag grid and the fixed
 * dictionaries. viewListener opens a picker popup for each tag. The popup then calls back
 * DictionaryConfirmClick or deptConfirmClick, which find the chosen entry, put in the year where
 * needed and append its content to the EditText. mFlag tells DictionaryConfirmClick which
 * dictionary the open common popup uses, so it is set before that popup is shown; confirming hands
 * the trimmed text back to the caller.
 */
package com.zendaza.wutongguo.personal.cv

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.personal.adapter.PaTagsAdapter
import com.zendaza.wutongguo.personal.bean.PaTagsBean
import com.zendaza.wutongguo.view.popup.CommonPopupWindown
import com.zendaza.wutongguo.view.popup.DeptPopupWindown

import java.util.ArrayList
import java.util.Calendar

/**
 * 简历：添加教育成果描述
 */
class EduDetailActivity : BaseActivity(), View.OnClickListener, CommonPopupWindown.OnDictionaryDismissListener, DeptPopupWindown.OnDeptDismissListener {

    /**
     * Adapter over mTagsList; the grid shows the five tags, and a tag's position in that list is
     * the position handled in viewListener.
     */
    private var mPaTagsAdapter: PaTagsAdapter? = null
    private var mTagsList: ArrayList<PaTagsBean>? = null
    /**
     * Text passed in by the caller under the "mEduDetail" extra; it stays empty when the extra is
     * absent.
     */
    private var mEduDetail = "" //已有的信息
    /**
     * Filled in initView with eleven years, newest first; it is the first column of the
     * scholarship and honour pickers.
     */
    private val mYearList = ArrayList<Dictionary>()
    private val mList1 = ArrayList<Dictionary>() //成绩排名
    private val mList2 = ArrayList<Dictionary>() //担任职务一级
    private val mList21 = ArrayList<Dictionary>() //担任职务二级
    /**
     * Student-union departments, the second level shown when the first-level id is 2 (学生会) in
     * deptConfirmClick.
     */
    private val mList22 = ArrayList<Dictionary>()
    private val mList3 = ArrayList<Dictionary>() //奖学金
    private val mList4 = ArrayList<Dictionary>() //学位
    private val mList5 = ArrayList<Dictionary>() //荣誉称号
    /**
     * Chooses which dictionary DictionaryConfirmClick searches: 1 ranking, 2 scholarship, 3
     * degree, 4 honour. It starts at 1, and each common-popup tag overwrites it before showing its
     * popup.
     */
    private var mFlag = 1

    /**
     * The layout must be set before initView and viewListener, because both look up views with
     * findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edu_detail)
        this.initView()
        this.viewListener()
    }

    override fun initView() {
        (findViewById<View>(R.id.common_top_title_tv) as TextView).text = "教育成果描述"

        // The order of these tags fixes the grid positions 0 to 4 that viewListener switches on,
        // so reordering them needs the same change there.
        mTagsList = ArrayList()
        (mTagsList as ArrayList<PaTagsBean>).add(PaTagsBean("成绩排名", false))
        (mTagsList as ArrayList<PaTagsBean>).add(PaTagsBean("担任职务", false))
        (mTagsList as ArrayList<PaTagsBean>).add(PaTagsBean("获得奖学金", false))
        (mTagsList as ArrayList<PaTagsBean>).add(PaTagsBean("获得学位", false))
        (mTagsList as ArrayList<PaTagsBean>).add(PaTagsBean("荣誉称号", false))
        mPaTagsAdapter = PaTagsAdapter(this, mTagsList)
        (findViewById<View>(R.id.edu_detail_gv) as GridView).adapter = mPaTagsAdapter

        // An existing description from the caller is shown first, and new sentences are appended
        // after it.
        if (intent.hasExtra("mEduDetail")) {
            mEduDetail = intent.getStringExtra("mEduDetail").toString()
        }
        (findViewById<View>(R.id.edu_detail_et) as EditText).setText(mEduDetail)
        (findViewById<View>(R.id.edu_detail_et) as EditText)
                .setSelection((findViewById<View>(R.id.edu_detail_et) as EditText).text.toString().trim().length)

        // For each Dictionary, the first argument is the id that the confirm callbacks match
        // against, and the third is the content appended to the text.
        mList1.add(Dictionary(1, "前10%", "· 在校期间认真学习专业知识，综合成绩名列前10%。"))
        mList1.add(Dictionary(2, "前20%", "· 在校期间认真学习专业知识，综合成绩名列前20%。"))
        mList1.add(Dictionary(3, "前30%", "· 在校期间认真学习专业知识，综合成绩名列前30%。"))
        mList1.add(Dictionary(4, "前50%", "· 在校期间认真学习专业知识，综合成绩名列前50%。"))

        // First level of the position picker, with empty content; deptConfirmClick uses its ids 1
        // and 2 to choose between mList21 and mList22.
        mList2.add(Dictionary(1, "班干部", ""))
        mList2.add(Dictionary(2, "学生会", ""))
        mList21.add(Dictionary(1, "班长", "· 各方面表现优异，任命班长一职。\n主要负责：组织和管理本班的各项工作，负责召集班委会议，向班主任提议本班重大事宜等。"))
        mList21.add(Dictionary(2, "副班长", "· 各方面表现优异，任命副班长一职。\n主要负责：协助班长，负责本班的考勤、操行评估和其他职责。"))
        mList21.add(Dictionary(3, "学习委员", "· 各方面表现优异，任命学习委员一职。\n主要负责：负责领取本班的教材，作业的收发，普通话的培训，学习园地的建设和与老师的沟通。帮助同学解答学习上的问题。"))
        mList21.add(Dictionary(4, "体育委员", "· 各方面表现优异，任命体育委员一职。\n主要负责：负责本班的早操、课间操的组织和考勤，积极配合学校开展的各种体育活动，如校运会，体操比赛等，以及本班体育器材的借还。"))
        mList21.add(Dictionary(5, "劳动委员", "· 各方面表现优异，任命劳动委员一职。\n主要负责：负责协办本班教室、清洁区的卫生安排与考勤。"))
        mList21.add(Dictionary(6, "生活委员", "· 各方面表现优异，生活委员一职。\n主要负责：负责协办本班的生活的管理，班费的开支。"))
        mList21.add(Dictionary(7, "纪律委员", "· 各方面表现优异，纪律委员一职。\n主要负责： 负责协助班长维护、监督本班的日常纪律，以及监督红领巾、团徽等佩戴情况。协调进餐、午休纪律。对课间操时间其他班级人数，作操质量的审核。"))
        mList21.add(Dictionary(8, "宣传委员", "· 各方面表现优异，任命宣传委员一职。\n主要负责：负责协办本班宣传工作，主要包括编制黑板报、手抄报，宣传栏等。"))
        mList21.add(Dictionary(9, "文娱委员", "· 各方面表现优异，任命文娱委员一职。\n主要负责负责协办组织班级文化活动，如班会活动、文娱联欢或郊游联欢等。"))
        mList21.add(Dictionary(10, "心理委员", "· 各方面表现优异，任命心理委员一职。\n主要负责：负责全班的心理健康教育工作，业务上受院心理健康教育中心的指导。"))
        mList21.add(Dictionary(11, "团支部书记", "· 各方面表现优异，任命团支部书记一职。\n主要负责：全面负责本班团员的学习和管理,配合学校团组织开展各项工作。"))
        mList21.add(Dictionary(12, "组织委员", "· 各方面表现优异，任命组织委员一职。\n主要负责： 负责本班新团员的发展和培训，收缴团费。"))
        mList21.add(Dictionary(13, "通讯委员", "· 各方面表现优异，任命通讯委员一职。\n主要负责： 负责本班的稿件安排工作，并送交给编辑部、文学社等。"))
        mList21.add(Dictionary(14, "宣传委员", "· 各方面表现优异，任命宣传委员一职。\n主要负责：负责协办本班宣传工作，主要包括编制黑板报、手抄报，宣传栏等。"))
        // Each department entry carries a multi-line duty text, appended as one block when that
        // department is picked.
        mList22.add(Dictionary(1, "秘书处", "· 积极参加学生会组织，进入秘书处。在职期间主要负责：\n1、协助主席、团委副书记组织各项工作，协调各职能部门开展工作，监督其工作开展情况，收集工作总结。\n2、起草、制定学生分会办公文件和条例，收发有关文件和整理并保存文件等。\n3、负责大型会议的会务以及考勤、记录工作。"))
        mList22.add(Dictionary(2, "学习部", "· 积极参加学生会组织，进入学习部。在职期间主要负责：\n1、负责监督各班学习情况，举办有关学习类比赛等大型活动，配合班主任做好同学工作。\n2、根据本系的专业特色和实际情况，开展各类学术性活动。\n3、积极反映学生对学校教学、教育工作的要求和意见，并及时向教务处反馈。"))
        mList22.add(Dictionary(3, "宣策部", "· 积极参加学生会组织，进入宣策部。在职期间主要负责：\n1、学校各种活动的宣传，出海报。\n2、检查学校班级的黑板报，并予以评分。\n3.对下属干事进行管理和工作引导。"))
        mList22.add(Dictionary(4, "电教部", "· 积极参加学生会组织，进入电教部。在职期间主要负责：\n1、协助教师管理好电教设备及熟悉各种电教设备的构造性能及使用方法，能随时为教学活动及其他教育活动提供服务。\n2、负责检查、汇总、打印各个部门的信息情况。"))
        mList22.add(Dictionary(5, "文艺部", "· 积极参加学生会组织，进入文艺部。在职期间主要负责：举办学校文艺表演，如迎新晚会、联欢会、元旦汇演等。"))
        mList22.add(Dictionary(6, "体育部", "· 积极参加学生会组织，进入体育部。在职期间主要负责：评出各班级广播体操分数，开展校运会、篮球比赛等项目活动。"))
        mList22.add(Dictionary(7, "生活部", "· 积极参加学生会组织，进入生活部。在职期间主要负责：检查全校各班级,公寓宿舍卫生以及纪律,并予以评分。"))
        mList22.add(Dictionary(8, "纪检部", "· 积极参加学生会组织，进入纪检部。在职期间主要负责：安排和检查各班级同学的纪律 自行车摆放并在各种大型场合维持纪律，检查否有违纪行为。"))
        mList22.add(Dictionary(9, "外联部", "· 积极参加学生会组织，进入外联部。在职期间主要负责：负责联系外校学生会或其他学生组织，校内活动礼宾接待，寻求赞助等。"))
        mList22.add(Dictionary(10, "组织部", "· 积极参加学生会组织，进入组织部。在职期间主要负责：策划与组织各项学生活动，是学生会的中枢部门。"))
        mList22.add(Dictionary(11, "宿管部", "· 积极参加学生会组织，进入宿管部。在职期间主要负责：学校对住宿生晚修纪律，宿舍内务整理进行有效管理的部门。"))
        mList22.add(Dictionary(12, "安全部", "· 积极参加学生会组织，进入安全部。在职期间主要负责：加强学校安全管理，确保师生员工的人身、财产安全。检查学校的安全设施，确保校舍、 水、电、财产的安全。"))

        // Builds the year list. If the current year is Y, begin is Y-10, and the loop adds Y, Y-1,
        // … down to Y-10, which is eleven entries. Each entry's id is its year plus one and its
        // name is the year as text.
        val c = Calendar.getInstance()
        val end = c.get(Calendar.YEAR)
        val begin = c.get(Calendar.YEAR) - 10
        var i = end
        // The guard is always true here, but with it the do-while cannot run when begin is past
        // end; the loop stops once i falls to begin-1.
        if (begin <= end) {
            do {
                mYearList.add(Dictionary(i + 1, i.toString() + "", ""))
                i--
            } while (i != begin - 1)
        }
        // YEAR is a placeholder that DictionaryConfirmClick replaces with the year string chosen
        // in the first column.
        mList3.add(Dictionary(1, "国家最高奖学金", "· 努力学习、积累专业知识。YEAR年荣获国家最高奖学金1次。"))
        mList3.add(Dictionary(2, "国家励志奖学金", "· 努力学习、积累专业知识。YEAR年荣获国家励志奖学金1次。"))
        mList3.add(Dictionary(3, "学校级奖学金", "· 努力学习、积累专业知识。YEAR年荣学校级奖学金1次。"))
        mList3.add(Dictionary(4, "学院级奖学金", "· 努力学习、积累专业知识。YEAR年荣获学院级奖学金1次。"))
        mList3.add(Dictionary(5, "社会级奖学金", "· 努力学习、积累专业知识。YEAR年荣获社会级奖学金1次。"))
        mList4.add(Dictionary(1, "学士", "· 成绩合格，毕业时顺利获取\u201c学士\u201d学位"))
        mList4.add(Dictionary(2, "硕士", "· 成绩合格，毕业时顺利获取\u201c硕士\u201d学位。"))
        mList4.add(Dictionary(3, "博士", "· 成绩合格，毕业时顺利获取\u201c博士\u201d学位。"))
        mList5.add(Dictionary(1, "优秀学生", "· 学习成绩优异，遵守国家法律和校规校纪，并于YEAR年获得\u201c优秀学生\u201d的荣誉称号。"))
        mList5.add(Dictionary(2, "三好学生", "· 自觉遵守学校各项规章制度，工作主动热情，有责任心。 YEAR年荣获“三好学生”荣誉称号1次。"))
        mList5.add(Dictionary(3, "进步学生", "· 综合成绩进步明显，YEAR年获得“进步学生”荣誉称号1次。"))
        mList5.add(Dictionary(4, "十佳大学生", "· 学习态度端正，学习能力强，有突出的创新意识和创新能力。能够带领同学共同进步并于YEAR年获得“十佳大学生”荣誉称号1次。"))
        mList5.add(Dictionary(5, "优秀干部", "· 工作认真负责，团结同学，并于YEAR年获得“优秀干部”荣誉称号1次。"))
        mList5.add(Dictionary(6, "文明志愿者", "· YEAR年参加学校志愿者，对志愿者工作具有饱满的热情。"))
        mList5.add(Dictionary(7, "优秀团员", "· 在同学之间有较高威信，工作中切实起到骨干带头模范表率作用，并于YEAR年获得优秀团员称号。"))
        mList5.add(Dictionary(8, "优秀党员", "· 平日的生活中能够以党员的高标准严格要求自己，积极参加党组织的各项培训活动，认真学习马列主义、毛泽东思想、邓小平理论及三个代表重要思想。学习上，认真刻苦，成绩优异，同时也能主动帮助同学；生活上勤俭朴素，兴趣爱好广泛。YEAR年入选优秀党员。"))
    }

    /**
     * Wires the back icon, the confirm button and the tag grid. Each grid tap opens a popup whose
     * selection comes back through one of the two confirm callbacks.
     */
    override fun viewListener() {
        (findViewById<View>(R.id.common_top_back_iv) as ImageView).setOnClickListener(this)
        (findViewById<View>(R.id.edu_detail_confirm_tv) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.edu_detail_gv) as GridView).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            when (position) {
                // A ranking tap sets mFlag to 1 and opens a one-list picker over mList1; the
                // number argument is 1 for this picker and 2 for the year-plus-list pickers.
                0 -> {
                    mFlag = 1
                    val cPopup = CommonPopupWindown(this@EduDetailActivity, "成绩排名", this@EduDetailActivity,
                            mList1, null, null, 1,
                            "", "", "", true)
                    cPopup.showPupopW(R.id.common_top_back_iv)
                }
                // This tag leaves mFlag alone, because its popup reports through deptConfirmClick,
                // which switches on the first-level id.
                1 -> {
                    val deptPopupWindown = DeptPopupWindown(this@EduDetailActivity, "担任职务", this@EduDetailActivity,
                            mList2, mList21, mList22)
                    deptPopupWindown.showPupopW(R.id.common_top_back_iv)
                }
                // The scholarship picker puts mYearList first and mList3 second, so the callback
                // gets the year as mFirstStr and the scholarship id as mSecondId.
                2 -> {
                    mFlag = 2
                    val cPopup2 = CommonPopupWindown(this@EduDetailActivity, "获得奖学金", this@EduDetailActivity,
                            mYearList, mList3, null, 2,
                            "", "", "", true)
                    cPopup2.showPupopW(R.id.common_top_back_iv)
                }
                // The degree picker is a single list like ranking, so the callback matches
                // mFirstId against mList4.
                3 -> {
                    mFlag = 3
                    val cPopup3 = CommonPopupWindown(this@EduDetailActivity, "获得学位", this@EduDetailActivity,
                            mList4, null, null, 1,
                            "", "", "", true)
                    cPopup3.showPupopW(R.id.common_top_back_iv)
                }
                // The honour picker uses the same year-then-item layout as scholarships, with
                // mList5 as the second list.
                4 -> {
                    mFlag = 4
                    val cPopup4 = CommonPopupWindown(this@EduDetailActivity, "荣誉称号", this@EduDetailActivity,
                            mYearList, mList5, null, 2,
                            "", "", "", true)
                    cPopup4.showPupopW(R.id.common_top_back_iv)
                }
            }
        }
    }

    /**
     * The view must not be null, since its id is read after a non-null assertion.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.edu_detail_confirm_tv -> {
                // The text is trimmed before it is returned, so surrounding spaces and newlines
                // are dropped.
                val mEduDe = (findViewById<View>(R.id.edu_detail_et) as EditText).text.toString()
                        .trim()
                val i = Intent()
                // A blank description is returned as the literal string "null", not as an empty
                // string.
                if (!TextUtils.isEmpty(mEduDe))
                    i.putExtra("mEduDetail", mEduDe)
                else
                    i.putExtra("mEduDetail", "null")
                // The text goes back with result code 200; the back icon below finishes without
                // setting any result.
                setResult(200, i)
                finish()
            }
            R.id.common_top_back_iv -> finish()
        }
    }

    /**
     * Appends the content of the picked dictionary entry to the current text. It keys off mFlag
     * instead of the flag parameter. The ranking and degree lists match mFirstId. The scholarship
     * and honour lists match mSecondId and replace YEAR with mFirstStr.
     */
    override fun DictionaryConfirmClick(flag: Int, mFirstStr: String?, mSecondStr: String?, mThirdStr: String?, mFirstId: Int, mSecondId: Int, mThirdId: Int) {
        // The current text is trimmed first, so a picked sentence always follows a single newline
        // after it.
        var mHint = (findViewById<View>(R.id.edu_detail_et) as EditText).text.toString().trim()
        when (mFlag) {
            1 -> {
                var i = 0
                val mSize = mList1.size
                // The size check keeps the do-while from reading index 0 of an empty list; the
                // loop breaks at the first id match.
                if (mSize > 0)
                    do {
                        if (mFirstId == mList1[i].id) {
                            // When the text is empty, the sentence replaces it instead of
                            // following a blank first line.
                            if (TextUtils.isEmpty(mHint))
                                mHint = mList1[i].content
                            else
                                mHint = mHint + "\n" + mList1[i].content
                            break
                        }
                        i++
                    } while (i < mSize)
            }
            // Example: year "Y" with scholarship id 2 matches 国家励志奖学金, and its content is appended
            // with YEAR replaced by Y.
            2 -> {
                var i = 0
                val mSize = mList3.size
                if (mSize > 0)
                    do {
                        if (mSecondId == mList3[i].id) {
                            if (TextUtils.isEmpty(mHint))
                                // mFirstStr must be non-null whenever an entry matches, because
                                // the non-null assertion throws otherwise.
                                mHint = mList3[i].content.replace("YEAR", mFirstStr!!)
                            else
                                mHint = mHint + "\n" + mList3[i].content.replace("YEAR", mFirstStr!!)
                            break
                        }
                        i++
                    } while (i < mSize)
            }
            3 -> {
                var i = 0
                val mSize = mList4.size
                if (mSize > 0)
                    do {
                        if (mFirstId == mList4[i].id) {
                            if (TextUtils.isEmpty(mHint))
                                mHint = mList4[i].content
                            else
                                mHint = mHint + "\n" + mList4[i].content
                            break
                        }
                        i++
                    } while (i < mSize)
            }
            4 -> {
                var i = 0
                val mSize = mList5.size
                if (mSize > 0)
                    do {
                        if (mSecondId == mList5[i].id) {
                            if (TextUtils.isEmpty(mHint))
                                mHint = mList5[i].content.replace("YEAR", mFirstStr!!)
                            else
                                mHint = mHint + "\n" + mList5[i].content.replace("YEAR", mFirstStr!!)
                            break
                        }
                        i++
                    } while (i < mSize)
            }
        }
        (findViewById<View>(R.id.edu_detail_et) as EditText).setText(mHint)
        (findViewById<View>(R.id.edu_detail_et) as EditText).setSelection(mHint.length)
    }

    /**
     * Handles the two-level position picker. mFirstId picks the list, 1 for class posts in mList21
     * and 2 for union departments in mList22, and mSecondId picks the entry whose content is
     * appended.
     */
    override fun deptConfirmClick(flag: Int, mFirstValue: String?, mSecondValue: String?, mFirstId: Int, mSecondId: Int) {
        var mHint = (findViewById<View>(R.id.edu_detail_et) as EditText).text.toString().trim()
        // Any other first-level id leaves the text as it was, apart from trimming.
        when (mFirstId) {
            1 -> {
                var i = 0
                val mSize = mList21.size
                if (mSize > 0)
                    do {
                        // mList21 has two entries named 宣传委员, with ids 8 and 14, and both carry
                        // the same content, so either id appends the same sentence.
                        if (mSecondId == mList21[i].id) {
                            if (TextUtils.isEmpty(mHint))
                                mHint = mList21[i].content
                            else
                                mHint = mHint + "\n" + mList21[i].content
                            break
                        }
                        i++
                    } while (i < mSize)
            }
            2 -> {
                var i = 0
                val mSize = mList22.size
                if (mSize > 0)
                    do {
                        if (mSecondId == mList22[i].id) {
                            if (TextUtils.isEmpty(mHint))
                                mHint = mList22[i].content
                            else
                                mHint = mHint + "\n" + mList22[i].content
                            break
                        }
                        i++
                    } while (i < mSize)
            }
        }
        (findViewById<View>(R.id.edu_detail_et) as EditText).setText(mHint)
        (findViewById<View>(R.id.edu_detail_et) as EditText).setSelection(mHint.length)
    }
}
