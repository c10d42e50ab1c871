/*
 * Binds ProgressView's progress bar, text views, retry button, loading layout and loading image
 * from an inflated view, and wires the retry button to call retry through a debouncing click
 * listener. Binding happens once in the constructor. unbind nulls every bound field and removes
 * the listener, and it may be called only once per binding.
 */
package com.renvofen.common.views;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvofen.R;

public class ProgressView_ViewBinding implements Unbinder {
  private ProgressView target;

  private View mRetryButtonView;

  public ProgressView_ViewBinding(ProgressView target, View view) {
    this.target = target;

    // Each lookup throws if the id is absent or if the typed variant finds a view of the wrong
    // class, and the description string names the field in that message.
    target.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mSecondaryTextView = Utils.findRequiredViewAsType(view, R.id.something_went_wrong_layout, "field 'mSecondaryTextView'", TextView.class);
    target.mLoadingTextView = Utils.findRequiredViewAsType(view, R.id.loading_text_view, "field 'mLoadingTextView'", TextView.class);
    View view2 = Utils.findRequiredView(view, R.id.retry_button, "field 'mRetryButton' and method 'retry'");
    target.mRetryButton = Utils.castView(view2, R.id.retry_button, "field 'mRetryButton'", Button.class);
    // The raw view is kept so that unbind can remove the click listener after the target's field
    // has been nulled.
    mRetryButtonView = view2;
    // The debouncing listener ignores further clicks that arrive before the current one is
    // handled, so a quick double tap calls retry once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    target.mLoadingLayout = Utils.findRequiredView(view, R.id.loading_layout, "field 'mLoadingLayout'");
    target.mLoadingImage = Utils.findRequiredViewAsType(view, R.id.loading_image, "field 'mLoadingImage'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ProgressView target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mSecondaryTextView = null;
    target.mLoadingTextView = null;
    target.mRetryButton = null;
    target.mLoadingLayout = null;
    target.mLoadingImage = null;

    // Detaching the listener drops the anonymous class's reference to target.
    mRetryButtonView.setOnClickListener(null);
    mRetryButtonView = null;
  }
}
