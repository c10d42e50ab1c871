/*
 * Wires ForgotPinFragment's three clickable views to its handler methods, and unwires them in
 * unbind. Each view is found with findRequiredView, which fails if the id is not in the layout.
 * Each click is wrapped in a DebouncingOnClickListener before it calls the target.
 */
package com.renvofen.login.forgotpin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvofen.R;

public class ForgotPinFragment_ViewBinding implements Unbinder {
  private ForgotPinFragment target;

  /**
   * Kept only so that unbind can clear the listener set on this view.
   */
  private View view2131362895;

  private View view2131362611;

  private View view2131361959;

  public ForgotPinFragment_ViewBinding(final ForgotPinFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reset_pin_view, "method 'onResetProfileClick'");
    view2131362895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetProfileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_account_view, "method 'onNewAccountClick'");
    view2131362611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_as_guest_view, "method 'onBookAsGuestClick'");
    view2131361959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookAsGuestClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently; ForgotPinFragment avoids this by nulling
    // its Unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners removes the views' references back to the fragment.
    view2131362895.setOnClickListener(null);
    view2131362895 = null;
    view2131362611.setOnClickListener(null);
    view2131362611 = null;
    view2131361959.setOnClickListener(null);
    view2131361959 = null;
  }
}
