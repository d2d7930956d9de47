/*
 * Collects feedback text and chosen images and uploads them in one multipart request. initView
 * sets up the header, a three-column image grid and its adapter. Tapping the add cell asks for
 * storage permission and, on grant, opens the image chooser, whose result comes back through
 * onActivityResult into the adapter. Tapping the send text calls setData with the adapter's
 * selected paths; it posts the files plus a JSON "data" part over the shared static OkHttpClient,
 * shows the server's msg and closes the screen.
 */
package com.evdefen.club.View.my;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarebex.imageupload_lib.album.ImageChooseActivity;
import com.brarebex.imageupload_lib.album.PreviewSingleImageActivity;
import com.brarebex.imageupload_lib.permission.CheckPermission;
import com.brarebex.imageupload_lib.permission.PermissionOptions;
import com.brarebex.imageupload_lib.permission.PermissionResultListener;
import com.brarebex.imageupload_lib.view.RectImageView;
import com.google.gson.Gson;
import com.evdefen.club.Controller.Adapter.ImageSelectedAdapter;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Model.entity.Entity.uploadGrtxEntity;
import com.evdefen.club.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class FeedBackActivity extends AppCompatActivity {

    /**
     * One client shared by all instances; uploads get 30 s to connect and to write, and 20 s per
     * read.
     */
    public static OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(30, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    @BindView(R.id.fkyj)
    EditText fkyj;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.recycler_img)
    RecyclerView recycler_img;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;

    Unbinder unbinder;

    /**
     * Request codes that route chooser and camera results to the matching branch of
     * onActivityResult, so the two values must differ.
     */
    private int SELECT_ALBUM = 101;//相册选取照片
    private int TAKE_PHOTO = 100;//相机拍照
    private ImageSelectedAdapter mImagesAdapter;
    private Uri mImageUri;
    /**
     * Every uploaded file part is labelled image/png, whatever the file's actual format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tv_topTitle.setText("意见反馈");
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Three images per row in the selected-image grid.
        recycler_img.setLayoutManager(new GridLayoutManager(this, 3));
        mImagesAdapter = new ImageSelectedAdapter(this, 9, 1);
        recycler_img.setAdapter(mImagesAdapter);
        mImagesAdapter.setOnImageHandleListener(new ImageSelectedAdapter.OnImageHandleListener() {
            @Override
            public void previewImage(String imageSingle, RectImageView imageView) {
                PreviewSingleImageActivity.startActivity(FeedBackActivity.this, imageSingle, imageView);
            }

            @Override
            public void addImages(int sFlag) {
                // Every add request, whatever sFlag holds, goes through the permission check
                // first.
                show();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Sends whatever paths the adapter holds now; an empty selection still submits the
              // text alone.
              setData(mImagesAdapter.getSelectImages());

            }
        });
    }

    
    /**
     * Requests external storage write access with a rationale message; only on grant does the
     * album chooser open, with SELECT_ALBUM as its request code.
     */
    private void show() {
        CheckPermission checkPermission = CheckPermission.getInstance(this);
        PermissionOptions forStorage = new PermissionOptions.Builder()
                .setRationalMessage("要允许黄大神访问您设备上的图片、媒体内容吗？")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build();
        checkPermission.request(forStorage, new PermissionResultListener() {
            @Override
            public void onGranted() {
                ImageChooseActivity.startForResult(FeedBackActivity.this, 9, SELECT_ALBUM);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                Toast.makeText(FeedBackActivity.this, "您拒绝访问图片的权限了，所以无法使用图片", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera result: on success the adapter receives the stored URI as a string; any exception
        // there is printed and the grid is left unchanged.
        if (requestCode == TAKE_PHOTO) { // 如果是相机回调
            if (resultCode == RESULT_OK) {
                try {
                    mImagesAdapter.updateDataFromCamera(mImageUri.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == SELECT_ALBUM) { // 相册回调
            // The album result needs both RESULT_OK and an intent; the "images" extra is cast to a
            // list of paths and ignored when null or empty, so cancelling the chooser leaves the
            // grid as it was.
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> selectedImagesList = (ArrayList<String>) data.getSerializableExtra("images");
                if (selectedImagesList != null && selectedImagesList.size() > 0) {
                    mImagesAdapter.updateDataFromAlbum(selectedImagesList);

                }
            }
        }
    }

    /**
     * Builds one multipart form with a part per file, using the file's base name as both part name
     * and file name, then a "data" part holding JSON with YHID, TOKEN and the trimmed feedback
     * text. For example, the paths /a/x.png and /b/y.jpg yield parts x.png and y.jpg, followed by
     * data.
     */
    public void setData(final List<String> list) {


        //参数
        Map<String, Object> map = new HashMap<>();
        map.put("YHID", SPUtils.get(this, "yhid", ""));
        map.put("TOKEN", SPUtils.get(this, "token", ""));
        map.put("FKYJ", fkyj.getText().toString().trim());
        String json = String.valueOf(new JSONObject(map));


        //file
        MultipartBody.Builder mBuilder = new MultipartBody.Builder()

                .setType(MultipartBody.FORM);


        // Two files with the same base name produce two parts with the same name.
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            mBuilder.addFormDataPart(
                    file.getName(),
                    file.getName(),
                    RequestBody.create(MEDIA_TYPE_PNG, file));
        }
        mBuilder.addFormDataPart("data", json);
        Request request = new Request.Builder().url("https://api.example/pub/dtxx/fbdttp").post(mBuilder.build()).build();
        // enqueue runs the call off the UI thread; a failed call reaches the empty onFailure, so
        // the screen stays open and shows no message.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the whole body, so it can be read only this once.
                String retDetail = response.body().string();
                Log.i("fwefiasd", retDetail);
                Gson gson = new Gson();
                // Gson maps the reply to uploadGrtxEntity, and its msg is shown and the screen
                // closed whatever that message says.
                uploadGrtxEntity bean = gson.fromJson(retDetail, uploadGrtxEntity.class);
                // This callback runs on an OkHttp worker thread, which has no Looper, so the Toast
                // and finish run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FeedBackActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
    }


}
