/*
 * Wires the nine views of ShoppingActivity's layout, including the ZzHorizontalProgressBar, into
 * its fields and clears them again on unbind. The constructor looks each id up in the source view,
 * and unbind nulls the same fields before dropping the target, so a second unbind throws
 * IllegalStateException.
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

import com.evdefen.club.Controller.view.ZzHorizontalProgressBar;
import com.evdefen.club.R;

public class ShoppingActivity_ViewBinding<T extends ShoppingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShoppingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups are independent of each other; each fails with its quoted field description if
    // the id is absent or the view is not of the given class.
    target.gengduo = Utils.findRequiredViewAsType(source, R.id.gengduo, "field 'gengduo'", ImageView.class);
    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.jifen_shengyu = Utils.findRequiredViewAsType(source, R.id.jifen_shengyu, "field 'jifen_shengyu'", TextView.class);
    target.keyongjifen = Utils.findRequiredViewAsType(source, R.id.keyongjifen, "field 'keyongjifen'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ZzHorizontalProgressBar.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    target.user_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'user_image'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gengduo = null;
    target.iv_topLogout = null;
    target.jifen_shengyu = null;
    target.keyongjifen = null;
    target.listView = null;
    target.pb = null;
    target.tv_topTitle = null;
    target.user_image = null;
    // Nulling the fields lets the views be released while the activity object lives on; the fields
    // hold nothing until a new binding fills them again.
    target.user_name = null;

    this.target = null;
  }
}
