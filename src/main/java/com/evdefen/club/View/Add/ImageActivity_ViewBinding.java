/*
 * Connects ImageActivity's annotated fields to the views in its layout. The constructor looks up
 * each view by id with findRequiredViewAsType, which throws when a view is missing or of the wrong
 * type, and assigns it straight to the target's field. unbind reverses this by nulling every field
 * and then the target reference.
 */
package com.evdefen.club.View.Add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class ImageActivity_ViewBinding<T extends ImageActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ImageActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field description is what appears in the exception message when a lookup
        // fails.
        target.context = Utils.findRequiredViewAsType(source, R.id.context, "field 'context'", EditText.class);
        target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
        target.recycler_img = Utils.findRequiredViewAsType(source, R.id.recycler_img, "field 'recycler_img'", RecyclerView.class);
        target.release = Utils.findRequiredViewAsType(source, R.id.release, "field 'release'", TextView.class);
        target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
        target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
        target.tv_positioning = Utils.findRequiredViewAsType(source, R.id.tv_positioning, "field 'tv_positioning'", TextView.class);
        target.positioning = Utils.findRequiredViewAsType(source, R.id.positioning, "field 'positioning'", RelativeLayout.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call fails here rather than
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.context = null;
        target.iv_topLogout = null;
        target.recycler_img = null;
        target.release = null;
        target.save = null;
        target.tv_topTitle = null;
        target.tv_positioning = null;
        target.positioning = null;
        target.tv_num = null;

        // Clearing the reference last lets the null check above detect repeated calls.
        this.target = null;
    }
}
