/*
 * Lets the user tick any of three cache groups and clear them with one button: app files and Glide
 * images, login cookies, and home-page data kept in Hawk. initView binds the rows, initData fills
 * each row's size label, and each clear routine refreshes its own label afterwards. App clearing
 * runs on a worker thread and posts back to redraw. Home clearing is synchronous. Cookie clearing
 * waits for a confirmation dialog and then closes the screen.
 */
package com.tortano.ui.view.setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.just.agentweb.AgentWebConfig;
import com.orhanobut.hawk.Hawk;
import com.tortano.R;
import com.tortano.app.AbsActivity;
import com.tortano.http.glide.GlideApp;
import com.tortano.manager.CacheDataManager;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.dialog.MessageDialog;
import com.tortano.ui.view.login.bean.UserLoginBean;

import timber.log.Timber;

public final class ClearCacheActivity extends AbsActivity {
    private LinearLayout mAppLL;
    private AppCompatCheckBox mAppCB;
    private AppCompatTextView mAppTV;
    private LinearLayout mCookieLL;
    private AppCompatCheckBox mCookieCB;
    private AppCompatTextView mCookieTV;
    private LinearLayout mHomeLL;
    private AppCompatCheckBox mHomeCB;
    private AppCompatTextView mHomeTV;
    private AppCompatButton mClearCacheBTN;

    @Override
    protected int getLayoutId() {
        return R.layout.a_activity_clear_cache;
    }

    @Override
    protected void initView() {
        mIsNeedCheckToken = false;

        mAppLL = findViewById(R.id.activity_clear_cache_app_ll);
        mAppCB = findViewById(R.id.activity_clear_cache_app_cb);
        mAppTV = findViewById(R.id.activity_clear_cache_app_tv);
        mCookieLL = findViewById(R.id.activity_clear_cache_cookie_ll);
        mCookieCB = findViewById(R.id.activity_clear_cache_cookie_cb);
        mCookieTV = findViewById(R.id.activity_clear_cache_cookie_tv);
        mHomeLL = findViewById(R.id.activity_clear_cache_home_ll);
        mHomeCB = findViewById(R.id.activity_clear_cache_home_cb);
        mHomeTV = findViewById(R.id.activity_clear_cache_home_tv);
        mClearCacheBTN = findViewById(R.id.activity_clear_cache_commit_btn);

        // Whole rows, not just the checkboxes, are clickable, and onClick toggles the matching
        // checkbox when a row is tapped.
        setOnClickListener(mAppLL, mCookieLL, mHomeLL, mClearCacheBTN);
    }

    @Override
    protected void initData() {
        getAppCache();
        // The cookie row is not measured. A literal size string is formatted into the
        // common_clear_cache_cookie_size text, and clearCookieCache later sets it to "0kb".
        getCookieCache("10kb");
        getHomeCache();
    }

    private void getAppCache() {
        mAppTV.setText(CacheDataManager.getTotalCacheSize(getActivity()));
    }

    private void getCookieCache(String totalCacheSize) {
        mCookieTV.setText(getString(R.string.common_clear_cache_cookie_size, totalCacheSize));
    }

