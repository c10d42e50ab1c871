/*
 * Collects SDK settings in a chained Builder and hands them to the shared ConfigurationProvider,
 * the PushManager singleton, MoEHelper and Logger in one static initialise pass. The caller
 * creates a Builder from the Application and app id, chains setters, calls build() and passes the
 * result to initialise. An int setting left at -1 counts as not set, and initialise then either
 * skips it or uses a fallback. The three static opt-out methods change one stored flag at a time
 * after start-up. Only when that flag actually changes do they put a DeviceAddTask at the front of
 * the MoEDispatcher queue.
 */
package com.moengage.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.delight.pushlibrary.R;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.push.PushManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class MoEngage {
	private static final String TAG = "MoEngage";
	/**
	 * Set once by the private constructor and read only by initialise, so the settings are fixed
	 * once build() has run.
	 */
	private Builder mBuilder;

	private MoEngage(Builder builder) {
		mBuilder = builder;
	}

	/**
	 * Stops with only a log line if the instance, builder, context or application is null, or if
	 * the app id is empty. Every later setting is then left unapplied.
	 */
	public static void initialise(MoEngage moEngage) {
		if (moEngage == null) {
			Logger.e("MoEngage Object instance is null cannot initialise");
			return;
		}
		Builder builder = moEngage.mBuilder;
		if (builder == null || builder.context == null || builder.application == null) {
			Logger.e("MoEngageBuilder/Context/Application is null. Cannot initialise SDK.");
			return;
		}
		Context context = builder.context;
		// This flag is set before the provider is fetched. It also stays false when the app-id
		// check below returns early.
		ConfigurationProvider.shouldReadManifestConfig = false;
		ConfigurationProvider provider = ConfigurationProvider.getInstance(context);
		if (TextUtils.isEmpty(builder.appId)) {
			Logger.e("MoEngageinit() : App-id not passed. Cannot use MoEngage Platform");
			return;
		}
		provider.setAppId(builder.appId);

		// The Builder defaults largeIcon and smallIcon to -1. A missing large icon is only logged,
		// while a missing small icon is logged as blocking notifications.
		if (builder.largeIcon != -1) {
			provider.setLargeIcon(builder.largeIcon);
		} else {
			Logger.e("MoEngageinit() : Large icon not set");
		}

		if (builder.smallIcon != -1) {
			provider.setSmallIcon(builder.smallIcon);
		} else {
			Logger.e("MoEngageinit() : Small icon not set cannot show notification");
		}

		if (!TextUtils.isEmpty(builder.senderId)) {
			provider.setSenderID(builder.senderId);
		}

		// With no color set, the provider picks its own fallback color instead of being given -1.
		if (builder.color != -1) {
			provider.setNotificationColor(builder.color);
		} else {
			provider.setColorFallback();
		}

		// Drops everything from the last dot onward. For example, "chime.mp3" becomes "chime" and
		// "a.b.mp3" becomes "a.b", while a name with no dot passes through unchanged.
		if (!TextUtils.isEmpty(builder.tone)) {
			String tone = builder.tone;
			if (builder.tone.contains(".")) {
				tone = builder.tone.substring(0, builder.tone.lastIndexOf("."));
			}
			provider.setNotificationTone(tone);
		}

		// notificationType is a resource id, not the type value itself. Its integer is read from
		// resources here, and an id that does not exist makes getInteger throw
		// Resources.NotFoundException.
		provider.setNotificationType(context.getResources().getInteger(builder.notificationType));

		// The two tracker activity names are added whether or not the caller gave a list. If
		// reading class names throws, the names collected so far plus these two are still saved.
		ArrayList<String> existingInAppList = new ArrayList<>();
		if (builder.inAppOptOutList != null) {
			try {
				for (Class activity : builder.inAppOptOutList) {
					existingInAppList.add(activity.getName());
				}
			} catch (Exception e) {
				Logger.f("MoEngageinit() : Activity Opt out ", e);
			}
		}
		existingInAppList.add("com.moengage.pushbase.activities.PushTracker");
		existingInAppList.add("com.moengage.pushbase.activities.SnoozeTracker");
		provider.setInAppOptOutActivityList(existingInAppList);

		// Unlike the in-app list, nothing is saved when no list was given. If a class name lookup
		// throws, the provider is not updated at all, because the setter call sits inside the try
		// block.
		if (builder.activityTrackingOptOutList != null) {
			try {
				ArrayList<String> trackingList = new ArrayList<>(builder.activityTrackingOptOutList.size());
				for (Class activity : builder.activityTrackingOptOutList) {
					trackingList.add(activity.getName());
				}
				provider.setTrackingOptedOutActivities(trackingList);
			} catch (Exception e) {
				Logger.f("MoEngageinit() : Activity Opt out ", e);
			}
		}

		// These flags default to false unless an optOut method was called on the Builder. The
		// exceptions are imeiOptOut, which defaults to true, and push registration, which defaults
		// to enabled.
		PushManager.getInstance().optoutBackStackBuilder(builder.backStackBuilderOptOut);

		provider.setNavBarOptOut(builder.navBarOptOut);

		PushManager.getInstance().optOutMoEngageExtras(builder.moEngageExtrasOptOut);

		provider.optOutOfAdIdCollection(builder.gaidOptOut);

		provider.optOutOfAndroidIdCollection(builder.androidIdOptOut);

		provider.optOutOfIMEICollection(builder.imeiOptOut);

		provider.optOutOfTrackLocation(builder.locationOptOut);

		provider.optOutOfSetGeoFence(builder.geofenceOptOut);

		provider.optOutOfOperatorNameCollection(builder.carrierNameOptOut);

		provider.optOutOfDeviceAttributesCollection(builder.deviceAttributeOptOut);

		provider.setPushRegistrationState(builder.isPushRegistrationEnabled);

		// The provider receives the region's numeric code, not the enum value. If no region was
		// chosen, REGION_DEFAULT's code is sent.
		provider.setDataRegion(builder.redirectionRegion.getRegion());

		provider.setLocationServicesState(builder.locationServices);

		// Both conditions are needed, so enableBaiduPush called with an empty or null key enables
		// nothing.
		if (builder.enableBaiduPush && !TextUtils.isEmpty(builder.baiduKey)) {
			PushManager.getInstance().enableBaiduPush();
			provider.setBaiduApiKey(builder.baiduKey);
		}

		if (builder.application != null) {
			MoEHelper.getInstance(context).autoIntegrate(builder.application);
		}

		// A flushInterval of -1 leaves MoEHelper's own interval unchanged.
		if (builder.flushInterval != -1) {
			MoEHelper.getInstance(context).setFlushInterval(builder.flushInterval);
		}

		MoEHelper.getInstance(context).setPeriodicFlushState(builder.isPeriodicFlushEnabled);

		// set logs

		Logger.setLogLevel(builder.logLevel);
		// Only a true value is passed on. When logs are not enabled for signed builds, Logger
		// keeps whatever status it already has.
		if (builder.logStatus) {
			Logger.setLogStatus(builder.logStatus);
		}
		provider.optOutOfNotificationLargeIcon(builder.optOutNotificationLargeIcon);

		// The config dump is only for the debug log. Any exception while building it is logged and
		// ends initialise, after every setting has already been applied.
		try {
			StringBuilder stringBuilder = new StringBuilder("SDK Init Config: Details -> \n");
			stringBuilder.append("\n App id: ").append(builder.appId).append("\n sender id: ").append(builder.senderId).append("\n large icon: ").append(builder.largeIcon)
				.append("\n small icon: ").append(builder.smallIcon).append("\n notification color: ").append(builder.color).append("\n notification tone: ")
				.append(builder.tone).append("\n in-app out list");
			if (builder.inAppOptOutList != null) {
				stringBuilder.append(builder.inAppOptOutList.toString());
			}
			stringBuilder.append("\n activity tracking opt-out: ");
			if (builder.activityTrackingOptOutList != null) {
				stringBuilder.append(builder.activityTrackingOptOutList.toString());
			}
			stringBuilder.append("\n notification type: ").append(builder.notificationType).append("\n backStackBuilderOptOut: ").append(builder.backStackBuilderOptOut).append("\n navBarOptOut: ")
				.append(builder.navBarOptOut).append("\n moEngageExtrasOptOut: ").append(builder.moEngageExtrasOptOut).append("\n gaidOptOut: ").append(builder.gaidOptOut)
				.append("\n androidIdOptOut: ").append(builder.androidIdOptOut).append("\n imeiOptOut: ").append(builder.imeiOptOut).append("\n locationOptOut: ")
				.append(builder.locationOptOut).append("\n geofenceOptOut: ").append(builder.geofenceOptOut).append("\n carrierNameOptOut: ").append(builder.carrierNameOptOut)
				.append("\n deviceAttributeOptOut: ").append(builder.deviceAttributeOptOut).append("\n isPushRegistrationEnabled: ").append(builder.isPushRegistrationEnabled)
				.append("\n redirectionRegion: ").append(builder.redirectionRegion.getRegion()).append("\n flushInterval: ").append(builder.flushInterval).append("\n isPeriodicFlushEnabled: ")
				.append(builder.isPeriodicFlushEnabled).append("\n enableBaiduPush: ").append(builder.enableBaiduPush).append("\n baiduKey: ").append(builder.baiduKey)
				.append("\n logLevel: ").append(builder.logLevel).append("\n logStatus: ").append(builder.logStatus).append("\n locationServices: ").append(builder.locationServices)
				.append("\n optOutNotificationLargeIcon: ").append(builder.optOutNotificationLargeIcon);
			Logger.d("MoEngage initialise(): Config: " + stringBuilder.toString());
		} catch (Exception e) {
			Logger.e("MoEngage initialise() : ", e);
		}

	}

	/**
	 * The old flag is read before it is overwritten, so a DeviceAddTask is queued only when the
	 * value changes. Passing true forces the ID, IMEI, location, geofence and device-attribute
	 * opt-outs and turns off location services, and it does so even on repeat calls. Passing false
	 * does not undo those forced flags.
	 */
	public static void optOutDataTracking(Context context, boolean optOutValue) {
		Logger.d("MoEngage optOutDataTracking() : Opt Out Called with value: " + optOutValue);
		ConfigurationProvider configurationProvider = ConfigurationProvider.getInstance(context);
		boolean isAlreadyOptedOut = configurationProvider.isDataTrackingOptedOut();
		configurationProvider.optOutOfDataTracking(optOutValue);
		if (isAlreadyOptedOut != optOutValue) {
			DeviceAddTask deviceAddTask = new DeviceAddTask(context);
			MoEDispatcher.getInstance(context).addTaskToQueueBeginning(deviceAddTask);
		}
		if (optOutValue) {
			configurationProvider.optOutOfAdIdCollection(true);
			configurationProvider.optOutOfAndroidIdCollection(true);
			configurationProvider.optOutOfIMEICollection(true);
			configurationProvider.optOutOfTrackLocation(true);
			configurationProvider.optOutOfSetGeoFence(true);
			configurationProvider.optOutOfDeviceAttributesCollection(true);
			configurationProvider.setLocationServicesState(false);
			// This task goes to the end of the queue, while the DeviceAddTask above was put at the
			// front.
			MoEDispatcher.getInstance(context).addTaskToQueue(new DataTrackingOptOutTask(context));
		}
	}

	/**
	 * Opting out also empties the stored token. Opting back in does not restore it, so a new token
	 * has to be obtained elsewhere. The DeviceAddTask is queued only when the flag changes.
	 */
	public static void optOutPushNotification(Context context, boolean optOutValue) {
		Logger.d("MoEngageoptOutPushNotification: Opt Out Called with value: " + optOutValue);
		ConfigurationProvider configurationProvider = ConfigurationProvider.getInstance(context);
		boolean isAlreadyOptedOut = configurationProvider.isPushNotificationOptedOut();
		configurationProvider.optOutOfPushNotification(optOutValue);
		if (optOutValue) {
			configurationProvider.setGCMToken("");
		}
		if (isAlreadyOptedOut != optOutValue) {
			DeviceAddTask deviceAddTask = new DeviceAddTask(context);
			MoEDispatcher.getInstance(context).addTaskToQueueBeginning(deviceAddTask);
		}
	}

	/**
	 * Same change check as the other opt-outs: repeating the current value stores it again but
	 * queues no DeviceAddTask.
	 */
	public static void optOutInAppNotification(Context context, boolean optOutValue) {
		Logger.d("MoEngage optOutInAppNotification() : Opt out called with value: " + optOutValue);
		ConfigurationProvider configurationProvider = ConfigurationProvider.getInstance(context);
		boolean isAlreadyOptedOut = configurationProvider.isInAppOptedOut();
		configurationProvider.optOutOfInAppNotification(optOutValue);
		if (isAlreadyOptedOut != optOutValue) {
			DeviceAddTask deviceAddTask = new DeviceAddTask(context);
			MoEDispatcher.getInstance(context).addTaskToQueueBeginning(deviceAddTask);
		}
	}

	/**
	 * Each setter stores one value and returns this so calls can be chained. Nothing is validated
	 * here, because initialise does all the checking and the fallbacks.
	 */
	public static class Builder {
		private static final String TAG = "MoEngage.Builder";
		private boolean logStatus;
		private int logLevel = 2;
		private Application application;
		private Context context;
		private String baiduKey;
		private boolean enableBaiduPush;
		private int largeIcon = -1;
		private int smallIcon = -1;
		private String senderId;
		private int color = -1;
		private String tone;
		/**
		 * Holds a resource id whose integer value initialise reads later.
		 */
		private int notificationType = R.integer.notification_type_single;
		private List<Class> inAppOptOutList;
		private List<Class> activityTrackingOptOutList;
		private boolean backStackBuilderOptOut;
		private boolean navBarOptOut;
		private boolean moEngageExtrasOptOut;
		private boolean gaidOptOut;
		private boolean androidIdOptOut;
		/**
		 * IMEI collection is opted out by default, and only optInIMEICollection clears this flag.
		 */
		private boolean imeiOptOut = true;
		private boolean locationOptOut;
		private boolean optOutNotificationLargeIcon;
		private boolean geofenceOptOut;
		private boolean carrierNameOptOut;
		private boolean deviceAttributeOptOut;
		private boolean isPushRegistrationEnabled = true;
		private DATA_REGION redirectionRegion = DATA_REGION.REGION_DEFAULT;
		/**
		 * -1 means no interval was given. initialise then does not call setFlushInterval.
		 */
		private long flushInterval = -1;
		private boolean isPeriodicFlushEnabled = true;
		private boolean locationServices;
		private String appId;

		/**
		 * application must be non-null, because its application context is read right away. The
		 * app id is not checked until initialise runs.
		 */
		public Builder(Application application, String appId) {
			this.application = application;
			this.context = application.getApplicationContext();
			this.appId = appId;
		}

		public Builder setNotificationLargeIcon(int largeIcon) {
			this.largeIcon = largeIcon;
			return this;
		}

		public Builder setNotificationSmallIcon(int smallIcon) {
			this.smallIcon = smallIcon;
			return this;
		}

		public Builder setSenderId(String senderId) {
			this.senderId = senderId;
			return this;
		}

		public Builder setNotificationColor(int color) {
			this.color = color;
			return this;
		}

		public Builder setNotificationTone(String tone) {
			this.tone = tone;
			return this;
		}

		public Builder setNotificationType(int notificationType) {
			this.notificationType = notificationType;
			return this;
		}

		public Builder setInAppOptOut(List<Class> inAppOptOutList) {
			this.inAppOptOutList = inAppOptOutList;
			return this;
		}

		public Builder setTrackingOptOut(List<Class> activityTrackingOptOutList) {
			this.activityTrackingOptOutList = activityTrackingOptOutList;
			return this;
		}

		public Builder optOutBackStackBuilder() {
			this.backStackBuilderOptOut = true;
			return this;
		}

		public Builder optOutNavBar() {
			this.navBarOptOut = true;
			return this;
		}

		public Builder optOutMoEngageExtras() {
			this.moEngageExtrasOptOut = true;
			return this;
		}

		public Builder optOutGAIDCollection() {
			this.gaidOptOut = true;
			return this;
		}

		public Builder optOutAndroidIdCollection() {
			this.androidIdOptOut = true;
			return this;
		}

		public Builder optInIMEICollection() {
			this.imeiOptOut = false;
			return this;
		}

		public Builder optOutLocationTracking() {
			this.locationOptOut = true;
			return this;
		}

		public Builder optOutGeoFence() {
			this.geofenceOptOut = true;
			return this;
		}

		public Builder optOutCarrierNameCollection() {
			this.carrierNameOptOut = true;
			return this;
		}

		public Builder optOutDeviceAttributeCollection() {
			this.deviceAttributeOptOut = true;
			return this;
		}

		public Builder optOutTokenRegistration() {
			this.isPushRegistrationEnabled = false;
			return this;
		}

		/**
		 * The region must be non-null, because initialise calls getRegion on it without a check.
		 */
		public Builder redirectDataToRegion(DATA_REGION region) {
			this.redirectionRegion = region;
			return this;
		}

		/**
		 * Passing -1 has the same effect as never calling this method.
		 */
		public Builder setFlushInterval(long timeInSeconds) {
			this.flushInterval = timeInSeconds;
			return this;
		}

		public Builder optOutPeriodicFlush() {
			this.isPeriodicFlushEnabled = false;
			return this;
		}

		public Builder setLogLevel(int logLevel) {
			this.logLevel = logLevel;
			return this;
		}

		public Builder enableLogsForSignedBuild() {
			logStatus = true;
			return this;
		}

		/**
		 * This sets the flag even when the key is empty, but initialise only acts when the key is
		 * non-empty.
		 */
		public Builder enableBaiduPush(String baiduKey) {
			enableBaiduPush = true;
			this.baiduKey = baiduKey;
			return this;
		}

		public Builder enableLocationServices() {
			locationServices = true;
			return this;
		}

		public Builder optOutNotificationLargeIcon() {
			optOutNotificationLargeIcon = true;
			return this;
		}

		public MoEngage build() {
			return new MoEngage(this);
		}

	}

	/**
	 * Each constant carries a fixed numeric code, and that code is what initialise sends to the
	 * provider through getRegion.
	 */
	public enum DATA_REGION {
		REGION_INDIA(1001), REGION_EU(1002), REGION_DEFAULT(1003);

		private final int region;

		DATA_REGION(int region) {
			this.region = region;
		}

		public int getRegion() {
			return this.region;
		}
	}

}
