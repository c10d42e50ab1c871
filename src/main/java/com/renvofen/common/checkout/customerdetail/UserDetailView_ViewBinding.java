/*
 * Connects a UserDetailView to its inflated layout. The constructor finds each view by id in
 * source, stores it in the matching target field, and routes checkbox changes to
 * onGSTCheckedChanged and taps on the book button to onBookClick. unbind reverses this: it nulls
 * every field and detaches both listeners.
 */
package com.renvofen.common.checkout.customerdetail;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.R;

public class UserDetailView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private UserDetailView target;

  /**
   * The two views that get listeners are kept here so unbind can detach those listeners after the
   * target's own fields have been cleared.
   */
  private View gstCheckboxView;

  private View submitButtonView;

  public UserDetailView_ViewBinding(final UserDetailView target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from source, and the string names the field
    // in that error.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mEmailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'mEmailText'", AutoCompleteTextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", AutoCompleteTextView.class);
    target.mMobileNumberLayout = Utils.findRequiredViewAsType(source, R.id.mobile_number_layout, "field 'mMobileNumberLayout'", TextInputLayout.class);
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.gst_checkbox, "field 'mHaveGST' and method 'onGSTCheckedChanged'");
    // castView checks that the found view really is the declared type before the field is
    // assigned.
    target.mHaveGST = Utils.castView(view, R.id.gst_checkbox, "field 'mHaveGST'", AppCompatCheckBox.class);
    gstCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onGSTCheckedChanged(isChecked);
      }
    });
    target.mEmailMobileLayout = Utils.findRequiredView(source, R.id.email_mobile_layout, "field 'mEmailMobileLayout'");
    target.mGSTLayout = Utils.findRequiredView(source, R.id.gst_layout, "field 'mGSTLayout'");
    target.mGSTIdText = Utils.findRequiredViewAsType(source, R.id.gst_id_text, "field 'mGSTIdText'", EditText.class);
    target.mGstLayout = Utils.findRequiredViewAsType(source, R.id.gst_id_layout, "field 'mGstLayout'", TextInputLayout.class);
    target.mRegCompanyText = Utils.findRequiredViewAsType(source, R.id.company_name_text, "field 'mRegCompanyText'", EditText.class);
    target.mIntlWarningText = Utils.findRequiredViewAsType(source, R.id.international_warning, "field 'mIntlWarningText'", TextView.class);
    target.gstConditionText = Utils.findRequiredViewAsType(source, R.id.gst_condition, "field 'gstConditionText'", TextView.class);
    target.gstBulletPoint = Utils.findRequiredViewAsType(source, R.id.bulletein2, "field 'gstBulletPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book, "field 'mSubmitButton' and method 'onBookClick'");
    target.mSubmitButton = Utils.castView(view, R.id.book, "field 'mSubmitButton'", Button.class);
    submitButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not dispatch the
    // checkout event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBookClick();
      }
    });
    target.textbottomInfo = Utils.findRequiredViewAsType(source, R.id.text2, "field 'textbottomInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    UserDetailView target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its target before clearing fields, so it holds no reference to the view
    // after unbind.
    this.target = null;

    target.mScrollView = null;
    target.mEmailText = null;
    target.mPhoneNumber = null;
    target.mMobileNumberLayout = null;
    target.mEmailLayout = null;
    target.mHaveGST = null;
    target.mEmailMobileLayout = null;
    target.mGSTLayout = null;
    target.mGSTIdText = null;
    target.mGstLayout = null;
    target.mRegCompanyText = null;
    target.mIntlWarningText = null;
    target.gstConditionText = null;
    target.gstBulletPoint = null;
    target.mSubmitButton = null;
    target.textbottomInfo = null;

    ((CompoundButton) gstCheckboxView).setOnCheckedChangeListener(null);
    gstCheckboxView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
