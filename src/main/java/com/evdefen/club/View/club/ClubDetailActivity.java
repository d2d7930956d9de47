/*
 * Shows one club's details, keyed by the jlbid extra from the launching intent: name and jlbqm
 * text, logo, a horizontal strip of member avatars and two tabbed fragment pages. onCreate binds
 * the views, then initData wires the listeners, the pager and the list layout. Only after that
 * does getData post the stored token, user id and club id to the server. Its success callback
 * fills the member list, texts and logo, stores sfjr, swaps the share icon and attaches the list
 * adapter. sfjr is the state shared with the share button: only the value "0" makes a tap call
 * joinClub, which posts the same ids and toasts the reply's msg.
 */
package com.evdefen.club.View.club;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.Adapter.ClubAffiliatedAdapter;
import com.evdefen.club.Controller.Adapter.ClubDetaile_Adapter;
import com.evdefen.club.Controller.utils.DisplayUtil;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Controller.view.SpacesItemDecoration;
import com.evdefen.club.R;
import com.evdefen.club.View.club.fragment.ClubDynamicFragment;
import com.evdefen.club.View.club.fragment.ClubSelectedFragment;
import com.evdefen.club.View.my.InvitationActivity;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClubDetailActivity extends AppCompatActivity {

    @BindView(R.id.clubDetail_imageView_clubLog)
    ImageView clubDetail_imageView_clubLog;
    @BindView(R.id.clubDetail_textView_clubMessage)
    TextView clubDetail_textView_clubMessage;
    @BindView(R.id.clubDetail_textView_clubName)
    TextView clubDetail_textView_clubName;
    @BindView(R.id.clubDetail_textView_share)
    ImageView clubDetail_textView_share;
    @BindView(R.id.club_affiliated_recyclerView)
    RecyclerView club_affiliated_recyclerView;
    @BindView(R.id.clubDetail_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.clubDetail_ViewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.iv_topScanning)
    ImageView iv_topScanning;


    /**
     * Rebuilt on each tap of the scanning icon, so it holds only the most recent sheet.
     */
    PromptDialog promptDialog;
    //数据列表
    ArrayList<Map<String,Object>> ssjlb_list=new ArrayList<>();

    /**
     * Created lazily by MyPagerAdapter.getItem and returned again on later calls for the same
     * page.
     */
    private ClubDynamicFragment clubDynamicFragment;
    private ClubSelectedFragment clubSelectedFragment;
    ClubDetaile_Adapter clubDetaile_adapter;

    /**
     * Stays empty until getData succeeds; the share button acts only once this holds "0", so taps
     * before a successful load, or after a failed one, do nothing.
     */
    String sfjr="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail);
        // Views must be bound before the listener below and before initData and getData touch
        // them.
        ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initData must run first: it installs the list's layout manager, which the adapter set in
        // getData's callback needs to show rows, and the share listener that reads sfjr.
        initData();

        getData();
    }

    @SuppressLint("CheckResult")
    public void initData() {

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        iv_topScanning.setVisibility(View.VISIBLE);
        // The same button either joins or does nothing; the icon it shows is picked in getData
        // from the same sfjr value.
        clubDetail_textView_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sfjr.equals("0")){
                    joinClub();
                }

            }
        });
        iv_topScanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog per tap, with a cancel button that has no listener and two
                // buttons that open other screens.
                promptDialog = new PromptDialog(ClubDetailActivity.this);
                PromptButton cancel = new PromptButton("取消", null);
                PromptButton yaoqing = new PromptButton("邀请好友", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        startActivity(new Intent(ClubDetailActivity.this,InvitationActivity.class));
                    }
                });

                PromptButton ziliao = new PromptButton("俱乐部资料", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // Passes the club id on so ClubData can forward it to ClubPersonnel.
                        startActivity(new Intent(ClubDetailActivity.this,ClubData.class).putExtra("jlbid",getIntent().getStringExtra("jlbid")));
                    }
                });


                promptDialog.showAlertSheet("", true, cancel, yaoqing, ziliao);
            }
        });

        // The adapter is set before setupWithViewPager so the tab layout takes its two tabs and
        // their titles from getPageTitle.
        viewPager.setAdapter(adapter);
        //设置默认页面，第一页
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
        club_affiliated_recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        club_affiliated_recyclerView.addItemDecoration(new SpacesItemDecoration(15, 10));

        // Set after the grid manager, so this horizontal linear layout is the one in effect; a
        // RecyclerView keeps only its last layout manager.
        club_affiliated_recyclerView.setLayoutManager(linearLayoutManager);

        // Scrolling inside the strip is not passed up to a nested scrolling parent.
        club_affiliated_recyclerView.setNestedScrollingEnabled(false);
        club_affiliated_recyclerView.setHasFixedSize(true);

    }

    public void getData(){
        // A fresh list per call, so calling getData again does not append copies of earlier
        // members.
        ssjlb_list=new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        // Token and user id come from SPUtils with "" as the default, so a missing stored value is
        // sent as an empty string.
        params.put("TOKEN", SPUtils.get(Objects.requireNonNull(this),"token",""));
        params.put("YHID",SPUtils.get(Objects.requireNonNull(this),"yhid",""));
        // Taken from the launching intent; the same extra is passed on to every screen and
        // fragment opened from here.
        params.put("JLBID",getIntent().getStringExtra("jlbid"));
        //创建OkHttpUtil对象
        OkHttpUtil.getDefault(this)
                .doPostAsync(HttpInfo.Builder().setUrl("https://api.club.example/pub/syjlb/getJlbInfo")
                        .addParamJson(String.valueOf(new JSONObject(params)))
                        .build(), new Callback() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {

                        try {


                            // The reply is parsed as one JSON object; a parse failure or any
                            // missing key jumps to the catch below.
                            JSONObject jsonObject1=new JSONObject(info.getRetDetail());
                            // Each member row is copied into a map under yhid, yhtx and yhmc; yhtx
                            // is stored as a full URL by prefixing the server's upload path.
                            JSONArray jsonArray=jsonObject1.getJSONArray("jlbyhlist");
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                Map<String,Object> map=new HashMap<>();
                                map.put("yhid",jsonObject.getString("yhid"));
                                map.put("yhtx","https://api.club.example/upload/"+jsonObject.getString("yhtx"));
                                map.put("yhmc",jsonObject.getString("yhmc"));

                                ssjlb_list.add(map);

                            }

                            // Members are added before these lookups, so if jlbmc, jlbqm, jlbtx or
                            // sfjr is missing, the list keeps its rows but the later fields stay
                            // unset.
                            clubDetail_textView_clubName.setText(jsonObject1.getString("jlbmc"));
                            clubDetail_textView_clubMessage.setText(jsonObject1.getString("jlbqm"));
                            // Rounded corners of radius 30 with no margin, both sides overridden
                            // by the same DisplayUtil.dip2px value so the logo is requested
                            // square; DiskCacheStrategy.ALL keeps both the source and the
                            // transformed image on disk.
                            RequestOptions myOptions = new RequestOptions();
                            myOptions    //圆角矩形
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transform(new RoundedCornersTransformation(30, 0))
                                    .override(DisplayUtil.dip2px(ClubDetailActivity.this,60), DisplayUtil.dip2px(ClubDetailActivity.this,60));

                            Glide.with(ClubDetailActivity.this)
                                    .load("https://api.club.example/upload/"+jsonObject1.getString("jlbtx"))

                                    .apply(myOptions)
                                    .into(clubDetail_imageView_clubLog);

                            // Stored for the share listener; only "0" selects the add_club icon
                            // and enables joining, and any other value shows shape_club.
                            sfjr=jsonObject1.getString("sfjr");
                            if (sfjr.equals("0")){
                                clubDetail_textView_share.setImageResource(R.mipmap.add_club);
                            }else {
                                clubDetail_textView_share.setImageResource(R.mipmap.shape_club);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs after the try, so even when parsing fails the strip still gets an
                        // adapter with the rows parsed up to that point, possibly none.
                        clubDetaile_adapter = new ClubDetaile_Adapter(ClubDetailActivity.this, ssjlb_list);
                        club_affiliated_recyclerView.setAdapter(clubDetaile_adapter);
                        // Every item opens ClubPersonnel for the whole club; the position is not
                        // used.
                        clubDetaile_adapter.setOnItemClickListener(new ClubAffiliatedAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent=new Intent(ClubDetailActivity.this,ClubPersonnel.class);
                                intent.putExtra("jlbid",getIntent().getStringExtra("jlbid"));
                                startActivity(intent);

                            }
                        });
                    }

                    // Failures are ignored: no views change and sfjr keeps its previous value.
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        /**失败返回*/
                    }
                });
    }
    /**
     * Posts the user id, token and club id and shows the reply's msg field as a short toast; sfjr
     * and the icon are left unchanged, and a reply without msg shows nothing.
     */
    public void joinClub(){
        Map<String, Object> params = new HashMap<>();
        params.put("YHID",SPUtils.get(Objects.requireNonNull(this),"yhid",""));
        params.put("TOKEN", SPUtils.get(Objects.requireNonNull(this),"token",""));
        params.put("JLBID",getIntent().getStringExtra("jlbid"));
        //创建OkHttpUtil对象
        OkHttpUtil.getDefault(this)
                .doPostAsync(HttpInfo.Builder().setUrl("https://api.club.example/pub/wdzy/joinJlb")
                        .addParamJson(String.valueOf(new JSONObject(params)))
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {

                        try {


                            JSONObject jsonObject1=new JSONObject(info.getRetDetail());


                            Toast.makeText(ClubDetailActivity.this,jsonObject1.getString("msg"),Toast.LENGTH_SHORT).show();



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }



                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        /**失败返回*/
                    }
                });
    }
    /**
     * Two fixed pages backed by the activity's fragment fields, so each fragment gets its jlbid
     * argument only once, when it is created.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = {"动态", "活动"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager asks only for positions below getCount, so the index is 0 or 1.
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (clubDynamicFragment == null) {

                        clubDynamicFragment = new ClubDynamicFragment();
                        Bundle bundle=new Bundle();
                        bundle.putString("jlbid",getIntent().getStringExtra("jlbid"));
                        clubDynamicFragment.setArguments(bundle);

                    }

                    return clubDynamicFragment;
                case 1:
                    if (clubSelectedFragment == null) {
                        clubSelectedFragment = new ClubSelectedFragment();
                        Bundle bundle=new Bundle();
                        bundle.putString("jlbid",getIntent().getStringExtra("jlbid"));
                        clubSelectedFragment.setArguments(bundle);
                    }
                    return clubSelectedFragment;
            }
            // Returned only for indexes other than 0 and 1, which getCount keeps the pager from
            // requesting.
            return null;
        }
    }
}
