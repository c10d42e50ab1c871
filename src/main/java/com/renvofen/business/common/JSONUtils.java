/*
 * Turns JSON response strings from account, account-check and authentication calls into
 * AccountResponse or TruecallerVO objects, writing tokens and profile data into AppLocalStore
 * along the way. Each parser reads a top-level success flag and branches on it. On success it
 * reads a nested data or response object. On failure it reads an error message from error_msg or
 * from error.message. The stored user_token and profile_Data are shared state:
 * parseAccountResponse merges the profile saved by an earlier call into the new one. getX reads
 * throw JSONException when a key is missing, while optX reads fall back to defaults.
 */
package com.renvofen.business.common;

import com.renvofen.AppLocalStore;
import com.renvofen.login.init.TruecallerVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JSONUtils {
    /**
     * Needs a top-level boolean success, or it throws JSONException. On success data.message is
     * required, and on failure error.message is required.
     */
    static final AccountResponse parseAccountResponse(final String result) throws
            JSONException {
        final JSONObject json = new JSONObject(result);
        final boolean m_success = json.getBoolean("success");
        AccountResponse accountResponse;
        String m_message;
        String m_userToken;
        if (m_success) {
            final JSONObject output = json.getJSONObject("data");
            m_userToken = output.optString("usertoken");
            if (m_userToken != null) {
                // The token is stored before message and profile are read, so it stays saved even
                // if a later required read throws.
                AppLocalStore.put("user_token", m_userToken);
            } else m_userToken = "";
            m_message = output.getString("message");
            accountResponse = new AccountResponse(m_success, m_message, m_userToken);

            // The profile is optional; when data has none, the stored profile_Data is left
            // untouched.
            JSONObject profileJson = output.optJSONObject("profile");
            if (profileJson != null) {
                String pfData = AppLocalStore.getString("profile_Data", "");
                if (!pfData.isEmpty()) {
                    // keep the locally saved social login details in the new profile
                    JSONObject loginSavedData = new JSONObject(pfData);
                    // These three fields are always overwritten from the saved profile, with ""
                    // when the saved profile lacks them, so any values the server sent for them
                    // are dropped.
                    profileJson.put("profileImage", loginSavedData.optString
                            ("profileImage", ""));
                    profileJson.put("facebookUserId", loginSavedData.optString
                            ("facebookUserId", ""));
                    profileJson.put("googleUserId", loginSavedData.optString
                            ("googleUserId", ""));
                    // The saved email is used only when it is non-blank and the server profile has
                    // no email, so a server email is never replaced.
                    if (!loginSavedData.optString("email", "").trim().isEmpty() &&
                            profileJson.optString("email", "").isEmpty())
                        profileJson.put("email", loginSavedData.getString
                                ("email"));
                } else {
                    // Email login is recorded only when nothing was saved before; if a saved
                    // profile exists, LOGIN_VIA keeps its earlier value.
                    AppLocalStore.put("LOGIN_VIA", AppLocalStore.EMAIL_LOGIN);
                }
                // The merged profile replaces the saved one, so the next successful call merges
                // against this result.
                AppLocalStore.put("profile_Data", profileJson
                        .toString());

            }

        } else {
            // The stored profile is cleared before error.message is read, so it is cleared even if
            // that read throws.
            AppLocalStore.put("profile_Data", null);
            m_userToken = "";
            final JSONObject error = json.getJSONObject("error");
            m_message = error.getString("message");
            accountResponse = new AccountResponse(m_success, m_message,
                    m_userToken);
        }
        return accountResponse;
    }


    /**
     * Reads success with optBoolean, so a missing flag counts as failure instead of throwing.
     * Every field starts at "", false, -1 or null, so the returned object has a value for every
     * field on any path.
     */
    static final TruecallerVO parseTrueCallerResponse(final String result,
                                                      final String endPoint)
            throws
            JSONException {

        final JSONObject json = new JSONObject(result);
        final boolean m_success = json.optBoolean("success");
        boolean isRegistered = false;
        int mLoginType = -1;
        String m_errorMessage = "";
        String profileJSON = null;
        String m_userToken = "";
        String m_userSlug = "";
        String m_cc = "";
        String m_mobile = "";
        String m_email = "";
        String m_state = "";
        String requestId = "";
        if (m_success) {
            // On success with no response object, only the success flag and the defaults come
            // back.
            if (json.optJSONObject("response") != null) {
                final JSONObject data = json.optJSONObject("response");
                isRegistered = data.optBoolean("isRegistered");
                requestId = data.optString("requestId");
                // optInt gives 0 when login_type is absent, so -1 remains only on failure or when
                // response is missing.
                mLoginType = data.optInt("login_type");
                if (isRegistered) {
                    final JSONObject userProfile = data.optJSONObject("user");
                    JSONObject profile = new JSONObject();
                    profile.put("id", userProfile.optString("user_slug"));
                    profile.put("cc", userProfile.optString("cc"));
                    profile.put("mobile", userProfile.optString("mobile"));
                    profile.put("email", userProfile.optString("email"));
                    profile.put("state", userProfile.optString("state"));
                    // For the authenticate endpoint the token is returned in the result and not
                    // stored. For any other endpoint it is stored under user_token and the
                    // result's token stays "", and a missing user_token throws only on that path.
                    if (endPoint.equals("v3/accounts/authenticate"))
                        m_userToken = userProfile.optString("user_token");
                    else
                        AppLocalStore.put("user_token",
                                userProfile.getString("user_token"));
                    m_userSlug = userProfile.optString("user_slug");
                    m_cc = userProfile.optString("cc");
                    m_mobile = userProfile.optString("mobile");
                    m_email = userProfile.optString("email");
                    m_state = userProfile.optString("state");
                    // The profile JSON maps user_slug to id; for an unregistered user it stays
                    // null.
                    profileJSON = profile.toString();
                } else {
                    // An unregistered response carries countryCode and mobile directly, and these
                    // fill cc and mobile.
                    m_cc = data.optString("countryCode");
                    m_mobile = data.optString("mobile");
                }
            }
        } else {
            m_errorMessage = json.optString("error_msg");
            json.optString("error_code");
            // Falls back to error.message only when error_msg is missing or empty.
            if ((m_errorMessage == null || m_errorMessage.isEmpty()) && json
                    .optJSONObject("error") != null) {
                final JSONObject error = json.optJSONObject("error");
                m_errorMessage = error.optString("message");
            }
        }
        final TruecallerVO mTruecallerVO = new TruecallerVO(m_success,
                m_errorMessage);
        mTruecallerVO.setRegistered(isRegistered);
        mTruecallerVO.setUserSlug(m_userSlug);
        mTruecallerVO.setUserToken(m_userToken);
        mTruecallerVO.setCc(m_cc);
        mTruecallerVO.setMobile(m_mobile);

        mTruecallerVO.setEmail(m_email);
        mTruecallerVO.setState(m_state);
        mTruecallerVO.setLoginType(mLoginType);
        mTruecallerVO.setProfileJson(profileJSON);
        mTruecallerVO.setRequestId(requestId);
        return mTruecallerVO;
    }

    /**
     * Here response may be an object, a plain string or absent; only the object form fills the
     * token, profile and security list.
     */
    static final AccountResponse parseAccountCheckResponse
    (final String result, final String endPoint) throws
            JSONException {

        String m_errorMessage;
        final JSONObject json = new JSONObject(result);
        final ArrayList<String> securedList = new ArrayList<>();
        final boolean m_success = json.getBoolean("success");

        boolean isRegistered = false;
        boolean m_isSecured = false;
        int m_errorCode = -1;
        String m_userToken = "";
        String profileJSON = null;
        String mMobileNum = "";
        m_errorMessage = "";
        if (m_success) {

            if (json.optJSONObject("response") != null) {
                final JSONObject data = json.getJSONObject("response");
                // The token is set in up to three steps, each overriding the one before:
                // response.user_token, then user.user_token on the authenticate endpoint, then
                // pin_reset_token if present. For example "A", "B" and "C" give "C".
                m_userToken = data.optString("user_token", "");

                isRegistered = data.optBoolean("isRegistered");
                m_isSecured = data.optBoolean("isSecured");
                final JSONObject userProfile = data.optJSONObject("user");

                if (userProfile != null) {
                    JSONObject profile = new JSONObject();
                    // user_slug, cc, mobile, state and user_token are required and throw when
                    // missing; email and name fall back to "".
                    profile.put("id", userProfile.getString("user_slug"));
                    profile.put("cc", userProfile.getString("cc"));
                    profile.put("mobile", userProfile.getString("mobile"));
                    profile.put("email", userProfile.optString("email"));
                    profile.put("state", userProfile.getString("state"));
                    profile.put("name", userProfile.optString("name"));
                    // On other endpoints the nested token is stored instead, and the result keeps
                    // the value from response.user_token. The mobile number is filled only on the
                    // authenticate path.
                    if (endPoint.equals("v3/accounts/authenticate")) {
                        m_userToken = userProfile.getString("user_token");
                        mMobileNum = userProfile.getString("mobile");
                    } else
                        AppLocalStore.put("user_token",
                                userProfile.getString("user_token"));
                    profileJSON = profile.toString();
                }

                // Copies the security entries in order as strings; with no list the result gets an
                // empty list, not null.
                final JSONArray secureList = data.optJSONArray("securityList");
                if (secureList != null)
                    for (int i = 0; i < secureList.length(); i++) {
                        String secureObj = secureList.getString(i);
                        securedList.add(secureObj);
                    }
                if (data.has("pin_reset_token"))
                    m_userToken = data.optString("pin_reset_token");
            } else if (json.optString("response", "").isEmpty()) {
                mMobileNum = "";
                m_userToken = "";
                m_isSecured = false;
            } else {
                // A non-empty string response becomes the error message even though success is
                // true.
                m_errorMessage = json.getString("response");
            }
        } else {
            m_errorMessage = json.optString("error_msg");
            // error_code defaults to -1 when absent, matching the value used on the success path.
            m_errorCode = json.optInt("error_code", -1);
            if ((m_errorMessage == null || m_errorMessage.isEmpty()) &&
                    json.optJSONObject("error") != null) {
                final JSONObject error = json.optJSONObject("error");
                m_errorMessage = error.optString("message");
            }
        }
        final AccountResponse accountResponse = new AccountResponse(
                m_success, m_errorMessage, m_userToken);
        accountResponse.setRegistered(isRegistered);
        accountResponse.setmProfileJSON(profileJSON);
        accountResponse.setSecured(m_isSecured);
        accountResponse.setmSecureList(securedList);
        accountResponse.setMobileNum(mMobileNum);
        accountResponse.setmErrorCode(m_errorCode);
        return accountResponse;

    }

}
