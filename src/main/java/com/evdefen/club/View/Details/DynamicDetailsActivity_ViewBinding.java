/*
 * Wires the detail screen's views into DynamicDetailsActivity: the constructor finds each view
 * under source by id, checks its type and stores it in the target's field, and unbind() nulls the
 * same fields and drops the target. Construct once per layout inflation and unbind once when the
 * views go away.
 */
package com.evdefen.club.View.Details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;
import com.jaren.lib.view.LikeView;

/**
 * Binds the views of the detail screen: the picture/video pager and its two switches, the club,
 * text, like and collect views, the comment and recommendation lists and the share icons.
 * If an id is missing from the layout or holds another type, binding throws.
 */
public class DynamicDetailsActivity_ViewBinding<T extends DynamicDetailsActivity> implements Unbinder {
  /**
   * Null after unbind(); that is what the second-call check tests.
   */
  protected T target;

  @UiThread
  public DynamicDetailsActivity_ViewBinding(T target, View source) {
    // Kept before the lookups so unbind() can clear the same object.
    this.target = target;

    // Each call's third argument is only the text used in the exception when the view is absent or
    // of the wrong class.
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", LinearLayout.class);
    target.context = Utils.findRequiredViewAsType(source, R.id.context, "field 'context'", TextView.class);
    target.fh = Utils.findRequiredViewAsType(source, R.id.fh, "field 'fh'", ImageView.class);
    // The view with id image is held as a TextView, not an image view, so the layout must declare
    // it as one.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", TextView.class);
    target.jlb_tx = Utils.findRequiredViewAsType(source, R.id.jlb_tx, "field 'jlb_tx'", ImageView.class);
    target.jlbmc = Utils.findRequiredViewAsType(source, R.id.jlbmc, "field 'jlbmc'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", LikeView.class);
    target.like_num = Utils.findRequiredViewAsType(source, R.id.like_num, "field 'like_num'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.listView_activity = Utils.findRequiredViewAsType(source, R.id.listView_activity, "field 'listView_activity'", ListView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
    target.mp4 = Utils.findRequiredViewAsType(source, R.id.mp4, "field 'mp4'", LinearLayout.class);
    // Field and id are spelled differently here: the field is myvirwpager, the id myviewpager;
    // renaming either side means editing this line.
    target.myvirwpager = Utils.findRequiredViewAsType(source, R.id.myviewpager, "field 'myvirwpager'", ViewPager.class);
    target.pengyouquan = Utils.findRequiredViewAsType(source, R.id.pengyouquan, "field 'pengyouquan'", ImageView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", ImageView.class);
    target.qzone = Utils.findRequiredViewAsType(source, R.id.qzone, "field 'qzone'", ImageView.class);
    target.scrollIndicatorUp = Utils.findRequiredViewAsType(source, R.id.scrollIndicatorUp, "field 'scrollIndicatorUp'", ScrollView.class);
    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", ImageView.class);
    target.stars_num = Utils.findRequiredViewAsType(source, R.id.stars_num, "field 'stars_num'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
    target.weixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", ImageView.class);
    target.xinlang = Utils.findRequiredViewAsType(source, R.id.xinlang, "field 'xinlang'", ImageView.class);
  }

  /**
   * Each field set in the constructor is nulled here so the activity holds no view references
   * after unbinding; a field added above needs its matching line below.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the guard and the clearing work on one reference.
    T target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.comments = null;
    target.context = null;
    target.fh = null;
    target.image = null;
    target.jlb_tx = null;
    target.jlbmc = null;
    target.like = null;
    target.like_num = null;
    target.listView = null;
    target.listView_activity = null;
    target.loading = null;
    target.mp4 = null;
    target.myvirwpager = null;
    target.pengyouquan = null;
    target.qq = null;
    target.qzone = null;
    target.scrollIndicatorUp = null;
    target.stars = null;
    target.stars_num = null;
    target.time = null;
    target.title = null;
    target.tv_temp = null;
    target.weixin = null;
    target.xinlang = null;

    // Cleared last, after the fields, so the guard above trips on any later call.
    this.target = null;
  }
}
