/*
 * Connects SearchActivity's four annotated view fields to views under a given root and later
 * clears them. The constructor looks up each id under source and casts the view, and
 * findRequiredViewAsType throws IllegalStateException naming the field when a view is missing or
 * of another type. unbind nulls the fields and the stored target.
 */
package com.evdefen.club.View.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tab_Search = Utils.findRequiredViewAsType(source, R.id.tab_Search, "field 'tab_Search'", TabLayout.class);
    target.vp_Search = Utils.findRequiredViewAsType(source, R.id.vp_Search, "field 'vp_Search'", ViewPager.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.Search = Utils.findRequiredViewAsType(source, R.id.Search, "field 'Search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab_Search = null;
    target.vp_Search = null;
    target.back = null;
    target.Search = null;

    this.target = null;
  }
}
