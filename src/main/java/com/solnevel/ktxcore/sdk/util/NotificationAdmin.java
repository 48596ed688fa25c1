/*
 * Builds and posts the app's notifications from a Service: message alerts, a notification with a
 * custom view and accept and reject buttons, a generic alert, and the notification that keeps the
 * service in the foreground. Every posting method branches on API level. From Oreo on it uses
 * Notification.Builder with a high-importance channel; below Oreo it uses
 * NotificationCompat.Builder with per-notification vibration, sound or max priority. The service
 * passed to the constructor is the context for intents, builders and string resources. Fixed ids
 * decide what replaces what: 100 for the two message methods, 0 for showNotification, 1000 for the
 * foreground one, and the caller's id elsewhere.
 */
package com.solnevel.ktxcore.sdk.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.solnevel.ktxcore.R;

public class NotificationAdmin {

    /**
     * Reassigned by NotificacionConIntent, notificacionMensaje, notificacionTiempo and
     * runAsForeground before they use it; cancelAll, notificacionRetomar and showNotification use
     * a local manager instead.
     */
    public NotificationManager notificationManager;
    public Service service;
    /**
     * Drawable resource id used as the small icon on every notification built here.
     */
    public int iconNotificaction;
    /**
     * Title for NotificacionConIntent and runAsForeground, and for the pre-Oreo branches of
     * notificacionRetomar, notificacionTiempo and showNotification; the other branches use the
     * new-message string resource.
     */
    public String serviceName;

    public NotificationAdmin(Service service, int iconNotificaction, String serviceName) {
        this.service = service;
        this.iconNotificaction = iconNotificaction;
        this.serviceName = serviceName;
    }

