/*
 * Payment page that loads a URL from the launching intent into a WebView and exposes a JavaScript
 * bridge named JavaScriptEvent. Links to external payment apps are handed to the system as
 * intents. After the user comes back from such an app, onResume either queries the server for the
 * order status (pay types "1" and "2") or reloads the page (pay type "5"), at most once per
 * activity instance. The result code tells the caller what happened: 300 when the page is closed
 * and 100 when the required payment app is missing. The WebChromeClient subclass routes file
 * chooser requests through onActivityResult with request code 1001.
 */
package work.zs.mid.sdk.view.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import work.zs.mid.sdk.bean.payBean.BaseConfig;
import work.zs.mid.sdk.util.ResourceUtils;

/**
 * 支付页
 */
public class WebActivity extends Activity implements View.OnClickListener, WebInter.WebInters {
    public final String alipayScheme = "alipays";
    public final String weixinScheme = "weixin";
    public final String qqScheme = "mqqapi";

    private final String payPagePath = "page/pay/h5Pay.html";
    private String url;
    private OptimizedWebView webView;
    /**
     * Intent extra key for the payment amount in integer units; a missing extra reads as 0.
     */
    public static String PAY_MONEY_KEY = "pay_money";
    private RelativeLayout backView;
    private Activity activity;
    private TextView titleView;
    private String title;

    private String shareImageUrl, shareTitle, shareContent, shareLink;
    private boolean rightShare;
    private webChrome chromeClient;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> filePathCallback;
    private boolean pending;

