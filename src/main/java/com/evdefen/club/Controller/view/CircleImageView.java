/*
 * Overrides RoundedImageView's radius hook with half of the shorter side, so a square view draws
 * as a full circle; a 120 by 80 view, for example, gets a radius of 40.
 */
package com.evdefen.club.Controller.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round ImageView (avatars): the corner radius is half the shorter side.
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float getRadius(int width, int height) {
        return Math.min(width, height) / 2f;
    }
}
