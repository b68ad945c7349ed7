/*
 * Shows a static about screen. The version label joins a fixed prefix with AppConfig's version
 * name, and two text links each open a fixed web page through mOpenActivityManager as a ModuleBean
 * entry.
 */
package com.tortano.ui.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortano.R;
import com.tortano.app.AbsActivity;
import com.tortano.other.AppConfig;
import com.tortano.ui.bean.ModuleBean;

public class AboutActivity extends AbsActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        // A context that is not an Activity cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bgd_activity_about;
    }

    @Override
    protected void initView() {
        // Assigned before the base initView runs, so anything that call reads sees the token check
        // turned off.
        mIsNeedCheckToken = false;

        super.initView();
        AppCompatTextView versionTV = findViewById(R.id.version_tv);
        versionTV.setText("示例学院" + AppConfig.getVersionName());
        setOnClickListener(R.id.web_1_tv, R.id.web_2_tv);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.web_1_tv) {
            mOpenActivityManager.openApp(new ModuleBean("隐私政策", "https://portal.campus.example/site/material/blankdetail?id=5", true));
        } else if (view.getId() == R.id.web_2_tv) {
            mOpenActivityManager.openApp(new ModuleBean("服务协议", "https://portal.campus.example/site/material/blankdetail?id=6", true));
        }
    }
}
