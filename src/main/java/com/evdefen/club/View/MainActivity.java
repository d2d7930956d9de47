/*
 * Hosts a four-page ViewPager with a bottom bar of four tab TextViews, plus a separate container
 * that opens a MoreWindow popup. Tapping a tab calls setCurrentItem, and the anonymous page
 * listener then restyles the tabs so only the selected one is highlighted; swiping pages goes
 * through the same listener. The pager adapter creates each fragment on first request and keeps it
 * in an activity field for reuse. onCreate must call initTabData before initData, because initData
 * uses the viewPager that initTabData looks up. The back key needs two presses within two seconds
 * to finish.
 */
package com.evdefen.club.View;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Controller.view.MoreWindow;
import com.evdefen.club.R;
import com.evdefen.club.View.HomePage.HomeFragment;
import com.evdefen.club.View.HomePage.MyFragment;
import com.evdefen.club.View.activity.ActivityFragment;
import com.evdefen.club.View.club.ClubFragment;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    TextView sy, hd, jlb, wd;
    LinearLayout linear;
    LinearLayout gen;
    HomeFragment homeFragment;
    ActivityFragment activityFragment;
    ClubFragment clubFragment;
    MyFragment myFragment;
    private ViewPager viewPager;
    MoreWindow mMoreWindow;
    public static MainActivity instance;
    /**
     * Holds the time of the last back press that showed the toast. Starting at 0 guarantees the
     * first press is more than 2000 ms behind the current clock.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Overwritten on every onCreate, so it refers to the most recently created MainActivity.
        instance = this;
        initTabData();//下方导航条
        initData();//viewpager页数
    }

    /**
     * 下方的导航条
     */
    private void initTabData() {
        linear = (LinearLayout) findViewById(R.id.linear);
        gen = (LinearLayout) findViewById(R.id.gen);
        viewPager = (ViewPager) findViewById(R.id.actionCenter_viewPage);
        sy = (TextView) findViewById(R.id.sy);
        hd = (TextView) findViewById(R.id.hd);
        jlb = (TextView) findViewById(R.id.jlb);
        wd = (TextView) findViewById(R.id.wd);
        sy.setOnClickListener(this);
        hd.setOnClickListener(this);
        jlb.setOnClickListener(this);
        wd.setOnClickListener(this);
        // The linear container opens the popup rather than switching pages; it has no pager
        // position of its own.
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreWindow();
            }
        });

        //viewpager的监听事件
        viewPager.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    //监听滑动页
                    @Override
                    public void onPageSelected(int i) {
                        //进行一个初始化，让所有tab选中字体恢复初始状态
                        sy.setTextColor(getResources().getColor(R.color.third));
                        // Together with the color line above, every tab is first reset to the
                        // third color and size 17, and only then does the switch raise page i to
                        // My_tab_true at size 18. For example, moving from page 2 to page 0 drops
                        // jlb back to 17 and lifts sy to 18.
                        sy.setTextSize(17);
                        hd.setTextSize(17);
                        jlb.setTextSize(17);
                        wd.setTextSize(17);
                        hd.setTextColor(getResources().getColor(R.color.third));
                        jlb.setTextColor(getResources().getColor(R.color.third));
                        wd.setTextColor(getResources().getColor(R.color.third));
                        // A position outside 0–3 matches no case and leaves all four tabs plain;
                        // the adapter's count of 4 keeps positions inside that range.
                        switch (i) {
                            case 0:
                                sy.setTextColor(getResources().getColor(R.color.My_tab_true));
                                sy.setTextSize(18);
                                break;
                            case 1:
                                hd.setTextColor(getResources().getColor(R.color.My_tab_true));
                                hd.setTextSize(18);
                                break;
                            case 2:
                                jlb.setTextColor(getResources().getColor(R.color.My_tab_true));
                                jlb.setTextSize(18);
                                break;
                            case 3:
                                wd.setTextColor(getResources().getColor(R.color.My_tab_true));
                                wd.setTextSize(18);
                                break;
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
    }

    private void showMoreWindow() {
        // The popup is built and initialized against gen only on the first call. Later calls reuse
        // the same MoreWindow and just show it again, anchored to gen.
        if (mMoreWindow == null) {
            mMoreWindow = new MoreWindow(this);
            mMoreWindow.init(gen);
        }
            mMoreWindow.showMoreWindow(gen);


    }


    @Override
    public void onClick(View view) {
        // Each tab id maps to a fixed page index matching the adapter order, and tab styling is
        // left to the page listener. Clicks from any other view id fall through with no effect.
        switch (view.getId()) {
            case R.id.sy:
                viewPager.setCurrentItem(0);
                break;
            case R.id.hd:
                viewPager.setCurrentItem(1);
                break;
            case R.id.jlb:
                viewPager.setCurrentItem(2);
                break;
            case R.id.wd:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * viewpager页数的设置
     */
    public void initData() {
        // Passing the support FragmentManager lets FragmentPagerAdapter find fragments it already
        // added, so getItem is only asked for pages it does not yet hold.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The array length fixes getCount at 4, so adding a page means adding a title here and a
         * matching case in getItem. getPageTitle throws ArrayIndexOutOfBoundsException for any
         * position outside 0–3.
         */
        private final String[] titles = {"首页", "活动", "俱乐部", "我的"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //设置标题
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        //Fragment对应
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Caching in the activity field means a repeated request returns the same
                    // HomeFragment instead of a second one; the other three cases follow the same
                    // pattern.
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                    }
                    return homeFragment;
                case 1:
                    if (activityFragment == null) {
                        activityFragment = new ActivityFragment();
                    }
                    return activityFragment;
                case 2:
                    if (clubFragment == null) {
                        clubFragment = new ClubFragment();
                    }
                    return clubFragment;
                case 3:
                    if (myFragment == null) {
                        myFragment = new MyFragment();
                    }
                    return myFragment;
                default:
                    break;
            }
            // Reached only for positions above 3, which getCount never yields.
            return null;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled, so one physical press is counted once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: first press at t=10000 gives 10000−0 > 2000, so the toast shows and
            // exitTime becomes 10000. A press at 11500 gives 1500, which finishes the activity; a
            // press at 12500 instead gives 2500 and shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handling does not also close
            // the activity on the first press.
            return true;
        }
        // Every other key, and back-key events other than ACTION_DOWN, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
