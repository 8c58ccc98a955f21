/* Stand-in for the JPush Android SDK's JPushMessageReceiver. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of the push service's tag and alias results. This stand-in sends none, so a broadcast
 * that reaches it is ignored.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * Unlike the SDK's receiver, this calls no result callback.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