    /**
     * Posts msm under the caller's id as expandable big text. Tapping it starts activity in a
     * fresh task, with the existing task cleared, and passes estado as an extra. sound is a raw
     * resource id and is used only below Oreo.
     */
    public void NotificacionConIntent(Context context, Class activity, Integer id, String msm, int estado, int sound) {

        Intent notificationIntent = new Intent(service, activity);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtra("estado", estado);

        // Vibration timings in milliseconds: wait 1000, vibrate 500, pause 1000, with no repeat.
        long[] pattern = {1000, 500, 1000};
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // On Oreo and later the channel must exist before notify or the notification is not
            // shown; creating it again with the same id reuses the existing channel.
            NotificationChannel mChannel = new NotificationChannel("ktaxi_01", "Ktaxi", importance);
            // Request code 0 with FLAG_UPDATE_CURRENT means a later call for the same activity
            // class rewrites the estado extra in the PendingIntent this notification already
            // holds, because extras do not make PendingIntents distinct.
            Notification.Builder builder = new Notification.Builder(service, "ktaxi_01")
                    .setContentTitle(serviceName)
                    .setContentText(msm)
                    .setSmallIcon(iconNotificaction)
                    .setChannelId("ktaxi_01")
                    .setStyle(new Notification.BigTextStyle().bigText(msm))
                    .setAutoCancel(true)
                    .setVibrate(pattern)
                    .setContentIntent(PendingIntent.getActivity(service, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            notification = builder.build();
            // Created before the notify call below; building the notification does not itself need
            // the channel to exist.
            notificationManager.createNotificationChannel(mChannel);
        } else {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(service)
                    .setSmallIcon(iconNotificaction)
                    .setContentTitle(serviceName)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msm))
                    .setContentText(msm)
                    .setAutoCancel(true)
                    .setVibrate(pattern)
                    .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + sound))
                    .setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            notification = builder.build();
        }
        // Posting again with the same id replaces the earlier notification instead of adding a
        // second one.
        notificationManager.notify(id, notification);
    }

    /**
     * Cancels notifications for the app as a whole rather than by id, so alerts from the other
     * methods here are removed together.
     */
    public void cancelAll() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * Posts a new-message alert with id 100, so each call replaces the previous one and also any
     * notificacionRetomar alert. Tapping brings activity forward and clears activities above it if
     * it is already in the task.
     */
    public void notificacionMensaje(String mensaje, Class activity) {
        Intent notificationIntent = new Intent(service, activity);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        long[] pattern = {1000, 500, 1000};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("ktaxi_01", "Ktaxi", importance);
            Notification.Builder builder = new Notification.Builder(service, "ktaxi_01")
                    .setContentTitle(service.getString(R.string.str_notificacion_nuevo_mensaje))
                    .setContentText(mensaje)
                    .setSmallIcon(iconNotificaction)
                    .setChannelId("ktaxi_01")
                    .setAutoCancel(true)
                    .setVibrate(pattern)
                    .setContentIntent(PendingIntent.getActivity(service, 0, notificationIntent, 0));
            notification = builder.build();
            notificationManager.createNotificationChannel(mChannel);
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service)
                    .setSmallIcon(iconNotificaction)
                    .setContentTitle(service.getString(R.string.str_notificacion_nuevo_mensaje))
                    .setContentText(mensaje)
                    .setAutoCancel(true)
                    .setVibrate(pattern)
                    .setContentIntent(PendingIntent.getActivity(service, 0, notificationIntent, 0));
            // Max priority is the pre-Oreo counterpart of the channel's high importance.
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            notification = builder.build();
        }
        // The lights are set on the built object after the branch, so both API paths get them:
        // opaque green (0xff00ff00 as ARGB), 300 ms on and 1000 ms off.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.ledARGB = 0xff00ff00;
        notification.ledOnMS = 300;
        notification.ledOffMS = 1000;
        notificationManager.notify(100, notification);
    }

    /**
     * Posts an alert with id 100 that reopens activity and carries no vibration, sound or lights.
     */
    public void notificacionRetomar(String mensaje, Class activity) {
        Intent intent = new Intent(service, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; after the first tap it can no
        // longer launch the activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("ktaxi_01", "Ktaxi", importance);
            Notification.Builder builder = new Notification.Builder(service, "ktaxi_01")
                    .setContentTitle(service.getString(R.string.str_notificacion_nuevo_mensaje))
                    .setContentText(mensaje)
                    .setSmallIcon(iconNotificaction)
                    .setChannelId("ktaxi_01")
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            notification = builder.build();
            manager.createNotificationChannel(mChannel);
        } else {
            // Below Oreo the title is serviceName, while the Oreo branch uses the new-message
            // string resource.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service)
                    .setSmallIcon(iconNotificaction)
                    .setContentTitle(serviceName)
                    .setContentText(mensaje)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            notification = builder.build();
        }
        manager.notify(100, notification);
    }

    /**
     * Posts under the caller's id a notification whose expanded and heads-up views come from a
     * custom layout showing msm with accept and reject buttons. Tapping the body opens activity in
     * a fresh task, with estado as an extra.
     */
    public void notificacionTiempo(Context context, Class activity, Integer id, String msm, int estado, int sound) {
        RemoteViews custom = new RemoteViews(context.getPackageName(), R.layout.mostrar_tiempo_notification);
        custom.setTextViewText(R.id.tvTiempoAsignado, msm);
        // Both buttons send a broadcast with this action, carrying the notification id and acepta
        // set to true or false. A receiver for the action can tell which button was pressed and
        // which notification it belongs to.
        Intent buttonAceptar = new Intent("button_click_tiempo");
        buttonAceptar.putExtra("id", id);
        buttonAceptar.putExtra("acepta", true);
        // Request codes 1 and 2 keep the two PendingIntents apart. The intents differ only in
        // extras, so with a single code the second getBroadcast would return the same object, and
        // FLAG_UPDATE_CURRENT would set acepta to false for both buttons.
        PendingIntent aceptaIntent = PendingIntent.getBroadcast(context, 1, buttonAceptar, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent buttonRechazar = new Intent("button_click_tiempo");
        buttonRechazar.putExtra("id", id);
        buttonRechazar.putExtra("acepta", false);
        PendingIntent rechazaIntent = PendingIntent.getBroadcast(context, 2, buttonRechazar, PendingIntent.FLAG_UPDATE_CURRENT);

        custom.setOnClickPendingIntent(R.id.btnAceptar, aceptaIntent);
        custom.setOnClickPendingIntent(R.id.btnRechazar, rechazaIntent);

        Intent notificationIntent = new Intent(service, activity);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtra("estado", estado);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        long[] pattern = {1000, 500, 1000};

        // On O and later, sound and vibration are not attached.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("ktaxi_01", "Ktaxi", importance);
            Notification.Builder builder = new Notification.Builder(service, "ktaxi_01")
                    .setContentTitle(service.getString(R.string.str_notificacion_nuevo_mensaje))
                    .setContentText(msm)
                    .setSmallIcon(iconNotificaction)
                    .setCustomBigContentView(custom)
                    .setCustomHeadsUpContentView(custom)
                    .setChannelId("ktaxi_01")
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            notification = builder.build();
            notificationManager.createNotificationChannel(mChannel);
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service)
                    .setSmallIcon(iconNotificaction)
                    .setCustomBigContentView(custom)
                    .setContentTitle(serviceName)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msm))
                    .setContentText(msm)
                    .setAutoCancel(true)
                    .setVibrate(pattern)
                    .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + sound))
                    .setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            // Heads-up display exists from Lollipop on, so the custom heads-up view is only
            // attached on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setCustomHeadsUpContentView(custom);
            }
            notification = builder.build();
        }
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.ledARGB = 0xff00ff00;
        notification.ledOnMS = 300;
        notification.ledOffMS = 1000;
        // Uses the caller's id, so a later post or cancel with the same id replaces or removes
        // this notification.
        notificationManager.notify(id, notification);
    }

    /**
     * Promotes the service to the foreground; on Oreo and later a separate channel id keeps this
     * notification apart from the message alerts.
     */
    public void runAsForeground(Class activity) {
        Intent notificationIntent = new Intent(service, activity);
        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent for the same activity and request
        // code 0 before creating this one; only the pre-Oreo branch attaches it.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("ktaxi_02", "Ktaxi", importance);
            // Create a notification and set the notification channel.
            Notification.Builder builder = new Notification.Builder(service, "ktaxi_02")
                    .setSmallIcon(iconNotificaction)
                    .setChannelId("ktaxi_02")
                    .setContentTitle(serviceName)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(service, 0, notificationIntent, 0));
            notification = builder.build();
            notificationManager.createNotificationChannel(mChannel);
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
            builder.setSmallIcon(iconNotificaction);
            builder.setContentTitle(serviceName);
            builder.setContentIntent(pendingIntent);
            notification = builder.build();
        }
        // startForeground needs a notification to show while the service runs in the foreground;
        // id 1000 differs from the fixed ids 0 and 100 used by the other methods.
        service.startForeground(1000, notification);
    }

    /**
     * Posts an alert with id 0 whose tap opens activity with msm in the mensaje extra, clearing
     * activities above it.
     */
    public void showNotification(String msm, Class activity) {
        Intent intent = new Intent(service, activity);
        intent.putExtra("mensaje", msm);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT puts the newest msm into an existing matching PendingIntent, and
        // FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // The system default notification sound, applied only in the pre-Oreo branch; on Oreo and
        // later the channel controls sound.
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("ktaxi_01", "Ktaxi", importance);
            Notification.Builder builder = new Notification.Builder(service, "ktaxi_01")
                    .setContentTitle(service.getString(R.string.str_notificacion_nuevo_mensaje))
                    .setContentText(msm)
                    .setSmallIcon(iconNotificaction)
                    .setChannelId("ktaxi_01")
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            notification = builder.build();
            manager.createNotificationChannel(mChannel);
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service)
                    .setSmallIcon(iconNotificaction)
                    .setContentTitle(serviceName)
                    .setContentText(msm)
                    .setAutoCancel(true)
                    .setSound(defaultSound)
                    .setContentIntent(pendingIntent);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            notification = builder.build();
        }
        manager.notify(0, notification);
    }
}
