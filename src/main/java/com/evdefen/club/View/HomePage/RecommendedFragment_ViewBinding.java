/*
 * Connects RecommendedFragment to its inflated layout. The constructor finds the four views by id
 * and stores each in the matching fragment field, failing if a view is missing or of the wrong
 * type. unbind clears those fields again.
 */
package com.evdefen.club.View.HomePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import ezy.ui.view.BannerView;

/**
 * 推荐页面
 */
public class RecommendedFragment_ViewBinding<T extends RecommendedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendedFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.Search = Utils.findRequiredViewAsType(source, R.id.Search, "field 'Search'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Search = null;
    target.banner = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Releases the fragment so this binding no longer holds a reference to it.
    this.target = null;
  }
}
