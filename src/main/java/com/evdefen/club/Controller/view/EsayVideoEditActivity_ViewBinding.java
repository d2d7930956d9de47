/*
 * Connects four views of EsayVideoEditActivity to their fields. The constructor looks each view up
 * in source by id and casts it to its declared type, and unbind clears those fields and the stored
 * target. Binding happens once per instance, and unbind may run only once.
 */
package com.evdefen.club.Controller.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class EsayVideoEditActivity_ViewBinding<T extends EsayVideoEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EsayVideoEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the stated type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.rangeBar = Utils.findRequiredViewAsType(source, R.id.rangeBar, "field 'rangeBar'", RangeBar.class);
    target.fram = Utils.findRequiredViewAsType(source, R.id.fram, "field 'fram'", FrameLayout.class);
    target.uVideoView = Utils.findRequiredViewAsType(source, R.id.uVideoView, "field 'uVideoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.rangeBar = null;
    target.fram = null;
    target.uVideoView = null;

    // Clearing target is what makes a second unbind call fail at the check above.
    this.target = null;
  }
}
