/*
 * Draws a straight anti-aliased line at the fixed vertical position mY, running between the
 * current x positions of two Thumb objects, with the stroke width converted from dp to pixels once
 * when the line is built.
 */
package com.evdefen.club.Controller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

public class ConnectingLine {

    private final float mConnectingLineWeight;
    private final Paint mPaint;
    private final float mY;

    public ConnectingLine(Context context, float y, float connectingLineWeight, int connectingLineColor) {
        // The weight arrives in dp and is scaled by screen density, so 2 dp on a density-3 display
        // gives a 6 px stroke.
        mConnectingLineWeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, connectingLineWeight, context.getResources().getDisplayMetrics());
        mPaint = new Paint();
        mPaint.setColor(connectingLineColor);
        mPaint.setStrokeWidth(mConnectingLineWeight);
        mPaint.setAntiAlias(true);
        mY = y;
    }

    void draw(Canvas canvas, Thumb leftThumb, Thumb rightThumb) {
        canvas.drawLine(
                leftThumb.getX(),
                mY,
                rightThumb.getX(),
                mY,
                mPaint);
    }
}
