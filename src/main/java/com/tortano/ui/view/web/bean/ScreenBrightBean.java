/*
 * Reads the page's brightness from JSON key bright or brightness, keeping -1 when neither is
 * present.
 */
package com.tortano.ui.view.web.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 网页设置的屏幕亮度：0 到 1 之间的小数（1 最亮），与 WindowManager.LayoutParams.screenBrightness
 * 相同；负数表示跟随系统
 */
public class ScreenBrightBean {

    @SerializedName(value = "bright", alternate = {"brightness"})
    private float bright = -1f;

    public float getBright() {
        return bright;
    }
}
