// Stand-in for LightBarInitializer (com.hjq.bar.initializer, TitleBar library): a light bar
// (white background, dark text) whose views all come from createTextView. Written for this project
// from its callers (BGDApplication overrides each method). The library's own back arrow is not
// stood in: getBackIcon returns null unless overridden.
package com.hjq.bar.initializer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.hjq.bar.ITitleBarInitializer;

public class LightBarInitializer implements ITitleBarInitializer {

    @Override
    public Drawable getBackgroundDrawable(Context context) {
        return new ColorDrawable(Color.WHITE);
    }

    @Override
    public Drawable getBackIcon(Context context) {
        return null;
    }

    @Override
    public TextView getLeftView(Context context) {
        return getSideView(context);
    }

    @Override
    public TextView getTitleView(Context context) {
        TextView titleView = createTextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(0xFF222222);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        return titleView;
    }

    @Override
    public TextView getRightView(Context context) {
        return getSideView(context);
    }

    /**
     * 创建文本 View，子类可换成自己的类型
     */
    protected TextView createTextView(Context context) {
        return new TextView(context);
    }

    private TextView getSideView(Context context) {
        TextView view = createTextView(context);
        int padding = dp2px(context, 12);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(padding, 0, padding, 0);
        view.setCompoundDrawablePadding(dp2px(context, 4));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(0xFF666666);
        view.setSingleLine();
        return view;
    }

    private static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
