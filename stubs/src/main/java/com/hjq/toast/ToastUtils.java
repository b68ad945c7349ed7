// Stand-in for ToastUtils (com.hjq.toast, Toast library): shows an android.widget.Toast, in the
// style given to init, on the main thread, unless the interceptor stops it. Written for this
// project from its callers.
package com.hjq.toast;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.hjq.toast.config.IToastInterceptor;

/**
 * Toast 工具类
 */
public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Application mApplication;
    private static IToastStyle mStyle;
    private static IToastInterceptor mInterceptor;
    private static Toast mToast;

    private ToastUtils() {}

    public static void init(Application application, IToastStyle style) {
        mApplication = application;
        mStyle = style;
    }

    public static void setToastInterceptor(IToastInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    /**
     * 显示字符串资源；id 不是字符串资源时显示数字本身
     */
    public static void show(@StringRes int id) {
        checkInit();
        CharSequence text;
        try {
            text = mApplication.getResources().getText(id);
        } catch (Resources.NotFoundException e) {
            text = String.valueOf(id);
        }
        show(text);
    }

    public static void show(CharSequence text) {
        checkInit();
        if (mInterceptor != null && mInterceptor.intercept(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(text);
        } else {
            HANDLER.post(() -> showToast(text));
        }
    }

    private static void showToast(CharSequence text) {
        // 新的 Toast 替换还在显示的旧 Toast
        if (mToast != null) {
            mToast.cancel();
        }
        int duration = text != null && text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(mApplication, text, duration);
        // Toast.setView is deprecated from API 30. For apps targeting API 30 or later, Android
        // does not show a custom-view toast posted while the app is in the background, so in that
        // case this stub shows nothing.
        toast.setView(createView(text));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        mToast = toast;
    }

    private static TextView createView(CharSequence text) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(mStyle.getBackgroundColor());
        background.setCornerRadius(mStyle.getCornerRadius());

        int paddingX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                mApplication.getResources().getDisplayMetrics());
        int paddingY = paddingX / 2;

        TextView view = new TextView(mApplication);
        view.setBackground(background);
        view.setTextColor(mStyle.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mStyle.getTextSize());
        view.setGravity(Gravity.CENTER);
        view.setPadding(paddingX, paddingY, paddingX, paddingY);
        view.setText(text);
        return view;
    }

    private static void checkInit() {
        if (mApplication == null) {
            throw new IllegalStateException("ToastUtils.init(Application, IToastStyle) has not been called");
        }
    }
}
