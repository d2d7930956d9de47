/*
 * Shows the signed-in user's profile screen and a fixed menu that opens other screens.
 * onCreateView inflates the layout, binds the view fields through ButterKnife, wires the click
 * listeners, fills the menu list and then calls getData. getData posts the stored token and yhid
 * as JSON, and its asynchronous success callback writes text and an image into the bound views and
 * copies six fields into user_map. The settings icon later hands that same map to SettingActivity.
 * The binding made in onCreateView is released in onDestroyView.
 */
package com.evdefen.club.View.HomePage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.Adapter.MyAdapter;
import com.evdefen.club.Controller.utils.DisplayUtil;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.R;
import com.evdefen.club.View.club.fragment.BelongActivity;
import com.evdefen.club.View.my.AboutUsActivity;
import com.evdefen.club.View.my.CarActivity;
import com.evdefen.club.View.my.FansOnActivity;
import com.evdefen.club.View.my.FeedBackActivity;
import com.evdefen.club.View.my.FocusOnActivity;
import com.evdefen.club.View.my.InvitationActivity;
import com.evdefen.club.View.my.PersonalHomepageActivity;
import com.evdefen.club.View.my.SettingActivity;
import com.evdefen.club.View.my.information.MyInformationActivity;
import com.evdefen.club.View.my.integral.ShoppingActivity;
import com.evdefen.club.View.my.order.MyOrderActivity;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that all counter and label views share one onClick, which
 * tells them apart by view id.
 */
public class MyFragment extends Fragment implements View.OnClickListener {


