/*
 * Fills the activity's four view fields by looking each one up by id in the given view, and clears
 * them again in unbind. ButterKnife.bind in EditDataActivity creates it, which must happen after
 * setContentView.
 */
package com.evdefen.club.View.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.Controller.view.CircleImageView;
import com.evdefen.club.R;

public class EditDataActivity_ViewBinding<T extends EditDataActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or a view of the wrong type fails with an exception
    // naming the field.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", CircleImageView.class);
    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageview = null;
    target.iv_topLogout = null;
    target.listView = null;
    target.tv_topTitle = null;

    this.target = null;
  }
}
