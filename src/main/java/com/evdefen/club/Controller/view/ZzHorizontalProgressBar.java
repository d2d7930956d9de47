/*
 * Draws a rounded grey track across the whole view, then a blue fill over it. The fill's width is
 * progress/max of the view's width. Each setter stores its value and requests a redraw, so the two
 * setters may be called in either order.
 */
package com.evdefen.club.Controller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded horizontal progress bar. The progress is kept as given and only capped at max when
 * drawn, because ShoppingActivity sets the progress before the max.
 */
public class ZzHorizontalProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress = 0;
    private int mMax = 100;

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(0xFFE5E5E5);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        // Nothing is filled when max or progress is zero or less, which also avoids dividing by
        // zero.
        if (mMax > 0 && mProgress > 0) {
            // For example, with width 200, progress 30 and max 60 give a fill 100 wide. Progress
            // 90 is held to the full 200.
            mRect.right = getWidth() * Math.min(1f, (float) mProgress / mMax);
            mPaint.setColor(0xFF2A7FFF);
            canvas.drawRoundRect(mRect, r, r, mPaint);
        }
    }
}
