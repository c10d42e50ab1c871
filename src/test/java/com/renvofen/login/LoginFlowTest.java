package com.renvofen.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import com.renvofen.AppModule;
import com.renvofen.BackendRule;
import com.renvofen.ProfileVO;
import com.renvofen.R;
import com.renvofen.common.Webview.WebViewActivity;
import com.renvofen.home.HomeActivity;
import com.renvofen.splash.SplashActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;


/**
 * A new number signs up the way a user does it, from the home screen's "Log in / Sign up": the
 * mobile number, the OTP that the backend stand-in sent, a PIN; back on home the user is logged in
 * and greeted.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private static final String MOBILE = "9812345670";
    private static final long WAIT_MS = 15000;

    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void aSocialSignInKeepsItsIdWhenTheLoginProfileIsMergedIn() throws Exception {
        // The login profile as the login responses give it; Truecaller's has no name.
        String login = "{\"id\":\"ravi-1\",\"cc\":\"91\",\"mobile\":\"" + MOBILE + "\",\"email\":\"\",\"state\":\"\"}";
        JSONObject merged = new JSONObject(ProfileVO.mergeUserProfile("{\"facebookUserId\":\"fb-7\",\"name\":\"Ravi\"}", login));
        assertEquals("fb-7", merged.getString("facebookUserId"));
        assertEquals("ravi-1", merged.getString("id"));
        assertEquals("Ravi", merged.getString("name"));
    }

    @Test
    public void newNumberSignsUpWithOtpAndPinAndHomeGreetsIt() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toHome = null;
        for (long waited = 0; toHome == null && waited < WAIT_MS; waited += step()) {
            toHome = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash screen never handed over", toHome);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().visible();
        step();
        home.get().findViewById(R.id.login_layout).performClick();
        Intent toLogin = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        home.pause();

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().visible();
        LoginActivity activity = login.get();
        type(activity, R.id.phone_number, MOBILE);
        activity.findViewById(R.id.mobile_number_submit).findViewById(R.id.button).performClick();
        waitFor(activity, R.id.otp_text);
        type(activity, R.id.otp_text, mBackend.server().getLastOtp(MOBILE));
        activity.findViewById(R.id.submit_otp_button).performClick();
        // A PIN that the backend refuses shows its reason, and a good one goes on.
        type(activity, R.id.confirm_pin_text, "12");
        activity.findViewById(R.id.submit_button).performClick();
        assertEquals("The PIN must have 4 digits", ((TextView) waitFor(activity, R.id.error_message)).getText().toString());
        type(activity, R.id.confirm_pin_text, "4321");
        activity.findViewById(R.id.submit_button).performClick();
        waitFor(activity, R.id.pay_button).findViewById(R.id.button).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(AppModule.getmModule().isLoggedIn());
        login.pause().stop().destroy();

        home.resume();
        step();
        assertFalse(home.get().findViewById(R.id.login_layout).isShown());
        assertEquals("Hi +91 " + MOBILE, ((TextView) home.get().findViewById(R.id.user_name)).getText().toString());

        // Logged in, the drawer's "Manage Account" opens the account page under that title.
        ((DrawerLayout) home.get().findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT);
        draw(home.get());
        ((NavigationView) home.get().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_my_account, 0);
        draw(home.get());
        Intent toAccount = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), toAccount.getComponent().getClassName());
        WebViewActivity account = Robolectric.buildActivity(WebViewActivity.class, toAccount).setup().get();
        assertEquals("Manage Account", account.getSupportActionBar().getTitle());
    }

    /** Draws the screen between looper steps, as a device does while the drawer slides. */
    private static void draw(Activity activity) throws InterruptedException {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            step();
        }
    }

    /** Lets the main looper and the background calls run for a moment; returns the time taken. */
    private static long step() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return 50;
    }

    /** Waits until the screen shows the view, as the user waits for the next screen. */
    private static View waitFor(Activity activity, int id) throws InterruptedException {
        for (long waited = 0; waited < WAIT_MS; waited += step()) {
            View view = activity.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        fail(activity.getResources().getResourceEntryName(id) + " never showed");
        return null;
    }

    private static void type(Activity activity, int id, String text) throws InterruptedException {
        ((EditText) waitFor(activity, id)).setText(text);
        step();
    }
}
