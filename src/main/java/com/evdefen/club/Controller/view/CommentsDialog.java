/*
 * Shows a bottom-anchored dialog holding a list and a count label, with a cancel control and a
 * textview that opens CustomEditTextBottomPopup for typing a comment. onCreate finds the views,
 * calls ShowFlowlayout, sizes and places the window in setViewLocation, then calls getData.
 * ShowFlowlayout and getData do nothing here, and subclasses may override them. Subclasses must
 * implement photo, amble and mFlowLayout.
 */
package com.evdefen.club.Controller.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdefen.club.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;

public abstract class CommentsDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    TextView textview;
    TextView pl_num;
    ImageView cancel;
    LinearLayout lin;
    ListView listView;
    public CommentsDialog(Activity activity) {
        super(activity, R.style.MyDialogTheme);
        this.activity = activity;
    }

    String value = " ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comments);

        // The views must be found before setViewLocation reads the layout params of lin.
        cancel = findViewById(R.id.cancel);
        lin = (LinearLayout) findViewById(R.id.lin);
        listView = (ListView) findViewById(R.id.listView);
        textview = (TextView) findViewById(R.id.textview);
        pl_num = (TextView) findViewById(R.id.pl_num);

        cancel.setOnClickListener(this);
        textview.setOnClickListener(this);

        ShowFlowlayout();
        setViewLocation();

      getData();

        // A touch outside the window cancels the dialog just as the cancel view does.
        setCanceledOnTouchOutside(true);
    }

    //设置视图的位置
    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics(); //获取屏幕信息
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams wm = this.getWindow().getAttributes();
        wm.x = 0;
        // Setting y to the screen height pushes the window to the bottom edge.
        wm.y = screenHeight;
        wm.width = WindowManager.LayoutParams.MATCH_PARENT;
        wm.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(wm);
        LinearLayout.LayoutParams linearParams;
        linearParams = (LinearLayout.LayoutParams) lin.getLayoutParams();// 取控件lin当前的布局参数
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = manager.getDefaultDisplay().getHeight();
        // lin gets two thirds of the display height by integer division, for example 1920 / 3 * 2
        // = 1280 pixels.
        linearParams.height = height / 3 * 2;
        lin.setLayoutParams(linearParams);
    }


    @Override
    public void onClick(View v) {
        // Clicks from views other than cancel and textview match no case and are ignored.
        switch (v.getId()) {
            case R.id.cancel:
                cancel();//实现关闭面板
                break;
            case R.id.textview:
                // A new input popup is built on each tap, and onDismiss reads its text with
                // getComment when it closes.
                final CustomEditTextBottomPopup textBottomPopup = new CustomEditTextBottomPopup(activity);
                // autoOpenSoftInput brings up the keyboard as the input popup shows.
                XPopup.Builder builder = new XPopup.Builder(getContext()).autoOpenSoftInput(true)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow() {


                            }

                            @Override
                            public void onDismiss() {
                                String comments= textBottomPopup.getComment();
                                if(!comments.isEmpty()){

                                }

                            }
                        });
                builder.asCustom(textBottomPopup).show();
                break;

        }
    }

    public void getData() {


    }

    public void ShowFlowlayout() {

    }

    public abstract void photo();

    public abstract void amble();

    public abstract void mFlowLayout(String text);

}
