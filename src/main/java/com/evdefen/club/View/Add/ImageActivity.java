/*
 * Screen for composing an image post: the user types text under a countdown from 200, picks images
 * through a permission-gated album picker, can attach a place from a two-step location lookup,
 * then either publishes or saves a draft. Both buttons compress the selected images with Luban and
 * wait until every compressed file has arrived. They then pass the files to setGrtx, which posts
 * them in one multipart request with a JSON data part. The text field, the adapter's selected
 * paths and the place string hcm are read at upload time. OkHttp delivers its callbacks off the UI
 * thread, so UI work is posted back with runOnUiThread.
 */
package com.evdefen.club.View.Add;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.evdefen.club.Controller.location.GeocodingManager;
import com.evdefen.club.Controller.location.ReverseGeocodingManager;
import com.evdefen.club.Controller.location.bean.Latlng;
import com.evdefen.club.Controller.location.location.GoogleGeocoding;
import com.evdefen.club.Controller.location.location.IGeocoding;
import com.evdefen.club.Controller.location.regelocation.IReGe;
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

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageActivity extends AppCompatActivity {
    @BindView(R.id.context)
    EditText context;//动态内容
    @BindView(R.id.release)
    TextView release;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.tv_positioning)
    TextView tv_positioning;//定位
    @BindView(R.id.recycler_img)
    RecyclerView recycler_img;
    /**
     * Request codes that onActivityResult dispatches on, so the two values must stay distinct.
     */
    private int SELECT_ALBUM = 101;
    private int TAKE_PHOTO = 100;
    /**
     * Holds the selected image paths; it is created in inivData after the click handlers are
     * registered, which works because those handlers only read it when clicked.
     */
    private ImageSelectedAdapter mImagesAdapter;
    private Uri mImageUri;
    PromptDialog promptDialog;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.save)
    TextView save;
    /**
     * Content type given to every file part built in setGrtx.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Static, so every instance of this activity shares one client and its connection pool; the
     * read limit is shorter than the write and connect limits.
     */
    public static OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(30, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
            .build();
    GeocodingManager siLoManager;// 地址定位
    ReverseGeocodingManager reGeManager;// 地址定位
    @BindView(R.id.positioning)
    RelativeLayout positioning;
    @BindView(R.id.tv_num)
    TextView tv_num;//剩余字数显示
    /**
     * Start value of the countdown shown in tv_num.
     */
    int num = 200;//最大字数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Binding must come before inivData, which dereferences the bound views.
        ButterKnife.bind(this);
        promptDialog = new PromptDialog(this);
        //动态获取权限
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "必要的权限", 0, perms);
        }
        inivData();
    }

    private void inivData() {
        tv_topTitle.setText("发照片");
        context.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//修改前的内容
            private int selectionStart;
            private int selectionEnd;

            //编辑框的内容发生改变之前回调方法
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
                System.out.println("s=" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //编辑框的内容改变了之后回调方法
            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from the full length after every edit, so pastes and deletions count
                // too; for example, with 35 characters entered the label shows 200 - 35 = 165.
                int number = num - s.length();// 最大字数减去已输入的字符为剩余字数
                tv_num.setText(number + "");
            }
        });
        positioning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location();
            }
        });
        /**
         * 返回
         */
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageActivity.this.finish();
            }
        });
        /**
         * 发布
         */
        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // With nothing selected the click does nothing and shows no message.
                final List<String> list = mImagesAdapter.getSelectImages();
                if (list.size() > 0) {
                    final List<File> list_file = new ArrayList<>();
                    // Compression runs asynchronously and calls onSuccess once per output file, so
                    // results are gathered in list_file, which the callbacks capture.
                    Luban.with(ImageActivity.this)
                            .load(list)
                            .ignoreBy(100)
                            .setTargetDir(getPath())
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // Returning false skips compression for empty paths and for
                                    // .gif files, matched case-insensitively through toLowerCase.
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    list_file.add(file);
                                    // Upload starts only when the count of received files equals
                                    // the count selected; with 3 images, the first two callbacks
                                    // only add to the list and the third runs the text check.
                                    if (list_file.size() == list.size()) {
                                        // The text check runs after compression, so with an empty
                                        // text field the compressed files go unused and only a
                                        // toast appears.
                                        if (context.getText().length() == 0) {
                                            Toast.makeText(ImageActivity.this, "请输入文字上传！", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Status 1 marks a publish.
                                            setGrtx(list_file, "1");
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            }).launch();
                }
            }
        });
        /**
         * 保存草稿
         */
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Same flow as publish, except that no text check is made and status 0 marks a
                // draft.
                final List<String> list = mImagesAdapter.getSelectImages();
                if (list.size() > 0) {
                    final List<File> list_file = new ArrayList<>();
                    Luban.with(ImageActivity.this)
                            .load(list)
                            .ignoreBy(100)
                            .setTargetDir(getPath())
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    list_file.add(file);
                                    if (list_file.size() == list.size()) {
                                        setGrtx(list_file, "0");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            }).launch();
                }
            }
        });
        // Thumbnails are laid out in three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recycler_img.setLayoutManager(layoutManager);


        // The 9 here matches the count that show() passes to ImageChooseActivity.
        mImagesAdapter = new ImageSelectedAdapter(ImageActivity.this, 9, 1);
        recycler_img.setAdapter(mImagesAdapter);
        mImagesAdapter.setOnImageHandleListener(new ImageSelectedAdapter.OnImageHandleListener() {
            @Override
            public void previewImage(String path, RectImageView imageView) {
                PreviewSingleImageActivity.startActivity(ImageActivity.this, path, imageView);
            }

            @Override
            public void addImages(int count) {
                // The count argument is not used; show always opens the picker with 9.
                show();
            }
        });

    }

    /**
     * Requested at startup; storage access is requested separately in show, each time images are
     * added.
     */
    String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE};

    private void show() {
        // Only a grant opens the picker, and it passes SELECT_ALBUM so onActivityResult can
        // recognize the reply.
        PermissionOptions options = new PermissionOptions.Builder()
                .setRationalMessage("要允许小明访问您设备上的图片、媒体内容吗？")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build();
        CheckPermission.getInstance(ImageActivity.this).request(options, new PermissionResultListener() {
            @Override
            public void onGranted() {
                ImageChooseActivity.startForResult(ImageActivity.this, 9, SELECT_ALBUM);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                Toast.makeText(ImageActivity.this, "您拒绝访问图片的权限了，所以无法使用图片", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, and any result that is not RESULT_OK, is ignored.
        if (requestCode == TAKE_PHOTO) {

            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Exceptions from the camera update are printed and otherwise ignored.
                    mImagesAdapter.updateDataFromCamera(mImageUri.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (requestCode == SELECT_ALBUM) {

            if (resultCode == Activity.RESULT_OK) {
                if (data == null) return;
                // The picker returns paths as a serializable ArrayList under the key images; an
                // absent or empty list leaves the adapter unchanged.
                ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("images");
                if (images == null || images.size() <= 0) return;
                mImagesAdapter.updateDataFromAlbum(images);
            }
        }
    }

    /**
     * 获取一个存储路径
     */
    private String getPath() {
        // Luban writes the compressed files into this directory on external storage.
        String path = Environment.getExternalStorageDirectory() + "/appdir/";
        File file = new File(path);
        // mkdirs returns false when the directory already exists, and the same path is returned in
        // both cases.
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Stays empty until a location lookup succeeds, and is sent as FBDD by setGrtx.
     */
    String hcm = "";//定位所得的发布地点

    /**
     * 发布接口
     *
     * @param files  压缩后的图片
     * @param status 状态 1发布 0草稿
     */
    public void setGrtx(final List<File> files, String status) {
        // The failure path dismisses this dialog; the success path finishes the activity instead.
        promptDialog.showLoading("正在发布...");
        final Map<String, Object> map = new HashMap<>();
        map.put("YHID", SPUtils.get(this, "yhid", ""));//本地用户id
        map.put("TOKEN", SPUtils.get(this, "token", ""));//本地身份效验token
        map.put("DTNR", context.getText().toString().trim());//动态内容文字
        map.put("FBDD", hcm);//动态所在位置
        map.put("DTLX", "1");//动态类型 1图片
        map.put("ZT", status);//状态 1发布 0草稿
        // JSONObject serializes the map into the string sent as the data form part.
        JSONObject jo = new JSONObject(map);
        final String json = String.valueOf(jo);

        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each file's name serves as both its field name and its file name, so two files with the
        // same name produce parts with the same field name.
        for (int i = 0; i < files.size(); i++) {
            requestBody.addFormDataPart(files.get(i).getName(), files.get(i).getName(), RequestBody.create(MEDIA_TYPE_PNG, files.get(i)));
        }
        requestBody.addFormDataPart("data", json);
        Request request = new Request.Builder()
                .url("https://app.example/pub/dtxx/fbdttp")
                .post(requestBody.build())
                .build();
        // enqueue runs the call on OkHttp's worker threads, so neither callback may touch views
        // without runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        promptDialog.dismiss();
                        Toast.makeText(ImageActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the status is checked, so error responses are
                // also passed to Gson.
                String string = response.body().string();//返回的数据
                Gson gson = new Gson();
                final uploadGrtxEntity entity;
                try {
                    entity = gson.fromJson(string, uploadGrtxEntity.class);
                } catch (JsonSyntaxException e) {
                    // Parse errors and bad statuses reuse onFailure, which dismisses the dialog
                    // and shows the network toast on the UI thread.
                    onFailure(call, new IOException(e));
                    return;
                }
                // An error status, or an empty body (which Gson reads as null), is a failed upload.
                if (!response.isSuccessful() || entity == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // 回调在后台线程，Toast 与 finish 交给 UI 线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the msg field from the server reply, then closes the screen.
                        Toast.makeText(ImageActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                        ImageActivity.this.finish();
                    }
                });
            }
        });
    }

    /**
     * 照片定位
     */
    public void location() {
        // Two steps: find coordinates (GPS first), then turn them into an address. reGeManager is
        // created first because the first step's success handler calls it. The loading dialog is
        // dismissed when the address lookup succeeds or either step fails.
        promptDialog.showLoading("正在定位...");
        //反地址编码
        ReverseGeocodingManager.ReGeOption reGeOption = new ReverseGeocodingManager.ReGeOption()
                .setReGeType(3)
                .setSn(true)
                .setIslog(true);
        reGeManager = new ReverseGeocodingManager(ImageActivity.this, reGeOption);
        reGeManager.addReGeListener(new IReGe.IReGeListener() {
            @Override
            public void onSuccess(int requestId, Latlng bean) {
                Log.e("MtaSDK", "reGeManager onSuccess:" + bean);
                // hcm joins the two parts with no separator, while the label puts a middle dot
                // between them; parts A and B give AB and A·B.
                hcm = bean.getCity() + bean.getSublocality();
                tv_positioning.setText(bean.getCity() + "·" + bean.getSublocality());
                promptDialog.dismiss();
            }

            @Override
            public void onFail(int requestId, String error) {
                Log.e("MtaSDK", "error:" + error);
                promptDialog.dismiss();
            }
        });
        //地址编码
        GeocodingManager.GeoOption geoOption = new GeocodingManager.GeoOption()
                .setGeoType(4)
                .setOption(new GoogleGeocoding.SiLoOption()
                        .setGpsFirst(true));
        siLoManager = new GeocodingManager(ImageActivity.this, geoOption);
        siLoManager.start(new IGeocoding.ISiLoResponseListener() {
            @Override
            public void onSuccess(Latlng bean) {
                Log.e("MtaSDK", "siLoManager onSuccess:" + bean);
                //反地址编码
                reGeManager.reGeToAddress(bean);
            }

            @Override
            public void onFail(String error) {
                Log.e("MtaSDK", "error:" + error);
                promptDialog.dismiss();
            }
        });
    }
}
