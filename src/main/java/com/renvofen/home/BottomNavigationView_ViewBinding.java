/*
 * Connects a BottomNavigationView to its inflated layout. The constructor looks up the five
 * required views by id into the target's fields and wires the retry button to onRetryClick. unbind
 * reverses this, once, for the single target it was given.
 */
package com.renvofen.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvofen.R;

public class BottomNavigationView_ViewBinding implements Unbinder {
  private BottomNavigationView target;

  /**
   * Holds the retry button so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view2131362897;

  public BottomNavigationView_ViewBinding(final BottomNavigationView target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with a message naming the field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mLoadingTextView = Utils.findRequiredViewAsType(source, R.id.loading_text_view, "field 'mLoadingTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'mRetryButton' and method 'onRetryClick'");
    target.mRetryButton = Utils.castView(view, R.id.retry_button, "field 'mRetryButton'", AppCompatButton.class);
    view2131362897 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled, so one tap cannot start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    target.mLoadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'");
  }

  @Override
  public void unbind() {
    BottomNavigationView target = this.target;
    // A second unbind throws instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.mLoadingTextView = null;
    target.mRetryButton = null;
    target.mLoadingLayout = null;

    view2131362897.setOnClickListener(null);
    view2131362897 = null;
  }
}
