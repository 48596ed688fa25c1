package com.solnevel.ktxcore.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.peticiones.PushRequest;
import com.solnevel.ktxcore.modulos.mensajes.NotificacionPushActivity;
import com.solnevel.ktxcore.modulos.otros.DialogUpdateActivity;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Push work shared by the Firebase and Huawei messaging services: registers the push token of the
 * signed-in client with the backend (x/push/cliente/registrar-token through PushRequest), posts
 * the notifications and acts on the data payload.
 * Data payload keys: "T" the push type (2 = a new version must be installed) and "mensaje" the
 * text; type 1 (a request from a Dashbutton) is handled by FirebaseDataReceiver.
 */
public class PushNotificationHelper {

    /**
     * Token types sent with the token: the Firebase one or the Huawei one.
     */
    public static final int TIPO_TOKEN_FIREBASE = 1;
    public static final int TIPO_TOKEN_HUAWEI = 2;
    public static final String CANAL = "CHANNEL_";

    public Context context;

    /**
     * The messaging services build this before they are attached, so the context is only kept
     * here and used later.
     */
    public PushNotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Sends the token stored by onNewToken for the signed-in client.
     */
    public void enviarTokenAlServidor() {
        SesionManager sesionManager = new SesionManager(context.getApplicationContext());
        DatosCliente.Usuario usuario = sesionManager.getUser();
        String token = sesionManager.getTokenFirebase();
        if (usuario == null || token == null || token.isEmpty()) return;
        enviarToken(token, usuario.getId());
    }

    public void enviarToken(String token, int idUsuario) {
        Context appContext = context.getApplicationContext();
        SesionManager sesionManager = new SesionManager(appContext);
        sesionManager.saveTokenFirebase(token);
        DatosCliente.Usuario usuario = sesionManager.getUser();
        Metadata metadata = new Metadata(appContext);
        Position position = sesionManager.getLastPostion();
        double latitud = position != null ? position.getLt() : 0;
        double longitud = position != null ? position.getLg() : 0;
        int tipo = GmsHmsHelper.isHmsAvailable(appContext) ? TIPO_TOKEN_HUAWEI : TIPO_TOKEN_FIREBASE;
        new PushRequest(appContext).registrarToken(tipo, token, usuario != null ? usuario.getImei() : null,
                metadata.getModeloDispositivo(), metadata.getVersionApp(), metadata.getMarcaDispositivo(),
                latitud, longitud, String.valueOf(sesionManager.getPais()), String.valueOf(sesionManager.getCiudad()),
                Locale.getDefault().getLanguage(), TimeZone.getDefault().getID(), Constantes.PLATAFORMA,
                idUsuario, idUsuario, CANAL, new PushRequest.OnResponseRegistrarPush() {
                    @Override
                    public void onException() {
                    }

                    @Override
                    public void showRequestError(String message) {
                    }

                    @Override
                    public void setResponse(ResponseApiCorto respuesta) {
                    }
                });
    }

    /**
     * Downloads the picture of a notification; null when it cannot be read.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows the pushed message in the app (NotificacionPushActivity, which offers updating or rating
     * when the text asks for it).
     */
    public void mostrarNotificacion(String titulo, String mensaje) {
        if (mensaje == null || mensaje.isEmpty()) return;
        Intent intent = new Intent(context, NotificacionPushActivity.class);
        intent.putExtra("titulo", titulo);
        intent.putExtra("mensaje", mensaje);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Posts a system notification under the given id and channel; with a picture it is shown
     * expanded. Tapping it opens the app.
     */
    public void showNotification(String titulo, String mensaje, int id, String canal, Bitmap imagen) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(canal, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(context, NotificacionPushActivity.class).putExtra("mensaje", mensaje);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, canal)
                .setSmallIcon(R.drawable.ic_icon_notificacion)
                .setContentTitle(titulo)
                .setContentText(mensaje)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent);
        if (imagen != null) {
            builder.setLargeIcon(imagen).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(imagen).setSummaryText(mensaje));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(mensaje));
        }
        Notification notification = builder.build();
        manager.notify(id, notification);
    }

    /**
     * Acts on the data payload: type 2 asks to update the app (DialogUpdateActivity); any other
     * payload with a "mensaje" shows that message.
     */
    public void procesarPush(JSONObject payload) {
        if (payload == null) return;
        String mensaje = payload.optString("mensaje", "");
        int tipo = payload.optInt("T", 0);
        if (tipo == 2) {
            Intent intent = new Intent(context, DialogUpdateActivity.class);
            intent.putExtra("mensaje", mensaje);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (tipo != 1 && !mensaje.isEmpty()) {
            mostrarNotificacion(context.getString(R.string.app_name), mensaje);
        }
    }
}
