/*
 * Picture page of the activity details: on view creation it takes the host activity's image list
 * and shows one cropped ImageView per entry in a ViewPager, loading each with Glide. Pages are
 * built on demand and removed when the pager drops them.
 */
package com.evdefen.club.View.activity.DetailsFragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.R;
import com.evdefen.club.View.Details.DynamicDetailsActivity;

import java.util.ArrayList;

/**
 * 活动详情的图片页：活动的图片（DynamicDetailsActivity.getlist()，已是完整地址）逐张显示。
 */
public class ImageFragment extends Fragment {
    View mView;
    ViewPager viewPager;
    ArrayList list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_details_image, container, false);
        viewPager = mView.findViewById(R.id.image_viewpager);
        // The cast requires the host to be DynamicDetailsActivity; any other host throws
        // ClassCastException.
        list = ((DynamicDetailsActivity) getActivity()).getlist();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // An empty list gives no pages and a blank pager.
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanweitu_image).error(R.mipmap.zhanweitu_image);
                // Each element's toString is used as the URL; passing this fragment to Glide ties
                // the load to the fragment's lifecycle.
                Glide.with(ImageFragment.this).load(list.get(position).toString()).apply(options).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the same view instantiateItem added, so off-screen pages free their
                // image views.
                container.removeView((View) object);
            }
        });
        return mView;
    }
}
