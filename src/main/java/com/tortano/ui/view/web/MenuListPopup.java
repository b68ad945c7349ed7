/*
 * Builds and shows a scrolling drop-down list of entries under an anchor view. The Builder
 * collects the entries, an optional dim amount and a selection listener. showAsDropDown inflates
 * one text row per entry into a vertical list inside a ScrollView, wraps that in a new popup and,
 * when the dim amount is positive, dims what lies behind the popup's window. Each row carries its
 * list index as a tag, so onClick can dismiss the popup and report that index to the listener.
 */
package com.tortano.ui.view.web;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tortano.R;
import com.tortano.ui.bean.WebMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of a web module's menus, shown under the menu button of the title bar.
 */
public final class MenuListPopup extends PopupWindow {

    /**
     * Only the Builder creates the popup. It is sized to its content and focusable (last argument
     * true), and it uses the popup background drawable.
     */
    private MenuListPopup(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(ContextCompat.getDrawable(contentView.getContext(), R.drawable.widget_bg_popup));
    }

    public static final class Builder implements View.OnClickListener {

        private final Context mContext;
        /** 列表数据 */
        private final List<Object> mDataList = new ArrayList<>();
        /** 背景遮盖层透明度 */
        private float mBackgroundDimAmount;
        /** 选中监听 */
        private OnListener mListener;
        /**
         * The popup from the latest showAsDropDown call. onClick and dimBehind both act on it, so
         * they assume showAsDropDown has already run.
         */
        private MenuListPopup mPopup;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 设置背景遮盖层的透明度（0 为不遮盖）
         */
        public Builder setBackgroundDimAmount(float dimAmount) {
            mBackgroundDimAmount = dimAmount;
            return this;
        }

        /**
         * 设置列表数据：WebMenuBean 显示 getName()，其他显示 toString()
         */
        public Builder setDataList(List<?> data) {
            // Replaces rather than appends. A null list leaves the data empty, which shows a popup
            // with no rows.
            mDataList.clear();
            if (data != null) {
                mDataList.addAll(data);
            }
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * 在指定 View 下方显示
         */
        public void showAsDropDown(View anchor) {
            LinearLayout listLayout = new LinearLayout(mContext);
            listLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Position i is stored as the row's tag so onClick can report which entry was chosen.
            for (int i = 0; i < mDataList.size(); i++) {
                Object item = mDataList.get(i);
                TextView itemView = (TextView) inflater.inflate(R.layout.menu_list_popup_item, listLayout, false);
                itemView.setText(item instanceof WebMenuBean ? ((WebMenuBean) item).getName() : String.valueOf(item));
                itemView.setTag(i);
                itemView.setOnClickListener(this);
                listLayout.addView(itemView);
            }
            ScrollView scrollView = new ScrollView(mContext);
            scrollView.addView(listLayout);
            // New rows and a new popup are built on every call, so changes to the data list show
            // up on the next call.
            mPopup = new MenuListPopup(scrollView);
            mPopup.showAsDropDown(anchor);
            // Dimming comes after showAsDropDown because the popup's window and its WindowManager
            // layout params exist only once it is shown.
            if (mBackgroundDimAmount > 0) {
                dimBehind();
            }
        }

        /**
         * Dims what lies under the popup's own window, so nothing needs restoring on dismiss
         */
        private void dimBehind() {
            // Once shown, the content's root view is the popup window's top view. The check below
            // returns without dimming if its params are not WindowManager.LayoutParams.
            View root = mPopup.getContentView().getRootView();
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null || !(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
                return;
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            // FLAG_DIM_BEHIND with a dimAmount of, say, 0.5 darkens everything behind the popup's
            // window by that fraction. updateViewLayout applies this to the live window.
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = mBackgroundDimAmount;
            windowManager.updateViewLayout(root, params);
        }

        @Override
        public void onClick(View view) {
            // Dismisses first, then reports the tag set in showAsDropDown. For example, a tap on
            // the third row gives position 2.
            mPopup.dismiss();
            if (mListener != null) {
                mListener.onSelected(mPopup, (Integer) view.getTag());
            }
        }
    }

    /**
     * Receives the popup that was shown and the zero-based index of the tapped row.
     */
    public interface OnListener {

        /**
         * 选中某一项
         */
        void onSelected(PopupWindow window, int position);
    }
}
