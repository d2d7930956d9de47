/*
 * Shows a detail layout whose only wired control is the back icon, which finishes the activity.
 * onCreate sets the layout, adjusts the status bar through StatusBarUtil, binds the view and then
 * attaches the click listener.
 */
package com.evdefen.club.View.my.order;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;

public class DetailedDescriptionActivity extends AppCompatActivity{
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_description);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Binding must follow setContentView, because the back icon is looked up in that layout.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailedDescriptionActivity.this.finish();
            }
        });
    }
}
