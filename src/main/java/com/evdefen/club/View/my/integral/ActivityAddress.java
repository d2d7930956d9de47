/*
 * Collects a new shipping address in four fields and posts it together with the session values
 * stored in SPUtils. onCreate binds the views and sends three clicks to onClick. The back icon
 * closes the screen. The region text opens a province, city and district picker that writes its
 * choice back into that text. The top-right text checks that every field is filled before setData
 * sends the request. After a save, the screen closes once the reply reaches onSuccess.
 */
package com.evdefen.club.View.my.integral;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Model.entity.Entity.uploadGrtxEntity;
import com.evdefen.club.R;
import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Adds a shipping address (name, phone, region, detail), started from MyShippingActivity with the
 * extra "address" = "1". Saving posts it to addAddress and closes the screen.
 */
public class ActivityAddress extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_topLogout;
    TextView tv_topTitle;
    TextView iv_topScanning;
    EditText address_name;
    EditText address_phone;
    /**
     * address_region is a TextView rather than an EditText, so it is filled by the city picker
     * instead of typing, and it is checked and sent without trimming.
     */
    TextView address_region;
    EditText address_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        iv_topLogout = findViewById(R.id.iv_topLogout);
        tv_topTitle = findViewById(R.id.tv_topTitle);
        iv_topScanning = findViewById(R.id.iv_topScanning);
        address_name = findViewById(R.id.address_name);
        address_phone = findViewById(R.id.address_phone);
        address_region = findViewById(R.id.address_region);
        address_detail = findViewById(R.id.address_detail);
        tv_topTitle.setText("新增收货地址");
        iv_topLogout.setOnClickListener(this);
        iv_topScanning.setOnClickListener(this);
        address_region.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_topLogout:
                finish();
                break;
            case R.id.address_region:
                // A new picker and config are built on every tap, so nothing from an earlier pick
                // is carried over. PRO_CITY_DIS asks for all three levels, which onSelected relies
                // on when it reads the province, city and district.
                JDCityPicker cityPicker = new JDCityPicker();
                JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
                jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
                cityPicker.init(ActivityAddress.this);
                cityPicker.setConfig(jdCityConfig);
                cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        // The three names are joined with no separator: province A, city B and
                        // district C give "ABC". The same string is sent as PROVINCES.
                        address_region.setText(province.getName() + city.getName() + district.getName());
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                cityPicker.showCityPicker();
                break;
            case R.id.iv_topScanning:
                // Name, phone and detail are trimmed, so input that is only whitespace counts as
                // empty. The region text is checked as it stands.
                if (address_name.getText().toString().trim().isEmpty() || address_phone.getText().toString().trim().isEmpty()
                        || address_region.getText().toString().isEmpty() || address_detail.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请完善信息！", Toast.LENGTH_SHORT).show();
                } else {
                    setData();
                }
                break;
        }
    }

    /**
     * Builds the request body from the stored token and yhid plus the four fields, serialised as
     * one JSON object. SPUtils falls back to an empty string when a key has no stored value.
     */
    private void setData() {
        Map<String, Object> map = new HashMap<>();
        map.put("TOKEN", SPUtils.get(this, "token", ""));
        map.put("YHID", SPUtils.get(this, "yhid", ""));
        map.put("PNAME", address_name.getText().toString().trim());
        map.put("PHONE", address_phone.getText().toString().trim());
        map.put("PROVINCES", address_region.getText().toString());
        map.put("ADDRESS", address_detail.getText().toString().trim());
        // The post runs asynchronously, so the screen stays open and editable until the callback
        // runs.
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club.example/pub/wdzy/addAddress")
                        .addParamJson(String.valueOf(new JSONObject(map)))
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // The reply is parsed as uploadGrtxEntity only to read its message. The
                        // screen finishes whatever that message says.
                        uploadGrtxEntity ent = new Gson().fromJson(info.getRetDetail(), uploadGrtxEntity.class);
                        Toast.makeText(ActivityAddress.this, ent.getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }
}
