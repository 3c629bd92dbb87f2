/*
 * Robolectric tests drive the SDK's payment flow from the game's `game("pay", json)` call. With no
 * isChangePay switch, pay goes through the channel. With isChangePay "1", the SDK starts
 * PayActivity, which the tests build from the captured intent. Tapping pay there posts a recharge
 * and starts WebActivity for result with request code 200. Tests then hand results back through
 * receiveResult to drive the order-status check and the purchase or reduce reports. The helpers
 * share the payActivity field, which openPayScreen sets, so text, color, tapPay and waitForH5Pay
 * need openPayScreen to have run first.
 */
package com.pellavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import work.zs.mid.sdk.ZSSDK;
import work.zs.mid.sdk.bean.payBean.OrderReq;
import work.zs.mid.sdk.bean.payBean.PayTypeInfo;
import work.zs.mid.sdk.view.payView.PayActivity;
import work.zs.mid.sdk.view.web.WebActivity;
import work.zs.sdk.base.ZSSDKAPP;

public class PayTest extends AppTestBase {
    /**
     * The order the game sends: PAY_AMOUNT is the text "20", while level, step and report are
     * numbers. Variants swap the quoted "20", which appears only as the amount; for example,
     * replace("\"20\"", "\"6.5\"") changes nothing else.
     */
    private static final String PAY = "{\"PAY_GOODS_NAME\":\"钻石\",\"PAY_AMOUNT\":\"20\",\"PAY_GAME_TRADE_NO\":\"T1001\","
            + "\"PAY_SERVER_ID\":\"s1\",\"PAY_SERVER_NAME\":\"一区\",\"PAY_ROLE_ID\":\"r1\",\"PAY_ROLE_NAME\":\"hero\","
            + "\"PAY_GOODS_ID\":\"g1\",\"NOTIFY_URL\":\"http://cp.example/notify\",\"PAY_GAME_NAME\":\"大富翁\","
            + "\"PAY_ROLE_LEVEL\":12,\"PAY_USER_STEP\":3,\"PAY_REPORT\":1}";

    /**
     * Null until openPayScreen assigns it; each test that uses it opens a fresh pay screen.
     */
    private PayActivity payActivity;

    /**
     * Reads the current text of a TextView on the pay screen, found by its resource id.
     */
    private String text(int id) {
        return ((TextView) payActivity.findViewById(id)).getText().toString();
    }

    /**
     * Resolves a color resource by name, so tab backgrounds can be compared with what the
     * resources define.
     */
    private int color(String name) {
        return payActivity.getResources().getColor(id(name, "color"));
    }

