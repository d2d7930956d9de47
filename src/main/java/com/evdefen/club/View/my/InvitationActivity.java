/*
 * Shows the value the yqhy endpoint returns under "yqm", requested with the stored token and yhid.
 * onCreate binds the views, starts the asynchronous request in getData, then wires the back
 * button. The success callback writes the returned string into the yqm text view.
 */
package com.evdefen.club.View.my;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationActivity extends AppCompatActivity {

    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.yqm)
    TextView yqm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        StatusBarUtil.transparencyBar(InvitationActivity.this);
        StatusBarUtil.StatusBarLightMode(InvitationActivity.this);
        ButterKnife.bind(InvitationActivity.this);
        // getData runs before initView. Both only need the bound fields, and the response arrives
        // later through the callback, so their order does not change the result.
        getData();
        initView();
    }

    private void initView() {
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The body carries TOKEN and YHID only. Unlike the list screens, there is no page number.
     */
    public void getData() {
        Map map = new HashMap();
        Object token = SPUtils.get(Objects.requireNonNull(InvitationActivity.this), "token", "");
        Object yhid = SPUtils.get(Objects.requireNonNull(InvitationActivity.this), "yhid", "");
        map.put("TOKEN", token);
        map.put("YHID", yhid);
        OkHttpUtil.getDefault(InvitationActivity.this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club.example/pub/wdzy/yqhy")
                        .addParamJson(new JSONObject(map).toString()).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {

                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            // The value is shown exactly as returned. A missing "yqm" key throws
                            // JSONException, which is logged below, and the text stays unchanged.
                            yqm.setText(jsonObject.getString("yqm"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    // A failed request leaves the text view as it was.
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }
}
