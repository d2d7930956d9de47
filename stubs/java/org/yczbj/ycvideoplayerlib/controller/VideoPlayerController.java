// Stand-in for YCVideoPlayer's (org.yczbj.ycvideoplayerlib) VideoPlayerController: a FrameLayout with a top bar
// whose visibility the app sets. The app never attaches it to a player.
package org.yczbj.ycvideoplayerlib.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class VideoPlayerController extends FrameLayout {
    private final View top;

    public VideoPlayerController(Context context) {
        super(context);
        top = new View(context);
        top.setBackgroundColor(Color.parseColor("#80000000"));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density), Gravity.TOP));
    }

    public void setTopVisibility(boolean visible) {
        top.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
