/*
 * Connects IntegralSubsidiaryActivity's three view fields to views under a given root. The
 * constructor resolves each id through Utils.findRequiredViewAsType, which fails when a view is
 * absent or of another type. unbind sets the fields back to null and can succeed once; a second
 * call throws because target is already cleared.
 */
package com.evdefen.club.View.my.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class IntegralSubsidiaryActivity_ViewBinding<T extends IntegralSubsidiaryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralSubsidiaryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind. Target is cleared before the fields are nulled, so a repeat
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_topLogout = null;
    target.listView = null;
    target.tv_topTitle = null;
  }
}
