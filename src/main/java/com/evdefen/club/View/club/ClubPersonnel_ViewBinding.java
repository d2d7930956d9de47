/*
 * ButterKnife binding for ClubPersonnel: the constructor finds the two ListViews, the back button
 * and the title in the given view and assigns them to the activity's fields, and unbind resets
 * those fields to null and drops the target.
 */
package com.evdefen.club.View.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class ClubPersonnel_ViewBinding<T extends ClubPersonnel> implements Unbinder {
  protected T target;

  @UiThread
  public ClubPersonnel_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails, naming the field, if the id is absent or the view has another type.
    target.cy_listview = Utils.findRequiredViewAsType(source, R.id.cy_listview, "field 'cy_listview'", ListView.class);
    target.gl_listview = Utils.findRequiredViewAsType(source, R.id.gl_listview, "field 'gl_listview'", ListView.class);
    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cy_listview = null;
    target.gl_listview = null;
    target.iv_topLogout = null;
    target.tv_topTitle = null;

    this.target = null;
  }
}
