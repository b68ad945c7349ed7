/*
 * Shows the service center page: a horizontal banner, a four-column grid of collected services and
 * a paged list of popular services, each in its own CollectAdapter. Refreshing resets to page 1
 * and asks the presenter for all three lists; loading more asks only for the next page of
 * services. Results come back through the get...Success methods. Relative service addresses are
 * joined to a prefix from the server: for the service list when the data arrives, and for the
 * collect list only when an item is tapped. All three lists share onItemClick, which finds the
 * tapped list by comparing the RecyclerView.
 */
package com.tortano.ui.view.business.center;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tortano.R;
import com.tortano.app.AbsCheckTokenFragment;
import com.tortano.base.BaseAdapter;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.controller.ICenterContract;
import com.tortano.ui.controller.impl.CenterContractImpl;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.business.mine.CollectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务中心：轮播、我的收藏和分页的热门服务
 */
public final class CenterFragment extends AbsCheckTokenFragment<MainActivity> implements ICenterContract.IView,
        BaseAdapter.OnItemClickListener {

    private RecyclerView mBannerRV;
    private RecyclerView mCollectRV;
    private RecyclerView mServerRV;
    private CollectAdapter mBannerAdapter;
    private CollectAdapter mCollectAdapter;
    private CollectAdapter mServerAdapter;

    /**
     * Joined in front of the relative addresses of the collected services.
     */
    private String mCollectUrlPrefix = "";
    /**
     * The page number of the last service request; it drives whether results replace or extend the
     * list.
     */
    private int mPage = 1;

    private ICenterContract.Presenter mCenterContract;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        mCenterContract = new CenterContractImpl();
        addToPresenters(mCenterContract);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bgd_fragment_center;
    }

    @Override
    protected void initView() {
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        isNeedRefresh(true);
        isNeedLoadMore(true);
        super.initView();
        mBannerRV = findViewById(R.id.banner_rv);
        mCollectRV = findViewById(R.id.collect_rv);
        mServerRV = findViewById(R.id.server_rv);

        mBannerAdapter = new CollectAdapter(getContext());
        mBannerAdapter.setOnItemClickListener(this);
        mBannerRV.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBannerRV.setAdapter(mBannerAdapter);

        mCollectAdapter = new CollectAdapter(getContext());
        mCollectAdapter.setOnItemClickListener(this);
        // Four collected services per row. Nested scrolling is off so that the outer refresh
        // layout does the scrolling.
        mCollectRV.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mCollectRV.setNestedScrollingEnabled(false);
        mCollectRV.setAdapter(mCollectAdapter);

        mServerAdapter = new CollectAdapter(getContext());
        mServerAdapter.setOnItemClickListener(this);
        mServerRV.setNestedScrollingEnabled(false);
        mServerRV.setAdapter(mServerAdapter);
    }

    @Override
    protected void initData() {
        // The banner cached in Hawk shows at once, before any network reply; an empty list if
        // nothing is cached.
        getCenterBannerSuccess(Hawk.get("KEY_CENTER_IMG_BANNER_DATA", new ArrayList<>()));
    }

    @Override
    protected void getNewData() {
        super.getNewData();
        // Back to page 1, so the service reply that follows replaces the list instead of appending
        // to it.
        mPage = 1;
        mCenterContract.getCenterBanner();
        mCenterContract.getCenterCollect();
        mCenterContract.getCenterServer(mPage);
    }

    @Override
    protected void getMoreData() {
        super.getMoreData();
        // The page is advanced before the request: from page 1 the call asks for page 2.
        mCenterContract.getCenterServer(++mPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getNewData();
    }

    @Override
    public void getCenterBannerSuccess(List<ModuleBean> list) {
        mBannerAdapter.setData(list);
    }

    @Override
    public void getCenterCollectSuccess(List<ModuleBean> list, String urlPrefix) {
        mCollectUrlPrefix = urlPrefix;
        mCollectAdapter.setData(list);
    }

    @Override
    public void getCenterServerSuccess(List<CenterServerHotBean> list, int totalCount, String urlPrefix) {
        List<ModuleBean> modules = new ArrayList<>();
        for (CenterServerHotBean server : list) {
            // Each server item becomes a ModuleBean with its address already completed, so clicks
            // can open it directly.
            modules.add(new ModuleBean(server.getName(), joinUrl(urlPrefix, server.getUrl())));
        }
        // This checks the page last requested, not the page that answered.
        if (mPage == 1) {
            mServerAdapter.setData(modules);
        } else {
            mServerAdapter.addData(modules);
        }
        // Load-more stops once the shown count reaches the total. For example, with totalCount 25,
        // 20 shown items still allow more, while 25 turn it off.
        getRefreshLayout().setNoMoreData(mServerAdapter.getCount() >= totalCount);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (recyclerView == mBannerRV) {
            openApp(mBannerAdapter.getItem(position));
        } else if (recyclerView == mCollectRV) {
            ModuleBean bean = mCollectAdapter.getItem(position);
            // Collected items keep a relative redirect, which is joined here with the prefix from
            // the most recent collect reply.
            openApp(new ModuleBean(bean.getName(), joinUrl(mCollectUrlPrefix, bean.getRedirect())));
        } else if (recyclerView == mServerRV) {
            openApp(mServerAdapter.getItem(position));
        }
    }

    /**
     * A relative address gets the prefix; a full one is kept as it is.
     */
    private static String joinUrl(String prefix, String url) {
        return url.startsWith("http") ? url : prefix + url;
    }
}
