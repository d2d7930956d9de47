/*
 * Connects ClubData's three view fields to the inflated layout and later detaches them. The
 * constructor looks up each id under source and casts it to the field's type; ButterKnife's
 * required lookup throws when a view is missing or of another type. unbind clears the fields and
 * may run only once.
 */
package com.evdefen.club.View.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class ClubData_ViewBinding<T extends ClubData> implements Unbinder {
  protected T target;

  @UiThread
  public ClubData_ViewBinding(T target, View source) {
    this.target = target;

    target.club_user = Utils.findRequiredViewAsType(source, R.id.club_user, "field 'club_user'", RelativeLayout.class);
    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the null check above.
    this.target = null;

    target.club_user = null;
    target.iv_topLogout = null;
    target.tv_topTitle = null;
  }
}
