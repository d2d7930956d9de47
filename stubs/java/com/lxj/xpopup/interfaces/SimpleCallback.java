// Stand-in for XPopup 1.x's SimpleCallback: an XPopupCallback with empty methods to override.
package com.lxj.xpopup.interfaces;

public class SimpleCallback implements XPopupCallback {
    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }
}
