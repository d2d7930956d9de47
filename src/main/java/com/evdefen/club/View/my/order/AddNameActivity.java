/*
 * Shows a screen with a title bar and a list: the back icon finishes the activity, and tapping the
 * editorname row opens EditorNameActivity. onCreate sets the layout and the status bar, binds the
 * views, then wires the two click listeners in initView.
 */
package com.evdefen.club.View.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;

import java.util.ArrayList;
import java.util.List;

public class AddNameActivity extends AppCompatActivity {

    @BindView(R.id.editorname)
    LinearLayout editorname;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_name);
        StatusBarUtil.transparencyBar(this);
        // Binding must follow setContentView, because ButterKnife looks the views up in that
        // layout; initView then uses the bound fields.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() returns to whichever screen started this one.
                AddNameActivity.this.finish();
            }
        });

        editorname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddNameActivity.this,EditorNameActivity.class));
            }
        });
        //假数据
        List list=new ArrayList();
        for (int i=0;i<10;i++){
            list.add("1");

        }
    }
}
