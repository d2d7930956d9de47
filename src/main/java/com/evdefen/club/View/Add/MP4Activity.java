/*
 * Lets the user pick or record a short video, shows it in a player, saves a thumbnail frame,
 * optionally adds a city and district from a location lookup, and posts it all as a multipart
 * form. The add button opens a sheet that leads to the gallery picker (request 66) or a camera
 * screen (10086). Long gallery clips go through an editor screen (10000) first. Every route sets
 * url, shows the player and calls getPicture, which sets imageurl. The publish and save buttons
 * check those two fields before calling setGrtx, which also reads hcm and the text field and
 * closes the screen once the server answers.
 */
package com.evdefen.club.View.Add;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.google.gson.Gson;
import com.evdefen.club.Controller.location.GeocodingManager;
import com.evdefen.club.Controller.location.ReverseGeocodingManager;
import com.evdefen.club.Controller.location.bean.Latlng;
import com.evdefen.club.Controller.location.location.GoogleGeocoding;
import com.evdefen.club.Controller.location.location.IGeocoding;
import com.evdefen.club.Controller.location.regelocation.IReGe;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Controller.utils.SystemAppUtils;
import com.evdefen.club.Controller.view.EsayVideoEditActivity;
import com.evdefen.club.Controller.view.UIUtil;
import com.evdefen.club.Model.entity.Entity.uploadGrtxEntity;
import com.evdefen.club.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.yczbj.ycvideoplayerlib.controller.VideoPlayerController;

