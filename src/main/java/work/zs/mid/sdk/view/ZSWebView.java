/*
 * Hosts a payment page. The activity reads a url extra, loads it in a JavaScript-enabled WebView
 * and reports outcomes to ZSSDK through doCpPayCallback. The page answers through the
 * JavaScriptEvent bridge; a result of 0 sets isPayState, so later exits do not report failure.
 * Non-http links go to other apps by intent. The wx payment prefix is loaded once with realm as
 * Referer: by header on most releases, or by a script redirect from a realm-based page on 4.4.3
 * and 4.4.4. The back key first returns to the pay url, then finishes.
 */
package work.zs.mid.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import work.zs.mid.sdk.ZSSDK;
import work.zs.mid.sdk.util.ZSLog;
import work.zs.mid.sdk.util.ZSResFinder;
import work.zs.mid.sdk.util.ZSUtil;

/** 
 * Webview用于打开支付
*/
public class ZSWebView extends Activity {
	private ZSProgressDialog progressDlg;// 进度条
	private WebView webView;// 网站对象
	private String payMethod = "";// 支付方式
	private boolean isPayState = false;// 支付状态
	/**
	 * Used as the Referer header value, or as the base URL of the redirect page on 4.4.3 and
	 * 4.4.4.
	 */
	private String realm = "http://referer.example";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局文件
		setContentView(ZSResFinder.getId(this, "layout", "cbg_activity_webview"));
		// 获取对象
		webView = findViewById(ZSResFinder.getId(getBaseContext(),
				"id", "cbg_web_view"));
		// 如果为空,则打印信息
		if (null == webView) {
			ZSLog.debug("webView null");
		} else {
			ZSLog.debug("webView load");
			//接收支付链接
			Bundle bundle = getIntent().getExtras();
			// getExtras must not be null; without a "url" extra, payUrl is null.
			payUrl = bundle.getString("url");
			ZSLog.debug("WebView_url:" + payUrl);
			// 显示对话框
			showWebView(payUrl);
		}
	}

	/**
	 * 作用:显示对话框 参数:jumpurl:支付链接 返回值:无
	 */
	@SuppressWarnings("deprecation")
	private void showWebView(String jumpurl) {
		// 如果没网络
		if (!ZSUtil.isNetworkConnected(this)) {
			ZSUtil.showToast(this, "请检查网络是否连接");
		} else {
			// 如果有网络
			webView.getSettings().setJavaScriptEnabled(true);
			// 缩放,设置为不能缩放
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setSupportZoom(false);
			// 隐藏滚动条
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			// Exposes this activity to page scripts as JavaScriptEvent; on API 17 and up only
			// @JavascriptInterface methods are callable.
			webView.addJavascriptInterface(this, "JavaScriptEvent");
			webView.setWebChromeClient(new WebChromeClient());
			// Release strings 4.4.3 and 4.4.4 get the client that supplies the Referer through a
			// script page instead of an extra header.
			if("4.4.3".equals(Build.VERSION.RELEASE)||"4.4.4".equals(Build.VERSION.RELEASE)){
				webView.setWebViewClient(new for443Or444Client());
			}else{
				webView.setWebViewClient(new commonClient());
			}
			webView.loadUrl(jumpurl);
		}
	}

	/**
	 * 作用:创建进度条
	 */
	public void showProgressDialog(String str) {
		// The progress dialog is created once and then reused.
		if (progressDlg == null) {
			progressDlg = new ZSProgressDialog(this, null);
		}
		progressDlg.showDialog(str);
	}

	/**
	 * 作用:移除进度条
	 */
	public void removeProgressDialog() {
		if (progressDlg != null) {
			progressDlg.removeDiaog();
		}
	}

	/**
	 * 作用:H5调用Native的方法,实现支付回调
	 */
	@JavascriptInterface
	public void onPayResult(int state, String msg) {
		// Only state 0 marks the payment done; every state is still forwarded to ZSSDK and shown
		// as a toast.
		if (state == 0) {
			isPayState = true;
		}
		ZSSDK.getsInst().doCpPayCallback(state, msg);
		// 显示Toast信息
		Toast.makeText(ZSWebView.this, msg, Toast.LENGTH_SHORT).show();
	}
	
	@JavascriptInterface
	public void onBack(int result,String msg){
		// After a reported success the page's result is not forwarded again; the activity closes
		// either way.
		if (isPayState) {
			finish();
		} else {
			ZSSDK.getsInst().doCpPayCallback(result, msg);
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	// 设置下本地返回键的事件
	@Override
	public void onBackPressed() {
		int failcode = -1;
		// Leaving a redirected page, the first back press reloads the pay url and sets
		// backToPayUrl. The next press, or any press while on the pay url, closes the activity and
		// reports -1 unless a 0 result came in first.
		if (backToPayUrl || webView.getUrl().equals(payUrl)) {
			if (isPayState) {
				finish();
			} else {
				ZSSDK.getsInst().doCpPayCallback(failcode, "支付失败");
				finish();
			}
		} else {
			backToPayUrl = true;
			webView.loadUrl(payUrl);
		}
	}
	private String payUrl;
	// 返回键已重新打开过支付链接(支付链接可能重定向到别的地址)
	private boolean backToPayUrl;
	@Override
	protected void onResume() {
		super.onResume();
		// Returning from another app clears payMethod. If the wx page was opened with a Referer,
		// the pay url is reloaded and the flag is cleared, so the next wx request gets a Referer
		// again.
		payMethod = ""; // 返回网页重置支付类型
		if (hasLoadedReferer) {
			webView.loadUrl(payUrl);
			hasLoadedReferer = false;
		}
	}

	// 是否已带Referer打开过微信支付链接
	private boolean hasLoadedReferer;

	/**
	 * 作用:网页打开过程的监听
	 */
	class commonClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any scheme other than http or https is opened as an ACTION_VIEW intent. If launching
			// fails, the activity reports code 1 and finishes only when payMethod is wx; otherwise
			// the failure is ignored.
			if (!url.startsWith("http:") && !url.startsWith("https:")) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				} catch (Exception e) {
					// 没找到跳转支付方式，支付失败
					if ("wx".equals(payMethod)) {
						ZSSDK.getsInst().doCpPayCallback(1, "用户未安装微信");
						Toast.makeText(ZSWebView.this, "请您安装微信后使用微信支付",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				}
				return true;
			} else if (url.startsWith("https://wx.tenpay.com/")) {
				payMethod = "wx"; // 微信支付
				// 设置Referer
				if (!hasLoadedReferer) {
					Map<String, String> extraHeaders = new HashMap<String, String>();
					extraHeaders.put("Referer",realm);
					view.loadUrl(url, extraHeaders);
					hasLoadedReferer = true;
				}
			} else {
				// Returning true marks the url as handled here, so the WebView does not load it a
				// second time itself.
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// removeProgressDialog checks for null, so this is harmless when no dialog was ever
			// created.
			removeProgressDialog();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			removeProgressDialog();
			// A load error closes the activity without calling doCpPayCallback.
			finish();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}
	
	class for443Or444Client extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!url.startsWith("http:") && !url.startsWith("https:")) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				} catch (Exception e) {
					// 没找到跳转支付方式，支付失败
					if ("wx".equals(payMethod)) {
						ZSSDK.getsInst().doCpPayCallback(1, "用户未安装微信");
						Toast.makeText(ZSWebView.this, "请您安装微信后使用微信支付",
								Toast.LENGTH_SHORT).show();
						finish();
					}
					// Only the failed launch returns here; a launched intent falls through to the
					// final return true.
					return true;
				}
			} else if (url.startsWith("https://wx.tenpay.com/")) {
				payMethod = "wx"; // 微信支付
				// 以realm为基础地址跳转，带上Referer
				if (!hasLoadedReferer) {
					// The url is placed in a script redirect inside a page loaded with realm as
					// its base URL, so the navigation starts from that base.
					String refererHtml = "<script>\n"
	                        + "window.location.href=\"" + url + "\";\n"
	                        + "</script>";
					view.loadDataWithBaseURL(realm, refererHtml,
                            "text/html", "utf-8", null);
					hasLoadedReferer = true;
				}
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			removeProgressDialog();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			
			removeProgressDialog();
			finish();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The loading dialog is shown on every page start; onPageFinished or onReceivedError
			// removes it.
			showProgressDialog("正在加载");
		}
	}
}
