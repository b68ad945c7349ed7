/*
 * Builds a confirm-style dialog with an optional title, a message and cancel and confirm buttons.
 * Each string-resource setter resolves its text and hands it to the CharSequence setter, so the
 * show-or-hide rules hold either way. The Builder handles both button clicks itself: it closes the
 * dialog and then calls the matching OnListener method, if one is set.
 */
package com.tortano.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.tortano.R;
import com.tortano.base.BaseDialog;

/**
 * Message dialog: optional title, a message and cancel / confirm buttons.
 */
public final class MessageDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements View.OnClickListener {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final View mButtonLineView;
        private final TextView mConfirmView;
        /** 按钮监听 */
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.message_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            mTitleView = findViewById(R.id.dlg_title_tv);
            mMessageView = findViewById(R.id.dlg_message_tv);
            mCancelView = findViewById(R.id.dlg_cancel_tv);
            mButtonLineView = findViewById(R.id.dlg_button_line_v);
            mConfirmView = findViewById(R.id.dlg_confirm_tv);
            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);
        }

        /**
         * 设置标题（为空时隐藏）
         */
        public Builder setTitle(@StringRes int id) {
            // Goes through the CharSequence overload, so an empty resource string also hides the
            // title.
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            // A title that is null or "" gives GONE, so no empty title row takes up space.
            mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * 设置内容
         */
        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        /**
         * 设置确定按钮文本
         */
        public Builder setConfirm(@StringRes int id) {
            return setConfirm(getString(id));
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        /**
         * 设置取消按钮文本（为空时隐藏取消按钮）
         */
        public Builder setCancel(@StringRes int id) {
            return setCancel(getString(id));
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            // The cancel button and the divider line share one visibility. Without the cancel
            // button, no stray divider is left beside the confirm button.
            int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
            mCancelView.setVisibility(visibility);
            mButtonLineView.setVisibility(visibility);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // The dialog closes first; the listener then gets the closing dialog
            dismiss();
            if (mListener == null) {
                return;
            }
            // A click on any view other than these two buttons only closes the dialog.
            if (view == mConfirmView) {
                mListener.onConfirm(getDialog());
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    /**
     * Because onCancel has a default, the interface has a single abstract method. ModuleFragment
     * relies on this when it passes a lambda.
     */
    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
