/*
 * Shows a profile page for the user whose "yhid" comes in the launching intent, with a header
 * above two tabs of fragments. onCreate compares that id with the stored "yhid" preference to set
 * zt. initData then wires the pager and buttons, and getData fetches the profile asynchronously to
 * fill the header. The shared fields tie these steps together: getData puts gzflag into flag and
 * profile values into user_map, and the editor button reads zt and flag to either open
 * EditDataActivity or call getGuanzhu. getGuanzhu and getQGuanzhu set flag and restyle the buttons
 * when their request succeeds.
 */
package com.evdefen.club.View.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evdefen.club.Controller.utils.CircleTransform;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Model.entity.Entity.uploadGrtxEntity;
import com.evdefen.club.R;
import com.evdefen.club.View.my.personal.PersonalCollectionFragment;
import com.evdefen.club.View.my.personal.PersonalDynamicFragment;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalHomepageActivity extends AppCompatActivity {
    @BindView(R.id.jlb)
    LinearLayout jlb;
    @BindView(R.id.personaHomePage_ViewPager)
    ViewPager viewPager;

    private PersonalDynamicFragment personalDynamicFragment;

    private PersonalCollectionFragment personalCollectionFragment;

    @BindView(R.id.personalHomePage_tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.personalHomePage_uid)
    TextView personalHomePage_uid;
    @BindView(R.id.personalHomePage_address)
    TextView personalHomePage_address;
    @BindView(R.id.personalHomePage_genderNumber)
    ImageView personalHomePage_genderNumber;
    @BindView(R.id.personalHomePage_Name)
    TextView personalHomePage_Name;
    @BindView(R.id.personalHomePage_authentication)
    TextView personalHomePage_authentication;
    @BindView(R.id.personalHomePage_collectionNumber)
    TextView personalHomePage_collectionNumber;
    @BindView(R.id.personalHomePage_fansNumber)
    TextView personalHomePage_fansNumber;
    @BindView(R.id.personalHomePage_followNumber)
    TextView personalHomePage_followNumber;
    @BindView(R.id.personalHomePage_Individuality)
    TextView personalHomePage_Individuality;
    @BindView(R.id.personalHomepage_imageView)
    ImageView personalHomepage_imageView;
    @BindView(R.id.personalHomepage_niceImageView)
    ImageView personalHomepage_niceImageView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.Scrolled)
    ImageView Scrolled;
    @BindView(R.id.editor)
    TextView editor;
    @BindView(R.id.sad)
    ImageView sad;
    @BindView(R.id.personal_appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Filled by getData from the profile reply and passed whole to EditDataActivity. Until the
     * reply arrives it is empty.
     */
    Map user_map=new HashMap();
    /**
     * Static, so every instance of this activity shares it. onCreate overwrites it from the
     * intent.
     */
    static String yhid="";
    /**
     * Set to "1" in onCreate when the profile is the stored user's own, and otherwise stays "0".
     * Nothing changes it afterwards.
     */
    String zt="0";
    /**
     * While flag is "0", the editor button on another user's profile sends a follow request. For
     * any other value, taps on that button do nothing. getData loads it from gzflag, getGuanzhu
     * sets it to "1" and getQGuanzhu sets it to "0".
     */
    String flag="0";
    /**
     * Club names from the reply's ssjlb array. Nothing clears the list, so entries accumulate
     * across getData calls.
     */
    ArrayList jlbmc=new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_homepage);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is absent, and equals is then called on the
        // result, so the launching intent must carry "yhid".
        yhid=getIntent().getStringExtra("yhid");
        if (yhid.equals(SPUtils.get(this,"yhid",""))){
            // For the user's own profile, the follow button becomes an edit button with dark text,
            // and sad shows the fenxiang_gz icon.
            zt="1";
            editor.setBackgroundResource(R.drawable.shape_my);
            editor.setText("编辑资料");
            editor.setTextColor(Color.parseColor("#000000"));
            sad.setImageResource(R.mipmap.fenxiang_gz);
        }

        // initData runs first, so the pager and listeners exist even if the request fails.
        // getData's reply later overwrites the header views.
        initData();
        getData();
    }


    public void initData() {
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        // The tabs are built from the pager's adapter, so their labels come from MyPagerAdapter's
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the user's own profile this opens the editor. user_map is still empty if
                // getData has not answered yet.
                if (zt.equals("1")){
                    Intent intent=new Intent(PersonalHomepageActivity.this,EditDataActivity.class);
                    intent.putExtra("map", (Serializable) user_map);
                    startActivity(intent);
                }else {
                    // On someone else's profile, a tap acts only while flag is "0". Once
                    // following, the button does nothing here.
                    if (flag.equals("0")){
                        getGuanzhu();
                    }
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PersonalHomepageActivity.this,MessageActivity.class);
               // The id is re-read from the intent rather than taken from the static yhid field.
               intent.putExtra("yhid", getIntent().getStringExtra("yhid"));
                startActivity(intent);
            }
        });



    }
    public void getData(){
        Map map = new HashMap();
        map.put("YHID",SPUtils.get(this,"yhid",""));
        map.put("TOKEN",SPUtils.get(this,"token",""));
        // GZYHID is the viewed profile's id, sent next to the stored user and token. The follow
        // and unfollow requests use the same body.
        map.put("GZYHID",getIntent().getStringExtra("yhid"));
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://api.example/pub/grzy/grzl")
                        .addParamJson(String.valueOf(new JSONObject(map)))
                        .build(), new Callback() {
                    @SuppressLint({"SetTextI18n", "CheckResult"})
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // Any missing key makes getString throw JSONException. The exception is
                        // printed, and every view after the failing line keeps its previous
                        // content.
                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            JSONArray ssjlb = jsonObject.getJSONArray("ssjlb");
                            for (int j=0;j<ssjlb.length();j++){
                                JSONObject clubObject=ssjlb.getJSONObject(j);
                                // Collects each club's jlbmc so they can be shown as tags after
                                // the header is filled.
                                jlbmc.add(clubObject.getString("jlbmc"));
                            }
                            personalHomePage_Name.setText(jsonObject.getString("gzryhmc"));
                            personalHomePage_followNumber.setText(jsonObject.getString("gzsl"));
                            personalHomePage_fansNumber.setText(jsonObject.getString("fssl"));
                            personalHomePage_collectionNumber.setText(jsonObject.getString("hzsl"));
                            personalHomePage_address.setText(jsonObject.getString("gzrssdq"));

                            // For example, a gzryhbh of "1024" is shown as "ID:1024".
                            personalHomePage_uid.setText("ID:"+jsonObject.getString("gzryhbh"));
                            personalHomePage_Individuality.setText(jsonObject.getString("gzrgxqm"));
                            // Any clrzzt other than "0" counts as verified and also swaps the
                            // Scrolled icon.
                            if (jsonObject.getString("clrzzt").equals("0")){
                                personalHomePage_authentication.setText("车辆未认证");
                            }else {
                                personalHomePage_authentication.setText("车辆已认证");
                                Scrolled.setImageResource(R.mipmap.yrzcl);

                            }
                            // The image names from the reply are appended to the fixed upload
                            // prefix. The avatar is cropped round by CircleTransform; the cover
                            // image is loaded as is.
                            Picasso.with(PersonalHomepageActivity.this).load("https://api.example/upload/"+jsonObject.getString("gzryhtx")).transform(new CircleTransform()).into(personalHomepage_niceImageView);
                            Picasso.with(PersonalHomepageActivity.this).load("https://api.example/upload/"+jsonObject.getString("gzryhfm")).into(personalHomepage_imageView);
                            // flag is read from the reply before the switch uses it. When zt is
                            // "1" the switch changes nothing, so the edit button set in onCreate
                            // stays.
                            flag=jsonObject.getString("gzflag");
                                        switch (zt){
                                            case "0":
                                                // Not following: the button gets the follow
                                                // background with white text. Following: only the
                                                // text and the sad icon change.
                                                if (flag.equals("0")){
                                                    editor.setBackgroundResource(R.drawable.shape_my_gz);
                                                    editor.setText("关注");
                                                    editor.setTextColor(Color.parseColor("#FFFFFF"));
                                                }else {
                                                    editor.setText("发消息");
                                                    sad.setImageResource(R.mipmap.qxgz);
                                                }
                                                break;
                                            case "1":

                                                break;
                                        }
                    // Values are stored as returned by get, except yhtx, which gets the upload
                    // prefix so EditDataActivity receives a full image address.
                    user_map.put("sex",jsonObject.get("gzrsex"));
                    user_map.put("yhtx","https://api.example/upload/"+jsonObject.get("gzryhtx"));
                    user_map.put("ssdq",jsonObject.get("gzrssdq"));
                    user_map.put("yhmc",jsonObject.get("gzryhmc"));
                    user_map.put("gxqm",jsonObject.get("gzrgxqm"));Log.i("fwenfiewasd",jlbmc.toString());
                            // Each club becomes a TextView appended to jlb. For example, the name
                            // X shows as "#X" followed by a run of spaces that separates the tags.
                            for (int i=0;i<jlbmc.size();i++){
                                TextView textView=new TextView(PersonalHomepageActivity.this);
                                textView.setText("#"+jlbmc.get(i)+"            ");
                                textView.setTextColor(getResources().getColor(R.color.ty_color18));
                                jlb.addView(textView);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure the header keeps its layout defaults and flag stays "0".
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });
    }
    /**
     * Follows the viewed profile. Any success reply, whatever its result, sets flag to "1" and
     * restyles the button for the followed state.
     */
    public void getGuanzhu(){
        Map map = new HashMap();
        map.put("YHID",SPUtils.get(this,"yhid",""));
        map.put("TOKEN",SPUtils.get(this,"token",""));
        map.put("GZYHID",getIntent().getStringExtra("yhid"));
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://api.example/pub/gzxx/guanzhu")
                        .addParamJson(String.valueOf(new JSONObject(map)))
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        uploadGrtxEntity ent=new Gson().fromJson(info.getRetDetail(), uploadGrtxEntity.class);
                        Toast.makeText(PersonalHomepageActivity.this, ent.getMsg(), Toast.LENGTH_SHORT).show();
                        // Setting flag to "1" stops further taps on the editor button from sending
                        // follow requests.
                        flag="1";
                        editor.setBackgroundResource(R.drawable.shape_my);
                        editor.setText("发消息");
                        editor.setTextColor(Color.parseColor("#000000"));
                        sad.setImageResource(R.mipmap.qxgz);

                    }

                    // A failed request leaves flag at "0", so the next tap sends the request
                    // again.
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }
    /**
     * Reverse of getGuanzhu, sent to the qxgz endpoint. On success, flag goes back to "0", and the
     * button and sad icon return to the not-following look.
     */
    public void getQGuanzhu(){
        Map map = new HashMap();
        map.put("YHID",SPUtils.get(this,"yhid",""));
        map.put("TOKEN",SPUtils.get(this,"token",""));
        map.put("GZYHID",getIntent().getStringExtra("yhid"));
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://api.example/pub/gzxx/qxgz")
                        .addParamJson(String.valueOf(new JSONObject(map)))
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        flag="0";
                        uploadGrtxEntity ent=new Gson().fromJson(info.getRetDetail(), uploadGrtxEntity.class);
                        Toast.makeText(PersonalHomepageActivity.this, ent.getMsg(), Toast.LENGTH_SHORT).show();
                        editor.setBackgroundResource(R.drawable.shape_my_gz);
                        editor.setText("关注");
                        editor.setTextColor(Color.parseColor("#FFFFFF"));
                        sad.setImageResource(R.mipmap.youjian);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * titles fixes both the number of tabs and their labels. Position 0 is the dynamic tab and
         * position 1 the collection tab.
         */
        private final String[] titles = new String[]{"动态","收藏"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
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

                    // Each fragment is created once and cached in an activity field, with the
                    // viewed profile's "yhid" as its argument. Later calls return the same
                    // instance.
                    if (personalDynamicFragment == null) {
                        personalDynamicFragment = new PersonalDynamicFragment();
                        Bundle bundle=new Bundle();
                        bundle.putString("yhid",getIntent().getStringExtra("yhid"));
                        personalDynamicFragment.setArguments(bundle);
                    }
                    return personalDynamicFragment;
                case 1:

                    if (personalCollectionFragment == null) {
                        personalCollectionFragment = new PersonalCollectionFragment();
                        Bundle bundle=new Bundle();
                        bundle.putString("yhid",getIntent().getStringExtra("yhid"));
                        personalCollectionFragment.setArguments(bundle);
                    }
                    return personalCollectionFragment;
            }
            // Reached only for a position outside 0 and 1, which getCount rules out.
            return null;
        }
    }

}
