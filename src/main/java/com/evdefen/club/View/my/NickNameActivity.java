/*
 * Lets the user edit one text value and post it to a server. onCreate sets the layout and status
 * bar, binds the views and then calls initView. initView fills the field from the "value" intent
 * extra and wires the two header controls. Tapping iv_topScanning sends the trimmed text through
 * async. A reply whose result is "1" returns the text to the caller and closes the screen.
 */
package com.evdefen.club.View.my;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import org.json.JSONObject;

public class NickNameActivity extends AppCompatActivity {
    Unbinder unbinder;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.iv_topScanning)
    TextView iv_topScanning;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    /**
     * Static key under which the returned text is put, so the caller must read the result with
     * this same key.
     */
    public static String RESULT_MSG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout. It must also come before initView, which uses them.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        tv_topTitle.setText("修改昵称");
        text.setText("请输入2-12个字符，不包括@<>/等无效字符哦");
        // If the "value" extra is missing, getStringExtra gives null and setText shows an empty
        // field.
        edittext.setText(getIntent().getStringExtra("value"));
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_topScanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trim removes only leading and trailing whitespace, for example "  Tom " is sent
                // as "Tom", together with the fixed type "yhmc".
                async("https://api.example/pub/wsyhzl/updateGrzl", "yhmc", edittext.getText().toString().trim());
            }
        });
    }

    /**
     * Posts user id, token, type and value as one JSON body to userurl. On success it shows the
     * server's msg and, when the server accepted the change, returns the sent value to the caller
     * with RESULT_OK and closes. On failure nothing happens and the screen stays open.
     */
    private void async(String userurl, String type, String yhmc) {
        // The body keys are upper case. The stored "yhid" and "token" preferences are read with an
        // empty default.
        Map map = new HashMap();
        map.put("YHID", SPUtils.get(this, "yhid", ""));
        map.put("TOKEN", SPUtils.get(this, "token", ""));
        map.put("TYPE", type);
        map.put("VALUE", yhmc);
        OkHttpUtil.getDefault(NickNameActivity.this).doPostAsync(
                HttpInfo.Builder().setUrl(userurl)
                        .addParamJson(String.valueOf(new JSONObject(map)))
                        .build(), new Callback() {

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // getRetDetail carries the response body as a string, and Gson maps it
                        // onto uploadGrtxEntity. The msg is shown whether or not the change was
                        // accepted.
                        uploadGrtxEntity ent = new Gson().fromJson(info.getRetDetail(), uploadGrtxEntity.class);
                        Toast.makeText(NickNameActivity.this, ent.getMsg(), Toast.LENGTH_SHORT).show();
                        // Any result other than "1", including null, returns early and leaves the
                        // screen open with the typed text kept.
                        if (!"1".equals(ent.getResult())) return;
                        Intent intent = new Intent();
                        intent.putExtra(RESULT_MSG, yhmc);
                        // A caller that started this screen for a result receives RESULT_OK and
                        // the new text before this screen finishes.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

}
