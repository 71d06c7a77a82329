/*
 * Exercises the paid service reached from the Mine tab against a local test server: its price
 * list, coupon amount, coupon records, order confirmation, payment hand-off and the order list.
 * openService opens the Mine tab, taps the service row and waits until the coupon amount is filled
 * in; buyFirst goes on from there to the order screen. Each test sets any reply it needs before
 * the screen that asks for it opens. Payment success is driven by calling the WeChat pay callback
 * directly, after which the app looks the order up by its stored pay order number.
 */
package com.zendaza.wutongguo;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zendaza.wutongguo.personal.PaMainActivity;
import com.zendaza.wutongguo.personal.mine.ConfirmOrderActivity;
import com.zendaza.wutongguo.personal.mine.IntelligentApplicationActivity;
import com.zendaza.wutongguo.personal.mine.MyOrderActivity;
import com.zendaza.wutongguo.personal.mine.OperaRecordActivity;
import com.zendaza.wutongguo.utils.SharePreferenceManager;
import com.zendaza.wutongguo.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zendaza.wutongguo.PaMineTest.INDEX;
import static com.zendaza.wutongguo.PaMineTest.body;
import static com.zendaza.wutongguo.PaMineTest.follow;
import static com.zendaza.wutongguo.PaMineTest.openMine;
import static com.zendaza.wutongguo.PaMineTest.shown;
import static com.zendaza.wutongguo.PaMineTest.tapText;
import static com.zendaza.wutongguo.PaMineTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The paid "smart application" service (jobs P72-P74) from the Mine tab, against the server
 * stand-in. Neither WeChat nor Alipay is installed here, so no order is ever paid by the app; the
 * paid check (a record with both beginDate and endDate) is fed through WeChat's pay callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PaServiceTest {
    /**
     * Two price items; the first (30 days at 30, coupon capped at 10) is the one buyFirst buys, so
     * with the default coupon of 12 the order comes to 30 - min(12, 10) = 20.
     */
    private static final String PRICES = "[{\"id\":\"p30\",\"days\":\"30\",\"price\":\"30\",\"maxDiscount\":\"10\"},"
            + "{\"id\":\"p90\",\"days\":\"90\",\"price\":\"68\",\"maxDiscount\":\"20\"}]";
    /**
     * One order with both a begin and an end date, so it counts as paid; payType 1 is the WeChat
     * payment, and money 20 plus discount 10 make up the 30-day price.
     */
    private static final String ORDERS = "[{\"id\":\"202411010001\",\"orderType\":2,\"days\":\"30\",\"money\":\"20\",\"discount\":\"10\",\"payType\":1,"
            + "\"beginDate\":\"2024-11-01\",\"endDate\":\"2024-12-01\"}]";

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so replies set by one test never reach another.
        server = new TestServer();
        // Default replies; a test that needs a different coupon overrides the discount reply
        // before opening the service.
        server.reply("/Personal/Account/GetPaOrderPrice", PRICES);
        server.reply("/Personal/Account/GetPaDiscount", "[{\"discount\":\"12\"}]");
    }

    @After
    public void tearDown() throws Exception {
        // Screens are closed before the server shuts down.
        PaMineTest.closeAll();
        server.shutdown();
    }

    private IntelligentApplicationActivity openService() {
        // Price requests must carry order type 2, the type the ORDERS record also uses.
        PaMainActivity main = openMine(server, INDEX);
        main.findViewById(R.id.pa_mine_ypyx_rl).performClick();
        IntelligentApplicationActivity service = (IntelligentApplicationActivity) follow(main, IntelligentApplicationActivity.class);
        assertTrue(body(server.last("/Personal/Account/GetPaOrderPrice")).contains("\"OrderType\":2"));
        // Only the lookup matters here, not the returned request: the discount must have been
        // asked for before waiting on its amount.
        server.last("/Personal/Account/GetPaDiscount");
        // The amount text stays empty until the discount answer is applied, so this is the point
        // at which both answers are in.
        TestServer.waitFor(() -> text(service, R.id.intelli_application_money_tv).length() > 0, 5000);
        return service;
    }

    /** Taps "buy" on the first price and opens the order screen with what the price item passes. */
    private ConfirmOrderActivity buyFirst(IntelligentApplicationActivity service) {
        // Each price has its 购买; the first one shown is the first price's.
        tapText(service, "购买");
        // The order screen is built from the intent the service screen started.
        ConfirmOrderActivity order = (ConfirmOrderActivity) follow(service, ConfirmOrderActivity.class);
        // The coupon row turns visible only once the order screen has its own discount answer;
        // with an empty coupon this never happens, which is why one test avoids this helper.
        TestServer.waitFor(() -> order.findViewById(R.id.confirm_order_dikou_rl).getVisibility() == View.VISIBLE, 5000);
        return order;
    }

    // ---------------------------------------------------------------- P72 prices, coupon, records

    @Test
    public void theServiceShowsPricesTheCouponAndItsRecords() {
        // The service screen asks for the order list as it opens, so this reply must be in place
        // first.
        server.reply("/Personal/Account/OrderList", ORDERS);
        IntelligentApplicationActivity service = openService();
        String all = shown(service);
        assertTrue(all, all.contains("30天应聘优先") && all.contains("90天应聘优先"));
        // The default coupon reply of 12 is shown as is; the cap of 10 applies only on the order
        // screen.
        assertEquals("12元", text(service, R.id.intelli_application_money_tv));
        // The orders entry shows once the user has an order.
        TestServer.waitFor(() -> service.findViewById(R.id.common_top_right_tv).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, service.findViewById(R.id.common_top_right_tv).getVisibility());

        // Set before the tap, because the records screen asks for its first page as soon as it
        // opens.
        server.reply("/Personal/Account/GetPaSpreadLog", "[{\"type\":1,\"name\":\"星河科技有限公司\",\"money\":\"2\",\"addDate\":\"2024-11-02\"}]");
        tapText(service, "求职鼓励金");
        // The records screen only opens while there is a coupon; with a coupon of 0 the same tap
        // starts nothing.
        Activity records = follow(service, OperaRecordActivity.class);
        TestServer.waitFor(() -> shown(records).contains("星河科技有限公司"), 5000);
        assertTrue(shown(records).contains("星河科技有限公司"));
    }

    @Test
    public void aRecordsPageThatFailedIsAskedForAgainOnTheNextScroll() {
        // Twenty records fill the first page, which is what makes scrolling to the end ask for
        // page 2.
        StringBuilder page = new StringBuilder("[");
        for (int i = 1; i <= 20; i++) page.append(i > 1 ? "," : "").append("{\"type\":1,\"name\":\"公司").append(i).append("\",\"money\":\"2\",\"addDate\":\"2024-11-02\"}");
        server.reply("/Personal/Account/GetPaSpreadLog", page.append("]").toString());
        IntelligentApplicationActivity service = openService();
        tapText(service, "求职鼓励金");
        Activity records = follow(service, OperaRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.opera_record_rv);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 20, 5000);

        // The second page fails once, then is asked for again when the user scrolls again.
        server.reply("/Personal/Account/GetPaSpreadLog", "{\"errorMessage\":\"网络异常\"}");
        // Cleared so the wait below can only be satisfied by requests made by these scrolls.
        server.requests.clear();
        // The list has no size until it is measured and laid out, and an unsized list does not
        // scroll, so no load-more would fire.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // A scroll far past the end lands on the last item whatever the item heights are.
        list.scrollBy(0, 100000);
        TestServer.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()), 5000);

        server.reply("/Personal/Account/GetPaSpreadLog", "[{\"type\":1,\"name\":\"公司21\",\"money\":\"2\",\"addDate\":\"2024-11-02\"}]");
        server.requests.clear();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The list is already at its end after the failed load, so it is moved up a little first
        // to make the next scroll a real one that reaches the end again.
        list.scrollBy(0, -200);
        list.scrollBy(0, 100000);
        // The body is read from a clone because this check runs repeatedly and reading the buffer
        // itself would empty it for later reads.
        TestServer.waitFor(() -> server.requests.stream().anyMatch(r -> r.getBody().clone().readUtf8().contains("\"pageNo\":2")), 5000);
        // Twenty from page 1 plus the single record of the retried page 2 gives 21.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 21, 5000);
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutACouponTheRecordsStayClosedAndNoOrdersEntryShows() {
        // A coupon of 0 counts as having none.
        server.reply("/Personal/Account/GetPaDiscount", "[{\"discount\":\"0\"}]");
        IntelligentApplicationActivity service = openService();
        // The order list is still asked for even without a coupon.
        server.last("/Personal/Account/OrderList");
        // A condition that never holds turns waitFor into a fixed pause, giving any late answer
        // time to change the screen before the check.
        TestServer.waitFor(() -> false, 500);
        assertEquals(View.GONE, service.findViewById(R.id.common_top_right_tv).getVisibility());
        tapText(service, "求职鼓励金");
        TestServer.waitFor(() -> false, 300);
        // No screen was started by the tap.
        assertEquals(null, org.robolectric.Shadows.shadowOf(service.getApplication()).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- P73 confirm and pay

    @Test
    public void anOrderIsPlacedButNeitherPayAppIsInstalled() {
        // The pay answer carries both the WeChat parameters and an Alipay parameter string, so the
        // same reply serves both pay buttons.
        server.reply("/Personal/PaOrder", "{\"orderId\":\"WX202411010001\",\"appParam\":{\"appid\":\"wx0\",\"partnerid\":\"1\",\"prepayid\":\"pp\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1730419200\",\"sign\":\"s\",\"alipayParam\":\"a=1\"}}");
        ConfirmOrderActivity order = buyFirst(openService());
        assertEquals("30天应聘优先", text(order, R.id.confirm_order_title_name_tv));
        // The coupon of 12 is capped at the price's maximum of 10.
        assertEquals("求职鼓励抵扣金 10元", text(order, R.id.confirm_order_dikou_tv));
        // Price 30 minus the capped coupon 10.
        assertEquals("￥20", text(order, R.id.confirm_order_total_price_tv));

        tapText(order, "微信");
        order.findViewById(R.id.confirm_order_go_pay_tv).performClick();
        String sent = body(server.last("/Personal/PaOrder"));
        // The order sends the days, the coupon used, the amount left to pay and the price item id;
        // PayType 1 is WeChat, the choice made just above.
        assertTrue(sent, sent.contains("\"Account\":\"30\"") && sent.contains("\"Discount\":\"10\"") && sent.contains("\"money\":\"20\"")
                && sent.contains("\"DcPaOrderPriceID\":\"p30\"") && sent.contains("\"PayType\":1") && sent.contains("\"PayFrom\":3"));
        TestServer.waitFor(() -> "您尚未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("您尚未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The pay order number is stored from the answer even though WeChat could not be opened;
        // the pay callback later looks the order up by it.
        assertEquals("WX202411010001", SharePreferenceManager.getInstance().getPayOrder());

        tapText(order, "支付宝");
        order.findViewById(R.id.confirm_order_go_pay_tv).performClick();
        TestServer.waitFor(() -> "您尚未安装支付宝客户端".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("您尚未安装支付宝客户端", ShadowToast.getTextOfLatestToast());
        // Failing to reach either pay app leaves the order screen open so the user can pick again.
        assertFalse(order.isFinishing());
    }

    @Test
    public void unTickingTheCouponRestoresTheFullPrice() {
        ConfirmOrderActivity order = buyFirst(openService());
        // Tapping the coupon row unticks it.
        tapText(order, "求职鼓励抵扣金 10元");
        assertEquals("￥30", text(order, R.id.confirm_order_total_price_tv));
        order.findViewById(R.id.confirm_order_go_pay_tv).performClick();
        String sent = body(server.last("/Personal/PaOrder"));
        // An unticked coupon goes out as an empty Discount, and the full 30 is charged.
        assertTrue(sent, sent.contains("\"Discount\":\"\"") && sent.contains("\"money\":\"30\""));
    }

    @Test
    public void withAnEmptyCouponTheFullPriceIsPaid() {
        server.reply("/Personal/Account/GetPaDiscount", "[{\"discount\":\"\"}]");
        IntelligentApplicationActivity service = openService();
        // Cleared so the lookup below finds the order screen's own discount request rather than
        // the service screen's.
        server.requests.clear();
        tapText(service, "购买");
        ConfirmOrderActivity order = (ConfirmOrderActivity) follow(service, ConfirmOrderActivity.class);
        server.last("/Personal/Account/GetPaDiscount");
        // The pause lets the empty discount answer arrive before paying.
        TestServer.waitFor(() -> false, 300);
        order.findViewById(R.id.confirm_order_go_pay_tv).performClick();
        String sent = body(server.last("/Personal/PaOrder"));
        // An empty coupon leaves the full 30 to pay.
        assertTrue(sent, sent.contains("\"money\":\"30\""));
    }

    @Test
    public void anOrderCountsAsPaidOnlyWithItsValidityPeriod() {
        ConfirmOrderActivity order = buyFirst(openService());
        // This is the number the pay callback looks the order up by; placing an order would
        // normally store it.
        SharePreferenceManager.getInstance().setPayOrder("WX202411010001");

        // WeChat reports success, but the order's record has no end date yet: not paid.
        server.reply("/Personal/Account/GetPaOrderByPayOrderNum", "[{\"beginDate\":\"2024-11-01\",\"endDate\":\"\"}]");
        wechatReports(0);
        // A success code from WeChat alone is not taken as paid: the app asks the server about
        // this stored order number.
        assertTrue(body(server.last("/Personal/Account/GetPaOrderByPayOrderNum")).contains("\"payOrderNum\":\"WX202411010001\""));
        TestServer.waitFor(() -> "支付未成功，请重新提交订单".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("支付未成功，请重新提交订单", ShadowToast.getTextOfLatestToast());
        // A record without an end date is reported as not paid, and the order screen stays open
        // for a new attempt.
        assertFalse(order.isFinishing());

        // Cleared so the second lookup's answer is the one acted on.
        server.requests.clear();
        server.reply("/Personal/Account/GetPaOrderByPayOrderNum", "[{\"beginDate\":\"2024-11-01\",\"endDate\":\"2024-12-01\"}]");
        wechatReports(0);
        // Both dates present: the order counts as paid and the order screen closes.
        TestServer.waitFor(order::isFinishing, 5000);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledWeChatPaymentChecksNothing() {
        ConfirmOrderActivity order = buyFirst(openService());
        wechatReports(-2);
        TestServer.waitFor(() -> false, 500);
        // A cancel code from WeChat leads to no order lookup.
        assertFalse(server.requests.stream().anyMatch(r -> r.getPath().contains("GetPaOrderByPayOrderNum")));
        assertFalse(order.isFinishing());
    }

    /** WeChat's pay callback, as it reaches the app's WXPayEntryActivity. */
    private static void wechatReports(int errCode) {
        // A fresh entry screen per callback, as WeChat starts one for each result.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // In the WeChat SDK, 0 is success and -2 is a user cancel.
        resp.errCode = errCode;
        entry.onResp(resp);
        // The entry screen closes itself after handling the result, whatever the code.
        assertTrue(entry.isFinishing());
    }

    // ---------------------------------------------------------------- P74 my orders

    @Test
    public void myOrdersListsEachOrderWithItsPeriod() {
        server.reply("/Personal/Account/OrderList", ORDERS);
        IntelligentApplicationActivity service = openService();
        // The orders entry appears only once the order list answer holds an order.
        TestServer.waitFor(() -> service.findViewById(R.id.common_top_right_tv).getVisibility() == View.VISIBLE, 5000);
        service.findViewById(R.id.common_top_right_tv).performClick();
        Activity orders = follow(service, MyOrderActivity.class);
        TestServer.waitFor(() -> shown(orders).contains("订单号：202411010001"), 5000);
        String all = shown(orders);
        // Each order shows its days, the amount paid plus the coupon used (20 plus 10 here) and
        // the pay method derived from payType 1.
        assertTrue(all, all.contains("30天应聘优先") && all.contains("20元+10元求职鼓励金") && all.contains("(微信付款)"));
    }
}
