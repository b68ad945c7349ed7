/*
 * Fragment base whose lifecycle callbacks run in a fixed order: onAttach keeps the host as A,
 * onCreateView inflates getLayoutId(), and onViewCreated builds the presenters before initView and
 * initData. onDestroyView detaches the presenters and drops the root view, and onDetach drops the
 * host. Outside those spans findViewById and getAttachActivity return null. The refresh switches
 * may be set before or after the refresh layout is given.
 */
package com.tortano.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tortano.action.ToastAction;
import com.tortano.base.BaseActivity;
import com.tortano.manager.DataManager;
import com.tortano.manager.OpenActivityManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.controller.IUserContract;
import com.tortano.ui.controller.impl.UserContractImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab fragment of host activity A: the same hooks as the screens (addPresenters, initView,
 * initData, once the view exists), the login token check and getNewData() on every resume, and
 * an optional SmartRefreshLayout.
 */
public abstract class AbsCheckTokenFragment<A extends BaseActivity> extends Fragment
        implements IAbsView, IUserContract.IView, View.OnClickListener, OnRefreshLoadMoreListener, ToastAction {

    /**
     * 是否在 onResume 时校验登录 token
     */
    protected boolean mIsNeedCheckToken = true;
    /**
     * Created in addPresenters, so it stays null if a subclass overrides that without calling
     * super; onResume checks for this.
     */
    protected IUserContract.Presenter mUserContract;
    /**
     * Set in onViewCreated, so openApp needs the view to have been created first.
     */
    protected OpenActivityManager mOpenActivityManager;

    private final List<IAppPresenter> mPresenters = new ArrayList<>();
    private A mActivity;
    private View mRootView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Stored so that setRefreshLayout can apply switches chosen before the layout was given.
     */
    private boolean mIsNeedRefresh = true;
    private boolean mIsNeedLoadMore = true;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast is checked only against BaseActivity, the bound of A, so a host of another
        // BaseActivity subclass passes here.
        mActivity = (A) requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 or less gives no view, so onViewCreated is never called and the init
        // hooks do not run.
        mRootView = getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : null;
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOpenActivityManager = OpenActivityManager.getInstance();
        // Presenters come first, so initView and initData can already use them.
        addPresenters();
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initView() {

    }

    protected abstract void initData();

    protected void addPresenters() {
        mUserContract = new UserContractImpl();
        addToPresenters(mUserContract);
    }

    @SuppressWarnings("unchecked")
    protected void addToPresenters(IAppPresenter presenter) {
        // The presenter is attached with this fragment as its view, so it must accept that type.
        presenter.attachView(this);
        mPresenters.add(presenter);
    }

    public <V extends View> V findViewById(@IdRes int id) {
        // Returns null before onCreateView, after onDestroyView, and for an id that is not in the
        // layout.
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public A getAttachActivity() {
        return mActivity;
    }

    @ColorInt
    public int getColor(@ColorRes int id) {
        return ContextCompat.getColor(requireContext(), id);
    }

    public void setOnClickListener(@IdRes int... ids) {
        // Ids that have no view in the layout are skipped.
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshLoadMoreListener(this);
            // Applies the switches set earlier through isNeedRefresh and isNeedLoadMore.
            mRefreshLayout.setEnableRefresh(mIsNeedRefresh);
            mRefreshLayout.setEnableLoadMore(mIsNeedLoadMore);
        }
    }

    /**
     * 是否开启下拉刷新
     */
    public void isNeedRefresh(boolean isNeedRefresh) {
        mIsNeedRefresh = isNeedRefresh;
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(isNeedRefresh);
        }
    }

    /**
     * 是否开启上拉加载
     */
    public void isNeedLoadMore(boolean isNeedLoadMore) {
        mIsNeedLoadMore = isNeedLoadMore;
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(isNeedLoadMore);
        }
    }

    protected SmartRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token is checked only while logged in and only once the presenter exists.
        if (mIsNeedCheckToken && DataManager.isLogin() && mUserContract != null) {
            mUserContract.checkToken();
        }
        // Called on every resume, the first included, so the first page loads without initData
        // asking for it.
        getNewData();
    }

    /**
     * 加载第一页数据，每次 onResume 时调用
     */
    protected void getNewData() {

    }

    /**
     * 加载下一页数据
     */
    protected void getMoreData() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull only closes the refresh animation; fresh data comes from getNewData on resume.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getMoreData();
        // Closed as soon as getMoreData returns, not when its request ends.
        refreshLayout.finishLoadMore();
    }

    public void openApp(ModuleBean bean) {
        mOpenActivityManager.openApp(bean);
    }

    @Override
    public void onError(String message) {
        toast(message);
    }

    @Override
    public void onDestroyView() {
        // Each presenter is detached before the list is dropped, so none keeps the view; the next
        // onViewCreated creates them again.
        for (IAppPresenter presenter : mPresenters) {
            presenter.detachView();
        }
        mPresenters.clear();
        mRootView = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here on getAttachActivity returns null.
        mActivity = null;
    }
}
