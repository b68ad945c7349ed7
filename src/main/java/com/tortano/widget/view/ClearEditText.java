/*
 * Edit text that puts a clear icon in its end compound drawable slot only while it is focused and
 * non-empty. Focus changes and text changes both call updateClearIcon, which adds or removes that
 * drawable. onTouchEvent consumes touches on the icon and empties the text on release. That text
 * change then hides the icon again.
 */
package com.tortano.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.tortano.R;

/**
 * Edit text with a clear icon at its end, shown while it has focus and text; a tap on the icon
 * empties the field.
 */
public final class ClearEditText extends AppCompatEditText {

    /** 清除图标 */
    private Drawable mClearDrawable;

    public ClearEditText(@NonNull Context context) {
        this(context, null);
    }

    public ClearEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bounds are set once because setCompoundDrawablesRelative draws each drawable with its
        // own bounds.
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.widget_ic_clear);
        if (mClearDrawable != null) {
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        // Applies the starting state; an unfocused field shows no icon.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the icon are consumed for the whole gesture and never reach the EditText;
        // only the release clears the text.
        if (isTouchOnIcon(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isTouchOnIcon(MotionEvent event) {
        // Only the icon this class placed counts. When the end slot is empty or holds another
        // drawable, touches go to the EditText as usual.
        if (mClearDrawable == null || getCompoundDrawablesRelative()[2] != mClearDrawable) {
            return false;
        }
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            return event.getX() <= getTotalPaddingLeft();
        }
        // For example, a width of 400 px with 70 px total right padding makes x from 330 a hit on
        // the icon.
        return event.getX() >= getWidth() - getTotalPaddingRight();
    }

    private void updateClearIcon() {
        // Called from TextView's constructor (setText) before the icon is loaded
        if (mClearDrawable == null) {
            return;
        }
        // For example, a focused field holding abc shows the icon; losing focus or deleting the
        // last character removes it.
        boolean visible = isFocused() && length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable end = visible ? mClearDrawable : null;
        // setCompoundDrawablesRelative is called only when the end drawable actually changes,
        // since this runs on every keystroke and each call triggers a new layout.
        if (drawables[2] != end) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
        }
    }
}
