/*
 * Connects FeedbackView's fields to views in the inflated layout and wires the back button to
 * onBackClick, after the parent binding has set up its own views. unbind undoes this by clearing
 * every field and the click listener, then calling the parent. A second unbind throws because
 * target is already null.
 */
package com.renvofen.buses.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.renvofen.R;
import com.renvofen.common.views.ProgressView_ViewBinding;
import com.renvofen.utils.ProgressButton;

public class FeedbackView_ViewBinding extends ProgressView_ViewBinding {
  private FeedbackView target;

  private View backButtonView;

  public FeedbackView_ViewBinding(final FeedbackView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field or method in its message.
    target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.reasonLayout = Utils.findRequiredViewAsType(source, R.id.reason_layout, "field 'reasonLayout'", FlexboxLayout.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'mSubmitButton'", ProgressButton.class);
    target.mCommentText = Utils.findRequiredViewAsType(source, R.id.feedback_description, "field 'mCommentText'", EditText.class);
    target.mMainView = Utils.findRequiredView(source, R.id.rate_layout, "field 'mMainView'");
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'mMessageView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_indicator, "field 'mImageView'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClick'");
    backButtonView = view;
    // The debouncing listener drops repeat clicks that come before its posted reset runs, so a
    // quick double tap sends one back event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackView target = this.target;
    // target is nulled on the first unbind, so this guard makes a repeated call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.ratingBar = null;
    target.reasonLayout = null;
    target.mSubmitButton = null;
    target.mCommentText = null;
    target.mMainView = null;
    target.mMessageView = null;
    target.mImageView = null;

    // Detaching the listener drops the anonymous listener's hold on target.
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
