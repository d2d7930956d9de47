/*
 * Collects a car certification. ButterKnife.bind fills the view fields, and registering with
 * EventBus lets onChexing receive the model text. The colour comes from a ColorsPopup, the plate
 * from InputView, and two photos from ImageChooseActivity; onActivityResult sorts those by request
 * code into carPath and licensePath. 提交 checks that all five inputs are filled, then setData sends
 * a multipart POST with both images and a JSON "data" part to clrz, shows the server's msg and
 * closes. onDestroy unregisters from EventBus to balance the register in onCreate.
 */
package com.evdefen.club.View.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brarebex.imageupload_lib.album.ImageChooseActivity;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Controller.view.ColorsPopup;
import com.evdefen.club.Model.entity.Entity.uploadGrtxEntity;
import com.evdefen.club.R;
import com.google.gson.Gson;
import com.parkingwang.keyboard.view.InputView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 车辆认证: the model (BrandActivity, whose series drawer posts "brand series" on EventBus), the
 * colour (ColorsPopup), the plate (InputView), a photo of the car (car_image) and of its licence
 * (certification). 提交 uploads them to clrz and closes the screen.
 */
public class CertificationCarActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * One static client serves the upload: 30 s to connect, 30 s to write both images and 20 s to
     * read the reply.
     */
    public static OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Both photos are sent with this media type, whatever format the picked files actually have.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Request codes for ImageChooseActivity; onActivityResult uses them to tell which photo came
     * back: 101 for the car, 102 for the licence.
     */
    private static final int CAR_PHOTO = 101;
    private static final int LICENSE_PHOTO = 102;

    ImageView car_image;
    ImageView certification;
    TextView color_text;
    ImageView iv_topLogout;
    TextView iv_topScanning;
    LinearLayout lv;
    RelativeLayout mContainer;
    RelativeLayout models;
    RelativeLayout post_car;
    RelativeLayout post_license;
    RelativeLayout selete_color;
    TextView tv_chexing;
    TextView tv_topTitle;
    InputView input_view;

    /**
     * Empty until a photo is picked. The submit check treats "" as missing, and setData turns each
     * path into a File.
     */
    private String carPath = "";
    private String licensePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_car);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // ButterKnife.bind fills the view fields from the layout, so it must run before the
        // setText and listener calls below.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; without the unregister, EventBus would
        // keep delivering to a finished activity.
        EventBus.getDefault().register(this);
        tv_topTitle.setText("车辆认证");
        iv_topScanning.setText("提交");
        iv_topLogout.setOnClickListener(this);
        iv_topScanning.setOnClickListener(this);
        models.setOnClickListener(this);
        selete_color.setOnClickListener(this);
        post_car.setOnClickListener(this);
        post_license.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_topLogout:
                finish();
                break;
            case R.id.models:
                startActivity(new Intent(this, BrandActivity.class));
                break;
            case R.id.selete_color:
                // Only onColorChosen does anything; its text fills color_text, which the submit
                // check trims before testing.
                new ColorsPopup(this) {
                    @Override
                    public void photo() {
                    }

                    @Override
                    public void onColorChosen(String text) {
                        color_text.setText(text);
                    }

                    @Override
                    public void mFlowLayout(String text) {
                    }
                }.show();
                break;
            case R.id.post_car:
                // The request code sends the picked image back to the car photo slot; the licence
                // case below uses its own code.
                ImageChooseActivity.startForResult(this, 1, CAR_PHOTO);
                break;
            case R.id.post_license:
                ImageChooseActivity.startForResult(this, 1, LICENSE_PHOTO);
                break;
            case R.id.iv_topScanning:
                // All five inputs must be present: model text, a non-blank colour, a plate number
                // and both photo paths. If any is missing, 请完善信息！ is shown and nothing is sent.
                if (tv_chexing.getText().toString().isEmpty() || color_text.getText().toString().trim().isEmpty()
                        || input_view.getNumber().isEmpty() || carPath.isEmpty() || licensePath.isEmpty()) {
                    Toast.makeText(this, "请完善信息！", Toast.LENGTH_SHORT).show();
                } else {
                    setData();
                }
                break;
        }
    }

    /** The series drawer of BrandActivity posts the chosen "brand series". */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChexing(String chexing) {
        // ThreadMode.MAIN delivers on the main thread, so the label can be set directly; any
        // String posted on the default EventBus while this activity is registered lands here.
        tv_chexing.setText(chexing);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty image list leaves the previous photo and path unchanged;
        // only the first path is used.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("images");
            if (images != null && images.size() > 0) {
                if (requestCode == CAR_PHOTO) {
                    carPath = images.get(0);
                    Glide.with(this).load(carPath).into(car_image);
                } else if (requestCode == LICENSE_PHOTO) {
                    licensePath = images.get(0);
                    Glide.with(this).load(licensePath).into(certification);
                }
            }
        }
    }

    private void setData() {
        // The model text is split at its first space into brand and series. For example, "BrandA
        // Series X 2" gives CLPP "BrandA" and CLXH "Series X 2"; text with no space gives CLXH "".
        String[] chexing = tv_chexing.getText().toString().split(" ", 2);
        Map<String, Object> map = new HashMap<>();
        map.put("YHID", SPUtils.get(this, "yhid", ""));
        map.put("TOKEN", SPUtils.get(this, "token", ""));
        map.put("CLPP", chexing[0]);
        map.put("CLXH", chexing.length > 1 ? chexing[1] : "");
        map.put("CLYS", color_text.getText().toString());
        map.put("CPHM", input_view.getNumber());
        File car = new File(carPath);
        File license = new File(licensePath);
        // Three form parts: clzp holds the car photo, xszp the licence photo, and data the JSON of
        // user, token and car fields.
        MultipartBody.Builder mBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("clzp", car.getName(), RequestBody.create(MEDIA_TYPE_PNG, car))
                .addFormDataPart("xszp", license.getName(), RequestBody.create(MEDIA_TYPE_PNG, license))
                .addFormDataPart("data", String.valueOf(new JSONObject(map)));
        Request request = new Request.Builder().url("https://club.example/pub/wdzy/clrz").post(mBuilder.build()).build();
        // enqueue runs the upload off the main thread; a failure is silent and the screen stays
        // open.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread; the toast and finish are posted to
                // the main thread because UI calls must run there.
                final uploadGrtxEntity bean = new Gson().fromJson(response.body().string(), uploadGrtxEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CertificationCarActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        // The screen closes on any parsed response, whatever msg says; CarActivity
                        // reloads its list when it resumes.
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
