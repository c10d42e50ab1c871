/*
 * Base for payment views that show progress on a button: subclasses supply the ProgressButton.
 * startProgress and stopProgress do nothing when it is null, so a view without one may return
 * null.
 */
package com.renvofen.common.checkout.payment;

import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.tycorelib.mvp.ViewStateView;
import com.renvofen.utils.ProgressButton;

public abstract class PaymentView<VS extends ViewState> extends ViewStateView<VS> {

  public void startProgress() {
    if (getProgressButton() != null) {
      getProgressButton().startProgress();
    }
  }

  public void stopProgress() {
    if (getProgressButton() != null) {
      getProgressButton().stopProgress();
    }
  }

  protected abstract ProgressButton getProgressButton();
}
