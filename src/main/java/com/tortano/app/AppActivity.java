/*
 * Extends BaseActivity's set-up chain. initActivity creates the presenters before the layout is
 * set. initLayout runs once the layout is in place; it finds a TitleBar anywhere in the content
 * tree, wires its clicks and builds the status bar around it. The status bar config is built once
 * and then reused. Messages of every kind go to toasts, and presenters are detached in onDestroy
 * before the base's own clean-up.
 */
package com.tortano.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.DrawableRes;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.base.BaseActivity;
import com.tortano.ui.dialog.HintDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen base: presenters attached before initView and detached on destroy, the title bar's
 * listener and the status bar (both set up before initView), and the error/hint messages of IAbsView.
 */
public abstract class AppActivity extends BaseActivity implements IAbsView, OnTitleBarListener {

    private final List<IAppPresenter> mPresenters = new ArrayList<>();
    /**
     * Built by the first getStatusBarConfig call and reused after that; subclasses change it by
     * overriding createStatusBarConfig.
     */
    private ImmersionBar mImmersionBar;

    @Override
    protected void initActivity() {
        // Runs before super.initActivity, so the presenters exist and are attached when initView
        // and initData run.
        addPresenters();
        super.initActivity();
    }

    /**
     * 子类在这里创建 Presenter 并调用 addToPresenters
     */
    protected void addPresenters() {

    }

    @SuppressWarnings("unchecked")
    protected void addToPresenters(IAppPresenter presenter) {
        presenter.attachView(this);
        mPresenters.add(presenter);
    }

    @Override
    protected void initLayout() {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }
        // Runs after setContentView, so getTitleBar can find the bar inside the content.
        getStatusBarConfig().init();
    }

    @Override
    protected void initView() {

    }

    /**
     * 状态栏：有标题栏时标题栏延伸到状态栏下，否则内容留在状态栏下方
     */
    protected ImmersionBar createStatusBarConfig() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            // With a title bar the config is tied to that bar; without one the content fits below
            // a status bar in the primary colour.
            return immersionBar.titleBar(titleBar);
        }
        return immersionBar.fitsSystemWindows(true).statusBarColor(R.color.colorPrimary);
    }

    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /**
     * 在内容布局中查找标题栏
     */
    private TitleBar getTitleBar() {
        // The content frame holds the layout that was set; before setContentView it has no
        // children and the result is null.
        return findTitleBar((ViewGroup) findViewById(Window.ID_ANDROID_CONTENT));
    }

    /**
     * Depth-first: a TitleBar inside an earlier child's subtree wins over a later sibling.
     */
    private TitleBar findTitleBar(ViewGroup group) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = findTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    /**
     * {@link OnTitleBarListener}
     */
    @Override
    public void onLeftClick(View v) {
        // By default the left button closes the screen.
        finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onError(String message) {
        toast(message);
    }

    public void onWarning(String message) {
        toast(message);
    }

    public void onConfirm(String message) {
        toast(message);
    }

    public void showDialog(String message, @DrawableRes int icon) {
        new HintDialog.Builder(this)
                .setIcon(icon)
                .setMessage(message)
                .show();
    }

    public Serializable getSerializable(String key) {
        Bundle extras = getIntent().getExtras();
        // Null when the intent has no extras or no value under the key.
        return extras == null ? null : extras.getSerializable(key);
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, so AppPresenter.getView returns null for any request
        // that answers later.
        for (IAppPresenter presenter : mPresenters) {
            presenter.detachView();
        }
        mPresenters.clear();
        super.onDestroy();
    }
}
