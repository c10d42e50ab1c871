package com.renvofen.business.api;

import com.renvofen.business.checkout.PayloadHelper;
import com.renvofen.business.common.BusinessImplementation;
import com.renvofen.business.common.RequestPayload;

import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Saves the contact email and mobile of an order on the checkout API. The call returns at once;
 * the POST runs on the io scheduler and its answer is only logged.
 */
public final class UpdateCustomerDetailApi {

    static final String UPDATE_CUSTOMER_DETAIL = "transactions/updateCustomerDetail";

    /**
     * POST checkout_root_url + "v2/transactions/updateCustomerDetail", form data hash, email and
     * mobile.
     */
    public static void updateCustomerDetail(final String hash, final String email, final String mobile) {
        Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                final RequestPayload payload = PayloadHelper.getCheckoutPayLoadV2(UPDATE_CUSTOMER_DETAIL);
                payload.addValue("hash", hash, "form_data");
                payload.addValue("email", email, "form_data");
                payload.addValue("mobile", mobile, "form_data");
                return BusinessImplementation.acquire().post(payload);
            }
        }).subscribeOn(Schedulers.io()).subscribe(response -> Timber.d("Customer detail updated: %s", response),
                Timber::e);
    }
}
