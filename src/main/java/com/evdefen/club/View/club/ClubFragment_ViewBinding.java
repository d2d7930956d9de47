/*
 * ButterKnife binding for ClubFragment: the constructor finds the search label, main list and side
 * bar in the inflated view and stores them in the fragment's fields, and unbind clears those
 * fields and the stored target.
 */
package com.evdefen.club.View.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.Controller.view.XCRecyclerView;
import com.evdefen.club.R;
import com.nanchen.wavesidebar.WaveSideBarView;

public class ClubFragment_ViewBinding<T extends ClubFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClubFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'mRecyclerView'", XCRecyclerView.class);
    target.mWaveSideBarView = Utils.findRequiredViewAsType(source, R.id.main_side_bar, "field 'mWaveSideBarView'", WaveSideBarView.class);
    target.scear = Utils.findRequiredViewAsType(source, R.id.scear, "field 'scear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mWaveSideBarView = null;
    target.scear = null;

    this.target = null;
  }
}
