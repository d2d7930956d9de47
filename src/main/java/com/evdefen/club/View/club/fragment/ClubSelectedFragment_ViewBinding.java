/*
 * Binds the RecyclerView and RefreshLayout of ClubSelectedFragment from its root view, and clears
 * them again when unbound.
 */
package com.evdefen.club.View.club.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

// 我的俱乐部页面  精选Fragment
public class ClubSelectedFragment_ViewBinding<T extends ClubSelectedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClubSelectedFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the requested type,
    // so a layout change fails as soon as the fragment binds.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.clubDynamic_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once. After it, target is null, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
