// Stand-in for DownloadRequest (com.hjq.http.request, EasyHttp library): downloads a URL into a
// file with OkHttp on OkHttp's own thread, reports onStart / onProgress / onComplete or onError /
// onEnd on the main thread, and cancels the call (without callbacks) when the LifecycleOwner is
// destroyed. A failed download deletes the partial file. Written for this project from its caller
// (DownloadManager).
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载请求
 */
public final class DownloadRequest {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final LifecycleOwner mLifecycleOwner;
    private final OkHttpClient mClient;

    private HttpMethod mMethod = HttpMethod.GET;
    private File mFile;
    private String mUrl;
    private OnDownloadListener mListener;

    private Call mCall;

    public DownloadRequest(LifecycleOwner owner, OkHttpClient client) {
        mLifecycleOwner = owner;
        mClient = client;
    }

    public DownloadRequest method(HttpMethod method) {
        mMethod = method;
        return this;
    }

    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 开始下载
     */
    public void start() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(this::start);
            return;
        }
        Lifecycle lifecycle = mLifecycleOwner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(mUrl).method(mMethod.name(), null).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            if (mListener != null) {
                mListener.onStart(mFile);
            }
            dispatchError(e);
            return;
        }
        mCall = mClient.newCall(request);
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    mCall.cancel();
                }
            }
        });
        if (mListener != null) {
            mListener.onStart(mFile);
        }
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                dispatchError(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    save(response);
                    dispatch(() -> {
                        mListener.onComplete(mFile);
                        mListener.onEnd(mFile);
                    });
                } catch (IOException e) {
                    dispatchError(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 写入文件，进度变化时通知
     */
    private void save(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("Empty response body");
        }
        File parent = mFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        long total = body.contentLength();
        long done = 0;
        int lastProgress = -1;
        byte[] buffer = new byte[8192];
        // FileOutputStream always overwrites mFile and the whole URL is fetched each time; unlike
        // the library's DownloadRequest, there is no MD5 check and no reuse of a file that is
        // already complete.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // 不知道总长度时不报进度
                if (total > 0) {
                    int progress = (int) (done * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        dispatch(() -> mListener.onProgress(mFile, progress));
                    }
                }
            }
        }
    }

    private void dispatchError(Exception e) {
        if (mFile != null) {
            mFile.delete();
        }
        // 界面销毁时取消的下载不再回调
        if (mCall != null && mCall.isCanceled()) {
            return;
        }
        dispatch(() -> {
            mListener.onError(mFile, e);
            mListener.onEnd(mFile);
        });
    }

    private void dispatch(Runnable runnable) {
        if (mListener == null) {
            return;
        }
        HANDLER.post(runnable);
    }
}
