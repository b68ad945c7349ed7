/*
 * Frame layout that overlays an icon, a hint text and a retry label on top of its children.
 * initLayout builds the overlay lazily the first time show, setIcon or setHint is called, and it
 * starts hidden; hide and isShow never build it. While shown, the overlay fills the layout, takes
 * every touch so the content beneath gets none, and forwards taps anywhere on it to the retry
 * listener.
 */
package com.tortano.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.tortano.R;

/**
 * Status layout: lays an icon and a hint over its content (empty page, load error, no network);
 * a tap on it calls the retry listener.
 */
public final class StatusLayout extends FrameLayout {

    /** 状态布局（首次使用时创建） */
    private LinearLayout mMainLayout;
    /**
     * This field, mMainLayout and mHintView stay null until initLayout runs; each method that
     * dereferences them either calls initLayout first or checks mMainLayout for null.
     */
    private ImageView mIconView;
    private TextView mHintView;
    /** 重试监听 */
    private OnRetryListener mListener;

    public StatusLayout(@NonNull Context context) {
        this(context, null);
    }

    public StatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示状态布局
     */
    public void show() {
        initLayout();
        mMainLayout.setVisibility(VISIBLE);
        // Keep it above any content added after it was created
        mMainLayout.bringToFront();
    }

    /**
     * 隐藏状态布局
     */
    public void hide() {
        // Before the overlay is first built there is nothing to hide, and hide does not build it.
        if (mMainLayout != null) {
            mMainLayout.setVisibility(GONE);
        }
    }

    public boolean isShow() {
        // False until the overlay exists and is visible.
        return mMainLayout != null && mMainLayout.getVisibility() == VISIBLE;
    }

    public void setIcon(@DrawableRes int id) {
        initLayout();
        // Id 0 clears the icon and hides its view, so its 120 dp slot takes no space.
        mIconView.setImageDrawable(id == 0 ? null : ContextCompat.getDrawable(getContext(), id));
        mIconView.setVisibility(id == 0 ? GONE : VISIBLE);
    }

    public void setHint(@StringRes int id) {
        // Resolves the string through getResources; an unknown id throws
        // Resources.NotFoundException.
        setHint(getResources().getString(id));
    }

    public void setHint(CharSequence text) {
        initLayout();
        mHintView.setText(text);
    }

    /**
     * 设置重试监听（点击状态布局时回调）
     */
    public void setOnRetryListener(OnRetryListener listener) {
        mListener = listener;
    }

    private void initLayout() {
        // Runs only once, so views are never added twice.
        if (mMainLayout != null) {
            return;
        }
        Context context = getContext();
        // dp(20) converts 20 dp to pixels for the current density, for example 60 px at density
        // 3.0.
        int padding = dp(20);

        mIconView = new ImageView(context);
        // Stays hidden until setIcon gets a non-zero id.
        mIconView.setVisibility(GONE);

        mHintView = new TextView(context);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setTextColor(ContextCompat.getColor(context, R.color.widget_status_hint_color));
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The hint has no bottom padding; the retry label below adds 8 dp of top padding instead.
        mHintView.setPadding(padding, padding, padding, 0);

        // The retry label has no listener of its own and is not clickable, so a tap on it reaches
        // the overlay's click listener.
        TextView retryView = new TextView(context);
        retryView.setText(R.string.widget_status_retry);
        retryView.setTextColor(ContextCompat.getColor(context, R.color.widget_icon_active_color));
        retryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        retryView.setPadding(padding, dp(8), padding, padding);

        mMainLayout = new LinearLayout(context);
        mMainLayout.setOrientation(LinearLayout.VERTICAL);
        mMainLayout.setGravity(Gravity.CENTER);
        mMainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.widget_status_bg_color));
        // Clickable, so the overlay consumes touches while it is visible.
        mMainLayout.setClickable(true);
        mMainLayout.setVisibility(GONE);
        mMainLayout.setOnClickListener(this::onRetryClick);
        mMainLayout.addView(mIconView, new LinearLayout.LayoutParams(dp(120), dp(120)));
        mMainLayout.addView(mHintView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMainLayout.addView(retryView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added as the last child at match-parent size, so it covers every child present at that
        // moment.
        addView(mMainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void onRetryClick(View view) {
        if (mListener != null) {
            // Passes this layout so one listener can serve several status layouts.
            mListener.onRetry(this);
        }
    }

    /**
     * The cast truncates, so a fractional pixel value is rounded down.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 重试监听
     */
    public interface OnRetryListener {

        void onRetry(StatusLayout layout);
    }
}
