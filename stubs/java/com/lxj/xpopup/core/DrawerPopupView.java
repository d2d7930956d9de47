// Stand-in for XPopup 1.x's DrawerPopupView: a full-height popup at the left edge, or the right one when the
// Builder's popupPosition is Right. Subclasses give their content through getImplLayoutId.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    void placeWindow(Window window) {
        window.setGravity(popupPosition == PopupPosition.Right ? Gravity.RIGHT : Gravity.LEFT);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
