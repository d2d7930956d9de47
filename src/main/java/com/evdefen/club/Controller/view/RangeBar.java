package com.evdefen.club.Controller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of evenly spaced ticks with two thumbs that choose a range of tick indexes (the part of
 * a video to keep). A thumb snaps to the nearest tick when released, and the listener hears the
 * new indexes.
 */
public class RangeBar extends View {
    private static final int COLOR = 0xFF2A7FFF;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTickCount = 11;
    private int mMaxSpan = mTickCount - 1;
    private int mLeftIndex = 0;
    private int mRightIndex = mTickCount - 1;
    private Thumb mLeftThumb;
    private Thumb mRightThumb;
    private ConnectingLine mConnectingLine;
    private OnRangeBarChangeListener mListener;

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
    }

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarPaint.setColor(0xFFCCCCCC);
        mBarPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * Sets the number of ticks (at least 2) and the most ticks that the range may span. The left
     * thumb goes to the first tick and the right one that span on, or to the last tick.
     */
    public void setTickCount(int tickCount, int maxSpan) {
        mTickCount = tickCount;
        mMaxSpan = maxSpan;
        mLeftIndex = 0;
        mRightIndex = Math.min(tickCount - 1, maxSpan);
        placeThumbs();
        invalidate();
    }

    public int getLeftIndex() {
        return mLeftIndex;
    }

    public int getRightIndex() {
        return mRightIndex;
    }

    /** Space left at each end so that a thumb at the first or last tick is fully visible. */
    private float margin() {
        return 16 * getResources().getDisplayMetrics().density;
    }

    private float tickX(int index) {
        return margin() + (getWidth() - 2 * margin()) * index / (mTickCount - 1);
    }

    private void placeThumbs() {
        if (mLeftThumb == null) return;
        mLeftThumb.setX(tickX(mLeftIndex));
        mRightThumb.setX(tickX(mRightIndex));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mLeftThumb = new Thumb(getContext(), h / 2f, COLOR);
        mRightThumb = new Thumb(getContext(), h / 2f, COLOR);
        mConnectingLine = new ConnectingLine(getContext(), h / 2f, 4, COLOR);
        placeThumbs();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLeftThumb == null) return;
        float y = getHeight() / 2f;
        float tick = 4 * getResources().getDisplayMetrics().density;
        canvas.drawLine(tickX(0), y, tickX(mTickCount - 1), y, mBarPaint);
        for (int i = 0; i < mTickCount; i++) {
            canvas.drawLine(tickX(i), y - tick, tickX(i), y + tick, mBarPaint);
        }
        mConnectingLine.draw(canvas, mLeftThumb, mRightThumb);
        mLeftThumb.draw(canvas);
        mRightThumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLeftThumb == null) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // When the thumbs overlap, the one on the side of the touch is taken.
                if (mRightThumb.isInTargetZone(x, event.getY()) && (x >= mRightThumb.getX() || !mLeftThumb.isInTargetZone(x, event.getY()))) {
                    mRightThumb.press();
                } else if (mLeftThumb.isInTargetZone(x, event.getY())) {
                    mLeftThumb.press();
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A thumb stops at the end of the bar, at the other thumb, and at the span limit.
                if (mLeftThumb.isPressed()) {
                    mLeftThumb.setX(Math.max(tickX(Math.max(0, mRightIndex - mMaxSpan)), Math.min(x, mRightThumb.getX())));
                } else if (mRightThumb.isPressed()) {
                    mRightThumb.setX(Math.min(tickX(Math.min(mTickCount - 1, mLeftIndex + mMaxSpan)), Math.max(x, mLeftThumb.getX())));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float step = (getWidth() - 2 * margin()) / (mTickCount - 1);
                int left = Math.round((mLeftThumb.getX() - margin()) / step);
                int right = Math.round((mRightThumb.getX() - margin()) / step);
                mLeftThumb.release();
                mRightThumb.release();
                boolean changed = left != mLeftIndex || right != mRightIndex;
                mLeftIndex = left;
                mRightIndex = right;
                placeThumbs();
                if (changed && mListener != null) {
                    mListener.onIndexChangeListener(this, mLeftIndex, mRightIndex);
                }
                break;
        }
        invalidate();
        return true;
    }
}
