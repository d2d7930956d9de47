package com.evdefen.club.View.HomePage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdefen.club.R;

/**
 * 首页：装载推荐页面 RecommendedFragment。
 */
public class HomeFragment extends Fragment {
    View viewContent;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewContent = inflater.inflate(R.layout.fragment_home, container, false);
        // The child manager keeps RecommendedFragment when the pager detaches this page, so it is
        // added only once.
        if (getChildFragmentManager().findFragmentById(R.id.home_frame) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.home_frame, new RecommendedFragment()).commit();
        }
        return viewContent;
    }
}
