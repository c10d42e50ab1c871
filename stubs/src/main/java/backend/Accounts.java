// Stand-in for the company's backend: accounts, OTPs, PINs and the old email accounts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts of the mobile login, kept in memory: a number is checked, an OTP is sent (kept here;
 * tests read it with {@link #lastOtp(String)}), verified, and a PIN set; later logins use the PIN
 * or a new OTP. Old email accounts from accounts.json can be signed in to and linked to a number.
 * Every answer carries both shapes the app reads: a "response" object for the account checks and
 * a "data" object with message, user token and profile.
 */
final class Accounts {

    static final long OTP_MILLIS = 10 * 60 * 1000L;

    /** A registered mobile number. */
    static final class User {
        String mSlug;
        String mCc;
        String mMobile;
        String mName = "";
        String mEmail = "";
        String mPin;
        String mToken;
        String mFbId = "";
        String mGplusId = "";
        final List<String> mSecurity = new ArrayList<>();
    }

    /** An OTP sent to a number. */
    static final class Otp {
        String mCode;
        long mExpiry;
        boolean mVerified;
    }

    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, User> mUsers = new HashMap<>();
    private final Map<String, User> mTokens = new HashMap<>();
    private final Map<String, Otp> mOtps = new HashMap<>();
    private final Map<String, String> mLastOtp = new HashMap<>();
    private final Map<String, String> mResetTokens = new HashMap<>();
    private final Map<String, String[]> mTruecallerRequests = new HashMap<>();
    private final List<JsonObject> mLegacy = new ArrayList<>();
    private final Map<String, String> mLinkedLegacy = new HashMap<>();
    private int mNextSlug = 1;

    Accounts() {
        for (JsonElement account : Json.resource("accounts.json").getAsJsonArray("legacy")) {
            mLegacy.add(account.getAsJsonObject());
        }
    }

    /** The last 10 digits of a mobile number. */
    static String mobile(String text) {
        String digits = text == null ? "" : text.replaceAll("[^0-9]", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    static String cc(String text) {
        String digits = text == null ? "" : text.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? "+91" : "+" + digits;
    }

    synchronized String lastOtp(String mobile) {
        return mLastOtp.get(mobile(mobile));
    }

    synchronized User userByToken(String token) {
        return token == null || token.isEmpty() ? null : mTokens.get(token);
    }

    synchronized User userByMobile(String mobile) {
        return mUsers.get(mobile(mobile));
    }

    /**
     * Makes and keeps a new six digit OTP for the number, valid for ten minutes.
     */
    synchronized String sendOtp(String mobile) {
        Otp otp = new Otp();
        otp.mCode = String.format("%06d", mRandom.nextInt(1000000));
        otp.mExpiry = System.currentTimeMillis() + OTP_MILLIS;
        mOtps.put(mobile(mobile), otp);
        mLastOtp.put(mobile(mobile), otp.mCode);
        return otp.mCode;
    }

    synchronized boolean checkOtp(String mobile, String code) {
        Otp otp = mOtps.get(mobile(mobile));
        return otp != null && otp.mExpiry > System.currentTimeMillis() && otp.mCode.equals(code.trim());
    }

    /**
     * Answers one account call; the path after the API root names it, as the app's request type.
     */
    synchronized JsonObject handle(String type, Request request) {
        String mobile = mobile(request.param("mobile"));
        String cc = cc(request.param("cc"));
        User user = mUsers.get(mobile);
        switch (type) {
            case "v3/accounts/checkMobile": {
                if (mobile.length() != 10) {
                    return fail(8001, "Please enter a valid 10 digit mobile number");
                }
                return ok("", Json.obj("isRegistered", user != null, "isSecured", user != null && !user.mSecurity.isEmpty(),
                        "securityList", user == null ? new JsonArray() : Json.list(user.mSecurity)), null, request);
            }
            case "v3/accounts/sendOtp": {
                if (mobile.length() != 10) {
                    return fail(8001, "Please enter a valid 10 digit mobile number");
                }
                sendOtp(mobile);
                return ok("OTP sent to " + cc + " " + mobile, Json.obj("isRegistered", user != null), null, request);
            }
            case "v3/accounts/verifyOtp": {
                if (!checkOtp(mobile, request.param("otp"))) {
                    return fail(8002, "The OTP is wrong or has expired");
                }
                mOtps.get(mobile).mVerified = true;
                return ok("OTP verified", Json.obj("isRegistered", user != null), null, request);
            }
            case "v3/accounts/otplogin": {
                if (user == null) {
                    return fail(8003, "This number is not registered");
                }
                if (!checkOtp(mobile, request.param("otp"))) {
                    return fail(8002, "The OTP is wrong or has expired");
                }
                mOtps.remove(mobile);
                return login(user, "Logged in", type, request);
            }
            case "v3/accounts/register":
            case "v3/accounts/registerV2":
                return register(type, request, mobile, cc, user);
            case "v3/accounts/login":
            case "v3/accounts/authenticate": {
                if (user == null) {
                    return fail(8003, "This number is not registered");
                }
                if (user.mPin == null || !user.mPin.equals(request.param("pin").trim())) {
                    return fail(8004, "Incorrect PIN");
                }
                return login(user, "Logged in", type, request);
            }
            case "v3/accounts/activatePinReset":
                return activatePinReset(request, user);
            case "v3/accounts/resetPin": {
                String token = request.param("token");
                User owner = mResetTokens.containsKey(token) ? mUsers.get(mResetTokens.get(token)) : mTokens.get(token);
                if (owner == null) {
                    return fail(8005, "This PIN reset link is no longer valid");
                }
                if (!request.param("pin").matches("\\d{4}")) {
                    return fail(8006, "The PIN must have 4 digits");
                }
                owner.mPin = request.param("pin");
                mResetTokens.remove(token);
                return ok("PIN changed", Json.obj("isRegistered", true), null, request);
            }
            case "v3/accounts/checkEmail": {
                JsonObject legacy = legacy("email", request.param("email"));
                return legacy == null ? fail(8010, "No account uses this email") : ok("", new JsonObject(), null, request);
            }
            case "v3/accounts/authOldAccount":
            case "v3/accounts/authOldAccountV2":
            case "v3/accounts/authenticateOldFb":
            case "v3/accounts/authenticateOldGplus":
                return authOld(type, request);
            case "account/forgotpassword": {
                JsonObject legacy = legacy("email", request.param("email"));
                return legacy == null ? fail(8010, "No account uses this email")
                        : ok("A link to reset the password was sent to " + Json.str(legacy, "email", ""), new JsonObject(), null, request);
            }
            case "v3/accounts/addsecurity/email":
            case "v3/accounts/addsecurity/fb":
            case "v3/accounts/addsecurity/gplus":
                return addSecurity(type, request);
            case "v3/accounts/merge": {
                User old = mTokens.get(request.param("mucode"));
                User current = mTokens.get(request.param("cucode"));
                if (old == null || current == null || old == current) {
                    return fail(8011, "Sign in to both accounts first");
                }
                copyDetails(old, current);
                mUsers.remove(old.mMobile);
                mTokens.remove(old.mToken);
                String message = "Your accounts are merged into " + current.mCc + " " + current.mMobile;
                return ok(message, message, current, request);
            }
            case "v3/accounts/migrate": {
                JsonObject legacy = legacy("usertoken", request.param("token"));
                User current = mTokens.get(request.param("ucode"));
                if (legacy == null || current == null) {
                    return fail(8011, "Sign in to both accounts first");
                }
                return linkLegacy(legacy, current) ? ok("Your old account is now linked", "Your old account is now linked", current, request)
                        : fail(8023, "This old account is already linked to a number");
            }
            case "v3/accounts/thirdPartyMobileAuthApp/truecaller":
                return truecaller(request);
            default:
                return fail(404, "Unknown account call " + type);
        }
    }

    private JsonObject register(String type, Request request, String mobile, String cc, User existing) {
        String pin = request.param("pin");
        boolean viaTruecaller = "truecaller".equals(request.param("partyName"));
        if (existing != null) {
            return fail(8007, "This number is already registered");
        }
        if (!pin.matches("\\d{4}")) {
            return fail(8006, "The PIN must have 4 digits");
        }
        if (viaTruecaller) {
            String[] verified = mTruecallerRequests.get(request.param("requestId"));
            if (verified == null || !verified[1].equals(mobile)) {
                return fail(8008, "The Truecaller verification has expired");
            }
            mTruecallerRequests.remove(request.param("requestId"));
        } else {
            Otp otp = mOtps.get(mobile);
            if (otp == null || !otp.mVerified || !checkOtp(mobile, request.param("otp"))) {
                return fail(8002, "Verify the OTP sent to this number first");
            }
            mOtps.remove(mobile);
        }
        User user = new User();
        user.mSlug = "u" + (1000 + mNextSlug++);
        user.mCc = cc;
        user.mMobile = mobile;
        user.mPin = pin;
        user.mToken = UUID.randomUUID().toString();
        mUsers.put(mobile, user);
        mTokens.put(user.mToken, user);
        if (type.equals("v3/accounts/registerV2")) {
            JsonObject legacy = legacy("usertoken", request.param("token"));
            if (legacy != null && !linkLegacy(legacy, user)) {
                return fail(8023, "This old account is already linked to a number");
            }
        }
        return login(user, "Account created", type, request);
    }

    private JsonObject activatePinReset(Request request, User user) {
        if (user == null) {
            return fail(8003, "This number is not registered");
        }
        String type = request.param("type");
        String token = UUID.randomUUID().toString();
        if (type.equals("sms")) {
            mResetTokens.put(token, user.mMobile);
            return ok("A link to reset the PIN was sent by SMS", new JsonObject(), null, request);
        } else if (type.equals("email")) {
            if (!user.mSecurity.contains("email") || !user.mEmail.equalsIgnoreCase(request.param("email").trim())) {
                return fail(8012, "This email is not the one on the account");
            }
            mResetTokens.put(token, user.mMobile);
            return ok("A link to reset the PIN was sent to " + user.mEmail, new JsonObject(), null, request);
        }
        boolean facebook = type.equals("fb") || type.equals("facebook");
        String id = facebook ? request.param("fbid") : request.param("gplusid");
        if (id.isEmpty() || !id.equals(facebook ? user.mFbId : user.mGplusId)) {
            return fail(8012, "This " + (facebook ? "Facebook" : "Google") + " account is not the one linked to the number");
        }
        mResetTokens.put(token, user.mMobile);
        return ok("", Json.obj("pin_reset_token", token), null, request);
    }

    private JsonObject authOld(String type, Request request) {
        JsonObject legacy;
        if (type.equals("v3/accounts/authOldAccount")) {
            legacy = legacy("email", request.param("email"));
            if (legacy == null || !Json.str(legacy, "password", "").equals(request.param("password"))) {
                return fail(8013, "Email or password is wrong");
            }
        } else if (type.equals("v3/accounts/authOldAccountV2")) {
            legacy = legacy("usertoken", request.param("usertoken"));
        } else if (type.equals("v3/accounts/authenticateOldFb")) {
            legacy = legacy("fbid", request.param("fbid"));
        } else {
            legacy = legacy("gplusid", request.param("gplusid"));
        }
        if (legacy == null) {
            return fail(8014, "No old account found");
        }
        if (mLinkedLegacy.containsKey(Json.str(legacy, "usertoken", ""))) {
            return fail(8023, "This old account is already linked to a number");
        }
        return ok("", Json.obj("user_token", Json.str(legacy, "usertoken", "")), null, request);
    }

    private JsonObject addSecurity(String type, Request request) {
        User user = mTokens.get(request.param("ucode"));
        if (user == null) {
            return fail(8015, "Please log in again");
        }
        if (type.endsWith("/email")) {
            String email = request.param("email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return fail(8016, "Please enter a valid email");
            }
            user.mEmail = email;
            addOnce(user.mSecurity, "email");
        } else if (type.endsWith("/fb")) {
            if (request.param("fbid").isEmpty()) {
                return fail(8016, "Facebook did not give an id");
            }
            user.mFbId = request.param("fbid");
            addOnce(user.mSecurity, "facebook");
        } else {
            if (request.param("gplusid").isEmpty()) {
                return fail(8016, "Google did not give an id");
            }
            user.mGplusId = request.param("gplusid");
            addOnce(user.mSecurity, "gplus");
        }
        return ok("Your account is secured", Json.obj("isSecured", true, "securityList", Json.list(user.mSecurity)), user, request);
    }

    /**
     * A profile shared by the Truecaller app: a registered number logs in at once, a new one gets
     * a request id with which it may register without an OTP.
     */
    private JsonObject truecaller(Request request) {
        JsonObject profile = request.jsonObject();
        if (profile == null) {
            JsonElement any = request.json();
            profile = any != null && any.isJsonObject() ? any.getAsJsonObject() : null;
        }
        String mobile = mobile(Json.str(profile, "phoneNumber", ""));
        if (mobile.length() != 10) {
            return Json.obj("success", false, "error_msg", "Truecaller did not share a mobile number");
        }
        String cc = cc(Json.str(profile, "countryCode", "").equalsIgnoreCase("IN") ? "91" : Json.str(profile, "countryCode", "91"));
        User user = mUsers.get(mobile);
        if (user != null) {
            return Json.obj("success", true, "response", Json.obj("isRegistered", true, "login_type", 2, "user", userJson(user)));
        }
        String requestId = UUID.randomUUID().toString();
        mTruecallerRequests.put(requestId, new String[]{cc, mobile});
        return Json.obj("success", true, "response", Json.obj("isRegistered", false, "requestId", requestId,
                "login_type", 2, "countryCode", cc, "mobile", mobile));
    }

    private boolean linkLegacy(JsonObject legacy, User user) {
        String token = Json.str(legacy, "usertoken", "");
        if (mLinkedLegacy.containsKey(token) && !mLinkedLegacy.get(token).equals(user.mMobile)) {
            return false;
        }
        mLinkedLegacy.put(token, user.mMobile);
        if (user.mName.isEmpty()) {
            user.mName = Json.str(legacy, "name", "");
        }
        user.mEmail = Json.str(legacy, "email", "");
        addOnce(user.mSecurity, "email");
        if (!Json.str(legacy, "fbid", "").isEmpty()) {
            user.mFbId = Json.str(legacy, "fbid", "");
            addOnce(user.mSecurity, "facebook");
        }
        if (!Json.str(legacy, "gplusid", "").isEmpty()) {
            user.mGplusId = Json.str(legacy, "gplusid", "");
            addOnce(user.mSecurity, "gplus");
        }
        return true;
    }

    private static void copyDetails(User from, User to) {
        if (to.mName.isEmpty()) {
            to.mName = from.mName;
        }
        if (to.mEmail.isEmpty()) {
            to.mEmail = from.mEmail;
        }
        for (String security : from.mSecurity) {
            addOnce(to.mSecurity, security);
        }
    }

    private static void addOnce(List<String> list, String value) {
        if (!list.contains(value)) {
            list.add(value);
        }
    }

    private JsonObject legacy(String key, String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        for (JsonObject account : mLegacy) {
            if (Json.str(account, key, "").equalsIgnoreCase(value.trim())) {
                return account;
            }
        }
        return null;
    }

    private JsonObject login(User user, String message, String type, Request request) {
        return ok(message, Json.obj("user_token", user.mToken, "isRegistered", true, "isSecured", !user.mSecurity.isEmpty(),
                "securityList", Json.list(user.mSecurity), "user", userJson(user)), user, request);
    }

    /**
     * A user who has given no name has a JSON null one, which the app reads as "null" and then
     * greets by number.
     */
    private static JsonObject userJson(User user) {
        return Json.obj("user_slug", user.mSlug, "cc", user.mCc, "mobile", user.mMobile, "email", user.mEmail,
                "state", "", "name", user.mName.isEmpty() ? null : user.mName, "user_token", user.mToken);
    }

    /**
     * A success in both shapes. "response" is an object, or the message itself where the app reads
     * the message from it (merge, migrate). "data" carries the signed-in user's token and profile,
     * or else the token the app sent, so reading it never signs the app out.
     */
    private static JsonObject ok(String message, Object response, User user, Request request) {
        JsonObject data = Json.obj("message", message, "usertoken", user != null ? user.mToken : request.param("usertoken"));
        if (user != null) {
            data.add("profile", Json.obj("id", user.mSlug, "cc", user.mCc, "mobile", user.mMobile, "email", user.mEmail,
                    "state", "", "name", user.mName.isEmpty() ? null : user.mName));
        }
        return Json.obj("success", true, "response", response, "data", data);
    }

    private static JsonObject fail(int code, String message) {
        return Json.obj("success", false, "error_code", code, "error_msg", message, "error", Json.obj("message", message));
    }
}
