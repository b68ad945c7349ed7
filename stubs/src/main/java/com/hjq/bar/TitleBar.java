// Stand-in for TitleBar (com.hjq.bar, TitleBar library): a FrameLayout with a left view (back icon
// + text), a centred title and a right view, built from the ITitleBarInitializer set through
// setDefaultInitializer. Written for this project from its callers; layout attributes of the
// library (app:title and the like) are not read: the title is the activity's manifest label, if it
// has one of its own, until a screen sets another in code.
package com.hjq.bar;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.hjq.bar.initializer.LightBarInitializer;

/**
 * 标题栏
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    /** 默认初始化器 */
    private static volatile ITitleBarInitializer mGlobalInitializer;

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;

    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs goes only to FrameLayout, so standard View attributes such as android:background still
     * apply, but the library's own XML attributes for the side views (left icon, right title and
     * the like) are dropped, and a right view given text only in XML stays invisible after
     * updateSideVisibility.
     */
    public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ITitleBarInitializer initializer = mGlobalInitializer;
        if (initializer == null) {
            initializer = new LightBarInitializer();
        }

        mLeftView = initializer.getLeftView(context);
        mTitleView = initializer.getTitleView(context);
        mRightView = initializer.getRightView(context);

        // 标题左右各留出 64dp，避免压住两边的 View
        int titleMargin = dp2px(64);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        titleParams.leftMargin = titleMargin;
        titleParams.rightMargin = titleMargin;
        // No divider line is added under the bar, unlike the library's TitleBar, which has a line
        // view that can be shown or hidden.
        addView(mTitleView, titleParams);
        addView(mLeftView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(mRightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        if (getBackground() == null) {
            setBackground(initializer.getBackgroundDrawable(context));
        }
        // 没有指定高度时至少 48dp
        setMinimumHeight(dp2px(48));

        setLeftIcon(initializer.getBackIcon(context));
        // 布局没有给标题时，用 Activity 在清单中的 label
        if (context instanceof Activity) {
            try {
                ActivityInfo info = context.getPackageManager().getActivityInfo(((Activity) context).getComponentName(), 0);
                if (info.labelRes != 0 || info.nonLocalizedLabel != null) {
                    setTitle(info.loadLabel(context.getPackageManager()));
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        updateSideVisibility(mRightView);

        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    /**
     * 设置默认初始化器，须在创建任何 TitleBar 之前调用
     */
    public static void setDefaultInitializer(ITitleBarInitializer initializer) {
        mGlobalInitializer = initializer;
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }
        if (view == mLeftView) {
            mListener.onLeftClick(view);
        } else if (view == mTitleView) {
            mListener.onTitleClick(view);
        } else if (view == mRightView) {
            mListener.onRightClick(view);
        }
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(@StringRes int id) {
        setTitle(getResources().getText(id));
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public void setLeftIcon(@DrawableRes int id) {
        setLeftIcon(id == 0 ? null : ContextCompat.getDrawable(getContext(), id));
    }

    public void setLeftIcon(@Nullable Drawable drawable) {
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mLeftView.setCompoundDrawablesRelative(drawable, null, null, null);
        updateSideVisibility(mLeftView);
    }

    public void setRightTitle(CharSequence text) {
        mRightView.setText(text);
        updateSideVisibility(mRightView);
    }

    /**
     * 两边的 View 没有文字也没有图标时隐藏
     */
    private void updateSideVisibility(TextView view) {
        boolean hasIcon = false;
        for (Drawable drawable : view.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                hasIcon = true;
                break;
            }
        }
        view.setVisibility(hasIcon || !TextUtils.isEmpty(view.getText()) ? VISIBLE : INVISIBLE);
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
