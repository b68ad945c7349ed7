/*
 * Activity base that keeps its refresh switches in fields, so they can be set before or after the
 * SmartRefreshLayout is given. It ties load more to the getMoreData hook and a resume to the
 * getNewData hook. A pull only ends the refresh animation.
 */
package com.tortano.app;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tortano.ui.bean.ModuleBean;

/**
 * Screen with a SmartRefreshLayout: getNewData() runs on every resume, getMoreData() on load
 * more. Subclasses set the layout and the two switches before super.initView().
 */
public abstract class AbsRefreshActivity extends AbsActivity implements OnRefreshLoadMoreListener {

    private SmartRefreshLayout mRefreshLayout;
    private boolean mIsNeedRefresh = true;
    private boolean mIsNeedLoadMore = true;

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        // A null layout only clears the reference; the stored switches remain for a later layout.
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshLoadMoreListener(this);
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
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume, so AbsActivity's token check starts before the first page
        // request.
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
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getMoreData();
        // Closed right after getMoreData returns, not when its request finishes.
        refreshLayout.finishLoadMore();
    }

    public void openApp(ModuleBean bean) {
        // mOpenActivityManager is set in AbsActivity.onCreate before super.onCreate, so this works
        // from initView on.
        mOpenActivityManager.openApp(bean);
    }
}
