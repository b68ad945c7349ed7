/*
 * Hosts five tab pages in one container and switches between them with a TabLayout. The activity
 * is its own tab listener: each selection runs switchFragment, which adds the chosen page once
 * under a fixed tag and later only shows or hides pages. The order of TAB_TITLES decides the tab
 * positions, and createFragment maps those positions to page classes, so the two have to change
 * together.
 */
package com.tortano.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.tortano.R;
import com.tortano.app.AbsActivity;
import com.tortano.ui.view.business.center.CenterFragment;
import com.tortano.ui.view.business.home.HomeFragment;
import com.tortano.ui.view.business.mine.MineFragment;
import com.tortano.ui.view.business.module.ModuleFragment;
import com.tortano.ui.view.business.news.NewsFragment;

/**
 * 主页：底部五个标签切换首页、新闻、应用、服务中心和我的
 */
public final class MainActivity extends AbsActivity implements TabLayout.OnTabSelectedListener {

    /**
     * The position in this array is the tab index passed to switchFragment and createFragment. For
     * example, index 3 is the service center.
     */
    private static final String[] TAB_TITLES = {"首页", "新闻", "应用", "服务中心", "我的"};
    /**
     * The tab index is appended to this prefix, giving "main_tab_0" to "main_tab_4".
     */
    private static final String FRAGMENT_TAG = "main_tab_";

    private TabLayout mTab;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Reuses a main screen already on top instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A context that is not an activity, such as a service or the application, needs NEW_TASK
        // to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bgd_activity_main;
    }

    @Override
    protected void initView() {
        // 标签页在 onResume 时各自校验 token
        mIsNeedCheckToken = false;
        super.initView();
        mTab = findViewById(R.id.main_tab);
    }

    @Override
    protected void initData() {
        for (String title : TAB_TITLES) {
            // Tabs are added unselected, so no selection event fires before the listener is
            // attached.
            mTab.addTab(mTab.newTab().setText(title), false);
        }
        mTab.addOnTabSelectedListener(this);
        // The listener is attached first so that this select calls onTabSelected and
        // switchFragment(0) builds the home page.
        mTab.getTabAt(0).select();
    }

    /**
     * Adds a tab's fragment the first time it is chosen and afterwards only shows or hides it;
     * the tags find the fragments again after the activity is recreated.
     */
    private void switchFragment(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_TITLES.length; i++) {
            Fragment fragment = manager.findFragmentByTag(FRAGMENT_TAG + i);
            if (i == index) {
                if (fragment == null) {
                    // Only the chosen page is created, so the other pages cost nothing until they
                    // are opened.
                    transaction.add(R.id.main_fl, createFragment(i), FRAGMENT_TAG + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Lets the commit go through even after the activity state has been saved. A switch made
        // at that point may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Index 0, and any index not listed, gives the home page.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return new NewsFragment();
            case 2:
                return new ModuleFragment();
            case 3:
                return new CenterFragment();
            case 4:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }

    /**
     * {@link TabLayout.OnTabSelectedListener}
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switchFragment(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
