/*
 * Shows three tabbed child fragments in a ViewPager, plus a search bar that opens SearchActivity.
 * onCreateView inflates the layout and finds the tab strip, the pager and the search bar, then
 * calls initData. initData gives the pager an adapter built on the child fragment manager and
 * links the tabs to it, so tab labels come from getPageTitle.
 */
package com.evdefen.club.View.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdefen.club.R;
import com.evdefen.club.View.activity.fragment.AllClubFragment;
import com.evdefen.club.View.activity.fragment.FollowFragment;
import com.evdefen.club.View.activity.fragment.MyClubFragment;
import com.evdefen.club.View.activity.search.SearchActivity;

public class ActivityFragment extends Fragment {

    private AllClubFragment allClubFragment;
    private MyClubFragment myClubFragment;
    private FollowFragment followFragment;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    View viewContent;
    LinearLayout search;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewContent =inflater
                .inflate(R.layout.mainactivtyactivity, container,false);
        tabLayout =viewContent
                .findViewById(R.id.actionCenter_tab);
        viewPager =viewContent
                .findViewById(R.id.actionCenter_viewPage);
        search = viewContent.findViewById(R.id.search);
        // Must follow the findViewById calls, since initData uses those three fields.
        initData();
        return viewContent;
    }

    public void initData() {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        viewPager.setCurrentItem(0);
        // Called after the adapter is set, so the tabs are created from the adapter's count and
        // titles.
        tabLayout.setupWithViewPager(viewPager);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(),SearchActivity.class));
            }
        });
    }


    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Order must match the getItem cases: 0 全部 is AllClubFragment, 1 收藏 is FollowFragment, 2
         * 俱乐部 is MyClubFragment. The array length, 3, is also the page count.
         */
        private final String[] titles = { "全部", "收藏","俱乐部" };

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
            // Each page is created on first request and cached in the outer fields, so repeated
            // calls return the same instance. A position outside 0–2 returns null, but getCount
            // keeps positions within that range.
            switch (position) {
                case 0:
                    if (allClubFragment == null) {
                        allClubFragment = new AllClubFragment();
                    }
                    return allClubFragment;
                case 1:

                    if (followFragment == null) {
                        followFragment = new FollowFragment();
                    }
                    return followFragment;
                case 2:

                    if (myClubFragment == null) {
                        myClubFragment = new MyClubFragment();
                    }
                    return myClubFragment;
            }
            return null;
        }

    }
}
