/*
 * An image view whose height follows its width: the ratio is read once from XML attributes when
 * the view is built, and it is applied on every measure pass.
 */
package com.brarebex.imageupload_lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.brarebex.imageupload_lib.R;

// Height is derived from the measured width times the iv_ratio attribute
public class RectImageView extends AppCompatImageView {
    /**
     * This value applies when no attributes are given or iv_ratio is absent, which makes the view
     * square.
     */
    private static final float DEFAULT_RATIO = 1.0f;
    private float mRatio = DEFAULT_RATIO;

    public RectImageView(Context context) {
        this(context, null);
    }

    public RectImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectImageView);
            mRatio = typedArray.getFloat(R.styleable.RectImageView_iv_ratio, DEFAULT_RATIO);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The cast truncates, so a width of 333 with a ratio of 0.5 gives a height of 166. The
        // width is the spec size whatever the spec's mode, and this call replaces the dimensions
        // the superclass just set.
        setMeasuredDimension(width, (int) (width * mRatio));
    }
}
