/*
 * Displays a payment-success screen with a transparent, light-mode status bar. Both the top icon
 * and the save text close the activity.
 */
package com.evdefen.club.View.my.order;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;

public class PaySucessActivity extends AppCompatActivity {
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.save)
    TextView save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before ButterKnife.bind, since binding looks up the views
        // inside it.
        setContentView(R.layout.activity_pay_sucess);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        ButterKnife.bind(this);
        // initView runs after binding; otherwise both view fields would still be null when the
        // listeners are attached.
        initView();
    }

    private void initView() {
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes this screen and returns to the previous one on the back stack.
                finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
