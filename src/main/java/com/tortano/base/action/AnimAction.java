package com.tortano.base.action;

import com.tortano.R;

/**
 * Window animation styles for dialogs, passed to BaseDialog.Builder.setAnimStyle(int).
 */
public interface AnimAction {

    /** 默认动画效果（不设置） */
    int ANIM_DEFAULT = -1;

    /** 缩放动画 */
    int ANIM_SCALE = R.style.ScaleAnimStyle;

    /** IOS 动画 */
    int ANIM_IOS = R.style.IOSAnimStyle;

    /** 吐司动画 */
    int ANIM_TOAST = android.R.style.Animation_Toast;
}
