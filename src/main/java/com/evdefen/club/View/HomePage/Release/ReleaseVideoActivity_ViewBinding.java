/*
 * Fills ReleaseVideoActivity's eight view fields from a source view tree and clears them on
 * unbind. Each lookup checks that the id exists and that the view has the declared widget type, so
 * a layout missing any of these ids fails at bind time rather than later. It attaches no
 * listeners, so unbind has only fields to clear. The target field also serves as the marker of
 * whether the binding is still live.
 */
package com.evdefen.club.View.HomePage.Release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class ReleaseVideoActivity_ViewBinding<T extends ReleaseVideoActivity> implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind detects this and throws.
   */
  protected T target;

  /**
   * Runs on the UI thread. The quoted strings appear only in the exception message when a view is
   * missing or of the wrong class.
   */
  @UiThread
  public ReleaseVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.releaseBot_imageView_huaTi = Utils.findRequiredViewAsType(source, R.id.releaseBot_imageView_huaTi, "field 'releaseBot_imageView_huaTi'", ImageView.class);
    target.releaseBot_imageView_img = Utils.findRequiredViewAsType(source, R.id.releaseBot_imageView_img, "field 'releaseBot_imageView_img'", ImageView.class);
    target.releaseBot_imageView_location = Utils.findRequiredViewAsType(source, R.id.releaseBot_imageView_location, "field 'releaseBot_imageView_location'", ImageView.class);
    target.releaseBot_imageView_unlock = Utils.findRequiredViewAsType(source, R.id.releaseBot_imageView_unlock, "field 'releaseBot_imageView_unlock'", ImageView.class);
    target.releaseTop_imageView_back = Utils.findRequiredViewAsType(source, R.id.releaseTop_imageView_back, "field 'releaseTop_imageView_back'", ImageView.class);
    target.releaseTop_textView_preservation = Utils.findRequiredViewAsType(source, R.id.releaseTop_textView_preservation, "field 'releaseTop_textView_preservation'", TextView.class);
    target.releaseTop_textView_release = Utils.findRequiredViewAsType(source, R.id.releaseTop_textView_release, "field 'releaseTop_textView_release'", TextView.class);
    target.releaseTop_textView_title = Utils.findRequiredViewAsType(source, R.id.releaseTop_textView_title, "field 'releaseTop_textView_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, which would otherwise fail with a NullPointerException on
    // the first field assignment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.releaseBot_imageView_huaTi = null;
    target.releaseBot_imageView_img = null;
    target.releaseBot_imageView_location = null;
    target.releaseBot_imageView_unlock = null;
    target.releaseTop_imageView_back = null;
    target.releaseTop_textView_preservation = null;
    target.releaseTop_textView_release = null;
    target.releaseTop_textView_title = null;

    // Clearing the reference lets the activity be collected even if this binding object outlives
    // it.
    this.target = null;
  }
}
