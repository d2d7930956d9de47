package com.evdefen.club.View.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

/**
 * Fills the fragment's club list from its layout.
 * If an id is missing from the layout or holds another type, binding throws.
 */
public class SearchClubFragment_ViewBinding<T extends SearchClubFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchClubFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
