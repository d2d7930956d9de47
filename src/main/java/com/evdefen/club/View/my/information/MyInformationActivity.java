/*
 * Shows the current user's list of messages loaded from a server, plus entry rows that open the
 * notification, drafts, like and comment screens. onCreate binds the views, styles the status bar
 * and title, gives the RecyclerView its layout in initData, then calls getData to post the stored
 * token and yhid as a JSON body. On a successful response, each entry of the "list" array becomes
 * an InformationEntity, and its "from_yhid" is appended to a second list at the same index. A
 * tapped row's position therefore picks the yhid that is passed to MessageActivity. Clicks on the
 * header and entry views all go through one onClick switch keyed by view id.
 */
package com.evdefen.club.View.my.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdefen.club.Controller.Adapter.InformationAdapter;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Controller.view.NiceImageView;
import com.evdefen.club.Model.entity.Entity.InformationEntity;
import com.evdefen.club.R;
import com.evdefen.club.View.HomePage.drafts.DraftsActivity;
import com.evdefen.club.View.my.CommentsActivity;
import com.evdefen.club.View.my.LikeActivity;
import com.evdefen.club.View.my.MessageActivity;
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
 * 消息界面
 */
public class MyInformationActivity extends AppCompatActivity {

    @BindView(R.id.myInformation_iv)
    NiceImageView myInformation_iv;
    @BindView(R.id.myInformation_ivt)
    NiceImageView myInformation_ivt;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.iv_topScanning)
    ImageView iv_topScanning;
    @BindView(R.id.myInformation_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.information_rl_notice)
    RelativeLayout information_rl_notice;
    @BindView(R.id.information_rl_drafts)
    RelativeLayout information_rl_drafts;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;

    /**
     * Rows handed to the adapter; replaced with a new list on every getData call.
     */
    private List<InformationEntity> list;
    /**
     * Kept index-aligned with list because both are appended in the same loop iteration, so
     * adapter position i matches yhid_list.get(i).
     */
    private List<String> yhid_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        // Must follow setContentView so the layout's views exist; it fills the @BindView fields
        // and attaches the @OnClick listeners.
        ButterKnife.bind(this);
//        全透明状态栏
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);

        iv_topScanning.setVisibility(View.VISIBLE);
        tv_topTitle.setText("消息");

        // initData only sets the layout manager; the adapter is attached later, inside getData's
        // success callback.
        initData();
        getData();
    }

    /**
     * R.id.pinglun and R.id.zan have no fields here; they are bound only for clicks.
     */
    @OnClick({R.id.iv_topLogout, R.id.iv_topScanning, R.id.information_rl_notice, R.id.information_rl_drafts, R.id.pinglun, R.id.zan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_topLogout:
//              返回上一个界面
                finish();
                break;
            case R.id.iv_topScanning:
                break;
            case R.id.zan:
                startActivity( new Intent(MyInformationActivity.this, LikeActivity.class));
                break;
            case R.id.pinglun:
                startActivity( new Intent(MyInformationActivity.this, CommentsActivity.class));
                break;
            case R.id.information_rl_notice:
//                系统通知
                startActivity(new Intent(MyInformationActivity.this, SystemNotificationActivity.class));
                break;
            case R.id.information_rl_drafts:
//                草稿箱
                startActivity(new Intent(MyInformationActivity.this, DraftsActivity.class));
                break;
        }
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the list does not take part in nested scrolling with a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void getData() {

        // Fresh lists on each call, so a repeated call does not append to rows from an earlier
        // response.
        list = new ArrayList<>();
        yhid_list = new ArrayList<>();
        //url
        String url = "https://api.example/pub/wdzy/getMyLyList";
        Map<String, Object> map = new HashMap<>();
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(this), "token", ""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(this), "yhid", ""));
        // The request runs asynchronously, and the result arrives in the Callback below rather
        // than in this method.
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(url)
                        .addParamJson(String.valueOf(new JSONObject(map)))
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            JSONObject object = new JSONObject(info.getRetDetail());
                            // If "list" is absent or not an array, getJSONArray throws a
                            // JSONException; the catch below prints it, and no adapter is set.
                            JSONArray jsonArray = object.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // The "yhtx" value is appended to the upload base so the entity
                                // gets a full image URL; a missing key throws, stopping the loop
                                // before the adapter is created.
                                list.add(new InformationEntity("https://api.example/upload/" + jsonObject.getString("yhtx"), jsonObject.getString("yhmc"),  jsonObject.getString("lynr"),  jsonObject.getString("jlsj")));
                                yhid_list.add(jsonObject.getString("from_yhid"));
                            }
                            // The adapter is created only after the loop, so it receives the
                            // complete list.
                            InformationAdapter adapter = new InformationAdapter(MyInformationActivity.this , list);
                            recyclerView.setAdapter(adapter);

                            adapter.setOnItemClickListener(new InformationAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {

                                    Intent intent ;
                                    intent = new Intent(MyInformationActivity.this, MessageActivity.class);
                                    // The position indexes yhid_list directly, which relies on its
                                    // order matching list.
                                    intent.putExtra("yhid",yhid_list.get(position));
                                    startActivity(intent);
                                }
                            });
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
