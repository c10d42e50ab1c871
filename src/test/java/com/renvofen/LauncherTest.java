package com.renvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.renvofen.buses.BookingFlowTest.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.renvofen.buses.srp.BusSRPActivity;
import com.renvofen.business.bus.CityDBHelper;
import com.renvofen.business.bus.vo.BusSearchAttributes;
import com.renvofen.home.HomeActivity;
import com.renvofen.splash.SplashActivity;
import com.renvofen.utils.LocaleHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/**
 * The app's start as a launcher starts it: the splash screen loads the app's data from the backend
 * stand-in and hands over to the home screen with its bus search form.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * The rule starts a fresh server before each test and stops it after, so no test sees
     * another's backend state.
     */
    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    @SuppressWarnings("unchecked")
    public void splashLoadsDataAndHandsOverToBusSearch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the implicit intent proves that the manifest maps MAIN/LAUNCHER to the splash
        // screen; a null here means no activity claims it.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertNotNull(info);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);
        // Setting the resolved class makes the intent explicit, the form in which a launcher
        // delivers it.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        Activity splash = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(info.activityInfo.name), launcher).setup().visible().get();
        // next returns the intent that the splash screen starts, or null when it starts none,
        // which the assertion below reports as a missing hand-over.
        Intent next = next(splash, 300);

        assertNotNull("the splash screen never handed over", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen must finish itself when handing over, so it does not stay behind the
        // home screen.
        assertTrue(splash.isFinishing());
        // These stored values and the city count show that the splash screen's loading had
        // finished, not just begun, by the time it handed over.
        assertFalse(AppLocalStore.getString("GDSToken", "").isEmpty());
        assertFalse(AppLocalStore.getString(AppLocalStore.GCM_PUSH_TOKEN, "").isEmpty());
        assertTrue(new CityDBHelper().getCityCount() > 0);

        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().visible().get();
        // Idling runs whatever setup posted to the main looper before the views' visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.from_city_input, R.id.to_city_input, R.id.date_input, R.id.search_button, R.id.view_booking}) {
            // The view's resource entry name is the failure message, so a failing check names the
            // missing view.
            assertTrue(home.getResources().getResourceEntryName(id), home.findViewById(id).isShown());
        }
        home.findViewById(R.id.view_booking).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no bookings saved, the click must show this toast; its view is read as a TextView
        // to compare the text.
        assertEquals("No saved bookings yet", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    /** The language that the language screen stored is the one the home screen speaks. */
    @Test
    public void storedLanguageChoiceGivesHomeInThatLanguage() {
        // The locale is stored before the activity is built, so the home screen reads it while
        // being created.
        LocaleHelper.setNewLocale(RuntimeEnvironment.getApplication(), "hi");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text is the login label in the stored language, so an English fallback
        // would fail.
        assertEquals("लॉग इन / साइन अप", ((TextView) home.findViewById(R.id.login_now_text)).getText().toString());
    }

    /** A search link, opened as the manifest's VIEW intent, reaches the results for its cities. */
    @Test
    public void searchLinkOpensResultsForItsCities() throws Exception {
        // The home screen is built from the intent that the splash screen hands over for the link,
        // so it receives the link's data.
        Activity home = Robolectric.buildActivity(HomeActivity.class, openLink("tickets/bangalore-to-chennai")).setup().visible().get();
        Intent results = next(home, 40);

        assertEquals(BusSRPActivity.class.getName(), results.getComponent().getClassName());
        // The search travels as a parcelable extra; the lowercase city slugs of the path come back
        // capitalised, as in "bangalore-to-chennai" giving "Bangalore" and "Chennai".
        BusSearchAttributes search = results.getExtras().getParcelable("SEARCH_ATTRIBUTES");
        assertEquals("Bangalore", search.getmFromCity());
        assertEquals("Chennai", search.getmToCity());
    }

    /** A search link that names no route still hands over to the bus search. */
    @Test
    public void searchLinkWithoutARouteOpensTheBusSearch() throws Exception {
        // A path naming one city holds no route, so the hand-over goes to the home screen instead
        // of the results.
        assertEquals(HomeActivity.class.getName(), openLink("tickets/bangalore").getComponent().getClassName());
    }

    /**
     * Opens the site's link as the manifest's VIEW intent, on a device-like network, and returns
     * the intent that the splash screen hands over with.
     */
    private static Intent openLink(String path) throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The factory takes no type name, so the name is set on the field directly after building
        // a connected, available Wi-Fi network.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // The BROWSABLE category and the package limit resolution to this app's activities that
        // accept browsable VIEW links.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bus-portal.example/bus-booking/" + path))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);

        // The splash screen is set up but not made visible; only the intent it hands over is
        // needed.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        return next(splash, 300);
    }
}
