/*
 * Fills ExpandableView's bound fields by looking up each child id in a source view, and clears
 * them again on unbind. The one-argument constructor uses the view itself as the source. Every
 * lookup is required, so a layout without one of these ids, or with a view of another type under
 * it, fails when the binding is built.
 */
package com.renvofen.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvofen.R;

public class ExpandableView_ViewBinding implements Unbinder {
    private ExpandableView target;

    public ExpandableView_ViewBinding(ExpandableView target) {
        this(target, target);
    }

    public ExpandableView_ViewBinding(ExpandableView target, View source) {
        this.target = target;

        target.mHeaderTextView = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderTextView'", AppCompatCheckBox.class);
        target.mFareTextView = Utils.findRequiredViewAsType(source, R.id.fare_text, "field 'mFareTextView'", TextView.class);
        target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'mDescriptionTextView'", TextView.class);
        target.mHeaderView = Utils.findRequiredView(source, R.id.header_layout, "field 'mHeaderView'");
        target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mDescriptionView'", LinearLayout.class);
    }

    @Override public void unbind() {
        ExpandableView target = this.target;
        // unbind works once; the target reference is cleared here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderTextView = null;
        target.mFareTextView = null;
        target.mDescriptionTextView = null;
        target.mHeaderView = null;
        target.mDescriptionView = null;
    }
}
