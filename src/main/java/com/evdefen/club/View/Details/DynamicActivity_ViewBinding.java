/*
 * Fills DynamicActivity's three view fields from the inflated layout and clears them again. The
 * constructor looks up each required view by id and type and fails with the quoted field name if a
 * view is missing or of another type. unbind nulls the fields and the target, and a second call
 * throws IllegalStateException.
 */
package com.evdefen.club.View.Details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class DynamicActivity_ViewBinding<T extends DynamicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.iv_topScanning = Utils.findRequiredViewAsType(source, R.id.iv_topScanning, "field 'iv_topScanning'", ImageView.class);
    target.rvPage2 = Utils.findRequiredViewAsType(source, R.id.rv_page2, "field 'rvPage2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_topLogout = null;
    target.iv_topScanning = null;
    target.rvPage2 = null;

    this.target = null;
  }
}
