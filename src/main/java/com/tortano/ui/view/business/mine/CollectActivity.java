/*
 * Shows the user's collected modules in a refreshable list under a single tab, with an empty view
 * when there are none. On creation it shows the list cached under a Hawk key, and getNewData asks
 * the IMineContract presenter for fresh data. Pull-to-refresh and tab selection both call onResume
 * again. Tapping a row, or the right button, opens a module through openApp.
 */
package com.tortano.ui.view.business.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;
import com.tortano.R;
import com.tortano.app.AbsRefreshActivity;
import com.tortano.base.BaseAdapter;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.controller.IMineContract;
import com.tortano.ui.controller.impl.MineContractImpl;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends AbsRefreshActivity implements BaseAdapter.OnItemClickListener, IMineContract.IView {


    private CollectAdapter mModuleAdapter;
    private RecyclerView mCollectRV;
    private LinearLayout mEmptyLL;
    private IMineContract.Presenter mMineContract;
    private TabLayout mTab;

    public static void start(Context context) {
        Intent intent = new Intent(context, CollectActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void addPresenters() {
        super.addPresenters();
        // The presenter is created here and registered through addToPresenters; getNewData later
        // uses it through mMineContract.
        mMineContract = new MineContractImpl();
        addToPresenters(mMineContract);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bgd_activity_collect;
    }


    @Override
    protected void initView() {
        // The refresh layout and the refresh-only, no-load-more flags are set before
        // super.initView() runs.
        setRefreshLayout((SmartRefreshLayout) findViewById(R.id.SmartRefreshLayout));
        isNeedRefresh(true);
        isNeedLoadMore(false);
        super.initView();
        mEmptyLL = findViewById(R.id.empty_ll);
        mCollectRV = findViewById(R.id.collect_rv);
        mTab = findViewById(R.id.tab);
    }

    @Override
    protected void initData() {
        mModuleAdapter = new CollectAdapter(getContext());
        mModuleAdapter.setOnItemClickListener(this);
        mCollectRV.setAdapter(mModuleAdapter);
        // The listener is added before the first tab. The selection made by addTab below therefore
        // already goes through it, bolding the tab text and calling onResume.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
               CharSequence tabText = tab.getText();
                SpannableString ss = new SpannableString(tabText.toString());
                ss.setSpan(new StyleSpan(Typeface.BOLD),0,tabText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tab.setText(ss);
                // Selecting or reselecting a tab reruns the activity's onResume, the same path
                // that onRefresh takes.
                CollectActivity.this.onResume();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CharSequence tabText = tab.getText();
                SpannableString ss = new SpannableString(tabText.toString());
                ss.setSpan(new StyleSpan(Typeface.NORMAL),0,tabText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tab.setText(ss);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                CharSequence tabText = tab.getText();
                SpannableString ss = new SpannableString(tabText.toString());
                ss.setSpan(new StyleSpan(Typeface.BOLD),0,tabText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tab.setText(ss);
                CollectActivity.this.onResume();
            }
        });
        TabLayout.Tab oneTab = mTab.newTab().setText("常用服务");
        mTab.addTab(oneTab, true);
        // The list cached under this Hawk key is shown right away. When nothing is stored, an
        // empty list is used, which shows the empty view.
        List<ModuleBean> moduleBeanList = Hawk.get("KEY_MINE_COLLECT_DATA");
        if (moduleBeanList == null) {
            moduleBeanList = new ArrayList<>();
        }
        getMineCollectSuccess(moduleBeanList);
    }



    @Override
    public void getMineCollectSuccess(List<ModuleBean> response) {
        // An empty response only swaps the list for the empty view; the adapter keeps whatever
        // data it had.
        if (response.size() > 0) {
            mEmptyLL.setVisibility(View.GONE);
            mCollectRV.setVisibility(View.VISIBLE);
            mModuleAdapter.setData(response);
        } else {
            mEmptyLL.setVisibility(View.VISIBLE);
            mCollectRV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Clicks are handled only when they come from the collect list.
        if (recyclerView == mCollectRV) {
            openApp(mModuleAdapter.getItem(position));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        onResume();
    }

    @Override
    protected void getNewData() {
        super.getNewData();
        mMineContract.getMineCollect();
    }

    @Override
    public void onRightClick(View v) {
        openSearch();
    }

    private void openSearch() {
        String searchValue="";
        // The keyword is empty, so the search page opens with no search term. The module is then
        // handed to openApp like a tapped row.
        ModuleBean moduleBean = new ModuleBean("搜索", "https://app.campus.example/site/search/search?type=1&keyword=" + URLEncoder.encode(searchValue), true);
        openApp(moduleBean);
    }

}
