/*
 * Hosts the checkout payment flow. On first bind it picks either a zero-fare page or the payment
 * option list, then manages the fragment back stack, back navigation and results arriving through
 * new intents. mState holds a PaymentActivityState that carries order and thank-you page data
 * across recreation, and onCreate fills it from the launching intent's extras before
 * super.onCreate. Every push or pop also closes the coupon panel through PaymentActivityView.
 * Amazon Pay results delivered to onNewIntent become app-wide CoreEvents dispatched through
 * AppModule, and the mRecievedIntent flag ensures only the first such intent is processed.
 */
package com.renvofen.common.checkout.payment;

import amazonpay.silentpay.APayError;
import amazonpay.silentpay.ProcessChargeResponse;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.PaymentMethodVO;
import com.renvofen.business.checkout.vo.PaymentVO;
import com.renvofen.common.checkout.BackNavigationArgument;
import com.renvofen.common.checkout.payment.amazonpay.ResponseProcessor;
import com.renvofen.common.checkout.payment.tez.TezPaymentFragment;
import com.renvofen.common.checkout.payment.upi.UpiPaymentFragment;
import com.renvofen.common.checkout.payment.zerofare.ZeroFareFragment;
import com.renvofen.tycorelib.activities.MVPActivity;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;
import com.renvofen.utils.LocaleHelper;

import java.util.Map;
import java.util.Objects;

