/*
 * Robolectric tests of the SDK's web screens: WebActivity as the H5 pay page, ZSWebView,
 * ZSProgressDialog and BaseActivity. openWebPay calls ZSUtil.startH5Pay from the main activity,
 * takes the intent started for result, and builds WebActivity from it. The tests then call the
 * page's WebViewClient and its JavaScript bridge object directly, and read result codes and
 * intents from the activity shadow. Pay-status checks, reports and toasts are observed through the
 * recorded server requests, logs and ShadowDialog.
 */
package com.pellavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import work.zs.mid.sdk.util.ZSUtil;
import work.zs.mid.sdk.view.ZSProgressDialog;
import work.zs.mid.sdk.view.ZSWebView;
import work.zs.mid.sdk.view.web.BaseActivity;
import work.zs.mid.sdk.view.web.WebActivity;
import work.zs.mid.sdk.view.web.WebInter;

public class WebPagesTest extends AppTestBase {

    /* The H5 pay page as PayActivity opens it. */
    private ActivityController<WebActivity> openWebPay(String url, String payType) {
        // Passes the title "充值", pay order "P77" and amount 20 in yuan, as PayActivity does for
        // its pay page.
        ZSUtil.startH5Pay(activity, url, "充值", "P77", null, payType, 20);
        idle();
        // Takes the for-result intent and also drains one entry from the plain started-activity
        // queue, so it does not linger for later calls.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, intent).setup();
    }

    private WebView webView(Activity page, String name) {
        return (WebView) page.findViewById(id(name));
    }

    @Test
    public void webActivityLoadsPageAndClosesThroughBridge() throws Exception {
        startApp();
        WebActivity page = openWebPay("pay-prod.example:9000/h5pay/P77", "10").get();
        WebView web = webView(page, "webView");
        assertEquals("http://pay-prod.example:9000/h5pay/P77", shadowOf(web).getLastLoadedUrl());
        assertEquals("充值", ((TextView) page.findViewById(id("tv_title"))).getText().toString());
        // The WebView is built with the page itself as its context.
        assertSame(page, web.getContext());
        final String[] shared = new String[1];
        // shareToThrird passes the share URL to the listener's load as its fourth argument.
        new WebInter(page, "10", 20, new WebInter.WebInters() {
            @Override
            public void load(String imageUrl, String title, String content, String shareUrl) {
                shared[0] = shareUrl;
            }
        }).shareToThrird("img", "t", "c", "http://cp.example/share");
        assertEquals("http://cp.example/share", shared[0]);

        ((WebInter) shadowOf(web).getJavascriptInterface("JavaScriptEvent")).finish();
        // finish() on the bridge registered as "JavaScriptEvent" closes the page with result 300.
        assertTrue(page.isFinishing());
        assertEquals(300, shadowOf(page).getResultCode());

        // finishPay and Back also return 300, the code PayActivity treats as a return to check.
        WebActivity second = openWebPay("http://pay-prod.example:9000/h5pay/P78", "10").get();
        ((WebInter) shadowOf(webView(second, "webView")).getJavascriptInterface("JavaScriptEvent"))
                .finishPay("0", "P78");
        assertEquals(300, shadowOf(second).getResultCode());

        WebActivity third = openWebPay("http://pay-prod.example:9000/h5pay/P79", "10").get();
        third.onBackPressed();
        assertEquals(300, shadowOf(third).getResultCode());
    }

