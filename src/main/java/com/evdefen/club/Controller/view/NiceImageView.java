package com.evdefen.club.Controller.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView with rounded corners, used for club logos and the icons of the messages screen.
 */
public class NiceImageView extends RoundedImageView {

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
