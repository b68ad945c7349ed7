// Stand-in for CacheType (ren.yale.android.cachewebviewlib, CacheWebView library): the cache mode
// named in WebViewCacheInterceptor.Builder. Plain: see WebViewCacheInterceptorInst. Written for
// this project.
package ren.yale.android.cachewebviewlib;

public enum CacheType {

    /** 按 HTTP 缓存头缓存 */
    NORMAL,

    /** 有缓存就用缓存 */
    FORCE
}
