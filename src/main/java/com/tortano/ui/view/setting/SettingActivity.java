/*
 * A settings screen with two entries: one opens the clear-cache screen and the other opens the
 * about screen. start adds FLAG_ACTIVITY_NEW_TASK when the context it is given is not an activity.
 */
package com.tortano.ui.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsActivity;

/**
 * 设置
 */
public final class SettingActivity extends AbsActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bgd_activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = findViewById(R.id.TitleBar);
        titleBar.setTitle("设置");
        // Both rows go to onClick, which picks the target screen by view id.
        setOnClickListener(R.id.clear_cache_tv, R.id.about_tv);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.clear_cache_tv) {
            // 清除缓存
            startActivity(ClearCacheActivity.class);
        } else if (view.getId() == R.id.about_tv) {
            // 关于
            AboutActivity.start(this);
        }
    }
}
