/*
 * Drives the student job-finding screen under Robolectric against a local mock HTTP server,
 * checking both what shows on screen and the JSON bodies the app posts. setUp logs in, queues
 * canned replies for the job search, brochure search and workplace paths, and then opens the main
 * screen. Most tests tap through the tabs, filter panels and pickers with the helpers below. To
 * find the request an action caused, most checks count the requests to a path first, act, then
 * wait for the count to grow, because earlier loads hit the same path. tearDown stops the server
 * and unregisters fragments still on the EventBus.
 */
package com.zendaza.wutongguo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.base.Dictionary;
import com.zendaza.wutongguo.personal.PaMainActivity;
import com.zendaza.wutongguo.personal.colleagerecruit.BannerDetailActivity;
import com.zendaza.wutongguo.personal.colleagerecruit.FamousCpFragment;
import com.zendaza.wutongguo.personal.colleagerecruit.FieldWorkFragment;
import com.zendaza.wutongguo.personal.cporjob.JobDetailActivity;
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity;
import com.zendaza.wutongguo.utils.SharePreferenceManager;
import com.zendaza.wutongguo.view.flowlayout.TagFlowLayout;
import com.zendaza.wutongguo.view.selectpage.SelectIndustryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The find-jobs tab (jobs P14-P19): recommended feed, brochures, jobs, keyword search, industry filter, banner page.
 * On a phone of ordinary size: the filter panels (a 360dp list over their 确定) are taller than Robolectric's 470dp screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PaFindJobsTest {
    /**
     * Paths the canned replies are bound to; count() compares them ignoring case and query string,
     * so their case need not match what the app sends.
     */
    private static final String SEARCH_JOBS = "/personal/job/GetSearchJobList";
    private static final String SEARCH_BROCHURES = "/Personal/Job/GetSearchList";
    private static final String WORKPLACE = "/personal/job/GetPaMainLocation";

    /**
     * A fresh server per test, so recorded requests and counts never carry over between tests.
     */
    private TestServer server;
    private PaMainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        PaMainTest.logIn();
        // Replies are queued before the main screen opens because its tabs load at once: two ads
        // and two jobs here give the recommended list a banner header plus two rows, and the
        // banner two indicator dots.
        server.reply(SEARCH_JOBS, "{\"ad\":[{\"id\":\"1\",\"title\":\"春招季\",\"imageFile\":\"\",\"url\":\"https://m.example/hd/spring\"},"
                + "{\"id\":\"2\",\"title\":\"宣讲会\",\"imageFile\":\"\",\"url\":\"https://m.example/xuanjianghui\"}],"
                + "\"jobList\":[{\"jobID\":\"501\",\"jobName\":\"Android开发工程师\",\"cpName\":\"梧桐科技\",\"pushDate\":\"2026-12-16\",\"regionName\":\"南京\"},"
                + "{\"jobID\":\"502\",\"jobName\":\"测试工程师\",\"cpName\":\"梧桐科技\",\"pushDate\":\"2026-12-16\",\"regionName\":\"苏州\"}]}");
        server.reply(SEARCH_BROCHURES, "{\"ad\":[],\"cpBrochure\":[{\"cpBrochureID\":\"71\",\"cpName\":\"梧桐科技\",\"cpBrochureName\":\"2027届校园招聘\"}]}");
        // Provinces sit in table and cities in table1, linked by parentId: 南京 and 苏州 carry
        // parentId 32, which is 江苏's id.
        server.reply(WORKPLACE, "{\"table\":[{\"id\":30,\"parentId\":0,\"name\":\"广东\"},{\"id\":32,\"parentId\":0,\"name\":\"江苏\"}],"
                + "\"table1\":[{\"id\":1001,\"parentId\":10,\"name\":\"北京\"},{\"id\":1101,\"parentId\":11,\"name\":\"上海\"},{\"id\":3001,\"parentId\":30,\"name\":\"广州\"},"
                + "{\"id\":3002,\"parentId\":30,\"name\":\"深圳\"},{\"id\":3201,\"parentId\":32,\"name\":\"南京\"},{\"id\":3202,\"parentId\":32,\"name\":\"苏州\"}],\"table2\":[]}");
        // Opened last, so every first load already finds its reply queued.
        main = PaMainTest.openMain(PaMainTest.launch());
    }

    @After
    public void tearDown() throws Exception {
        // The server goes first, so no request can still be answered while the fragments are
        // unregistered.
        server.shutdown();
        // FieldWork/FamousCp fragments register on EventBus; drop them with the screen.
        if (main != null) {
            // Checking isRegistered first keeps unregister from being called on a fragment that
            // never registered.
            for (Fragment f : fragments()) {
                if (EventBus.getDefault().isRegistered(f)) EventBus.getDefault().unregister(f);
            }
        }
    }

    /**
     * Collects the activity's fragments plus one level of their children, which is where the tab
     * pages live; deeper nesting is not searched.
     */
    private List<Fragment> fragments() {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            all.add(f);
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        return all;
    }

    /**
     * Returns the first fragment of the type in that order, and fails the test with the type's
     * name when none is attached.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : fragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Runs what is already queued on the main looper without moving the clock, so posted work such
     * as clicks and adapter updates takes effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the words to show under root, scrolls them into sight as a user would, and taps them there. */
    private static void tap(View root, String text) {
        // Rows a ListView has not laid out are not in its view tree, so the row is found through
        // the adapter and selected first to make it a child.
        if (root instanceof ListView) {
            // A list row out of sight: the user scrolls the list to it.
            ListView list = (ListView) root;
            for (int i = 0; i < list.getCount(); i++) {
                // Each row is rendered off-screen and its texts checked for the word followed by
                // "|", so 互联网/IT does not match the row 互联网/IT全部; the first matching row wins.
                if (PaDetailTest.texts(list.getAdapter().getView(i, null, list)).contains(text + "|")) {
                    list.setSelection(i);
                    break;
                }
            }
        }
        // Waits up to 5 s, since the words may come from a reply still on its way; the assert then
        // fails with the missing word.
        TestServer.waitFor(() -> Screens.shown(root, text) != null, 5000);
        View seen = Screens.shown(root, text);
        assertTrue(text + " not shown", seen != null);
        // Passing true asks each scrolling parent to bring the view on screen at once rather than
        // animating.
        seen.requestRectangleOnScreen(new Rect(0, 0, seen.getWidth(), seen.getHeight()), true);
        // In a scrolling panel the user brings the words up to the top, clear of the panel's foot.
        for (View p = seen; p.getParent() instanceof View; p = (View) p.getParent()) {
            // Stops at the first ancestor held by a ScrollView and scrolls it by the gap between
            // the view's top and the ScrollView's top, e.g. words at y 900 under a panel top at
            // 120 scroll it by 780, leaving the words at its top edge.
            if (p.getParent() instanceof ScrollView) {
                int[] at = new int[2], top = new int[2];
                seen.getLocationInWindow(at);
                ((View) p.getParent()).getLocationInWindow(top);
                ((View) p.getParent()).scrollBy(0, at[1] - top[1]);
                break;
            }
        }
        idle();
        // The tap goes to what is now on screen; the 300 ms that follow let a list's delayed click
        // reach its listener.
        Screens.tapText(root, text);
        // A list row's tap reaches its listener after the pressed state shows.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
    }

    /** Taps a filter of the bar over a list, whose word (工作地点, 专业, 筛选) shows as the hint of its label. */
    private static void filter(View page, int label, String word) {
        TextView seen = page.findViewById(label);
        // The hint check makes a wrong label id fail with the expected word rather than open
        // another panel.
        assertEquals(word, seen.getHint().toString());
        Screens.tap(seen);
    }

    /** Taps the clear mark at the end of the search field (it shows while the field holds words), which opens the search panel again. */
    private static void clear(EditText field) {
        // Index 2 of the compound drawables is the right-hand one, present only while the field
        // holds words.
        assertTrue(field.getCompoundDrawables()[2] != null);
        // The right drawable ends where the right padding starts, so x is its last pixel column:
        // width 300 with padding 12 gives x 287; y is mid-height.
        float x = field.getWidth() - field.getPaddingRight() - 1, y = field.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point make a short tap on the drawable, which the
        // field reads from its touch events.
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The tabs over the find-jobs lists (推荐, 名企, 职位). */
    private View tabs() {
        return main.findViewById(R.id.colleage_resruit_top_ll);
    }

    /** The request sent to this path after the given number of earlier ones, waiting for it. */
    private RecordedRequest nextRequest(String path, int before) {
        // Waits up to 10 s for a request beyond those counted before the action, then returns the
        // latest one to the path.
        TestServer.waitFor(() -> count(path) > before, 10000);
        server.last(path);
        return server.last(path);
    }

    /** No suggestion request follows the search (one would arrive within moments of it). */
    private void noSuggestionsAsked(int asked) {
        // When no suggestion request comes, the 500 ms wait simply runs out; the exact count is
        // then what proves none was sent.
        TestServer.waitFor(() -> count("/Personal/Job/GetRecommendKaywordList") > asked, 500);
        assertEquals(asked, count("/Personal/Job/GetRecommendKaywordList"));
    }

    private int count(String path) {
        int n = 0;
        // Splitting on "?" drops any query string, and ignoring case lets "/Personal/..." and
        // "/personal/..." count as one path.
        for (RecordedRequest r : server.requests) if (r.getPath().split("\\?")[0].equalsIgnoreCase(path)) n++;
        return n;
    }

    // P14
    @Test
    public void recommendedJobsListWithTheBannerThatOpensTheCampaignPage() {
        server.last(SEARCH_JOBS);
        RecyclerView list = main.findViewById(R.id.recommend_rv);
        // The adapter fills when the job reply arrives, so its count is awaited before it is
        // checked.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() >= 3, 5000);
        // header (banner) + two jobs
        assertEquals(3, list.getAdapter().getItemCount());
        // Two ads: the dots show and the first page opens the campaign in the H5 page.
        assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.recommend_indicator)).getChildCount());
        View banner = main.findViewById(R.id.recommend_banner);
        View image = banner.findViewById(R.id.banner_image_iv);
        // The banner's first page shows the first ad, so the tap must open that ad's URL.
        Screens.tap(image);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.example/hd/spring", next.getStringExtra("mUrl"));
    }

    // P15
    @Test
    public void famousCompanyBrochuresFilteredByRegionAndMore() {
        // Counted before the tab is tapped so the tab's own first load shows as new.
        int before = count(SEARCH_BROCHURES);
        tap(tabs(), "名企");
        View v = page(FamousCpFragment.class).requireView();
        nextRequest(SEARCH_BROCHURES, before);

        // Region: 江苏 → 南京 (the city list comes from the local dictionary).
        filter(v, R.id.famous_cp_workplace_tv, "工作地点");
        View place = v.findViewById(R.id.famous_cp_place_parent_ll);
        assertEquals(View.VISIBLE, place.getVisibility());
        // The province list fills asynchronously; once it reaches 4 entries it is ready to tap.
        TestServer.waitFor(() -> ((ListView) v.findViewById(R.id.famous_cp_place_place_lv)).getAdapter().getCount() == 4, 5000);
        tap(v.findViewById(R.id.famous_cp_place_place_lv), "江苏");
        AdapterView<?> cities = v.findViewById(R.id.famous_cp_place_other_place_gv);
        assertEquals(14, cities.getAdapter().getCount()); // 全部, then 江苏's 13 cities: 南京市, 苏州市, …
        tap(cities, "南京市");
        // Recounted after the city pick so the request checked is the one sent by 确定, not by any
        // earlier step.
        before = count(SEARCH_BROCHURES);
        tap(place, "确定");
        String body = nextRequest(SEARCH_BROCHURES, before).getBody().readUtf8();
        // 3201 is the id the workplace reply gives 南京, so the region sent is the picked city.
        assertTrue(body, body.contains("\"RegionID\":\"3201\""));
        // Confirming also closes the region panel.
        assertEquals(View.GONE, v.findViewById(R.id.famous_cp_place_parent_ll).getVisibility());

        // More: education 本科 from the dictionary, then confirm.
        filter(v, R.id.famous_cp_more_tv, "筛选");
        View more = v.findViewById(R.id.famous_cp_more_parent_ll);
        assertEquals(View.VISIBLE, more.getVisibility());
        // Counted before 本科 is tapped, so any request from the pick itself or from 确定 counts as
        // new.
        before = count(SEARCH_BROCHURES);
        tap(more, "本科");
        tap(more, "确定");
        body = nextRequest(SEARCH_BROCHURES, before).getBody().readUtf8();
        assertTrue(body, body.contains("\"DegreeID\":\"302\""));
    }

    @Test
    public void aSixthRegionIsRefused() {
        tap(tabs(), "名企");
        View v = page(FamousCpFragment.class).requireView();
        filter(v, R.id.famous_cp_workplace_tv, "工作地点");
        ListView provinces = v.findViewById(R.id.famous_cp_place_place_lv);
        TestServer.waitFor(() -> provinces.getAdapter().getCount() == 4, 5000);
        tap(provinces, "热门城市"); // six cities
        AdapterView<?> cities = v.findViewById(R.id.famous_cp_place_other_place_gv);
        assertEquals(6, cities.getAdapter().getCount());
        // The taps go to child views, so the grid must have laid out all six cells first; the 300
        // ms after each lets its click land before the next.
        TestServer.waitFor(() -> cities.getChildCount() == 6, 5000);
        for (int i = 0; i < 6; i++) {
            Screens.tap(cities.getChildAt(i));
            shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        }
        // Five picks are taken and the sixth raises the toast, so the limit is five.
        assertEquals("最多选择5个地区", ShadowToast.getTextOfLatestToast());
    }

    // P16
    @Test
    public void jobsFilteredByMajorAndSalary() {
        int before = count(SEARCH_JOBS);
        tap(tabs(), "职位");
        FieldWorkFragment fieldWork = page(FieldWorkFragment.class);
        View v = fieldWork.requireView();
        // Switching to the 职位 tab loads the job list at once, with Type 0 in its body.
        String body = nextRequest(SEARCH_JOBS, before).getBody().readUtf8();
        assertTrue(body, body.contains("\"Type\":0"));

        // Major: the second-level majors of 工学 come from the local dictionary; a pick reloads the list.
        filter(v, R.id.field_work_major_tv, "专业");
        assertEquals(View.VISIBLE, v.findViewById(R.id.field_work_major_parent_ll).getVisibility());
        AdapterView<?> second = v.findViewById(R.id.field_work_major_second_gv);
        assertEquals(31, second.getAdapter().getCount()); // 工学's classes: 计算机类, 电子信息类, 力学类, …
        before = count(SEARCH_JOBS);
        // A second-level major reloads the list and closes the panel on its own, with no 确定.
        tap(second, "计算机类");
        body = nextRequest(SEARCH_JOBS, before).getBody().readUtf8();
        assertTrue(body, body.contains("\"MajorID\":1801"));
        assertEquals(View.GONE, v.findViewById(R.id.field_work_major_parent_ll).getVisibility());

        // Salary 5K-10K from the slider, applied with 确定 of the more panel.
        filter(v, R.id.field_work_more_tv, "筛选");
        // The slider is set through the fragment by its labels rather than by dragging.
        fieldWork.salaryProgress("5K", "10K");
        before = count(SEARCH_JOBS);
        tap(v.findViewById(R.id.field_work_more_parent_ll), "确定");
        body = nextRequest(SEARCH_JOBS, before).getBody().readUtf8();
        // The bounds go out as plain numbers, 5 and 10, without the K of their labels.
        assertTrue(body, body.contains("\"SalaryMin\":5") && body.contains("\"SalaryMax\":10"));
    }

    // P17
    @Test
    public void keywordSearchWithSuggestionsHotWordsAndHistory() {
        // Only this test needs hot words and suggestions, so their replies are queued here rather
        // than in setUp.
        server.reply("/Personal/Job/GetSearchKaywordList", "[{\"keyword\":\"华为\"},{\"keyword\":\"产品经理\"}]");
        server.reply("/Personal/Job/GetRecommendKaywordList", "[{\"keyword\":\"Android开发\"},{\"keyword\":\"Android测试\"}]");
        View root = main.findViewById(R.id.colleage_resruit_parent_ll);
        tap(tabs(), "职位");
        // The search icon opens the panel over the tabs; the hot words then arrive and fill the
        // tag layout.
        Screens.tap(root.findViewById(R.id.colleage_resruit_search_iv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.colleage_resruit_search_rl).getVisibility());
        TagFlowLayout hot = root.findViewById(R.id.colleage_resruit_like_search_tfl);
        TestServer.waitFor(() -> hot.getChildCount() == 2, 5000);
        assertEquals(View.VISIBLE, root.findViewById(R.id.colleage_resruit_like_search_ll).getVisibility());
        // The history block stays hidden while the stored history shows nothing.
        assertEquals(View.GONE, root.findViewById(R.id.colleage_resruit_search_history_ll).getVisibility());

        EditText field = root.findViewById(R.id.popup_colleage_et);
        // Setting the text is enough to send the suggestion request with the typed keyword.
        field.setText("Andr");
        String body = server.last("/Personal/Job/GetRecommendKaywordList").getBody().readUtf8();
        assertTrue(body, body.contains("\"Keyword\":\"Andr\""));
        ListView suggestions = root.findViewById(R.id.colleage_resruit_search_lv);
        TestServer.waitFor(() -> suggestions.getVisibility() == View.VISIBLE, 5000);
        assertEquals(2, suggestions.getAdapter().getCount());

        // Counted before the suggestion is tapped so the search it starts is the request checked.
        int before = count(SEARCH_JOBS);
        tap(suggestions, "Android开发");
        body = nextRequest(SEARCH_JOBS, before).getBody().readUtf8();
        assertTrue(body, body.contains("\"KeyWord\":\"Android开发\""));
        // The chosen word is saved at the head of the stored history.
        assertEquals("Android开发", SharePreferenceManager.getInstance().getSearchHistory().get(0));
        // The chosen word in the field asks for no suggestions: the results show, not the list.
        RecyclerView results = root.findViewById(R.id.field_work_rv);
        TestServer.waitFor(() -> results.getAdapter().getItemCount() >= 2, 5000);
        assertEquals("Android开发", field.getText().toString());
        // One suggestion request, the one sent for "Andr", so placing the chosen word in the field
        // sent none.
        noSuggestionsAsked(1);
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.colleage_resruit_vp).getVisibility());

        // A hot word likewise searches at once, with no suggestion request.
        clear(field);
        before = count(SEARCH_JOBS);
        tap(hot, "产品经理");
        body = nextRequest(SEARCH_JOBS, before).getBody().readUtf8();
        assertTrue(body, body.contains("\"KeyWord\":\"产品经理\""));
        noSuggestionsAsked(1);
        assertEquals(View.GONE, suggestions.getVisibility());

        // A search from the keyboard is kept in the history too, newest first.
        field.setText("产品");
        before = count(SEARCH_JOBS);
        // IME_ACTION_SEARCH stands in for the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        body = nextRequest(SEARCH_JOBS, before).getBody().readUtf8();
        assertTrue(body, body.contains("\"KeyWord\":\"产品\""));
        clear(field);
        TagFlowLayout history = root.findViewById(R.id.colleage_resruit_search_history_tfl);
        assertEquals(View.VISIBLE, root.findViewById(R.id.colleage_resruit_search_history_ll).getVisibility());
        // Three tags in newest-first order: the keyboard search, the hot word, then the
        // suggestion.
        assertEquals(3, history.getChildCount()); // 产品, 产品经理, Android开发
        assertEquals("产品", SharePreferenceManager.getInstance().getSearchHistory().get(0));
        // A history tag, too, searches at once with no suggestion request.
        int asked = count("/Personal/Job/GetRecommendKaywordList");
        before = count(SEARCH_JOBS);
        // The history layout is on screen, so the words are tapped directly without scrolling.
        Screens.tapText(history, "产品经理");
        body = nextRequest(SEARCH_JOBS, before).getBody().readUtf8();
        assertTrue(body, body.contains("\"KeyWord\":\"产品经理\""));
        noSuggestionsAsked(asked);
        assertEquals(View.GONE, suggestions.getVisibility());

        // 取消 closes the panel and reloads without the keyword.
        before = count(SEARCH_JOBS);
        // 取消 clears the keyword, so the reload sends KeyWord as an empty string.
        tap(root.findViewById(R.id.colleage_resruit_search_ll), "取消");
        body = nextRequest(SEARCH_JOBS, before).getBody().readUtf8();
        assertTrue(body, body.contains("\"KeyWord\":\"\""));
        assertEquals(View.GONE, root.findViewById(R.id.colleage_resruit_search_rl).getVisibility());
    }

    // P18
    @Test
    public void industryPickedFromTheLocalListFiltersTheJobs() {
        tap(tabs(), "职位");
        FieldWorkFragment fieldWork = page(FieldWorkFragment.class);
        View v = fieldWork.requireView();
        filter(v, R.id.field_work_more_tv, "筛选");
        // 行业领域 starts the industry picker for a result, not inside the panel.
        tap(v.findViewById(R.id.field_work_more_parent_ll), "行业领域");
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SelectIndustryActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is told the same limit of five that the brochure regions use.
        assertEquals(5, pick.getIntExtra("mSelectNum", 0));

        // The picker is built from the very intent the fragment sent, so it gets the same extras.
        SelectIndustryActivity industry = Robolectric.buildActivity(SelectIndustryActivity.class, pick).setup().get();
        assertEquals("选择行业", ((TextView) industry.findViewById(R.id.common_top_title_tv)).getText().toString());
        ListView first = industry.findViewById(R.id.industry_left_lv);
        // Nine first-level categories in the left list; tapping one fills the right list with its
        // subcategories.
        assertEquals(9, first.getAdapter().getCount());
        tap(first, "互联网/IT");
        ListView second = industry.findViewById(R.id.industry_right_lv);
        assertEquals(8, second.getAdapter().getCount()); // 互联网/IT全部, 计算机软件, 互联网/电子商务, …
        // A company in 农林牧渔 has its industry to pick.
        tap(first, "农林牧渔");
        // The first right-hand row of each category is its own "全部" entry.
        assertEquals("农林牧渔全部", ((TextView) second.getAdapter().getView(0, null, second).findViewById(R.id.item_select_industry_tv)).getText().toString());
        tap(first, "互联网/IT");
        tap(second, "计算机软件");
        // Typing searches the dictionary.
        ((EditText) industry.findViewById(R.id.industry_et)).setText("银行");
        // Typing switches the picker to its search list.
        assertEquals(View.VISIBLE, industry.findViewById(R.id.industry_search_lv).getVisibility());
        // 确定 lives in the picker's own window, so the search starts from its decor view.
        tap(industry.getWindow().getDecorView(), "确定");
        assertTrue(industry.isFinishing());
        Intent result = shadowOf(industry).getResultIntent();
        // The result carries selectAll set to true.
        assertTrue(result.getBooleanExtra("selectAll", false));

        // The result is handed to the fragment by hand with request code 103 and RESULT_OK.
        fieldWork.onActivityResult(103, Activity.RESULT_OK, result);
        assertEquals("计算机软件", ((TextView) v.findViewById(R.id.field_work_more_industry_tv)).getText().toString());
        int before = count(SEARCH_JOBS);
        tap(v.findViewById(R.id.field_work_more_parent_ll), "确定");
        String body = nextRequest(SEARCH_JOBS, before).getBody().readUtf8();
        // 101 is the id the next test gives 计算机软件, matching the industry picked here.
        assertTrue(body, body.contains("\"IndustryID\":\"101\""));
    }

    @Test
    public void anIndustryRefusedAtTheLimitIsNotShownAsPicked() {
        ArrayList<Dictionary> five = new ArrayList<>();
        String[] names = {"计算机软件", "互联网/电子商务", "计算机硬件", "IT服务/系统集成", "通信/电信运营"};
        // Five industries with ids 101 to 105 fill the limit before the picker opens.
        for (int i = 0; i < 5; i++) five.add(new Dictionary(101 + i, names[i], 1, 101 + i, false));
        Intent pick = new Intent(main, SelectIndustryActivity.class).putExtra("isIndustry", false).putExtra("mSelectNum", 5)
                .putExtra("mTitle", "选择行业").putExtra("mType", 1).putExtra("industry", five);
        SelectIndustryActivity industry = Robolectric.buildActivity(SelectIndustryActivity.class, pick).setup().get();
        ((EditText) industry.findViewById(R.id.industry_et)).setText("金融");
        ListView hits = industry.findViewById(R.id.industry_search_lv);
        // The first search hit is tapped by position; with five already picked it must be refused.
        hits.performItemClick(null, 0, 0); // 金融, a category of its own
        assertEquals("最多选择5个所属行业", ShadowToast.getTextOfLatestToast());
        ListView first = industry.findViewById(R.id.industry_left_lv);
        View row = first.getAdapter().getView(1, null, first);
        assertEquals("金融", ((TextView) row.findViewById(R.id.item_select_industry_tv)).getText().toString());
        // Row 1 of the left list is 金融; its marker stays invisible, so the refused pick is not
        // shown as picked.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.item_select_industry_line_tv).getVisibility());
    }

    @Test
    public void leavingTheIndustryPickerWithBackKeepsTheBrochureFilter() {
        tap(tabs(), "名企");
        FamousCpFragment famous = page(FamousCpFragment.class);
        View v = famous.requireView();
        filter(v, R.id.famous_cp_more_tv, "筛选");
        tap(v.findViewById(R.id.famous_cp_more_parent_ll), "行业领域");
        assertEquals(SelectIndustryActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Back from the picker: Android hands the fragment no intent.
        famous.onActivityResult(103, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, v.findViewById(R.id.famous_cp_more_parent_ll).getVisibility());
    }

    // P19
    @Test
    public void campaignPageLoadsTheUrlAndAnswersItsScriptCalls() {
        Intent intent = new Intent(main, BannerDetailActivity.class);
        intent.putExtra("mUrl", "https://m.example/hd/spring");
        BannerDetailActivity page = Robolectric.buildActivity(BannerDetailActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.banner_pwv);
        // The page loads the URL from the mUrl extra as soon as it is set up.
        assertEquals("https://m.example/hd/spring", shadowOf(web).getLastLoadedUrl());
        // The web page reaches the activity through the object registered under this name; the
        // test calls its methods as the page's script would.
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidJsInterface");
        BannerDetailActivity.JavaScriptInterface js = (BannerDetailActivity.JavaScriptInterface) bridge;

        js.viewAppJob("9001");
        // A job id from the page opens the job detail screen with that id.
        Intent job = shadowOf(page).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("9001", job.getStringExtra("mJobId"));

        js.viewAppChat("88", "梧桐科技");
        // A chat call opens the message screen keyed by the company id, 88 here.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(PaMessageDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("88", chat.getStringExtra("CpMainID"));

        // A brochure without its own id is looked up by the company first.
        js.viewOtherCpBrochure("", "77");
        // server.last reads the latest recorded request at once, without waiting.
        String body = server.last("/Personal/Job/GetFirstCpBrochure").getBody().readUtf8();
        assertTrue(body, body.contains("\"CpMainID\":\"77\""));

        js.viewAppBack();
        // viewAppBack finishes the page.
        assertTrue(page.isFinishing());
    }
}
