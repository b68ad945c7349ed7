package com.tortano;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Page indicator shown over a pager; the host adds getView using getParams inside a
 * RelativeLayout.
 */
public interface Indicator {

    View getView();


    RelativeLayout.LayoutParams getParams();

    /**
     * ViewPager切换页面时的回调, 方便页面切换时更改指示器状态
     *
     * @param position 新的页面
     */
    void onPageSelected(int position);

    /**
     * 页面滑动时的回调
     *
     * @param position             当前页面, 及你点击滑动的页面
     * @param positionOffset       当前页面偏移的百分比
     * @param positionOffsetPixels 当前页面偏移的像素位置
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * viewpager2或其他控件一次性获取固定页面的个数, 适用于count固定的情况
     *
     * @param count   总页数
     * @param setting 其他设置
     */
    void initIndicatorCount(int count, int setting);

    /**
     * 此方法用来替代onPageScrolled来监听滑动的状态，有时候会用到这个
     *
     * @param state 三种状态,0空闲,1是增在滑, 2目标加载完毕
     */
    void onPageScrollStateChanged(int state);
}
