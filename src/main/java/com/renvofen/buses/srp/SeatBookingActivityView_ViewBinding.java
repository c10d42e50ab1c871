package com.renvofen.buses.srp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvofen.R;

/**
 * Binds SeatBookingActivityView's title field to the title text view of activity_bus_booking;
 * one instance serves one bind and one unbind.
 */
public class SeatBookingActivityView_ViewBinding implements Unbinder {
  private SeatBookingActivityView target;

  public SeatBookingActivityView_ViewBinding(SeatBookingActivityView target, View source) {
    this.target = target;

    // Throws with the quoted field name if the layout lacks the id or holds another view type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SeatBookingActivityView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
