/*
 * Connects the four view fields of a DraftsAdapter.ViewHolder to children of its item view, clears
 * them on unbind, and throws if unbind is called a second time.
 */
package com.evdefen.club.Controller.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class DraftsAdapter$ViewHolder_ViewBinding<T extends DraftsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DraftsAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the stated class. The
        // quoted field name appears in that error message.
        target.item_drafts_imageView_car = Utils.findRequiredViewAsType(source, R.id.item_drafts_imageView_car, "field 'item_drafts_imageView_car'", ImageView.class);
        target.item_drafts_textView_Title = Utils.findRequiredViewAsType(source, R.id.item_drafts_textView_Title, "field 'item_drafts_textView_Title'", TextView.class);
        target.item_drafts_textView_time = Utils.findRequiredViewAsType(source, R.id.item_drafts_textView_time, "field 'item_drafts_textView_time'", TextView.class);
        target.item_drafts_textView_type = Utils.findRequiredViewAsType(source, R.id.item_drafts_textView_type, "field 'item_drafts_textView_type'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied first, so the null check and the clearing act on the same reference.
        // A second call finds null and throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.item_drafts_imageView_car = null;
        target.item_drafts_textView_Title = null;
        target.item_drafts_textView_time = null;
        target.item_drafts_textView_type = null;

        // Clearing the target marks this binding as spent.
        this.target = null;
    }
}
