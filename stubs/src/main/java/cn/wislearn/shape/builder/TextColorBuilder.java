// Stand-in for TextColorBuilder (cn.wislearn.shape.builder, Shape library): the text colour, a
// horizontal gradient and a stroke size for a ShapeTextView. setTextGradientColors takes colour
// RESOURCE ids (that is how MineFragment calls it) and resolves them. intoTextColor() applies the
// colour and redraws; the view reads the gradient and the stroke from here when it draws. Written
// for this project from its caller (MineFragment).
package cn.wislearn.shape.builder;

import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public final class TextColorBuilder {

    private final TextView mTextView;

    private int mTextColor;
    private int[] mTextGradientColors;
    private int mTextStrokeSize;

    public TextColorBuilder(TextView textView) {
        mTextView = textView;
        mTextColor = textView.getCurrentTextColor();
    }

    public TextColorBuilder setTextColor(@ColorInt int color) {
        mTextColor = color;
        return this;
    }

    /**
     * 文字的水平渐变色（从左到右）
     */
    public TextColorBuilder setTextGradientColors(@ColorRes int startColorId, @ColorRes int endColorId) {
        mTextGradientColors = new int[]{
                ContextCompat.getColor(mTextView.getContext(), startColorId),
                ContextCompat.getColor(mTextView.getContext(), endColorId)};
        return this;
    }

    /**
     * 文字描边的宽度（px），描边用文字颜色
     */
    public TextColorBuilder setTextStrokeSize(int size) {
        mTextStrokeSize = size;
        return this;
    }

    @ColorInt
    public int getTextColor() {
        return mTextColor;
    }

    /** 没有设置渐变时为 null */
    @Nullable
    public int[] getTextGradientColors() {
        return mTextGradientColors;
    }

    public int getTextStrokeSize() {
        return mTextStrokeSize;
    }

    /**
     * 应用到 View
     */
    public void intoTextColor() {
        mTextView.setTextColor(mTextColor);
        mTextView.invalidate();
    }
}