public class PaymentActivity<V extends PaymentActivityView, P extends PaymentActivityPresenter<V>> extends MVPActivity<V, P> implements
        EventListener {

    public static final String TAG = "PaymentActivity";

    /**
     * Restored from the saved bundle under STATUS or built fresh in onCreate; onBindView,
     * onCreatePresenter, onBackPressed and onNewIntent all dereference it.
     */
    PaymentActivityState mState;

    @Override
    protected void onBindView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // Only a checkout whose initiated flag is false gets a first page here. An RTC booking is
        // judged by its RTC payable fare and any other by the normal payable fare. For example, a
        // payable fare of 0 loads the zero-fare page, while 450 opens the option list.
        if (!mState.mCheckoutInitiated) {
            if (getArgs().getmThankYouPageVO().isRtc()) {
                if (getArgs().getmOrderDetails().getmBookingVO().getRtcPayableFare() == 0) {
                    loadZeroFarePage();
                }
                else {
                    openPaymentOptionFragment();
                }
            }
            else {
                if (getArgs().getmOrderDetails().getmBookingVO().getmPayableFare() == 0) {
                    loadZeroFarePage();
                }
                else {
                    openPaymentOptionFragment();
                }
            }
        }
    }

    /**
     * Pushes PaymentOptionFragment as the root of container_view and passes along the intent's own
     * ARGUMENTS and DATA parcelables. Because isRoot is true, push leaves its animation fields
     * alone, so the -3 in-animation set here is kept.
     */
    void openPaymentOptionFragment() {
        BackstackUtils.FragmentTransaction transaction = new BackstackUtils.FragmentTransaction();
        transaction.mFrameId = R.id.container_view;
        transaction.mFragmentClass = PaymentOptionFragment.class;
        transaction.mInAnimation = -3;
        transaction.isRoot = true;
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARGUMENTS", getArgs());
        bundle.putParcelable("DATA", getPaymenyVO());
        transaction.mParameters = bundle;
        push(transaction);
    }

    /**
     * Skips option selection for a booking with nothing to pay. It wraps the incoming arguments
     * with a fixed payment method and pushes ZeroFareFragment directly. The trust image and tag
     * are blanked and the dortarix-applicable flag is cleared. The transaction is not root, so on
     * API 23 and above push may fill in slide animations for it.
     */
    void loadZeroFarePage() {
        Bundle bundle = new Bundle();
        PaymentMethodVO methodVO = new PaymentMethodVO("pdbf_coupons", "PDBF Coupon");
        PaymentArguments arguments = new PaymentArguments(getArgs(), methodVO);
        arguments.setmTrustImage("");
        arguments.setmTrustTag("");
        arguments.setDortarixApplicable(false);
        bundle.putParcelable("ARGUMENTS", arguments);
        BackstackUtils.FragmentTransaction transaction = new BackstackUtils.FragmentTransaction();
        transaction.mFrameId = R.id.container_view;
        transaction.mFragmentClass = ZeroFareFragment.class;
        transaction.mParameters = bundle;
        push(transaction);
    }

    @Override
    protected Class getViewClass() {
        return PaymentActivityView.class;
    }

    @Override
    protected Class getPresenterClass() {
        return PaymentActivityPresenter.class;
    }

    /**
     * Sets the coupon layout's visibility from mState's menu flag, so mState must already exist;
     * onCreate ensures this before calling super.
     */
    @Override
    protected void onCreatePresenter() {
        mView.toggleCouponViewVisibility(mState.ismMenuOpen());
    }

    void addEvents() {

    }

    /**
     * Both getters read the launching intent's extras on every call. requireNonNull throws
     * NullPointerException when the intent carries no extras, and a missing key yields null.
     */
    public PaymentOptionArguments getArgs() {
        return Objects.requireNonNull(getIntent().getExtras()).getParcelable("ARGUMENTS");
    }

    public PaymentVO getPaymenyVO() {
        return Objects.requireNonNull(getIntent().getExtras()).getParcelable("DATA");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A recreated activity takes its state from the saved bundle. A fresh one builds it from
        // the intent, copying order details only when they are present.
        if (savedInstanceState != null) {
            mState = (PaymentActivityState) savedInstanceState.getParcelable("STATUS");
        } else {
            createStateIfNull();
            if (getArgs().getmOrderDetails() != null) {
                mState.setmOrderDetail(getArgs().getmOrderDetails());

            }
            mState.setmThankYouPageVO(getArgs().getmThankYouPageVO());
        }

        // Runs after mState is set up, because onBindView and onCreatePresenter dereference
        // mState.
        super.onCreate(savedInstanceState);
        addEvents();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Clearing the flag before saving lets a recreated activity accept the next payment result
        // intent in onNewIntent.
        mState.setmRecievedIntent(false);
        outState.putParcelable("STATUS", mState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEvent(Event event) {

    }

    void createStateIfNull() {
        if (mState == null) {
            mState = new PaymentActivityState();
        }
    }

    @Override
    public void onBackPressed() {

        // The count is read once, before any pop, so the later check against 1 sees the depth as
        // it was when back was pressed.
        int backstackCount = getSupportFragmentManager().getBackStackEntryCount();
        FragmentManager fm = getSupportFragmentManager();
        Fragment topFragment = fm.findFragmentById(R.id.container_view);
        // When the thank-you data marks a PG offer, back always closes the activity, whatever the
        // stack holds.
        if (getActivityState().getmThankYouPageVO().isPgOffer()) {
            finish();

        } else {
            // With three entries and the booked_ticket fragment on top, the activity returns
            // RESULT_OK with a BACK_CLICK BackNavigationArgument carrying the order detail. With
            // any other fragment on top, nothing is popped in this branch.
            if (backstackCount == 3) {

                if (topFragment != null && "booked_ticket".equals(topFragment.getTag())) {
                    //ticket is booked
                    Intent intent = new Intent();
                    BackNavigationArgument backNavigationArgument = new BackNavigationArgument(
                            BackNavigationArgument.BACK_CLICK);

                    backNavigationArgument.setmOrderDetail(mState.getmOrderDetail());
                    intent.putExtra("DATA", backNavigationArgument);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } else if (backstackCount == 2) {

                if (topFragment != null) {
                    if ("upi".equals(topFragment.getTag())) {
                        UpiPaymentFragment paymentFragment = (UpiPaymentFragment) getSupportFragmentManager().findFragmentById(R.id.container_view);
                        if (paymentFragment != null) {
                            if (paymentFragment.mFragmentState.ismPayClicked()) {
                                showDialogExit(fm);
                            } else {
                                fm.popBackStack();
                            }
                        }
                    } else if ("tez".equals(topFragment.getTag())) {
                        TezPaymentFragment paymentFragment = (TezPaymentFragment) getSupportFragmentManager().findFragmentById(R.id.container_view);
                        if (paymentFragment != null) {
                            if (paymentFragment.mFragmentState.ismPayClicked()) {
                                showDialogExit(fm);
                            } else {
                                fm.popBackStack();
                            }
                        }
                    } else {
                        fm.popBackStack();
                    }

                }

            } else {
                fm.popBackStack();
            }
        }
        // Uses the pre-pop count. For example, with count 1 the else branch above has already
        // popped, and the activity then finishes with a left-to-right slide.
        if (backstackCount == 1) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

            finish();
        }
        // Runs on every path, after any finish or pop above.
        super.onBackPressed();

    }

    /**
     * Confirms leaving a payment already in progress. YES dismisses the dialog and pops the given
     * manager's back stack; NO only dismisses and leaves the payment fragment in place.
     */
    private void showDialogExit(FragmentManager fm) {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle("Cancel Transaction")
                .setMessage("Are you sure to cancel this transaction?")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("MainActivity", "Sending atomic bombs to Jupiter");
                        dialog.dismiss();
                        fm.popBackStack();
                    }
                })

                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("MainActivity", "Aborting mission...");
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public PaymentActivityState getActivityState() {

        return mState;
    }

    /**
     * Closes the coupon panel before delegating, so it is hidden whenever a page is popped.
     */
    @Override
    public boolean pop() {
        mView.toggleCouponViewVisibility(false);
        return super.pop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        boolean status = intent.getBooleanExtra("STATUS", false);

        Bundle bundle = new Bundle();

        // Only the first result after the flag was cleared is processed. Later intents return
        // early until onSaveInstanceState resets the flag.
        if (mState.mRecievedIntent) {
            return;
        }
        mState.setmRecievedIntent(true);
        // ResponseProcessor turns the intent into a response object, and that object's type
        // decides which event is raised.
        Object type = ResponseProcessor.getProcessIntent(intent, TAG);
        String eventType = null;

        // A charge response counts only when the STATUS extra is true. Its verification parameters
        // are copied key by key into the bundle, the transaction id is added, and
        // AMAZON_PAYMENT_INIT_EVENT is raised. An APayError raises PAYMENT_FAILURE_EVENT with an
        // empty bundle whatever STATUS says.
        if (status && (type instanceof ProcessChargeResponse)) {
            ProcessChargeResponse chargeResponse = (ProcessChargeResponse) type;
            Map<String, String> data = chargeResponse.getVerificationParameters();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            bundle.putString("TY_TRANSACTION_ID", chargeResponse.getTransactionId());
            eventType = "AMAZON_PAYMENT_INIT_EVENT";
        } else if (type instanceof APayError) {
            eventType = "PAYMENT_FAILURE_EVENT";
        }

        // Any other result dispatches nothing, yet the received flag stays set.
        if (eventType != null) {
            CoreEvent event = new CoreEvent(eventType, bundle);
            AppModule.getmModule().dispatchEvent(event);
        }
    }

    /**
     * Closes the coupon panel, then gives non-root transactions slide animations on API 23 and
     * above. Only fields still holding -1 are filled, and filling the out-animation also sets both
     * pop animations. Pushes are dropped while the activity is finishing.
     */
    @Override
    public void push(BackstackUtils.FragmentTransaction transaction) {
        mView.toggleCouponViewVisibility(false);
        if (!transaction.isRoot) {
            if (transaction.mInAnimation == -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                transaction.mInAnimation = R.anim.slide_in_right;
            }
            if (transaction.mOutAnimation == -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                transaction.mOutAnimation = R.anim.slide_out_left;
                transaction.mPopInAnimation = android.R.anim.slide_in_left;
                transaction.mPopOutAnimation = android.R.anim.slide_out_right;
            }
        }
        if (!isFinishing()) {
            super.push(transaction);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // The action bar's own title is hidden, and the text goes to the layout's title view
        // instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        mView.setTitle(title.toString());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper.onAttach before the activity uses it, so
        // resources resolve against the wrapped context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
