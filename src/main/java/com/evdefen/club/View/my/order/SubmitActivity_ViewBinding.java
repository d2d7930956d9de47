/*
 * Connects each annotated view field of SubmitActivity to the view with the same id under the
 * given root, and clears those fields again on unbind. The constructor looks up eleven views and
 * casts each to its field's type; findRequiredViewAsType throws an exception naming the field if a
 * view is absent or of another type.
 */
package com.evdefen.club.View.my.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class SubmitActivity_ViewBinding<T extends SubmitActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SubmitActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.TV_cylx = Utils.findRequiredViewAsType(source, R.id.TV_cylx, "field 'TV_cylx'", TextView.class);
    target.TV_cyrq = Utils.findRequiredViewAsType(source, R.id.TV_cyrq, "field 'TV_cyrq'", TextView.class);
    target.TV_cysj = Utils.findRequiredViewAsType(source, R.id.TV_cysj, "field 'TV_cysj'", TextView.class);
    target.add_user = Utils.findRequiredViewAsType(source, R.id.add_user, "field 'add_user'", LinearLayout.class);
    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    target.TV_cxpj = Utils.findRequiredViewAsType(source, R.id.TV_cxpj, "field 'TV_cxpj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the annotated fields are nulled; the static views SubmitActivity finds with
    // findViewById are left as they are.
    target.TV_cylx = null;
    target.TV_cyrq = null;
    target.TV_cysj = null;
    target.add_user = null;
    target.iv_topLogout = null;
    target.name = null;
    target.phone = null;
    target.submit = null;
    target.title_name = null;
    target.tv_topTitle = null;
    target.TV_cxpj = null;

    this.target = null;
  }
}
