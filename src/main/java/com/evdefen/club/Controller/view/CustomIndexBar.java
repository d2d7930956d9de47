/*
 * Splits its height into 27 equal cells, one per entry of INDEXES, and draws each entry centred in
 * its cell. onTouchEvent maps the finger's y to a cell index stored in mPressed and redraws, so
 * the touched entry turns blue until the finger lifts or the gesture is cancelled.
 */
package com.evdefen.club.Controller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z letter column beside the brand list. The touched letter is drawn highlighted.
 */
public class CustomIndexBar extends View {
    private static final String[] INDEXES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPressed = -1;

    public CustomIndexBar(Context context) {
        this(context, null);
    }

    public CustomIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / INDEXES.length;
        for (int i = 0; i < INDEXES.length; i++) {
            mPaint.setColor(i == mPressed ? 0xFF2A7FFF : 0xFF666666);
            // Subtracting half of ascent plus descent moves the baseline so that the glyph's
            // middle sits at the cell's middle; a height of 540, for example, gives 20 px cells.
            canvas.drawText(INDEXES[i], getWidth() / 2f, cell * i + cell / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPressed = -1;
        } else {
            // Takes y over height times 27, clamped to 0..26, so a finger dragged past either end
            // still selects A or #. For example, y 100 of 540 gives 5, which is "F".
            mPressed = Math.max(0, Math.min(INDEXES.length - 1, (int) (event.getY() / getHeight() * INDEXES.length)));
        }
        invalidate();
        // Consuming every event keeps the MOVE events coming so the highlight follows the finger.
        return true;
    }
}
