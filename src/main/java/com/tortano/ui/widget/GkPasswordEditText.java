/*
 * Password field whose end compound drawable works as a toggle. The constructor loads both eye
 * icons, forces the password input type and applies the hidden state. onTouchEvent consumes any
 * touch inside the icon's strip and flips the flag on release. updatePasswordVisible then swaps
 * the transformation method and the end icon together and puts the cursor back at the end.
 */
package com.tortano.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.tortano.R;

/**
 * Password edit text with an eye icon at its end; a tap on the icon shows or hides the password.
 */
public final class GkPasswordEditText extends AppCompatEditText {

    /** 显示、隐藏密码的图标 */
    private final Drawable mShowDrawable;
    private final Drawable mHideDrawable;
    /** 密码是否可见 */
    private boolean mPasswordVisible;

    public GkPasswordEditText(@NonNull Context context) {
        this(context, null);
    }

    public GkPasswordEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public GkPasswordEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowDrawable = loadIcon(R.drawable.widget_ic_eye_open);
        mHideDrawable = loadIcon(R.drawable.widget_ic_eye_close);
        // Set before updatePasswordVisible, so the field starts masked while mPasswordVisible is
        // still false.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        updatePasswordVisible();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the icon are consumed for the whole gesture and never reach the EditText, so
        // they do not move the cursor. Only the release toggles.
        if (isTouchOnIcon(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mPasswordVisible = !mPasswordVisible;
                updatePasswordVisible();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isTouchOnIcon(MotionEvent event) {
        // In right-to-left layouts the end icon sits on the left. Total padding includes the icon
        // width, so the hit strip covers the icon plus its side padding. For example, a width of
        // 300 px with 60 px total right padding accepts x from 240.
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            return event.getX() <= getTotalPaddingLeft();
        }
        return event.getX() >= getWidth() - getTotalPaddingRight();
    }

    private void updatePasswordVisible() {
        setTransformationMethod(mPasswordVisible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Start, top and bottom drawables are kept; only the end slot is replaced.
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1],
                mPasswordVisible ? mShowDrawable : mHideDrawable, drawables[3]);
        // Switching the transformation moves the cursor to the start
        setSelection(length());
    }

    /**
     * Bounds must be set here because setCompoundDrawablesRelative draws each drawable with the
     * bounds it already has.
     */
    private Drawable loadIcon(int id) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), id);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
