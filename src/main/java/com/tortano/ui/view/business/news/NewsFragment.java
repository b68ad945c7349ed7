/*
 * Shows news as a tab strip of columns over a paged list that can refresh and load more. A refresh
 * fetches the columns through the presenter until some exist. After that, selecting a tab stores
 * its id and asks for page 1, and loading more asks for the page after mPage. Each list response
 * replaces the adapter's data on page 1 and appends it otherwise, then tells the refresh layout
 * whether the last page was reached. Tapping an item opens it through openApp.
 */
package com.tortano.ui.view.business.news;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tortano.R;
import com.tortano.app.AbsCheckTokenFragment;
import com.tortano.base.BaseAdapter;
import com.tortano.http.pojo.PageBean;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.home.NewsBean;
import com.tortano.ui.controller.INewsContract;
import com.tortano.ui.controller.impl.NewsContractImpl;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.business.home.NotificationAdapter;

import java.util.List;

/**
 * 新闻：栏目标签 + 分页列表
 */
public final class NewsFragment extends AbsCheckTokenFragment<MainActivity> implements INewsContract.IView,
        BaseAdapter.OnItemClickListener, TabLayout.OnTabSelectedListener {

    private TabLayout mTab;
    private NotificationAdapter mAdapter;

    /**
     * The column of the selected tab and the last page asked for.
     */
    private String mTagId;
    /**
     * Starts at 1, and loadPage sets it before each request. getNewsListSuccess reads it to tell
     * the first page (replace) from later pages (append).
     */
    private int mPage = 1;

    private INewsContract.Presenter mNewsContract;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        mNewsContract = new NewsContractImpl();
        addToPresenters(mNewsContract);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bgd_fragment_news;
    }

    @Override
    protected void initView() {
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        isNeedRefresh(true);
        isNeedLoadMore(true);
        super.initView();
        mTab = findViewById(R.id.news_tab);
        RecyclerView newsRV = findViewById(R.id.news_rv);
        mAdapter = new NotificationAdapter(getContext());
        mAdapter.setOnItemClickListener(this);
        newsRV.setAdapter(mAdapter);
        mTab.addOnTabSelectedListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getNewData() {
        super.getNewData();
        // The tabs are fetched until there are some; after that the selected column reloads.
        if (mTagId == null) {
            mNewsContract.getNewsTab();
        } else {
            loadPage(1);
        }
    }

    @Override
    protected void getMoreData() {
        super.getMoreData();
        // Before any tab is selected there is no column to page through, so loading more does
        // nothing.
        if (mTagId != null) {
            loadPage(mPage + 1);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getNewData();
    }

    /**
     * The page is recorded before the request goes out, because the response handler has no page
     * number of its own and relies on this value.
     */
    private void loadPage(int page) {
        mPage = page;
        mNewsContract.getNewsList(mTagId, page);
    }

    @Override
    public void getNewsTabSuccess(List<TagBean> list) {
        mTab.removeAllTabs();
        // Adding the first tab selects it, which loads its first page.
        for (TagBean tag : list) {
            mTab.addTab(mTab.newTab().setText(tag.getName()).setTag(tag.getId()));
        }
    }

    @Override
    public void getNewsListSuccess(PageBean<NewsBean> bean) {
        if (mPage == 1) {
            mAdapter.setData(bean.getList());
        } else {
            mAdapter.addData(bean.getList());
        }
        // Example: with totalPage 3, pages 1 and 2 leave load-more on, and page 3 marks that there
        // is no more data.
        getRefreshLayout().setNoMoreData(mPage >= bean.getTotalPage());
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        NewsBean news = mAdapter.getItem(position);
        // The news item is opened as a module built from its title and url.
        openApp(new ModuleBean(news.getTitle(), news.getUrl()));
    }

    /**
     * {@link TabLayout.OnTabSelectedListener}
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag holds the column id set in getNewsTabSuccess; String.valueOf would turn a
        // missing tag into the text "null", not a null reference.
        mTagId = String.valueOf(tab.getTag());
        loadPage(1);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
