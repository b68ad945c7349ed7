/*
 * Builds a small undimmed toast-style dialog that shows an icon and a message and then dismisses
 * itself. create() hooks the show event so that the Builder, acting as a Runnable, is posted with
 * a delay, and run() later closes the dialog. The icon and text are set on views found once in the
 * constructor.
 */
package com.tortano.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.tortano.R;
import com.tortano.base.BaseDialog;

/**
 * Hint dialog: an icon and a short message that closes by itself after a while.
 */
public final class HintDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements Runnable {

        private final ImageView mIconView;
        private final TextView mMessageView;
        /** 显示时长（毫秒） */
        /** 显示时长（毫秒） */
        private static final int DURATION = 2000;

        /**
         * The dialog cannot be cancelled, and the screen behind it is not dimmed (amount 0). It is
         * meant to go away only by the timed dismiss in run().
         */
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.hint_dialog);
            setAnimStyle(BaseDialog.ANIM_TOAST);
            setBackgroundDimAmount(0);
            setCancelable(false);
            mIconView = findViewById(R.id.dlg_icon_iv);
            mMessageView = findViewById(R.id.dlg_message_tv);
        }

        public Builder setIcon(@DrawableRes int id) {
            mIconView.setImageResource(id);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            // The countdown starts each time the dialog shows
            dialog.setOnShowListener(d -> postDelayed(this, DURATION));
            return dialog;
        }

        @Override
        public void run() {
            // A destroyed activity has already dropped the window
            if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) {
                return;
            }
            // The dialog may already have been closed by other code before the delay ends, so
            // dismiss is called only while it still shows.
            if (isShowing()) {
                dismiss();
            }
        }
    }
}
