// Stand-in for BridgeWebView (com.github.lzyzsd.jsbridge, JsBridge library): a plain
// android.webkit.WebView. The project uses it only through WebView methods (its pages talk to the
// app through addJavascriptInterface), so the library's bridge (registerHandler / callHandler and
// its own WebViewClient) is not stood in. Written for this project.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
