/*
 * Fills the view fields of an EditorNameActivity from a root view and later clears them, as a
 * Butterknife Unbinder. The constructor looks up each of twelve child views by resource id, casts
 * it to its widget type and assigns it to the target field of the same name. The activity may use
 * those fields only after the constructor returns and before unbind runs. unbind nulls the same
 * fields and then its own target, so it can succeed only once.
 */
package com.evdefen.club.View.my.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class EditorNameActivity_ViewBinding<T extends EditorNameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditorNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception that quotes the field description if the id is absent from
    // source or the view is of another type, so the layout must hold all twelve ids.
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", EditText.class);
    target.card_error = Utils.findRequiredViewAsType(source, R.id.card_error, "field 'card_error'", ImageView.class);
    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.name_error = Utils.findRequiredViewAsType(source, R.id.name_error, "field 'name_error'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.phone_error = Utils.findRequiredViewAsType(source, R.id.phone_error, "field 'phone_error'", ImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here, because the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.birthday = null;
    target.card = null;
    target.card_error = null;
    target.iv_topLogout = null;
    target.name = null;
    target.name_error = null;
    target.phone = null;
    target.phone_error = null;
    target.save = null;
    target.sex = null;
    target.tv_topTitle = null;
    target.type = null;

    this.target = null;
  }
}
