/*
 * Binds DraftsActivity's views from a source tree on the UI thread, and throws if any of the four
 * ids is missing or has the wrong type. The click listener is attached directly to the bound
 * field, so no separate view reference is kept. unbind may run once: it nulls the four fields and
 * then the target, and a second call throws.
 */
package com.evdefen.club.View.HomePage.drafts;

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

/**
 * Fills the four view fields of DraftsActivity and routes clicks on iv_topLogout to target.onClick.
 */
public class DraftsActivity_ViewBinding<T extends DraftsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DraftsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    // The anonymous listener captures target, so a tap forwards the view to
    // DraftsActivity.onClick. Debouncing lets quick repeated taps through only once.
    target.iv_topLogout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_topScanning = Utils.findRequiredViewAsType(source, R.id.iv_topScanning, "field 'iv_topScanning'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Without this check, a second unbind would throw a NullPointerException on the first field
    // assignment instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iv_topLogout = null;
    target.iv_topScanning = null;
    target.recyclerView = null;
    target.tv_topTitle = null;

    this.target = null;
  }
}
