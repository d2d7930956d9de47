/*
 * Binds the three view fields of a search-result ViewHolder to the views in its row, and clears
 * them on unbind. A missing or wrongly typed view makes the constructor throw. A second unbind
 * fails with IllegalStateException because the target is already null.
 */
package com.evdefen.club.Controller.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class SearcUser_Adapter$ViewHolder_ViewBinding<T extends SearcUser_Adapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearcUser_Adapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The ids must exist in the row layout, or the lookup throws.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageview = null;
    target.title = null;
    target.time = null;

    this.target = null;
  }
}
