/*
 * Signs the user in. The login button calls async, which encrypts the phone and password fields
 * with AESUtils and posts them as PHONE and DLMM in a JSON body. On a "success" result, it saves
 * token and yhid through SPUtils, then opens MainActivity and finishes. MyClubFragment,
 * CarActivity and CertificationCarActivity read those two saved values for their own requests, so
 * those requests depend on this flow. The registered and terms labels open RegisteredActivity and
 * TermsWebview.
 */
package com.evdefen.club.View.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evdefen.club.Controller.utils.AESUtils;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Model.entity.Entity.RegisteredEntity;
import com.evdefen.club.R;
import com.evdefen.club.View.MainActivity;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：手机号 + 密码（与注册一样 AES 加密），成功后保存 token、yhid 并进入首页。
 */
public class LoginActivity extends AppCompatActivity {
    EditText phone, password;
    TextView login, registered, terms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        registered = findViewById(R.id.registered);
        terms = findViewById(R.id.terms);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                async("https://api.example/pub/login");
            }
        });
        registered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisteredActivity.class));
            }
        });
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, TermsWebview.class));
            }
        });
    }

    private void async(String url) {
        // json stays empty if encryption throws; the request is still sent, with that empty body.
        String json = "";
        Map<String, String> params = new HashMap<>();
        String encrypted;
        try {
            encrypted = AESUtils.encrypt(phone.getText().toString());
            // Any line breaks in AESUtils' output are removed, so each field reaches the JSON as
            // one unbroken string; the password on the next lines gets the same treatment.
            encrypted = encrypted.replace("\n", "");
            params.put("PHONE", encrypted);
            encrypted = AESUtils.encrypt(password.getText().toString());
            encrypted = encrypted.replace("\n", "");
            params.put("DLMM", encrypted);
            json = String.valueOf(new JSONObject(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(url)
                        .addParamJson(json)
                        .build()
                , new com.okhttplib.callback.Callback() {
                    // A network failure is silent: no message appears and the user stays on the
                    // login screen.
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // Gson is used here only to read result and msg. Any result other than
                        // "success", including a missing one, shows msg and returns before
                        // anything is saved.
                        RegisteredEntity registeredEntity = new Gson().fromJson(info.getRetDetail(), RegisteredEntity.class);
                        if (!"success".equals(registeredEntity.getResult())) {
                            Toast.makeText(LoginActivity.this, registeredEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            // The body is parsed a second time as raw JSON to read token and yhid.
                            // If a key is missing, the exception is only printed: keys read before
                            // the failure stay saved, and MainActivity still opens.
                            JSONObject js = new JSONObject(info.getRetDetail());
                            SPUtils.put(LoginActivity.this, "token", js.getString("token"));
                            SPUtils.put(LoginActivity.this, "yhid", js.getString("yhid"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // Finishing here keeps the back button in MainActivity from returning to
                        // the login screen.
                        finish();
                    }
                });
    }
}
