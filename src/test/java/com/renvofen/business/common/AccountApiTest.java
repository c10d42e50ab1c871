/*
 * Checks mobile-number accounts against the server held by BackendRule. A new number is first
 * unregistered, then registers through send OTP, verify OTP and register, and can then log in
 * either by PIN or by a fresh OTP. Every account call goes through call, which builds a bundle
 * with the country code and MOBILE and adds any extra key-value pairs. OTPs are read back from the
 * server with getLastOtp after each send, so sending must come before reading. The last test loads
 * the start-up config and checks the stored values and the city table.
 */
package com.renvofen.business.common;

import static com.renvofen.business.ApiTestSupport.data;
import static com.renvofen.business.ApiTestSupport.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.renvofen.AppLocalStore;
import com.renvofen.BackendRule;
import com.renvofen.business.bus.CityDBHelper;


import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account calls (mobile login with OTP and PIN) and the start-up config load of API, against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    private static final String MOBILE = "9812345678";
    private static final String PIN = "4321";

    @Rule
    public final BackendRule mServer = new BackendRule();

    /**
     * Extra arguments come in key-value pairs, with index i as a key and i + 1 as its value, so
     * their count must be even.
     */
    private static AccountResponse call(String requestType, String... keysAndValues) {
        Bundle bundle = new Bundle();
        bundle.putString("cc", "+91");
        bundle.putString("mobile", MOBILE);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The request type is the endpoint path, and it is wrapped together with the bundle in an
        // AccountRequest.
        return result(API.getAccountObservable(new AccountRequest(requestType, bundle)));
    }

    /** Registers MOBILE as the set-pin screen does after the OTP was verified. */
    private void register() {
        assertTrue(call("v3/accounts/sendOtp").isSuccess());
        // The OTP is read from the server after sendOtp; it is used for verification and then sent
        // again with the PIN at registration.
        String otp = mServer.server().getLastOtp(MOBILE);
        assertTrue(call("v3/accounts/verifyOtp", "otp", otp).isSuccess());
        AccountResponse registered = call("v3/accounts/register", "pin", PIN, "otp", otp);
        assertTrue(registered.getResponseMessage(), registered.isSuccess());
    }

    @Test
    public void newNumberRegistersWithAnOtpAndThenLogsInWithItsPin() throws Exception {
        AccountResponse check = call("v3/accounts/checkMobile");
        assertTrue(check.isSuccess());
        assertFalse(check.isRegistered());

        register();
        // Registration leaves a user token in AppLocalStore, and a later PIN login must keep that
        // same token.
        String token = AppLocalStore.getString("user_token", "");
        assertFalse(token.isEmpty());

        assertTrue(call("v3/accounts/checkMobile").isRegistered());
        AccountResponse login = call("v3/accounts/login", "pin", PIN);
        assertTrue(login.isSuccess());
        assertEquals(token, AppLocalStore.getString("user_token", ""));
        assertNotNull(login.getmProfileJSON());
        // The profile JSON returned by login must carry the mobile number that logged in.
        assertEquals(MOBILE, new JSONObject(login.getmProfileJSON()).getString("mobile"));

        // A new sendOtp issues a new OTP, so the OTP is read again here rather than reused from
        // registration.
        assertTrue(call("v3/accounts/sendOtp").isSuccess());
        assertTrue(call("v3/accounts/otplogin", "otp", mServer.server().getLastOtp(MOBILE)).isSuccess());
    }

    @Test
    public void wrongPinOrOtpIsRefusedWithTheServersMessage() {
        register();

        AccountResponse wrongPin = call("v3/accounts/login", "pin", "0000");
        assertFalse(wrongPin.isSuccess());
        assertFalse(wrongPin.getResponseMessage().isEmpty());
        // A refused login carries a positive error code as well as the server's message.
        assertTrue(wrongPin.getmErrorCode() > 0);

        assertTrue(call("v3/accounts/sendOtp").isSuccess());
        String otp = mServer.server().getLastOtp(MOBILE);
        // Picks an OTP that cannot equal the real one, switching to the other value if the real
        // OTP happens to be 000000.
        String wrongOtp = otp.equals("000000") ? "111111" : "000000";
        AccountResponse refused = call("v3/accounts/otplogin", "otp", wrongOtp);
        assertFalse(refused.isSuccess());
        assertFalse(refused.getResponseMessage().isEmpty());
    }

    @Test
    public void appConfigLoadsTheTokenAndTheCityList() {
        // The config load must store GDS_TOKEN and GEM_USER_ID and fill the city table with as
        // many cities as cities.json holds.
        assertTrue(result(API.loadAppConfig()));

        assertFalse(AppLocalStore.getString(AppLocalStore.GDS_TOKEN, "").isEmpty());
        assertFalse(AppLocalStore.getString("GEM_USER_ID", "").isEmpty());
        assertEquals(data("cities.json").getAsJsonArray("cities").size(), new CityDBHelper().getCityCount());
    }
}
