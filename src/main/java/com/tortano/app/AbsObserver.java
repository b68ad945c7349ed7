package com.tortano.app;

import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.tortano.http.gson.GsonUtil;
import com.tortano.http.pojo.BaseBean;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * Reads a response body as BaseBean of T, T being the type argument of the anonymous subclass.
 * Status 0 goes to onSuccess(T), or onSuccess() for a request without data (isEmpty), or
 * onUploadFileSuccess(T) for a file upload. Any other status, a network error or an unreadable
 * body goes to the view's onError, or to a toast when showToast and there is no view.
 */
public abstract class AbsObserver<T> implements Observer<ResponseBody> {

    private final IAbsView mView;
    private final boolean mIsEmpty;
    private final boolean mShowToast;
    private final boolean mIsUpload;

    public AbsObserver(IAbsView view) {
        this(view, false);
    }

    public AbsObserver(IAbsView view, boolean isEmpty) {
        this(view, isEmpty, false);
    }

    public AbsObserver(IAbsView view, boolean isEmpty, boolean showToast) {
        this(view, isEmpty, showToast, false);
    }

    public AbsObserver(IAbsView view, boolean isEmpty, boolean showToast, boolean isUpload) {
        mView = view;
        mIsEmpty = isEmpty;
        mShowToast = showToast;
        mIsUpload = isUpload;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResponseBody body) {
        BaseBean<T> bean;
        try {
            bean = GsonUtil.getGson().fromJson(body.string(),
                    TypeToken.getParameterized(BaseBean.class, getDataType()).getType());
        } catch (Exception e) {
            Timber.e(e, "response parse failed");
            onFailure("数据解析失败");
            return;
        }
        if (bean == null) {
            onFailure("数据解析失败");
        } else if (bean.getCode() != 0) {
            onFailure(bean.getErrorMsg());
        } else if (mIsEmpty) {
            onSuccess();
        } else if (mIsUpload) {
            onUploadFileSuccess(bean.getData());
        } else {
            onSuccess(bean.getData());
        }
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, "request failed");
        onFailure(e instanceof IOException ? "网络连接失败，请检查网络设置" : String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {

    }

    protected void onSuccess(T data) {

    }

    protected void onSuccess() {

    }

    protected void onUploadFileSuccess(T data) {

    }

    private void onFailure(String message) {
        // A view shows the message itself in onError; the toast is for requests without one
        if (mView != null) {
            mView.onError(message);
        } else if (mShowToast) {
            ToastUtils.show(message);
        }
    }

    /**
     * T as written in {@code new AbsObserver<T>(...) {}}; Object when it cannot be read.
     */
    private Type getDataType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type type = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (type instanceof Class || type instanceof ParameterizedType) {
                return type;
            }
        }
        return Object.class;
    }
}
