/*
 * Binds the views of a password-change screen to the fields of a ModifyPasswordActivity, and later
 * clears them. The constructor looks up each view by id in source and casts it, so the layout must
 * already be inflated. unbind nulls every field and then target, so a second unbind call fails.
 */
package com.evdefen.club.View.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    // iv_topScanning is looked up as a TextView, so the view with this id in the layout must be a
    // TextView or the typed lookup fails.
    target.iv_topScanning = Utils.findRequiredViewAsType(source, R.id.iv_topScanning, "field 'iv_topScanning'", TextView.class);
    target.new_pasword = Utils.findRequiredViewAsType(source, R.id.new_pasword, "field 'new_pasword'", EditText.class);
    target.pasword = Utils.findRequiredViewAsType(source, R.id.pasword, "field 'pasword'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    target.yzm = Utils.findRequiredViewAsType(source, R.id.yzm, "field 'yzm'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first call, so only that call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_topLogout = null;
    target.iv_topScanning = null;
    target.new_pasword = null;
    target.pasword = null;
    target.phone = null;
    target.tv_topTitle = null;
    target.yzm = null;

    this.target = null;
  }
}
