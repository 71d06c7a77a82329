/*
 * Drives the older paid-service screens under Robolectric for a job seeker who starts logged in,
 * with canned server replies queued through replyRows and reply before a screen needs them. Each
 * test starts a screen from an intent, taps views by id or by text, and reads labels, toasts, the
 * next started intent and the request bodies the screen sent. The order test follows one path from
 * price and discount display through payment choice and order placement to the screen closing.
 * That path never reaches a payment success, so no order status is asked for.
 */
package com.zendaza.wutongguo;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zendaza.wutongguo.activity.LoginActivity;
import com.zendaza.wutongguo.ui.ApplicationSettingActivity;
import com.zendaza.wutongguo.ui.ExpectingIndustryActivity;
import com.zendaza.wutongguo.ui.IntelligentApplicationActivity;
import com.zendaza.wutongguo.ui.IntelligentApplicationConfirmActivity;
import com.zendaza.wutongguo.ui.JobAccelerationActivity;
import com.zendaza.wutongguo.ui.UserProtocolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older paid-service screens (the intelligent application's page and order confirmation, job
 * acceleration, the application settings and the user protocol), each started by an intent for a
 * logged-in job seeker, against the SOAP stand-in. No payment app is here: an order is placed and
 * stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaOldServiceTest extends OldScreens {
    @Before
    public void logIn() {
        // Runs before every test, so each screen opens logged in; the job acceleration test turns
        // BeLogined off itself to reach the login branch.
        loggedIn();
    }

    @Test
    public void orderConfirmationCountsTheDiscountPlacesTheOrderAndStaysUnpaid() {
        // Queued before the screen starts, so the reply is ready when the pay tap posts the order;
        // the returned OrderID is what PayorderID is later expected to hold.
        replyRows("SavePaOrder",
                row("Table", "OrderID", "PO20240601001", "Sign", "app_id=demo&amp;biz_content=order"));
        // flag 2 selects the title 应聘优先; the smart-application path further down opens the same
        // screen with the title 智能网申.
        IntelligentApplicationConfirmActivity a = screens.start(IntelligentApplicationConfirmActivity.class,
                intent(IntelligentApplicationConfirmActivity.class).putExtra("id", "p30").putExtra("mName", "30天应聘优先")
                        .putExtra("mPrice", "30").putExtra("Discount", "5").putExtra("flag", 2));
        assertEquals("应聘优先", text(a, R.id.tv_titlenormal_title));
        assertEquals("30天应聘优先", text(a, R.id.intelligent_application_confirm_name_tv));
        assertEquals("￥30.00", text(a, R.id.intelligent_application_confirm_price_tv));
        assertEquals("求职鼓励金抵扣5.00元", text(a, R.id.intelligent_application_confirm_dikou_tv));
        // The total is price minus discount: 30 − 5 gives ￥25.00, formatted with two decimals like
        // the price and the deduction line.
        assertEquals("￥25.00", text(a, R.id.intelligent_application_confirm_total_price_tv));
        // Tapping the deduction row turns the discount off, so the total returns to the full
        // 30.00; this also makes the order below carry discountSelected 0.
        tap(a, R.id.intelligent_application_confirm_dikou_ll);
        assertEquals("￥30.00", text(a, R.id.intelligent_application_confirm_total_price_tv));

        // WeChat Pay needs WeChat, which is not installed: no order is placed
        tap(a, R.id.intelligent_application_confirm_wechat_ll);
        tap(a, R.id.intelligent_application_confirm_go_pay_tv);
        assertEquals("请安装微信客户端后支付", ShadowToast.getTextOfLatestToast());
        // A null request means no SavePaOrder call was made at all, not merely an empty one.
        assertNull(request("SavePaOrder"));

        tap(a, R.id.intelligent_application_confirm_alipay_ll);
        tap(a, R.id.intelligent_application_confirm_go_pay_tv);
        String sent = sent("SavePaOrder");
        // orderID carries the product id passed in the intent (p30), not the server's order
        // number; payType 2 comes from the row picked on the line above, businessType 3 from this
        // screen's service.
        assertTrue(sent, sent.contains("<orderID>p30</orderID>") && sent.contains("<payType>2</payType>")
                && sent.contains("<discountSelected>0</discountSelected>") && sent.contains("<businessType>3</businessType>"));
        // The reply is handled off the test thread, so the saved order id is polled for up to 10
        // seconds before the service name saved beside it is checked.
        TestServer.waitFor(() -> "PO20240601001".equals(settings().getString("PayorderID", "")), 10000);
        assertEquals("30天应聘优先", settings().getString("ServiceName", ""));
        // Alipay answers without success here, so the screen closes unpaid: the order's status is
        // asked of the server only after an Alipay success
        TestServer.waitFor(a::isFinishing, 10000);
        assertTrue(a.isFinishing());
        assertNull(request("GetPaOrderStatus"));
    }

    @Test
    public void jobAccelerationOpensTheServicesForALoggedInUserAndTheLoginOtherwise() {
        JobAccelerationActivity a = screens.start(JobAccelerationActivity.class, intent(JobAccelerationActivity.class));
        assertEquals("求职加速", text(a, R.id.tv_titlenormal_title));
        tap(a, R.id.job_acceleration2_tv);
        // Screens.next returns the intent the screen started rather than a running activity, so
        // only its target and extras are checked.
        Intent service = Screens.next();
        assertEquals(IntelligentApplicationActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(2, service.getIntExtra("flag", 0));

        // Written with commit so the flag is stored before the tap reads it; the tap must then
        // show the toast and start the login screen instead of the service.
        settings().edit().putBoolean("BeLogined", false).commit();
        tap(a, R.id.job_acceleration1_tv);
        assertEquals("您还没有登录，请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), Screens.next().getComponent().getClassName());
    }

    @Test
    public void smartApplicationFromJobAccelerationShowsItsItemsAndPriceAndOrdersATappedItem() {
        replyRows("GetPaOrderPrice", row("Table", "ID", "z10", "Name", "智能网申10家", "Price", "10"),
                row("Table", "ID", "z30", "Name", "智能网申30家", "Price", "25"));
        reply("GetPaDiscount", "5");
        JobAccelerationActivity a = screens.start(JobAccelerationActivity.class, intent(JobAccelerationActivity.class));
        // Selects the entry by its label; no view id is used for it.
        Screens.tapText(a.getWindow().getDecorView(), "智能网申");
        View page = screens.startNext(IntelligentApplicationActivity.class).getWindow().getDecorView();
        assertEquals("智能网申", text(page, R.id.tv_titlenormal_title));
        // Prices and discount come from two separate calls, so the test waits for the discount
        // text 5元 before checking the whole list.
        waitForText(page, "5元");
        assertShows(page, "智能网申10家", "10元", "智能网申30家", "25元");
        // orderType 1 is what this entry asks for; the price list shown depends on it.
        assertTrue(sent("GetPaOrderPrice").contains("<orderType>1</orderType>"));

        // Tapping the second row must carry that row's name and price (25) into the confirmation,
        // together with the discount 5 fetched on the list screen.
        Screens.tapText(page, "智能网申30家");
        IntelligentApplicationConfirmActivity order = screens.startNext(IntelligentApplicationConfirmActivity.class);
        assertEquals("智能网申", text(order, R.id.tv_titlenormal_title));
        assertEquals("智能网申30家", text(order, R.id.intelligent_application_confirm_name_tv));
        assertEquals("￥25.00", text(order, R.id.intelligent_application_confirm_price_tv));
        assertEquals("求职鼓励金抵扣5.00元", text(order, R.id.intelligent_application_confirm_dikou_tv));
    }

    @Test
    public void applicationSettingsPickSizeTypeAndIndustries() {
        ApplicationSettingActivity a = screens.start(ApplicationSettingActivity.class, intent(ApplicationSettingActivity.class));
        assertEquals("智能网申设置", text(a, R.id.tv_titlenormal_title));
        tap(a, R.id.application_setting_ll1);
        PopupWindow sizes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sizes.isShowing());
        ListView sizeList = sizes.getContentView().findViewById(R.id.layout_popup1_lv);
        // Seven size choices; position 3 is 100-499人, and picking it must also close the popup.
        assertEquals(7, sizeList.getAdapter().getCount());
        sizeList.performItemClick(null, 3, 3);
        assertEquals("100-499人", text(a, R.id.application_setting_tv1));
        assertFalse(sizes.isShowing());

        tap(a, R.id.application_setting_ll3);
        // A fresh popup is fetched for the type list; position 1 is 500强企业.
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_popup1_lv);
        types.performItemClick(null, 1, 1);
        assertEquals("500强企业", text(a, R.id.application_setting_tv3));
        // Picking a type must leave the size label from the first popup unchanged.
        assertEquals("100-499人", text(a, R.id.application_setting_tv1));

        tap(a, R.id.application_setting_ll2);
        Intent industries = Screens.next();
        assertEquals(ExpectingIndustryActivity.class.getName(), industries.getComponent().getClassName());
        // The started intent is launched by hand as a separate activity so its result can be
        // captured and passed back.
        ExpectingIndustryActivity pick = screens.start(ExpectingIndustryActivity.class, industries);
        ListView list = pick.findViewById(R.id.lv_expecting_industry);
        assertTrue(list.getAdapter().getCount() > 2);
        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        // The expected label joins the two ticked items with 、 in list order.
        String names = list.getAdapter().getItem(0) + "、" + list.getAdapter().getItem(2);
        tap(pick, R.id.expecting_industry_confirm_tv);
        assertTrue(pick.isFinishing());
        Intent result = shadowOf(pick).getResultIntent();
        // The picker finishes with result code 200; Robolectric does not pass results back by
        // itself, so the next line delivers it to the settings screen against the original request
        // intent.
        assertEquals(200, shadowOf(pick).getResultCode());
        shadowOf(a).receiveResult(industries, 200, result);
        assertEquals(names, text(a, R.id.application_setting_tv2));

        // nothing ticked reads as no limit
        shadowOf(a).receiveResult(industries, 200, new Intent().putExtra("mSelectedIds", "").putExtra("mSelectedNames", ""));
        assertEquals("不限", text(a, R.id.application_setting_tv2));
    }

    @Test
    public void userProtocolShowsItsTitle() {
        UserProtocolActivity a = screens.start(UserProtocolActivity.class, intent(UserProtocolActivity.class));
        assertEquals("用户协议", text(a, R.id.tv_titlenormal_title));
        // The title bar's return button must finish the screen.
        a.findViewById(R.id.btn_titlenormal_return).performClick();
        assertTrue(a.isFinishing());
    }
}
