/*
 * Connects the personal homepage activity's view fields to the views of its inflated layout, and
 * later clears them. The constructor looks up each id in the source view with
 * Utils.findRequiredViewAsType and stores the result in the matching field of the target activity.
 * unbind nulls the same set of fields and then drops the target. Because the target is dropped,
 * each binding can be unbound only once.
 */
package com.evdefen.club.View.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

/**
 * ButterKnife.bind creates one of these per activity instance and keeps it as the Unbinder, so the
 * activity must not replace the fields it fills.
 */
public class PersonalHomepageActivity_ViewBinding<T extends PersonalHomepageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalHomepageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a field description that is used in the error if the id is absent from
    // source or the view is not the expected class. Any such failure throws out of the
    // constructor, so fields after it stay unset.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.personal_appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.personalHomePage_Individuality = Utils.findRequiredViewAsType(source, R.id.personalHomePage_Individuality, "field 'personalHomePage_Individuality'", TextView.class);
    target.personalHomePage_Name = Utils.findRequiredViewAsType(source, R.id.personalHomePage_Name, "field 'personalHomePage_Name'", TextView.class);
    target.personalHomePage_address = Utils.findRequiredViewAsType(source, R.id.personalHomePage_address, "field 'personalHomePage_address'", TextView.class);
    target.personalHomePage_authentication = Utils.findRequiredViewAsType(source, R.id.personalHomePage_authentication, "field 'personalHomePage_authentication'", TextView.class);
    target.personalHomePage_collectionNumber = Utils.findRequiredViewAsType(source, R.id.personalHomePage_collectionNumber, "field 'personalHomePage_collectionNumber'", TextView.class);
    target.personalHomePage_fansNumber = Utils.findRequiredViewAsType(source, R.id.personalHomePage_fansNumber, "field 'personalHomePage_fansNumber'", TextView.class);
    target.personalHomePage_followNumber = Utils.findRequiredViewAsType(source, R.id.personalHomePage_followNumber, "field 'personalHomePage_followNumber'", TextView.class);
    target.personalHomePage_genderNumber = Utils.findRequiredViewAsType(source, R.id.personalHomePage_genderNumber, "field 'personalHomePage_genderNumber'", ImageView.class);
    target.personalHomePage_uid = Utils.findRequiredViewAsType(source, R.id.personalHomePage_uid, "field 'personalHomePage_uid'", TextView.class);
    target.personalHomepage_imageView = Utils.findRequiredViewAsType(source, R.id.personalHomepage_imageView, "field 'personalHomepage_imageView'", ImageView.class);
    target.personalHomepage_niceImageView = Utils.findRequiredViewAsType(source, R.id.personalHomepage_niceImageView, "field 'personalHomepage_niceImageView'", ImageView.class);
    target.sad = Utils.findRequiredViewAsType(source, R.id.sad, "field 'sad'", ImageView.class);
    target.Scrolled = Utils.findRequiredViewAsType(source, R.id.Scrolled, "field 'Scrolled'", ImageView.class);
    // The field names tabLayout and viewPager differ from their ids. Renaming an id in the layout
    // means changing the R.id here, not the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.personalHomePage_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.personaHomePage_ViewPager, "field 'viewPager'", ViewPager.class);
    target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", TextView.class);
    target.jlb = Utils.findRequiredViewAsType(source, R.id.jlb, "field 'jlb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point, any activity code that touches these fields sees null, so it must not run
    // after unbind.
    target.appBarLayout = null;
    target.back = null;
    target.personalHomePage_Individuality = null;
    target.personalHomePage_Name = null;
    target.personalHomePage_address = null;
    target.personalHomePage_authentication = null;
    target.personalHomePage_collectionNumber = null;
    target.personalHomePage_fansNumber = null;
    target.personalHomePage_followNumber = null;
    target.personalHomePage_genderNumber = null;
    target.personalHomePage_uid = null;
    target.personalHomepage_imageView = null;
    target.personalHomepage_niceImageView = null;
    target.sad = null;
    target.Scrolled = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.editor = null;
    target.jlb = null;

    // Clearing target is what makes the guard above reject later calls.
    this.target = null;
  }
}
