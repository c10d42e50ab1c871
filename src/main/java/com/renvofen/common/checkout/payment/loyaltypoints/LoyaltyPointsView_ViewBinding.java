/*
 * Connects a LoyaltyPointsView to its inflated layout. The constructor looks up each view by id,
 * stores it in the matching field of the target, and attaches click listeners to four views that
 * forward to the target's handler methods. unbind undoes all of this by nulling the fields and
 * removing the listeners, and it may run only once. Lookups go through Utils.findRequiredView and
 * castView, so a missing id or a view of the wrong type fails at bind time with a message naming
 * the field.
 */
package com.renvofen.common.checkout.payment.loyaltypoints;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.R;
import com.renvofen.utils.ProgressButton;

public class LoyaltyPointsView_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run; unbind checks this to reject a second call.
   */
  private LoyaltyPointsView target;

  /**
   * The four views that get click listeners are kept so unbind can remove those listeners without
   * looking the views up again.
   */
  private View payUsingOtherOptionClickView;

  private View amountSubmitClickView;

  private View otherOptionClickView;

  private View otpSubmitClickView;

  /**
   * source must be the root that contains every id used below; the order of the lookups only
   * decides which missing view is reported first.
   */
  public LoyaltyPointsView_ViewBinding(final LoyaltyPointsView target, View source) {
    this.target = target;

    View view;
    target.mLoyaltySuccessView = Utils.findRequiredView(source, R.id.loyalty_success, "field 'mLoyaltySuccessView'");
    target.mAmountRedeemedText = Utils.findRequiredViewAsType(source, R.id.amount_redeemed, "field 'mAmountRedeemedText'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both, so a
    // failure message points at each.
    view = Utils.findRequiredView(source, R.id.pay_using_other_option, "field 'mPayUsingOtherOption' and method 'onPayWithOtherOptionClick'");
    // castView checks the found view against Button and fails with the field description if it is
    // of another type.
    target.mPayUsingOtherOption = Utils.castView(view, R.id.pay_using_other_option, "field 'mPayUsingOtherOption'", Button.class);
    payUsingOtherOptionClickView = view;
    // DebouncingOnClickListener ignores a second click that follows right after one it has just
    // passed on, so a quick double tap reaches onPayWithOtherOptionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayWithOtherOptionClick();
      }
    });
    target.mLoyaltyInputLayout = Utils.findRequiredView(source, R.id.input_layout, "field 'mLoyaltyInputLayout'");
    target.mCardNumberText = Utils.findRequiredViewAsType(source, R.id.card_number_text, "field 'mCardNumberText'", EditText.class);
    target.mMobileNumberText = Utils.findRequiredViewAsType(source, R.id.mobile_number_text, "field 'mMobileNumberText'", AutoCompleteTextView.class);
    target.mMobileNumberLayout = Utils.findRequiredViewAsType(source, R.id.mobile_number_layout, "field 'mMobileNumberLayout'", TextInputLayout.class);
    target.mAmountText = Utils.findRequiredViewAsType(source, R.id.amount_text, "field 'mAmountText'", EditText.class);
    target.mAmountTextLayout = Utils.findRequiredViewAsType(source, R.id.amount_text_layout, "field 'mAmountTextLayout'", TextInputLayout.class);
    target.mAmountLayout = Utils.findRequiredView(source, R.id.amount_layout, "field 'mAmountLayout'");
    // Same combined lookup as above for the amount submit button, cast to AppCompatButton.
    view = Utils.findRequiredView(source, R.id.amount_submit_button, "field 'mAmountSubmitButton' and method 'onAmountSumbitClick'");
    target.mAmountSubmitButton = Utils.castView(view, R.id.amount_submit_button, "field 'mAmountSubmitButton'", AppCompatButton.class);
    amountSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmountSumbitClick();
      }
    });
    target.mPayButtonView = Utils.findRequiredView(source, R.id.pay_button_layout, "field 'mPayButtonView'");
    target.mPayButton = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'mPayButton'", ProgressButton.class);
    view = Utils.findRequiredView(source, R.id.other_options_text, "field 'mOtherOptionView' and method 'otherOptionClick'");
    target.mOtherOptionView = Utils.castView(view, R.id.other_options_text, "field 'mOtherOptionView'", TextView.class);
    otherOptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherOptionClick();
      }
    });
    target.mLoyaltyPayView = Utils.findRequiredView(source, R.id.loyalty_layout, "field 'mLoyaltyPayView'");
    target.mSelectedBankTextView = Utils.findRequiredViewAsType(source, R.id.selected_bank_text, "field 'mSelectedBankTextView'", TextView.class);
    target.mAmountToPayTextView = Utils.findRequiredViewAsType(source, R.id.amount_to_pay_text, "field 'mAmountToPayTextView'", TextView.class);
    target.mAvailablePointTextView = Utils.findRequiredViewAsType(source, R.id.available_points_text, "field 'mAvailablePointTextView'", TextView.class);
    target.mRecieveOtpTextView = Utils.findRequiredViewAsType(source, R.id.recieve_otp_text, "field 'mRecieveOtpTextView'", TextView.class);
    target.mResendOtpTextView = Utils.findRequiredViewAsType(source, R.id.resend_otp_text, "field 'mResendOtpTextView'", TextView.class);
    target.mLoyaltyTncTextView = Utils.findRequiredViewAsType(source, R.id.loyalty_tnc_text, "field 'mLoyaltyTncTextView'", TextView.class);
    target.mEditMobileTextView = Utils.findRequiredViewAsType(source, R.id.edit_mobile_text, "field 'mEditMobileTextView'", TextView.class);
    target.mOtpLayout = Utils.findRequiredView(source, R.id.otp_layout, "field 'mOtpLayout'");
    target.mOtpText = Utils.findRequiredViewAsType(source, R.id.otp_text, "field 'mOtpText'", EditText.class);
    target.mOtpTextLayout = Utils.findRequiredViewAsType(source, R.id.otp_text_layout, "field 'mOtpTextLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.otp_submit_button, "field 'mOtpSubmitButton' and method 'onOTPSumbitClick'");
    target.mOtpSubmitButton = Utils.castView(view, R.id.otp_submit_button, "field 'mOtpSubmitButton'", ImageButton.class);
    otpSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOTPSumbitClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before clearing, so a second unbind
    // throws instead of clearing again.
    LoyaltyPointsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the screen's references to the views, so they can be released
    // together with the layout.
    target.mLoyaltySuccessView = null;
    target.mAmountRedeemedText = null;
    target.mPayUsingOtherOption = null;
    target.mLoyaltyInputLayout = null;
    target.mCardNumberText = null;
    target.mMobileNumberText = null;
    target.mMobileNumberLayout = null;
    target.mAmountText = null;
    target.mAmountTextLayout = null;
    target.mAmountLayout = null;
    target.mAmountSubmitButton = null;
    target.mPayButtonView = null;
    target.mPayButton = null;
    target.mOtherOptionView = null;
    target.mLoyaltyPayView = null;
    target.mSelectedBankTextView = null;
    target.mAmountToPayTextView = null;
    target.mAvailablePointTextView = null;
    target.mRecieveOtpTextView = null;
    target.mResendOtpTextView = null;
    target.mLoyaltyTncTextView = null;
    target.mEditMobileTextView = null;
    target.mOtpLayout = null;
    target.mOtpText = null;
    target.mOtpTextLayout = null;
    target.mOtpSubmitButton = null;

    // The listeners capture target, so removing them stops the views from keeping the
    // LoyaltyPointsView reachable after unbind.
    payUsingOtherOptionClickView.setOnClickListener(null);
    payUsingOtherOptionClickView = null;
    amountSubmitClickView.setOnClickListener(null);
    amountSubmitClickView = null;
    otherOptionClickView.setOnClickListener(null);
    otherOptionClickView = null;
    otpSubmitClickView.setOnClickListener(null);
    otpSubmitClickView = null;
  }
}
