// Stand-in for OnDownloadListener (com.hjq.http.listener, EasyHttp library): the stages of a
// download, all called on the main thread. Written for this project from its caller
// (DownloadManager).
package com.hjq.http.listener;

import java.io.File;

/**
 * 下载监听
 */
public interface OnDownloadListener {

    /** 下载开始 */
    void onStart(File file);

    /** 下载进度，0 - 100 */
    void onProgress(File file, int progress);

    /** 下载完成 */
    void onComplete(File file);

    /** 下载出错 */
    void onError(File file, Exception e);

    /** 下载结束（完成或出错之后） */
    void onEnd(File file);
}
