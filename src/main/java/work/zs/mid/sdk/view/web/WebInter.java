/*
 * Bridge object that page scripts call through the name the WebView registers it under. Its finish
 * methods close the hosting activity once and then drop the reference, so later calls do nothing.
 * Share data is passed on to a WebInters listener, and payment results are only logged.
 */
package work.zs.mid.sdk.view.web;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * web跟java页面的交互
 */

public class WebInter {

    Activity activity;
    private int amount;
    private String tag = WebInter.class.getSimpleName();
    private String payType;
    WebInters webInters;

    /**
     * The constructor sets both webInters and listener to the same object; setListener later
     * replaces only listener.
     */
    public WebInter(Activity activity, String payType, int amount, WebInters webInters) {
        this.activity = activity;
        this.payType = payType;
        this.amount = amount;
        this.webInters = webInters;
        this.listener = webInters;
    }

    @JavascriptInterface
    public void finish() {
        if (activity == null) return;
        activity.setResult(300);
        activity.finish();
        // Clearing the reference makes repeated calls from the page do nothing after the first.
        activity = null;
    }

    @JavascriptInterface
    public void finishTraffic() {
        if (activity == null) return;
        activity.finish();
        activity = null;
    }

    @JavascriptInterface
    public void finishPay(String result, String payOrderId) {
        Log.e(tag, "    result:" + result + "    payOrderId:" + payOrderId);
        if (activity == null) return;
        activity.setResult(300);
        activity.finish();
        activity = null;
    }

    @JavascriptInterface
    public void reportToToutiao(String result, String payOrderId) {
        String payType;
        // Pay type "30" is logged as weixin and every other type as alipay; a null payType throws
        // here.
        if(this.payType.equals("30")){
            payType ="weixin";
        }else {
            payType ="alipay";
        }
        boolean isSuccess = false;
        // result must be an integer string, with 0 meaning success; other text throws
        // NumberFormatException.
        if(Integer.valueOf(result)==0) isSuccess = true;
        Log.e(tag, "    result:" + result + "    payOrderId:" + payOrderId + "    mPayType: " + this.payType
                + "   "+payType+"    "+isSuccess+"     "+amount);

    }


    @JavascriptInterface
    public void seeMoreComment(String mvId, int fileType) {
        Long.valueOf(mvId).longValue();
    }


    /**
     * 分享
     *
     * @param imageUrl
     * @param title
     * @param content
     * @param shareUrl
     */
    @JavascriptInterface
    public void shareToThrird(String imageUrl, String title, String content, String shareUrl) {

        // Skipped when no listener is set; otherwise WebActivity stores the four values.
        if (listener != null)
            listener.load(imageUrl, title, content, shareUrl);
    }


    public WebInters listener;

    public void setListener(WebInters listener) {
        this.listener = listener;
    }


    /**
     * Receives share data from the page; WebActivity implements it.
     */
    public interface WebInters {
        public abstract void load(String imageUrl, String title, String content, String shareUrl);
    }
}
