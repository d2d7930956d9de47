/*
 * Holds one full-size ImageView in MATRIX mode and drives it through mMatrix: pinch gestures scale
 * it, one-finger drags translate it, and clip() reuses it to redraw the same bitmap off screen.
 * setImageSrc decodes a down-sampled bitmap, and once the view has a size, initMatrix fits it to
 * the crop square. mNeedInit carries that fit over to onLayout when the picture arrives before
 * layout. dispatchDraw paints the dimmed mask and the ring above the child, and side() gives the
 * one square size that initMatrix, the mask and clip all share.
 */
package com.evdefen.club.Controller.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Avatar crop area: the picture can be dragged and pinch-zoomed under a circular frame, and
 * clip() returns the square around that frame.
 */
public class ClipViewLayout extends FrameLayout {
    private final ImageView mImageView;
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    private boolean mNeedInit;
    private float mLastX, mLastY;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point, so the spot between them stays put;
                // factors multiply, so 1.1 twice gives 1.21.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                mImageView.setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    /** Side of the crop square: the width less 30dp on each side. */
    private float side() {
        // The shorter side minus 60dp. Example: a 1080 by 1920 px view at density 3 gives 1080 -
        // 180 = 900 px.
        return Math.min(getWidth(), getHeight()) - 60 * getResources().getDisplayMetrics().density;
    }

    public void setImageSrc(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into options, without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits in 2048 px. Example: for 5000 by
            // 3000 it tries 5000, then 2500, then 1250, and stops at 4, giving about 1250 by 750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContext().getContentResolver().openInputStream(uri);
            mBitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException e) {
            // On a read failure the bitmap becomes null, which clears the ImageView and makes both
            // initMatrix and clip do nothing.
            e.printStackTrace();
            mBitmap = null;
        }
        mImageView.setImageBitmap(mBitmap);
        mNeedInit = true;
        // Before the first layout the width is 0, so the fit waits for onLayout through mNeedInit.
        if (getWidth() > 0) initMatrix();
    }

    /** Scales the picture so that it just covers the crop square, centred. */
    private void initMatrix() {
        mNeedInit = false;
        if (mBitmap == null) return;
        // Dividing by the bitmap's shorter side makes that side exactly as long as the crop
        // square, so the picture covers the whole circle. Example: side 900 and a 1250 by 750
        // bitmap give a scale of 1.2 and a 1500 by 900 picture.
        float scale = side() / Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.setScale(scale, scale);
        // Centres the scaled picture in the view; with the example above in a 1080 by 1920 view,
        // the shift is (-210, 510).
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2, (getHeight() - mBitmap.getHeight() * scale) / 2);
        mImageView.setImageMatrix(mMatrix);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A size change refits the picture, dropping any zoom or drag made so far.
        if (mNeedInit || changed) initMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            // Resetting the last point here makes the next one-finger move measure from the
            // current finger rather than from an earlier one.
            case MotionEvent.ACTION_POINTER_UP:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped while two fingers are down or a pinch is in progress, so zoom
                // and drag don't fight. The last point is still updated, so a drag after the pinch
                // does not jump.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    mImageView.setImageMatrix(mMatrix);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
        }
        // Consuming every event keeps the MOVE and POINTER events coming to this view.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The overlay is drawn after super.dispatchDraw so that it lies above the picture.
        super.dispatchDraw(canvas);
        float side = side();
        mPath.reset();
        // With EVEN_ODD, the circle inside the full rectangle is covered twice and left unfilled,
        // so only the area outside the circle is dimmed.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, side / 2, Path.Direction.CW);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xAA000000);
        canvas.drawPath(mPath, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, side / 2, mPaint);
    }

    /**
     * The part of the picture inside the crop square, or null when no picture could be loaded.
     */
    public Bitmap clip() {
        if (mBitmap == null) return null;
        int side = (int) side();
        Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Shifts the canvas so that the corner of the centred crop square lands at 0,0. Example: a
        // 1080 by 1920 view with side 900 shifts by (-90, -510).
        canvas.translate(-(getWidth() - side) / 2f, -(getHeight() - side) / 2f);
        // Reusing mMatrix reproduces the picture's on-screen placement. The result is the full
        // square, corners outside the circle included, and FILTER_BITMAP_FLAG smooths the scaled
        // pixels.
        canvas.drawBitmap(mBitmap, mMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
