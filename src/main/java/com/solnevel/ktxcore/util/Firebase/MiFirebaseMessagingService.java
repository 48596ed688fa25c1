/*
 * Handles Firebase Cloud Messaging messages and token refreshes, and hands display and processing
 * to PushNotificationHelper. When a message has a notification part, a notification titled with
 * the app name is always shown. A second one with the real title, and an optional image, is shown
 * when both title and body exist. The data map is then passed as JSON to procesarPush whether or
 * not a notification part was present. A new token is saved in the session and sent to the server
 * only while a user is logged in.
 */
package com.solnevel.ktxcore.util.Firebase;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.PushNotificationHelper;

import org.json.JSONObject;

public class MiFirebaseMessagingService extends FirebaseMessagingService {

    public static final int NOTIFICACION_ID = 9929;

    public static final String NOTIFICACION_CHANNEL = "CHANNEL_";

    /**
     * The helper is built at field initialisation with this service as its context.
     */
    public PushNotificationHelper pushNotificationHelper = new PushNotificationHelper(this);

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Bitmap bitmap = null;
        if (remoteMessage.getNotification() != null) {
            pushNotificationHelper.mostrarNotificacion(getString(R.string.app_name), remoteMessage.getNotification().getBody());
            if (remoteMessage.getNotification().getTitle() != null && remoteMessage.getNotification().getBody() != null) {
                if (remoteMessage.getNotification().getImageUrl() != null) {
                    String imagenUrl = remoteMessage.getNotification().getImageUrl().toString();
                    // The image is fetched only when a URL is present; otherwise bitmap stays
                    // null.
                    bitmap = pushNotificationHelper.getBitmapfromUrl(imagenUrl);
                }
                pushNotificationHelper.showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), NOTIFICACION_ID, NOTIFICACION_CHANNEL, bitmap);
            }
        }
        try {
            // JSONObject(Map) wraps the data key-value pairs, so a message with no data still
            // yields an empty object that is processed.
            JSONObject payload = new JSONObject(remoteMessage.getData());
            pushNotificationHelper.procesarPush(payload);
        } catch (Exception e) {
            // Any failure while processing the payload is logged and does not stop the service.
            Log.e("MiFirebaseMessagingService", "Error al procesar el payload de datos", e);
        }
    }

    @Override
    public void onNewToken(String token) {
        // The token argument is not read; the current token is fetched again asynchronously from
        // FirebaseInstanceId.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                // A failed task leaves the stored token unchanged.
                if (!task.isSuccessful()) {
                    return;
                }
                String newToken = task.getResult().getToken();
                SesionManager sesionManager = new SesionManager(getApplicationContext());
                sesionManager.saveTokenFirebase(newToken);
                // Without a logged-in user the token is only stored locally.
                if (sesionManager.getUser() != null) {
                    pushNotificationHelper.enviarTokenAlServidor();
                }
            }
        });
    }

}
