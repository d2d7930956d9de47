/*
 * Shows the order number and amount taken from the launching Intent's "ddid" and "money" extras,
 * and the pay button passes those same two extras to PayClient.pay. A true result opens
 * PaySucessActivity and closes this screen; false shows 支付失败 and keeps the screen open so the user
 * can try again.
 */
package com.evdefen.club.View.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;
import com.evdefen.club.View.my.order.PaySucessActivity;

import pay.PayClient;

/**
 * 支付页面：显示订单号与金额，支付交给计费服务；支付成功进入支付成功页面。
 */
public class PayActivity extends AppCompatActivity {
    ImageView iv_topLogout;
    TextView tv_topTitle, ddid, money, pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        iv_topLogout = findViewById(R.id.iv_topLogout);
        tv_topTitle = findViewById(R.id.tv_topTitle);
        ddid = findViewById(R.id.ddid);
        money = findViewById(R.id.money);
        pay = findViewById(R.id.pay);
        tv_topTitle.setText("支付订单");
        // getStringExtra returns null for a missing extra, so the label would read "订单号：null"; the
        // launching screen must supply both extras.
        ddid.setText("订单号：" + getIntent().getStringExtra("ddid"));
        money.setText("￥" + getIntent().getStringExtra("money"));
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read again from the Intent, not from the labels, so the "订单号："
                // and "￥" prefixes never reach PayClient; the click waits on the boolean that pay
                // returns.
                if (PayClient.pay(getIntent().getStringExtra("ddid"), getIntent().getStringExtra("money"))) {
                    startActivity(new Intent(PayActivity.this, PaySucessActivity.class));
                    // Finishing here keeps the back button on the success page from returning to
                    // this pay screen.
                    finish();
                } else {
                    Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
