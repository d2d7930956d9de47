/*
 * Binding class for BrandActivity: the constructor finds five required views in the source view
 * and stores them in the activity's fields, and unbind nulls them and drops the target.
 * image_switch and indexBar are looked up like the others, so the layout must contain them with
 * the expected types.
 */
package com.evdefen.club.View.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.Controller.view.CustomIndexBar;
import com.evdefen.club.R;

public class BrandActivity_ViewBinding<T extends BrandActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BrandActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.image_switch = Utils.findRequiredViewAsType(source, R.id.image_switch, "field 'image_switch'", SwipeRefreshLayout.class);
    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", CustomIndexBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: target is nulled right after this check, so a second call
    // reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_switch = null;
    target.iv_topLogout = null;
    target.recyclerView = null;
    target.tv_topTitle = null;
    target.indexBar = null;
  }
}
