/*
 * A full-screen popup menu with three buttons: one opens ImageActivity, one opens MP4Activity, and
 * one only closes the menu. The constructor keeps the activity, init inflates and configures the
 * content, and showMoreWindow then displays it. init must run before showMoreWindow, because the
 * popup has no content view until then.
 */
package com.evdefen.club.Controller.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evdefen.club.R;
import com.evdefen.club.View.Add.ImageActivity;
import com.evdefen.club.View.Add.MP4Activity;

/**
 * Description: 底部中间按钮的发布菜单：发照片 (ImageActivity) 和 发动态 (MP4Activity)。
 */
public class MoreWindow extends PopupWindow implements View.OnClickListener {
    private Activity mContext;

    public MoreWindow(Activity context) {
        mContext = context;
    }

    /**
     * Builds the menu once; anchor is the activity's root layout.
     */
    public void init(View anchor) {
        // The anchor is passed as parent with attachToRoot false, so the layout's params resolve
        // against it but the view is not added to the root.
        View content = LayoutInflater.from(mContext).inflate(R.layout.more_window, (ViewGroup) anchor, false);
        content.findViewById(R.id.more_image).setOnClickListener(this);
        content.findViewById(R.id.more_mp4).setOnClickListener(this);
        content.findViewById(R.id.more_close).setOnClickListener(this);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The nearly opaque white fills the whole screen behind the buttons.
        setBackgroundDrawable(new ColorDrawable(0xF2FFFFFF));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showMoreWindow(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_image:
                mContext.startActivity(new Intent(mContext, ImageActivity.class));
                break;
            case R.id.more_mp4:
                mContext.startActivity(new Intent(mContext, MP4Activity.class));
                break;
        }
        // This runs after any of the three buttons, including close, which has no case of its own.
        dismiss();
    }
}
