/*
 * Shows the results of one search in five tabs, backed by a ViewPager whose FragmentPagerAdapter
 * builds one fragment per tab. The starting text comes from the "search" intent extra, which fills
 * the search box and the static ed_search field. Pressing Enter in the box stores the new text in
 * ed_search and in the arguments of fragments already built, then sets a fresh adapter so the
 * pages reload. SearchComprehensiveFragment reads ed_search while the other tabs read their
 * "inputContent" argument, so both must be updated for a new search to reach every tab.
 */
package com.evdefen.club.View.activity.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdefen.club.Controller.base.BaseActivity;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.tab_Search)
    TabLayout tab_Search;
    @BindView(R.id.vp_Search)
    ViewPager vp_Search;
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.Search)
    EditText Search;

    /**
     * Static, so one value is shared by every instance of this activity; it holds the latest
     * search text, and SearchComprehensiveFragment sends it as its search string.
     */
    public static String ed_search="";

    /**
     * Each tab's fragment is created lazily by MyPagerAdapter.getItem and kept here so later
     * adapters reuse the same instance; each field is null until its tab is first built.
     */
    private SearchComprehensiveFragment  searchComprehensiveFragment;
    private SearchUserFragment  searchUserFragment;
    private SearchDynamicFragment searchDynamicFragment;
    private SearchClubFragment searchClubFragment;
    private SearchEventFragment searchEventFragment;


    @Override
    protected void initData() {

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);

        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is absent, and ed_search then holds null
        // until Enter is pressed.
        Search.setText(getIntent().getStringExtra("search"));
        ed_search=getIntent().getStringExtra("search");

        // The tabs take their titles from the adapter's getPageTitle once setupWithViewPager links
        // them, so the adapter is set first.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_Search.setAdapter(adapter);
        vp_Search.setCurrentItem(0);
        tab_Search.setupWithViewPager(vp_Search);



    }

    /**
     * The views used here are filled by ButterKnife.bind in initData and are null before it runs.
     */
    @Override
    protected void initView() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        Search.setOnKeyListener(new View.OnKeyListener() {//输入完后按键盘上的搜索键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey fires for both the press and the release of a key; matching only ACTION_UP
                // runs the search once per Enter press.
                if(keyCode== KeyEvent.KEYCODE_ENTER&&event.getAction()== KeyEvent.ACTION_UP){

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    String s = Search.getText().toString();
                    if (s.length()>=0){
                        // ed_search takes the typed text, including an empty string.
                        ed_search=s;
                    }

                    // A new adapter makes the pager show its pages again; a fragment that already
                    // exists is reattached and asks anew with its "inputContent", so that argument
                    // takes the new text too.
                    for (Fragment f : new Fragment[]{searchUserFragment, searchDynamicFragment, searchClubFragment, searchEventFragment})
                        if (f != null) f.getArguments().putString("inputContent", s);
                    MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
                    vp_Search.setAdapter(adapter);
                    vp_Search.setCurrentItem(0);
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // normal handling of the key.
                return false;
            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_search_end;
    }




    /**
     * An inner class, so it can fill the activity's five cached fragment fields and read the
     * search box text when it builds a fragment.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Five titles, one per getItem position: 0 SearchComprehensiveFragment, 1
         * SearchUserFragment, 2 SearchDynamicFragment, 3 SearchClubFragment, 4
         * SearchEventFragment; getCount returns this length, so the pager asks only for positions
         * 0 to 4.
         */
        private final String[] titles = {"综合","用户","动态","俱乐部","活动"};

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

        /**
         * Each fragment is built once and cached in an activity field, so a recreated adapter
         * reuses it. Its "inputContent" argument is the search box text at the moment it was
         * built, set anew on each Enter. A position outside 0 to 4 returns null.
         */
        @Override
        public Fragment getItem(int position) {
           switch (position){
                case 0:
                    if (searchComprehensiveFragment==null){
                        searchComprehensiveFragment = new SearchComprehensiveFragment();
                        Bundle bundle = new Bundle();
                        // For this tab the argument is not updated on Enter, because the Enter
                        // loop leaves this fragment out; its request reads ed_search instead.
                        bundle.putString("inputContent",Search.getText().toString());
                        searchComprehensiveFragment.setArguments(bundle);
                    }
                    return searchComprehensiveFragment;

                case 1:
                    if (searchUserFragment==null){
                        searchUserFragment=new SearchUserFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("inputContent",Search.getText().toString());
                        searchUserFragment.setArguments(bundle);
                    }
                    return searchUserFragment;

                case 2:
                    if (searchDynamicFragment==null){
                        searchDynamicFragment =new SearchDynamicFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("inputContent",Search.getText().toString());
                        searchDynamicFragment.setArguments(bundle);
                    }
                    return searchDynamicFragment;

                case 3:
                    if (searchClubFragment==null){
                        searchClubFragment =new SearchClubFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("inputContent",Search.getText().toString());
                        searchClubFragment.setArguments(bundle);
                    }
                    return searchClubFragment;

                case 4:
                    if (searchEventFragment==null){
                        searchEventFragment =new SearchEventFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("inputContent",Search.getText().toString());
                        searchEventFragment.setArguments(bundle);
                    }
                    return searchEventFragment;
            }
            return null;
        }


    }
}
