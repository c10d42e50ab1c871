// Stand-in for the company's backend: the HTTP server that the app's business layer talks to.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working stand-in for the company's backend, on this machine's loopback (127.0.0.1,
 * port 8765 unless told otherwise). It answers every call of the business layer under the roots
 * that app.properties names: /api/ (ty_api), /gds/ (gds_api), /checkout/ (checkout_root_url),
 * /hotels/ (hotel_api), /dortarix/ (dortarix_api_url, the card gateway) and the site root
 * (root_url). Answers are worked out from the data files in
 * backend/ on the class path and from what the app did before (holds, orders, accounts), kept in
 * memory for the life of the server.
 * <p>
 * Calls to /gds/ need the access token of a handshake in their "access-token" header, else they
 * get 401 as an expired token would. Payments are declined until test code calls
 * {@link #setPaid(boolean)}; OTPs are sent nowhere, and tests read them with
 * {@link #getLastOtp(String)}.
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 8765;
    private static final String TOKEN_KEY = "renvofen-backend-stand-in";
    private static final int GEMS_APP_ID = 7;

    /** Answers one request: a JSON tree, or a {@link Reply}. */
    private interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A path pattern, the method it takes (null for any) and whether it needs the GDS token. */
    private static final class Route {
        String mMethod;
        Pattern mPattern;
        boolean mNeedsToken;
        Handler mHandler;
    }

    private final BusData mBus;
    private final Accounts mAccounts;
    private final Bookings mBookings;
    private final Payments mPayments;
    private final Catalog mCatalog;
    private final Tracking mTracking;
    private final List<Route> mRoutes = new ArrayList<>();
    private HttpServer mServer;
    private ExecutorService mExecutor;
    private int mNextGemsUser = 5001;

    public BackendServer() {
        mBus = new BusData();
        mAccounts = new Accounts();
        mBookings = new Bookings(mBus, mAccounts);
        mPayments = new Payments(mBookings, mAccounts);
        mCatalog = new Catalog(mBookings, mBus);
        mTracking = new Tracking(mBookings);
        addRoutes();
    }

    public void start() throws IOException {
        start(DEFAULT_PORT);
    }

    /**
     * Starts listening on 127.0.0.1 at the port (0 picks a free one).
     */
    public synchronized void start(int port) throws IOException {
        if (mServer != null) {
            return;
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::serve);
        // The dispatcher thread takes the daemon flag of the thread that starts it, so starting
        // from a daemon thread lets the JVM exit while the server runs.
        final HttpServer server = mServer;
        Thread starter = new Thread(server::start, "backend-stand-in-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mPayments.setRoot("http://127.0.0.1:" + getPort() + "/");
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mExecutor.shutdownNow();
            mServer = null;
        }
    }

    public synchronized int getPort() {
        return mServer == null ? -1 : mServer.getAddress().getPort();
    }

    /**
     * For tests only: when true, payments go through and orders become tickets; when false (the
     * start) every payment is declined.
     */
    public void setPaid(boolean paid) {
        mPayments.setPaid(paid);
    }

    /**
     * For tests only: the last OTP sent to the mobile number (last ten digits count), or null.
     */
    public String getLastOtp(String mobile) {
        return mAccounts.lastOtp(mobile);
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.getPort() + "/");
        Thread.currentThread().join();
    }

    private void route(String method, String pattern, boolean needsToken, Handler handler) {
        Route route = new Route();
        route.mMethod = method;
        route.mPattern = Pattern.compile(pattern);
        route.mNeedsToken = needsToken;
        route.mHandler = handler;
        mRoutes.add(route);
    }

    private void addRoutes() {
        // The GDS root (gds_api): search, seat chart, coupon suggestions and tickets.
        route("GET", "/gds/CityList/?", true, r -> mBus.cityList());
        route("GET", "/gds/Search/?", true, mBus::search);
        route("GET", "/gds/Chart/?", true, mBus::chart);
        route("POST", "/gds/SuggestCoupons/?", true, mBookings::suggestCoupons);
        route(null, "/gds/bookingdetails/?", true, mBookings::gdsTicket);

        // The API root (ty_api).
        route("GET", "/api/v2/account/appHandshake", false, this::handshake);
        route("GET", "/api/v2/resource/offers", false, r -> mBookings.offers());
        route("GET", "/api/v2/resource/trackTyEvent", false, mTracking::funnelEvent);
        route("POST", "/api/resource/gemsEvent", false, mTracking::analyticsEvent);
        route("POST", "/api/(submitfeedback|feedback)/?", false, mTracking::feedback);
        route("POST", "/api/transaction/preHold", false, mBus::preHold);
        route("POST", "/api/transaction/saveV3/?", false, mBookings::saveBus);
        route("GET", "/api/v2/transactions/bookingDetailsV2/([^/]+)", false, r -> mBookings.gdsTicket(mBookings.order(r.pathPart(1))));
        route("GET", "/api/v2/ticket/infoV2/(\\w+)/(\\w+)/([^/]*)/([^/]*)", false,
                r -> mBookings.ticketInfo(r.pathPart(1), r.pathPart(2), r.pathPart(3), r.pathPart(4)));
        route("POST", "/api/v2/ticket/cancel", false, mBookings::cancel);
        route("POST", "/api/v2/(ticket/smsbus|transactions/sendsms)/?", false, mBookings::sms);
        route("POST", "/api/v2/transactions/isEpayUserExist", false, mPayments::epayLater);
        route("POST", "/api/v2/transactions/checkPgEligibility/olamoney", false, mPayments::olaMoney);
        route("POST", "/api/v2/transactions/saveHotelOrder", false, mCatalog::saveHotelOrder);
        route("GET", "/api/package/gatewaysDestinationsList", false, r -> mCatalog.packageCities());
        route("GET", "/api/package/activitiesList", false, r -> mCatalog.activities());
        route("GET", "/api/package/activitiesPackagesList", false, r -> mCatalog.packages(r.param("cityid")));
        route("GET", "/api/package/details/+(\\d+)", false, r -> mCatalog.packageDetails(Integer.parseInt(r.pathPart(1))));
        route("POST", "/api/transaction/saveTours", false, mCatalog::saveTour);
        route("POST", "/api/(v3/accounts/.+|account/forgotpassword)", false, r -> mAccounts.handle(r.pathPart(1), r));

        // The checkout root (checkout_root_url).
        route("GET", "/checkout/v2/transactions/paymentOptions", false, mPayments::paymentOptions);
        route("GET", "/checkout/v2/transactions/orderDetails/([^/]+)", false, r -> mBookings.orderDetails(r.pathPart(1), r));
        route("POST", "/checkout/v2/transactions/checkout", false, mPayments::checkout);
        route("POST", "/checkout/v2/transactions/amazonPaysignAndEncrypt", false, r -> mPayments.amazonPay(r, false));
        route("POST", "/checkout/v2/transactions/amazonPayVerifySignature", false, r -> mPayments.amazonPay(r, true));
        route("POST", "/checkout/v2/transactions/verifyTezSignature", false, mPayments::verifyTez);
        route("GET", "/checkout/v2/transactions/cardType", false, mPayments::cardType);
        route("GET", "/checkout/v2/transactions/pgCharges", false, mPayments::pgCharges);
        route("POST", "/checkout/v2/transactions/updateCustomerDetail", false, mBookings::updateCustomerDetails);
        route("POST", "/checkout/transaction/applyCoupon", false, r -> mBookings.applyCoupon(r, false));
        route("POST", "/checkout/transaction/removeCoupon", false, r -> mBookings.applyCoupon(r, true));
        route("POST", "/checkout/loyalty/checkBalance", false, mPayments::loyaltyBalance);
        route("POST", "/checkout/loyalty/initPayment", false, mPayments::loyaltyInit);
        route("POST", "/checkout/loyalty/confirmPayment", false, mPayments::loyaltyConfirm);
        route("GET", "/checkout/dortarix/isDortarixApplicable", false, r -> mPayments.dortarixApplicable());
        route("GET", "/checkout/dortarix/getOrderStatus", false, mPayments::dortarixOrderStatus);
        route("POST", "/checkout/dortarix/createOrder", false, mPayments::dortarixCreateOrder);
        route("GET", "/checkout/dortarix/getCards", false, mPayments::savedCards);
        route("POST", "/checkout/dortarix/deleteCard", false, mPayments::deleteCard);
        route("POST", "/dortarix/txns", false, mPayments::dortarixTxn);
        route("POST", "/checkout/upi/checkVPA", false, mPayments::checkVpa);
        route("POST", "/checkout/upi/transactionStatus", false, mPayments::upiStatus);

        // The hotel root (hotel_api).
        route("GET", "/hotels/CityList", false, r -> mCatalog.hotelCities());
        route("GET", "/hotels/HotelsInCity/(\\d+)", false, r -> mCatalog.hotelsInCity(Integer.parseInt(r.pathPart(1))));
        route("GET", "/hotels/HotelDetails/(\\d+)", false, r -> mCatalog.hotelDetails(Integer.parseInt(r.pathPart(1))));
        route("GET", "/hotels/AmenityList", false, r -> mCatalog.amenities());
        route("GET", "/hotels/PolicyList", false, r -> mCatalog.policies());
        route("POST", "/hotels/Availability", false, mCatalog::availability);
        route("POST", "/hotels/Request", false, mCatalog::bookRequest);

        // The site root (root_url): the payment gateway page and where it ends.
        route(null, "/pg/pay", false, mPayments::gateway);
        route("GET", "/success/?", false, r -> Reply.html(200, "<html><body><h1>Payment successful</h1><p>Booking "
                + r.param("order") + " is confirmed.</p></body></html>"));
        route("GET", "/pgfailure/?", false, r -> Reply.html(200, "<html><body><h1>Payment failed</h1><p>Booking "
                + r.param("order") + " was not paid.</p></body></html>"));
    }

    /**
     * Gives a GDS access token, with the analytics ids of the app (a user id is kept when the
     * app sends the one it was given). A token is signed, so it stays good after a restart.
     */
    private JsonObject handshake(Request request) {
        int userId = request.intParam("user_id", -1);
        synchronized (this) {
            if (userId <= 0) {
                userId = mNextGemsUser++;
            }
        }
        String base = "gds-" + userId + "-" + Long.toString(System.currentTimeMillis(), 36);
        String token = base + "." + sign(base);
        return Json.obj("success", true, "response", Json.obj("auth_token", token, "hotel_token", "hotel." + token,
                "gems", Json.obj("user_id", userId, "app_id", GEMS_APP_ID)));
    }

    private static boolean isTokenValid(String token) {
        int dot = token.lastIndexOf('.');
        return dot > 0 && sign(token.substring(0, dot)).equals(token.substring(dot + 1));
    }

    private static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((text + TOKEN_KEY).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(new Request(exchange));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Json.obj("success", false, "error", Json.obj("type", "SERVER_ERROR", "code", 500,
                    "message", String.valueOf(e)), "error_msg", String.valueOf(e)));
        }
        byte[] body = reply.mBody.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.mContentType);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        if (reply.mLocation != null) {
            exchange.getResponseHeaders().set("Location", reply.mLocation);
        }
        exchange.sendResponseHeaders(reply.mStatus, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private Reply dispatch(Request request) throws Exception {
        boolean pathKnown = false;
        for (Route route : mRoutes) {
            Matcher matcher = route.mPattern.matcher(request.mPath);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (route.mMethod != null && !route.mMethod.equals(request.mMethod)) {
                continue;
            }
            if (route.mNeedsToken && !isTokenValid(request.header("access-token"))) {
                return Reply.json(401, Json.obj("success", false, "error_msg", "Access token expired", "error_code", 401));
            }
            request.setMatcher(matcher);
            Object answer = route.mHandler.handle(request);
            return answer instanceof Reply ? (Reply) answer : Reply.json((JsonElement) answer);
        }
        return Reply.json(pathKnown ? 405 : 404, Json.obj("success", false, "error", Json.obj("type", "NOT_FOUND",
                "code", pathKnown ? 405 : 404, "message", "No " + request.mMethod + " " + request.mPath)));
    }
}
