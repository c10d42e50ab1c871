/*
 * Shows a dialog that lists coupon offers, reading all of its input from a CouponDialogArgument
 * stored under "DATA" in the fragment arguments. onCreate subscribes to AppModule events under the
 * argument's click event name, and the same name goes to CouponListAdapter. Any matching event
 * dismisses the dialog, and onDestroy unsubscribes under the same name. Dismissal is also passed
 * on to an optional external listener.
 */
package com.renvofen.common.checkout.coupons;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.dialogs.PrimitiveDialog;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;

public class CouponDialog extends PrimitiveDialog implements EventListener {
    @BindView(R.id.coupon_list_view)
    RecyclerView mCouponListView;
    @BindView(R.id.back_button)
    AppCompatImageButton mBackButton;
    @BindView(R.id.textTitle)
    TextView mTitle;
    Unbinder unbinder;

    CouponListAdapter mAdapter;
    private DialogInterface.OnDismissListener onDismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden while the coupon list is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Subscription here is paired with removal in onDestroy; both read the name from the
        // arguments, so it must not change between the two calls.
        AppModule.getmModule().addEventListener(getArgs().getmClickEventName(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title bar only when the fragment is shown as a dialog, since an embedded
        // fragment has no dialog window.
        if (getShowsDialog()) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Inflated with a null parent, so the layout's own root layout parameters are not applied
        // against a container.
        View view = inflater.inflate(R.layout.coupon_dialog_layout, null);
        unbinder = ButterKnife.bind(this, view);

        mBackButton.setImageResource(R.drawable.ic_close);
        mTitle.setText(R.string.label_looking_for_coupon);
        mCouponListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the offer count, the offers and the event name it works with.
        mAdapter = new CouponListAdapter(getArgs().getmOfferList().size(),getArgs().getmOfferList(),getArgs().getmClickEventName());
        // Marks the coupon that is already applied, if there is one.
        mAdapter.setmSelectedCouponCode(getArgs().getmSelectedCoupon());
        mCouponListView.setAdapter(mAdapter);
        return view;
    }

    /**
     * Unparcels the argument on every call; it throws NullPointerException if arguments or the
     * "DATA" entry are missing.
     */
    private CouponDialogArgument getArgs() {
        return getArguments().getParcelable("DATA");
    }

    @OnClick(R.id.back_button)
    void onBackClick() {
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the dialog window's enter and exit animations from the given style; getDialog must
        // already exist at this point.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.CalenderDialogTheme;
    }

    @Override
    public void onEvent(Event event) {
        // Compares types ignoring case, so any event whose type matches the click event name
        // dismisses the dialog.
        if (event.getType().equalsIgnoreCase(getArgs().getmClickEventName())) {
            onBackClick();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The external listener is optional; null means dismissal only runs the base behaviour.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDestroy() {
        // The listener is removed before super.onDestroy, while the arguments used to find its
        // name are still readable.
        AppModule.getmModule().removeEventListener(getArgs().getmClickEventName(),this);
        super.onDestroy();
    }
}
