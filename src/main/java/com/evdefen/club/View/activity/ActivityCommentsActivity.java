/*
 * Lets the user choose up to nine images and type text, posts both as one multipart comment, and
 * hands the posted comment back to the calling screen. initData wires the back and send buttons
 * and a three-column image grid. The grid's add callback goes through show(), which asks for
 * storage permission and opens the album chooser. onActivityResult feeds the chosen paths back
 * into the adapter. sendComment builds a JSON "data" part plus one file part per image and
 * enqueues it on the shared static client. Its response callback runs on a background thread: it
 * sets the activity result from the parsed body, then shows the server message and finishes on the
 * UI thread.
 */
package com.evdefen.club.View.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarebex.imageupload_lib.album.ImageChooseActivity;
import com.brarebex.imageupload_lib.album.PreviewSingleImageActivity;
import com.brarebex.imageupload_lib.permission.CheckPermission;
import com.brarebex.imageupload_lib.permission.PermissionOptions;
import com.brarebex.imageupload_lib.permission.PermissionResultListener;
import com.brarebex.imageupload_lib.view.RectImageView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evdefen.club.Controller.Adapter.ImageSelectedAdapter;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Model.entity.Entity.uploadGrtxEntity;
import com.evdefen.club.R;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCommentsActivity extends AppCompatActivity {
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    /**
     * Bound as a TextView despite its name, and used as the send button in initData.
     */
    @BindView(R.id.iv_topScanning)
    TextView iv_topScanning;
    /**
     * Holds the comment text, which is trimmed and sent as PLNR.
     */
    @BindView(R.id.context)
    TextView context;
    @BindView(R.id.recycler_img)
    RecyclerView recycler_img;
    public static final int RequestCode = 1;
    private ImageSelectedAdapter mImagesAdapter;
    private Uri mImageUri;
    PromptDialog promptDialog;
    /**
     * Request code passed to the album chooser and matched again in onActivityResult.
     */
    private int SELECT_ALBUM=101;
    private int TAKE_PHOTO=100;
    /**
     * Key under which the posted comment's map is put in the result intent.
     */
    public static String RESULT_MSG;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_comments);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout, and initData uses them, so it runs after.
        ButterKnife.bind(this);
        initData();
    }
    private void initData(){
        tv_topTitle.setText("评论");
        promptDialog = new PromptDialog(this);
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_topScanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending depends only on images: with none selected the tap does nothing, and
                // empty text is still sent when images exist.
                List<String> selectImages = mImagesAdapter.getSelectImages();

                if(selectImages.size()>0){

                    sendComment(selectImages);

                }

            }
        });

        recycler_img.setLayoutManager(new GridLayoutManager(this,3));
        // 设置适配器
        mImagesAdapter = new ImageSelectedAdapter(this, 9, 1);
        recycler_img.setAdapter(mImagesAdapter);
        mImagesAdapter.setOnImageHandleListener(new ImageSelectedAdapter.OnImageHandleListener() {
            @Override
            public void previewImage(String imagePath, RectImageView imageView) {
                PreviewSingleImageActivity.startActivity(ActivityCommentsActivity.this,imagePath,imageView);
            }

            @Override
            public void addImages(int requestCount) {
                show();

            }
        });
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE first. On grant it starts the chooser under SELECT_ALBUM,
     * whose result comes back in onActivityResult; on denial only a toast is shown.
     */
    private void show() {
        CheckPermission.getInstance(this).request(new PermissionOptions.Builder()
                .setRationalMessage("要允许示例应用访问您设备上的图片、媒体内容吗？")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new PermissionResultListener() {
            @Override
            public void onGranted() {
                ImageChooseActivity.startForResult(ActivityCommentsActivity.this, 9, SELECT_ALBUM);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                Toast.makeText(ActivityCommentsActivity.this, "您拒绝访问图片的权限了，所以无法使用图片", Toast.LENGTH_SHORT).show();
            }
        });




    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception from the adapter update is printed and dropped, leaving the grid as it
        // was.
        if (requestCode == TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    mImagesAdapter.updateDataFromCamera(mImageUri.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == SELECT_ALBUM) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The chooser returns paths as an ArrayList<String> under "images"; a missing
                    // or empty list leaves the adapter unchanged.
                    ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("images");
                    if (null != images && images.size() > 0) {
                        mImagesAdapter.updateDataFromAlbum(images);
                    }
                }
            }
        }
    }
    public void sendComment(List<String> selectImages) {

         // Each field is a string. User id and token come from stored preferences and default to
         // "", and HDID comes from the launching intent's "hdid" extra.
         promptDialog.showLoading("正在评论...");
            Map<String, Object> map = new HashMap<>();
            map.put("FROMYHID", SPUtils.get(this, "yhid", ""));//用户id
            map.put("TOKEN", SPUtils.get(this, "token",""));
            map.put("TYPE", "0");
            map.put("HDID", getIntent().getStringExtra("hdid"));
            map.put("PLNR", context.getText().toString().trim());
            // The map is serialized to one JSON string, sent below as the form field "data".
            JSONObject jsonObject = new JSONObject(map);
            String data = String.valueOf(jsonObject);
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Each file becomes a part whose name and filename are both the file's name, so
            // "/sdcard/a.jpg" gives a part named "a.jpg". Every part is labelled image/png
            // whatever its real format.
            for (int i = 0; i < selectImages.size(); i++) {
                File file = new File(selectImages.get(i));
                multipartBuilder.addFormDataPart(file.getName(), file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }

            // The data part is appended after all image parts, then the body is built.
            RequestBody body = multipartBuilder.addFormDataPart("data", data).build();
            final Request request = new Request.Builder()
                    .url("https://club.example/pub/hdxx/plhd")
                    .post(body)
                    .build();
        // Runs asynchronously, and both callbacks arrive on an OkHttp background thread, so all UI
        // work goes through runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() { @Override public void run() {
                promptDialog.dismiss();
                Toast.makeText(ActivityCommentsActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
                } });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so the string is kept and reused by both
                // parsing passes below.
                String string = response.body().string();
                Log.i("fwebufewass", string);
                try {
                    Map<String, Object> map = new HashMap<>();
                    // Expects an object holding a "plxx" object and a "plfiles" array. Any missing
                    // key throws JSONException, which is caught, so no result is set, but the Gson
                    // pass below still runs.
                    JSONObject jsonObject = new JSONObject(string);
                    JSONObject plxx = jsonObject.getJSONObject("plxx");
                    JSONArray plfiles = jsonObject.getJSONArray("plfiles");
                    map.put("plnr",plxx.getString("plnr"));
                    map.put("plsj",plxx.getString("plsj"));
                    map.put("hdid",plxx.getString("jlid"));
                    map.put("plid",plxx.getString("id"));
                    map.put("yhid",plxx.getString("yhid"));
                    // Relative avatar path from the server, prefixed with the upload base URL.
                    map.put("yhtx","https://club.example/upload/"+plxx.getString("yhtx"));
                    map.put("yhmc",plxx.getString("yhmc"));
                    map.put("hfmc","");
                    map.put("hfgs","0");
                    ArrayList<Map<String,Object>>list=new ArrayList<>();
                    // Each plfiles entry is reduced to a single-key map holding its furl, and the
                    // list is stored as plfjlist.
                    for (int i=0;i<plfiles.length();i++){
                        JSONObject object=plfiles.getJSONObject(i);
                        Map<String, Object> map1 = new HashMap<>();

                        map1.put("furl",object.getString("furl"));
                        list.add(map1);
                    }
                    map.put("plfjlist",list);
                    final Intent intent = new Intent();
                    intent.putExtra(RESULT_MSG,(Serializable) map);
                    // Set here so the caller receives RESULT_OK with the map once finish() runs.
                    // If parsing failed above, the activity keeps the default canceled result.
                    setResult(Activity.RESULT_OK, intent);
                    for (int i=0;i<plfiles.length();i++){
                        JSONObject object=plfiles.getJSONObject(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Second, separate parse of the same body, used only for the server message shown
                // in the toast.
                Gson gson=new Gson();
                final uploadGrtxEntity uploadGrtx;
                try {
                    uploadGrtx = Objects.requireNonNull(gson.fromJson(string, uploadGrtxEntity.class));
                } catch (JsonSyntaxException | NullPointerException e) {
                    // An error page or an empty body: shown as a failed exchange.
                    onFailure(call, new IOException(e));
                    return;
                }
                // Toast and finish belong on the UI thread, not this background one.
                runOnUiThread(new Runnable() { @Override public void run() {
                // For example, a msg of "成功" produces the toast "评论成功".
                Toast.makeText(ActivityCommentsActivity.this, "评论"+uploadGrtx.getMsg(), Toast.LENGTH_SHORT).show();
                ActivityCommentsActivity.this.finish();
                } });
            }
        });

    }

    /**
     * 媒体类型
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Static, so every instance of this screen shares one client, its connection pool and these
     * timeouts.
     */
    public static OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(30, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
            .build();
}
