// Stand-in for AddressSelector's (com.smarttop.library) BottomDialog: a Dialog at the bottom of the screen. The app
// keeps a field of this type and only dismisses it.
package com.smarttop.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

public class BottomDialog extends Dialog {
    public BottomDialog(Context context) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
