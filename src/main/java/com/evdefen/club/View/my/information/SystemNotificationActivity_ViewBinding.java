/*
 * Binds SystemNotificationActivity's views. The two top image buttons get debounced listeners that
 * forward to onClick and are kept for unbind, while the RecyclerView and title are only looked up
 * and cast. unbind nulls the activity fields, detaches both listeners and clears target, throwing
 * IllegalStateException if called again.
 */
package com.evdefen.club.View.my.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class SystemNotificationActivity_ViewBinding<T extends SystemNotificationActivity> implements Unbinder {
  protected T target;

  /**
   * These are held only so unbind can remove the listeners attached in the constructor.
   */
  private View view2131296678;

  private View view2131296679;

  @UiThread
  public SystemNotificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_topLogout, "field 'iv_topLogout' and method 'onClick'");
    target.iv_topLogout = Utils.castView(view, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topScanning, "field 'iv_topScanning' and method 'onClick'");
    target.iv_topScanning = Utils.castView(view, R.id.iv_topScanning, "field 'iv_topScanning'", ImageView.class);
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id systemNotification_recyclerView is bound to the activity's field named
    // recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.systemNotification_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_topLogout = null;
    target.iv_topScanning = null;
    target.recyclerView = null;
    target.tv_topTitle = null;

    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;

    // Clearing target last is what arms the guard above for any later call.
    this.target = null;
  }
}
