/*
 * Brand picker that fetches grouped brands from the server and shows them as one flat list with
 * section decorations. getData posts the stored token and flattens each group's list into two
 * parallel lists: CityBean entries (pinyin, brand name) for the adapter and decoration, and maps
 * holding pic, name and id. It then sets up the RecyclerView inside the success callback. Tapping
 * a row opens a right-side PagerDrawerPopup with that row's id and name, so both lists must keep
 * the same order.
 */
package com.evdefen.club.View.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdefen.club.Controller.Adapter.Brand;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Controller.utils.TitleItemDecoration;
import com.evdefen.club.Controller.view.CustomIndexBar;
import com.evdefen.club.Controller.view.PagerDrawerPopup;
import com.evdefen.club.Model.entity.CityBean;
import com.evdefen.club.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandActivity extends AppCompatActivity {
    @BindView(R.id.image_switch)
    SwipeRefreshLayout image_switch;
    @BindView(R.id.indexBar)
    CustomIndexBar indexBar;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    private RelativeLayout sample;
    private TextView tag;
    private int j = 0;
    /**
     * Parallel to mData: entry i holds the pic, name and id of the brand shown at adapter position
     * i.
     */
    private ArrayList<Map<String, String>> list1 = new ArrayList<>();
    private Brand adapter;
    /**
     * Pinyin and brand name per brand, in the same order as list1; the adapter and
     * TitleItemDecoration both receive this list.
     */
    private List<CityBean> mData;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        ButterKnife.bind(this);
        initView();
        // initView runs first; the RecyclerView itself is configured only once the response
        // arrives.
        getData();


    }

    private void initView() {
        tv_topTitle.setText("选择品牌");
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void getData() {

        // Both lists are replaced rather than cleared, so each call starts from empty before the
        // response fills them.
        list1 = new ArrayList<>();
        mData = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        // The stored token defaults to an empty string when none has been saved, and is still
        // sent.
        params.put("TOKEN", SPUtils.get(Objects.requireNonNull(this), "token", ""));

        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder()
                        .setUrl("https://app.example/pub/cxk/getYjCxkList")
                        .addParamJson(String.valueOf(new JSONObject(params)))
                        .build()
                , new com.okhttplib.callback.Callback() {
                    // A failed request is ignored: the list stays empty and nothing is shown to
                    // the user.
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        JSONObject js = null;
                        try {

                            js = new JSONObject(info.getRetDetail());
                            // Expects {"data":[{"list":[…]},…]}; every inner item needs pinyin,
                            // brand_name, image_url and id, or getString throws and the catch
                            // below skips the whole list setup.
                            JSONArray jsonArray = js.getJSONArray("data");
                            // Groups are flattened in order, e.g. data with groups of 3 and 2
                            // brands yields positions 0 to 4, with position 3 being the second
                            // group's first brand.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject js2 = jsonArray.getJSONObject(i);
                                JSONArray jsonArray2 = js2.getJSONArray("list");
                                for (int f = 0; f < jsonArray2.length(); f++) {
                                    JSONObject js3 = jsonArray2.getJSONObject(f);

                                    // Each item is added to both lists in the same iteration,
                                    // which is what keeps their positions aligned.
                                    CityBean cityBean = new CityBean(js3.getString("pinyin"), js3.getString("brand_name"));
                                    mData.add(cityBean);

                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("pic", js3.getString("image_url"));
                                    map.put("name", js3.getString("brand_name"));
                                    map.put("id", js3.getString("id"));
                                    list1.add(map);


                                }
                            }

                            adapter = new Brand(BrandActivity.this, mData, list1);
                            // The decoration gets the same mData list as the adapter, so its
                            // sections follow the adapter's rows.
                            recyclerView.addItemDecoration(new TitleItemDecoration(BrandActivity.this, mData));
                            recyclerView.setLayoutManager(new LinearLayoutManager(BrandActivity.this));
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setOnItemClickListener(new Brand.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Reads list1 at the clicked adapter position, relying on it
                                    // matching mData's order.
                                    new XPopup.Builder(BrandActivity.this)
                                            .popupPosition(PopupPosition.Right)
                                            .asCustom(new PagerDrawerPopup(BrandActivity.this, list1.get(position).get("id"), list1.get(position).get("name")))
                                            .show();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }
}
