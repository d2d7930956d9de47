/*
 * Shows the settings screen: a top bar with a back button and title, a list of four entries, and a
 * log-out row. onCreate sets the layout and status bar, binds views through ButterKnife, creates
 * one PromptDialog and then calls initView, which needs both of those to be done first. Confirming
 * log-out clears stored preferences through SPUtils, opens LoginActivity, and finishes both
 * MainActivity.instance and this screen. List taps are routed by position to profile editing,
 * password change or a clear-cache confirmation.
 */
package com.evdefen.club.View.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdefen.club.Controller.Adapter.SettingAdapter;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;
import com.evdefen.club.View.MainActivity;
import com.evdefen.club.View.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class SettingActivity extends AppCompatActivity {

    SettingAdapter settingAdapter;
    @BindView(R.id.listView)
    ListView listView;
    Unbinder unbinder;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.outlogin)
    LinearLayout outlogin;
    PromptDialog promptDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);


        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Binding must come before initView, since every view field used there is null until
        // ButterKnife fills it.
        unbinder = ButterKnife.bind(this);
        // The same dialog is shared by the log-out and clear-cache confirmations in initView.
        promptDialog = new PromptDialog(this);
        initView();

    }

    private void initView() {
        tv_topTitle.setText("设置");
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The order of these labels fixes the positions handled by the switch in the item click
        // listener below. Adding or reordering an entry means updating the cases, e.g. the label
        // at index 2 opens ModifyPasswordActivity.
        List<String> items = new ArrayList<>();
        items.add("编辑资料");
        items.add("通知");
        items.add("修改密码");
        items.add("清除缓存");
        settingAdapter = new SettingAdapter(this, items);
        listView.setAdapter(settingAdapter);

        outlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptButton okButton = new PromptButton("确定", new PromptButtonListener() {

                    @Override
                    public void onClick(PromptButton button) {
                        // Stored preferences are cleared before the login screen is opened.
                        SPUtils.clear(SettingActivity.this);
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // Finishes the main screen through its static instance field, which must
                        // be set by then or this line throws a NullPointerException.
                        MainActivity.instance.finish();
                        finish();
                    }
                });
                okButton.setFocusBacColor(Color.parseColor("#FAFAD2"));
                okButton.setTextColor(Color.parseColor("#23626c"));

                PromptButton cancelButton = new PromptButton("取消", new PromptButtonListener() {

                    @Override
                    public void onClick(PromptButton button) {
                    }
                });

                // The cancel button's listener is empty, so choosing it takes no action of its
                // own.
                promptDialog.showWarnAlert("确定要退出登录？", cancelButton, okButton);

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case  0:
                        Intent intentS = new Intent(SettingActivity.this, EditDataActivity.class);
                        // The serialized map this screen was started with is forwarded unchanged
                        // to EditDataActivity. If none was passed, the extra is null.
                        intentS.putExtra("map", getIntent().getSerializableExtra("map"));
                        startActivity(intentS);
                        break;
                    case  1:

                        break;
                    case  2:
                        Intent intent = new Intent(SettingActivity.this, ModifyPasswordActivity.class);
                        startActivity(intent);
                        break;
                    case  3:
                        // Confirming this alert only calls finish, which closes the settings
                        // screen.
                        PromptButton okButtonS = new PromptButton("确定", new PromptButtonListener() {

                            @Override
                            public void onClick(PromptButton button) {
                                finish();
                            }
                        });
                        okButtonS.setFocusBacColor(Color.parseColor("#FAFAD2"));
                        okButtonS.setTextColor(Color.parseColor("#23626c"));

                        PromptButton cancelButtonS = new PromptButton("取消", new PromptButtonListener() {

                            @Override
                            public void onClick(PromptButton button) {
                            }
                        });

                        promptDialog.showWarnAlert("确定清除缓存？", cancelButtonS, okButtonS);
                        break;

                }
            }
        });
    }
}
