/*
 * Sends messages straight to the app's messaging service as start intents that carry a title and a
 * payload JSON, then reads the posted notification from the NotificationManager shadow. One
 * service instance is kept for the whole test, and each push gets a new start id. Because push
 * clears earlier notifications before sending, its wait loop only sees the new one.
 */
package com.renvofen.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.renvofen.common.Webview.WebViewActivity;
import com.renvofen.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;


/**
 * Push messages as the messaging service receives them: each posts a notification built from its
 * own payload alone, picture included.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * The second message goes to the same service, so a notification with no actions that opens
     * HomeActivity shows the first payload left nothing behind.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void eachMessagePostsItsOwnButtonAndTarget() throws Exception {
        // A device creates the manifest's content providers as the app starts; Robolectric does not.
        PackageInfo app = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
        // Each provider class is loaded by name and registered under its authority; that cast is
        // the unchecked one suppressed above.
        for (ProviderInfo provider : app.providers) {
            Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
        }
        Notification offer = push("Monsoon sale", "{\"body\":\"20% off\",\"image\":\"http://127.0.0.1:1/sale.png\","
                + "\"actions\":[{\"action\":\"explore\",\"title\":\"See offers\"}],\"data\":{\"activity\":\"OFFER\"}}");
        assertEquals("Monsoon sale", offer.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("See offers", offer.actions[0].title.toString());
        // The content intent shows which screen a tap opens: WebViewActivity for the payload whose
        // data.activity is OFFER.
        assertEquals(WebViewActivity.class.getName(), shadowOf(offer.contentIntent).getSavedIntent().getComponent().getClassName());

        Notification plain = push("Your trip", "{\"body\":\"Have a safe journey\"}");
        assertEquals("Your trip", plain.extras.getString(Notification.EXTRA_TITLE));
        assertNull(plain.actions);
        assertEquals(HomeActivity.class.getName(), shadowOf(plain.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** The running service, as a device keeps it between messages; it holds Picasso's targets. */
    private final ServiceController<MyFirebaseMessagingService> mService =
            Robolectric.buildService(MyFirebaseMessagingService.class).create();

    /**
     * Incremented before each start, so the first command gets id 1 and the second id 2.
     */
    private int mStartId;

    /** Delivers one message to the service and returns the notification it posts. */
    private Notification push(String title, String payload) throws InterruptedException {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Without this, the notification from the previous message would end the wait loop at
        // once.
        manager.cancelAll();
        mService.withIntent(new Intent().putExtra("title", title).putExtra("payload", payload)).startCommand(0, ++mStartId);
        // Waits up to 100 steps of 50 ms: sleeping lets work on other threads proceed, and idleFor
        // then runs what they posted to the main looper.
        for (int step = 0; step < 100 && shadowOf(manager).size() == 0; step++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Assumes the service posts under id 1; the loop only checks that some notification
        // exists.
        return shadowOf(manager).getNotification(1);
    }
}
