/*
 * Shows the drafts list. After setting the layout, styling the status bar and binding through
 * ButterKnife, it sets the header title from a string resource and fills a RecyclerView. initData
 * builds a vertical list of ten identical placeholder drafts and hands them to DraftsAdapter
 * together with this activity. The back icon is wired through the binding to onClick, which closes
 * the screen.
 */
package com.evdefen.club.View.HomePage.drafts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdefen.club.Controller.Adapter.DraftsAdapter;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Model.entity.Entity.DraftsEntity;
import com.evdefen.club.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱的界面
 */

public class DraftsActivity extends AppCompatActivity {
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.iv_topScanning)
    ImageView iv_topScanning;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backing data for the adapter. It is created anew each time initData runs and is passed to
     * the adapter there.
     */
    private List<DraftsEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drafts);
        //定制沉浸式状态栏
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        ButterKnife.bind(this);
        tv_topTitle.setText(R.string.drafts);
        // Called after bind because it uses recyclerView, which is null until then.
        initData();
    }

    @OnClick(R.id.iv_topLogout)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_topLogout://返回按钮
                finish();
                break;
        }
    }

    /**
     * 加载Recycview数据
     */
    private void initData() {
        // The vertical LinearLayoutManager stacks the rows from top to bottom. Without a layout
        // manager the RecyclerView would lay out no rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        list = new ArrayList<>();
        // i runs from 0 to 9, so the list holds 10 entries, all built from the same four
        // arguments.
        for (int i = 0; i < 10; i++) {
            list.add(new DraftsEntity("暂未填写标题", "文章", "一天前", ""));
        }
        recyclerView.setAdapter(new DraftsAdapter(this, list));
    }
}
