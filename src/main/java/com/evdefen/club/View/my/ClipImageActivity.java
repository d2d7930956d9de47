/*
 * Crops an image given as the launching Intent's data URI and hands the result back as a file URI.
 * onCreate binds views and wires the buttons, and onResume loads the source image into the
 * ClipViewLayout. Pressing OK clips the bitmap, writes it as a JPEG into the app cache directory,
 * returns its URI through setResult and finishes. Cancel and the top back icon only finish, which
 * leaves the caller with the default canceled result.
 */
package com.evdefen.club.View.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Controller.view.ClipViewLayout;
import com.evdefen.club.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ClipImageActivity extends AppCompatActivity implements View.OnClickListener {

    private ClipViewLayout clipViewLayout1;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    private TextView btnOk;
    private ImageView back;
    private TextView btnCancel;
    private static final String TAG = "ClipImageActivity";
    private int type;
    Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Binding must come after setContentView so the annotated views exist, and initView
        // depends on tv_topTitle and iv_topLogout being set here.
        unbinder= ButterKnife.bind(this);
        // Defaults to 1 when the caller passes no "type" extra.
        type = getIntent().getIntExtra("type", 1);
        initView();
    }

    public void initView() {
        tv_topTitle.setText("裁剪选取");
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These three views are looked up by hand rather than bound, so they can be used only
        // after initView has run.
        clipViewLayout1 = (ClipViewLayout) findViewById(R.id.clipViewLayout1);
        btnCancel=findViewById(R.id.btn_cancel);
        btnOk=findViewById(R.id.bt_ok);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        clipViewLayout1.setVisibility(View.VISIBLE);
        // The source image is reloaded from the Intent on every resume, not only on first
        // creation.
        clipViewLayout1.setImageSrc(getIntent().getData());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                generateUriAndReturn();
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    //生成Uri并且通过setResult返回给打开activity
    private void generateUriAndReturn() {
        //调用返回剪切图
        Bitmap zoomedCropBitmap = clipViewLayout1.clip();
        // If clipping yields no bitmap, the activity stays open and no result is set.
        if (zoomedCropBitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
            return;
        }
        // The timestamped name, e.g. cropped_<millis>.jpg, gives each crop its own file in the
        // cache directory.
        Uri mSaveUri = Uri.fromFile(new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"));
        if (mSaveUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(mSaveUri);
                if (outputStream != null) {
                    // Encodes as JPEG at quality 90 out of 100.
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException ex) {
                Log.e("android", "Cannot open file: " + mSaveUri, ex);
            } finally {
                // Closed in finally so the stream is released whether compress succeeded or the
                // open threw.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            Intent intent = new Intent();


            intent.setData(mSaveUri);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
