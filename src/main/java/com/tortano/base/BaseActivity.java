/*
 * Activity base whose onCreate calls initActivity. That sets the layout from getLayoutId, then
 * runs initLayout, initView and initData in that order. It also wraps startActivityForResult so
 * that each call gets its own request code and callback, held in a sparse array until the result
 * comes back. onDestroy clears posted work before the platform teardown.
 */
package com.tortano.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.tortano.action.ToastAction;
import com.tortano.base.action.HandlerAction;

/**
 * Activity base: sets the layout, then runs initView and initData once from onCreate, and routes
 * activity results to per-call callbacks.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements HandlerAction, ToastAction, View.OnClickListener {

    /**
     * Request codes handed out by startActivityForResult(Intent, OnActivityCallback); kept in the
     * upper half of the 16 bits FragmentActivity allows, away from the fixed codes of the screens.
     */
    private static final int REQUEST_CODE_START = 0x8000;

    /**
     * Created on first use; its keys are the generated request codes, and each entry is removed
     * when its result arrives.
     */
    private SparseArray<OnActivityCallback> mActivityCallbacks;
    /**
     * Only ever grows; the mask in startActivityForResult folds it into 15 bits.
     */
    private int mRequestCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; subclasses override initActivity to add steps before or after
        // the chain.
        initActivity();
    }

    /**
     * 布局、控件、数据依次初始化
     */
    protected void initActivity() {
        // A layout id of 0 or less leaves the content unset.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        initLayout();
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    /**
     * 布局已设置、initView 之前，子类是否调用 super.initView 都会执行
     */
    protected void initLayout() {

    }

    protected abstract void initView();

    protected abstract void initData();

    public Context getContext() {
        return this;
    }

    public BaseActivity getActivity() {
        return this;
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 启动页面并在回调中接收结果，无需自己定义请求码
     */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        if (mActivityCallbacks == null) {
            mActivityCallbacks = new SparseArray<>(1);
        }
        // Codes run from 0x8000 to 0xFFFF: count 0 gives 0x8000, count 0x7FFF gives 0xFFFF, and
        // count 0x8000 masks back to 0x8000, so the codes repeat after 32768 calls.
        int requestCode = REQUEST_CODE_START + (mRequestCount++ & 0x7FFF);
        // Stored before the launch, so the entry is there by the time a result can arrive.
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback = mActivityCallbacks == null ? null : mActivityCallbacks.get(requestCode);
        if (callback != null) {
            // Removed before the callback runs, so each callback fires at most once.
            mActivityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        // Codes without a callback, such as the fixed codes of subclasses, take the normal path.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 隐藏当前焦点控件的软键盘
     */
    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        // With no focused view the decor view's window token is used, which still targets this
        // window.
        hideKeyboard(view == null ? getWindow().getDecorView() : view);
    }

    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = ContextCompat.getSystemService(this, InputMethodManager.class);
        if (manager != null) {
            // Flags 0 hide the keyboard however it was shown, not only when it was shown
            // implicitly.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops what this screen posted and has not run yet, e.g. a delayed finish.
        removeCallbacks();
        super.onDestroy();
    }

    /**
     * Receives the result of one startActivityForResult(Intent, OnActivityCallback) call; the
     * request code is not passed on.
     */
    public interface OnActivityCallback {

        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
