/*
 * Binds and unbinds PassengerDetailView's four view fields by resource id, after the
 * ProgressView_ViewBinding base handles its own fields. Each lookup is required, so a layout
 * missing one of these ids fails at bind time instead of leaving a null field for later.
 */
package com.renvofen.buses.passengerDetail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.renvofen.R;
import com.renvofen.common.views.ProgressView_ViewBinding;

public class PassengerDetailView_ViewBinding extends ProgressView_ViewBinding {
  private PassengerDetailView target;

  public PassengerDetailView_ViewBinding(PassengerDetailView target, View source) {
    super(target, source);

    this.target = target;

    target.mContentLayout = Utils.findRequiredView(source, R.id.main_layout, "field 'mContentLayout'");
    target.mPassengerPager = Utils.findRequiredViewAsType(source, R.id.passengers_viewpager, "field 'mPassengerPager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.text, "field 'headerText'", TextView.class);
  }

  /**
   * Clears the stored target first, so a second unbind throws instead of running twice. It then
   * nulls the four fields and lets the base unbind its part.
   */
  @Override
  public void unbind() {
    PassengerDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mPassengerPager = null;
    target.recyclerView = null;
    target.headerText = null;

    super.unbind();
  }
}
