package com.renvofen.utils;

import com.renvofen.business.checkout.vo.OrderDetailVO;

import timber.log.Timber;

/**
 * Records the checkout steps of an order (checkout started, payment info added, purchase) as
 * attribution events. No attribution SDK is part of the app, so each event, with the order's id,
 * product type, revenue and payment method, goes to the log.
 */
public class TuneAttributionUtil {

    private static final String TAG = "TuneAttribution";

    private TuneAttributionUtil() {
    }

    public static void logCheckoutFlowEvent(OrderDetailVO orderDetail, String eventName, String paymentMethod) {
        Timber.tag(TAG).d("event=%s order=%s type=%s revenue=%d currency=INR payment=%s",
                eventName, orderDetail.getmId(), getProductType(orderDetail.getmType()),
                orderDetail.getmBookingVO().getmPayableFare(), paymentMethod);
    }

    /**
     * Order type 1 is a bus and 2 a hotel; anything else is a package, as in the payment screens.
     */
    private static String getProductType(int orderType) {
        if (orderType == 1) {
            return "bus";
        } else if (orderType == 2) {
            return "hotel";
        }
        return "package";
    }
}
