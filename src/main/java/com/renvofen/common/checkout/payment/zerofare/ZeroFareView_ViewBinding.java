/*
 * Connects ZeroFareView's widget fields to views in an inflated layout, using the same ids as the
 * BindView annotations, and clears them again. ButterKnife.bind in ZeroFareView.init creates this
 * object and returns it as the Unbinder that onDestroy calls.
 */
package com.renvofen.common.checkout.payment.zerofare;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvofen.R;

public class ZeroFareView_ViewBinding implements Unbinder {
    private ZeroFareView target;

    public ZeroFareView_ViewBinding(ZeroFareView target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of the wrong class throws at bind time,
        // and the message names the quoted field.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mSecondaryTextView = Utils.findRequiredViewAsType(source, R.id.something_went_wrong_layout, "field 'mSecondaryTextView'", TextView.class);
        target.mLoadingTextView = Utils.findRequiredViewAsType(source, R.id.loading_text_view, "field 'mLoadingTextView'", TextView.class);
        target.mRetryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'mRetryButton'", Button.class);
        target.mLoadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'");
        target.mLoadingImage = Utils.findRequiredViewAsType(source, R.id.loading_image, "field 'mLoadingImage'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        ZeroFareView target = this.target;
        // Unbinding works only once; a second call finds target null and throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mSecondaryTextView = null;
        target.mLoadingTextView = null;
        target.mRetryButton = null;
        target.mLoadingLayout = null;
        target.mLoadingImage = null;
    }
}
