package com.renvofen.business.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvofen.business.api.dto.CardTypeResponse;
import com.renvofen.business.api.dto.PgChargesResponse;
import com.renvofen.business.checkout.PayloadHelper;
import com.renvofen.business.common.BusinessImplementation;
import com.renvofen.business.common.RequestPayload;

import java.util.concurrent.Callable;

import rx.Single;
import rx.schedulers.Schedulers;

/**
 * Payment gateway charge lookups on the checkout API: the category of a card from its first six
 * digits, and the gateway charge for an order and payment method. Each Single runs its GET on the
 * io scheduler; the answers are read with Gson, exposed fields only.
 */
public final class PgChargesApi {

    static final String CARD_TYPE = "transactions/cardType";
    static final String PG_CHARGES = "transactions/pgCharges";

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /**
     * GET checkout_root_url + "v2/transactions/cardType?bin=..."
     */
    public static Single<CardTypeResponse> getCardType(final String bin) {
        return Single.fromCallable(new Callable<CardTypeResponse>() {
            @Override
            public CardTypeResponse call() throws Exception {
                final RequestPayload payload = PayloadHelper.getCheckoutPayLoadV2(CARD_TYPE);
                payload.addValue("bin", bin, "params");
                return GSON.fromJson(BusinessImplementation.acquire().get(payload), CardTypeResponse.class);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * GET checkout_root_url + "v2/transactions/pgCharges?token=...&type=...&pgMethod=...&provider=..."
     */
    public static Single<PgChargesResponse> getPgCharges(final String token, final String type,
                                                         final String pgMethod, final String provider) {
        return Single.fromCallable(new Callable<PgChargesResponse>() {
            @Override
            public PgChargesResponse call() throws Exception {
                final RequestPayload payload = PayloadHelper.getCheckoutPayLoadV2(PG_CHARGES);
                payload.addValue("token", token, "params");
                payload.addValue("type", type, "params");
                payload.addValue("pgMethod", pgMethod, "params");
                payload.addValue("provider", provider, "params");
                return GSON.fromJson(BusinessImplementation.acquire().get(payload), PgChargesResponse.class);
            }
        }).subscribeOn(Schedulers.io());
    }
}
