/*
 * Stand-in for Huawei Push Kit's HmsMessageService (not served by any registry we reach). Push
 * Kit starts the service with the action com.huawei.push.action.MESSAGING_EVENT; here whoever
 * pushes (a test, the start runner) starts it with that intent. Extras "message_type" =
 * "new_token" with "device_token" deliver a token to onNewToken; any other intent is a message,
 * its extras read by RemoteMessage and delivered to onMessageReceived.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if ("new_token".equals(intent.getStringExtra("message_type"))) {
                onNewToken(intent.getStringExtra("device_token"));
            } else {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
