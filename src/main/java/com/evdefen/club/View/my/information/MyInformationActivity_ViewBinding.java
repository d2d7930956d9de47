/*
 * Connects a MyInformationActivity to its inflated layout. The constructor looks up each required
 * view by id, stores it in the activity's field and, for clickable views, attaches a
 * DebouncingOnClickListener that forwards to target.onClick. The six clickable views are also kept
 * in private fields so that unbind can detach their listeners. pinglun and zan are held only
 * there, because the activity has no field for them. unbind clears the activity's fields, the
 * listeners and the target, and a second call throws IllegalStateException.
 */
package com.evdefen.club.View.my.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdefen.club.Controller.view.NiceImageView;
import com.evdefen.club.R;

public class MyInformationActivity_ViewBinding<T extends MyInformationActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * These view fields exist so that unbind can remove the click listeners it set here.
   */
  private View view2131296580;

  private View view2131296581;

  private View view2131297231;

  private View view2131296678;

  private View view2131296679;

  private View view2131296855;

  @UiThread
  public MyInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.information_rl_drafts, "field 'information_rl_drafts' and method 'onClick'");
    // castView fails with a message naming the field if the view is not a RelativeLayout.
    target.information_rl_drafts = Utils.castView(view, R.id.information_rl_drafts, "field 'information_rl_drafts'", RelativeLayout.class);
    view2131296580 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not start the same
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_rl_notice, "field 'information_rl_notice' and method 'onClick'");
    target.information_rl_notice = Utils.castView(view, R.id.information_rl_notice, "field 'information_rl_notice'", RelativeLayout.class);
    view2131296581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topLogout, "field 'iv_topLogout' and method 'onClick'");
    target.iv_topLogout = Utils.castView(view, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topScanning, "field 'iv_topScanning' and method 'onClick'");
    target.iv_topScanning = Utils.castView(view, R.id.iv_topScanning, "field 'iv_topScanning'", ImageView.class);
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up and cast in one step; these views get no listener, so unbind only clears their
    // fields.
    target.myInformation_iv = Utils.findRequiredViewAsType(source, R.id.myInformation_iv, "field 'myInformation_iv'", NiceImageView.class);
    target.myInformation_ivt = Utils.findRequiredViewAsType(source, R.id.myInformation_ivt, "field 'myInformation_ivt'", NiceImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.myInformation_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    // Only the click is bound, since the activity declares no field for this view.
    view = Utils.findRequiredView(source, R.id.pinglun, "method 'onClick'");
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zan, "method 'onClick'");
    view2131297231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.information_rl_drafts = null;
    target.information_rl_notice = null;
    target.iv_topLogout = null;
    target.iv_topScanning = null;
    target.myInformation_iv = null;
    target.myInformation_ivt = null;
    target.recyclerView = null;
    target.tv_topTitle = null;

    // Removing the listeners drops their reference to the activity held through target.
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
    view2131297231.setOnClickListener(null);
    view2131297231 = null;

    // Cleared last; this is what makes the guard above throw on a repeated call.
    this.target = null;
  }
}
