/*
 * Binds the views of an AllClubFragment's inflated layout into that fragment's fields and clears
 * them again. The constructor runs on the UI thread against the layout root. unbind may be called
 * only once afterwards, since a second call finds no target and throws.
 */
package com.evdefen.club.View.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class AllClubFragment_ViewBinding<T extends AllClubFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup searches source by id and fails with an exception carrying the quoted field
   * description if the view is absent or has another class. After construction the fragment
   * therefore holds no null or wrongly typed view.
   */
  @UiThread
  public AllClubFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", TextView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  /**
   * Nulling the fields lets the detached views be collected while the fragment lives on; clearing
   * target last is what makes the guard reject a repeated unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.history = null;
    target.listView = null;
    target.recycler = null;
    target.recycler_view = null;
    target.year = null;
    target.month = null;
    target.day = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
