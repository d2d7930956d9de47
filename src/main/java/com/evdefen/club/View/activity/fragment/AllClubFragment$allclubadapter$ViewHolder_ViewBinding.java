package com.evdefen.club.View.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

/**
 * Fills the ViewHolder's image field from the item view (id imageview). If the id is missing from
 * the layout, construction fails.
 */
public class AllClubFragment$allclubadapter$ViewHolder_ViewBinding<T extends AllClubFragment.allclubadapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AllClubFragment$allclubadapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;

    this.target = null;
  }
}