public class MP4Activity extends AppCompatActivity {
    @BindView(R.id.addmp4)
    ImageView addmp4;
    private static final MediaType MEDIA_TYPE_MP4 = MediaType.parse("mp4");
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Static, so one client serves every instance. A read that stalls past 20 seconds, or a
     * connect or write past 30 seconds, ends in onFailure in setGrtx.
     */
    public static OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Path of the thumbnail JPEG written by getPicture. It stays empty until a video has been
     * loaded, which stops both buttons from sending.
     */
    String imageurl = "";
    /**
     * Local path of the chosen or recorded video, set only in onActivityResult.
     */
    String url = "";
    @BindView(R.id.context)
    TextView context;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.release)
    TextView release;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    VideoPlayerController controller;
    @BindView(R.id.tv_positioning)
    TextView tv_positioning;
    @BindView(R.id.positioning)
    RelativeLayout positioning;
    GeocodingManager siLoManager;
    PromptDialog promptDialog;
    ReverseGeocodingManager reGeManager;
    @BindView(R.id.lin_video_player)
    LinearLayout lin_video_player;
    @BindView(R.id.play)
    JzvdStd jzvdStd;

    /**
     * City followed by district with no separator, sent as FBDD. It stays empty when location was
     * never run or did not succeed.
     */
    String hcm = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp4);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Must run after setContentView so the views exist, and before inivData, which uses them.
        ButterKnife.bind(this);
        inivData();
    }

    private void inivData() {
        tv_topTitle.setText("发动态");
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs a video, its thumbnail and non-empty text, and sends status
                // "1".
                if (url.length() > 0 && imageurl.length() > 0 && context.getText().length() > 0) {
                    setGrtx(url, "1", imageurl);
                } else {
                    Toast.makeText(MP4Activity.this, "请完善动态！", Toast.LENGTH_SHORT).show();
                }

            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving skips the text check and sends status "0". With no video it does nothing
                // and shows no message.
                if (url.length() > 0 && imageurl.length() > 0) {
                    setGrtx(url, "0", imageurl);
                }
            }
        });
        addmp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each tap. setGrtx later reuses whichever dialog was last
                // assigned here or in location.
                promptDialog = new PromptDialog(MP4Activity.this);
                PromptButton promptButton = new PromptButton("取消", null);
                PromptButton albumButton = new PromptButton("相册选取", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        choiceVideo();
                    }
                });
                PromptButton shootButton = new PromptButton("拍摄", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // The camera screen is expected to return the video path in the "url"
                        // extra, which is read under request code 10086.
                        startActivityForResult(new Intent(MP4Activity.this, CameraViewActivity.class), 10086);
                    }
                });
                promptDialog.showAlertSheet("", true, promptButton, albumButton, shootButton);
            }
        });

        positioning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location();
            }
        });

    }


    /**
     * Runs in two steps. A coordinate fix comes first, then reverseGeocodes it to an address. The
     * loading dialog is dismissed when the reverse geocode succeeds or either step fails.
     */
    public void location() {
        promptDialog = new PromptDialog(MP4Activity.this);
        promptDialog.showLoading("正在定位...");
        //setOption
        ReverseGeocodingManager.ReGeOption reGeOption = new ReverseGeocodingManager.ReGeOption()
                .setReGeType(0)
                .setSn(true)
                .setIslog(true);
        //getManager
        reGeManager = new ReverseGeocodingManager(MP4Activity.this, reGeOption);
        //getReGeListener
        reGeManager.addReGeListener(new IReGe.IReGeListener() {
            @Override
            public void onSuccess(int type, Latlng la) {
                Log.e("MtaSDK", "reGeManager onSuccess:" + la);
                // Kept for the upload. The label shows the same two parts joined by a dot.
                hcm = la.getCity() + la.getSublocality();
                tv_positioning.setText(la.getCity() + "·" + la.getSublocality());
                promptDialog.dismiss();
            }

            @Override
            public void onFail(final int type, final String message) {
                Log.e("MtaSDK", "error:" + message);
                promptDialog.dismiss();
            }
        });
        //setOption
        GeocodingManager.GeoOption siLoOption = new GeocodingManager.GeoOption()
                .setGeoType(4)
                .setOption(new GoogleGeocoding.SiLoOption().setGpsFirst(true));

        //getManager
        siLoManager = new GeocodingManager(MP4Activity.this, siLoOption);
        //getListener
        siLoManager.start(new IGeocoding.ISiLoResponseListener() {
            @Override
            public void onSuccess(Latlng latlng) {
                // Hands the coordinate to the listener registered above, so reGeManager and its
                // listener must be set up before start is called.
                reGeManager.reGeToAddress(latlng);
            }

            @Override
            public void onFail(String message) {
                Log.e("MtaSDK", "error:" + message);
                promptDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each code matches a startActivityForResult call in this class: 66 for the gallery, 10000
        // for the editor and 10086 for the camera.
        switch (requestCode) {
            case 66: {    //相册选择
                // A cancelled pick leaves the current video in place.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        Log.i("bfeuwfbwefwefwe", SystemAppUtils.getMIMEType(getRealFilePath(MP4Activity.this, uri)));
                        // Only paths whose MIME type resolves to video/mp4 are accepted. Anything
                        // else gets a prompt and leaves url unchanged.
                        if (SystemAppUtils.getMIMEType(getRealFilePath(MP4Activity.this, uri)).equals("video/mp4")) {
                            String filePath = getRealFilePath(MP4Activity.this, uri);
                            long duration = UIUtil.getVideoDuration(filePath);
                            Log.i("fweufwefwewf", duration + "");
                            // Duration is in milliseconds. A 15,000 ms clip is loaded directly,
                            // while a 20,000 ms clip goes to the editor and comes back under
                            // 10000.
                            if (duration < 16000) {
                                url = filePath;
                                controller = new VideoPlayerController(MP4Activity.this);
                                addmp4.setVisibility(View.GONE);
                                lin_video_player.setVisibility(View.VISIBLE);
                                // Swaps the add button for the player and loads the clip with an
                                // empty title.
                                jzvdStd.setUp(url,"");
                                controller.setTopVisibility(false);
                                // Writes the thumbnail and sets imageurl, which both buttons need.
                                getPicture(filePath);
                            } else {
                                Intent intentCompress = new Intent(MP4Activity.this, EsayVideoEditActivity.class);
                                intentCompress.putExtra("selectedVideo", getRealFilePath(MP4Activity.this, uri));
                                startActivityForResult(intentCompress, 10000);

                            }
                        } else {
                            Toast.makeText(MP4Activity.this, "请选择视频！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (resultCode != RESULT_OK) {
                        return;
                    }
                }
            }
            break;
            case 10000:{
                // Without a result Intent, the current video stays as it was.
                if (data != null) {
                    url = data.getStringExtra("url");
                    controller = new VideoPlayerController(MP4Activity.this);
                    addmp4.setVisibility(View.GONE);
                    lin_video_player.setVisibility(View.VISIBLE);
                    jzvdStd.setUp(url,"");
                    controller.setTopVisibility(false);
                    getPicture(url);
                }
            }
            break;
            case 10086:{ //拍摄
                if (data != null) {
                    url = data.getStringExtra("url");
                    controller = new VideoPlayerController(MP4Activity.this);
                    addmp4.setVisibility(View.GONE);
                    lin_video_player.setVisibility(View.VISIBLE);
                    jzvdStd.setUp(url,"");
                    controller.setTopVisibility(false);
                    getPicture(url);
                }}
        }
    }


    public void setGrtx(String videopath, String zt, String imagepath) {
        // promptDialog exists by now because loading a video first needs a tap on the add button,
        // and that tap creates it.
        promptDialog.showLoading("正在发布...");
        Map<String, Object> map = new HashMap<String, Object>();
        // User id and token come from shared preferences and fall back to empty strings.
        map.put("YHID", SPUtils.get(MP4Activity.this, "yhid", ""));
        map.put("TOKEN", SPUtils.get(MP4Activity.this, "token", ""));
        map.put("DTNR", context.getText().toString().trim());
        map.put("DTLX", "0");
        map.put("FBDD", hcm);
        map.put("ZT", zt);
        JSONObject jsonObject = new JSONObject(map);
        String json = String.valueOf(jsonObject);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File videofile = new File(videopath);
        File imagefile = new File(imagepath);
        // Each file part is named after its own file name. The text fields travel as one JSON
        // string in the "data" part.
        builder.addFormDataPart(videofile.getName(), videofile.getName(),
                RequestBody.create(MEDIA_TYPE_MP4, videofile));
        builder.addFormDataPart(imagefile.getName(), imagefile.getName(),
                RequestBody.create(MEDIA_TYPE_PNG, imagefile));
        builder.addFormDataPart("data", json);
        Request request = new Request.Builder()
                .url("https://api.example/pub/dtxx/fbdtsp")
                .post(builder.build()).build();
        // enqueue returns at once, and one of the two callbacks runs later on an OkHttp thread.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the dialog closes and a message shows, but the screen stays open with
                // the same video, so the user can send again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        promptDialog.dismiss();
                        Toast.makeText(MP4Activity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as a string, then mapped by Gson. The screen closes on any
                // parsed response, whatever message the server sends.
                String result = response.body().string();
                final uploadGrtxEntity entity = new Gson().fromJson(result, uploadGrtxEntity.class);
                // OkHttp runs this callback on a background thread; the dialog, the Toast and
                // finish belong on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        promptDialog.dismiss();
                        Toast.makeText(MP4Activity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

            }
        });
    }

    /**
     * Reads the frame nearest the one-second mark and saves it as a JPEG at quality 80.
     */
    public void getPicture(String path) {
        Log.v("Tony", "Path:" + path);
        File file = new File(path);
        if (file.exists()) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(path);
            String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 获取视频时长
            Log.v("Tony", "Time:" + duration);
            // Integer division, so a duration of "15320" gives 15.
            int dur = Integer.valueOf(duration) / 1_000;
            // Time is in microseconds, so 1,000,000 is one second. OPTION_CLOSEST_SYNC takes the
            // nearest key frame, not the exact frame.
            Bitmap bitmap = media.getFrameAtTime(1_000_000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            // A fixed path, so each new video overwrites the previous thumbnail.
            imageurl = Environment.getExternalStorageDirectory() + File.separator + "1.jpg";
            try {
                FileOutputStream fos = new FileOutputStream(imageurl);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                Log.v("Tony", "Picture Got");
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(MP4Activity.this, "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The result arrives in onActivityResult under request code 66.
     */
    private void choiceVideo() {
        Intent videoIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // 调用系统的视频选择
        startActivityForResult(videoIntent, 66);
    }


    /**
     * Turns a picker Uri into a file path. A Uri with no scheme or a file Uri gives its path, and
     * a content Uri is looked up in the media DATA column. A null Uri or any other scheme gives
     * null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (null != cursor) {
                // An empty cursor or a missing column leaves the result null, and the cursor is
                // closed either way.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

}
