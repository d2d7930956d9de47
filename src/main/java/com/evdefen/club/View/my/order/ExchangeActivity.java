/*
 * Shows one exchange entry whose title, expiry, code and image all come from string extras of the
 * launching intent. onCreate sets the layout, styles the status bar, binds the view fields and
 * then calls initView. initView fills the views, loads the image with rounded corners and wires
 * the back and details buttons.
 */
package com.evdefen.club.View.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ExchangeActivity extends AppCompatActivity {

    @BindView(R.id.detailed)
    RelativeLayout detailed;
    @BindView(R.id.exchange)
    TextView exchange;
    @BindView(R.id.iv_exchangeImg)
    ImageView iv_exchangeImg;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.tv_exchangeEffectiveTime)
    TextView tv_exchangeEffectiveTime;
    @BindView(R.id.tv_exchangeTitle)
    TextView tv_exchangeTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before binding, because the binding looks up its views in
        // this layout.
        setContentView(R.layout.activity_exchange);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        //绑定
        ButterKnife.bind(this);
        //初始化View
        initView();

    }

    private void initView() {

        // A missing extra yields null, which the TextView shows as empty text.
        tv_exchangeTitle.setText(getIntent().getStringExtra("spmc"));
        tv_exchangeEffectiveTime.setText("有效期至"+getIntent().getStringExtra("gqsj"));
        exchange.setText(getIntent().getStringExtra("dhm"));
        RequestOptions options = new RequestOptions();
        // ALL keeps both the downloaded and the transformed image on disk, and the transformation
        // rounds corners with radius 10 and no margin.
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCornersTransformation(10, 0));
        // Glide ties this request to the activity, so it is dropped when the activity is
        // destroyed.
        Glide.with(this).load(getIntent().getStringExtra("spurl")).apply(options).into(iv_exchangeImg);
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        detailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The details screen is started with no extras, so it receives nothing about this
                // entry.
                startActivity(new Intent(ExchangeActivity.this,DetailedDescriptionActivity.class));
            }
        });
    }

}
