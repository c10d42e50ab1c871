/*
 * Receives push messages and turns the "title" data entry and the JSON in the "payload" data entry
 * into one posted notification. onMessageReceived parses the message into instance fields. A
 * callback chain then loads an optional large icon and an optional big picture through Picasso on
 * the main thread, and sendNotification builds the notification last. These fields are shared
 * between the receiving thread and the main-thread callbacks. The receiving call therefore blocks
 * on a latch until sendNotification releases it.
 */
package com.renvofen.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.renvofen.AppLocalStore;
import com.renvofen.R;
import com.renvofen.common.Webview.WebViewActivity;
import com.renvofen.home.HomeActivity;
import com.renvofen.notifications.dto.Action;
import com.renvofen.notifications.dto.NotificationPayload;
import com.renvofen.tycorelib.CoreLib;

import java.util.concurrent.CountDownLatch;

import timber.log.Timber;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_NAME = "Renvofen Notification";
    private static final String CHANNEL_DESCRIPTION = "Latest promo and offers from renvofen";
    public static final String CHANNEL_ID = "all";
    /**
     * Per-message values that getImage fills and sendNotification reads. Except for the title,
     * each is reset or reassigned from the payload at the start of every message.
     */
    public String content = "";
    public String title = "";
    public String imageUrl = "";
    public String largeIconUrl = "";
    public String actionLabel = "";
    public String redirectUrl = null;
    public int campaignId = 0;
    public String activity = "";
    /**
     * Set only by a successful icon load and cleared in getImage, so a failed or absent icon never
     * reuses the previous message's bitmap.
     */
    private Bitmap largeIcon;
    /**
     * Volatile because the receiving thread creates the latch and sendNotification, running on the
     * main thread, counts it down.
     */
    private volatile CountDownLatch pendingChain;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Timber.d("Notification Received!");
        if (remoteMessage.getData() != null) {
            try {
                // Messages are delivered one at a time, so waiting here keeps the next message
                // from touching the fields until this chain has posted its notification.
                pendingChain = new CountDownLatch(1);
                getImage(remoteMessage);
                // Returns only after sendNotification counts the latch down at the end of the
                // chain.
                pendingChain.await();
            } catch (Exception ex) {
                // A parse failure in getImage lands here before the await, so it is only logged
                // and no notification is shown.
                Timber.e(ex);
            }
        }
    }

    private void sendNotification(final Bitmap image) {
        Timber.d("Notification Displayed!");

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Default tap target, used unless the activity field selects another one below.
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The activity value is matched ignoring case. "offer" opens the in-app web view, "URL"
        // with a non-empty redirectUrl opens the browser, and anything else, including "URL" with
        // an empty redirect, keeps HomeActivity.
        if (this.activity != null && this.activity.equalsIgnoreCase("OFFER")) {
            //open offers in webview
            final String offersURL = CoreLib.getmPropertyReader().readProperty("root_url") + "offers";
            // The final URL has the shape
            // <root_url>offers?usertoken=<token>&_src=app&_app=android&type=BUS, with an empty
            // token if none is stored.
            String queryString = "?usertoken=" + AppLocalStore.getString("user_token", "");
            queryString += "&";
            queryString += "_src=app&_app=android";
            queryString += "&type=BUS";
            final Bundle bundle = new Bundle();
            final String toolbarTitle = getString(R.string.offers);
            bundle.putString("WEB_VIEW_URL", offersURL + queryString);
            bundle.putString("WEB_VIEW_TITLE", toolbarTitle);
            intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(bundle);
        } else if (this.activity != null && this.activity.equalsIgnoreCase("URL")) {
            //open in web browser
            if (this.redirectUrl != null && this.redirectUrl.length() > 0) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.redirectUrl));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
            }
        }

        // FLAG_IMMUTABLE exists from API 23, so older versions pass no flags.
        int pendingIntentFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, pendingIntentFlags);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O, and re-creating an existing channel id leaves it in
        // place, so this runs on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(CHANNEL_DESCRIPTION);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_ty_notification)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis());

        // An image gives BigPictureStyle. A large icon without an image gives no expanded style.
        // Neither gives BigTextStyle, so a long body can still expand.
        if (image != null) {
            NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle();
            bigPicture.bigPicture(image);
            notificationBuilder = notificationBuilder.setStyle(bigPicture);
        }

        if (this.largeIcon != null) {
            notificationBuilder = notificationBuilder.setLargeIcon(this.largeIcon);
        }

        if (this.actionLabel != null && this.actionLabel.length() > 0) {
            // The button reuses the tap PendingIntent, so it opens the same target as tapping the
            // notification body.
            notificationBuilder = notificationBuilder.addAction(new NotificationCompat.Action(0, this.actionLabel, pendingIntent));
        }

        if (this.largeIcon == null && image == null) {
            notificationBuilder = notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        }

        // The fixed id 1 makes each new notification replace the one still shown.
        notificationManager.notify(1, notificationBuilder.build());
        if (pendingChain != null) {
            // Releases onMessageReceived for every path, whether an image was loaded, failed or
            // absent.
            pendingChain.countDown();
        }
    }

    /**
     * Parses the "payload" JSON into the instance fields, each message starting from its own
     * values, then starts the async chain: large icon first, then big picture, then the
     * notification. onMessageReceived waits for the chain, so a second message cannot overwrite them.
     */
    private void getImage(RemoteMessage remoteMessage) throws Exception {

        // Only the title comes straight from the data map; everything else comes from the JSON
        // string under "payload".
        String notificationJson = remoteMessage.getData().get("payload");
        Gson jsonObj = new Gson();
        NotificationPayload payload = jsonObj.fromJson(notificationJson, NotificationPayload.class);

        // Resets the optional fields so values from the previous message cannot leak into this one
        // when the payload leaves them out.
        this.actionLabel = "";
        this.activity = "";
        this.redirectUrl = null;
        this.largeIcon = null;
        this.title = remoteMessage.getData().get("title");
        this.content = payload.getBody();
        this.imageUrl = payload.getImage();
        this.largeIconUrl = payload.getIcon();
        // Only the first action whose action name equals "explore", ignoring case, supplies the
        // button label; other actions are ignored.
        if (payload.getActions() != null && payload.getActions().size() > 0) {
            for (Action action : payload.getActions()) {
                if (action.getAction().equalsIgnoreCase("explore")) {
                    this.actionLabel = action.getTitle();
                    break;
                }
            }
        }
        // Activity and redirect URL are only taken together when activity is present.
        if (payload.getData() != null && payload.getData().getActivity() != null) {
            this.activity = payload.getData().getActivity();
            this.redirectUrl = payload.getData().getRedirectUrl();
        }

        fetchLargeIcon();
    }

    private void fetchLargeIcon() {
        if (this.largeIconUrl != null && this.largeIconUrl.length() > 0) {
            // Picasso's into(Target) must be called on the main thread, while this method runs on
            // the receiving thread.
            new Handler(Looper.getMainLooper()).post(() -> Picasso.get().load(this.largeIconUrl).into(largeIconTarget));
        } else {
            fetchImage();
        }
    }

    private void fetchImage() {
        if (this.imageUrl != null && this.imageUrl.length() > 0) {
            new Handler(Looper.getMainLooper()).post(() -> Picasso.get().load(this.imageUrl).into(imageTarget));
        } else {
            sendNotification(null);
        }
    }

    /**
     * Picasso keeps only a weak reference to a Target, so these are held in fields to survive
     * until the callback fires.
     */
    Target imageTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            sendNotification(bitmap);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            Timber.e(e);
            sendNotification(null);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            Timber.d("onPrepareLoad!");
        }
    };

    /**
     * Either outcome continues to fetchImage, so a missing icon never stops the notification.
     */
    Target largeIconTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            largeIcon = bitmap;
            fetchImage();
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            Timber.e(e);
            fetchImage();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            Timber.d("onPrepareLoad!");
        }
    };

}