    /* Signs in, then the game pays with isChangePay "1": the SDK opens its pay screen. */
    private PayActivity openPayScreen(String pay) throws Exception {
        server.set("isChangePay", "1");
        startApp();
        signIn();
        // The pay call is made only once isReducePay has a value after sign-in, so the pay path
        // does not run before that flag is known.
        waitFor("isReducePay", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ZSSDKAPP.isReducePay != null;
            }
        });
        game("pay", pay);
        final ShadowActivity main = shadowOf(activity);
        // A one-element array lets the anonymous Callable hand the captured intent back, since
        // captured locals must be effectively final.
        final Intent[] started = new Intent[1];
        waitFor("PayActivity started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll takes one intent off the shadow's queue; the first non-null one must
                // be PayActivity, or the next assertion fails.
                started[0] = main.getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(PayActivity.class.getName(), started[0].getComponent().getClassName());
        // Building from the captured intent passes its extras, such as orderReq, to the activity;
        // setup() runs create, start and resume.
        payActivity = Robolectric.buildActivity(PayActivity.class, started[0]).setup().get();
        final ListView types = (ListView) payActivity.findViewById(id("lv_pay"));
        waitFor("pay types", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The type list fills in later, so the test waits for both entries; later steps
                // click row 1.
                return types.getAdapter().getCount() == 2;
            }
        });
        return payActivity;
    }

    private ShadowActivity.IntentForResult tapPay() throws Exception {
        payActivity.findViewById(id("pay")).performClick();
        return waitForH5Pay();
    }

    /**
     * Polls started-for-result intents until one has request code 200; any others taken off the
     * queue on the way are skipped.
     */
    private ShadowActivity.IntentForResult waitForH5Pay() throws Exception {
        final ShadowActivity shadow = shadowOf(payActivity);
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor("WebActivity started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadow.getNextStartedActivityForResult();
                return started[0] != null && started[0].requestCode == 200;
            }
        });
        return started[0];
    }

    @Test
    public void payBeforeSignInIsRefused() throws Exception {
        startApp();
        game("pay", PAY);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Sleeping and then idling gives a delayed isChangePay request time to be recorded before
        // the test asserts that none was sent.
        Thread.sleep(300);
        idle();
        assertTrue(server.requests("/finance/mpay/isChangePay").isEmpty());
    }

    @Test
    public void payThroughChannelAddsAppIdAndUserAndTracksOrder() throws Exception {
        startApp();
        String account = signIn().getString("account");
        game("pay", PAY);
        // The tracking line shows the order's amount "20" as 20.0 in CNY.
        waitForLog("Tracking", "setOrder T1001 CNY 20.0");
        assertTrue(logged("XCC", "渠道支付成功"));
        Field payBundle = ZSSDK.class.getDeclaredField("payBundle");
        payBundle.setAccessible(true);
        Bundle bundle = (Bundle) payBundle.get(null);
        assertEquals(ZSSDKAPP.appId, bundle.getString("appId"));
        assertEquals(account, bundle.getString("user_name"));
        assertEquals(account, bundle.getString("channel_openid"));
        // The order's numeric PAY_ROLE_LEVEL 12 and PAY_USER_STEP 3 reach the isChangePay request
        // as the strings "12" and "3".
        JSONObject ask = server.requests("/finance/mpay/isChangePay").get(0);
        assertEquals("12", ask.getString("user_level"));
        assertEquals("3", ask.getString("user_step"));
    }

    @Test
    public void payScreenShowsOrderSelectsTypesAndStartsH5Pay() throws Exception {
        openPayScreen(PAY);
        OrderReq order = (OrderReq) payActivity.getIntent().getSerializableExtra("orderReq");
        // The order holds the amount in fen: "20" yuan times 100 gives 2000, while the screen
        // still shows "20元".
        assertEquals(Integer.valueOf(2000), order.getPayAmt());
        assertEquals("20元", text(id("money")));
        assertEquals("钻石", text(id("tv_goodsName")));
        assertEquals("大富翁", text(id("tv_game")));

        ListView types = (ListView) payActivity.findViewById(id("lv_pay"));
        assertEquals(View.GONE, payActivity.findViewById(id("progressBar")).getVisibility());
        assertTrue(((PayTypeInfo) types.getAdapter().getItem(0)).isSelected());
        // Clicking row 1 moves the selection off row 0, so only one pay type is selected at a
        // time.
        shadowOf(types).performItemClick(1);
        assertFalse(((PayTypeInfo) types.getAdapter().getItem(0)).isSelected());
        assertTrue(((PayTypeInfo) types.getAdapter().getItem(1)).isSelected());

        TextView wx = (TextView) payActivity.findViewById(id("wxpay"));
        TextView ali = (TextView) payActivity.findViewById(id("alipay"));
        // The two tabs toggle: the one clicked turns blue and the other turns white, in either
        // order.
        wx.performClick();
        assertEquals(color("blue"), ((ColorDrawable) wx.getBackground()).getColor());
        assertEquals(color("white"), ((ColorDrawable) ali.getBackground()).getColor());
        ali.performClick();
        assertEquals(color("blue"), ((ColorDrawable) ali.getBackground()).getColor());
        assertEquals(color("white"), ((ColorDrawable) wx.getBackground()).getColor());

        // A second quick click is refused with the double-click notice, so exactly one recharge
        // request is sent.
        payActivity.findViewById(id("pay")).performClick();
        payActivity.findViewById(id("pay")).performClick();
        assertEquals(payActivity.getString(id("notice_double_click", "string")), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult web = waitForH5Pay();
        assertEquals(1, server.requests("/finance/finance/recharge").size());
        JSONObject recharge = server.requests("/finance/finance/recharge").get(0);
        assertEquals(2000, recharge.getInt("payAmt"));
        // The payType sent in the recharge is the same "10" that reaches WebActivity as the
        // pay_type extra.
        assertEquals("10", recharge.getString("payType"));
        assertEquals(200, web.requestCode);
        Intent intent = web.intent;
        assertTrue(intent.getStringExtra("extra_url").startsWith("http://pay-prod.example:9000/h5pay/"));
        assertEquals(payActivity.getString(id("charge_title", "string")), intent.getStringExtra("extra_title"));
        assertNotNull(intent.getStringExtra("pay_order_id"));
        assertEquals("10", intent.getStringExtra("pay_type"));
        // pay_money is in yuan (20), unlike the recharge's payAmt, which is in fen (2000).
        assertEquals(20, intent.getIntExtra("pay_money", 0));

        // Closing the screen through the view with id "cloes" sends a type 1 event report and
        // finishes PayActivity.
        payActivity.findViewById(id("cloes")).performClick();
        JSONObject report = waitForRequests("/event/report", 1).get(0);
        assertEquals(1, report.getInt("type"));
        assertEquals(payActivity.getString(id("pay_event_report", "string")), report.getString("msg"));
        assertTrue(payActivity.isFinishing());
    }

    @Test
    public void fractionalAmountIsChargedInFen() throws Exception {
        // "6.5" yuan becomes 650 fen, and the screen keeps the text form "6.5元".
        openPayScreen(PAY.replace("\"20\"", "\"6.5\""));
        assertEquals(Integer.valueOf(650), ((OrderReq) payActivity.getIntent().getSerializableExtra("orderReq")).getPayAmt());
        assertEquals("6.5元", text(id("money")));
    }

    @Test
    public void refusedRechargeShowsFailureToast() throws Exception {
        // With amount "0" the recharge is still posted once; the server's refusal surfaces as a
        // toast starting with "充值失败".
        openPayScreen(PAY.replace("\"20\"", "\"0\""));
        payActivity.findViewById(id("pay")).performClick();
        waitFor("failure toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String toast = ShadowToast.getTextOfLatestToast();
                return toast != null && toast.startsWith("充值失败");
            }
        });
        assertEquals(1, server.requests("/finance/finance/recharge").size());
    }

    @Test
    public void orderCheckReportsPurchaseOnlyWhenPaid() throws Exception {
        openPayScreen(PAY);
        ShadowActivity.IntentForResult web = tapPay();
        // The orderId from the recharge request is what the server later marks as paid and what
        // the payment log must name.
        String orderId = server.requests("/finance/finance/recharge").get(0).getString("orderId");

        // The H5 page hands a WeChat link on, no app takes it: WebActivity returns 100, unpaid.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web.intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView webView = (WebView) page.findViewById(id("webView"));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepay=1");
        assertTrue(page.isFinishing());
        // Hands WebActivity's own result code and intent to PayActivity, as if the page had
        // returned to it.
        shadowOf(payActivity).receiveResult(web.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        JSONObject report = waitForRequests("/event/report", 1).get(0);
        // An unpaid return reports type 2 with the not-installed message and asks for the order
        // status; the short sleep lets a late setPurchase log appear if one were sent.
        assertEquals(2, report.getInt("type"));
        assertEquals(payActivity.getString(id("ck_tip_wechat_not_install", "string")), report.getString("msg"));
        waitForRequests("/finance/finance/orderStatus", 1);
        Thread.sleep(300);
        assertFalse(logged("EventUtils", "setPurchase"));

        // Once the order is marked paid, result 300 triggers the check again; the purchase is then
        // logged with the fen amount 2000, and no saveReduce is sent because isReducePay was never
        // set.
        server.markPaid(orderId);
        shadowOf(payActivity).receiveResult(web.intent, 300, null);
        waitForLog("ReYunGame", "setPayment " + orderId + " ");
        assertTrue(logged("EventUtils", "setPurchase default 钻石 g1 1 neigou rmb true 2000"));
        assertTrue(server.requests("/crm/game/saveReduce").isEmpty());
    }

    @Test
    public void paidOrderOfReducedPlayerSavesReduce() throws Exception {
        // With isReducePay "1", a paid order saves a type 3 reduce for 2000 fen instead of logging
        // setPayment.
        server.set("isReducePay", "1");
        openPayScreen(PAY);
        ShadowActivity.IntentForResult web = tapPay();
        server.markPaid(server.requests("/finance/finance/recharge").get(0).getString("orderId"));
        shadowOf(payActivity).receiveResult(web.intent, 300, null);
        JSONObject reduce = waitForRequests("/crm/game/saveReduce", 1).get(0);
        assertEquals(3, reduce.getInt("type"));
        assertEquals(2000, reduce.getInt("amt"));
        assertFalse(logged("ReYunGame", "setPayment"));
    }

    @Test
    public void roleReportsReachServer() throws Exception {
        // The stat, upLv and createRole calls each post one upInfo request; waiting for counts 1,
        // 2 and 3 in turn keeps the reports in call order.
        startApp();
        String account = signIn().getString("account");
        String role = "{\"realmId\":\"s1\",\"realmName\":\"一区\",\"roleId\":\"r1\",\"roleName\":\"hero\","
                + "\"mapId\":\"map3\",\"loginTime\":\"1700000000\",\"roleLevel\":12,\"vLv\":2,\"gc\":500}";
        game("stat", role);
        waitForRequests("/finance/user/upInfo", 1);
        // In the role text "12" appears only as roleLevel, so this raises the level to 13 and
        // leaves every other field unchanged.
        game("upLv", role.replace("12", "13"));
        waitForRequests("/finance/user/upInfo", 2);
        game("createRole", role);
        List<JSONObject> reports = waitForRequests("/finance/user/upInfo", 3);
        assertEquals(account, reports.get(0).getString("account"));
        assertEquals("hero", reports.get(0).getString("nick_name"));
        assertEquals("12", reports.get(0).getString("user_level"));
        assertEquals("13", reports.get(1).getString("user_level"));
        // The createRole report carries mapId as user_step.
        assertEquals("map3", reports.get(2).getString("user_step"));

        // Text that is not JSON reports empty fields and level 0.
        game("stat", "not json");
        JSONObject empty = waitForRequests("/finance/user/upInfo", 4).get(3);
        assertEquals("", empty.getString("nick_name"));
        assertEquals("0", empty.getString("user_level"));
    }
}
