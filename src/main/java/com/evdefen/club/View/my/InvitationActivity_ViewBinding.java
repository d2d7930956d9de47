/*
 * Assigns InvitationActivity's iv_topLogout and yqm fields from a root view by id, casting each to
 * its declared type. It raises an error naming the field if a view is missing. unbind nulls both
 * fields and the target.
 */
package com.evdefen.club.View.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class InvitationActivity_ViewBinding<T extends InvitationActivity> implements Unbinder {
    protected T target;

    @UiThread
    public InvitationActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
        target.yqm = Utils.findRequiredViewAsType(source, R.id.yqm, "field 'yqm'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Called a second time, unbind finds no target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_topLogout = null;
        target.yqm = null;

        this.target = null;
    }
}
