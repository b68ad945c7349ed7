// Stand-in for WebViewCacheInterceptor (ren.yale.android.cachewebviewlib, CacheWebView library):
// only its Builder, which keeps the settings BGDApplication.initWebCache gives. Plain: nothing
// intercepts WebView requests (see WebViewCacheInterceptorInst). Written for this project.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

/**
 * In this stub the Builder only stores its settings and nothing reads them, whereas in the library
 * they configure the WebView cache that init sets up.
 */
public final class WebViewCacheInterceptor {

    private WebViewCacheInterceptor() {}

    /**
     * 缓存设置
     */
    public static final class Builder {

        private final Context mContext;
        private long mCacheSize;
        private boolean mDebug;
        private long mConnectTimeoutSecond;
        private long mReadTimeoutSecond;
        private CacheType mCacheType = CacheType.NORMAL;
        private String mAssetsDir;

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public Builder setCacheSize(long cacheSize) {
            mCacheSize = cacheSize;
            return this;
        }

        public Builder setDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public Builder setConnectTimeoutSecond(long connectTimeoutSecond) {
            mConnectTimeoutSecond = connectTimeoutSecond;
            return this;
        }

        public Builder setReadTimeoutSecond(long readTimeoutSecond) {
            mReadTimeoutSecond = readTimeoutSecond;
            return this;
        }

        public Builder setCacheType(CacheType cacheType) {
            mCacheType = cacheType;
            return this;
        }

        public Builder setAssetsDir(String assetsDir) {
            mAssetsDir = assetsDir;
            return this;
        }
    }
}
