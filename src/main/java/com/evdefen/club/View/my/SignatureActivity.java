/*
 * Lets the user edit a personal signature and submit it to the server. initView fills the text box
 * from the "value" extra. The top-right text button sends the trimmed text through async as a JSON
 * post that carries the stored user id and token. When a response arrives, the server's message is
 * shown. Only when the result is "1" is the submitted text returned to the caller with RESULT_OK,
 * after which the screen closes.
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

public class SignatureActivity extends AppCompatActivity {

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.edittext)
    EditText edittext;
    Unbinder unbinder;
    /**
     * Static key under which the submitted signature is put in the result intent. Callers read the
     * result with this same field.
     */
    public static String RESULT_MSG;
    @BindView(R.id.iv_topScanning)
    TextView iv_topScanning;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        tv_topTitle.setText("个性签名");
        text.setText("请输入2-100个字符，不包括@<>/等无效字符哦");
        // If the caller passes no "value" extra, the box starts empty.
        edittext.setText(getIntent().getStringExtra("value"));
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_topScanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means leading and trailing spaces are neither sent nor returned, e.g. "
                // hi " is posted and returned as "hi".
                async("https://api.example/pub/wsyhzl/updateGrzl", "gxqm",
                        edittext.getText().toString().trim());
            }
        });
    }

    /**
     * TYPE names the profile field to update and VALUE holds its new content. Both go into the
     * JSON body next to the user id and token.
     */
    private void async(final String url, final String TYPE, final String VALUE){
        Map<String, Object> mapR = new HashMap<>();
        // If no id or token is stored, empty strings are sent in their place.
        mapR.put("YHID", SPUtils.get(this,"yhid", ""));
        mapR.put("TOKEN", SPUtils.get(this,"token", ""));
        mapR.put("TYPE", TYPE);
        mapR.put("VALUE", VALUE);
        // The map becomes a JSON object whose string form is posted as the request body, with the
        // keys YHID, TOKEN, TYPE and VALUE, e.g. TYPE "gxqm" and VALUE "hi".
        JSONObject jsonObject2 = new JSONObject(mapR);
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(url)
                        .addParamJson(String.valueOf(jsonObject2) )
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        Gson gson2 = new Gson();
                        String result = info.getRetDetail();
                        // The server's msg is shown as a toast. The result below is returned only
                        // when the server accepted the change (result "1").
                        uploadGrtxEntity  userData = gson2.fromJson(result, uploadGrtxEntity.class);
                        // The toast appears for every parsed response, including rejected ones.
                        Toast toast = Toast.makeText(SignatureActivity.this, userData.getMsg(), Toast.LENGTH_SHORT);
                        toast.show();
                        if (!"1".equals(userData.getResult())) return;
                        // The submitted text, not a value from the response, is what goes back to
                        // the caller.
                        // Return the submitted signature to the caller
                        Intent intent = new Intent();
                        intent.putExtra(RESULT_MSG, VALUE);
                        // setResult must come before finish so that the caller receives RESULT_OK
                        // together with this intent.
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
    }
}
