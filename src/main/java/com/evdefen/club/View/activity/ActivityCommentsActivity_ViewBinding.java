/*
 * Fills the five annotated view fields of ActivityCommentsActivity. The constructor looks each id
 * up in the source view and casts it to the field's type. unbind sets the fields back to null and
 * drops its own reference to the activity.
 */
package com.evdefen.club.View.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class ActivityCommentsActivity_ViewBinding<T extends ActivityCommentsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityCommentsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, if the id is absent from the layout or has
    // another view type.
    target.context = Utils.findRequiredViewAsType(source, R.id.context, "field 'context'", TextView.class);
    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.iv_topScanning = Utils.findRequiredViewAsType(source, R.id.iv_topScanning, "field 'iv_topScanning'", TextView.class);
    target.recycler_img = Utils.findRequiredViewAsType(source, R.id.recycler_img, "field 'recycler_img'", RecyclerView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.context = null;
    target.iv_topLogout = null;
    target.iv_topScanning = null;
    target.recycler_img = null;
    target.tv_topTitle = null;

    // Clearing target is what makes a later unbind call fail.
    this.target = null;
  }
}
