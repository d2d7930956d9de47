/*
 * Binds the views of CertificationCarActivity's layout to fourteen of its fields and clears them
 * again. The constructor looks up each view by id under source and casts it to the field's type.
 * unbind nulls those same fields and drops the target, so it can succeed only once per binding.
 */
package com.evdefen.club.View.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;
import com.parkingwang.keyboard.view.InputView;

public class CertificationCarActivity_ViewBinding<T extends CertificationCarActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public CertificationCarActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws IllegalStateException if the id is absent under
    // source or the view is not of the given class, naming the field in the message.
    target.car_image = Utils.findRequiredViewAsType(source, R.id.car_image, "field 'car_image'", ImageView.class);
    target.certification = Utils.findRequiredViewAsType(source, R.id.certification, "field 'certification'", ImageView.class);
    target.color_text = Utils.findRequiredViewAsType(source, R.id.color_text, "field 'color_text'", TextView.class);
    target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
    // iv_topScanning is bound as a TextView despite its prefix, so the layout view with this id
    // must be a TextView.
    target.iv_topScanning = Utils.findRequiredViewAsType(source, R.id.iv_topScanning, "field 'iv_topScanning'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", LinearLayout.class);
    // mContainer takes its view from id main_rl_container, the only field here whose id differs
    // from its name.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.main_rl_container, "field 'mContainer'", RelativeLayout.class);
    target.models = Utils.findRequiredViewAsType(source, R.id.models, "field 'models'", RelativeLayout.class);
    target.post_car = Utils.findRequiredViewAsType(source, R.id.post_car, "field 'post_car'", RelativeLayout.class);
    target.post_license = Utils.findRequiredViewAsType(source, R.id.post_license, "field 'post_license'", RelativeLayout.class);
    target.selete_color = Utils.findRequiredViewAsType(source, R.id.selete_color, "field 'selete_color'", RelativeLayout.class);
    target.tv_chexing = Utils.findRequiredViewAsType(source, R.id.tv_chexing, "field 'tv_chexing'", TextView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    target.input_view = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'input_view'", InputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.car_image = null;
    target.certification = null;
    target.color_text = null;
    target.iv_topLogout = null;
    target.iv_topScanning = null;
    target.lv = null;
    target.mContainer = null;
    target.models = null;
    target.post_car = null;
    target.post_license = null;
    target.selete_color = null;
    target.tv_chexing = null;
    target.tv_topTitle = null;
    target.input_view = null;

    this.target = null;
  }
}