    @Test
    public void alipayLinkGoesToAppOrReturnsPayType() throws Exception {
        startApp();
        WebActivity page = openWebPay("http://pay-prod.example:9000/h5pay/P77", "10").get();
        WebView web = webView(page, "webView");
        String link = "alipays://platformapi/startapp?x=1";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(link, shadowOf(page).getNextStartedActivity().getDataString());
        assertFalse(page.isFinishing());

        // With no app left to resolve the link, the page finishes with result 100, pay_type 2 and
        // a not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(100, shadowOf(page).getResultCode());
        assertEquals(2, shadowOf(page).getResultIntent().getIntExtra("pay_type", 0));
        assertEquals(page.getString(id("ck_tip_alipay_not_install", "string")), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returningFromPayAppAsksPayStatusAndShowsPending() throws Exception {
        startApp();
        ActivityController<WebActivity> controller = openWebPay("http://pay-prod.example:9000/h5pay/P77", "1");
        // Pausing and resuming acts as a return from the pay app; the 1000 ms idle lets the
        // delayed payStatus query run.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        JSONObject ask = waitForRequests("/get/payStatus", 1).get(0);
        assertEquals("P77", ask.getString("payOrderId"));
        final AlertDialog[] pending = new AlertDialog[1];
        waitFor("pending dialog", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                pending[0] = (AlertDialog) ShadowDialog.getLatestDialog();
                return pending[0] != null && pending[0].isShowing();
            }
        });
        assertEquals("支付结果处理中...", shadowOf(pending[0]).getTitle().toString());

        // Closed before the answer: no dialog on the destroyed page.
        int shown = ShadowDialog.getShownDialogs().size();
        // The dialog count taken before opening a second page lets the test check that no dialog
        // opens on it.
        ActivityController<WebActivity> closed = openWebPay("http://pay-prod.example:9000/h5pay/P78", "1");
        closed.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        closed.pause().stop().destroy();
        // The "web true" log marks that the status answer arrived after the page was destroyed.
        waitForLog("PayCheck", "web true");
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void zsWebViewReportsPayResultsToGame() throws Exception {
        startApp();
        String url = "http://pay-prod.example:9000/h5pay/P90";
        // ZSWebView reads the page address from the "url" extra.
        ZSWebView page = Robolectric.buildActivity(ZSWebView.class, new Intent().putExtra("url", url)).setup().get();
        WebView web = webView(page, "cbg_web_view");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // onPayResult(0) sends {"t":"pay","result":0} to the game through NativeToJS, and onBack
        // finishes the page.
        page.onPayResult(0, "ok");
        idle();
        assertEquals("{\"t\":\"pay\",\"result\":0}", lastSent("NativeToJS"));
        page.onBack(0, "done");
        assertTrue(page.isFinishing());

        ZSWebView unpaid = Robolectric.buildActivity(ZSWebView.class, new Intent().putExtra("url", url)).setup().get();
        // Back with no pay result sends result -1 and closes the page.
        unpaid.onBackPressed();
        idle();
        assertEquals("{\"t\":\"pay\",\"result\":-1}", lastSent("NativeToJS"));
        assertTrue(unpaid.isFinishing());

        ZSWebView wx = Robolectric.buildActivity(ZSWebView.class, new Intent().putExtra("url", url)).setup().get();
        WebView wxWeb = webView(wx, "cbg_web_view");
        WebViewClient client = shadowOf(wxWeb).getWebViewClient();
        String tenpay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1";
        // The tenpay link is loaded with a Referer header attached.
        client.shouldOverrideUrlLoading(wxWeb, tenpay);
        assertEquals(tenpay, shadowOf(wxWeb).getLastLoadedUrl());
        assertEquals("http://referer.example", shadowOf(wxWeb).getLastAdditionalHttpHeaders().get("Referer"));
        // After another URL has been loaded, the same tenpay link is not loaded again, so the last
        // loaded URL stays url.
        wxWeb.loadUrl(url);
        client.shouldOverrideUrlLoading(wxWeb, tenpay);
        assertEquals(url, shadowOf(wxWeb).getLastLoadedUrl());

        // A pay link that redirects: Back opens it once more, then leaves unpaid.
        String landed = "http://pay-prod.example:9000/h5pay/P90?step=2";
        ZSWebView redirected = Robolectric.buildActivity(ZSWebView.class, new Intent().putExtra("url", url)).setup().get();
        WebView redirectedWeb = webView(redirected, "cbg_web_view");
        // After the redirect, the first Back loads the first URL again and the second Back
        // finishes the page.
        shadowOf(redirectedWeb).getWebViewClient().shouldOverrideUrlLoading(redirectedWeb, landed);
        redirected.onBackPressed();
        assertEquals(url, shadowOf(redirectedWeb).getLastLoadedUrl());
        shadowOf(redirectedWeb).getWebViewClient().shouldOverrideUrlLoading(redirectedWeb, landed);
        redirected.onBackPressed();
        assertTrue(redirected.isFinishing());

        // On Android 4.4.3 and 4.4.4 the client loads links itself too, so the WebView must not.
        ShadowBuild.setVersionRelease("4.4.4");
        ZSWebView old = Robolectric.buildActivity(ZSWebView.class, new Intent().putExtra("url", url)).setup().get();
        WebView oldWeb = webView(old, "cbg_web_view");
        // On 4.4.4 the client returns true and loads the link itself.
        assertTrue(shadowOf(oldWeb).getWebViewClient().shouldOverrideUrlLoading(oldWeb, landed));
        assertEquals(landed, shadowOf(oldWeb).getLastLoadedUrl());
    }

    @Test
    public void progressDialogShowsMessageAndCloses() {
        startApp();
        // The second constructor argument is null here, and it is not needed to show the message.
        ZSProgressDialog dialog = new ZSProgressDialog(activity, null);
        dialog.showDialog("正在加载");
        assertTrue(dialog.isShowing());
        assertEquals("正在加载", ((TextView) dialog.findViewById(id("cbg_sdk_progress_msg"))).getText().toString());
        // removeDiaog, as it is named, dismisses the dialog.
        dialog.removeDiaog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void baseActivityToastsPostsIsReduceAndShowsPopup() throws Exception {
        startApp();
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        base.showToastTips("提示");
        idle();
        assertEquals("提示", ShadowToast.getTextOfLatestToast());

        // loginSuccessIsReduce posts the given id as appid to /crm/game/isReduce.
        base.loginSuccessIsReduce("zs_app_1001");
        assertEquals("zs_app_1001", waitForRequests("/crm/game/isReduce", 1).get(0).getString("appid"));

        PopupWindow popup = base.showPopup();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView() instanceof android.widget.LinearLayout);

        // With the server stopped, the same call fails and shows the network-error toast.
        server.stop();
        base.loginSuccessIsReduce("zs_app_1001");
        waitFor("network error toast", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请求网络错误，请检查".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
