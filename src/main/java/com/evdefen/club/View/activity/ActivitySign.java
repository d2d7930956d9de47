/*
 * Sign-up screen for one activity, identified by the hdid intent extra. onCreate binds views and
 * fires two independent posts: getData fills the header and the start date hdkssj, getCyrq fills
 * the single-choice list and cyrq_list in step. Submit reads the checked row's map by position and
 * forwards it, with hdid, the shown title and hdkssj, to SubmitActivity; the replies can land in
 * either order, and both must arrive for a complete handoff.
 */
package com.evdefen.club.View.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;
import com.evdefen.club.View.my.order.SubmitActivity;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动报名：显示活动（hdInfo）和它的出行人群/费用选项（getCyrqList），选中一项后进入提交订单页面。
 */
public class ActivitySign extends AppCompatActivity {
    ImageView iv_topLogout, sign_image;
    TextView tv_topTitle, title, time, jlbmc, context, submit;
    ListView listView;
    /**
     * Empty until the hdInfo reply is parsed; a submit before then forwards an empty start date.
     */
    String hdkssj = "";
    /**
     * Index i here is row i of the list adapter, because getCyrq adds to both in one loop; the
     * submit handler relies on that.
     */
    ArrayList<Map<String, String>> cyrq_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        iv_topLogout = findViewById(R.id.iv_topLogout);
        tv_topTitle = findViewById(R.id.tv_topTitle);
        sign_image = findViewById(R.id.sign_image);
        title = findViewById(R.id.title);
        time = findViewById(R.id.time);
        jlbmc = findViewById(R.id.jlbmc);
        context = findViewById(R.id.context);
        listView = findViewById(R.id.listView);
        submit = findViewById(R.id.submit);
        initView();
        getData();
        getCyrq();
    }

    private void initView() {
        tv_topTitle.setText("活动报名");
        // Single choice lets getCheckedItemPosition report one row, or INVALID_POSITION when none
        // is checked.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = listView.getCheckedItemPosition();
                // Also hit before getCyrq has set an adapter, since nothing can be checked yet.
                if (p == ListView.INVALID_POSITION) {
                    Toast.makeText(ActivitySign.this, "请选择出行人群！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> m = cyrq_list.get(p);
                Intent intent = new Intent(ActivitySign.this, SubmitActivity.class);
                intent.putExtra("hdid", getIntent().getStringExtra("hdid"));
                // The title is read from the view, so it is the layout's placeholder text if
                // hdInfo has not answered yet.
                intent.putExtra("hdzt", title.getText().toString());
                intent.putExtra("hdkssj", hdkssj);
                intent.putExtra("cyrqid", m.get("cyrqid"));
                intent.putExtra("cyrq", m.get("cyrq"));
                intent.putExtra("cylx", m.get("cylx"));
                intent.putExtra("fy", m.get("fy"));
                intent.putExtra("crfy", m.get("crfy"));
                intent.putExtra("etfy", m.get("etfy"));
                startActivity(intent);
            }
        });
    }

    //活动信息
    public void getData() {
        Map<String, Object> map = new HashMap<>();
        // requireNonNull throws here if SPUtils hands back null instead of a value.
        map.put("TOKEN", Objects.requireNonNull(SPUtils.get(this, "token", "")));
        map.put("YHID", Objects.requireNonNull(SPUtils.get(this, "yhid", "")));
        map.put("HDID", getIntent().getStringExtra("hdid"));
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club-api.example/pub/hdxx/hdInfo")
                        .addParamJson(String.valueOf(new JSONObject(map)))
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            // Each getString throws JSONException on a missing key, ending the
                            // block; views set before that key keep their new text.
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            title.setText(jsonObject.getString("hdzt"));
                            context.setText(jsonObject.getString("hdnr"));
                            jlbmc.setText(jsonObject.getString("jlbmc"));
                            // Stored in the field as well as shown, since submit forwards this
                            // normalized date.
                            hdkssj = Time(jsonObject.getString("hdkssj"));
                            time.setText(hdkssj + "    " + jsonObject.getString("hddd"));
                            JSONArray imglist = jsonObject.getJSONArray("imglist");
                            // Only the first image is used as the banner; with none, the layout's
                            // image stays.
                            if (imglist.length() > 0) {
                                RequestOptions options = new RequestOptions();
                                options.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanweitu_image).error(R.mipmap.zhanweitu_image);
                                // furl is a file name under /upload/, so for furl a.jpg the
                                // request goes to the upload base plus a.jpg.
                                Glide.with(ActivitySign.this).load("https://club-api.example/upload/" + imglist.getJSONObject(0).getString("furl")).apply(options).into(sign_image);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });
    }

    //报名选项：出行人群与费用
    public void getCyrq() {
        Map<String, Object> map = new HashMap<>();
        map.put("TOKEN", Objects.requireNonNull(SPUtils.get(this, "token", "")));
        map.put("YHID", Objects.requireNonNull(SPUtils.get(this, "yhid", "")));
        map.put("HDID", getIntent().getStringExtra("hdid"));
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club-api.example/pub/hdxx/getCyrqList")
                        .addParamJson(String.valueOf(new JSONObject(map)))
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // A fresh list per reply, so a repeated call does not append to the old
                        // rows.
                        cyrq_list = new ArrayList<>();
                        ArrayList<String> rows = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONObject(info.getRetDetail()).getJSONArray("cyrqlist");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject js = jsonArray.getJSONObject(i);
                                Map<String, String> m = new HashMap<>();
                                // Every key is read with getString, so one missing key stops the
                                // loop, and both lists keep only the rows before it.
                                m.put("cyrqid", js.getString("cyrqid"));
                                m.put("cyrq", js.getString("cyrq"));
                                m.put("cylx", js.getString("cylx"));
                                m.put("fy", js.getString("fy"));
                                m.put("crfy", js.getString("crfy"));
                                m.put("etfy", js.getString("etfy"));
                                // Added before its row text, so cyrq_list and the adapter rows
                                // stay the same length. For cyrq A, cylx B and fy 100 the row
                                // reads A  B    成人票: ￥100, and with cyrqid 3 and etfy 50 it gains
                                // 儿童票: ￥50/人.
                                cyrq_list.add(m);
                                // 亲子（cyrqid 3）另有儿童票，与提交订单页面的票价显示一致
                                rows.add(m.get("cyrq") + "  " + m.get("cylx") + "    成人票: ￥" + m.get("fy")
                                        + ("3".equals(m.get("cyrqid")) ? "  儿童票: ￥" + m.get("etfy") + "/人" : ""));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Set outside the try so the rows parsed before any error still show,
                        // possibly none.
                        listView.setAdapter(new ArrayAdapter<>(ActivitySign.this, android.R.layout.simple_list_item_single_choice, rows));
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });
    }

    /**
     * Parses ti with the date-only pattern and formats it back: parse reads the leading date and
     * ignores trailing text such as a time, and format pads month and day to two digits. A string
     * that does not start with a date returns empty.
     */
    public String Time(String ti) {
        String result = "";
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            result = sdf1.format(sdf1.parse(ti));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
