/*
 * Connects PublishPicturesActivity's annotated fields to the views in a source view tree, and
 * later disconnects them. The constructor looks up nine views by id and casts each one to its
 * declared widget type. It also wires the back icon and the save text to the activity's onClick
 * through debouncing listeners. It keeps those two clickable views in fields of its own so that
 * unbind can remove their listeners after the activity's fields are cleared. unbind may run once,
 * and it leaves the target's view fields null.
 */
package com.evdefen.club.View.HomePage.Release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class PublishPicturesActivity_ViewBinding<T extends PublishPicturesActivity> implements Unbinder {
  /**
   * The activity whose fields this binding fills. unbind sets it to null, which marks the binding
   * as spent.
   */
  protected T target;

  /**
   * Held apart from the target's field so that unbind can still detach the listener after that
   * field has been nulled.
   */
  private View releaseTopImageViewBackView;

  private View releaseTopTextViewPreservationView;

  /**
   * Built on the UI thread. A required view that is absent or of another type makes the lookup
   * throw, and the quoted description names the field in the message.
   */
  @UiThread
  public PublishPicturesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the two clickable views, which are found as plain Views first so that a listener
    // can be attached, and then cast for the field.
    View view;
    target.releaseBotImageViewHuaTi = Utils.findRequiredViewAsType(source, R.id.releaseBot_imageView_huaTi, "field 'releaseBotImageViewHuaTi'", ImageView.class);
    target.releaseBotImageViewImg = Utils.findRequiredViewAsType(source, R.id.releaseBot_imageView_img, "field 'releaseBotImageViewImg'", ImageView.class);
    target.releaseBotImageViewLocation = Utils.findRequiredViewAsType(source, R.id.releaseBot_imageView_location, "field 'releaseBotImageViewLocation'", ImageView.class);
    target.releaseBotImageViewUnlock = Utils.findRequiredViewAsType(source, R.id.releaseBot_imageView_unlock, "field 'releaseBotImageViewUnlock'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.releaseTop_imageView_back, "field 'releaseTopImageViewBack' and method 'onClick'");
    target.releaseTopImageViewBack = Utils.castView(view, R.id.releaseTop_imageView_back, "field 'releaseTopImageViewBack'", ImageView.class);
    releaseTopImageViewBackView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so fast repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.releaseTop_textView_preservation, "field 'releaseTopTextViewPreservation' and method 'onClick'");
    target.releaseTopTextViewPreservation = Utils.castView(view, R.id.releaseTop_textView_preservation, "field 'releaseTopTextViewPreservation'", TextView.class);
    releaseTopTextViewPreservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.releaseTopTextViewPreview = Utils.findRequiredViewAsType(source, R.id.releaseTop_textView_preview, "field 'releaseTopTextViewPreview'", TextView.class);
    target.releaseTopTextViewRelease = Utils.findRequiredViewAsType(source, R.id.releaseTop_textView_release, "field 'releaseTopTextViewRelease'", TextView.class);
    target.releaseTopTextViewTitle = Utils.findRequiredViewAsType(source, R.id.releaseTop_textView_title, "field 'releaseTopTextViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here with a clear message instead of failing on a null view field
    // further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.releaseBotImageViewHuaTi = null;
    target.releaseBotImageViewImg = null;
    target.releaseBotImageViewLocation = null;
    target.releaseBotImageViewUnlock = null;
    target.releaseTopImageViewBack = null;
    target.releaseTopTextViewPreservation = null;
    target.releaseTopTextViewPreview = null;
    target.releaseTopTextViewRelease = null;
    target.releaseTopTextViewTitle = null;

    // Removing the listeners drops the anonymous classes' hold on the captured target, so the
    // views no longer reference the activity.
    releaseTopImageViewBackView.setOnClickListener(null);
    releaseTopImageViewBackView = null;
    releaseTopTextViewPreservationView.setOnClickListener(null);
    releaseTopTextViewPreservationView = null;

    this.target = null;
  }
}
