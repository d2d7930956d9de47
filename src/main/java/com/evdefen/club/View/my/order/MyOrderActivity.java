/*
 * Shows the user's orders as five swipeable pages under a tab strip. onCreate binds the views,
 * schedules the tab-width adjustment, sets the title and the back button, and then calls initData.
 * initData attaches a MyPagerAdapter to the ViewPager and links the TabLayout to it. The adapter
 * supplies the five tab titles and creates each page fragment on first request, caching it in an
 * activity field so later requests reuse it.
 */
package com.evdefen.club.View.my.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;

import java.lang.reflect.Field;

/**
 * 我的订单
 */
public class MyOrderActivity extends AppCompatActivity {
    //关闭页面按钮
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    //TabLayout
    @BindView(R.id.order_tab)
    TabLayout tabLayout;
    //标题
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    //viewPager
    @BindView(R.id.order_viewPage)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        //绑定
        ButterKnife.bind(this);
        // 60 is applied in pixels as both the left and the right margin of every tab, so
        // neighbouring tabs sit 120 px apart.
        setTabWidth(tabLayout,60);
        tv_topTitle.setText("我的订单");
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
    }
    //修改TabLayout的长度
    public void setTabWidth(final TabLayout tabs, final int divider) {
        // Posting runs the body after onCreate returns, so the tabs that initData creates already
        // exist when the loop walks them.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // 拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout)tabLayout.getChildAt(0);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        // The tab view's text view is read by reflection. If the field is not
                        // found, the exception ends the whole loop and leaves this tab and all
                        // later tabs unchanged.
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        final TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // Before layout the text width is 0, and measure(0, 0) passes
                            // UNSPECIFIED specs, which gives the text's natural width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Example: text 90 px wide and a divider of 60 give a tab 90 px wide with
                        // 60 px on each side, 210 px in all.
                        params.width = width;
                        params.leftMargin = divider;
                        params.rightMargin = divider;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    //初始化数据
    public void initData() {
    /*
      设置适配器, 绑定tabLayou和viewPager
     */
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        // This must follow setAdapter, because the tabs are built from the adapter's count and
        // page titles.
        tabLayout.setupWithViewPager(viewPager);
    }
    /**
     * These fields cache the page fragments; MyPagerAdapter.getItem fills them lazily, and nothing
     * here clears them.
     */
    private AllMyOrderFragment allMyOrderFragment;
    private OrderWaitingPaymentFragment orderWaitingPaymentFragment;
    private NoUseFragment noUseFragment;
    private OrderRefundSlipFragment orderRefundSlipFragment;
    private OrderCompleteFragment orderCompleteFragment;

    /**
     * Maps the five page positions to titles and fragments, so the order of titles must match the
     * order of cases in getItem.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        //放置title的数组
        private  final String[] titles = {"全部","待支付","未使用","已完成","退款单"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //重写关联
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
            // Position 3 is the completed list and 4 the refund list, matching titles.
            // FragmentPagerAdapter calls getItem only when its fragment manager holds no fragment
            // for that position.
            switch (position){
                case 0:
                    if(allMyOrderFragment==null){
                        allMyOrderFragment=new AllMyOrderFragment();
                    }
                    return allMyOrderFragment;
                case 1:
                    if(orderWaitingPaymentFragment==null){
                        orderWaitingPaymentFragment=new OrderWaitingPaymentFragment();
                    }
                    return orderWaitingPaymentFragment;
                case 2:
                    if(noUseFragment==null){
                        noUseFragment=new NoUseFragment();
                    }
                    return  noUseFragment;
                case 3:
                    if(orderCompleteFragment==null){
                        orderCompleteFragment=new OrderCompleteFragment();
                    }
                    return orderCompleteFragment;
                case 4:
                    if(orderRefundSlipFragment==null){
                        orderRefundSlipFragment=new OrderRefundSlipFragment();
                    }
                    return orderRefundSlipFragment;
            }
            // This is not reached while positions stay below getCount, which is the length of
            // titles.
            return null;
        }
    }
}
