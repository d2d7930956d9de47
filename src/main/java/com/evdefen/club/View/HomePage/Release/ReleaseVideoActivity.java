/*
 * Shows the screen for publishing a video and follows the same steps as the picture screen. It
 * loads activity_release_video, styles the status bar, binds eight header and toolbar views
 * through ButterKnife, and then sets the header title. onClick chooses its action by the id of the
 * view that was clicked.
 */
package com.evdefen.club.View.HomePage.Release;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;

public class ReleaseVideoActivity extends AppCompatActivity {
    @BindView(R.id.releaseTop_imageView_back)
    ImageView releaseTop_imageView_back;
    @BindView(R.id.releaseTop_textView_title)
    TextView releaseTop_textView_title;
    @BindView(R.id.releaseTop_textView_release)
    TextView releaseTop_textView_release;
    @BindView(R.id.releaseTop_textView_preservation)
    TextView releaseTop_textView_preservation;
    @BindView(R.id.releaseBot_imageView_img)
    ImageView releaseBot_imageView_img;
    @BindView(R.id.releaseBot_imageView_huaTi)
    ImageView releaseBot_imageView_huaTi;
    @BindView(R.id.releaseBot_imageView_location)
    ImageView releaseBot_imageView_location;
    @BindView(R.id.releaseBot_imageView_unlock)
    ImageView releaseBot_imageView_unlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_video);
        //定制沉浸式状态栏
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Comes after setContentView so the bound ids resolve in this layout. The title line below
        // depends on it, because the field is null until binding.
        ButterKnife.bind(this);

        releaseTop_textView_title.setText("发布视频");
    }

    /**
     * Back finishes the activity. The save id is matched with no action, and ids that are not
     * listed have no effect.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.releaseTop_imageView_back:
                finish();
                break;
            case R.id.releaseTop_textView_preservation:

                break;
        }
    }
}
