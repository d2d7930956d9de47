package com.evdefen.club.View.Details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

/**
 * Binds the vertical page list and the back icon of the screen.
 * If an id is missing from the layout or holds another type, binding throws.
 */
public class DynamicMP4Activity_ViewBinding<T extends DynamicMP4Activity> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicMP4Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_topLogout = null;
    target.recycler_view = null;

    this.target = null;
  }
}
