/*
 * Binds SetPinView's widget fields to views in the inflated layout by id. A required view that is
 * missing fails with a message naming the field and methods that need it. It also attaches a text
 * watcher and debounced click listeners that call the view's handlers. unbind clears the fields
 * and detaches the listeners, and it can run only once.
 */
package com.renvofen.login.setpin;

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

public class SetPinView_ViewBinding implements Unbinder {
  private SetPinView target;

  /**
   * The source views and the watcher are kept so unbind can detach exactly the listeners added
   * here.
   */
  private View mConfirmPinTextView;
  private TextWatcher mConfirmPinTextWatcher;
  private View mSubmitButtonView;
  private View mGotoLoginView;

  public SetPinView_ViewBinding(final SetPinView target, View source) {
    this.target = target;

    target.mConfirmPinLayout = Utils.findRequiredViewAsType(source, R.id.confirm_pin_text_layout, "field 'mConfirmPinLayout'", TextInputLayout.class);
    View view;
    // One lookup serves the field and both text-change methods, so a missing view reports all
    // three.
    view = Utils.findRequiredView(source, R.id.confirm_pin_text, "field 'mConfirmPinText', method 'onPinChange', and method 'onConfirmPinChange'");
    target.mConfirmPinText = Utils.castView(view, R.id.confirm_pin_text, "field 'mConfirmPinText'", AppCompatEditText.class);
    mConfirmPinTextView = view;
    // Only onTextChanged does anything; it calls both target methods in a fixed order on each
    // change.
    mConfirmPinTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPinChange();
        target.onConfirmPinChange();
      }
    };
    ((TextView) view).addTextChangedListener(mConfirmPinTextWatcher);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitClick'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", AppCompatButton.class);
    mSubmitButtonView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not send two
    // PIN submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'mErrorMessage'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.goto_login, "field 'mGotoLogin' and method 'onGotoLoginClick'");
    target.mGotoLogin = Utils.castView(view, R.id.goto_login, "field 'mGotoLogin'", AppCompatTextView.class);
    mGotoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    SetPinView target = this.target;
    // A second unbind call throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so a later call fails at the check above.
    this.target = null;

    target.mConfirmPinLayout = null;
    target.mConfirmPinText = null;
    target.mSubmitButton = null;
    target.mErrorMessage = null;
    target.mGotoLogin = null;

    ((TextView) mConfirmPinTextView).removeTextChangedListener(mConfirmPinTextWatcher);
    mConfirmPinTextWatcher = null;
    mConfirmPinTextView = null;
    mSubmitButtonView.setOnClickListener(null);
    mSubmitButtonView = null;
    mGotoLoginView.setOnClickListener(null);
    mGotoLoginView = null;
  }
}
