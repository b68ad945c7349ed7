// Stand-in for WebViewClient (com.just.agentweb, AgentWeb library): the project subclasses it and
// gives it to a plain WebView, so it is android.webkit.WebViewClient with nothing added. Written
// for this project.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
