package com.evdefen.club.View.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.Controller.view.RoundedImageView;
import com.evdefen.club.R;

/**
 * Fills the ViewHolder's club_image, image and title_name fields from the item view. If any id is
 * missing from the layout, construction fails.
 */
public class AllClubFragment$InformationAdapter$ViewHolder_ViewBinding<T extends AllClubFragment.InformationAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AllClubFragment$InformationAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.club_image = Utils.findRequiredViewAsType(source, R.id.club_image, "field 'club_image'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundedImageView.class);
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.club_image = null;
    target.image = null;
    target.title_name = null;

    this.target = null;
  }
}
