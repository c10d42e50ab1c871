/*
 * Wraps the app's checkout server calls as RxJava 1 Observables: payment options, order and
 * booking details, coupons, loyalty pay, saved cards, UPI checks, and the payment request itself.
 * Most public methods share one pattern. An OnSubscribe body calls a blocking package-private
 * helper, which builds a RequestPayload through PayloadHelper, sends it with
 * BusinessImplementation get or post, and hands the string reply to a JSONUtils parser. The body
 * runs on the io scheduler and its result is observed on the Android main thread. A few methods
 * chain calls: a gateway-charge lookup before payment, an order-status check before order
 * creation, and repeated UPI status polls. Offline ticket storage is delegated to DBCacheHelper.
 */
package com.renvofen.business.checkout;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renvofen.business.api.PgChargesApi;
import com.renvofen.business.bus.BusAPI;
import com.renvofen.business.bus.cache.DBCacheHelper;
import com.renvofen.business.checkout.vo.BusBookingVO;
import com.renvofen.business.checkout.vo.CouponResponseVO;
import com.renvofen.business.checkout.vo.OrderDetailVO;
import com.renvofen.business.checkout.vo.PaymentResultVO;
import com.renvofen.business.checkout.vo.PaymentVO;
import com.renvofen.business.common.BusinessImplementation;
import com.renvofen.business.common.RequestPayload;
import com.renvofen.business.common.RetryWhenObservable;
import com.renvofen.business.common.SMSResponseVO;
import com.renvofen.business.common.SMSTicketTypeVO;
import com.renvofen.common.checkout.payment.amazonpay.AmazonPayRequest;
import com.renvofen.common.checkout.payment.amazonpay.AmazonPayResponse;
import com.renvofen.common.checkout.payment.carddetail.SavedCardVO;
import com.renvofen.common.checkout.payment.loyaltypoints.BalanceResponseVO;
import com.renvofen.common.checkout.payment.loyaltypoints.InitResponseVO;
import com.renvofen.common.checkout.payment.loyaltypoints.LoyaltyPayResponseVO;
import com.renvofen.common.checkout.payment.upi.ResponseVO;
import com.renvofen.common.checkout.pdbf.CouponVO;
import com.renvofen.refund.SearchArguments;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * This class act as the bridge between front end UI and Yaari backend
 * This class provide methods for payment related details
 */

