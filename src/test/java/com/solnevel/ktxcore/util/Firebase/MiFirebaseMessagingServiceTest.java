/*
 * Feeds push messages to the app's services and receiver and checks the screen each one leads to.
 * A Firebase notification message sent to MiFirebaseMessagingService must post a notification and
 * start NotificacionPushActivity with the body and an update button. A Huawei data message of type
 * 2 must start DialogUpdateActivity; that screen's positive button opens a store address ending in
 * this package and finishes the screen. A broadcast of type 1 to FirebaseDataReceiver, sent with a
 * backend running and a user signed in, must start MapaTaxiActivity with a ride request built from
 * the pushed point.
 */
package com.solnevel.ktxcore.util.Firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;
import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.modulos.mensajes.NotificacionPushActivity;
import com.solnevel.ktxcore.modulos.otros.DialogUpdateActivity;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.MapaTaxiActivity;
import com.solnevel.ktxcore.util.agc.MiHuaweiMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Push messages: Firebase and Huawei messages, the Dashbutton's remote request, the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class MiFirebaseMessagingServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void firebaseNotificationIsPostedAndShownWithAnUpdateButton() {
        // The gcm.n.* keys, with gcm.n.e set to 1, make this RemoteMessage a notification message
        // whose getNotification() holds the given title and body.
        RemoteMessage mensaje = new RemoteMessage.Builder("cliente@fcm").addData("gcm.n.e", "1")
                .addData("gcm.n.title", "Nueva versión").addData("gcm.n.body", "Debe actualizar su aplicación").build();
        // onMessageReceived is called directly on a created service rather than through Firebase's
        // own delivery.
        Robolectric.buildService(MiFirebaseMessagingService.class).create().get().onMessageReceived(mensaje);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the service's NOTIFICACION_ID, and its title is read
        // from the standard android.title extra.
        assertEquals("Nueva versión", shadowOf(manager).getNotification(MiFirebaseMessagingService.NOTIFICACION_ID)
                .extras.getString("android.title"));
        Intent intent = shadowOf(context).getNextStartedActivity();
        assertEquals(NotificacionPushActivity.class.getName(), intent.getComponent().getClassName());
        NotificacionPushActivity pantalla = Robolectric.buildActivity(NotificacionPushActivity.class, intent).setup().get();
        assertEquals("Debe actualizar su aplicación", pantalla.txtNotificacion.getText().toString());
        assertEquals(context.getString(R.string.str_actualizar), pantalla.btnAceptar.getText().toString());
    }

    @Test
    public void huaweiDataPushOfType2AsksToUpdate() {
        Bundle bundle = new Bundle();
        // The data payload is a JSON string: T 2 leads to the update dialog, and mensaje must
        // appear as the dialog's text.
        bundle.putString("data", "{\"T\":2,\"mensaje\":\"Hay una nueva versión\"}");
        Robolectric.buildService(MiHuaweiMessagingService.class).create().get().onMessageReceived(new com.huawei.hms.push.RemoteMessage(bundle));

        Intent intent = shadowOf(context).getNextStartedActivity();
        assertEquals(DialogUpdateActivity.class.getName(), intent.getComponent().getClassName());
        DialogUpdateActivity pantalla = Robolectric.buildActivity(DialogUpdateActivity.class, intent).setup().get();
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Hay una nueva versión", ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString());
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that work posted by the click has run before the started intent
        // and the finishing state are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(pantalla).getNextStartedActivity().getData().toString().endsWith("id=" + context.getPackageName()));
        assertTrue(pantalla.isFinishing());
    }

    @Test
    public void dashbuttonPushOfType1RequestsATaxiAtThePointItCarries() throws Exception {
        try (StubBackend ignored = StubBackend.start(context)) {
            Device.ready(context, -0.95, -78.20);
            shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Device.signedIn(context, "dashbutton@correo.ec", "clave123");
            // Sent as an explicit broadcast with the c2dm RECEIVE action, the action Google Play
            // services uses to deliver a push. T 1 leads to the taxi request, and f holds the
            // pickup point as JSON.
            Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(context, FirebaseDataReceiver.class)
                    .putExtra("T", "1").putExtra("f", "{\"idSa\":\"1\",\"idC\":\"1\",\"idCiudad\":\"1\",\"callePrincipal\":\"Av. Central\","
                            + "\"calleSecundaria\":\"Calle Sucre\",\"barrio\":\"Centro\",\"referecnia\":\"Casa azul\",\"lt\":-0.951,\"lg\":-78.201}");
            context.sendBroadcast(push);
            shadowOf(Looper.getMainLooper()).idle();

            Intent intent = shadowOf(context).getNextStartedActivity();
            assertEquals(MapaTaxiActivity.class.getName(), intent.getComponent().getClassName());
            SolicitudServicio solicitud = intent.getParcelableExtra("solicitarcarrera");
            assertEquals("Av. Central", solicitud.getCallePrincipal());
            // The request's latitude is the pushed lt of -0.951, while getLatitudGps holds the
            // device position of -0.95 that was given to Device.ready.
            assertEquals(-0.951, solicitud.getLatitud(), 1e-9);
            assertEquals(-0.95, solicitud.getLatitudGps(), 1e-9);
            // The push carries no name, so this value must come from the signed-in account.
            assertEquals("Ana Paz", solicitud.getNombreUsuario());
        }
    }
}
