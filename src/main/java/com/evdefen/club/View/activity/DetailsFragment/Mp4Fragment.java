/*
 * Video page of the activity details: plays the host's mp4 through the app's caching proxy and
 * uses the first activity image as the cover, releasing all players when paused.
 */
package com.evdefen.club.View.activity.DetailsFragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.evdefen.club.R;
import com.evdefen.club.View.Details.DynamicDetailsActivity;
import com.evdefen.club.View.MyApplication;

import java.util.ArrayList;

/**
 * 活动详情的视频页：播放 DynamicDetailsActivity.getMp4Url() 给出的视频，第一张活动图片作封面。
 */
public class Mp4Fragment extends Fragment {
    View mView;
    JzvdStd jzvdStd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_details_mp4, container, false);
        jzvdStd = mView.findViewById(R.id.play);
        DynamicDetailsActivity activity = (DynamicDetailsActivity) getActivity();
        // getProxyUrl turns the remote URL into one served by the local cache, so replays can come
        // from disk.
        String url = MyApplication.getProxy(getContext()).getProxyUrl(activity.getMp4Url());
        // The title text is left empty.
        jzvdStd.setUp(url, "", 0);
        ArrayList list = activity.getlist();
        if (list.size() > 0) {
            Glide.with(this).load(list.get(0).toString()).into(jzvdStd.thumbImageView);
        }
        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and frees playback when the page or app leaves the foreground, so audio does not
        // continue behind other screens.
        Jzvd.releaseAllVideos();
    }
}
