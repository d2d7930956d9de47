/*
 * Binds the ten annotated view fields of MP4Activity to views found by ID under the given root
 * view, and clears them again on unbind. The constructor must run before the activity touches any
 * of those fields. unbind may run only once for each binding, since it drops the target it would
 * need a second time.
 */
package com.evdefen.club.View.Add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.evdefen.club.R;

public class MP4Activity_ViewBinding<T extends MP4Activity> implements Unbinder {
  protected T target;

  @UiThread
  public MP4Activity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. The quoted string names the
    // field in the resulting error.
    target.addmp4 = Utils.findRequiredViewAsType(source, R.id.addmp4, "field 'addmp4'", ImageView.class);
    target.context = Utils.findRequiredViewAsType(source, R.id.context, "field 'context'", TextView.class);
    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.release = Utils.findRequiredViewAsType(source, R.id.release, "field 'release'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    target.tv_positioning = Utils.findRequiredViewAsType(source, R.id.tv_positioning, "field 'tv_positioning'", TextView.class);
    target.positioning = Utils.findRequiredViewAsType(source, R.id.positioning, "field 'positioning'", RelativeLayout.class);
    target.lin_video_player = Utils.findRequiredViewAsType(source, R.id.lin_video_player, "field 'lin_video_player'", LinearLayout.class);
    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.play, "field 'jzvdStd'", JzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addmp4 = null;
    target.context = null;
    target.iv_topLogout = null;
    target.release = null;
    target.save = null;
    target.tv_topTitle = null;
    target.tv_positioning = null;
    target.positioning = null;
    target.lin_video_player = null;
    target.jzvdStd = null;

    // Clearing target marks this binding as spent.
    this.target = null;
  }
}
