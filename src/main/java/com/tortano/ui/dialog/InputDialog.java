/*
 * Builds a dialog with one text field and cancel and confirm buttons. The Builder listens to both
 * buttons itself. A click always closes the dialog first and then, if a listener is set, reports
 * either the typed text or the cancel through OnListener.
 */
package com.tortano.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortano.R;
import com.tortano.base.BaseDialog;

/**
 * Input dialog: one text field and cancel / confirm buttons.
 */
public final class InputDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements View.OnClickListener {

        private final EditText mInputView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        /** 按钮监听 */
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.input_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            mInputView = findViewById(R.id.dlg_input_et);
            mCancelView = findViewById(R.id.dlg_cancel_tv);
            mConfirmView = findViewById(R.id.dlg_confirm_tv);
            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);
        }

        /**
         * 设置输入框内容，光标放在末尾
         */
        public Builder setContent(CharSequence text) {
            // The field is filled first so that the selection below can use its new length. For
            // example, "abc" puts the cursor at 3.
            mInputView.setText(text);
            mInputView.setSelection(mInputView.getText() == null ? 0 : mInputView.getText().length());
            return this;
        }

        /**
         * 设置输入框提示
         */
        public Builder setHint(CharSequence text) {
            mInputView.setHint(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // A click closes the dialog even when no listener is set.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                // A null text is passed on as "", so onConfirm never receives null. The text is
                // not trimmed.
                mListener.onConfirm(getDialog(), mInputView.getText() == null ? "" : mInputView.getText().toString());
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    /**
     * Only onConfirm has to be written. onCancel defaults to doing nothing, so a lambda can
     * implement this interface.
     */
    public interface OnListener {

        /**
         * 点击确定时回调，带上输入的内容
         */
        void onConfirm(BaseDialog dialog, String content);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
