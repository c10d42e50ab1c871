/*
 * Binds a SubView's monthTxt field to a TextView found by id in a source view, and nulls it on
 * unbind, which may be called only once.
 */
package com.bradedex.customizablecalendar.library.components;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SubView_ViewBinding implements Unbinder {
  private SubView target;

  public SubView_ViewBinding(SubView target) {
    // Searches the SubView's own view tree.
    this(target, target);
  }

  public SubView_ViewBinding(SubView target, View source) {
    this.target = target;

    target.monthTxt = Utils.findRequiredViewAsType(source, android.R.id.message, "field 'monthTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    SubView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthTxt = null;
  }
}