    /**
     * Root view inflated in onCreateView and returned to the fragment framework.
     */
    View viewContent;
    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it, which sets every bound field
     * back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.my_imageView_setting)
    ImageView myImageViewSetting;
    @BindView(R.id.my_imageView_headPortrait)
    ImageView myImageViewHeadPortrait;
    @BindView(R.id.my_textView_name)
    TextView myTextViewName;
    @BindView(R.id.my_imageView_gender)
    ImageView myImageViewGender;
    @BindView(R.id.my_textView_label)
    TextView myTextViewLabel;
    @BindView(R.id.my_rl_top)
    RelativeLayout myRlTop;
    @BindView(R.id.my_textView_follow)
    TextView myTextViewFollow;
    @BindView(R.id.my_textView_fans)
    TextView myTextViewFans;
    @BindView(R.id.my_textView_integral)
    TextView myTextViewIntegral;
    @BindView(R.id.my_textView_dynamic)
    TextView myTextViewDynamic;
    @BindView(R.id.my_ll01)
    LinearLayout myLl01;
    @BindView(R.id.my_recyclerView_content)
    RecyclerView myRecyclerViewContent;
    @BindView(R.id.my_textView_integral1)
    TextView my_textView_integral1;
    @BindView(R.id.my_textView_fans1)
    TextView my_textView_fans1;
    @BindView(R.id.my_textView_follow1)
    TextView my_textView_follow1;
    @BindView(R.id.gxqm)
    TextView gxqm;
    @BindView(R.id.activity)
    TextView activity;
    /**
     * Row labels; index i pairs with imgList index i and with case i in the item click switch.
     */
    private List<String> stringList;
    private List<Integer> imgList;
    private MyAdapter myAdapter;
    /**
     * Filled only by getData's success callback, so it stays empty until a response has been
     * parsed.
     */
    Map user_map = new HashMap();

    List list= new ArrayList();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to its
        // container itself.
        viewContent = inflater.inflate(R.layout.mainactivitymy, container, false);
        // Must run before any listener is set, since every bound field is null until this call
        // fills it.
        unbinder = ButterKnife.bind(this, viewContent);
        // Each counter has two views (for example integral and integral1), and both are routed to
        // the same onClick case.
        myTextViewIntegral.setOnClickListener(this);
        my_textView_integral1.setOnClickListener(this);
        myTextViewFans.setOnClickListener(this);
        my_textView_fans1.setOnClickListener(this);
        myTextViewFollow.setOnClickListener(this);
        my_textView_follow1.setOnClickListener(this);
        myTextViewDynamic.setOnClickListener(this);
        activity.setOnClickListener(this);
        initData();
        // Runs after binding because its callback writes into the bound views.
        getData();
        return viewContent;
    }



    /**
     * Each pair of views opens the same screen: fans opens FocusOnActivity, follow opens
     * FansOnActivity and integral opens ShoppingActivity. The activity and dynamic views both open
     * PersonalHomepageActivity with the stored yhid.
     */
    @Override
    public void onClick(View view) {
        Intent  intent;
        switch (view.getId()) {
            case R.id.my_textView_fans:
                //    粉丝
                startActivity(new Intent(getActivity(), FocusOnActivity.class));
                break;
            case R.id.my_textView_fans1:
                //    粉丝
                startActivity(new Intent(getActivity(), FocusOnActivity.class));
                break;
            case R.id.activity:
                intent = new Intent(getActivity(), PersonalHomepageActivity.class);
                // The stored yhid is read at click time and passed as a String extra under the key
                // yhid.
                intent.putExtra("yhid",SPUtils.get(getContext(),"yhid","").toString());
                startActivity(intent);
                break;
            case R.id.my_textView_dynamic:
                //    动态
                intent = new Intent(getActivity(), PersonalHomepageActivity.class);
                intent.putExtra("yhid",SPUtils.get(getContext(),"yhid","").toString());
                startActivity(intent);
                break;
            case R.id.my_textView_follow:
                //    关注
                startActivity(new Intent(getActivity(), FansOnActivity.class));
                break;
            case R.id.my_textView_follow1:
                //    关注
                startActivity(new Intent(getActivity(), FansOnActivity.class));
                break;
            case R.id.my_textView_integral:
                //    积分
                startActivity(new Intent(getActivity(), ShoppingActivity.class));
                break;
            case R.id.my_textView_integral1:
                //    积分
                startActivity(new Intent(getActivity(), ShoppingActivity.class));
                break;
            default:
                break;
        }
    }

    //  获取列表项数据
    private void initData() {


        // Tapping the head portrait opens the same personal homepage as the dynamic counter,
        // carrying the same yhid extra.
        myImageViewHeadPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),PersonalHomepageActivity.class);
                intent.putExtra("yhid",SPUtils.get(getContext(),"yhid","").toString());
                startActivity(intent);
            }
        });
        //  实例化线性管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //  设置布局为线性竖排列
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        //  设置显示模式
        myRecyclerViewContent.setLayoutManager(linearLayoutManager);
        // Seven labels; their order fixes the positions that onItemClick switches on.
        stringList = new ArrayList<>();
        stringList.add("我的座驾");
        stringList.add("我的消息");
        stringList.add("所属俱乐部");
        stringList.add("我的订单");
        stringList.add("邀请好友");
        stringList.add("意见反馈");
        stringList.add("关于我们");

        // Seven icons in the same order as stringList; the adapter pairs label and icon by index.
        imgList = new ArrayList<>();
        imgList.add(R.mipmap.my1);
        imgList.add(R.mipmap.my3);
        imgList.add(R.mipmap.my4);
        imgList.add(R.mipmap.my5);
        imgList.add(R.mipmap.my6);
        imgList.add(R.mipmap.my7);
        imgList.add(R.mipmap.my9);

        //他万万不能是null，设置适配器
        myAdapter = new MyAdapter(Objects.requireNonNull(getContext()), stringList, imgList);
        myRecyclerViewContent.setAdapter(myAdapter);
        // Positions 0 to 6 map to screens in the order of stringList, so adding or reordering a
        // row means updating both lists and these cases.
        myAdapter.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        //  座驾
                        startActivity(new Intent(getContext(), CarActivity.class));
                        break;
                    case 1:
                        //  消息
                        startActivity(new Intent(getContext(), MyInformationActivity.class));
                        break;
                    case 2:
                        //  所属俱乐部
                        startActivity(new Intent(getContext(), BelongActivity.class));
                        break;
                    case 3:
                        //  订单
                        startActivity(new Intent(getContext(), MyOrderActivity.class));
                        break;
                    case 4:
                        //  邀请好友
                        startActivity(new Intent(getContext(), InvitationActivity.class));
                        break;
                    case 5:
                        //  意见反馈

                        startActivity(new Intent(getContext(), FeedBackActivity.class));
                        break;
                    case 6:
                        //  关于我们
                        startActivity(new Intent(getContext(), AboutUsActivity.class));
                        break;

                    default:
                        break;
                }
            }
        });

        // The intent carries the user_map reference as it stands at click time, so the map is
        // still empty if the profile response has not been parsed yet. The cast works because the
        // field holds a HashMap, which is Serializable.
        myImageViewSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                intent.putExtra("map", (Serializable) user_map);
                startActivity(intent);
            }
        });
    }


    /**
     * Releases the ButterKnife bindings when the view hierarchy is torn down; if the view is
     * created again, onCreateView binds the fields anew.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    //拿服务器数据的
    public void getData() {
        // Request body: a JSON object with keys TOKEN and YHID, both read from stored values
        // through SPUtils.
        Map map = new HashMap();
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(getActivity()),"token",""));
        map.put("YHID", SPUtils.get( Objects.requireNonNull(getActivity()),"yhid",""));
        // Posts asynchronously; the response is delivered to the Callback below, not returned from
        // getData.
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club.example/pub/wdzy/grzl").addParamJson(String.valueOf(new JSONObject(map)))
                        .build()
                , new Callback() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            // Parses the response body. Each getString below throws JSONException
                            // when its key is missing, which skips every assignment after that
                            // point.
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            RequestOptions requestOptions = new RequestOptions();
                            // The image is cached on disk for every stage and shows the zhanweitu
                            // mipmap while loading and on error. RoundedCornersTransformation(120,
                            // 0) gives a corner radius of 120 px with no margin, and the image is
                            // sized to 60 dp on each side, converted by DisplayUtil.dip2px.
                            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.mipmap.zhanweitu)
                                    .error(R.mipmap.zhanweitu)
                                    .transform(new RoundedCornersTransformation(120, 0))
                                    .override(DisplayUtil.dip2px(getActivity(), 60),DisplayUtil.dip2px(getActivity(),60));
                            // The image URL is the upload base joined to the yhtx value; for
                            // example, a value of "a.jpg" loads base + "a.jpg".
                            Glide.with(getActivity())
                                    .load("https://club.example/upload/" + jsonObject.getString("yhtx"))
                                    .apply(requestOptions)
                                    .into(myImageViewHeadPortrait);
                            // Text fields are copied straight from the response keys yhmc, ssdq,
                            // gxqm, gzsl, fssl, yhjf and dtsl.
                            myTextViewName.setText(jsonObject.getString("yhmc"));
                            myTextViewLabel.setText(jsonObject.getString("ssdq"));
                            gxqm.setText(jsonObject.getString("gxqm"));
                            myTextViewFollow.setText(jsonObject.getString("gzsl"));
                            myTextViewFans.setText(jsonObject.getString("fssl"));
                            myTextViewIntegral.setText(jsonObject.getString("yhjf"));
                            myTextViewIntegral.setText(jsonObject.getString("yhjf"));
                            myTextViewDynamic.setText(jsonObject.getString("dtsl"));


                            // sex comes from the response like the other fields.
                            user_map.put("sex", jsonObject.get("sex"));
                            // Unlike the text views, the map stores yhtx as the full upload URL.
                            // Values are read with get rather than getString, so they keep their
                            // JSON types, and a missing key still throws JSONException.
                            user_map.put("yhtx","https://club.example/upload/" + jsonObject.get("yhtx"));
                            user_map.put("ssdq",jsonObject.get("ssdq"));
                            user_map.put("yhmc",jsonObject.get("yhmc"));
                            user_map.put("gxqm",jsonObject.get("gxqm"));
                            user_map.put("birthday",jsonObject.get("birthday"));
                        } catch (JSONException e) {
                            // On a parse failure, views and map entries already set before the
                            // failing key keep their new values.
                            e.printStackTrace();
                        }


                    }

                    // Nothing is done on failure, so the views keep their layout defaults and
                    // user_map keeps its previous contents.
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });

    }


}
