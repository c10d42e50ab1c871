/*
 * Fills ResetPinView's six widget fields from the inflated layout and wires its listeners. A
 * TextWatcher on the email field calls onEmailChange on each text change, and debounced click
 * listeners call the Google, Facebook and submit handlers. Each lookup uses a required-view
 * helper, which fails if an id is missing from the layout or the view has the wrong type. unbind
 * reverses all of this and may run only once.
 */
package com.renvofen.login.forgotpin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.R;

public class ResetPinView_ViewBinding implements Unbinder {
  private ResetPinView target;

  private View view2131362236;

  /**
   * The email view and its watcher are stored together so that unbind removes exactly this
   * watcher.
   */
  private TextWatcher view2131362236TextWatcher;

  private View view2131363195;

  private View view2131363194;

  private View view2131363040;

  public ResetPinView_ViewBinding(final ResetPinView target, View source) {
    this.target = target;

    View view;
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.email_text, "field 'mEmailText' and method 'onEmailChange'");
    // Found first as a plain View and then cast, because the same view serves as both a typed
    // field and the source for the watcher.
    target.mEmailText = Utils.castView(view, R.id.email_text, "field 'mEmailText'", AppCompatEditText.class);
    view2131362236 = view;
    // Only onTextChanged forwards to the target; the before and after callbacks do nothing,
    // matching the TEXT_CHANGED callback declared on onEmailChange.
    view2131362236TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEmailChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131362236TextWatcher);
    view = Utils.findRequiredView(source, R.id.using_google_view, "field 'mUsingGoogle' and method 'onGoogleOptionCheck'");
    // Stored as a plain View, so no cast is needed.
    target.mUsingGoogle = view;
    view2131363195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleOptionCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.using_facebook_view, "field 'mUsingFacebook' and method 'onFacebookOptionCheck'");
    target.mUsingFacebook = view;
    view2131363194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookOptionCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitClick'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", AppCompatButton.class);
    view2131363040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    // The message line has no listener, so no extra reference to it is kept for unbind.
    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'mErrorMessage'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before nulling the field, so the widget fields can still be cleared
    // below.
    ResetPinView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any ResetPinView method that touches a widget throws NullPointerException.
    target.mEmailLayout = null;
    target.mEmailText = null;
    target.mUsingGoogle = null;
    target.mUsingFacebook = null;
    target.mSubmitButton = null;
    target.mErrorMessage = null;

    ((TextView) view2131362236).removeTextChangedListener(view2131362236TextWatcher);
    view2131362236TextWatcher = null;
    view2131362236 = null;
    // Clearing the click listeners removes the views' references back to the target.
    view2131363195.setOnClickListener(null);
    view2131363195 = null;
    view2131363194.setOnClickListener(null);
    view2131363194 = null;
    view2131363040.setOnClickListener(null);
    view2131363040 = null;
  }
}
