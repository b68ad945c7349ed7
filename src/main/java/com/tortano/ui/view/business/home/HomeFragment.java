/*
 * Shows the home page: a banner, a grid of fixed content, news, notifications, a mail entry, an
 * unread-message count and a search box. initData first fills every list from the Hawk cache.
 * getNewData, also run on pull-to-refresh, then asks the presenter for the fresh data, and each
 * get...Success callback replaces what is shown. Banner, content and notification clicks go
 * through onItemClick, which tells the lists apart by RecyclerView, while news clicks use their
 * own listener. The mail and message entries are clicked through onClick and use state kept from
 * earlier callbacks: mFixAppList and mMsgUrl. A search from the keyboard records the word and then
 * opens the search page.
 */
package com.tortano.ui.view.business.home;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tortano.R;
import com.tortano.app.AbsCheckTokenFragment;
import com.tortano.base.BaseAdapter;
import com.tortano.base.BaseDialog;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.home.NewsBean;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.business.mine.CollectAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public final class HomeFragment extends AbsCheckTokenFragment<MainActivity> implements IHomeContract.IView,
        BaseAdapter.OnItemClickListener, TextView.OnEditorActionListener {

    private AppCompatEditText mSearchET;
    private AppCompatTextView mMsgCountTV;
    private RecyclerView mBannerRV;
    private RecyclerView mContentRV;
    private RecyclerView mNotificationRV;

    private CollectAdapter mBannerAdapter;
    private CollectAdapter mContentAdapter;
    private NewsBannerAdapter mNewsAdapter;
    private NotificationAdapter mNotificationAdapter;

    /**
     * Filled by getHomeFixedAppSuccess and read when the mail entry is clicked; never null.
     */
    private List<FixAppBean> mFixAppList = new ArrayList<>();
    /**
     * The message list address from the last unread count.
     */
    private String mMsgUrl = "";

    private IHomeContract.Presenter mHomeContract;

    @Override
    protected void addPresenters() {
        super.addPresenters();
        mHomeContract = new HomeContractImpl();
        addToPresenters(mHomeContract);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bgd_fragment_home;
    }

    @Override
    protected void initView() {
        setRefreshLayout(findViewById(R.id.SmartRefreshLayout));
        isNeedRefresh(true);
        // Home has no paging, so only pull-to-refresh is turned on.
        isNeedLoadMore(false);
        super.initView();
        mSearchET = findViewById(R.id.search_et);
        mMsgCountTV = findViewById(R.id.msg_count_tv);
        mBannerRV = findViewById(R.id.banner_rv);
        mContentRV = findViewById(R.id.content_rv);
        RecyclerView newsRV = findViewById(R.id.news_rv);
        mNotificationRV = findViewById(R.id.notification_rv);

        mBannerAdapter = new CollectAdapter(getContext());
        mBannerAdapter.setOnItemClickListener(this);
        mBannerRV.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBannerRV.setAdapter(mBannerAdapter);

        mContentAdapter = new CollectAdapter(getContext());
        mContentAdapter.setOnItemClickListener(this);
        mContentRV.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mContentRV.setNestedScrollingEnabled(false);
        mContentRV.setAdapter(mContentAdapter);

        mNewsAdapter = new NewsBannerAdapter();
        // The news adapter has its own listener type, so its clicks bypass onItemClick and go
        // straight to openNews.
        mNewsAdapter.setOnItemClickListener((adapter, itemView, position) -> openNews(mNewsAdapter.getItem(position)));
        newsRV.setLayoutManager(new LinearLayoutManager(getContext()));
        newsRV.setNestedScrollingEnabled(false);
        newsRV.setAdapter(mNewsAdapter);

        mNotificationAdapter = new NotificationAdapter(getContext());
        mNotificationAdapter.setOnItemClickListener(this);
        mNotificationRV.setNestedScrollingEnabled(false);
        mNotificationRV.setAdapter(mNotificationAdapter);

        mSearchET.setOnEditorActionListener(this);
        // Both views route to onClick below, which tells them apart by view id.
        setOnClickListener(R.id.mail_tv, R.id.msg_count_tv);
    }

    @Override
    protected void initData() {
        // The cached lists show at once; getNewData replaces them with the server's.
        getHomeBannerSuccess(Hawk.get("KEY_HOME_IMG_BANNER_DATA", new ArrayList<>()));
        getHomeFixedContentSuccess(Hawk.get("KEY_HOME_FIX_CONTENT_DATA", new ArrayList<>()));
        getHomeFixedAppSuccess(Hawk.get("KEY_HOME_FIX_APP_DATA", new ArrayList<>()));
        getHomeNewsSuccess(Hawk.get("KEY_HOME_NEWS_DATA", new ArrayList<>()));
        getHomeNotificationSuccess(Hawk.get("KEY_HOME_NOTIFICATION_DATA", new ArrayList<>()));
    }

    @Override
    protected void getNewData() {
        super.getNewData();
        mHomeContract.getHomeBanner();
        mHomeContract.getHomeFixedContent();
        mHomeContract.getHomeFixedApp();
        mHomeContract.getHomeNews();
        mHomeContract.getHomeNotification();
        // The reply also sets mMsgUrl, which the message entry needs before it can open anything.
        mHomeContract.getMsgUnReadCount();
        // The reply puts the last search word back into the search box.
        mHomeContract.getLastSearch();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getNewData();
    }

    @Override
    public void getHomeBannerSuccess(List<ModuleBean> list) {
        mBannerAdapter.setData(list);
    }

    @Override
    public void getHomeFixedContentSuccess(List<ModuleBean> list) {
        mContentAdapter.setData(list);
    }

    @Override
    public void getHomeFixedAppSuccess(List<FixAppBean> list) {
        // The server may leave fixed_app out, which gives null.
        mFixAppList = list == null ? new ArrayList<>() : list;
    }

    @Override
    public void getHomeNewsSuccess(List<NewsBean> list) {
        mNewsAdapter.setNewData(list);
    }

    @Override
    public void getHomeNotificationSuccess(List<NewsBean> list) {
        mNotificationAdapter.setData(list);
    }

    @Override
    public void getMsgUnReadCountSuccess(MsgCountBean bean) {
        mMsgUrl = bean.getMoreUrl();
        String count = bean.getUnReadCount();
        // An empty count or "0" shows plain "消息"; a count of 3 shows "消息(3)".
        mMsgCountTV.setText(TextUtils.isEmpty(count) || "0".equals(count) ? "消息" : "消息(" + count + ")");
    }

    @Override
    public void getLastSearchSuccess(String words) {
        mSearchET.setText(words);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mail_tv) {
            // 邮箱
            if (mFixAppList.isEmpty()) {
                toast("暂无邮箱");
                return;
            }
            // Lists every fixed app, and the chosen one opens under its own name and address.
            new MailListDialog.Builder(getAttachActivity())
                    .setList(mFixAppList)
                    .setListener(new MailListDialog.OnListener<FixAppBean>() {
                        @Override
                        public void onSelected(BaseDialog dialog, int position, FixAppBean bean) {
                            openApp(new ModuleBean(bean.getName(), bean.getUrl()));
                        }
                    })
                    .show();
        } else if (view.getId() == R.id.msg_count_tv) {
            // 消息
            if (!TextUtils.isEmpty(mMsgUrl)) {
                openApp(new ModuleBean("消息", mMsgUrl));
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (recyclerView == mBannerRV) {
            openApp(mBannerAdapter.getItem(position));
        } else if (recyclerView == mContentRV) {
            openApp(mContentAdapter.getItem(position));
        } else if (recyclerView == mNotificationRV) {
            openNews(mNotificationAdapter.getItem(position));
        }
    }

    private void openNews(NewsBean news) {
        openApp(new ModuleBean(news.getTitle(), news.getUrl()));
    }

    /**
     * {@link TextView.OnEditorActionListener}
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Other editor actions return false, so the keyboard's default handling still happens.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Spaces at both ends are cut off, so the recorded and searched word is the same.
        String word = mSearchET.getText() == null ? "" : mSearchET.getText().toString().trim();
        getAttachActivity().hideKeyboard(view);
        // The word is handed to the presenter before the search page opens, even when it is empty.
        mHomeContract.addSearch(word);
        // The word is URL-encoded into the query string, so spaces and non-ASCII text reach the
        // page intact.
        openApp(new ModuleBean("搜索", "https://app.campus.example/site/search/search?type=1&keyword=" + URLEncoder.encode(word), true));
        // Returning true marks the search action as handled.
        return true;
    }
}
