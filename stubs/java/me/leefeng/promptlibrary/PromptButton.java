// Stand-in for PromptDialog's (me.leefeng.promptlibrary) PromptButton: a button's text, colours and listener
// (which may be null), drawn by PromptDialog.
package me.leefeng.promptlibrary;

import android.graphics.Color;

public class PromptButton {
    final String text;
    final PromptButtonListener listener;
    int textColor = Color.BLACK;
    int focusBacColor = Color.LTGRAY;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    /** The background while the button is pressed. */
    public void setFocusBacColor(int color) {
        focusBacColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
