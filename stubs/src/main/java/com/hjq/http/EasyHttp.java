// Stand-in for EasyHttp (com.hjq.http, EasyHttp library): only the download entry point, backed
// by one shared OkHttpClient. Written for this project from its caller (DownloadManager).
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.DownloadRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口
 */
public final class EasyHttp {

    private static volatile OkHttpClient mClient;

    private EasyHttp() {}

    /**
     * 下载文件，界面销毁时取消
     */
    public static DownloadRequest download(LifecycleOwner owner) {
        return new DownloadRequest(owner, getClient());
    }

    private static OkHttpClient getClient() {
        if (mClient == null) {
            synchronized (EasyHttp.class) {
                if (mClient == null) {
                    mClient = new OkHttpClient.Builder()
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return mClient;
    }
}
