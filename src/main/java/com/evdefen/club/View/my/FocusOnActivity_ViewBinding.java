/*
 * Fills FocusOnActivity's three bound view fields from a root view, and clears them again. The
 * constructor finds each id in source and casts it to the field's type. It fails with a message
 * naming the field when a view is absent. unbind nulls the fields and the stored target.
 */
package com.evdefen.club.View.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class FocusOnActivity_ViewBinding<T extends FocusOnActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FocusOnActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is null after a first unbind, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_topLogout = null;
        target.listView = null;
        target.tv_topTitle = null;

        this.target = null;
    }
}
