// Stand-in for PromptDialog (me.leefeng.promptlibrary): only the members this app calls. A loading spinner is a
// ProgressDialog; alerts and sheets are support AlertDialogs with their PromptButtons. A tap on a button
// dismisses the dialog and then calls the button's listener. One dialog shows at a time.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog {
    private final Activity activity;
    private Dialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(String text) {
        dismiss();
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(text);
        progress.setCancelable(false);
        dialog = progress;
        progress.show();
    }

    /** The text above two buttons side by side. */
    public void showWarnAlert(String text, PromptButton button1, PromptButton button2) {
        LinearLayout row = new LinearLayout(activity);
        row.addView(buttonView(button1), new LinearLayout.LayoutParams(0, dp(48), 1));
        row.addView(buttonView(button2), new LinearLayout.LayoutParams(0, dp(48), 1));
        show(new AlertDialog.Builder(activity).setMessage(text).setView(row).create());
    }

    /** A sheet at the bottom: the title if any, the buttons, and the first button last as the cancel one. */
    public void showAlertSheet(String title, boolean withCancel, PromptButton... buttons) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = withCancel ? 1 : 0; i < buttons.length; i++) {
            list.addView(buttonView(buttons[i]), new LinearLayout.LayoutParams(-1, dp(48)));
        }
        if (withCancel && buttons.length > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, dp(48));
            lp.topMargin = dp(8);
            list.addView(buttonView(buttons[0]), lp);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(list);
        if (title != null && !title.isEmpty()) builder.setTitle(title);
        AlertDialog sheet = builder.create();
        sheet.getWindow().setGravity(Gravity.BOTTOM);
        show(sheet);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }

    private void show(Dialog d) {
        dismiss();
        dialog = d;
        d.show();
    }

    private TextView buttonView(final PromptButton button) {
        TextView view = new TextView(activity);
        view.setText(button.text);
        view.setTextColor(button.textColor);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(button.focusBacColor));
        background.addState(new int[0], new ColorDrawable(Color.WHITE));
        view.setBackground(background);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (button.listener != null) button.listener.onClick(button);
            }
        });
        return view;
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }
}
