/*
 * Binds the ten view fields of an order-list ViewHolder to the views of one inflated row, and
 * clears them again. The constructor looks up each id under the source view with
 * Utils.findRequiredViewAsType, which throws if a view is missing or has another type. unbind
 * nulls every field and then the target itself. Construct it once per row, and call unbind at most
 * once.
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

public class OrderAdapter$ViewHolder_ViewBinding<T extends OrderAdapter.ViewHolder> implements Unbinder {
  /**
   * Held until unbind, which uses null here to mark that the bindings are gone.
   */
  protected T target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup's description string only names the field in the error raised when that id is
    // absent from the row layout.
    target.item_order_imageView_log = Utils.findRequiredViewAsType(source, R.id.item_order_imageView_log, "field 'item_order_imageView_log'", ImageView.class);
    target.item_order_imageView_orderImg = Utils.findRequiredViewAsType(source, R.id.item_order_imageView_orderImg, "field 'item_order_imageView_orderImg'", ImageView.class);
    target.item_order_textView_orderActivityTime = Utils.findRequiredViewAsType(source, R.id.item_order_textView_orderActivityTime, "field 'item_order_textView_orderActivityTime'", TextView.class);
    target.item_order_textView_orderMoney = Utils.findRequiredViewAsType(source, R.id.item_order_textView_orderMoney, "field 'item_order_textView_orderMoney'", TextView.class);
    target.item_order_textView_orderStatus = Utils.findRequiredViewAsType(source, R.id.item_order_textView_orderStatus, "field 'item_order_textView_orderStatus'", TextView.class);
    target.item_order_textView_orderTime = Utils.findRequiredViewAsType(source, R.id.item_order_textView_orderTime, "field 'item_order_textView_orderTime'", TextView.class);
    target.item_order_textView_orderTitle = Utils.findRequiredViewAsType(source, R.id.item_order_textView_orderTitle, "field 'item_order_textView_orderTitle'", TextView.class);
    target.item_order_textView_status = Utils.findRequiredViewAsType(source, R.id.item_order_textView_status, "field 'item_order_textView_status'", TextView.class);
    target.item_order_textView_topTitle = Utils.findRequiredViewAsType(source, R.id.item_order_textView_topTitle, "field 'item_order_textView_topTitle'", TextView.class);
    target.item_order_textView_status1 = Utils.findRequiredViewAsType(source, R.id.item_order_textView_status1, "field 'item_order_textView_status1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the holder's fields lets the row views be released even if the holder itself lives
    // on.
    target.item_order_imageView_log = null;
    target.item_order_imageView_orderImg = null;
    target.item_order_textView_orderActivityTime = null;
    target.item_order_textView_orderMoney = null;
    target.item_order_textView_orderStatus = null;
    target.item_order_textView_orderTime = null;
    target.item_order_textView_orderTitle = null;
    target.item_order_textView_status = null;
    target.item_order_textView_topTitle = null;
    target.item_order_textView_status1 = null;

    // Clearing the target last is what makes the guard above trip on a repeated call.
    this.target = null;
  }
}
