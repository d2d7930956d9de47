/*
 * Binds the three annotated views of BelongActivity from a source view into the activity's fields,
 * and clears them again when unbound.
 */
package com.evdefen.club.View.club.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class BelongActivity_ViewBinding<T extends BelongActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BelongActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails here, at bind time.
    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once. After it, target is null, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_topLogout = null;
    target.listView = null;
    target.tv_topTitle = null;

    this.target = null;
  }
}
