/*
 * Binds PickupView's tab layout and pager from the inflated layout by id, and clears both again on
 * unbind. Binding fails if a required view is missing or has the wrong type.
 */
package com.renvofen.buses.pickupDrop;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renvofen.R;

public class PickupView_ViewBinding implements Unbinder {
  private PickupView target;

  public PickupView_ViewBinding(PickupView target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.pickup_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mPickupPager = Utils.findRequiredViewAsType(source, R.id.pickup_pager, "field 'mPickupPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PickupView target = this.target;
    // The target reference is dropped on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mPickupPager = null;
  }
}
