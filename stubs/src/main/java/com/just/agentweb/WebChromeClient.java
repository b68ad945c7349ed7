// Stand-in for WebChromeClient (com.just.agentweb, AgentWeb library): the project subclasses it
// and gives it to a plain WebView, so it is android.webkit.WebChromeClient with nothing added.
// Written for this project.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