    private String payType;
    private int payMoney;
    private String returnUrl; // 完成充值后跳转的url
    private String payOrderId; // 需要检查的支付结果的ID
    private boolean wasPaused = false;//记录切换后台是否被暂停
    private String payMethod = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "activity_web_layout"));
        activity = this;
        webView = this.findViewById(ResourceUtils.getId(this, "webView"));
        titleView = this.findViewById(ResourceUtils.getId(this, "tv_title"));
        backView = this.findViewById(ResourceUtils.getId(this, "back"));
        backView.setOnClickListener(this);
        // Reads every launch parameter once; only url is required, and without it the activity
        // closes below.
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("extra_url");
            rightShare = intent.getBooleanExtra("EXTRA_RIGHT_SHARE", false);

            title = intent.getStringExtra("extra_title");
            payOrderId = intent.getStringExtra("pay_order_id");
            returnUrl = intent.getStringExtra("return_url");
            payType = intent.getStringExtra("pay_type");
            payMoney = intent.getIntExtra(PAY_MONEY_KEY, 0);
            Log.d("WebActivity", "url =" + url);
            Log.d("WebActivity", "rightShare =" + rightShare);
            Log.d("WebActivity", "title =" + title);
            Log.d("WebActivity", "payOrderId =" + payOrderId);
            Log.d("WebActivity", "returnUrl =" + returnUrl);
            Log.d("WebActivity", "payType =" + payType);
            Log.d("WebActivity", "payMoney =" + payMoney);

            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }

        }

        if (rightShare) {

        }
        // Returns before setupWebView, so webView keeps its layout instance but is never
        // configured or loaded.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        url = withHttpScheme(url);
        setupWebView();
    }

    private String withHttpScheme(String link) {
        if ((!link.startsWith("http")) && (!link.startsWith("https")))
            link = "http://" + link;
        return link;
    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);

        chromeClient = new webChrome();
        webView.setWebChromeClient(chromeClient);

        // The bridge gets this activity twice: as the Activity it finishes and as the listener for
        // share data.
        WebInter webInter = new WebInter(activity, payType, payMoney, this);
        webInter.setListener(this);
        webView.addJavascriptInterface(webInter, "JavaScriptEvent");
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Cancels on any TLS error, so pages with certificate problems do not load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = true;
                // Ordinary web links return false so the WebView loads them itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    flag = false;
                }
                else {
                    Log.e("WebActivity",
                            "    shouldOverrideUrlLoading:   " + url);
                    try {
                        if (url.startsWith(weixinScheme + "://") || url.startsWith("alipay")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            Log.e("WebActivity", "payType:" + payType);
                            // For pay type "5" the page is swapped for an empty page while the
                            // external app runs, and onResume reloads the original url later.
                            if ("5".equals(payType)) {
                                webView.loadUrl(Uri.parse(BaseConfig.getEmptyWebUrl()).toString());
                            }
                            // Other pay types return true, telling the WebView not to load the app
                            // link itself.
                            if (!"5".equals(payType)) {
                                return flag;
                            }
                            return false;
                        }
                    }
                    catch (Exception e) {
                        // Reports the missing app as result code 100 with the pay type extra, so
                        // the caller can tell which app was absent.
                        Intent intent = new Intent();
                        if (url.startsWith(weixinScheme + "://")) {
                            Toast.makeText(WebActivity.this, getString(ResourceUtils.getStringId(WebActivity.this, "ck_tip_wechat_not_install")), Toast.LENGTH_SHORT).show();
                            intent.putExtra(BaseConfig.PAY_TYPE, BaseConfig.WEIXINPAY_TYPE);
                            setResult(100, intent);
                            finish();
                        }
                        else if (url.startsWith("alipay")) {
                            Log.e("WebActivity",
                                    "else if:");
                            Toast.makeText(WebActivity.this, getString(ResourceUtils.getStringId(WebActivity.this, "ck_tip_alipay_not_install")), Toast.LENGTH_SHORT).show();
                            intent.putExtra(BaseConfig.PAY_TYPE, BaseConfig.ALIPAY_TYPE);
                            setResult(100, intent);
                            finish();
                        }
                        view.loadUrl(url);
                    }
                    // Other non-web schemes, and links that failed above, are left to the base
                    // WebViewClient.
                    flag = super.shouldOverrideUrlLoading(view, url);
                }

                return flag;
            }

        });
        webView.loadUrl(Uri.parse(url).toString());
    }


    /**
     * Cleared in onPause and set in onResume, so the delayed task below can tell whether the
     * screen is still visible when it fires.
     */
    private boolean resumed = false;

    @Override
    protected void onResume() {
        resumed = true;
        // wasPaused is only true after leaving the screen, for example to the payment app, so the
        // first resume after launch never queries.
        if (!payStatusChecked && wasPaused && ("1".equals(payType) || "2".equals(payType))) {
            // 从外部支付应用返回后延迟查询支付状态
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rechecks the conditions after 1000 ms, since the user may have left again or
                    // another check may have run meanwhile; setting the flag first makes the query
                    // run once.
                    if (!payStatusChecked && resumed && wasPaused && ("1".equals(payType) || "2".equals(payType))) {
                        payStatusChecked = true;
                        queryPayStatus();
                    }
                }
            }, 1000);
        }

        // Pay type "5" reloads the original url after 1000 ms instead of asking the server, under
        // the same once-only flag.
        if(!payStatusChecked && wasPaused && "5".equals(payType)){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!payStatusChecked && resumed && wasPaused && "5".equals(payType)){
                        payStatusChecked = true;
                        webView.loadUrl(url);
                    }
                }
            },1000);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Set before super so the next onResume knows the user came back from elsewhere.
        wasPaused = true;
        resumed = false;
        if (chromeClient != null) {
            chromeClient.onHideCustomView();
        }

        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {

            // Calls a page function named myFunction1 on every stop; it does nothing unless the
            // loaded page defines one.
            webView.loadUrl("javascript:myFunction1()");
        }
    }

    @Override
    protected void onDestroy() {
        // JavaScript is turned off and the view is detached before destroy. webView is then set to
        // null, which the network callbacks check before touching it.
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(false);
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back and the close button both report 300, the same code the bridge's finish uses.
        setResult(300);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtils.getId(this, "back")) {
            setResult(300);
            finish();
        }
    }

    /**
     * Writes the same four share fields as load; the bridge reaches them through load.
     */
    public void storeShareInfo(String imageUrl, String title, String content, String shareUrl) {
        shareImageUrl = imageUrl;
        shareTitle = title;
        shareContent = content;
        shareLink = shareUrl;
    }

    public void showPayResultDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
        builder.setTitle(msg);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(300);
                finish();
            }
        });
        // Not cancelable, so the dialog only closes through its button, which also ends the
        // activity with 300.
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * Shared by both onResume branches, so only one status check or reload happens for each
     * activity instance.
     */
    private boolean payStatusChecked = false;

    /**
     * 查询支付状态
     */
    private void queryPayStatus() {
        // Sends {"payOrderId": id} to the pay server's /get/payStatus path; any result other than
        // a confirmed status "1" goes to onFailure.
        JSONObject json = new JSONObject();
        try {
            json.put("payOrderId", payOrderId);
        }
        catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(BaseConfig.JSON_UTF, json.toString());
        Request request = new Request.Builder()
                .url(BaseConfig.getPayReqBaseUrl("/get/payStatus"))
                .post(requestBody)
                .build();
        Log.e("WebActivity", "request >>" + request.toString());
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Switches to the UI thread because WebView and dialogs must be used there. The
                // returnUrl page is shown if one was given, otherwise a "processing" dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("PayCheck", "web " + (webView == null) + " returnUrl = " + returnUrl);
                        if (webView != null && !TextUtils.isEmpty(returnUrl)) {
                            webView.loadUrl(returnUrl);
                        }
                        else if (webView != null) {
                            showPayResultDialog("支付结果处理中...");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if ((null != response) && (null != response.body()))
                {
                    String payResult = response.body().string();
                    Log.e("WebActivity",
                            "    payResult    " + payResult);
                    try {
                        JSONObject json = new JSONObject(payResult);
                        int result = json.getInt("result");
                        // A non-zero result field counts as failure; a reply that is not JSON or
                        // lacks the fields also lands in onFailure through the catch.
                        if (result != 0) {
                            onFailure(null, null);
                        }
                        else {
                            final String payStatus = json.getString("pay_status");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A status of "1" counts as paid and leaves the page as it is;
                                    // any other status goes to the failure path.
                                    if (!"1".equals(payStatus)) {
                                        onFailure(null, null);
                                    }
                                }
                            });
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        onFailure(null, null);
                    }
                }
                else {
                    onFailure(null, null);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 上传文件选择操作
        if (requestCode == 1001) {
            // The array callback from onShowFileChooser is checked first. The single-Uri callback
            // from openFileChooser gets only intent.getData(), or null on cancel.
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            }
            else if (uploadMessage != null) {
                Uri result = null;
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                uploadMessage.onReceiveValue(result);
                // Cleared after delivery so a later result cannot answer a request a second time.
                uploadMessage = null;
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 1001 || filePathCallback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // With several picked items each clip URI is kept, but a non-null data string
                // below replaces the whole array with that one URI.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // Null is delivered on cancel or when nothing came back, and the callback is cleared so
        // the next chooser can start.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    /**
     * Called from the bridge's shareToThrird with the page's share data; it only stores the
     * values.
     */
    @Override
    public void load(String imageUrl, String title, String content, String shareUrl) {
        shareImageUrl = imageUrl;
        shareTitle = title;
        shareContent = content;
        shareLink = shareUrl;
    }

    private class webChrome extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Confirms each alert at once and returns true, so the page continues and no alert
            // dialog is shown.
            result.confirm();

            return true;
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {

            // Stores the callback for onActivityResult; it must receive a value, null included,
            // before the WebView will start another chooser.
            WebActivity.this.filePathCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), 1001);
            return true;
        }

        /**
         * Each openFileChooser variant stores a single-Uri callback and opens the same any-type
         * chooser with request code 1001, ignoring the accept type and capture arguments.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            WebActivity.this.uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            WebActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1001);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            WebActivity.this.uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            WebActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), 1001);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            WebActivity.this.uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            WebActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), 1001);
        }
    }

}
