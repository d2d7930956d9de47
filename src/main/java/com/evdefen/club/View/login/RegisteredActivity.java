/*
 * Collects a phone number, password and invitation code, requests an SMS verification code, and
 * submits an encrypted registration request. The forget_password view calls sendCode once
 * PhoneCat.isMobile accepts the trimmed number, which registers an SMSSDK handler that only logs
 * results; onDestroy removes every such handler. The login view calls async, which AES-encrypts
 * each field into a JSON body and posts it. On success the returned token and yhid are stored
 * through SPUtils, yhid becomes the push alias via setTagAndAlias, and the server's msg is shown.
 */
package com.evdefen.club.View.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.evdefen.club.Controller.utils.AESUtils;
import com.evdefen.club.Controller.utils.PhoneCat;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Model.entity.Entity.RegisteredEntity;
import com.evdefen.club.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisteredActivity extends AppCompatActivity {

    @BindView(R.id.forget_password)
    TextView forget_password;
    @BindView(R.id.invitation)
    TextView invitation;
    @BindView(R.id.login)
    LinearLayout login;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_password)
    TextView tv_password;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        //顶部状态栏文字变黑
        ButterKnife.bind(this);
        // initView has to run after ButterKnife.bind because it sets listeners on the bound
        // fields, which are null until bind assigns them.
        initView();
    }

    private void initView() {
        tv_topTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisteredActivity.this.finish();
            }
        });
        forget_password.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A number rejected by PhoneCat.isMobile produces only a toast and no SMS request.
                if (PhoneCat.isMobile(name.getText().toString().trim(), RegisteredActivity.this)) {
                    //  输入正确手机号码 发送验证码
                    sendCode(RegisteredActivity.this, name.getText().toString().trim());
                } else {
                    Toast.makeText(RegisteredActivity.this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //调用注册接口
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping login posts whatever the three fields contain; the phone format check
                // above applies only to sending the SMS code.
                String url = "https://app.example/pub/registYhxx";
                async(url);
            }
        });
    }

    private void async(String url) {
        // json starts empty and keeps that value if any encryption step throws, in which case the
        // post below still runs with an empty body.
        String json = "";
        Map<String, String> params = new HashMap<>();
        String encrypted;
        try {
            AESUtils.encrypt(name.getText().toString());
            encrypted =AESUtils.encrypt(name.getText().toString());
            // Strips any newline characters from the encrypted string so each value sits on one
            // line inside the JSON; the same strip follows each of the other two encryptions.
            encrypted=encrypted.replace("\n","");
            // The map keys become the JSON field names: PHONE for the number, DLMM for the
            // password, YQM for the invitation code.
            params.put("PHONE",encrypted);
            encrypted =AESUtils.encrypt(tv_password.getText().toString());
            encrypted=encrypted.replace("\n","");
            params.put("DLMM",encrypted);
            encrypted =AESUtils.encrypt(invitation.getText().toString());
            encrypted=encrypted.replace("\n","");
            params.put("YQM",encrypted);
            // new JSONObject(Map) turns the three entries into one object such as
            // {"PHONE":"…","DLMM":"…","YQM":"…"}, with no key order guaranteed by the HashMap.
            json=String.valueOf(new JSONObject(params)) ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(url)
                        .addParamJson(json)
                        .build()
                , new com.okhttplib.callback.Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Any transport failure shows a generic network toast and leaves the
                        // entered fields as they are.
                        Toast.makeText(RegisteredActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        JSONObject js = null;

                        try {
                            // getRetDetail holds the response body; token and yhid are required
                            // here, and if either is missing the JSONException skips storage and
                            // alias setup, but the Gson parse and toast below still run.
                            js = new JSONObject(info.getRetDetail());
                            SPUtils.put(RegisteredActivity.this, "token", js.getString("token"));
                            SPUtils.put(RegisteredActivity.this, "yhid", js.getString("yhid"));
                            //注册登录后 设置标签和别名
                            setTagAndAlias(js.getString("yhid"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The body is parsed a second time into RegisteredEntity to read msg, so
                        // the server's message is shown whether or not registration succeeded.
                        RegisteredEntity registeredEntity=new Gson().fromJson(info.getRetDetail(),RegisteredEntity.class);
                        Toast.makeText(RegisteredActivity.this,registeredEntity.getMsg(),Toast.LENGTH_SHORT).show();
                        registeredEntity.getResult().equals("success");
                    }
                });
    }

    //发验证码
    public void sendCode(Context context, String number) {
// 注册回调接口，用于处理SMSSDK接口请求的结果
        SMSSDK.setAskPermisionOnReadContact(true);
        // Each call registers one more handler, so repeated taps stack handlers until onDestroy
        // removes them all; every handler only writes log lines.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Results other than RESULT_COMPLETE are dropped without any log.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        Log.i("EventHandler", "提交验证码成功");

                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Log.i("EventHandler", "获取验证码成功");
                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        Log.i("EventHandler", "返回支持发送验证码的国家列表");

                    }
                }
            }
        });
        // Requests the code for number under country code "86"; the outcome arrives asynchronously
        // in the handler registered above.
        SMSSDK.getVerificationCode("86", number);
    }

 /**
  * Shared callback for the push alias call: code 0 is logged as success, 6002 as a timeout with a
  * retry hint, anything else with its code; it only logs, and nothing is retried here.
  */
 private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.e("TAG", "Set tag and alias success" + "极光推送别名设置成功");

                    break;

                case 6002:
                    Log.e("TAG", "Failed to set alias and tags due to timeout. Try again after 60s." + "极光推送别名设置失败，60秒后重试");

                    break;

                default:
                    Log.e("TAG", "极光推送设置失败，Failed with errorCode = " + code);
            }
        }

    };

    private void setTagAndAlias(String alias) {
Log.i("fiweufbwea","进来了");
        // An empty tag set is passed alongside the alias, which is the yhid from the registration
        // response.
        final Set<String> tags = new HashSet();
        JPushInterface.setAliasAndTags(this, alias, tags, mAliasCallback);

    }

    //    页面关闭时销毁短信注册的参数
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every SMSSDK handler, including the extra ones stacked by repeated sendCode
        // calls, so none outlives the activity.
        SMSSDK.unregisterAllEventHandler();
    }
}
