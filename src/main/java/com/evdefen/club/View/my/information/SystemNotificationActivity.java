/*
 * Shows the user's system notifications fetched from a server. onCreate binds the views, styles
 * the status bar and calls getdata, then sets the title and gives the RecyclerView a vertical
 * LinearLayoutManager in initData. getdata posts the stored token and yhid as JSON. On success it
 * turns each entry of the response's "list" array into a SystemNotificationEntity, prefixing two
 * of its image fields with the upload base, and then attaches a SystemNotificationAdapter. The
 * back button finishes the activity.
 */
package com.evdefen.club.View.my.information;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdefen.club.Controller.Adapter.SystemNotificationAdapter;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Model.entity.Entity.SystemNotificationEntity;
import com.evdefen.club.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统通知界面
 */
public class SystemNotificationActivity extends AppCompatActivity {

    @BindView(R.id.systemNotification_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.iv_topScanning)
    ImageView iv_topScanning;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;

    /**
     * Rebuilt as a new list on each getdata call, then handed to the adapter.
     */
    private List<SystemNotificationEntity> data_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notification);
        ButterKnife.bind(this);
//        全透明状态栏
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);

        // getdata only starts the request; the adapter is attached in its callback, separately
        // from the layout manager set in initData below.
        getdata();

        iv_topScanning.setVisibility(View.VISIBLE);
        tv_topTitle.setText("通知");

        initData();
    }

    @OnClick({R.id.iv_topLogout, R.id.iv_topScanning})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_topLogout:
//              返回上一个界面
                finish();
                break;
            case R.id.iv_topScanning:

                break;
        }
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void getdata(){

        data_list=new ArrayList<>();
        //url
        String url = "https://api.example/pub/wdzy/xttz";
        Map<String, Object> map = new HashMap<>();
        // The body carries the TOKEN and YHID values stored under "token" and "yhid".
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(this), "token", ""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(this), "yhid", ""));
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(url)
                        .addParamJson(String.valueOf(new JSONObject(map)))
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            JSONObject object = new JSONObject(info.getRetDetail());
                            // A missing or non-array "list" throws a JSONException, which is
                            // printed below, and no adapter is set.
                            JSONArray jsonArray = object.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // The argument order must match the SystemNotificationEntity
                                // constructor: jlbmc, tszt, tssj, jlbtx as URL, lx, tsnr, hdfmt as
                                // URL; any missing key throws and aborts the loop.
                                data_list.add(new SystemNotificationEntity(jsonObject.getString("jlbmc"),jsonObject.getString("tszt"),jsonObject.getString("tssj"),"https://api.example/upload/"+jsonObject.getString("jlbtx"),jsonObject.getString("lx"),jsonObject.getString("tsnr"),"https://api.example/upload/"+jsonObject.getString("hdfmt")));
                            }

                            // Created after the loop so the adapter receives every parsed row.
                            SystemNotificationAdapter adapter = new SystemNotificationAdapter(SystemNotificationActivity.this,data_list);
                            recyclerView.setAdapter(adapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }
}
