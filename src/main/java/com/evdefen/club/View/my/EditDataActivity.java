/*
 * Shows the user's profile for editing: an avatar image and a five-row list whose values come from
 * the map passed in the launching intent under "map". Each row opens its own editor: a child
 * activity for nickname and signature, a choice sheet for gender, a region picker, or a date
 * picker. The editor writes the chosen value into that shared map and, for the in-place editors,
 * posts it to the server through async. The avatar goes from camera or gallery to
 * ClipImageActivity, and the cropped image is shown and then uploaded by setGrtx. Permission
 * requests resume the same flow once granted.
 */
package com.evdefen.club.View.my;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdefen.club.Controller.Adapter.EditDataAdapter;
import com.evdefen.club.Controller.utils.CropPhotoHelper;
import com.evdefen.club.Controller.utils.DisplayUtil;
import com.evdefen.club.Controller.utils.FileUtil;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Controller.view.AreaPickerView;
import com.evdefen.club.Controller.view.CircleImageView;
import com.evdefen.club.Model.entity.AddressBean;
import com.evdefen.club.Model.entity.Entity.uploadGrtxEntity;
import com.evdefen.club.R;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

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

/**
 * The AddressSelector callbacks at the end only record codes and dismiss the bottom dialog; the
 * address row itself is edited with JDCityPicker.
 */
