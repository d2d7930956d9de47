/*
 * Connects MyFragment's view fields to the views of an inflated layout by id, and clears them
 * again. The constructor looks up each id under source with Utils.findRequiredViewAsType, which
 * throws if the view is absent or of the wrong type, and stores it in the matching field of
 * target. unbind sets the same seventeen fields to null and drops target. ButterKnife.bind in
 * MyFragment returns an instance of this class as its Unbinder.
 */
package com.evdefen.club.View.HomePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

/**
 * Bounded by MyFragment so that the same binding can fill the fields of any MyFragment subclass.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
    /**
     * Held from construction until unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    @UiThread
    public MyFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.gxqm = Utils.findRequiredViewAsType(source, R.id.gxqm, "field 'gxqm'", TextView.class);
        target.myImageViewGender = Utils.findRequiredViewAsType(source, R.id.my_imageView_gender, "field 'myImageViewGender'", ImageView.class);
        target.myImageViewHeadPortrait = Utils.findRequiredViewAsType(source, R.id.my_imageView_headPortrait, "field 'myImageViewHeadPortrait'", ImageView.class);
        target.myImageViewSetting = Utils.findRequiredViewAsType(source, R.id.my_imageView_setting, "field 'myImageViewSetting'", ImageView.class);
        target.myLl01 = Utils.findRequiredViewAsType(source, R.id.my_ll01, "field 'myLl01'", LinearLayout.class);
        target.myRecyclerViewContent = Utils.findRequiredViewAsType(source, R.id.my_recyclerView_content, "field 'myRecyclerViewContent'", RecyclerView.class);
        target.myRlTop = Utils.findRequiredViewAsType(source, R.id.my_rl_top, "field 'myRlTop'", RelativeLayout.class);
        target.myTextViewDynamic = Utils.findRequiredViewAsType(source, R.id.my_textView_dynamic, "field 'myTextViewDynamic'", TextView.class);
        target.myTextViewFans = Utils.findRequiredViewAsType(source, R.id.my_textView_fans, "field 'myTextViewFans'", TextView.class);
        target.myTextViewFollow = Utils.findRequiredViewAsType(source, R.id.my_textView_follow, "field 'myTextViewFollow'", TextView.class);
        target.myTextViewIntegral = Utils.findRequiredViewAsType(source, R.id.my_textView_integral, "field 'myTextViewIntegral'", TextView.class);
        target.myTextViewLabel = Utils.findRequiredViewAsType(source, R.id.my_textView_label, "field 'myTextViewLabel'", TextView.class);
        target.myTextViewName = Utils.findRequiredViewAsType(source, R.id.my_textView_name, "field 'myTextViewName'", TextView.class);
        target.my_textView_fans1 = Utils.findRequiredViewAsType(source, R.id.my_textView_fans1, "field 'my_textView_fans1'", TextView.class);
        target.my_textView_follow1 = Utils.findRequiredViewAsType(source, R.id.my_textView_follow1, "field 'my_textView_follow1'", TextView.class);
        target.my_textView_integral1 = Utils.findRequiredViewAsType(source, R.id.my_textView_integral1, "field 'my_textView_integral1'", TextView.class);
        target.activity = Utils.findRequiredViewAsType(source, R.id.activity, "field 'activity'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Clearing every field leaves the fragment with no references to the destroyed view
        // hierarchy.
        target.gxqm = null;
        target.myImageViewGender = null;
        target.myImageViewHeadPortrait = null;
        target.myImageViewSetting = null;
        target.myLl01 = null;
        target.myRecyclerViewContent = null;
        target.myRlTop = null;
        target.myTextViewDynamic = null;
        target.myTextViewFans = null;
        target.myTextViewFollow = null;
        target.myTextViewIntegral = null;
        target.myTextViewLabel = null;
        target.myTextViewName = null;
        target.my_textView_fans1 = null;
        target.my_textView_follow1 = null;
        target.my_textView_integral1 = null;
        target.activity = null;

        // Dropping target makes any later unbind call fail through the check above.
        this.target = null;
    }
}
