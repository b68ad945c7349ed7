/*
 * Detects the soft keyboard by watching layout passes of an activity's decor view. Each pass
 * compares the visible window frame with the root view's height. The opened/closed state is kept
 * in a field, so the listener hears only about changes. The watcher registers itself on creation,
 * so it works from with() onward even before a listener is set.
 */
package com.tortano.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听：比较窗口可见高度与根布局高度
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mDecorView;
    private SoftKeyboardStateListener mListener;
    private boolean mSoftKeyboardOpened;

    private KeyboardWatcher(Activity activity) {
        mDecorView = activity.getWindow().getDecorView();
        // Registered here, for the lifetime of this decor view's tree observer.
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    public void setListener(SoftKeyboardStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mDecorView.getWindowVisibleDisplayFrame(rect);
        int rootHeight = mDecorView.getRootView().getHeight();
        int heightDiff = rootHeight - rect.bottom;
        // More than a quarter of the window hidden counts as the keyboard
        if (!mSoftKeyboardOpened && heightDiff > rootHeight / 4) {
            mSoftKeyboardOpened = true;
            // State changes even with no listener, so one set later is not told about the current
            // state until it changes again.
            if (mListener != null) {
                mListener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (mSoftKeyboardOpened && heightDiff < rootHeight / 4) {
            mSoftKeyboardOpened = false;
            if (mListener != null) {
                mListener.onSoftKeyboardClosed();
            }
        }
    }

    public interface SoftKeyboardStateListener {

        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }
}
