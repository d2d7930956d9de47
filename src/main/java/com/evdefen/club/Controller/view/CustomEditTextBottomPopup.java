package com.evdefen.club.Controller.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.evdefen.club.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Description: 底部输入框，评论、回复和私信都用它。
 * "发送" dismisses the popup; the caller's SimpleCallback.onDismiss then reads getComment().
 * Closed any other way (back, a tap outside), it hands on nothing.
 */
public class CustomEditTextBottomPopup extends BottomPopupView {
    private EditText et_comment;
    private boolean sent;

    public CustomEditTextBottomPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_edittext_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        et_comment = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.tv_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sent = true;
                dismiss();
            }
        });
    }

    /**
     * The text sent with "发送", never null ("" when nothing was typed or the popup was closed
     * without sending).
     */
    public String getComment() {
        return sent ? et_comment.getText().toString() : "";
    }
}