    /**
     * Estimates the home data size as the character count of every cached value's toString joined
     * together, with null keys adding nothing. For example, if only the banner and news keys hold
     * values whose strings are 300 and 724 characters long, sb.length() is 1024 and that number
     * goes to getFormatSize. The key list must match clearHomeCache, or the label counts data that
     * is never deleted.
     */
    private void getHomeCache() {
        StringBuffer sb = new StringBuffer();
        Object searchHistory = Hawk.get("KEY_HOME_SEARCH_HISTORY_DATA");
        sb.append(searchHistory == null ? "" : searchHistory.toString());
        Object imgBanner = Hawk.get("KEY_HOME_IMG_BANNER_DATA");
        sb.append(imgBanner == null ? "" : imgBanner.toString());
        Object fixContent = Hawk.get("KEY_HOME_FIX_CONTENT_DATA");
        sb.append(fixContent == null ? "" : fixContent.toString());
        Object fixApp = Hawk.get("KEY_HOME_FIX_APP_DATA");
        sb.append(fixApp == null ? "" : fixApp.toString());
        Object news = Hawk.get("KEY_HOME_NEWS_DATA");
        sb.append(news == null ? "" : news.toString());
        Object notification = Hawk.get("KEY_HOME_NOTIFICATION_DATA");
        sb.append(notification == null ? "" : notification.toString());
        Object centerImgBanner = Hawk.get("KEY_CENTER_IMG_BANNER_DATA");
        sb.append(centerImgBanner == null ? "" : centerImgBanner.toString());
        Object moduleTip = Hawk.get("KEY_MODULE_TIP_DATA");
        sb.append(moduleTip == null ? "" : moduleTip.toString());
        Object moduleWlist = Hawk.get("KEY_MODULE_WLIST_DATA");
        sb.append(moduleWlist == null ? "" : moduleWlist.toString());
        Object mine = Hawk.get("KEY_MINE_INFO_DATA");
        sb.append(mine == null ? "" : mine.toString());
        Object collect = Hawk.get("KEY_MINE_COLLECT_DATA");
        sb.append(collect == null ? "" : collect.toString());
        Timber.e(sb.toString());
        mHomeTV.setText(CacheDataManager.getFormatSize(sb.length()));
    }

    private void clearAppCache() {
        // Glide clears its memory cache on the main thread and its disk cache off it, so the
        // memory clear runs here and the file and disk deletion moves to a new thread.
        GlideApp.get(getActivity()).clearMemory();
        // 开启子线程删除应用内部缓存
        new Thread(() -> {
            CacheDataManager.clearAllCache(ClearCacheActivity.this);
            GlideApp.get(getActivity()).clearDiskCache();
            // Views may only be touched on the main thread, so the size label is recomputed
            // through post once the deletions finish.
            post(ClearCacheActivity.this::getAppCache);
        }).start();
    }

    private void clearCookieCache() {
        // Publishes an empty UserLoginBean through StateManager before the cookies are removed,
        // then finishes the activity, so this path closes the screen once the user confirms.
        StateManager.getInstance().updateStateChangeStatus(this, new UserLoginBean());
        AgentWebConfig.removeAllCookies();
        getCookieCache("0kb");
        finish();
    }

    private void clearHomeCache() {
        Hawk.delete("KEY_HOME_SEARCH_HISTORY_DATA");
        Hawk.delete("KEY_HOME_IMG_BANNER_DATA");
        Hawk.delete("KEY_HOME_FIX_CONTENT_DATA");
        Hawk.delete("KEY_HOME_FIX_APP_DATA");
        Hawk.delete("KEY_HOME_NEWS_DATA");
        Hawk.delete("KEY_HOME_NOTIFICATION_DATA");
        Hawk.delete("KEY_CENTER_IMG_BANNER_DATA");
        Hawk.delete("KEY_MODULE_TIP_DATA");
        Hawk.delete("KEY_MODULE_WLIST_DATA");
        Hawk.delete("KEY_MINE_INFO_DATA");
        Hawk.delete("KEY_MINE_COLLECT_DATA");
        // Recomputes the label after the keys are deleted, so getFormatSize receives 0.
        getHomeCache();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The ticked actions run in order without waiting for each other. App clearing starts
            // on its thread, the cookie dialog is shown, and home data is cleared at once, so the
            // cookie step, which finishes the activity, happens last and only if confirmed.
            case R.id.activity_clear_cache_commit_btn:
                if (mAppCB.isChecked()) {
                    clearAppCache();
                }
                if (mCookieCB.isChecked()) {
                    new MessageDialog.Builder(this)
                            .setMessage(R.string.common_clear_cache_hint_2)
                            .setListener(dialog -> clearCookieCache())
                            .create().show();
                }
                if (mHomeCB.isChecked()) {
                    clearHomeCache();
                }
                break;
            case R.id.activity_clear_cache_app_ll:
                mAppCB.setChecked(!mAppCB.isChecked());
                break;
            case R.id.activity_clear_cache_cookie_ll:
                mCookieCB.setChecked(!mCookieCB.isChecked());
                break;
            case R.id.activity_clear_cache_home_ll:
                mHomeCB.setChecked(!mHomeCB.isChecked());
                break;
        }
    }
}
