package com.tortano.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.tortano.R;

/**
 * Submit button with progress, succeed and error states; reset() brings back the text the
 * button had before (the one from the layout) and its own background.
 */
public final class SubmitButton extends AppCompatButton {

    /** 正常状态下的文本 */
    private CharSequence mNormalText;
    /** 是否处于正常状态 */
    private boolean mNormal = true;
    /** 延迟恢复 */
    private final Runnable mResetRunnable = this::reset;

    public SubmitButton(@NonNull Context context) {
        this(context, null);
    }

    public SubmitButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SubmitButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNormalText = getText();
    }

    /**
     * 显示进度（不可点击）
     */
    public void showProgress() {
        showState(R.string.widget_submit_progress, R.color.widget_submit_progress_color);
    }

    /**
     * 显示成功
     */
    public void showSucceed() {
        showState(R.string.widget_submit_succeed, R.color.widget_submit_succeed_color);
    }

    /**
     * 显示错误，延迟后恢复正常
     */
    public void showError(long delayMillis) {
        showState(R.string.widget_submit_error, R.color.widget_submit_error_color);
        postDelayed(mResetRunnable, delayMillis);
    }

    /**
     * 恢复正常状态
     */
    public void reset() {
        removeCallbacks(mResetRunnable);
        if (!mNormal) {
            mNormal = true;
            setText(mNormalText);
            ViewCompat.setBackgroundTintList(this, null);
        }
        setEnabled(true);
    }

    private void showState(int textId, @ColorRes int colorId) {
        removeCallbacks(mResetRunnable);
        if (mNormal) {
            // Keeps whatever text the button shows now, so reset() can bring it back
            mNormalText = getText();
            mNormal = false;
        }
        setEnabled(false);
        setText(textId);
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorId)));
    }
}
