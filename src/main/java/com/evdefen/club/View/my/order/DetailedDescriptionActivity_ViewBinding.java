package com.evdefen.club.View.my.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

/**
 * Binds the back icon of the screen.
 * If an id is missing from the layout or holds another type, binding throws.
 */
public class DetailedDescriptionActivity_ViewBinding<T extends DetailedDescriptionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DetailedDescriptionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_topLogout = null;

    this.target = null;
  }
}
