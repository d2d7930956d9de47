/*
 * Attaches ClubDetailActivity's nine view fields to the inflated layout and detaches them again.
 * The constructor keeps the target, then looks up each id under source and casts it to the field's
 * type; ButterKnife's required lookup throws if a view is missing or of another type, naming the
 * field in its message. unbind may be called only once: it drops the stored target and then nulls
 * every field.
 */
package com.evdefen.club.View.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class ClubDetailActivity_ViewBinding<T extends ClubDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClubDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.clubDetail_imageView_clubLog = Utils.findRequiredViewAsType(source, R.id.clubDetail_imageView_clubLog, "field 'clubDetail_imageView_clubLog'", ImageView.class);
    target.clubDetail_textView_clubMessage = Utils.findRequiredViewAsType(source, R.id.clubDetail_textView_clubMessage, "field 'clubDetail_textView_clubMessage'", TextView.class);
    target.clubDetail_textView_clubName = Utils.findRequiredViewAsType(source, R.id.clubDetail_textView_clubName, "field 'clubDetail_textView_clubName'", TextView.class);
    target.clubDetail_textView_share = Utils.findRequiredViewAsType(source, R.id.clubDetail_textView_share, "field 'clubDetail_textView_share'", ImageView.class);
    target.club_affiliated_recyclerView = Utils.findRequiredViewAsType(source, R.id.club_affiliated_recyclerView, "field 'club_affiliated_recyclerView'", RecyclerView.class);
    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.iv_topScanning = Utils.findRequiredViewAsType(source, R.id.iv_topScanning, "field 'iv_topScanning'", ImageView.class);
    // Here and below, the ids clubDetail_tabLayout and clubDetail_ViewPager differ from the field
    // names tabLayout and viewPager; the error message names the field, not the id.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.clubDetail_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.clubDetail_ViewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind fails the null check instead of
    // running twice.
    this.target = null;

    target.clubDetail_imageView_clubLog = null;
    target.clubDetail_textView_clubMessage = null;
    target.clubDetail_textView_clubName = null;
    target.clubDetail_textView_share = null;
    target.club_affiliated_recyclerView = null;
    target.iv_topLogout = null;
    target.iv_topScanning = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
