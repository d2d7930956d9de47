/*
 * Connects SearchComprehensiveFragment's three RecyclerView fields and its count TextView to views
 * under a given root, and clears them again. Each lookup throws IllegalStateException naming the
 * field when the id is missing or the view is of another type, so a layout without any one of
 * these ids fails at bind time. unbind nulls all four fields and the stored target.
 */
package com.evdefen.club.View.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class SearchComprehensiveFragment_ViewBinding<T extends SearchComprehensiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchComprehensiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycler_user = Utils.findRequiredViewAsType(source, R.id.recycler_user, "field 'recycler_user'", RecyclerView.class);
    target.recycler_activity = Utils.findRequiredViewAsType(source, R.id.recycler_activity, "field 'recycler_activity'", RecyclerView.class);
    target.recycler_dynamic = Utils.findRequiredViewAsType(source, R.id.recycler_dynamic, "field 'recycler_dynamic'", RecyclerView.class);
    target.tv_album_count = Utils.findRequiredViewAsType(source, R.id.tv_album_count, "field 'tv_album_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_user = null;
    target.recycler_activity = null;
    target.recycler_dynamic = null;
    target.tv_album_count = null;

    this.target = null;
  }
}
