/*
 * Wires a PaymentActivityView to its coupon views through ButterKnife. The constructor looks up
 * each view under the given source and stores it in the target's fields. It also attaches click
 * listeners and a text watcher that forward to the target's handler methods. The binding keeps its
 * own references to the four views that carry listeners, plus the watcher, so that unbind can
 * detach exactly those listeners later. unbind is meant to run once, after the view hierarchy is
 * finished with; a second call throws.
 */
package com.renvofen.common.checkout.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.R;

public class PaymentActivityView_ViewBinding implements Unbinder {
    private PaymentActivityView target;

    /**
     * Views that carry listeners are held here, apart from the target's fields, so unbind can
     * still reach them after it has nulled the target's fields.
     */
    private View view7f0a0155;
    /**
     * Kept so unbind can pass the very same instance to removeTextChangedListener, which only
     * removes a matching watcher; a fresh watcher would not detach this one.
     */
    private TextWatcher view7f0a0155TextWatcher;
    private View view7f0a04a9;
    private View view7f0a007e;
    private View view7f0a0592;

    public PaymentActivityView_ViewBinding(PaymentActivityView target, View source) {
        this.target = target;

        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitleTextView'", TextView.class);
        target.mCouponTextLayout = Utils.findRequiredViewAsType(source, R.id.coupon_text_layout, "field 'mCouponTextLayout'", TextInputLayout.class);
        View view;
        // findRequiredView throws with this description if the id is absent under source, and
        // castView does the same if the view is not a Button; one lookup serves both the field and
        // the click handler.
        view = Utils.findRequiredView(source, R.id.apply_coupon_button, "field 'mApplyCouponButton' and method 'onApplyCouponClick'");
        target.mApplyCouponButton = Utils.castView(view, R.id.apply_coupon_button, "field 'mApplyCouponButton'", Button.class);
        view7f0a007e = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // onApplyCouponClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApplyCouponClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.coupon_text, "field 'mCouponText' and method 'onCouponTextChanged'");
        target.mCouponText = Utils.castView(view, R.id.coupon_text, "field 'mCouponText'", AppCompatEditText.class);
        view7f0a0155 = view;
        // Only onTextChanged forwards to the target; the other two callbacks are required by
        // TextWatcher and do nothing.
        view7f0a0155TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onCouponTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(view7f0a0155TextWatcher);
        // mCouponLayout is bound as a plain View, so no type check is made for it.
        target.mCouponLayout = Utils.findRequiredView(source, R.id.coupon_layout, "field 'mCouponLayout'");
        target.mCouponSuccessText = Utils.findRequiredViewAsType(source, R.id.coupon_success_message, "field 'mCouponSuccessText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.show_coupon_text, "field 'mOpenCouponCodeText' and method 'onShowCouponClick'");
        target.mOpenCouponCodeText = Utils.castView(view, R.id.show_coupon_text, "field 'mOpenCouponCodeText'", TextView.class);
        view7f0a04a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowCouponClick();
            }
        });
        target.mCouponCodeLayout = Utils.findRequiredViewAsType(source, R.id.coupon_code_layout, "field 'mCouponCodeLayout'", LinearLayout.class);
        target.mCouponListView = Utils.findRequiredViewAsType(source, R.id.coupon_list_view, "field 'mCouponListView'", RecyclerView.class);
        // This view has a handler but no field on the target, so it is held only here, for unbind.
        view = Utils.findRequiredView(source, R.id.view_more_coupon, "method 'onShowMoreCouponClick'");
        view7f0a0592 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowMoreCouponClick();
            }
        });
    }

    @Override
    public void unbind() {
        PaymentActivityView target = this.target;
        // Nulling target right after this check makes a second unbind fail here instead of
        // touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTextView = null;
        target.mCouponTextLayout = null;
        target.mApplyCouponButton = null;
        target.mCouponText = null;
        target.mCouponLayout = null;
        target.mCouponSuccessText = null;
        target.mOpenCouponCodeText = null;
        target.mCouponCodeLayout = null;
        target.mCouponListView = null;

        // Clearing listeners stops the views from holding the anonymous classes, which capture the
        // target.
        view7f0a007e.setOnClickListener(null);
        view7f0a007e = null;
        ((TextView) view7f0a0155).removeTextChangedListener(view7f0a0155TextWatcher);
        view7f0a0155TextWatcher = null;
        view7f0a0155 = null;
        view7f0a04a9.setOnClickListener(null);
        view7f0a04a9 = null;
        view7f0a0592.setOnClickListener(null);
        view7f0a0592 = null;
    }
}
