/*
 * Password change screen. The toolbar text iv_topScanning works as the submit control and calls
 * setData, which posts the token, the phone and the password to updatePwd. Phone and password are
 * each passed through AESUtils.encrypt before sending. On success the reply's msg is shown in a
 * toast and the screen closes.
 */
package com.evdefen.club.View.my;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.evdefen.club.Controller.utils.AESUtils;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Model.entity.Entity.uploadGrtxEntity;
import com.evdefen.club.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class ModifyPasswordActivity extends AppCompatActivity {

    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.iv_topScanning)
    TextView iv_topScanning;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.new_pasword)
    EditText new_pasword;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.pasword)
    EditText pasword;
    @BindView(R.id.yzm)
    EditText yzm;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tv_topTitle.setText("修改密码");
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // iv_topScanning is a TextView in the toolbar, and a tap on it sends the form.
        iv_topScanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();
            }
        });
    }

    public void setData() {

        Map<String, Object> map1 = new HashMap<>();
        map1.put("TOKEN", SPUtils.get(Objects.requireNonNull(this), "token", ""));
        try {
            // Input is trimmed before encryption, and any newline in the encrypted text is removed
            // so the value stays on one line.
            map1.put("PHONE", AESUtils.encrypt(phone.getText().toString().trim()).replace("\n",""));//电话
            map1.put("DLMM",AESUtils.encrypt(pasword.getText().toString().trim()).replace("\n",""));//密码
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtil.getDefault(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://app.example/pub/wdzy/updatePwd")
                                .addParamJson(String.valueOf(new JSONObject(map1)))
                                .build()
                        , new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException {

                                // The reply is parsed with Gson into uploadGrtxEntity only to read
                                // its msg. The screen closes after any reply that reaches
                                // onSuccess, whatever msg says.
                                Toast.makeText(ModifyPasswordActivity.this, new Gson().fromJson(info.getRetDetail(), uploadGrtxEntity.class).getMsg(), Toast.LENGTH_SHORT).show();
                                finish();
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {

                            }
                        });
    }
}
