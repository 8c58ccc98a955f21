/* Stand-in for the JPush Android SDK's JPushInterface. */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Entry point of the push client. Pushes come from the push service's server, which this
 * stand-in does not reach: it delivers nothing by itself and only keeps the device's tags.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_CONTENT_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /**
     * The tags this device is known by, as the last setTags/cleanTags calls left them.
     */
    public static final Set<String> currentTags = new LinkedHashSet<>();

    /**
     * This stand-in writes no log, so there is nothing to switch.
     */
    public static void setDebugMode(boolean debug) {
    }

    /**
     * No connection to the push server is opened, so there is nothing to start.
     */
    public static void init(Context context) {
    }

    /**
     * Replaces the device's tags with these.
     */
    public static synchronized void setTags(Context context, int sequence, Set<String> tags) {
        // Applied at once and reported to no receiver; the SDK sets tags asynchronously and
        // reports the result to JPushMessageReceiver.
        currentTags.clear();
        currentTags.addAll(tags);
    }

    /**
     * Removes all of the device's tags.
     */
    public static synchronized void cleanTags(Context context, int sequence) {
        currentTags.clear();
    }

    /**
     * Removes the shown notification with this id.
     */
    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }
}
