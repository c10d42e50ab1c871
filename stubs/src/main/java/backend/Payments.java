// Stand-in for the company's backend: payment options, checkout and the payment providers' calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Payment options come from payment.json and the payment offers from offers.json. Every call that
 * would take money (checkout, loyalty points, Amazon Pay, Google Pay, ePayLater, Ola Money, UPI
 * collect) answers declined or failed, unless test code has called {@link #setPaid(boolean)};
 * then it takes the payment and {@link Bookings#confirm} turns the order into a ticket. An order
 * whose coupons bring the fare to nothing needs no payment. Checks that take no money (a UPI id's
 * form, a card's BIN, gateway charges, saved cards) are answered from the data.
 */
final class Payments {

    /** A loyalty redemption started by initPayment and finished by confirmPayment. */
    private static final class LoyaltyRedemption {
        String mId;
        String mToken;
        String mMobile;
        String mOrder;
        int mApproved;
    }

    private static final int LOYALTY_BALANCE = 2000;

    private final Bookings mBookings;
    private final Accounts mAccounts;
    private final JsonObject mConfig;
    private final Map<String, List<JsonObject>> mCards = new HashMap<>();
    private final Map<String, String> mGatewayOrders = new HashMap<>();
    private final Map<String, LoyaltyRedemption> mRedemptions = new HashMap<>();
    private volatile boolean mPaid;
    private String mRoot = "/";

    Payments(Bookings bookings, Accounts accounts) {
        mBookings = bookings;
        mAccounts = accounts;
        mConfig = Json.resource("payment.json");
    }

    void setPaid(boolean paid) {
        mPaid = paid;
    }

    void setRoot(String root) {
        mRoot = root;
    }

    static boolean isVpa(String vpa) {
        return vpa != null && vpa.trim().matches("[A-Za-z0-9.\\-_]{2,}@[A-Za-z]{2,}");
    }

    private static JsonObject declined(String type, int code, String message) {
        return Json.obj("success", false, "error", Json.obj("type", type, "code", code, "message", message));
    }

    /**
     * The methods and options of payment.json, the offers of each option, and the payment offers
     * (offerV2) that are running.
     */
    JsonObject paymentOptions(Request request) {
        Bookings.Order order = mBookings.order(request.param("orderToken"));
        if (order == null) {
            return Json.obj("success", false, "error", "Order not found");
        }
        JsonObject offers = new JsonObject();
        JsonArray discounts = new JsonArray();
        JsonObject groupIds = new JsonObject();
        for (JsonObject coupon : mBookings.coupons()) {
            if (!coupon.has("pgType") || !Bookings.isCurrent(coupon)) {
                continue;
            }
            String pgType = Json.str(coupon, "pgType", "");
            String pgCode = Json.str(coupon, "pgCode", "");
            JsonObject byOption = Json.object(offers, pgType);
            offers.add(pgType, byOption);
            JsonArray list = Json.array(byOption, pgCode);
            List<String> tnc = new ArrayList<>();
            for (String line : Json.str(coupon, "tnc", "").split("~")) {
                tnc.add(line);
            }
            list.add(Json.obj("msg", Json.str(coupon, "t1", "") + " " + Bookings.offerJson(coupon).get("t3").getAsString() + " " + Json.str(coupon, "t4", ""),
                    "subtitle", Json.str(coupon, "sub", ""), "validFrom", Json.str(coupon, "validFrom", ""),
                    "validTill", Json.str(coupon, "validTo", ""), "tnc", Json.list(tnc), "validFor", Json.array(coupon, "verticals")));
            byOption.add(pgCode, list);
            String group = String.valueOf(Json.integer(coupon, "groupId", 0));
            groupIds.addProperty(group, Json.str(coupon, "pgName", ""));
            discounts.add(Json.obj("id", Json.str(coupon, "code", ""), "code", Json.str(coupon, "code", ""),
                    "seoTitle", Json.str(coupon, "t4", ""), "caption", Json.str(coupon, "sub", ""), "qualifier", Json.str(coupon, "pgName", ""),
                    "valReqrd", !Json.str(coupon, "valType", "").isEmpty(), "attachedCouponCode", Json.str(coupon, "code", ""),
                    "valTypeLabel", Json.str(coupon, "valTypeLabel", ""), "valRefId", Json.str(coupon, "code", ""),
                    "valType", Json.str(coupon, "valType", ""), "pgName", Json.str(coupon, "pgName", ""), "pgCode", pgCode,
                    "pgType", pgType, "groupId", Json.integer(coupon, "groupId", 0), "groupIdsAll", Json.arr(group), "tnc", Json.list(tnc)));
        }
        JsonObject payment = Json.obj("methods", Json.array(mConfig, "methods"), "subtitle", Json.object(mConfig, "subtitle"),
                "options", Json.object(mConfig, "options"), "offers", offers);
        return Json.obj("payment", payment, "offerV2", Json.obj("couponCodeId", order.mCoupon, "discounts", discounts, "groupIds", groupIds));
    }

    /**
     * Pays for an order. Declined unless paid is set (or nothing is left to pay); when paid, the
     * order becomes a ticket and the answer leads the app on: a gateway page for cards, banks and
     * wallets (its form named paymentForm, which the app's web view submits), Amazon Pay's signed
     * request, the in-app flow for Google Pay and UPI.
     */
    synchronized JsonObject checkout(Request request) {
        Bookings.Order order = mBookings.order(request.param("token"));
        if (order == null) {
            return declined("ORDER_NOT_FOUND", 404, "This booking was not found");
        }
        if (Bookings.CONFIRMED.equals(order.mStatus)) {
            return declined("ALREADY_PAID", 409, "This booking is already paid");
        }
        if (!mBookings.isLive(order)) {
            return declined("ORDER_EXPIRED", 410, "The seats are no longer held for you; please book again");
        }
        mBookings.updateCustomer(order, request);
        if (order.mMobile.length() != 10) {
            return declined("BAD_CUSTOMER", 400, "Enter the traveller's mobile number");
        }
        order.mLastPgMethod = request.param("pay_method");
        order.mLastPgProvider = request.param("pay_provider");
        int amount = order.payable();
        if (!mPaid && amount > 0) {
            return declined("PAYMENT_DECLINED", 402, "The payment was declined");
        }
        if (!mBookings.confirm(order)) {
            return declined("ORDER_EXPIRED", 410, "The seats are no longer held for you; please book again");
        }
        JsonObject orderData = Json.obj("id", String.valueOf(order.mId), "token", order.mToken);
        String provider = request.param("pay_provider");
        if (provider.equals("tez") || request.param("intentFlow").equals("true")) {
            return Json.obj("success", true, "data", Json.obj("tez", true, "orderId", String.valueOf(order.mId),
                    "time", Json.str(mConfig, "upiTime", "05:00"), "token", order.mToken, "redirectUrl", "success/?order=" + order.mId,
                    "merchant_data", "orderId=" + order.mId + "&amount=" + amount, "amount", amount, "orderData", orderData));
        }
        if (request.param("pay_method").equals("upi")) {
            return Json.obj("success", true, "data", Json.obj("upi", true, "orderId", String.valueOf(order.mId),
                    "time", Json.str(mConfig, "upiTime", "05:00"), "token", order.mToken, "amount", amount, "orderData", orderData));
        }
        String api = mRoot + "pg/pay?txnid=TXN" + order.mId;
        JsonObject params = Json.obj("txnid", "TXN" + order.mId, "merchantid", "renvofen", "amount", amount,
                "furl", mRoot + "success/?order=" + order.mId, "touturl", mRoot + "pgfailure/?order=" + order.mId,
                "custom_note", "Booking " + order.mPnr);
        if (request.param("pay_method").equals("amazonpay")) {
            params.add("payload", amazonPay(request, false).get("payload"));
        }
        StringBuilder form = new StringBuilder("<form name=\"paymentForm\" method=\"post\" action=\"" + api + "\">");
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            form.append("<input type=\"hidden\" name=\"").append(entry.getKey()).append("\" value=\"")
                    .append(entry.getValue().getAsString()).append("\"/>");
        }
        form.append("</form>");
        return Json.obj("success", true, "data", Json.obj("pgData", Json.obj("api", api, "params", params),
                "pgFormData", form.toString(), "orderData", orderData));
    }

    /**
     * The gateway page the app's browser opens: it sends the browser on to the success page when
     * the order was paid, else to the failure page.
     */
    Reply gateway(Request request) {
        Bookings.Order order = mBookings.order(request.firstParam("txnid", "order").replace("TXN", ""));
        boolean paid = order != null && Bookings.CONFIRMED.equals(order.mStatus);
        return Reply.redirect(mRoot + (paid ? "success" : "pgfailure") + "/?order=" + (order == null ? "" : order.mId));
    }

    JsonObject loyaltyBalance(Request request) {
        if (!mPaid) {
            return Json.obj("success", false, "errMsg", "The loyalty programme declined this card");
        }
        return Json.obj("success", true, "data", Json.obj("ProgramName", programName(), "Amount", String.valueOf(LOYALTY_BALANCE)));
    }

    private String programName() {
        return Json.str(Json.object(mConfig, "loyalty"), "programName", "");
    }

    /**
     * Starts paying an order with points: approves what the balance covers and sends an OTP to
     * the card holder's mobile.
     */
    synchronized JsonObject loyaltyInit(Request request) {
        Bookings.Order order = mBookings.findOrder(request);
        String mobile = Accounts.mobile(request.firstParam("mobileNo", "mobile"));
        if (!mPaid) {
            return Json.obj("success", false, "errMsg", "The loyalty programme declined this card");
        }
        if (order == null || mobile.length() != 10) {
            return Json.obj("success", false, "errMsg", order == null ? "This booking was not found" : "Enter the card holder's mobile number");
        }
        int asked = request.intParam("amount", order.payable());
        LoyaltyRedemption redemption = new LoyaltyRedemption();
        redemption.mId = "LR" + order.mId + "-" + (mRedemptions.size() + 1);
        redemption.mToken = UUID.randomUUID().toString();
        redemption.mMobile = mobile;
        redemption.mOrder = order.mToken;
        redemption.mApproved = Math.min(Math.min(asked, LOYALTY_BALANCE), order.payable());
        mRedemptions.put(redemption.mToken, redemption);
        mAccounts.sendOtp(mobile);
        return Json.obj("success", true, "data", Json.obj("ProgramName", programName(), "Amount", String.valueOf(asked),
                "ApprovedAmount", String.valueOf(redemption.mApproved), "TokenNumber", redemption.mToken, "id", redemption.mId));
    }

    /**
     * Confirms a points payment with its OTP. Points that cover the fare make the order a ticket,
     * and the app's web view is sent to the gateway page, which leads on to the success page.
     */
    synchronized JsonObject loyaltyConfirm(Request request) {
        LoyaltyRedemption redemption = mRedemptions.get(request.param("loyaltyToken"));
        if (!mPaid) {
            return declined("PAYMENT_DECLINED", 402, "The loyalty payment was declined");
        }
        if (redemption == null || !redemption.mId.equals(request.param("id"))) {
            return declined("NO_REDEMPTION", 404, "Start the loyalty payment again");
        }
        Bookings.Order order = mBookings.order(redemption.mOrder);
        JsonObject data = Json.obj("orderData", Json.obj("id", String.valueOf(order.mId), "token", order.mToken));
        if (!mAccounts.checkOtp(redemption.mMobile, request.param("otp"))) {
            data.add("loyalty", Json.obj("success", false, "errMsg", "The OTP is wrong or has expired"));
        } else if (redemption.mApproved < order.payable()) {
            data.add("loyalty", Json.obj("success", false, "errMsg", "Your points do not cover the whole fare"));
        } else if (!mBookings.confirm(order)) {
            data.add("loyalty", Json.obj("success", false, "errMsg", "The seats are no longer held for you"));
        } else {
            mRedemptions.remove(redemption.mToken);
            data.add("loyalty", Json.obj("success", true, "data", Json.obj("ProgramName", programName(), "Amount", String.valueOf(redemption.mApproved))));
            data.addProperty("redirectUrl", mRoot + "pg/pay?txnid=TXN" + order.mId);
        }
        return Json.obj("success", true, "data", data);
    }

    /**
     * Amazon Pay's signing and verifying calls; the verifying call takes the payment.
     */
    synchronized JsonObject amazonPay(Request request, boolean verify) {
        Bookings.Order order = mBookings.findOrder(request);
        if (!mPaid || order == null || (verify && !mBookings.confirm(order))) {
            return Json.obj("success", false, "redirectUrl", "pgfailure/?order=" + (order == null ? "" : order.mId));
        }
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(("orderId=" + order.mId + "&amount=" + order.payable()).getBytes(StandardCharsets.UTF_8));
        String iv = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String key = UUID.randomUUID().toString().replace("-", "");
        return Json.obj("success", true, "payload", "iv=" + iv + "&key=" + key + "&payload=" + payload);
    }

    synchronized JsonObject verifyTez(Request request) {
        if (!mPaid) {
            return Json.obj("success", false, "error_msg", "The payment could not be verified");
        }
        Bookings.Order order = mBookings.findOrder(request);
        if (order == null) {
            JsonElement body = request.json();
            JsonObject object = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            order = mBookings.order(Json.str(object, "orderId", Json.str(object, "token", "")));
        }
        if (order != null && !mBookings.confirm(order)) {
            return Json.obj("success", false, "error_msg", "The seats are no longer held for you");
        }
        return Json.obj("success", true);
    }

    JsonObject epayLater(Request request) {
        if (!mPaid) {
            return Json.obj("success", false, "errorMsg", "ePayLater is not available for this number");
        }
        return Accounts.mobile(request.param("mobile")).length() == 10 ? Json.obj("success", true)
                : Json.obj("success", false, "errorMsg", "Enter a valid mobile number");
    }

    JsonObject olaMoney(Request request) {
        return mPaid && mBookings.order(request.param("token")) != null ? Json.obj("success", true)
                : Json.obj("success", false, "error_msg", "Ola Money is not available for this booking");
    }

    JsonObject checkVpa(Request request) {
        if (mBookings.findOrder(request) == null) {
            return Json.obj("success", false, "errorMsg", "This booking was not found");
        }
        return isVpa(request.param("virtualAddress")) ? Json.obj("success", true)
                : Json.obj("success", false, "errorMsg", "Enter a UPI id like name@bank");
    }

    /**
     * The state of a UPI collect request: charged once the order is paid, failed otherwise.
     */
    synchronized JsonObject upiStatus(Request request) {
        Bookings.Order order = mBookings.findOrder(request);
        if (order != null && (Bookings.CONFIRMED.equals(order.mStatus) || (mPaid && mBookings.confirm(order)))) {
            return Json.obj("success", true, "status", "CHARGED");
        }
        return Json.obj("success", false, "status", "FAILED", "redirectUrl", "pgfailure/?order=" + (order == null ? "" : order.mId));
    }

    JsonObject dortarixApplicable() {
        return Json.obj("applicable", Json.bool(mConfig, "dortarixApplicable", false));
    }

    synchronized JsonObject dortarixOrderStatus(Request request) {
        String id = request.param("orderid");
        Bookings.Order order = mBookings.order(id.replace("TXN", ""));
        if (!mGatewayOrders.containsKey(id)) {
            return Json.obj("status", "NOT_FOUND", "order_id", id);
        }
        return Json.obj("status", order != null && Bookings.CONFIRMED.equals(order.mStatus) ? "CHARGED" : "CREATED", "order_id", id);
    }

    synchronized JsonObject dortarixCreateOrder(Request request) {
        String id = request.firstParam("order_id", "orderid", "orderId", "txnid");
        if (id.isEmpty()) {
            return Json.obj("success", "0", "error", "order_id is required");
        }
        mGatewayOrders.put(id, "CREATED");
        return Json.obj("success", "1", "order_id", id);
    }

    /**
     * The card gateway's transaction for an order (its id is the checkout's txnid): the card is
     * sent on to the gateway page, which ends on the success page when the order was paid, else
     * on the failure page.
     */
    synchronized Reply dortarixTxn(Request request) {
        String id = request.param("order_id");
        Bookings.Order order = mBookings.order(id.replace("TXN", ""));
        if (order == null || request.firstParam("card_number", "card_token").isEmpty()) {
            return Reply.json(400, Json.obj("status", "ERROR", "error_message", order == null ? "Unknown order " + id : "No card"));
        }
        boolean paid = Bookings.CONFIRMED.equals(order.mStatus);
        return Reply.json(Json.obj("order_id", id, "status", paid ? "PENDING_VBV" : "AUTHORIZATION_FAILED",
                "payment", Json.obj("authentication", Json.obj("method", "GET", "url", mRoot + "pg/pay?txnid=" + id))));
    }

    synchronized JsonArray savedCards(Request request) {
        List<JsonObject> cards = mCards.get(request.param("usertoken"));
        return cards == null ? new JsonArray() : Json.list(cards);
    }

    synchronized JsonObject deleteCard(Request request) {
        List<JsonObject> cards = mCards.get(request.param("usertoken"));
        boolean deleted = cards != null && cards.removeIf(card -> Json.str(card, "card_token", "").equals(request.param("card_token")));
        return Json.obj("deleted", deleted);
    }

    /**
     * The brand and category of a card from its first digits (the longest matching BIN prefix).
     */
    JsonObject cardType(Request request) {
        String bin = request.firstParam("bin", "cardBin").replaceAll("[^0-9]", "");
        JsonObject best = null;
        for (JsonElement element : Json.array(mConfig, "bins")) {
            String prefix = Json.str(element.getAsJsonObject(), "prefix", "");
            if (bin.startsWith(prefix) && (best == null || prefix.length() > Json.str(best, "prefix", "").length())) {
                best = element.getAsJsonObject();
            }
        }
        return Json.obj("cardType", best == null ? "UNKNOWN" : Json.str(best, "brand", ""),
                "cardCategory", best == null ? "CREDIT" : Json.str(best, "category", ""));
    }

    /**
     * The gateway charge on the order for a method, in percent of what is to be paid, and what it
     * would be on the Rs.20 insurance.
     */
    JsonObject pgCharges(Request request) {
        Bookings.Order order = mBookings.order(request.param("token"));
        if (order == null) {
            return Json.obj("success", false, "error", "Order not found");
        }
        JsonObject rates = Json.object(mConfig, "pgCharges");
        String method = request.firstParam("pgMethod", "pg_method").toLowerCase();
        double pct = Json.dbl(rates, method, Json.dbl(rates, request.param("provider").toLowerCase(), 0));
        return Json.obj("success", true, "pg_charges", Math.round(order.payable() * pct) / 100.0, "pg_charge_on_20", Math.round(20 * pct) / 100.0);
    }
}
