/*
 * Connects MakeOrderActivity's fourteen view fields to views under a given root, and releases them
 * again. The constructor resolves each id with Utils.findRequiredViewAsType, which fails when a
 * view is absent or of the wrong type, so the layout must contain all fourteen ids with matching
 * widget types. unbind nulls every field and may be called once; a second call throws.
 */
package com.evdefen.club.View.my.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class MakeOrderActivity_ViewBinding<T extends MakeOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MakeOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // These lookups run in sequence, so the first missing or mistyped id stops the rest from being
    // assigned.
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", RelativeLayout.class);
    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.title_context = Utils.findRequiredViewAsType(source, R.id.title_context, "field 'title_context'", TextView.class);
    target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
    target.title_jf = Utils.findRequiredViewAsType(source, R.id.title_jf, "field 'title_jf'", TextView.class);
    target.title_kc = Utils.findRequiredViewAsType(source, R.id.title_kc, "field 'title_kc'", TextView.class);
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.title_phone = Utils.findRequiredViewAsType(source, R.id.title_phone, "field 'title_phone'", TextView.class);
    target.title_sp_name = Utils.findRequiredViewAsType(source, R.id.title_sp_name, "field 'title_sp_name'", TextView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.Reduction = Utils.findRequiredViewAsType(source, R.id.Reduction, "field 'Reduction'", ImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is cleared before the fields, so a repeated unbind fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any code that reads these fields on the activity gets null.
    target.address = null;
    target.iv_topLogout = null;
    target.title_context = null;
    target.title_image = null;
    target.title_jf = null;
    target.title_kc = null;
    target.title_name = null;
    target.title_phone = null;
    target.title_sp_name = null;
    target.tv_topTitle = null;
    target.save = null;
    target.num = null;
    target.Reduction = null;
    target.add = null;
  }
}
