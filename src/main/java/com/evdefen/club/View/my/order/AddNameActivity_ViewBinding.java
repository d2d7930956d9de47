/*
 * Connects AddNameActivity's four view fields to views in a source view, and later clears them.
 * The constructor looks each view up by ID and fails with an exception if a view is missing or of
 * another type. unbind nulls every field and the stored target, and may be called once per
 * binding.
 */
package com.evdefen.club.View.my.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class AddNameActivity_ViewBinding<T extends AddNameActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AddNameActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.editorname = Utils.findRequiredViewAsType(source, R.id.editorname, "field 'editorname'", LinearLayout.class);
        target.iv_topLogout = Utils.findRequiredViewAsType(source, R.id.iv_topLogout, "field 'iv_topLogout'", ImageView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editorname = null;
        target.iv_topLogout = null;
        target.listView = null;
        target.tv_topTitle = null;

        this.target = null;
    }
}
