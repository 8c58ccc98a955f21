/*
 * Receives JPush broadcasts and branches on the intent action. Only a received notification leads
 * to more than logging: the notification JPush posted is cleared by its id, and
 * processCustomMessage posts a replacement under the same id with a custom sound and a tap action.
 * That action opens GroupActivity on OrderDetailsFragment for the order named in the push's JSON
 * extra. Registration ids, custom messages, opened notifications, rich-push callbacks and
 * connection changes are only logged.
 */
package com.talretro.business.jpush;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.talretro.business.R;
import com.talretro.business.activity.GroupActivity;
import com.talretro.business.fragment.order.OrderDetailsFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    private SoundPool soundPool;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiverActivity] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiverActivity] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiverActivity] 接收到推送下来的通知");
            // This id both identifies JPush's copy to clear and becomes the id and request code of
            // the replacement notification.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiverActivity] 接收到推送下来的通知的ID: " + notifactionId);
            JPushInterface.clearNotificationById(context, notifactionId);
            processCustomMessage(context, bundle,notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiverActivity] 用户点击打开了通知");

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiverActivity] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiverActivity]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiverActivity] Unhandled intent - " + intent.getAction());
        }
    }


    //自定义通知
    private void processCustomMessage(Context context,Bundle bundle,int notifactionId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
        notification
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(bundle.getString(JPushInterface.EXTRA_ALERT))
                .setContentTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_CONTENT_TITLE));
        // Builds an android.resource URI of the form package/resource id, so the sound comes from
        // the app's raw resources.
        notification.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.jpushmessage));
        Intent go = new Intent(context,GroupActivity.class);
        Bundle intentBundle=new Bundle();
        // Keys are put one by one, so a JSON extra lacking "id" still leaves "orderCoder" in the
        // bundle but no name or type; unparsable JSON leaves it empty, and the notification is
        // posted either way.
        try {
            JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            intentBundle.putString("orderCoder",json.getString("orderCode"));
            intentBundle.putString("id",json.getString("id"));
            intentBundle.putString("name","待发货");
            intentBundle.putString("type","待发货");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The target fragment travels as a Class object, which is Serializable; GroupActivity gets
        // it under "direction", with the order details under "bundle".
        go.putExtra("direction", OrderDetailsFragment.class);
        go.putExtra("bundle", intentBundle);

        // Each notification has its own request code, and FLAG_ONE_SHOT lets each PendingIntent
        // fire only once.
        PendingIntent pendingIntentClick = PendingIntent.getActivity(context, notifactionId, go, PendingIntent.FLAG_ONE_SHOT);
        notification.setContentIntent(pendingIntentClick);
        // Posted under the same id as the JPush notification cleared in onReceive.
        notificationManager.notify(notifactionId, notification.build());
    }

    // 打印 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per key, reading the notification id as an int, the connection flag as a
        // boolean and other keys as strings, so each value is read with its own type.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    continue;
                }

                try {
                    new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                } catch (JSONException e) {
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    //开启一个跳转页面
    private void JpushIntent(Context context,JSONObject json) throws JSONException {
        // Opens the same order screen directly; a JSONException from a missing key is thrown
        // before startActivity, so nothing opens in that case.
        Intent intent = new Intent(context,GroupActivity.class);
        // Needed because a receiver's Context is not an Activity, and starting an activity from
        // such a context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle=new Bundle();
        bundle.putString("orderCoder",json.getString("orderCode"));
        bundle.putString("id",json.getString("id"));
        bundle.putString("name","待发货");
        bundle.putString("type","待发货");
        intent.putExtra("direction", OrderDetailsFragment.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }
}
