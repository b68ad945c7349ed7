// Stand-in for WebViewCacheInterceptorInst (ren.yale.android.cachewebviewlib, CacheWebView
// library). Plain: init only keeps the Builder. The library's offline cache (answering WebView
// requests from a disk cache and an assets folder) is not stood in, so pages load from the network
// as usual; BGDApplication.initWebCache, the only caller, is itself never called. Written for this
// project.
package ren.yale.android.cachewebviewlib;

public final class WebViewCacheInterceptorInst {

    private static volatile WebViewCacheInterceptorInst mInstance;

    private WebViewCacheInterceptor.Builder mBuilder;

    private WebViewCacheInterceptorInst() {}

    public static WebViewCacheInterceptorInst getInstance() {
        if (mInstance == null) {
            synchronized (WebViewCacheInterceptorInst.class) {
                if (mInstance == null) {
                    mInstance = new WebViewCacheInterceptorInst();
                }
            }
        }
        return mInstance;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        mBuilder = builder;
    }
}
