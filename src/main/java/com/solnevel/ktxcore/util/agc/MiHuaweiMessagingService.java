/*
 * Handles Huawei push messages and tokens through the same PushNotificationHelper flow as the
 * Firebase service. Notifications are shown first, then the data payload is parsed as JSON text
 * and processed. The token handler uses the token passed in and stores it whenever it is
 * non-empty. It sends the token to the server only when a user is logged in.
 */
package com.solnevel.ktxcore.util.agc;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.PushNotificationHelper;

import org.json.JSONObject;

public class MiHuaweiMessagingService extends HmsMessageService {

    public static final int NOTIFICACION_ID = 9929;

    public static final String NOTIFICACION_CHANNEL = "CHANNEL_";

    public PushNotificationHelper pushNotificationHelper = new PushNotificationHelper(this);

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Bitmap bitmap = null;
        if (remoteMessage.getNotification() != null) {
            // Shown for every message with a notification part; the fuller notification below
            // needs both title and body.
            pushNotificationHelper.mostrarNotificacion(getString(R.string.app_name), remoteMessage.getNotification().getBody());
            if (remoteMessage.getNotification().getTitle() != null && remoteMessage.getNotification().getBody() != null) {
                if (remoteMessage.getNotification().getImageUrl() != null) {
                    String imagenUrl = remoteMessage.getNotification().getImageUrl().toString();
                    bitmap = pushNotificationHelper.getBitmapfromUrl(imagenUrl);
                }
                pushNotificationHelper.showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), NOTIFICACION_ID, NOTIFICACION_CHANNEL, bitmap);
            }
        }
        try {
            // The data here is JSON text, so a malformed string throws JSONException, which is
            // caught and logged below.
            JSONObject payload = new JSONObject(remoteMessage.getData().toString());
            pushNotificationHelper.procesarPush(payload);
        } catch (Exception e) {
            Log.e("MiHuaweiMessagingService", "Error al procesar el payload del mensaje", e);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // TextUtils.isEmpty treats null and "" alike, so neither kind of token overwrites the
        // stored one.
        if (!TextUtils.isEmpty(token)) {
            SesionManager sesionManager = new SesionManager(getApplicationContext());
            sesionManager.saveTokenFirebase(token);
            if (sesionManager.getUser() != null) {
                pushNotificationHelper.enviarTokenAlServidor();
            }
        }
    }

}
