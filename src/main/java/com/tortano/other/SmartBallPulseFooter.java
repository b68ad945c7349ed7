/*
 * Load-more footer of bouncing balls, tinted with the theme's primary colour from the constructor
 * on.
 */
package com.tortano.other;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.tortano.R;

/**
 * 上拉加载的小球 Footer，使用主题色
 */
public class SmartBallPulseFooter extends BallPulseFooter {

    public SmartBallPulseFooter(Context context) {
        super(context);
        setAnimatingColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * Returns true without calling super, so setting no-more-data leaves the footer's look
     * unchanged.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // 最后一页：小球停在原处，不再加载
        return true;
    }
}
