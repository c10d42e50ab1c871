/*
 * Connects SplashView's annotated fields and click handlers to the widgets of an inflated layout,
 * and undoes that in unbind. The constructor looks up each required view by ID and assigns it
 * directly into SplashView's fields, so those fields cannot be private. Both buttons get debounced
 * click listeners that call retry and callSupport. Their views are kept so that unbind can detach
 * the listeners after the fields are cleared.
 */
package com.renvofen.splash;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvofen.R;

public class SplashView_ViewBinding implements Unbinder {
  private SplashView target;

  private View retryButtonView;

  private View callButtonView;

  /**
   * Each lookup throws if the layout lacks the ID or the view has the wrong type. A missing widget
   * therefore fails here instead of later as a null.
   */
  public SplashView_ViewBinding(final SplashView target, View source) {
    this.target = target;

    View view;
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress'", ProgressBar.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.loading_text_view, "field 'mErrorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'mRetryButton' and method 'retry'");
    target.mRetryButton = Utils.castView(view, R.id.retry_button, "field 'mRetryButton'", Button.class);
    retryButtonView = view;
    // Debouncing ignores a second click that arrives close behind the first, so a double tap does
    // not dispatch two events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_button, "field 'mCallButton' and method 'callSupport'");
    target.mCallButton = Utils.castView(view, R.id.call_button, "field 'mCallButton'", Button.class);
    callButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callSupport();
      }
    });
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_layout, "field 'mLoadingView'");
    target.mStructureImageView = Utils.findRequiredViewAsType(source, R.id.structure_image, "field 'mStructureImageView'", AppCompatImageView.class);
    target.bgMadeInIndia = Utils.findRequiredViewAsType(source, R.id.bg_made_in_india, "field 'bgMadeInIndia'", AppCompatImageView.class);
    target.mStructureImageView2 = Utils.findRequiredViewAsType(source, R.id.structure_image_2, "field 'mStructureImageView2'", AppCompatImageView.class);
    target.mBusImageView = Utils.findRequiredViewAsType(source, R.id.bus_image, "field 'mBusImageView'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    SplashView target = this.target;
    // target doubles as the bound flag. It is nulled first, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mErrorText = null;
    target.mRetryButton = null;
    target.mCallButton = null;
    target.mLoadingView = null;
    target.mStructureImageView = null;
    target.bgMadeInIndia = null;
    target.mStructureImageView2 = null;
    target.mBusImageView = null;

    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
    callButtonView.setOnClickListener(null);
    callButtonView = null;
  }
}
