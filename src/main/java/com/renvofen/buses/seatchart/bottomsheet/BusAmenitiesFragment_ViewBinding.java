/*
 * Assigns and clears the view fields of BusAmenitiesFragment for ButterKnife. The constructor
 * looks up the list and the label by id in the given root view, and unbind sets both fields back
 * to null.
 */
package com.renvofen.buses.seatchart.bottomsheet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvofen.R;

public class BusAmenitiesFragment_ViewBinding implements Unbinder {
  private BusAmenitiesFragment target;

  @UiThread
  public BusAmenitiesFragment_ViewBinding(BusAmenitiesFragment target, View source) {
    this.target = target;

    // The description string names the field in the error that is thrown when the id is missing or
    // the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.amenity_list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoAmenityLabel = Utils.findRequiredViewAsType(source, R.id.no_amenity_label, "field 'mNoAmenityLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusAmenitiesFragment target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoAmenityLabel = null;
  }
}
