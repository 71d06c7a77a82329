/*
 * Tests the older keyword search screens with their per-type history, and the major, school and
 * region pickers. Hot words, major and school matches come from service replies. Major groups and
 * regions are read from the app's own data, so no reply is set for them. Search tests read the
 * intent the screen fires through Screens.next, and picker tests read the finishing screen's
 * result intent through Robolectric's shadow. The file-level helpers count history rows, find the
 * row around a text, and check that a text fits its cell.
 */
package com.zendaza.wutongguo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zendaza.wutongguo.activity.JobListActivity;
import com.zendaza.wutongguo.activity.KeyWordSearchActivity;
import com.zendaza.wutongguo.activity.MajorKeyWordSearchActivity;
import com.zendaza.wutongguo.activity.MajorSearchActivity;
import com.zendaza.wutongguo.activity.MajorSelectActivity;
import com.zendaza.wutongguo.activity.PreachKeywordSearchActivity;
import com.zendaza.wutongguo.activity.RegionSelectActivity;
import com.zendaza.wutongguo.activity.RmKeywordSearchActivity;
import com.zendaza.wutongguo.activity.SchoolSelectActivity;
import com.zendaza.wutongguo.model.SearchType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zendaza.wutongguo.PaMineTest.shown;
import static com.zendaza.wutongguo.PaMineTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's searches and pickers (activity/): keywords with their history, majors, regions
 * and schools, from the local dictionary (dictionary.db) or the SOAP service's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaOldSearchTest extends OldScreens {
    /**
     * Starts the keyword screen for one SearchType. EmployeeType is always 1 here. History is kept
     * per SearchType, so each call can show a different history.
     */
    private KeyWordSearchActivity keywordSearch(int searchType) {
        return screens.start(KeyWordSearchActivity.class, intent(KeyWordSearchActivity.class).putExtra("SearchType", searchType).putExtra("EmployeeType", 1));
    }

    /**
     * The typed keyword only takes effect through the options button in the title bar, which fires
     * the search.
     */
    private void search(Activity screen, String keyword) {
        type(screen, R.id.et_titlesearch_keyword, keyword);
        screen.findViewById(R.id.btn_titlesearch_options).performClick();
    }

    /**
     * Takes the intent the search fired, fails unless it opens the job list, and returns the
     * keyword that was passed on.
     */
    private static String searched() {
        Intent next = Screens.next();
        assertEquals(JobListActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("KeyWord");
    }

    @Test
    public void aJobSearchOpensTheJobsAndIsKeptInTheHistoryUntilCleared() {
        // Each string is given as one whole Table row, with the hot keyword in KeyWord.
        replyRows("GetSiteHotKeyword", "<Table><KeyWord>Java</KeyWord></Table>", "<Table><KeyWord>会计</KeyWord></Table>");
        KeyWordSearchActivity search = keywordSearch(SearchType.TYPE_JOB);
        TestServer.waitFor(() -> shown(search).contains("会计"), 10000);
        // Tapping a hot word searches it just as typing would, and the tapped word is kept in the
        // history too.
        tapText(search, "会计");
        assertEquals("会计", searched());
        search(search, "产品经理");
        assertEquals("产品经理", searched());

        // A new screen of the same type shows the history left by the earlier one. Both 产品经理 and
        // 会计 must appear on it.
        KeyWordSearchActivity again = keywordSearch(SearchType.TYPE_JOB);
        String seen = shown(again);
        assertTrue(seen, seen.contains("搜索历史") && seen.contains("产品经理") && seen.contains("会计"));
        tapText(again, "产品经理");
        assertEquals("产品经理", searched());
        tapText(again, "清除搜索历史");
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_keywordsearch_nohistory).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ll_keywordsearch_history).getVisibility());
        // Clearing leaves only the list's foot, so the count after subtracting it is 0.
        assertEquals(0, historyRows(again));
    }

    @Test
    public void aBlankSearchIsNotKeptAndEachKindOfSearchHasItsOwnHistory() {
        KeyWordSearchActivity search = keywordSearch(SearchType.TYPE_SCHOOL);
        search(search, "南京大学");
        Intent next = Screens.next();
        assertEquals("南京大学", next.getStringExtra("KeyWord"));
        // A keyword of spaces still fires a search intent, which is taken off the queue so it
        // cannot be read by a later check. It adds no history row.
        search(search, "  ");
        Screens.next();

        String jobs = shown(keywordSearch(SearchType.TYPE_JOB));
        assertTrue(jobs, jobs.contains("暂无搜索历史") && !jobs.contains("南京大学"));
        KeyWordSearchActivity schools = keywordSearch(SearchType.TYPE_SCHOOL);
        // Only 南京大学 is in the school history, so one row remains once the foot is subtracted.
        assertEquals(1, historyRows(schools));
        assertTrue(shown(schools).contains("南京大学"));
    }

    @Test
    public void seminarAndFairKeywordsOpenTheirListsForTheKeyword() {
        // The template is filled by String.format. For example, (1, "星河科技", 6, 6) gives ID p1, the
        // company 星河科技, and a talk from 14:00 to 16:00 on 2025-05-06.
        String seminar = "<Table2><ID>p%d</ID><CpMainName>%s</CpMainName><RegionName>南京</RegionName><SchoolName>南京大学</SchoolName><AddRess>逸夫楼</AddRess>"
                + "<BeginDate>2025-05-0%d 14:00:00</BeginDate><EndDate>2025-05-0%d 16:00:00</EndDate></Table2>";
        // The tbPreach Column1 value of 2 matches the two Table2 talks that follow it.
        replyRows("GetCpPreach", "<tbPreach><Column1>2</Column1></tbPreach>"
                + String.format(seminar, 1, "星河科技", 6, 6) + String.format(seminar, 2, "星河银行", 7, 7));
        search(keywordSearch(SearchType.TYPE_PREACH), "星河");
        PreachKeywordSearchActivity seminars = screens.startNext(PreachKeywordSearchActivity.class);
        TestServer.waitFor(() -> shown(seminars).contains("星河银行"), 10000);
        // The results screen's title is "宣讲会-" followed by the keyword, and the fair search below
        // follows the same rule with "招聘会-".
        assertTrue(shown(seminars).contains("宣讲会-星河") && shown(seminars).contains("星河科技"));
        assertTrue(sent("GetCpPreach").contains("<keyWord>星河</keyWord>"));

        search(keywordSearch(SearchType.TYPE_RM), "双选会");
        RmKeywordSearchActivity fairs = screens.startNext(RmKeywordSearchActivity.class);
        assertTrue(shown(fairs).contains("招聘会-双选会"));
    }

    /** The history list's rows, less its foot (the clear button). */
    private static int historyRows(Activity search) {
        // The list's adapter always has one foot row, the clear button, so one is subtracted. An
        // empty history gives 0, not -1.
        return ((ListView) search.findViewById(R.id.lv_keywordsearch_historymain)).getAdapter().getCount() - 1;
    }

    @Test
    public void jobsByMajorOpenTheMajorsOfAGroupFromTheDictionary() {
        MajorSearchActivity majors = screens.start(MajorSearchActivity.class, intent(MajorSearchActivity.class));
        assertTrue(shown(majors).contains("哲学/法学/教育"));
        // The spaced "工 学" is the tap label for the engineering group. Opening that group shows
        // only its own majors, so 数学类 from another group must not appear.
        tapText(majors, "工 学");
        String seen = shown(majors);
        assertTrue(seen, seen.contains("计算机类") && seen.contains("电子信息类") && !seen.contains("数学类"));
        tapText(majors, "电子信息类");
        Intent next = Screens.next();
        assertEquals(JobListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1802", next.getStringExtra("MajorID"));
        // The tapped 电子信息类 passes MajorID 1802 and MajorType 2 to the job list.
        assertEquals(2, next.getIntExtra("MajorType", 0));
    }

    @Test
    public void aMajorFoundByKeywordIsReturnedAndRemembered() {
        replyRows("AjaxGetMajor", "<Table><ID>180101</ID><Name>计算机科学与技术</Name></Table>", "<Table><ID>180102</ID><Name>软件工程</Name></Table>");
        MajorKeyWordSearchActivity search = screens.start(MajorKeyWordSearchActivity.class, intent(MajorKeyWordSearchActivity.class));
        type(search, R.id.et_titlesearch_keyword, "计算机");
        TestServer.waitFor(() -> shown(search).contains("软件工程"), 10000);
        assertTrue(sent("AjaxGetMajor").contains("<searchText>计算机</searchText>"));
        // Tapping a match returns it to the caller and stores it in the history.
        tapText(search, "软件工程");

        assertTrue(search.isFinishing());
        assertEquals("180102", shadowOf(search).getResultIntent().getStringExtra("MajorID"));
        assertEquals("软件工程", shadowOf(search).getResultIntent().getStringExtra("MajorName"));
        // The history stores the id and name joined by @@$$. After this single pick it holds
        // exactly that one entry.
        assertEquals("180102@@$$软件工程", settings().getString("MajorSearchHistory", ""));
    }

    @Test
    public void aMajorKeywordWithNoMatchSaysSo() {
        replyRows("AjaxGetMajor");
        MajorKeyWordSearchActivity search = screens.start(MajorKeyWordSearchActivity.class, intent(MajorKeyWordSearchActivity.class));
        type(search, R.id.et_titlesearch_keyword, "炼金");
        // No matches show the blank view, and the screen stays open.
        TestServer.waitFor(() -> search.findViewById(R.id.ll_majorsearch_blank).getVisibility() == View.VISIBLE, 10000);
        assertTrue(shown(search).contains("没有找到相关专业"));
        assertFalse(search.isFinishing());
    }

    @Test
    public void theMajorPickerReturnsAMajorOfTheChosenCategory() {
        MajorSelectActivity select = screens.start(MajorSelectActivity.class, intent(MajorSelectActivity.class));
        // The screen must be laid out before the two heights are compared, since unlaid views
        // report 0.
        Screens.frame(select.getWindow().getDecorView());
        // The categories fill the screen below the title.
        assertEquals(select.findViewById(R.id.ll_majorselect_main).getHeight(), select.findViewById(R.id.lv_listselect_first).getHeight());
        tapText(select, "哲学类");
        String seen = shown(select);
        // Opening 哲学类 lists an entry for the whole category followed by its majors, such as 逻辑学.
        // Majors of other categories are left out.
        assertTrue(seen, seen.contains("哲学类全部") && seen.contains("逻辑学") && !seen.contains("汉语言文学"));
        tapText(select, "逻辑学");
        assertTrue(select.isFinishing());
        assertEquals("110102", shadowOf(select).getResultIntent().getStringExtra("MajorID"));
    }

    @Test
    public void aSchoolFoundByNameIsReturned() {
        replyRows("GetCollegeByKeyword", "<Table><ID>32001</ID><Name>南京大学</Name></Table>", "<Table><ID>32002</ID><Name>南京理工大学</Name></Table>");
        SchoolSelectActivity select = screens.start(SchoolSelectActivity.class, intent(SchoolSelectActivity.class));
        type(select, R.id.et_titlesearch_keyword, "南京");
        TestServer.waitFor(() -> shown(select).contains("南京理工大学"), 10000);
        assertTrue(sent("GetCollegeByKeyword").contains("<KeyWord>南京</KeyWord>"));
        tapText(select, "南京理工大学");
        assertTrue(select.isFinishing());
        assertEquals("32002", shadowOf(select).getResultIntent().getStringExtra("SchoolID"));
        assertEquals("南京理工大学", shadowOf(select).getResultIntent().getStringExtra("SchoolName"));
    }

    @Test
    public void aSchoolNameWithNoMatchSaysSo() {
        replyRows("GetCollegeByKeyword");
        SchoolSelectActivity select = screens.start(SchoolSelectActivity.class, intent(SchoolSelectActivity.class));
        type(select, R.id.et_titlesearch_keyword, "不存在的学校");
        TestServer.waitFor(() -> select.findViewById(R.id.ll_schoolselect_noresult).getVisibility() == View.VISIBLE, 10000);
        assertTrue(shown(select).contains("没有找到相关学校"));
    }

    @Test
    public void theRegionPickerReturnsTheAreaTappedUnderItsCityAndProvince() {
        // IsSingle "true" hides the strip of chosen regions, and the picker returns as soon as an
        // area is tapped.
        RegionSelectActivity region = screens.start(RegionSelectActivity.class, intent(RegionSelectActivity.class).putExtra("IsSingle", "true"));
        assertEquals(View.GONE, region.findViewById(R.id.ll_regionseelct_choosen).getVisibility());
        // Province rows must be 48dp tall, converted to pixels with the display density. The 0.5
        // delta absorbs rounding of the pixel size.
        assertEquals(48 * region.getResources().getDisplayMetrics().density, tapTarget(region, "北京").getHeight(), 0.5);
        tapText(region, "北京");
        tapText(region, "北京市");
        tapText(region, "朝阳区");
        assertTrue(region.isFinishing());
        assertEquals("100102", shadowOf(region).getResultIntent().getStringExtra("RegionID"));
        assertEquals("朝阳区", shadowOf(region).getResultIntent().getStringExtra("RegionName"));
    }

    @Test
    public void theRegionPickerKeepsAtMostFiveRegions() {
        // Five default ids fill the picker from the start, so the count reads 5/5 before anything
        // is tapped.
        Intent five = intent(RegionSelectActivity.class).putExtra("RegionDefault", new String[]{"1001", "1101", "3001", "3002", "3201"});
        RegionSelectActivity region = screens.start(RegionSelectActivity.class, five);
        assertEquals("5/5", ((TextView) region.findViewById(R.id.tv_regionselect_chosenum)).getText().toString());
        tapText(region, "上海");
        tapText(region, "上海市");
        // The district names must fit in full, which the whole helper below checks.
        assertTrue(whole(region, "浦东新区") && whole(region, "徐汇区"));
        tapText(region, "江苏");
        View suzhou = tapTarget(region, "苏州市");
        // Ticking a sixth region through the row's checkbox is refused with a toast, and the count
        // stays at 5/5.
        suzhou.findViewById(R.id.chk_regionselectlist_second).performClick();
        assertEquals("选择数量最大为5个！", ShadowToast.getTextOfLatestToast());
        assertEquals("5/5", ((TextView) region.findViewById(R.id.tv_regionselect_chosenum)).getText().toString());
    }

    /** Whether, the screen laid out, a shown Chinese text has room in its cell for all its characters (each one text size wide). */
    static boolean whole(Activity screen, String text) {
        // The screen is laid out first, because widths and lefts are 0 before layout.
        Screens.frame(screen.getWindow().getDecorView());
        TextView name = (TextView) Screens.shown(screen.getWindow().getDecorView(), text);
        // The text counts as whole when the room from its left edge to the parent's right edge is
        // at least its size times its length. For example, a 4-character name at a 14px text size
        // needs 56px.
        return ((View) name.getParent()).getWidth() - name.getLeft() >= name.getTextSize() * text.length();
    }

    /** The row around a shown text. */
    private static View tapTarget(Activity screen, String text) {
        // shown is called first, before the row is searched for.
        shown(screen);
        View row = screen.getWindow().getDecorView();
        return findRow(row, text);
    }

    /**
     * The search is depth-first in child order. It returns the ViewGroup whose direct child is a
     * TextView matching the text exactly, so with several matches the first one found wins, and it
     * returns null when there is none. contentEquals compares against any CharSequence, including
     * styled text.
     */
    private static View findRow(View v, String text) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return v;
                View found = findRow(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
