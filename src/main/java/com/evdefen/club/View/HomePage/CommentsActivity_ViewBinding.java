/*
 * Connects CommentsActivity's annotated view fields to views in an inflated layout and releases
 * them again. The constructor looks up each view by id in source and assigns it to the matching
 * field of target. unbind sets every field back to null, and calling it twice throws.
 */
package com.evdefen.club.View.HomePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class CommentsActivity_ViewBinding<T extends CommentsActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an exception that names the field if a view is missing or has another
   * type.
   */
  @UiThread
  public CommentsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.iv_topBack = Utils.findRequiredViewAsType(source, R.id.iv_topBack, "field 'iv_topBack'", TextView.class);
    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.comment = null;
    target.iv_topBack = null;
    target.iv_topLogout = null;
    target.listView = null;
    target.name = null;
    target.time = null;
    target.tv_temp = null;
    target.tv_topTitle = null;

    this.target = null;
  }
}
