// Stand-in for ITitleBarInitializer (com.hjq.bar, TitleBar library): what TitleBar asks for when it
// builds itself. Written for this project from its callers.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * 标题栏初始化器：背景、返回图标和三个文本 View
 */
public interface ITitleBarInitializer {

    Drawable getBackgroundDrawable(Context context);

    /** The left view's icon; null for none. */
    Drawable getBackIcon(Context context);

    TextView getLeftView(Context context);

    TextView getTitleView(Context context);

    TextView getRightView(Context context);
}
