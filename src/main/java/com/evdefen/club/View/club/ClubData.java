/*
 * Shows a club-profile screen whose only actions are closing itself and opening ClubPersonnel.
 * onCreate inflates the layout, styles the status bar, binds the three views and only then calls
 * initView, which needs those bound fields to attach its listeners.
 */
package com.evdefen.club.View.club;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;

public class ClubData extends AppCompatActivity {


    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.club_user)
    RelativeLayout club_user;


    Unbinder unbinder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_data);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        unbinder = ButterKnife.bind(this);
        initView();

    }

    private void initView(){
        // The top bar layout is shared, so the title is set here in code.
        tv_topTitle.setText("俱乐部资料");
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        club_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the jlbid extra this activity was started with, unchanged; if it was
                // absent, getStringExtra yields null and null is what gets passed on.
                startActivity(new Intent(ClubData.this,ClubPersonnel.class).putExtra("jlbid",getIntent().getStringExtra("jlbid")));
            }
        });

    }
}
