// Stand-in for XPopup 1.x's PopupPosition: the side a DrawerPopupView opens from.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right
}