public class EditDataActivity extends AppCompatActivity implements  OnAddressSelectedListener, AddressSelector.OnDialogCloseListener, AddressSelector.onSelectorAreaPositionListener {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.imageview)
    CircleImageView imageview;
    Unbinder unbinder;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;

    EditDataAdapter adapter;
    /**
     * Request codes for the nickname and signature editors; onActivityResult matches them to write
     * "yhmc" and "gxqm".
     */
    public  static final int RequestCode=18;
    public  static final int CodeHCM=17;
    /**
     * Key used to read the edited text from a child editor's result extras.
     */
    public static String RESULT_MSG;
    /**
     * 0x65 is 101 and 0x64 is 100, so album and camera results arrive at cases 101 and 100 of
     * onActivityResult.
     */
    private int SELECT_ALBUM = 0x65;
    private int TAKE_PHOTO = 0x64;
    /**
     * Camera output file, set by gotoCamera before launch and read back in case 100, so it must
     * still be set when the camera returns.
     */
    private File tempFile;
    private static final int CAMERA_REQUEST_CODE = 104;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 105;
    PromptDialog promptDialog;
    /**
     * Profile values keyed by server field names (yhtx, sex, ssdq, birthday, yhmc, gxqm); the
     * adapter gets this same map, so a write followed by notifyDataSetChanged refreshes the list.
     */
    Map user_map=new HashMap();
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    private String streetCode;
    private BottomDialog dialog;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Static, so it is shared by every instance; here it carries the multipart avatar upload, with
     * a 20 s read timeout and 30 s write and connect timeouts.
     */
    public static OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)     //设置连接超时时间
            .build();
    private List<AddressBean> addressBeans;
    private AreaPickerView areaPickerView;
    /**
     * Last index path from the area picker: three indexes (province, city, district) or two.
     */
    private int[] selectedAreaIndexes;
    CropPhotoHelper cropPhotoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_data);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Replaces the empty default map with the caller's one; every later read of user_map
        // depends on this extra.
        user_map=(Map) getIntent().getSerializableExtra("map");
        // Binding has to follow setContentView, since the generated binder looks the views up in
        // the inflated layout.
        unbinder= ButterKnife.bind(this);
        promptDialog=new PromptDialog(this);
        cropPhotoHelper = new CropPhotoHelper(this,"ming.jpg",Environment.getDataDirectory().getPath());
        Gson gson = new Gson();
        // region.json is parsed into a nested list in which each AddressBean has children for the
        // next level, which the callback below indexes into.
        addressBeans = gson.fromJson(getCityJson(), new TypeToken<List<AddressBean>>() {
        }.getType());
        areaPickerView= new AreaPickerView(this,R.style.Dialog,addressBeans);
        areaPickerView.setAreaPickerViewCallback(new AreaPickerView.AreaPickerViewCallback() {
            @Override
            public void callback(int... indexes) {
                selectedAreaIndexes = indexes;
                // Three indexes log province-city-district labels; any other length is treated as
                // province-city and uses only the first two.
                if (indexes.length==3){
                    Log.i("HCM",new StringBuilder().append(addressBeans.get(indexes[0]).getLabel()).append("-")
                            .append(addressBeans.get(indexes[0]).getChildren().get(indexes[1]).getLabel()).append("-")
                            .append(addressBeans.get(indexes[0]).getChildren().get(indexes[1]).getChildren().get(indexes[2]).getLabel()).toString());
                }else {
                    Log.i("HCM", addressBeans.get(indexes[0]).getLabel()+"-" + addressBeans.get(indexes[0]).getChildren().get(indexes[1]).getLabel());
                }
            }
        });
        // Runs after binding and after user_map is set, because it fills the bound views from the
        // map.
        initView();
    }
    private void initView() {
        //设置圆角图片。
        RequestOptions myOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCornersTransformation(120,0))
                .override(DisplayUtil.dip2px(this,60),DisplayUtil.dip2px(this,60));
        // Loads whatever the map holds under yhtx, scaled to a 60 dp square with rounded corners.
        Glide.with(this).load(user_map.get("yhtx")).apply(myOptions).into(imageview);
        tv_topTitle.setText("编辑资料");
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Row order must match the positions in the click switch below: 0 nickname, 1 gender, 2
        // address, 3 birthday, 4 signature.
        List<String> items=new ArrayList<>();
        items.add("修改昵称");
        items.add("性别");
        items.add("地址");
        items.add("生日");
        items.add("个性签名");
        adapter=new EditDataAdapter(this,items,user_map);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Value view of the tapped row, used to pass the current text to the editors and,
                // for gender and birthday, to show the new value at once.
                TextView textView=view.findViewById(R.id.textview_value);
                switch (position){
                    case 0:
                        Intent intent0=new Intent(EditDataActivity.this,NickNameActivity.class);
                        // Current nickname goes to the editor, and the result comes back with
                        // RequestCode (18).
                        intent0.putExtra("value",textView.getText().toString().trim());
                        startActivityForResult(intent0,RequestCode);
                        break;
                    case 1:
                        PromptButton cancel = new PromptButton("取消", null);
                        promptDialog.showAlertSheet("",true, cancel,
                                new PromptButton("男", new PromptButtonListener() {
                                    @Override
                                    public void onClick(PromptButton button) {
                                        // Updates the row, the map and the server in that order;
                                        // no list refresh is needed because the row text is set
                                        // directly.
                                        textView.setText("男");
                                        user_map.put("sex","男");
                                        async("sex","男");
                                    }
                                }),new PromptButton("女", new PromptButtonListener() {
                                    @Override
                                    public void onClick(PromptButton button) {
                                        textView.setText("女");
                                        user_map.put("sex","女");
                                        async("sex","女");
                                    }
                                }));
                        break;
                    case 2:
                        JDCityPicker cityPicker = new JDCityPicker();
                        JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
                        // Three-level province, city, district picking, matching the three names
                        // joined in onSelected.
                        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
                        cityPicker.init(EditDataActivity.this);
                        cityPicker.setConfig(jdCityConfig);
                        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                            @Override
                            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                                // Names are joined with no separator, so province A, city B and
                                // district C are stored as "ABC"; the list refresh then shows it
                                // from the map.
                                user_map.put("ssdq",province.getName()+city.getName()+district.getName());
                                adapter.notifyDataSetChanged();
                                async("ssdq",province.getName()+city.getName()+district.getName());
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
                        cityPicker.showCityPicker();
                        break;
                    case 3:
                        onYearMonthDayPicker(textView);
                        break;
                    case 4:
                        Intent intent4=new Intent(EditDataActivity.this,SignatureActivity.class);
                        intent4.putExtra("value",textView.getText().toString().trim());
                        startActivityForResult(intent4,CodeHCM);
                        break;
                }

            }
        });
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptButton cancel = new PromptButton("取消", null);
                promptDialog.showAlertSheet("",true, cancel,
                        new PromptButton("拍照", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                // Camera needs a runtime permission; if it is missing, a grant
                                // resumes at gotoCamera through onRequestPermissionsResult.
                                if (ContextCompat.checkSelfPermission(EditDataActivity.this,
                                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(EditDataActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                                } else {
                                    gotoCamera();
                                }
                            }
                        }),new PromptButton("从相册选择", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                show();
                            }
                        }));
            }
        });
    }
    private void show() {
        // Same pattern for reading storage: without the permission, show is called again from
        // onRequestPermissionsResult after a grant.
        if (ContextCompat.checkSelfPermission(EditDataActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(EditDataActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            // The pick result returns with SELECT_ALBUM, which is case 101 below.
            Intent intent = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "请选择图片");
            startActivityForResult(intent, SELECT_ALBUM);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 100:
                if (resultCode == RESULT_OK) {
                    // tempFile was set by gotoCamera; its file Uri is sent to the cropper with
                    // type 2.
                    gotoClipActivity2(Uri.fromFile(tempFile));
                }
                break;
            case 101:
                if (resultCode == RESULT_OK && data != null) {
                    // The gallery Uri is sent to the cropper with type 1; both crop paths report
                    // back as 102.
                    Uri mImage = data.getData();
                    gotoClipActivity(mImage);
                    break;
                }
                // otherwise handled like a crop result
            case 102:
                if (resultCode == RESULT_OK) {
                    Uri mImgUri = data.getData();
                    if (mImgUri != null) {
                        // The cropped image Uri is resolved to a file path and shown in the avatar
                        // view, and the same file is then uploaded.
                        String newPath =FileUtil.getRealFilePathFromUri(getApplicationContext(), mImgUri);
                        imageview.setImageBitmap(BitmapFactory.decodeFile(newPath));
                        Log.i("fwebufewasd",newPath);
                        setGrtx(new File(newPath));
                    }
                }
                break;
            case RequestCode:
                // Back without saving returns no result intent, and the row keeps its value.
                if (resultCode != RESULT_OK) break;
                // The nickname result is stored under yhmc and shown by refreshing the adapter; no
                // server call is made here.
                user_map.put("yhmc",data.getExtras().getString(RESULT_MSG));
                adapter.notifyDataSetChanged();
                break;
            case CodeHCM:
                if (resultCode != RESULT_OK) break;
                // The signature result is stored under gxqm in the same way.
                user_map.put("gxqm",data.getExtras().getString(RESULT_MSG));
                adapter.notifyDataSetChanged();
                break;
        }

    }
    private void gotoCamera() {
        // Photos go to an image folder on external storage, named by the current time in
        // milliseconds so each shot gets a new file.
        String dirPath = FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/");
        long time = System.currentTimeMillis();
        tempFile = new File(dirPath, time + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(EditDataActivity.this,
                    "com.evdefen.club.fileProvider", tempFile ));
        } else {
            Uri uri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        // TAKE_PHOTO equals 100, so the result is handled by case 100.
        startActivityForResult(intent, TAKE_PHOTO);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant restarts the action; a denial or an empty result array from a cancelled
        // request does nothing.
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoCamera();
            }
        } else if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                show();
            }
        }
    }
    /**
     * A null Uri is ignored. The type extra, 1 here and 2 in gotoClipActivity2, is the only
     * difference between the two launches, and both return with request code 102.
     */
    public void  gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type",1);
        intent.setData(uri);
        startActivityForResult(intent, 102);
    }
    public void  gotoClipActivity2(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type",2);
        intent.setData(uri);
        startActivityForResult(intent, 102);
    }
    //生日
    @SuppressLint("ResourceAsColor")
    public void onYearMonthDayPicker(final TextView tv) {
        final DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        // The selectable range runs from 1900-01-01 to 2019-12-31, opening at 2019-01-01.
        picker.setRangeEnd(2019, 12, 31);
        picker.setRangeStart(1900, 1, 1);
        picker.setSelectedItem(2019, 1, 1);
        picker.setResetWhileWheel(false);

        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The date is built as year-month-day from the picker's strings and written to the
                // row, to the map under birthday and to the server.
                tv.setText(year + "-" + month + "-" + day);
                user_map.put("birthday",year + "-" + month + "-" + day);
                async("birthday",year + "-" + month + "-" + day);
            }
        });
        // Keeps the title on the date being scrolled to: each wheel combines its new value with
        // the other two current selections.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }
    //头像
    public void setGrtx(File file) {
        // Credentials come from SPUtils with empty-string defaults and are sent as a JSON string
        // in the "data" form part.
        Map map=new HashMap();
        map.put("YHID", SPUtils.get(EditDataActivity.this,"yhid",""));
        map.put("TOKEN",SPUtils.get(EditDataActivity.this,"token",""));
        final JSONObject jsonObject = new JSONObject(map);
        final String paramsString = String.valueOf(jsonObject);
        MultipartBody.Builder requestBody= new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The file part uses the file name as both field name and filename, labelled image/png.
        requestBody.addFormDataPart(file.getName(),file.getName(),RequestBody.create(MEDIA_TYPE_PNG,file));
        requestBody.addFormDataPart("data",paramsString);
        Request request = new Request.Builder()
                .url("https://app.example/pub/wsyhzl/uploadGrtx")
                .post(requestBody.build())
                .build();
        // Runs asynchronously; a failure is only logged, and the avatar already shown stays in
        // place whatever the upload outcome.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("fwefiweaaaa","-------");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body is parsed as uploadGrtxEntity, and only its message is shown.
                final uploadGrtxEntity bean=new Gson().fromJson(response.body().string(),uploadGrtxEntity.class);
                // OkHttp calls onResponse on its own worker thread, which has no Looper. The Toast
                // is shown on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(EditDataActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
    /**
     * Posts one profile field change as JSON. TYPE is the field key (sex, ssdq, birthday) and
     * VALUE its new text, sent with the stored user id and token. A failure is ignored, and a
     * success shows the server's message.
     */
    private void async(String TYPE,String VALUE){
        Map map=new HashMap();
        map.put("YHID", SPUtils.get(EditDataActivity.this,"yhid",""));
        map.put("TOKEN",SPUtils.get(EditDataActivity.this,"token",""));
        map.put("TYPE",TYPE);
        map.put("VALUE",VALUE);
        final JSONObject jsonObject = new JSONObject(map);
        final String paramsString = String.valueOf(jsonObject);
        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://app.example/pub/wsyhzl/updateGrzl")
                .addParamJson(paramsString)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync (
                info
                , new com.okhttplib.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        uploadGrtxEntity bean=new Gson().fromJson(info.getRetDetail(), uploadGrtxEntity.class);
                        Toast.makeText(EditDataActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                }
        );
    }
    /**
     * Reads region.json from assets, joining lines without line breaks, which does not change the
     * JSON. On an IOException the stack trace is printed and the text read so far, possibly empty,
     * is returned.
     */
    private String getCityJson() {
        StringBuilder builder = new StringBuilder();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    getAssets().open("region.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
    @Override
    public void dialogclose() {
        // Dismisses the bottom address dialog when the selector asks to close, if one exists.
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void selectorAreaPosition(int provincePosition, int cityPosition, int countyPosition, int streetPosition) {

    }
    String address="";
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Each missing level becomes an empty string, so a selection that ends at city stores
        // empty county and street codes.
        provinceCode = (province == null) ? "" : province.code;
        cityCode = (city == null) ? "" : city.code;
        countyCode = (county == null) ? "" : county.code;
        streetCode = (street == null) ? "" : street.code;
        // Only the province and city names form the address string; county and street are kept as
        // codes only.
        address =((province == null) ? "" : province.name)+
             ((city == null) ? "" : city.name);
        if (dialog!=null){
            dialog.dismiss();
        }

    }
}
