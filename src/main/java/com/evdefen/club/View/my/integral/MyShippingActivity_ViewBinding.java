/*
 * Binds the four views of MyShippingActivity's layout into its fields, and releases them in
 * unbind. unbind nulls the fields and the target, so a second call throws IllegalStateException.
 */
package com.evdefen.club.View.my.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class MyShippingActivity_ViewBinding<T extends MyShippingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyShippingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a field description that findRequiredViewAsType uses in its error when
    // the id is missing or the view has another class, so a layout without these ids fails while
    // binding rather than on first use.
    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", LinearLayout.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_topLogout = null;
    target.listView = null;
    target.save = null;
    target.tv_topTitle = null;

    this.target = null;
  }
}
