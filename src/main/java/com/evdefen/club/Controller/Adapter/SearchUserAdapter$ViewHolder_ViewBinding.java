/*
 * Generated binding that fills the four view fields of a SearchUserAdapter holder from its row
 * view and nulls them on unbind. Construction belongs on the UI thread, and unbinding is allowed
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

public class SearchUserAdapter$ViewHolder_ViewBinding<T extends SearchUserAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchUserAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, naming the field
    // given in the quoted text.
    target.iv_item_search_userLog = Utils.findRequiredViewAsType(source, R.id.iv_item_search_userLog, "field 'iv_item_search_userLog'", ImageView.class);
    target.tv_search_user_title = Utils.findRequiredViewAsType(source, R.id.tv_search_user_title, "field 'tv_search_user_title'", TextView.class);
    target.tv_search_user_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_search_user_subtitle, "field 'tv_search_user_subtitle'", TextView.class);
    target.tv_search_user_club = Utils.findRequiredViewAsType(source, R.id.tv_search_user_club, "field 'tv_search_user_club'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again hits this check, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_item_search_userLog = null;
    target.tv_search_user_title = null;
    target.tv_search_user_subtitle = null;
    target.tv_search_user_club = null;

    // Clearing the stored target is what lets the check above detect a repeated unbind.
    this.target = null;
  }
}
