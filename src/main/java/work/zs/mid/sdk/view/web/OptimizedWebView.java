/*
 * A WebView subclass that only forwards each constructor to the superclass, so it can be used from
 * code or from layout XML.
 */
package work.zs.mid.sdk.view.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class OptimizedWebView extends WebView {

    public OptimizedWebView(Context context) {
        super(context);
    }

    public OptimizedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptimizedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
