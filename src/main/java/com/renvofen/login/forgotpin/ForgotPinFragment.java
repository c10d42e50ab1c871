/*
 * Shows a forgot-PIN menu with three choices: reset the PIN, create a new account, or continue as
 * a guest. The reset choice takes the "DATA" parcelable this fragment was given and pushes a
 * ResetPinFragment that carries the same parcelable. The new-account choice hands control to the
 * host LoginActivity, and the guest choice finishes the activity. Click handlers are attached by
 * ButterKnife in onCreateView and detached in onDestroyView.
 */
package com.renvofen.login.forgotpin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvofen.R;
import com.renvofen.login.LoginActivity;
import com.renvofen.login.otp.AccountVerifyArguement;
import com.renvofen.tycorelib.fragments.atomic.FragmentStackFragment;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;

public class ForgotPinFragment extends FragmentStackFragment {
    /**
     * Handle returned by ButterKnife.bind; it is released and nulled in onDestroyView so that
     * clicks can no longer reach the fragment once its view is gone.
     */
    Unbinder unbinder;
    ViewGroup mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = (ViewGroup) inflater.inflate(R.layout.fragment_forgot_pin, container, false);
        // Binding has to run after inflation, because it looks up reset_pin_view, new_account_view
        // and book_as_guest_view inside mView.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes a repeated onDestroyView harmless, since calling unbind a second
        // time throws IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        mView = null;
    }

    @OnClick(R.id.reset_pin_view)
    void onResetProfileClick() {
        // Requires that the arguments were set with a "DATA" entry before the fragment was shown.
        AccountVerifyArguement verifyArguement = getArguments().getParcelable("DATA");
        openResetPinPage(verifyArguement);
    }

    void openResetPinPage(AccountVerifyArguement verifyArguement) {
        Bundle bundle = new Bundle();
        // Wraps the same value under the same "DATA" key, which ResetPinFragment.getArgs reads
        // back.
        bundle.putParcelable("DATA", verifyArguement);

        BackstackUtils.FragmentTransaction fragmentTransaction = new BackstackUtils.FragmentTransaction();
        fragmentTransaction.mFrameId = R.id.container_view;
        fragmentTransaction.mFragmentClass = ResetPinFragment.class;
        fragmentTransaction.mParameters = bundle;
        // The push slides the new screen in from the right and the old one out to the left; the
        // pop animations mirror this, so going back reverses the motion.
        fragmentTransaction.mInAnimation = R.anim.slide_in_right;
        fragmentTransaction.mOutAnimation = R.anim.slide_out_left;
        fragmentTransaction.mPopInAnimation = android.R.anim.slide_in_left;
        fragmentTransaction.mPopOutAnimation = android.R.anim.slide_out_right;

        push(fragmentTransaction);
    }

    /**
     * Casts the host to LoginActivity, so this click throws ClassCastException under any other
     * activity.
     */
    @OnClick(R.id.new_account_view)
    void onNewAccountClick() {
        ((LoginActivity) getActivity()).pushAccountInitFragment();
    }

    @OnClick(R.id.book_as_guest_view)
    void onBookAsGuestClick() {
        // Finishing the activity ends the whole login flow instead of popping back to an earlier
        // fragment.
        getActivity().finish();
    }

    @Override
    public void onStart() {
        // Every time the fragment becomes visible, it sets the LoginActivity indicator to (false,
        // 1), the same values ResetPinFragment uses.
        super.onStart();
        ((LoginActivity) getActivity()).updateIndicator(false, 1);
    }
}
