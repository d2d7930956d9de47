/*
 * Sets a ColorsPopup.allclubadapter.ViewHolder's image, lin and text fields from the views with
 * matching ids under the item view, and sets them back to null on unbind.
 */
package com.evdefen.club.Controller.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdefen.club.R;

public class ColorsPopup$allclubadapter$ViewHolder_ViewBinding<T extends ColorsPopup.allclubadapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ColorsPopup$allclubadapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if no view has this id or the view is
    // not of the given class; the quoted text names the field in that message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.lin = null;
    target.text = null;

    this.target = null;
  }
}
