/*
 * Order confirmation screen for exchanging points for one item. getData posts token, yhid and the
 * "spid" extra to the ljdh endpoint, then fills in the item's image, name, points and stock, plus
 * a default address when the response flag allows it. The address row opens MyShippingActivity for
 * a result, and a picked address replaces the shown one. Plus and minus change quantity and the
 * num text. Save posts the order to dhswsp and closes the screen on success. The jlid field is
 * written by getData and onActivityResult and read by setData, so whichever write came last is
 * sent.
 */
package com.evdefen.club.View.my.integral;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.utils.DisplayUtil;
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeOrderActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.address)
    RelativeLayout address;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.title_context)
    TextView title_context;
    @BindView(R.id.title_image)
    ImageView title_image;
    @BindView(R.id.title_jf)
    TextView title_jf;
    @BindView(R.id.title_kc)
    TextView title_kc;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.title_phone)
    TextView title_phone;
    @BindView(R.id.title_sp_name)
    TextView title_sp_name;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.Reduction)
    ImageView Reduction;
    @BindView(R.id.add)
    ImageView add;
    /**
     * Serves both as the request code for the address picker and as the expected result code.
     * MyShippingActivity returns 100 when an address is chosen.
     */
    int ADDRESS_CODE=100;
    /**
     * Record id of the shipping address, sent as ADDRESS_JLID. It stays empty until the ljdh
     * response or a picked address sets it.
     */
    String jlid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_order);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Binding has to come before initView, which calls setOnClickListener on the bound fields.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        iv_topLogout.setOnClickListener(this);
        address.setOnClickListener(this);
        tv_topTitle.setText("确认订单");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text shown in num, not the quantity counter.
                setData(num.getText().toString().trim());
            }
        });
        // No upper limit is applied and the stock shown in title_kc is not consulted. For example,
        // three taps from 0 show 3.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quantity++;
                Log.i("fwefwefwefw",quantity+"----");
                num.setText(quantity + "");
            }
        });
        Reduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the counter at zero or above. At 0 a toast is shown and both quantity and
                // num stay unchanged.
                if (quantity > 0) {
                    quantity--;
                    num.setText(quantity + "");
                } else {
                    Toast.makeText(MakeOrderActivity.this, "别减了，没了!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address:
                Intent intent=new Intent(this,MyShippingActivity.class);
                // The chosen address comes back through onActivityResult.
                startActivityForResult(intent,ADDRESS_CODE);
                break;
            case R.id.iv_topLogout:
                finish();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode. MyShippingActivity sets 100 on a row tap;
        // leaving that screen by back sends no result, so the shown address stays.
        if (resultCode==ADDRESS_CODE){
            // Any exception while reading the extras is printed. Fields already set before the
            // failure keep their new values.
            try {
                 String phone= data.getStringExtra("phone");
                 String pname=data.getStringExtra("pname");
                 String addressText=data.getStringExtra("address");
                jlid=data.getStringExtra("jlid");
                title_name.setText(pname);
                title_phone.setText(phone);
                title_context.setText(addressText);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    public void getData(){
        Map<String, Object> bodyMaps = new HashMap<>();
        bodyMaps.put("TOKEN", SPUtils.get(Objects.requireNonNull(this),"token",""));
        bodyMaps.put("YHID", SPUtils.get(Objects.requireNonNull(this),"yhid",""));
        // The item id comes from the "spid" extra of the launching intent; setData sends the same
        // value under the same key.
        bodyMaps.put("JLID",getIntent().getStringExtra("spid"));
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club.example/pub/wdzy/ljdh")
                        .addParamJson(String.valueOf(new JSONObject(bodyMaps)))
                        .build(),
                new Callback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            JSONObject response = new JSONObject(info.getRetDetail());
                            // jlid is read before the flag check, so it is overwritten whenever
                            // the response carries it. A missing jlid key throws and skips every
                            // view update below.
                            jlid=response.getString("jlid");
                            // a default shipping address is present
                            if(response.getString("flag").equals("1")){
                                title_name.setText(response.getString("pname"));
                                title_phone.setText(response.getString("phone"));
                                title_context.setText(response.getString("address"));
                            }

                            // Images are cached on disk in all forms, given rounded corners
                            // (radius 15, margin 0), and resized to a 60 dp square converted to
                            // pixels by DisplayUtil.dip2px.
                            RequestOptions options = new RequestOptions();
                            options.diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transform(new RoundedCornersTransformation(15, 0))
                                    .override(
                                            DisplayUtil.dip2px(MakeOrderActivity.this, 60.0F),
                                            DisplayUtil.dip2px(MakeOrderActivity.this, 60.0F));
                            // The response's spurl is appended to the fixed upload path to form
                            // the image address.
                            Glide.with(MakeOrderActivity.this).load("https://club.example/upload/"+response.getString("spurl")).apply(options).into(title_image);
                            title_sp_name.setText(response.getString("spmc"));
                            // Points get a fixed suffix and stock a fixed prefix; both values are
                            // shown as returned.
                            title_jf.setText(response.getString("spjf")+"积分");
                            title_kc.setText("库存量"+response.getString("spsl"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }
    /**
     * Inside this method, num is the String parameter, which hides the num TextView field.
     */
    public void setData(String num){
        Map<String, Object> bodyMaps = new HashMap<>();
        bodyMaps.put("TOKEN", SPUtils.get(Objects.requireNonNull(this),"token",""));
        bodyMaps.put("YHID", SPUtils.get(Objects.requireNonNull(this),"yhid",""));
        bodyMaps.put("JLID",getIntent().getStringExtra("spid"));
        bodyMaps.put("ADDRESS_JLID",jlid);
        // DHSL is the on-screen text passed in by the save handler. Until plus or minus is
        // pressed, that is whatever text the layout gives num.
        bodyMaps.put("DHSL",num);
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club.example/pub/wdzy/dhswsp")
                .addParamJson(String.valueOf(new JSONObject(bodyMaps)))
                .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // Any successful response closes the screen; the body is not inspected.
                        finish();
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }
    /**
     * Counter behind the num text. It starts at 0 whatever the layout initially shows, so the
     * first plus tap always shows 1.
     */
    int quantity=0;
}
