/*
 * Assigns the six view fields of an ExchangeActivity from a root view by resource id, and clears
 * them again on unbind. initView reads these fields, so they must be assigned before it runs, and
 * after unbind they are null.
 */
package com.evdefen.club.View.my.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class ExchangeActivity_ViewBinding<T extends ExchangeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from source or points to a view
    // of another type.
    target.iv_exchangeImg = Utils.findRequiredViewAsType(source, R.id.iv_exchangeImg, "field 'iv_exchangeImg'", ImageView.class);
    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.tv_exchangeTitle = Utils.findRequiredViewAsType(source, R.id.tv_exchangeTitle, "field 'tv_exchangeTitle'", TextView.class);
    target.tv_exchangeEffectiveTime = Utils.findRequiredViewAsType(source, R.id.tv_exchangeEffectiveTime, "field 'tv_exchangeEffectiveTime'", TextView.class);
    target.exchange = Utils.findRequiredViewAsType(source, R.id.exchange, "field 'exchange'", TextView.class);
    target.detailed = Utils.findRequiredViewAsType(source, R.id.detailed, "field 'detailed'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this line, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_exchangeImg = null;
    target.iv_topLogout = null;
    target.tv_exchangeTitle = null;
    target.tv_exchangeEffectiveTime = null;
    target.exchange = null;
    target.detailed = null;

    this.target = null;
  }
}
