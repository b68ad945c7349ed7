/*
 * Enables a main view only while every registered text view holds text. Builder collects the
 * views. build() attaches one shared watcher to each view and sets the starting enabled state at
 * once. After that, each text change checks all the views again.
 */
package com.tortano.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框都有内容时主 View 才可用
 */
public final class InputTextManager implements TextWatcher {

    private final List<TextView> mViewList = new ArrayList<>();
    private View mMainView;

    private InputTextManager() {
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    private void notifyChanged() {
        if (mMainView == null) {
            return;
        }
        for (TextView view : mViewList) {
            // Stops at the first empty view. With no views registered the loop never runs, so the
            // main view is enabled.
            if (TextUtils.isEmpty(view.getText())) {
                mMainView.setEnabled(false);
                return;
            }
        }
        mMainView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {

        private final List<TextView> mViewList = new ArrayList<>();
        private View mMainView;

        private Builder() {
        }

        public Builder addView(TextView view) {
            mViewList.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mMainView = view;
            return this;
        }

        public InputTextManager build() {
            InputTextManager manager = new InputTextManager();
            // The manager copies the list, so views added to the builder after build() are not
            // watched.
            manager.mViewList.addAll(mViewList);
            manager.mMainView = mMainView;
            for (TextView view : mViewList) {
                view.addTextChangedListener(manager);
            }
            // Without this first check, the main view would keep its previous enabled state until
            // the first text change.
            manager.notifyChanged();
            return manager;
        }
    }
}