public final class CheckoutAPI {
    /**
     * Fetches the payment options for a product and an order, then emits one PaymentVO. The
     * Crashlytics call has its own try block, as in checkDortarixApplicable, so a failure while
     * reporting still lets onError reach the subscriber. The error then goes to
     * RetryWhenObservable, which decides whether the whole request is repeated. userToken must be
     * non-null, because getPaymentMethodJSON calls isEmpty on it.
     */
    public static Observable<PaymentVO> obtainPaymentMethodList(final String productType, final String userToken, final String orderToken) {
        return Observable.create(new Observable.OnSubscribe<PaymentVO>() {
            @Override
            public void call(Subscriber<? super PaymentVO> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    // The request and the parse sit in one expression, so a network failure and an
                    // unparseable reply both end in the same catch.
                    final PaymentVO paymentVO = JSONUtils.parsePaymentOptionsJSON(getPaymentMethodJSON(productType, userToken, orderToken));
                    subscriber.onNext(paymentVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } catch (Exception ignore) {
                    }
                    subscriber.onError(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Loads order details for the token with a GET built by PayloadHelper.getOrderDetailsPayLoad.
     * Failures are recorded to Crashlytics and rethrown wrapped in a RuntimeException instead of
     * being passed to onError.
     */
    public static Observable<OrderDetailVO> obtainOrderDetails(final String orderToken) {
        return Observable.create(new Observable.OnSubscribe<OrderDetailVO>() {
            @Override
            public void call(Subscriber<? super OrderDetailVO> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    final OrderDetailVO orderDetailVO = JSONUtils.parseOrderDetailsJSON(getOrderDetailsJSON(orderToken));
                    subscriber.onNext(orderDetailVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw new RuntimeException(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Has the same shape as obtainOrderDetails, but fetches through getBookingDetailsJSON. It
     * parses with parseGDSTicketDetailsJSON, the parser obtainGDSTicketDetails also uses.
     */
    public static Observable<OrderDetailVO> obtainBookingDetails(final String orderToken) {
        return Observable.create(new Observable.OnSubscribe<OrderDetailVO>() {
            @Override
            public void call(Subscriber<? super OrderDetailVO> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    final OrderDetailVO orderDetailVO = JSONUtils.parseGDSTicketDetailsJSON(getBookingDetailsJSON(orderToken));
                    subscriber.onNext(orderDetailVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw new RuntimeException(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Goes straight to DBCacheHelper. No schedulers or retry are added here, so threading is
     * whatever DBCacheHelper's Observable sets.
     */
    public static Observable<Boolean> saveOfflineTicket(BusBookingVO busBookingVO) {
        return DBCacheHelper.saveOfflineTicket(busBookingVO);
    }

    /**
     * Like saveOfflineTicket, this hands the updated booking to DBCacheHelper without adding
     * schedulers or retry.
     */
    public static Observable<Boolean> updateOfflineTicket(BusBookingVO busBookingVO) {
        return DBCacheHelper.updateOfflineTicket(busBookingVO);
    }

    /**
     * Removes a cached ticket by its id through DBCacheHelper. The result comes back unchanged.
     */
    public static Observable<Boolean> deleteTicket(String ticketId) {
        return DBCacheHelper.deleteTicket(ticketId);
    }

    /**
     * PayloadHelper.getCouponApplyPayLoad builds the request from the coupon code, the bundle and
     * the removeCoupon flag. This method passes the flag on without reading it. The POST reply is
     * parsed as a CouponResponseVO and retried through RetryWhenObservable.
     */
    public static Observable<CouponResponseVO> applyCoupon(final String couponCode, final Bundle bundle, final boolean removeCoupon) {
        return Observable.create(new Observable.OnSubscribe<CouponResponseVO>() {
            @Override
            public void call(Subscriber<? super CouponResponseVO> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    final CouponResponseVO couponResponseVO = JSONUtils.parseCouponResponse(getCouponApplyJSON(couponCode, bundle, removeCoupon));
                    subscriber.onNext(couponResponseVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw new RuntimeException(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Posts the caller's request body, unchanged, to the SuggestCoupons path and parses the reply
     * into a list of CouponVO. The caller must pass an already serialized body.
     */
    public static Observable<List<CouponVO>> suggestCoupon(final String requestBody) {
        return Observable.create(new Observable.OnSubscribe<List<CouponVO>>() {
            @Override
            public void call(Subscriber<? super List<CouponVO>> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    final List<CouponVO> couponResponseVOList = JSONUtils.parseSuggestCouponResponse(getSuggestCouponJSON(requestBody));
                    subscriber.onNext(couponResponseVOList);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw new RuntimeException(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * This overload sends every bundle entry as a form field of a POST to transaction/applyCoupon.
     * It parses with parsePdbfCouponResponse, not the parser used by the three-argument
     * applyCoupon.
     */
    public static Observable<CouponResponseVO> applyCoupon(final Bundle bundle) {
        return Observable.create(new Observable.OnSubscribe<CouponResponseVO>() {
            @Override
            public void call(Subscriber<? super CouponResponseVO> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    final CouponResponseVO couponResponseVO = JSONUtils.parsePdbfCouponResponse(getPdbfApplyCouponJSON(bundle));
                    subscriber.onNext(couponResponseVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw new RuntimeException(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds the balance request with PayloadHelper.getLoyaltyBalancePayload(bundle), posts it,
     * and parses a BalanceResponseVO. Errors go through the same Crashlytics report and retry as
     * the other lookups.
     */
    public static Observable<BalanceResponseVO> checkLoyaltyBalance(final Bundle bundle) {
        return Observable.create(new Observable.OnSubscribe<BalanceResponseVO>() {
            @Override
            public void call(Subscriber<? super BalanceResponseVO> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    final BalanceResponseVO balanceResponseVO = JSONUtils.parseLoyaltyBalanceResponse(getLoyaltyBalanceJSON(bundle));
                    subscriber.onNext(balanceResponseVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw new RuntimeException(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds its POST with PayloadHelper.getInitLoyaltyPayPayload(bundle) and parses an
     * InitResponseVO. It is retried through RetryWhenObservable like the lookups above.
     */
    public static Observable<InitResponseVO> initLoyaltyPay(final Bundle bundle) {

        return Observable.create(new Observable.OnSubscribe<InitResponseVO>() {
            @Override
            public void call(Subscriber<? super InitResponseVO> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    final InitResponseVO initResponseVO = JSONUtils.parseInitLoyaltyPayResponse(getInitLoyaltyPayJSON(bundle));
                    subscriber.onNext(initResponseVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw new RuntimeException(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends the bundle through requestPayment, the same checkout POST the card payment chain uses,
     * but parses the reply as a LoyaltyPayResponseVO. No retryWhen is attached, so one failure
     * ends the stream and the request is not sent again.
     */
    public static final Observable<LoyaltyPayResponseVO> confirmLoyaltyPayObservable(final Bundle bundle) {

        return Observable.create(new Observable.OnSubscribe<LoyaltyPayResponseVO>() {
            @Override
            public void call(Subscriber<? super LoyaltyPayResponseVO> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    final LoyaltyPayResponseVO loyaltyPayResponseVO = JSONUtils.parseLoyaltyPaymentResponse(requestPayment(bundle));
                    subscriber.onNext(loyaltyPayResponseVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw new RuntimeException(e);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Runs two steps in order. First it GETs the status for the bundle's "orderid" and parses it
     * to a Boolean. Then flatMap hands that flag to createDortarixOrderObservable. Example: a
     * status that parses to false triggers the create POST, and its parsed result is what the
     * subscriber receives. A status of true emits true with no second request.
     */
    public static final Observable<Boolean> checkAndUpdateDortarixOrderObservable(final Bundle bundle) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    final Boolean result = JSONUtils.parseDortarixOrderUpdateResponse(getDortarixOrderStatusJSON(bundle));
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    subscriber.onError(e);
                }
            }
        })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        // The same bundle is reused, so the create request carries every entry of
                        // it as form data, the orderid included.
                        return createDortarixOrderObservable(bundle, aBoolean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Can also be called on its own. With isCreated true it emits true and completes without any
     * request. Otherwise it posts the bundle to dortarix/createOrder and emits the parsed Boolean.
     */
    public static final Observable<Boolean> createDortarixOrderObservable(final Bundle bundle, final boolean isCreated) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    if (isCreated) {
                        subscriber.onNext(isCreated);
                    } else {
                        final Boolean result = JSONUtils.parseDortarixOrderUpdateResponse(getDortarixCreateOrderJSON(bundle));
                        subscriber.onNext(result);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    subscriber.onError(e);
                }
            }
        })

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The AmazonPayRequest supplies both the endpoint (its request type, passed to the V2 checkout
     * payload) and the form fields (its bundle). Errors go to onError and then to a
     * RetryWhenObservable built with 5.
     */
    public static Observable<AmazonPayResponse> getAmazonPayRequestObservable(final AmazonPayRequest mRequest) {
        return Observable.create(new Observable.OnSubscribe<AmazonPayResponse>() {
            @Override
            public void call(Subscriber<? super AmazonPayResponse> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    final AmazonPayResponse result = JSONUtils.parseAmazonPayResponse(getAmazonPayRequestJSON(mRequest));
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    subscriber.onError(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable(5))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Posts the given response body to transactions/verifyTezSignature and parses a ResponseVO.
     * Errors and retry are handled the same way as in getAmazonPayRequestObservable.
     */
    public static Observable<ResponseVO> getTezVerifySignObservable(final String responseBody) {
        return Observable.create(new Observable.OnSubscribe<ResponseVO>() {
            @Override
            public void call(Subscriber<? super ResponseVO> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    final ResponseVO result = JSONUtils.parseVerifyTezSignResponseJSON(getVerifyTezSignatureJSON(responseBody));
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    subscriber.onError(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable(5))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Posts the card token as the form field card_token to dortarix/deleteCard and emits the
     * parsed Boolean. No retry is attached.
     */
    public static final Observable<Boolean> deleteDortarixCardObservable(final String cardToken) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    final Boolean result = JSONUtils.parseDortarixDeleteCardResponse(getDortarixDeleteCardJSON(cardToken));
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw new RuntimeException(e);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Holds relative endpoint paths for checkout, Dortarix, loyalty, UPI and ticket calls. The
     * class and its fields are package-private, so other classes in this package can use the same
     * strings. Several helpers below pass them straight to PayloadHelper.
     */
    final static class APIList {
        final static String PAYMENT_METHOD_LIST = "transactions/paymentOptions";
        final static String DORTARIX_APPLICABLE = "dortarix/isDortarixApplicable";
        final static String DORTARIX_ORDER_STATUS = "dortarix/getOrderStatus";
        final static String DORTARIX_CREATE_ORDER = "dortarix/createOrder";
        final static String DORTARIX_DELETE_CARD = "dortarix/deleteCard";
        final static String ORDER_DETAILS = "transactions/orderDetails";
        final static String BOOKING_DETAILS = "transactions/bookingDetails";
        final static String BOOKING_DETAILS_NEW = "transactions/bookingDetailsV2";
        final static String COUPON_APPLY = "transaction/applyCoupon";
        final static String REMOVE_COUPON = "transaction/removeCoupon";
        final static String CHECK_LOYALTY_BALANCE = "loyalty/checkBalance";
        final static String INIT_LOYALTY_PAY = "loyalty/initPayment";
        final static String CONFIRM_LOYALTY_PAY = "loyalty/confirmPayment";
        final static String SAVED_CARD_REQUEST = "dortarix/getCards";
        final static String PAYMENT_REQUEST = "transactions/checkout";
        final static String VERIFY_TEZ_SIGN = "transactions/verifyTezSignature";
        final static String CHECK_UPI_VPA = "upi/checkVPA";
        final static String CHECK_OLAMONEY_REGISTERED = "v2/transactions/checkPgEligibility/olamoney";
        final static String UPI_TRANSACTION_STATUS = "upi/transactionStatus";
        final static String CHECK_EPAY_MOBILE = "v2/transactions/isEpayUserExist";
        final static String GDS_BOOKED_TICKET = "bookingdetails";

        /**
         * For bus related details
         */
        final static String BUS_TICKET_CANCEL = "ticket/cancel";
        final static String TICKET_DETAILS = "ticket/infoV2";
        final static String BUS_TICKET_DETAILS = "ticket/details";
        final static String BUS_CANCEL_TICKET = "ticket/cancel";
        final static String HOTEL_TOUR_TICKET_DETAILS = "transactions/tourBookingDetails";
        final static String HOTEL_TOUR_TICKET_CANCEL = "transactions/cancel";

    }

    /**
     * Fetches ticket details for the search arguments with a GET and parses an OrderDetailVO.
     * Unlike most methods here, failures are not sent to Crashlytics; they are only wrapped and
     * rethrown.
     */
    public static Observable<OrderDetailVO> obtainTicketDetails(final SearchArguments searchArguments) {
        return Observable.create(new Observable.OnSubscribe<OrderDetailVO>() {
            @Override
            public void call(Subscriber<? super OrderDetailVO> subscriber) {
                try {
                    final OrderDetailVO orderDetailVO = JSONUtils.parseTicketDetailsJSON(getTicketDetailsJSON(searchArguments));
                    subscriber.onNext(orderDetailVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Looks up a GDS ticket by PNR and ticket number through getTGDSicketDetailsJSON. It parses
     * with the same parseGDSTicketDetailsJSON as obtainBookingDetails.
     */
    public static Observable<OrderDetailVO> obtainGDSTicketDetails(final String pnrNo, final String ticktno) {
        return Observable.create(new Observable.OnSubscribe<OrderDetailVO>() {
            @Override
            public void call(Subscriber<? super OrderDetailVO> subscriber) {
                try {
                    final OrderDetailVO orderDetailVO = JSONUtils.parseGDSTicketDetailsJSON(getTGDSicketDetailsJSON(pnrNo, ticktno));
                    subscriber.onNext(orderDetailVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Entry point for a checkout payment. When the bundle's HAS_PG_CHARGE is true, the gateway
     * charge is looked up first. Otherwise the payment is sent at once with an empty payment type,
     * the flag false and a charge of 0. Bundle.getBoolean returns false for a missing key, so a
     * bundle without the key takes the no-charge path.
     */
    public static final Observable<PaymentResultVO> getPaymentObservable(final Bundle bundle) {
        return Observable.just(bundle.getBoolean("HAS_PG_CHARGE"))
                .flatMap(hasPgCharge -> hasPgCharge ? getPgCharge(bundle) : getPaymentObservable(bundle, "", false, 0));
    }

    /**
     * Finds the gateway charge, then sends the payment with it. For PG_METHOD "cc", the first six
     * characters of cardNo go to PgChargesApi.getCardType, and the lower-cased card category
     * becomes the method. Any other PG_METHOD is used unchanged. The charge is then requested with
     * the bundle's token, the literal "P", that method and PROVIDER. Example: cardNo
     * "1234567890123456" gives "123456" for the lookup. PG_METHOD must be present, and for "cc"
     * cardNo needs at least six characters, or the chain fails before any request.
     */
    private static Observable<PaymentResultVO> getPgCharge(Bundle bundle) {

        // The payment type passed on is PG_METHOD_NAME and PROVIDER joined by " - "; for example
        // "Card" and "X" give "Card - X". The charge comes from response.getPgCharges().
        return Single.just(bundle.getString("PG_METHOD").equals("cc"))
                .flatMap(b -> b ? PgChargesApi.getCardType(bundle.getString("cardNo").substring(0, 6))
                        .map(res -> res.getCardCategory().toLowerCase()) :
                        Single.just(bundle.getString("PG_METHOD")))
                .flatMap(pgMethod -> PgChargesApi
                        .getPgCharges(bundle.getString("token"), "P", pgMethod, bundle.getString("PROVIDER")))
                .toObservable().flatMap(response -> getPaymentObservable(bundle,
                        bundle.getString("PG_METHOD_NAME") + " - " + bundle.getString("PROVIDER"),
                        bundle.getBoolean("HAS_PG_CHARGE"), response.getPgCharges()));
    }

    /**
     * The private overload that sends the payment. requestPayment posts the bundle, and the reply
     * goes to parsePaymentResponse together with the type label, the charge flag and the charge.
     * No retry is attached, so a failed payment request is reported once through onError.
     */
    private static final Observable<PaymentResultVO> getPaymentObservable(final Bundle bundle, final String paymentType, final boolean hasPgCharge, final double pgCharge) {
        return Observable.create(new Observable.OnSubscribe<PaymentResultVO>() {
            @Override
            public void call(Subscriber<? super PaymentResultVO> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    final PaymentResultVO paymentResult = JSONUtils.parsePaymentResponse(
                            requestPayment(bundle), paymentType, hasPgCharge, pgCharge);
                    subscriber.onNext(paymentResult);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    subscriber.onError(e);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * GETs the saved cards with PayloadHelper.getSavedCardPayload and parses a list of
     * SavedCardVO. Errors reach onError without retry.
     */
    public static final Observable<List<SavedCardVO>> getSavedCardObservable() {
        return Observable.create(new Observable.OnSubscribe<List<SavedCardVO>>() {
            @Override
            public void call(Subscriber<? super List<SavedCardVO>> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    final String response = BusinessImplementation.acquire().get(PayloadHelper.getSavedCardPayload());
                    final List<SavedCardVO> savedCardVOs = JSONUtils.parseSavedCardResponseJSON(response);
                    subscriber.onNext(savedCardVOs);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    subscriber.onError(e);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits a countdown in whole seconds, starting from endTime - startTime, and completes when
     * the timer finishes. Subscribing on the main thread gives the CountDownTimer the main Looper
     * for its callbacks. Example: startTime 0 and endTime 120 start a 120000 ms timer that ticks
     * every 1000 ms. The millisecond total is computed in int, so spans above 2147483 seconds do
     * not fit. Null arguments fail on unboxing.
     */
    public static final Observable<Integer> getUpiCounterObservable(final Integer startTime, final Integer endTime) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                try {
                    Integer counterTime = (endTime - startTime);

                    new CountDownTimer(counterTime * 1000, 1000) {

                        public void onTick(long millisUntilFinished) {
                            // The cast applies to millisUntilFinished before the division, so the
                            // value is truncated; 4999 ms remaining emits 4.
                            int counterTime = (int) millisUntilFinished / 1000;
                            subscriber.onNext(counterTime);
                        }

                        public void onFinish() {
                            subscriber.onCompleted();
                        }
                    }.start();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the UPI handle and order id, with the payload from getCheckUpiVPAPayload, and parses
     * the VPA check into a ResponseVO. No retry is attached.
     */
    public static final Observable<ResponseVO> getCheckVPAObservable(final String upiHandle, final String orderId) {

        return Observable.create(new Observable.OnSubscribe<ResponseVO>() {
            @Override
            public void call(Subscriber<? super ResponseVO> subscriber) {
                try {
                    final ResponseVO responseVO = JSONUtils.parseCheckUpiVpaJSON(
                            BusinessImplementation.acquire().post(PayloadHelper.getCheckUpiVPAPayload(upiHandle, orderId)));

                    subscriber.onNext(responseVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    subscriber.onError(e);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Posts the mobile number with the payload from PayloadHelper.getCheckEpayLaterMobile and
     * parses a ResponseVO. Errors go to a RetryWhenObservable built with 5.
     */
    public static Observable<ResponseVO> getEpayLaterVerifyObservable(final String mobileNumber) {
        return Observable.create(new Observable.OnSubscribe<ResponseVO>() {
            @Override
            public void call(Subscriber<? super ResponseVO> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    final ResponseVO responseVO = JSONUtils.parseVerifyEpayLaterMobileResponseJson(
                            BusinessImplementation.acquire().post(PayloadHelper.getCheckEpayLaterMobile(mobileNumber)));
                    subscriber.onNext(responseVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    subscriber.onError(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable(5))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Posts the eligibility check built by getCheckOlaMoneyRegistered for the order token and
     * parses a ResponseVO. Errors and retry are handled as in getEpayLaterVerifyObservable.
     */
    public static Observable<ResponseVO> getOlaMoneyObservable(final String orderToken) {
        return Observable.create(new Observable.OnSubscribe<ResponseVO>() {
            @Override
            public void call(Subscriber<? super ResponseVO> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    final ResponseVO responseVO = JSONUtils.parseOlaMoneyResponse(
                            BusinessImplementation.acquire().post(PayloadHelper.getCheckOlaMoneyRegistered(orderToken)));
                    subscriber.onNext(responseVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    subscriber.onError(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable(5))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Polls the UPI transaction status. Each subscription posts once and completes, and repeatWhen
     * subscribes again 10 seconds after every completion. takeUntil ends the stream after the
     * first response whose shouldCheck() is false. filter drops the responses that are still
     * pending, so the subscriber sees only that final one. Example: pending, pending, done gives
     * three requests about 10 s apart and one emission. Errors go to RetryWhenObservable.
     */
    public static final Observable<ResponseVO> getCheckTransactionStatusObservable(final String upiHandle, final String orderId) {

        return Observable.create(new Observable.OnSubscribe<ResponseVO>() {
            @Override
            public void call(Subscriber<? super ResponseVO> subscriber) {
                final long startTime = System.currentTimeMillis();
                try {
                    final ResponseVO responseVO = JSONUtils.parseUpiTransactionStatusVpaJSON(
                            BusinessImplementation.acquire().post(PayloadHelper.getCheckUpiTransactionStatusPayload(upiHandle, orderId)));
                    subscriber.onNext(responseVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    subscriber.onError(e);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Void> observable) {
                        Log.i("RepeatWhen", "10 Seconds");
                        // Delaying each completion signal by 10 seconds spaces the requests 10
                        // seconds apart. Nothing here ever stops the repeats; only takeUntil
                        // downstream ends them.
                        return observable.delay(10, TimeUnit.SECONDS);
                    }
                })
                .takeUntil(new Func1<ResponseVO, Boolean>() {
                    @Override
                    public Boolean call(ResponseVO responseVO) {
                        Log.i("TakeUntil", "" + responseVO.getmMessage());
                        // shouldCheck() is true while the server still reports a pending state.
                        // Negating it makes takeUntil stop at the first settled response, which it
                        // still passes on.
                        return !responseVO.shouldCheck();
                    }
                })
                .filter(s -> {
                    Log.i("Filter", "" + s.ismSuccess());
                    // Uses the same predicate as takeUntil, so pending responses never reach the
                    // subscriber and only the settled one does.
                    return !s.shouldCheck();
                })
                .retryWhen(new RetryWhenObservable())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Requests the SMS with a POST built by PayloadHelper.getSMSTicketPayLoad and parses an
     * SMSResponseVO. Errors are neither reported to Crashlytics nor retried.
     */
    public static Observable<SMSResponseVO> requestForSMS(final SMSTicketTypeVO smsTicketTypeVO) {
        return Observable.create(new Observable.OnSubscribe<SMSResponseVO>() {
            @Override
            public void call(Subscriber<? super SMSResponseVO> subscriber) {
                try {
                    final SMSResponseVO smsResponseVO = JSONUtils.parseSMSResponseJSON(getSMSResponseJSON(smsTicketTypeVO));
                    subscriber.onNext(smsResponseVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Checks whether Dortarix applies, using a GET with a one-minute cache age. Error handling
     * guards the Crashlytics call, then calls onError and passes the error to RetryWhenObservable.
     */
    public static Observable<Boolean> checkDortarixApplicable() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                final long timeStamp = System.currentTimeMillis();
                try {
                    final Boolean result = JSONUtils.parseDortarixApplicableJSON(getDortarixApplicableJSON());
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } catch (Exception ignore) {

                    }
                    subscriber.onError(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /************  Internal Methods**********/

    static String getSMSResponseJSON(final SMSTicketTypeVO smsTicketTypeVO) throws Exception {
        // The helpers below each block until the network call returns. In this file they are
        // called only from inside the io-scheduled Observable bodies above.
        final RequestPayload payload = PayloadHelper.getSMSTicketPayLoad(smsTicketTypeVO);
        return BusinessImplementation.acquire().post(payload);
    }

    /**
     * Shared by confirmLoyaltyPayObservable and the private getPaymentObservable.
     * PayloadHelper.getPaymentRequestPayload builds the whole request from the bundle.
     */
    static String requestPayment(final Bundle bundle) throws Exception {
        return BusinessImplementation.acquire().post(PayloadHelper.getPaymentRequestPayload(bundle));
    }

    /**
     * productType and orderToken are always added as query params, on a payload built with
     * PayloadHelper's caching variant.
     */
    static String getPaymentMethodJSON(final String productType, final String userToken, final String orderToken) throws Exception {
        final RequestPayload payload = PayloadHelper.getCheckoutPayloadWithCaching(APIList.PAYMENT_METHOD_LIST);
        payload.addValue("productType", productType, "params");
        payload.addValue("orderToken", orderToken, "params");

        // An empty token leaves the usertoken param out entirely rather than sending it blank.
        if (!userToken.isEmpty()) {
            payload.addValue("usertoken", userToken, "params");
        }
        return BusinessImplementation.acquire().get(payload);
    }

    static String getDortarixApplicableJSON() throws Exception {
        final RequestPayload payload = PayloadHelper.getCheckoutPayload(APIList.DORTARIX_APPLICABLE);
        payload.addValue("v", "1", "params");
        // A one-minute maximum age lets a cached reply up to a minute old answer repeated
        // applicability checks, when the HTTP client has a cache.
        payload.setCacheControl(new CacheControl.Builder().maxAge(1, TimeUnit.MINUTES).build());
        return BusinessImplementation.acquire().get(payload);
    }

    static String getDortarixOrderStatusJSON(final Bundle dortarixOrderStatusBundle) throws Exception {
        final RequestPayload payload = PayloadHelper.getCheckoutPayload(APIList.DORTARIX_ORDER_STATUS);
        payload.addValue("orderid", dortarixOrderStatusBundle.getString("orderid"), "params");
        // With a one-second maximum age, a cached status older than one second is not accepted, so
        // checks a few seconds apart reach the server.
        payload.setCacheControl(new CacheControl.Builder().maxAge(1, TimeUnit.SECONDS).build());
        return BusinessImplementation.acquire().get(payload);
    }

    static String getDortarixCreateOrderJSON(final Bundle dortarixCreateOrderBundle) throws Exception {
        final RequestPayload payload = PayloadHelper.getCheckoutPayload(APIList.DORTARIX_CREATE_ORDER);
        // Each key becomes a form field with the value from getString, so only String entries are
        // sent as their text; getString yields null for other types.
        for (String key : dortarixCreateOrderBundle.keySet()) {
            payload.addValue(key, dortarixCreateOrderBundle.getString(key), "form_data");
        }
        return BusinessImplementation.acquire().post(payload);
    }

    static String getDortarixDeleteCardJSON(final String cardToken) throws Exception {
        final RequestPayload payload = PayloadHelper.getCheckoutPayload(APIList.DORTARIX_DELETE_CARD);
        payload.addValue("card_token", cardToken, "form_data");
        return BusinessImplementation.acquire().post(payload);
    }

    static String getAmazonPayRequestJSON(final AmazonPayRequest amazonPayRequest) throws Exception {
        // The request type doubles as the endpoint for the V2 payload, so the AmazonPayRequest
        // alone decides which call is made.
        final RequestPayload payload = PayloadHelper.getCheckoutPayLoadV2(amazonPayRequest.getmRequestType());
        for (String key : amazonPayRequest.getmBundle().keySet()) {
            payload.addValue(key, amazonPayRequest.getmBundle().getString(key), "form_data");
        }
        return BusinessImplementation.acquire().post(payload);
    }

    static String getVerifyTezSignatureJSON(final String body) throws Exception {
        final RequestPayload payload = PayloadHelper.getCheckoutPayLoadV2(APIList.VERIFY_TEZ_SIGN);
        // The whole body string goes in under the key DEFAULT with type "body", unlike the named
        // form_data fields the other helpers add.
        payload.addValue("DEFAULT", body, "body");
        return BusinessImplementation.acquire().post(payload);
    }

    static String getCouponApplyJSON(final String couponCode, final Bundle data, final boolean removeCoupon) throws Exception {
        final RequestPayload payload = PayloadHelper.getCouponApplyPayLoad(couponCode, data, removeCoupon);
        return BusinessImplementation.acquire().post(payload);
    }

    static String getSuggestCouponJSON(final String body) throws Exception {
        // Builds the payload with the bus package's getGDSPayLoad rather than this package's
        // PayloadHelper, using the path "SuggestCoupons/".
        final RequestPayload payload = com.renvofen.business.bus.PayloadHelper.getGDSPayLoad("SuggestCoupons/");
        payload.addValue("DEFAULT", body, "body");
        return BusinessImplementation.acquire().post(payload);
    }

    static String getPdbfApplyCouponJSON(final Bundle data) throws Exception {
        // Unlike getCouponApplyJSON, this builds a plain checkout payload for
        // transaction/applyCoupon and copies every bundle entry into it as form data.
        final RequestPayload payload = PayloadHelper.getCheckoutPayload(APIList.COUPON_APPLY);
        for (String key : data.keySet()) {
            payload.addValue(key, data.getString(key), "form_data");
        }
        return BusinessImplementation.acquire().post(payload);
    }

    static String getLoyaltyBalanceJSON(final Bundle data) throws Exception {
        final RequestPayload payload = PayloadHelper.getLoyaltyBalancePayload(data);
        return BusinessImplementation.acquire().post(payload);
    }

    static String getInitLoyaltyPayJSON(final Bundle data) throws Exception {
        final RequestPayload payload = PayloadHelper.getInitLoyaltyPayPayload(data);
        return BusinessImplementation.acquire().post(payload);
    }

    /**
     * Order details use a GET whose payload comes from PayloadHelper.getOrderDetailsPayLoad.
     */
    static String getOrderDetailsJSON(final String orderToken) throws Exception {
        final RequestPayload payload = PayloadHelper.getOrderDetailsPayLoad(orderToken);
        return BusinessImplementation.acquire().get(payload);
    }

    /**
     * Booking details likewise use a GET, with the payload from getBookingDetailsPayLoad.
     */
    static String getBookingDetailsJSON(final String orderToken) throws Exception {
        final RequestPayload payload = PayloadHelper.getBookingDetailsPayLoad(orderToken);
        return BusinessImplementation.acquire().get(payload);
    }

    /**
     * Ticket details use a GET whose payload is built from the search arguments by
     * getTicketDetailsPayLoad.
     */
    static String getTicketDetailsJSON(final SearchArguments searchArguments) throws Exception {
        final RequestPayload payload = PayloadHelper.getTicketDetailsPayLoad(searchArguments);
        return BusinessImplementation.acquire().get(payload);
    }

    static String getTGDSicketDetailsJSON(final String pnrNo, final String ticktno) throws Exception {
        final RequestPayload payload = PayloadHelper.getGDSticketPayload(pnrNo, ticktno);
        // fetchAccessToken runs before the post on every call. The PNR and ticket number go both
        // into the payload and directly to GDSpost.
        BusAPI.fetchAccessToken();
        return BusinessImplementation.acquire().GDSpost(payload, pnrNo, ticktno);
    }


}
