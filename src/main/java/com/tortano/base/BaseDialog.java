/*
 * Builds and shows AppCompat dialogs whose dismiss listeners receive the BaseDialog that closed.
 * Builder stores the content view, cancelability, gravity, animation, dim amount and listeners.
 * create() builds a new BaseDialog from these values, and any setter called after that also
 * applies straight to the current dialog. All window settings go through applyWindow, which does
 * nothing until a dialog exists, so calls made before create() only record values. show() creates
 * the dialog when needed, and does nothing when the context is a finishing Activity.
 */
package com.tortano.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.tortano.R;
import com.tortano.base.action.AnimAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog base class: a plain AppCompatDialog that tells its own dismiss listeners which dialog
 * closed. Built through {@link Builder}; the ANIM_* constants come from {@link AnimAction}.
 */
public class BaseDialog extends AppCompatDialog implements AnimAction {

    /** 关闭监听 */
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The single platform dismiss listener fans out to every added listener. A later
        // setOnDismissListener call on this dialog would replace this fan-out.
        super.setOnDismissListener(dialog -> {
            // Iterates over a copy, so a listener that adds another listener while being notified
            // does not disturb the loop.
            for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
                listener.onDismiss(this);
            }
        });
    }

    /**
     * 添加关闭监听
     */
    public void addOnDismissListener(OnDismissListener listener) {
        // Duplicates are kept, so a listener added twice is called twice for each dismiss.
        mDismissListeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        /** 主线程 Handler */
        private static final Handler HANDLER = new Handler(Looper.getMainLooper());

        /** 上下文 */
        private final Context mContext;
        /** 对话框 */
        private BaseDialog mDialog;
        /** 布局 */
        private View mContentView;
        /** 主题、动画、位置 */
        private int mThemeId = R.style.BaseDialogTheme;
        /**
         * ANIM_DEFAULT makes applyWindow leave the theme's window animation untouched.
         */
        private int mAnimStyle = ANIM_DEFAULT;
        private int mGravity = Gravity.CENTER;
        /** 宽高 */
        /** 是否能被取消 */
        private boolean mCancelable = true;
        /** 背景遮盖层透明度 */
        private float mBackgroundDimAmount = 0.5f;
        /** 关闭监听 */
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 设置布局
         */
        public B setContentView(@LayoutRes int id) {
            // A throwaway parent keeps the root's layout_width/height
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            // Kept after create(), so a later create() can reuse the view and findViewById can
            // search it.
            mContentView = view;
            if (mDialog != null) {
                // Replaces the current dialog's content at once; otherwise a dialog that was
                // already created would keep its old view.
                mDialog.setContentView(view);
            }
            return (B) this;
        }

        /**
         * 设置重心位置
         */
        public B setGravity(int gravity) {
            mGravity = gravity;
            // On a dialog that already exists the change takes effect now; before create() the
            // value is only stored and applied there.
            applyWindow();
            return (B) this;
        }

        /**
         * 设置动画样式（AnimAction 中的常量或一个 windowAnimation 样式）
         */
        public B setAnimStyle(@StyleRes int id) {
            mAnimStyle = id;
            applyWindow();
            return (B) this;
        }

        /**
         * 设置背景遮盖层的透明度（0 为不遮盖）
         */
        public B setBackgroundDimAmount(float dimAmount) {
            mBackgroundDimAmount = dimAmount;
            applyWindow();
            return (B) this;
        }

        /**
         * 是否可以取消（返回键和点击外部）
         */
        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
                // Outside-touch cancellation follows the same flag, so one setting covers both the
                // back key and taps outside the dialog.
                mDialog.setCanceledOnTouchOutside(cancelable);
            }
            return (B) this;
        }

        /**
         * 添加关闭监听
         */
        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            if (mDialog != null) {
                // Goes to the stored list, which create() copies onto each new dialog, and to the
                // current dialog if there is one.
                mDialog.addOnDismissListener(listener);
            }
            return (B) this;
        }

        /**
         * 创建对话框
         */
        public BaseDialog create() {
            if (mContentView == null) {
                throw new IllegalArgumentException("setContentView must be called before create");
            }
            // A view left over from an earlier create() is still attached to the old dialog
            if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            // Each create() makes a new dialog and replaces the builder's reference to the
            // previous one without dismissing it.
            mDialog = new BaseDialog(mContext, mThemeId);
            // Uses the layout params left by inflation so that the root's declared width and
            // height reach the dialog content.
            if (mContentView.getLayoutParams() != null) {
                mDialog.setContentView(mContentView, mContentView.getLayoutParams());
            } else {
                mDialog.setContentView(mContentView);
            }
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCancelable);
            for (OnDismissListener listener : mDismissListeners) {
                mDialog.addOnDismissListener(listener);
            }
            // applyWindow returns early while mDialog is null, so this call must follow the
            // assignment above.
            applyWindow();
            return mDialog;
        }

        /**
         * Writes gravity, animation and dim settings to the dialog window, and forces WRAP_CONTENT
         * width and height so the window sizes to its content. For example, a dim amount of 0
         * clears FLAG_DIM_BEHIND and leaves the screen behind undimmed, while 0.5 adds the flag
         * and dims it by half.
         */
        private void applyWindow() {
            if (mDialog == null) {
                return;
            }
            Window window = mDialog.getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = mGravity;
            if (mAnimStyle != ANIM_DEFAULT) {
                params.windowAnimations = mAnimStyle;
            }
            params.dimAmount = mBackgroundDimAmount;
            window.setAttributes(params);
            if (mBackgroundDimAmount > 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }

        /**
         * 显示（未创建时先创建）
         */
        public void show() {
            // For a finishing Activity the dialog is neither created nor shown.
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                return;
            }
            if (mDialog == null) {
                // Later calls reuse the dialog made here or by an earlier create().
                create();
            }
            mDialog.show();
        }

        /**
         * 销毁当前对话框
         */
        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public Context getContext() {
            return mContext;
        }

        public Resources getResources() {
            return mContext.getResources();
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        /**
         * 根据 id 查找布局中的 View
         */
        public <V extends View> V findViewById(@IdRes int id) {
            // Searches the stored content view, so it works before create(), but it needs
            // setContentView to have been called.
            return mContentView.findViewById(id);
        }

        /**
         * 在主线程执行
         */
        public boolean post(Runnable runnable) {
            // Uses a handler on the main looper, so the runnable runs on the UI thread even when
            // it is posted from another thread.
            return HANDLER.post(runnable);
        }

        public boolean postDelayed(Runnable runnable, long delayMillis) {
            return HANDLER.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * 对话框关闭监听
     */
    public interface OnDismissListener {

        void onDismiss(BaseDialog dialog);
    }
}
