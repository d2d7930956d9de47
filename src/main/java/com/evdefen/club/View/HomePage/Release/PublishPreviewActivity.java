/*
 * Shows the preview screen for a post: it loads activity_publish_preview, styles the status bar
 * and binds the activity through ButterKnife. A handler chooses what to do by the id of the
 * clicked view.
 */
package com.evdefen.club.View.HomePage.Release;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;

/**
 * 预览全部页面
 */

public class PublishPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_preview);
        //定制沉浸式状态栏
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        ButterKnife.bind(this);
    }

    /**
     * Switches on the clicked view's id. The back id finishes the activity, and any other id
     * passes through the switch with no effect.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.releaseTop_imageView_back://返回按钮
                finish();
                break;
            case R.id.releaseTop_textView_release://发布按钮
                break;
            case R.id.releaseTop_textView_preview://预览按钮
                break;
            case R.id.releaseTop_textView_preservation://保存按钮
                break;
        }
    }

}
