package com.evdefen.club.Controller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One draggable thumb of the RangeBar: a filled circle at (x, y) that is bigger while pressed.
 */
class Thumb {
    private final float mRadius;
    private final float mTargetRadius;
    private final float mY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX;
    private boolean mPressed;

    Thumb(Context context, float y, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 10 * density;
        mTargetRadius = 24 * density;
        mY = y;
        mPaint.setColor(color);
    }

    float getX() {
        return mX;
    }

    void setX(float x) {
        mX = x;
    }

    boolean isPressed() {
        return mPressed;
    }

    void press() {
        mPressed = true;
    }

    void release() {
        mPressed = false;
    }

    /** Whether a touch at (x, y) is close enough to grab this thumb. */
    boolean isInTargetZone(float x, float y) {
        return Math.abs(x - mX) <= mTargetRadius && Math.abs(y - mY) <= mTargetRadius;
    }

    void draw(Canvas canvas) {
        canvas.drawCircle(mX, mY, mPressed ? mRadius * 1.3f : mRadius, mPaint);
    }
}
