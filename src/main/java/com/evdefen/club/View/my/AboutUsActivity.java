/*
 * About screen with three actions: the contact entry asks for confirmation in a PromptDialog
 * before opening the dialer with a fixed number, the agreement entry starts UserAgreementActivity,
 * and the title closes the screen. initView looks up the views and wires these listeners, and
 * callPhone only builds and starts the dial intent.
 */
package com.evdefen.club.View.my;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;
import com.evdefen.club.View.login.UserAgreementActivity;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class AboutUsActivity extends AppCompatActivity {
    TextView tv_topTitle, lxwm, yhxy;
    ImageView imageview;
    /**
     * Created once in initView and reused for every confirmation prompt.
     */
    PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        //顶部状态栏文字变黑
        initView();

    }

    private void initView() {
        promptDialog = new PromptDialog(this);
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
        lxwm = (TextView) findViewById(R.id.lxwm);
        yhxy = (TextView) findViewById(R.id.yhxy);
        imageview = (ImageView) findViewById(R.id.imageview);
        lxwm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this confirm button leads to callPhone; it gets custom focus-background and
                // text colors before being handed to the dialog.
                PromptButton button = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        callPhone("000-0000000");
                    }
                });
                button.setFocusBacColor(Color.parseColor("#FAFAD2"));
                button.setTextColor(Color.parseColor("#23626c"));
                // The buttons are passed in this order: a cancel button whose listener does
                // nothing, then the confirm button built above.
                promptDialog.showWarnAlert("是否拨打（000-0000000）？", new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {

                    }
                }), button);
            }
        });
        yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutUsActivity.this, UserAgreementActivity.class));
            }
        });

        tv_topTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    //调用拨号功能
    public void callPhone(String phoneNum) {
        // The dialer opens with the number filled in; unlike a direct call it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Prefixing tel: makes the intent target the dialer, e.g. "000-0000000" becomes
        // tel:000-0000000.
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}
