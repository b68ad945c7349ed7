// Stand-in for ShapeTextView (cn.wislearn.shape.view, Shape library): an AppCompatTextView whose
// text colour comes from getTextColorBuilder(). When a stroke size is set, the text is first drawn
// as an outline of that width in the text colour; then it is filled with a horizontal
// LinearGradient from the text's left edge to its right edge when gradient colours are set, else
// with the text colour. Layout attributes of the library (shape_*) are not read. Written for this
// project from its caller (MineFragment).
package cn.wislearn.shape.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.wislearn.shape.builder.TextColorBuilder;

public class ShapeTextView extends AppCompatTextView {

    private TextColorBuilder mTextColorBuilder;

    /** 渐变缓存，颜色或宽度变化时重建 */
    private LinearGradient mGradient;
    private int[] mGradientColors;
    private float mGradientLeft;
    private float mGradientRight;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ShapeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextColorBuilder getTextColorBuilder() {
        if (mTextColorBuilder == null) {
            mTextColorBuilder = new TextColorBuilder(this);
        }
        return mTextColorBuilder;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTextColorBuilder == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        int strokeSize = mTextColorBuilder.getTextStrokeSize();
        if (strokeSize > 0) {
            // 先画描边（TextView 用当前文字颜色画）
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeSize);
            super.onDraw(canvas);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setShader(getGradient(mTextColorBuilder.getTextGradientColors()));
        super.onDraw(canvas);
        paint.setShader(null);
    }

    @Nullable
    private Shader getGradient(@Nullable int[] colors) {
        Layout layout = getLayout();
        if (colors == null || layout == null || layout.getLineCount() == 0) {
            return null;
        }
        // 渐变从文字的最左到最右（绘制时的坐标已移到 padding 之内）
        float left = layout.getLineLeft(0);
        float right = layout.getLineRight(0);
        for (int i = 1; i < layout.getLineCount(); i++) {
            left = Math.min(left, layout.getLineLeft(i));
            right = Math.max(right, layout.getLineRight(i));
        }
        if (right <= left) {
            return null;
        }
        if (mGradient == null || colors != mGradientColors || left != mGradientLeft || right != mGradientRight) {
            mGradient = new LinearGradient(left, 0, right, 0, colors, null, Shader.TileMode.CLAMP);
            mGradientColors = colors;
            mGradientLeft = left;
            mGradientRight = right;
        }
        return mGradient;
    }
}
