/*
 * Shows the screen for publishing pictures: it loads the activity_publish_pictures layout, styles
 * the status bar, binds the header and toolbar views through ButterKnife, and then sets the header
 * title. Clicks on the back icon and on the save text reach onClick through the listeners that the
 * binding attaches. The fields and the handler can only be used after ButterKnife.bind has run.
 */
package com.evdefen.club.View.HomePage.Release;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;

/**
 * 发布图片界面
 */

public class PublishPicturesActivity extends AppCompatActivity {

    @BindView(R.id.releaseTop_imageView_back)
    ImageView releaseTopImageViewBack;
    @BindView(R.id.releaseTop_textView_title)
    TextView releaseTopTextViewTitle;
    @BindView(R.id.releaseTop_textView_release)
    TextView releaseTopTextViewRelease;
    @BindView(R.id.releaseTop_textView_preview)
    TextView releaseTopTextViewPreview;
    @BindView(R.id.releaseTop_textView_preservation)
    TextView releaseTopTextViewPreservation;
    @BindView(R.id.releaseBot_imageView_img)
    ImageView releaseBotImageViewImg;
    @BindView(R.id.releaseBot_imageView_huaTi)
    ImageView releaseBotImageViewHuaTi;
    @BindView(R.id.releaseBot_imageView_location)
    ImageView releaseBotImageViewLocation;
    @BindView(R.id.releaseBot_imageView_unlock)
    ImageView releaseBotImageViewUnlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_pictures);
        //定制沉浸式状态栏
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Must come after setContentView, because binding looks up each annotated id in the layout
        // just set, and a missing id makes it throw.
        ButterKnife.bind(this);
        // Runs only after bind, because until then this field is still null.
        releaseTopTextViewTitle.setText("发布图片");
    }

    @OnClick({R.id.releaseTop_imageView_back, R.id.releaseTop_textView_preservation})
    public void onClick(View view) {
        // Dispatch is by view id, so a view listed in @OnClick has an effect only if it has a case
        // here. Back closes the screen with finish().
        switch (view.getId()) {
            case R.id.releaseTop_imageView_back://返回
                finish();
                break;
            case R.id.releaseTop_textView_preservation://保存
                break;
        }
    }
}
