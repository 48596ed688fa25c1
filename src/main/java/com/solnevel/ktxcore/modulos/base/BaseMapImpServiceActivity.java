/*
 * Abstract base activity that follows a ride request on one of three map engines. When the saved
 * preference's map source is 2, it draws on a Huawei map if HMS is available and on a Google map
 * otherwise; any other value uses an osmdroid MapView. It starts BaseSolicitudService in onStart,
 * binds to it only when a servicioDeFondo broadcast arrives, and then hands control to the
 * subclass through onServiceConnected(). Most overridden callbacks that touch views post their
 * work with runOnUiThread, so they can be invoked from any thread. Per-engine fields hold the
 * user, destination and assigned-taxi markers, which are created once and then updated or
 * animated, while per-engine lists hold nearby-vehicle markers. One alertDialog field is shared by
 * the notice methods, and onDestroy dismisses every dialog.
 */
package com.solnevel.ktxcore.modulos.base;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.huawei.hms.maps.CameraUpdate;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptor;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.MarkerOptions;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.DatosNotificacion;
import com.solnevel.ktxcore.data.models.DatosSolicitud;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.data.models.ResponseTaxiSeguro;
import com.solnevel.ktxcore.data.models.ResponseValorar;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.data.models.Taxi;
import com.solnevel.ktxcore.data.peticiones.DatosConductorRequest;
import com.solnevel.ktxcore.data.peticiones.TaxiSeguroBaseRequest;
import com.solnevel.ktxcore.modulos.componentes_publicitarios.ComponentesActivity;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.home.util.UtilMapMainActivity;
import com.solnevel.ktxcore.modulos.otros.DetalleImagen;
import com.solnevel.ktxcore.modulos.servicios.DialogUtil;
import com.solnevel.ktxcore.modulos.servicios.service.BaseSolicitudService;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.EtiquetaCliente;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Utilidades;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.LatLngGoogleEvaluator;
import com.solnevel.ktxcore.util.LatLngHuaweiEvaluator;
import com.solnevel.ktxcore.util.UtilMap;
import com.zenrenex.widgets.views.ProgressTimeView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

/**
 * Subclasses must implement confirmarSalidaApp, run from the toolbar home button, and
 * onServiceConnected, run once the bound service is stored in service. The inherited map fields
 * (mapView, mapViewGoogle, mapViewHuawei, googleMap, huaweiMap) are read here but never assigned,
 * so they must be set up before the marker methods can draw anything.
 */
public abstract class BaseMapImpServiceActivity extends BaseMapServiceActivity {
    /**
     * Nearby-vehicle markers, one list per map engine. vehiculosCercanos only appends to these
     * lists; limpiarVehiculos removes every marker from its map and empties all three lists.
     */
    public List<Marker> markerTaxiCercanos = new ArrayList<>();
    public List<com.google.android.gms.maps.model.Marker> markerTaxiCercanosGoogle = new ArrayList<>();
    public List<com.huawei.hms.maps.model.Marker> markerTaxiCercanosHuawei = new ArrayList<>();
    /**
     * Shared by onAviso, presentarMensaje, presentarMensajeDialogFinish and
     * presentarMensajeArriboProximo, each of which stores the dialog it shows here. The last
     * dialog shown is therefore the one the others dismiss or check for, and the one
     * FinalizarDialogoListener and onDestroy dismiss.
     */
    public AlertDialog alertDialog;
    /**
     * Current request. The events menu item and cargarImagenVehiculo read its city id, and both do
     * nothing while it is null; nothing in this class assigns it.
     */
    public SolicitudServicio solicitarcarrera;
    public ProgressTimeView progressTime;
    /**
     * Set in mConnection.onServiceConnected and kept when the connection is lost or unbound, so a
     * non-null value does not mean the binding is live; mBound tracks that.
     */
    public BaseSolicitudService service;
    public AlertDialog dialogoPin;
    public ProgressDialog pDialog;
    /**
     * True from a successful bind in mConnection until the unbind in onStop or a disconnect.
     * onStop calls unbindService only when it is true, because unbinding a connection that is not
     * bound throws IllegalArgumentException.
     */
    public boolean mBound;
    /**
     * osmdroid overlays for the destination, the user and the assigned taxi. The ...Google and
     * ...Huawei fields below hold the same three markers for the other engines; each is created on
     * first use and reused by later calls.
     */
    public Marker marcadorDestino;
    public Marker marcadorUsuario;
    public Marker marcadorTaxi;
    public com.google.android.gms.maps.model.Marker marcadorDestinoGoogle;
    public com.huawei.hms.maps.model.Marker marcadorDestinoHuawei;
    public com.google.android.gms.maps.model.Marker marcadorUsuarioGoogle;
    public com.huawei.hms.maps.model.Marker marcadorUsuarioHuawei;
    public com.google.android.gms.maps.model.Marker marcadorTaxiGoogle;
    public com.huawei.hms.maps.model.Marker marcadorTaxiHuawei;
    /**
     * Set by presentarMensajeArriboProximo. While it is true, onRastreoTaxi skips its distance
     * check, so the arrival notice is attempted at most once; nothing in this class resets it.
     */
    public boolean taxiCerca;
    public DialogUtil dialogUtil;
    public DatosSolicitud datosSolicitudPendiente;
    /**
     * When false, mConnection unbinds and finishes the activity as soon as a connection arrives,
     * instead of keeping the service.
     */
    public boolean enableBindService = true;
    public boolean retomarSolictud;
    public boolean nuevaSolicitud;
    /**
     * verificarBarner passes ivBanner to the image loader, and BannerLoadingListener makes both
     * views visible once loading completes, so both must be bound to layout views first.
     */
    public CardView cardBanner;
    public ImageView ivBanner;

    /**
     * Setting this listener replaces osmdroid's default tap handling for the nearby-vehicle
     * markers, and returning false leaves the tap unconsumed so other overlays can still receive
     * it.
     */
    private class DisableVehiculoClickListener implements Marker.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker, MapView mapView) {
            return false;
        }
    }

    /**
     * Callback for lanzarActivityMain. encontrado is true when one of the app's tasks has
     * MainActivity as its base activity.
     */
    public interface ListenerFinish {
        void onFinish(boolean encontrado);
    }

    /**
     * Closes the dialog through cancel(), which also runs any cancel listener attached to that
     * dialog; the activity stays open.
     */
    private class CerrarDialogoListener implements DialogInterface.OnClickListener {
        CerrarDialogoListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Button handler for presentarMensajeDialogFinish. It resets the service's variables and
     * closes its socket, then asks lanzarActivityMain whether a MainActivity task exists. If one
     * exists, this activity only finishes; otherwise MainActivity is started first and this
     * activity then finishes.
     */
    private class FinalizarDialogoListener implements DialogInterface.OnClickListener {
        FinalizarDialogoListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // alertDialog holds the dialog this button belongs to, because
            // presentarMensajeDialogFinish stores the result of builder.show() there.
            alertDialog.dismiss();
            // The reset and the socket shutdown are skipped when no service has been bound yet;
            // the navigation below runs either way.
            if (service != null) {
                service.reiniciarVariables();
                service.finalizarConexionSocket(true);
            }
            lanzarActivityMain(new ListenerFinish() {
                @Override
                public void onFinish(boolean encontrado) {
                    if (encontrado) {
                        finish();
                        return;
                    }
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            });
        }
    }

    /**
     * Image-loader callback for the advertising banner. It keeps the notification data so that the
     * click handler can read the link after the image arrives. Only onLoadingComplete is
     * overridden, so a failed or cancelled load leaves the banner views unchanged.
     */
    private class BannerLoadingListener extends SimpleImageLoadingListener {
        private final DatosNotificacion cc;

        class BannerClickListener implements View.OnClickListener {
            BannerClickListener() {
            }

            @Override
            public void onClick(View v) {
                // A null or empty link makes the tap do nothing. With a link, ACTION_VIEW lets the
                // system pick a handler; if no installed app can open it, the
                // ActivityNotFoundException is caught and the tap is ignored.
                if (cc.getLinkPageBanner() != null && !cc.getLinkPageBanner().isEmpty()) {
                    try {
                        Intent i = new Intent("android.intent.action.VIEW", Uri.parse(cc.getLinkPageBanner()));
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        }

        BannerLoadingListener(DatosNotificacion cc) {
            this.cc = cc;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // ivBanner and cardBanner are dereferenced here, so both must already point at views
            // when verificarBarner starts the load.
            super.onLoadingComplete(imageUri, view, loadedImage);
            ivBanner.setImageBitmap(loadedImage);
            ivBanner.setVisibility(View.VISIBLE);
            ivBanner.setOnClickListener(new BannerClickListener());
            cardBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the vehicle lookup started by cargarImagenVehiculo. Both outcomes hide the progress
     * dialog; an error does nothing else.
     */
    private class TaxiSeguroListener implements TaxiSeguroBaseRequest.TaxiSeguroV2Listener {
        TaxiSeguroListener() {
        }

        @Override
        public void error(String mensaje) {
            ocultarProgressDialog();
        }

        @Override
        public void responseTaxiSeguro(ResponseTaxiSeguro respuesta) {
            ocultarProgressDialog();
            // The image opens only when the response flag en equals 1, the vehicle list has at
            // least one entry and the service still has an assigned taxi. The first vehicle's
            // image name is appended to Constantes.urlBaseImagenes plus
            // Constantes.urlRutaVehiculos, and the result is passed to DetalleImagen as the imagen
            // extra.
            if (respuesta.getEn() == 1 && respuesta.getlV().size() > 0 && service != null && service.getTaxiAsignado() != null) {
                Intent detalleComponente = new Intent(BaseMapImpServiceActivity.this, DetalleImagen.class);
                detalleComponente.putExtra("imagen", Constantes.urlBaseImagenes + Constantes.urlRutaVehiculos + respuesta.getlV().get(0).getImgVehiculo());
                startActivity(detalleComponente);
            }
        }
    }

    /**
     * Binding callback used by bindService in receiver and by unbindService in onStop. Unbinding
     * only works with the same instance that was bound, which is why it is held in a final field.
     */
    public final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // With enableBindService false, the connection is dropped at once: the activity
            // unbinds, clears mBound and finishes.
            if (enableBindService) {
                BaseSolicitudService localService;
                // A null binder leaves service and mBound untouched. Otherwise the binder is cast
                // to BaseSolicitudService.LocalBinder, which works only for a service in the same
                // process that returns that binder type.
                if (service != null) {
                    localService = ((BaseSolicitudService.LocalBinder) service).getServicio();
                    // Order matters here. service, its notification icon and tone, and mBound are
                    // all set before the subclass hook runs, so onServiceConnected() can use
                    // service; setAcivityState(true) runs after the hook.
                    BaseMapImpServiceActivity.this.service = localService;
                    BaseMapImpServiceActivity.this.service.setIconNotificaction(R.drawable.ic_icon_notificacion);
                    BaseMapImpServiceActivity.this.service.setTonoNotificaction(R.raw.tono_notificacion);
                    BaseMapImpServiceActivity.this.mBound = true;
                    BaseMapImpServiceActivity.this.onServiceConnected();
                    BaseMapImpServiceActivity.this.service.setAcivityState(true);
                    return;
                }
                return;
            }
            BaseMapImpServiceActivity.this.unbindService(this);
            BaseMapImpServiceActivity.this.mBound = false;
            finish();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Called when the service's process goes away. Clearing mBound keeps onStop from
            // calling unbindService on this connection.
            mBound = false;
        }
    };
    /**
     * Binds to BaseSolicitudService each time a servicioDeFondo broadcast arrives, and
     * BIND_AUTO_CREATE creates the service if it is not running. Repeated broadcasts call
     * bindService again with the same connection.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bindService(new Intent(BaseMapImpServiceActivity.this, BaseSolicitudService.class), BaseMapImpServiceActivity.this.mConnection, BIND_AUTO_CREATE);
        }
    };
    /**
     * Installed on every osmdroid nearby-vehicle marker by vehiculosCercanos.
     */
    public Marker.OnMarkerClickListener markerClickListenerDisableVehiculo = new DisableVehiculoClickListener();

    public abstract void confirmarSalidaApp();

    public abstract void onServiceConnected();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialogUtil is created only here, so mostrarDialogValoracionCancelado must not be called
        // before onCreate has run.
        this.dialogUtil = new DialogUtil();
    }

    @Override
    public void mostrarCaracteristicas() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // This registration is paired with unregisterReceiver in onStop. If one side changes
        // without the other, a receiver stays registered or an unregistered one is removed, which
        // throws. RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching the receiver.
        // startService keeps the service running on its own, apart from the binding that a later
        // broadcast sets up.
        IntentFilter filter = new IntentFilter();
        filter.addAction("servicioDeFondo");
        ContextCompat.registerReceiver(this, this.receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        startService(new Intent(this, BaseSolicitudService.class));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The service is told the activity is no longer visible before the receiver and the
        // binding are released; the service reference itself is kept.
        if (this.service != null) {
            this.service.setAcivityState(false);
        }
        unregisterReceiver(this.receiver);
        if (this.mConnection != null && this.mBound) {
            unbindService(this.mConnection);
            this.mBound = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each dialog is dismissed only when it exists and is showing. A dialog still showing when
        // the activity's window goes away triggers Android's leaked-window error.
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        if (this.dialogoPin != null && this.dialogoPin.isShowing()) {
            this.dialogoPin.dismiss();
        }
        if (this.pDialog != null && this.pDialog.isShowing()) {
            this.pDialog.dismiss();
        }
    }

    @Override
    public void limpiarVehiculos() {
        // Posted to the UI thread because it changes map markers and overlays. The osmdroid list
        // is walked only when mapView exists and the list has entries, and mapView.invalidate()
        // then redraws without the removed overlays. Google and Huawei markers are removed with
        // their own remove() and their lists emptied, so a second call finds nothing to remove.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (markerTaxiCercanos != null && mapView != null && markerTaxiCercanos.size() > 0) {
                    Iterator<Marker> it = markerTaxiCercanos.iterator();
                    while (it.hasNext()) {
                        mapView.getOverlays().remove(it.next());
                    }
                    markerTaxiCercanos.clear();
                    mapView.invalidate();
                }

                if (markerTaxiCercanosGoogle != null) {
                    Iterator<com.google.android.gms.maps.model.Marker> iterator = markerTaxiCercanosGoogle.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().remove();
                    }
                    markerTaxiCercanosGoogle.clear();

                }
                if (markerTaxiCercanosHuawei != null) {
                    Iterator<com.huawei.hms.maps.model.Marker> iterator = markerTaxiCercanosHuawei.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().remove();
                    }
                    markerTaxiCercanosHuawei.clear();

                }
            }
        });
    }

    @Override
    public void vehiculosCercanos(final ArrayList<Position> taxisCercanos) {
        // Appends one marker per position without removing markers from an earlier call, so
        // callers that refresh the set need limpiarVehiculos first. A null list adds nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SesionManager sesionManager = new SesionManager(getApplicationContext());
                Preferencia preferencia = sesionManager.getPreferencia();
                // Map source 2 selects the Google or Huawei engine; any other value draws on the
                // osmdroid mapView.
                if (preferencia.getFuenteMapa() == 2) {
                    if (taxisCercanos != null) {
                        Iterator<Position> it = taxisCercanos.iterator();
                        while (it.hasNext()) {
                            Position taxi = it.next();

                            // The icon is decoded again for each position and rotated by getD()
                            // through UtilMap.rotateBitmapMarker. The 0.5, 0.5 anchor centres the
                            // rotated icon on the position.
                            Bitmap iconoTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_taxi_cerca);

                            // HMS availability is checked for each taxi. If that engine's map
                            // object is still null, the whole run returns, so the remaining taxis
                            // in the list are not drawn either.
                            if (GmsHmsHelper.isHmsAvailable(BaseMapImpServiceActivity.this)) {
                                if (huaweiMap != null) {
                                    markerTaxiCercanosHuawei.add(huaweiMap.addMarker(new MarkerOptions()
                                            .position(new com.huawei.hms.maps.model.LatLng(taxi.getLt(), taxi.getLg()))
                                            .icon(BitmapDescriptorFactory.fromBitmap(new UtilMap().rotateBitmapMarker(iconoTaxi, (float) taxi.getD())))
                                            .anchor(0.5f, 0.5f)));


                                } else {
                                    return;
                                }
                            } else {
                                if (googleMap != null) {
                                    markerTaxiCercanosGoogle.add(googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                                            .position(new LatLng(taxi.getLt(), taxi.getLg()))
                                            .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(new UtilMap().rotateBitmapMarker(iconoTaxi, (float) taxi.getD())))
                                            .anchor(0.5f, 0.5f)));

                                } else {
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    // Each osmdroid marker is added to mapView's overlays and recorded in
                    // markerTaxiCercanos, so limpiarVehiculos can take it off again.
                    if (taxisCercanos != null) {
                        Iterator<Position> it = taxisCercanos.iterator();
                        while (it.hasNext()) {
                            Position taxi = it.next();
                            Bitmap iconoTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_taxi_cerca);
                            BitmapDrawable icon = new BitmapDrawable(getResources(), new UtilMap().rotateBitmapMarker(iconoTaxi, (float) taxi.getD()));
                            Marker markerTaxi = new Marker(mapView);
                            markerTaxi.setPosition(new GeoPoint(taxi.getLt(), taxi.getLg()));
                            markerTaxi.setAnchor(0.5f, 0.5f);
                            markerTaxi.setIcon(icon);
                            markerTaxi.setOnMarkerClickListener(markerClickListenerDisableVehiculo);
                            mapView.getOverlays().add(markerTaxi);
                            markerTaxiCercanos.add(markerTaxi);

                        }
                    }
                }
            }
        });
    }

    @Override
    public void avisoUsuarioBloqueado(final String mensaje) {
        // Goes through presentarMensajeDialogFinish, so accepting the message resets the service
        // and leaves this activity the way FinalizarDialogoListener does.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presentarMensajeDialogFinish(mensaje);
            }
        });
    }

    @Override
    public void onUrlTemporal(final String url, final String mensaje) {
        // Builds a plain-text share. A null mensaje falls back to
        // R.string.msg_compartir_recorrido. EXTRA_TEXT is the message followed directly by the URL
        // and a trailing space, so mensaje "Mira: " with url "u" gives "Mira: u ". The URL alone
        // goes in EXTRA_HTML_TEXT, and the chooser is titled with the same message.
        ocultarProgressDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String textMensaje;
                if (mensaje == null) {
                    textMensaje = getString(R.string.msg_compartir_recorrido);
                } else {
                    textMensaje = mensaje;
                }

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, textMensaje + url + " ");
                sendIntent.putExtra(Intent.EXTRA_HTML_TEXT, url);
                BaseMapImpServiceActivity.this.startActivity(Intent.createChooser(sendIntent, textMensaje));
            }
        });
    }

    @Override
    public void onCambioUnidad() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseMapImpServiceActivity.this.getApplicationContext(), getString(R.string.msg_cambio_de_unidad), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onAtendiendoSolicitud(final String mensaje) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseMapImpServiceActivity.this.getApplicationContext(), "Atendiendo solicitud, espera mientras te asignan un taxi.", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. An empty result array, or a first result other than 0
        // (PackageManager.PERMISSION_GRANTED), shows the
        // R.string.msg_permisos_almacenamiento_audio toast. Results after the first are not
        // checked, and other codes return silently.
        switch (requestCode) {
            case 1:
                if (grantResults.length <= 0 || grantResults[0] != 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_permisos_almacenamiento_audio), Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_solicitud, menu);
        // tipoInterfaz defaults to 0 when the extra is absent; only the value 2 hides the events
        // item.
        if (getIntent().getIntExtra("tipoInterfaz", 0) == 2) {
            menu.findItem(R.id.action_eventos).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is consumed after confirmarSalidaApp runs. The events item opens
        // ComponentesActivity with the request's city id only when solicitarcarrera is set. In
        // both of those cases, and for every other item, the call then falls through to the
        // superclass.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            confirmarSalidaApp();
            return true;
        } else if (id == R.id.action_eventos && this.solicitarcarrera != null) {
            Intent eventosIntent = new Intent(this, ComponentesActivity.class);
            eventosIntent.putExtra("idCiudad", this.solicitarcarrera.getIdCiudad());
            startActivity(eventosIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    public AlertDialog getAlertDialog() {
        return this.alertDialog;
    }

    public SolicitudServicio getSolicitarcarrera() {
        return this.solicitarcarrera;
    }

    public ProgressTimeView getProgressTime() {
        return this.progressTime;
    }

    public BaseSolicitudService getService() {
        return this.service;
    }

    @Override
    public void showProgressDialog(final String mensaje) {
        // Replaces any progress dialog with a new, non-cancelable one. Because back presses and
        // outside taps cannot cancel it, the onCancel listener that finishes the activity runs
        // only if cancel() is called on the dialog in code.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog already shown is dismissed before a new one replaces the pDialog
                // reference.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                pDialog = new ProgressDialog(BaseMapImpServiceActivity.this);
                pDialog.setTitle(R.string.msg_dialog_espere_por_favor);
                pDialog.setMessage(mensaje);
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
                // Showing is skipped while the activity is finishing, but the new dialog is still
                // stored in pDialog; ocultarProgresDialog and onDestroy then see it as not
                // showing.
                if (!BaseMapImpServiceActivity.this.isFinishing()) {
                    pDialog.show();
                }
            }
        });
    }

    public void mostrarDialogValoracionCancelado(int valicacion, Taxi taxi) {
        // valicacion and taxi are passed unchanged to dialogUtil together with this activity.
        this.dialogUtil.mostrarDialogValoracionCancelado(this, valicacion, taxi);
    }

    @Override
    public void ocultarProgresDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses only a dialog that is showing, and only while the activity is not
                // finishing; a finishing activity leaves the dismissal to onDestroy.
                if (pDialog != null && pDialog.isShowing() && !isFinishing()) {
                    pDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onAviso(final String mensaje) {
        // Shows an information dialog unless the service's request state is 6, 7, 8, 9 or 10. If
        // alertDialog is already showing, the new message is dropped rather than replacing it.
        // service is read without a null check, so the service must already be bound when this
        // runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BaseMapImpServiceActivity.this.service.getEstadoSolicitud() != 9) {
                    if (BaseMapImpServiceActivity.this.service.getEstadoSolicitud() != 10) {
                        if (BaseMapImpServiceActivity.this.service.getEstadoSolicitud() != 6) {
                            if (BaseMapImpServiceActivity.this.service.getEstadoSolicitud() != 8) {
                                if (BaseMapImpServiceActivity.this.service.getEstadoSolicitud() != 7) {
                                    if (alertDialog == null || !alertDialog.isShowing()) {
                                        AlertDialog.Builder builder;
                                        // Lollipop and later use the Material light alert theme
                                        // and older versions the default dialog theme; every
                                        // dialog builder in this class makes the same choice.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            builder = new AlertDialog.Builder(BaseMapImpServiceActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                                        } else {
                                            builder = new AlertDialog.Builder(BaseMapImpServiceActivity.this);
                                        }
                                        builder.setTitle(getString(R.string.str_title_informacion));
                                        builder.setIcon(R.drawable.logo);
                                        builder.setMessage(mensaje);
                                        builder.setCancelable(false);
                                        // CerrarDialogoListener only cancels the dialog, so the
                                        // activity stays open after the user accepts.
                                        builder.setNeutralButton(getString(R.string.str_aceptar), new CerrarDialogoListener());
                                        if (!BaseMapImpServiceActivity.this.isFinishing()) {
                                            alertDialog = builder.show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void mostrarPin(final String mensaje) {
        // Any PIN dialog on screen is dismissed first, then a new one is built from
        // dialogo_mostrar_pin with the message in lblPin. Back presses and outside taps cannot
        // cancel it, so btnAceptar's handler is what closes it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder;
                if (dialogoPin != null && dialogoPin.isShowing() && !isFinishing()) {
                    dialogoPin.dismiss();
                }
                View vista = ((LayoutInflater) BaseMapImpServiceActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialogo_mostrar_pin, null, false);
                TextView lblPim = (TextView) vista.findViewById(R.id.lblPin);
                Button btnAceptar = (Button) vista.findViewById(R.id.btnAceptar);
                lblPim.setText(mensaje);
                btnAceptar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view != null) {
                            view.startAnimation(AnimationUtils.loadAnimation(BaseMapImpServiceActivity.this.getApplicationContext(), R.anim.clic_anim));
                        }
                        // dialogoPin is read when the button is clicked, and by then it holds the
                        // dialog returned by builder.show().
                        dialogoPin.dismiss();
                    }
                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(BaseMapImpServiceActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(BaseMapImpServiceActivity.this);
                }
                builder.setView(vista);
                builder.setCancelable(false);
                builder.create();
                if (!isFinishing()) {
                    dialogoPin = builder.show();
                }
            }
        });
    }

    public void presentarMensaje(final String mensaje) {
        // Must run on the UI thread, because it builds and shows a dialog directly without
        // runOnUiThread. Unlike onAviso, it always replaces a showing alertDialog, and its button
        // only closes the dialog.
        if (this.alertDialog != null && this.alertDialog.isShowing() && !isFinishing()) {
            this.alertDialog.dismiss();
        }

        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(getString(R.string.str_title_informacion));
        builder.setIcon(R.drawable.logo);
        builder.setMessage(mensaje);
        builder.setCancelable(false);
        builder.setNeutralButton(getString(R.string.str_aceptar), new CerrarDialogoListener());
        if (!isFinishing()) {
            this.alertDialog = builder.show();
        }
    }

    public void presentarMensajeDialogFinish(final String mensaje) {
        // Builds the same dialog as presentarMensaje, except that the button runs
        // FinalizarDialogoListener, which ends the request with the service and leaves this
        // activity.
        if (this.alertDialog != null && this.alertDialog.isShowing() && !isFinishing()) {
            this.alertDialog.dismiss();
        }

        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(getString(R.string.str_title_informacion));
        builder.setIcon(R.drawable.logo);
        builder.setMessage(mensaje);
        builder.setCancelable(false);
        builder.setNeutralButton(getString(R.string.str_aceptar), new FinalizarDialogoListener());
        if (!isFinishing()) {
            this.alertDialog = builder.show();
        }
    }

    // Reports whether MainActivity is the base activity of one of the app's tasks
    public void lanzarActivityMain(ListenerFinish listenerFinish) {
        // getAppTasks returns only this app's tasks. Tasks without a base activity are skipped,
        // and the loop stops at the first task whose base activity's class name equals
        // MainActivity's, so encontrado ends true only when such a task exists. The callback runs
        // synchronously on the calling thread.
        boolean encontrado = false;
        for (ActivityManager.AppTask task : ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getAppTasks()) {
            if (task.getTaskInfo().baseActivity == null) {
                continue;
            }
            System.out.println(" prueba " + task.getTaskInfo().baseActivity.getClassName() + " test " + task.getTaskInfo().baseActivity.getClassName().equals(MainActivity.class.getName()));
            encontrado = task.getTaskInfo().baseActivity.getClassName().equals(MainActivity.class.getName());
            if (encontrado) {
                break;
            }
        }
        listenerFinish.onFinish(encontrado);
    }

    private void presentarMensajeArriboProximo(final String mensaje) {
        // taxiCerca is set before any state check, so onRastreoTaxi stops checking the distance
        // even when the state blocks the dialog. The dialog appears only for a state outside 0 to
        // 4 and 6 to 10, for example 5, and it replaces any alertDialog already showing.
        this.taxiCerca = true;
        if (this.service.getEstadoSolicitud() == 2) {
            return;
        }
        if (this.service.getEstadoSolicitud() == 0) {
            return;
        }
        if (this.service.getEstadoSolicitud() == 1) {
            return;
        }
        if (this.service.getEstadoSolicitud() == 4) {
            return;
        }
        if (this.service.getEstadoSolicitud() == 3) {
            return;
        }
        if (this.service.getEstadoSolicitud() == 9) {
            return;
        }
        if (this.service.getEstadoSolicitud() == 10) {
            return;
        }
        if (this.service.getEstadoSolicitud() == 6) {
            return;
        }
        if (this.service.getEstadoSolicitud() == 8) {
            return;
        }
        if (this.service.getEstadoSolicitud() == 7) {
            return;
        }
        if (this.alertDialog != null && this.alertDialog.isShowing() && !isFinishing()) {
            this.alertDialog.dismiss();
        }

        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(getString(R.string.str_title_informacion));
        builder.setIcon(R.drawable.logo);
        builder.setMessage(mensaje);
        builder.setCancelable(false);
        builder.setNeutralButton(getString(R.string.str_aceptar), new CerrarDialogoListener());
        if (!isFinishing()) {
            this.alertDialog = builder.show();
        }
    }

    private void animateMarkerOSM(final Marker marker, final GeoPoint toPostion) {
        // Moves the marker in a straight line in latitude and longitude, from its current position
        // to toPostion, over 2000 ms. Each frame recomputes its position from elapsed uptime
        // rather than counting frames, so a late frame still lands on the right point. For
        // example, with a start latitude of -0.2000 and a target of -0.1000, a frame at 1000 ms
        // gives t = 0.5 and latitude -0.1500. new Handler() runs the frames on the calling
        // thread's Looper, which must be the UI thread because mapView is redrawn.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new LinearInterpolator();
        final long duration = 2000;

        final GeoPoint startGeoPoint = new GeoPoint(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation(Math.min(1f, ((float) elapsed) / ((float) duration)));
                double lng = (((double) t) * toPostion.getLongitude()) + (((double) (1.0f - t)) * startGeoPoint.getLongitude());
                double lat = (((double) t) * toPostion.getLatitude()) + (((double) (1.0f - t)) * startGeoPoint.getLatitude());
                // An open info window is closed and reopened so it follows the marker to its new
                // position.
                if (marker != null && marker.isInfoWindowShown()) {
                    marker.closeInfoWindow();
                    marker.showInfoWindow();
                }
                marker.setPosition(new GeoPoint(lat, lng));
                mapView.invalidate();
                // The frame is re-posted about every 16 ms (roughly 60 frames per second) until t
                // reaches 1. Once elapsed time passes the duration, t is held at 1 so the last
                // frame lands on the target.
                if (((double) t) < 1.0d) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    private void animateMarkerGoogle(final com.google.android.gms.maps.model.Marker marker, final GeoPoint toPostion) {
        // ObjectAnimator drives marcadorTaxiGoogle's setPosition through the property name
        // "position". LatLngGoogleEvaluator produces the in-between positions, starting from that
        // marker's current position and moving linearly over 2000 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(marcadorTaxiGoogle, "position", new LatLngGoogleEvaluator(), marcadorTaxiGoogle.getPosition(), new LatLng(toPostion.getLatitude(), toPostion.getLongitude()));
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(2000);
        objectAnimator.start();
    }

    private void animateMarkerHuawei(final com.huawei.hms.maps.model.Marker marker, final GeoPoint toPostion) {
        // Huawei counterpart of the Google animation: marcadorTaxiHuawei's position is driven from
        // its current value to the target through LatLngHuaweiEvaluator, linearly over 2000 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(marcadorTaxiHuawei, "position", new LatLngHuaweiEvaluator(), marcadorTaxiHuawei.getPosition(), new com.huawei.hms.maps.model.LatLng(toPostion.getLatitude(), toPostion.getLongitude()));
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(2000);
        objectAnimator.start();
    }

    /**
     * Draws or updates the assigned-vehicle marker on the active engine. The first call creates
     * the marker; later calls change only its icon and snippet and animate it to the new position
     * over 2000 ms. On creation, the Google and osmdroid branches centre the map at zoom 17.0,
     * while the Huawei branch returns without centring. It runs on the calling thread, which must
     * be the UI thread.
     */
    public void agregarMarkerTaxi(Taxi taxi, boolean centrar) {
        Bitmap iconTaxi;
        // The vehicle type tv picks the icon: 2 gives ic_moto_cercana, 3 ic_bici_cercana, 5
        // ic_camioneta_cerca, 6 ic_persona_cerca, 7 ic_camion_cerca, 8 ic_taxi_cerca_blanco and 9
        // ic_taxi_cerca_negro. 1, 4 and any other value use ic_taxi_cerca.
        switch (taxi.getTv()) {
            case 1:
                iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_taxi_cerca);
                break;
            case 2:
                iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_moto_cercana);
                break;
            case 3:
                iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bici_cercana);
                break;
            case 4:
                iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_taxi_cerca);
                break;
            case 5:
                iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_camioneta_cerca);
                break;
            case 6:
                iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_persona_cerca);
                break;
            case 7:
                iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_camion_cerca);
                break;
            case 8:
                iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_taxi_cerca_blanco);
                break;
            case 9:
                iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_taxi_cerca_negro);
                break;
            default:
                iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_taxi_cerca);
                break;
        }
        // The OSM drawable and the Google descriptor are each rotated to the taxi's heading
        // (rumbo). The Huawei branch below uses the same rotated icon.
        BitmapDrawable icon = new BitmapDrawable(getResources(), new UtilMap().rotateBitmapMarker(iconTaxi, (float) taxi.getRumbo()));
        com.google.android.gms.maps.model.BitmapDescriptor iconGoogle = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(new UtilMap().rotateBitmapMarker(iconTaxi, (float) taxi.getRumbo()));
        // The details text uses <br> separators. Empresa and Placa always appear, then Registro
        // Mun. only when isRegistroMunicipal() is true, then Fecha, Marca, Modelo and Color each
        // only when non-null. A taxi with only marca set gives "Empresa:E<br>Placa:P<br>Marca:M".
        // Google and Huawei markers get the same text with <br> turned into newlines, while
        // osmdroid keeps the <br> form.
        String detallesAsignado = "Empresa:" + taxi.getNombreEmpresa() + "<br>" + "Placa:" +
                taxi.getPlacaVehiculo() +
                (taxi.isRegistroMunicipal() ? "<br>Registro Mun.: " + taxi.getRegMunicipalVehiculo() : "");

        String marca = taxi.getMarca();
        String modelo = taxi.getModelo();
        String color = taxi.getColor();
        String fecha = taxi.getFechaHora();
        if (fecha != null) {
            detallesAsignado = detallesAsignado + ("<br>Fecha:" + fecha);
        }
        if (marca != null) {
            detallesAsignado = detallesAsignado + ("<br>Marca:" + marca);
        }
        if (modelo != null) {
            detallesAsignado = detallesAsignado + ("<br>Modelo:" + modelo);
        }
        if (color != null) {
            detallesAsignado = detallesAsignado + ("<br>Color:" + color);
        }
        GeoPoint posicion = new GeoPoint(taxi.getLatitud(), taxi.getLongitud());
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        Preferencia preferencia = sesionManager.getPreferencia();

        if (preferencia.getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(BaseMapImpServiceActivity.this)) {
                // Nothing happens when mapViewHuawei is null. When the view exists but huaweiMap
                // is null, the method returns without creating a marker.
                if (mapViewHuawei != null) {
                    BitmapDescriptor icono = BitmapDescriptorFactory.fromBitmap(new UtilMap().rotateBitmapMarker(iconTaxi, (float) taxi.getRumbo()));
                    if (marcadorTaxiHuawei == null) {
                        if (huaweiMap != null) {
                            marcadorTaxiHuawei = huaweiMap.addMarker(new MarkerOptions()
                                    .position(new com.huawei.hms.maps.model.LatLng(taxi.getLatitud(), taxi.getLongitud()))
                                    .icon(icono)
                                    .title("Vehiculo asignado")
                                    .anchorMarker(0.5f, 0.5f)
                                    .snippet(detallesAsignado.replace("<br>", "\n")));

                            return;

                        } else {
                            return;
                        }
                    } else {
                        // An existing Huawei marker gets the new icon and snippet, then slides to
                        // posicion through animateMarkerHuawei.
                        marcadorTaxiHuawei.setIcon(icono);
                        marcadorTaxiHuawei.setSnippet(detallesAsignado.replace("<br>", "\n"));
                        animateMarkerHuawei(marcadorTaxiHuawei, posicion);

                    }
                }
            } else {
                if (mapViewGoogle != null) {
                    if (marcadorTaxiGoogle == null) {
                        if (googleMap != null) {
                            marcadorTaxiGoogle = googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                                    .position(new LatLng(taxi.getLatitud(), taxi.getLongitud()))
                                    .icon(iconGoogle)
                                    .title("Vehículo asignado")
                                    .anchor(0.5f, 0.5f)
                                    .snippet(detallesAsignado.replace("<br>", "\n")));
                            centrarMapa(posicion, 17.0);
                            return;
                        } else {
                            return;
                        }

                    } else {
                        // An existing Google marker gets the new icon and snippet, then slides to
                        // posicion through animateMarkerGoogle.
                        marcadorTaxiGoogle.setIcon(iconGoogle);
                        marcadorTaxiGoogle.setSnippet(detallesAsignado.replace("<br>", "\n"));
                        animateMarkerGoogle(marcadorTaxiGoogle, posicion);
                    }
                }
            }
        } else {
            // marcadorTaxi is added to mapView's overlays once and kept, so later calls only
            // update and animate it.
            if (marcadorTaxi == null) {
                marcadorTaxi = new Marker(mapView);
                marcadorTaxi.setSnippet(detallesAsignado);
                marcadorTaxi.setPosition(posicion);
                marcadorTaxi.setAnchor(0.5f, 0.5f);
                marcadorTaxi.setTitle("Vehículo asignado");
                marcadorTaxi.setIcon(icon);
                mapView.getOverlays().add(marcadorTaxi);
                centrarMapa(posicion, 17.0);
            } else {
                marcadorTaxi.setIcon(icon);
                marcadorTaxi.setSnippet(detallesAsignado);
                animateMarkerOSM(marcadorTaxi, posicion);
            }
        }
    }

    @Override
    public void onRastreoTaxi(final Taxi taxi) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a position of exactly 0.0, 0.0 is skipped; a taxi on the equator with a
                // non-zero longitude is still drawn.
                if (taxi.getLatitud() == 0.0 && taxi.getLongitud() == 0.0) {
                    return;
                }
                Bitmap iconTaxi;
                switch (taxi.getTv()) {
                    case 1:
                        iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_taxi_cerca);
                        break;
                    case 2:
                        iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_moto_cercana);
                        break;
                    case 3:
                        iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bici_cercana);
                        break;
                    case 4:
                        iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_taxi_cerca);
                        break;
                    case 5:
                        iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_camioneta_cerca);
                        break;
                    case 6:
                        iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_persona_cerca);
                        break;
                    case 7:
                        iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_camion_cerca);
                        break;
                    case 8:
                        iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_taxi_cerca_blanco);
                        break;
                    case 9:
                        iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_taxi_cerca_negro);
                        break;
                    default:
                        iconTaxi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_taxi_cerca);
                        break;
                }
                // UtilMapMainActivity.bitmapSizeByScall is given a factor of 1.1, and this scaled
                // bitmap is the one rotated for every engine below.
                Bitmap iconTaxiEscalado = new UtilMapMainActivity().bitmapSizeByScall(iconTaxi, 1.1f);
                BitmapDrawable icon = new BitmapDrawable(getResources(), new UtilMap().rotateBitmapMarker(iconTaxiEscalado, (float) taxi.getRumbo()));
                String detallesAsignado = "Empresa:" + taxi.getNombreEmpresa() + "<br>" + "Placa:" +
                        taxi.getPlacaVehiculo() +
                        (taxi.isRegistroMunicipal() ? "<br>Registro Mun.: " + taxi.getRegMunicipalVehiculo() : "");

                String marca = taxi.getMarca();
                String modelo = taxi.getModelo();
                String color = taxi.getColor();
                String fecha = taxi.getFechaHora();
                if (fecha != null) {
                    detallesAsignado = detallesAsignado + ("<br>Fecha:" + fecha);
                }
                if (marca != null) {
                    detallesAsignado = detallesAsignado + ("<br>Marca:" + marca);
                }
                if (modelo != null) {
                    detallesAsignado = detallesAsignado + ("<br>Modelo:" + modelo);
                }
                if (color != null) {
                    detallesAsignado = detallesAsignado + ("<br>Color:" + color);
                }
                GeoPoint posicion = new GeoPoint(taxi.getLatitud(), taxi.getLongitud());
                Preferencia preferencia = new SesionManager(getApplicationContext()).getPreferencia();

                if (preferencia.getFuenteMapa() == 2) {
                    if (GmsHmsHelper.isHmsAvailable(BaseMapImpServiceActivity.this)) {
                        BitmapDescriptor icono = BitmapDescriptorFactory.fromBitmap(new UtilMap().rotateBitmapMarker(iconTaxiEscalado, (float) taxi.getRumbo()));
                        if (mapViewHuawei != null) {
                            if (marcadorTaxiHuawei == null) {
                                if (huaweiMap == null) {
                                    return;
                                }
                                marcadorTaxiHuawei = huaweiMap.addMarker(new MarkerOptions()
                                        .position(new com.huawei.hms.maps.model.LatLng(taxi.getLatitud(), taxi.getLongitud()))
                                        .icon(icono)
                                        .title("Vehículo asignado")
                                        .anchor(0.5f, 0.5f)
                                        .snippet(detallesAsignado.replace("<br>", "\n"))
                                        .zIndex(1.0f));
                                centrarMapa(posicion, 17.0);
                            } else {
                                marcadorTaxiHuawei.setIcon(icono);
                                marcadorTaxiHuawei.setSnippet(detallesAsignado.replace("<br>", "\n"));
                                animateMarkerHuawei(marcadorTaxiHuawei, posicion);
                            }
                        }
                        // The distance check runs only while taxiCerca is false and the Huawei
                        // user marker exists. A result at or below
                        // preferencia.getDistanciaAvisoArribo() shows the arrival notice, which
                        // sets taxiCerca and stops later checks.
                        if (!taxiCerca && marcadorUsuarioHuawei != null) {
                            Utilidades utilidades = new Utilidades();
                            com.huawei.hms.maps.model.LatLng pp = marcadorUsuarioHuawei.getPosition();
                            if (utilidades.calculationByDistance(posicion.getLatitude(), posicion.getLongitude(), pp.latitude, pp.longitude) <= preferencia.getDistanciaAvisoArribo()) {
                                presentarMensajeArriboProximo(getString(R.string.msg_unidad_proxima_arribar));
                            }
                        }
                        if (huaweiMap == null || service == null || service.getSolicitud() == null) {
                            return;
                        }
                        // Bounds: the taxi plus the pickup point or the destination, depending on the request state
                        com.huawei.hms.maps.model.LatLngBounds.Builder builder = new com.huawei.hms.maps.model.LatLngBounds.Builder();
                        builder.include(new com.huawei.hms.maps.model.LatLng(taxi.getLatitud(), taxi.getLongitud()));
                        // If either destination coordinate is 0.0, the pickup point is included.
                        // With a destination, state 5 adds the pickup point and state 9 adds the
                        // destination; any other state leaves the bounds holding the taxi alone.
                        if (service.getSolicitud().getLatitudDestino() != 0.0 && service.getSolicitud().getLongitudDestino() != 0.0) {
                            if (service.getSolicitud().getEstado() == 5) {
                                builder.include(new com.huawei.hms.maps.model.LatLng(service.getSolicitud().getLatitud(), service.getSolicitud().getLongitud()));
                            } else if (service.getSolicitud().getEstado() == 9) {
                                builder.include(new com.huawei.hms.maps.model.LatLng(service.getSolicitud().getLatitudDestino(), service.getSolicitud().getLongitudDestino()));
                            }
                        } else {
                            builder.include(new com.huawei.hms.maps.model.LatLng(service.getSolicitud().getLatitud(), service.getSolicitud().getLongitud()));
                        }
                        com.huawei.hms.maps.model.LatLngBounds bounds = builder.build();
                        // newLatLngBounds gets the screen width, 0.85 / 1.5 of the screen height,
                        // and 11% of the width as padding. On a 1080 x 2340 screen, that is width
                        // 1080, height (int) (2340 * 0.85 / 1.5) = 1326, and padding (int) 118.8 =
                        // 118 pixels.
                        int anchoPantalla = getResources().getDisplayMetrics().widthPixels;
                        double altoPantalla = getResources().getDisplayMetrics().heightPixels;
                        CameraUpdate update = com.huawei.hms.maps.CameraUpdateFactory.newLatLngBounds(bounds,
                                anchoPantalla, (int) (altoPantalla * 0.85 / 1.5), (int) (anchoPantalla * 0.11));
                        // This camera step runs only once huaweiMap, service and its request are
                        // available.
                        huaweiMap.animateCamera(update);
                    } else {
                        // The Google branch repeats the Huawei steps with the Google map objects:
                        // marker creation or animation, the one-time proximity check, then the
                        // bounds fit.
                        if (mapViewGoogle != null) {
                            com.google.android.gms.maps.model.BitmapDescriptor iconGoogle = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(new UtilMap().rotateBitmapMarker(iconTaxiEscalado, (float) taxi.getRumbo()));
                            if (marcadorTaxiGoogle == null) {
                                if (googleMap == null) {
                                    return;
                                }
                                marcadorTaxiGoogle = googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                                        .position(new LatLng(taxi.getLatitud(), taxi.getLongitud()))
                                        .icon(iconGoogle)
                                        .title("Vehículo asignado")
                                        .anchor(0.5f, 0.5f)
                                        .snippet(detallesAsignado.replace("<br>", "\n"))
                                        .zIndex(1.0f));
                                centrarMapa(posicion, 17.0);
                            } else {
                                marcadorTaxiGoogle.setIcon(iconGoogle);
                                marcadorTaxiGoogle.setSnippet(detallesAsignado.replace("<br>", "\n"));
                                animateMarkerGoogle(marcadorTaxiGoogle, posicion);
                            }
                        }
                        // Same one-time proximity check as the Huawei branch, measured against
                        // marcadorUsuarioGoogle.
                        if (!taxiCerca && marcadorUsuarioGoogle != null) {
                            Utilidades utilidades = new Utilidades();
                            LatLng pp = marcadorUsuarioGoogle.getPosition();
                            if (utilidades.calculationByDistance(posicion.getLatitude(), posicion.getLongitude(), pp.latitude, pp.longitude) <= preferencia.getDistanciaAvisoArribo()) {
                                presentarMensajeArriboProximo(getString(R.string.msg_unidad_proxima_arribar));
                            }
                        }
                        if (googleMap == null || service == null || service.getSolicitud() == null) {
                            return;
                        }
                        // Bounds: the taxi plus the pickup point or the destination, depending on the request state
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(new LatLng(taxi.getLatitud(), taxi.getLongitud()));
                        // Same choice of second point as the Huawei branch: the pickup point in
                        // state 5 or when there is no destination, the destination in state 9, and
                        // nothing extra in any other state.
                        if (service.getSolicitud().getLatitudDestino() != 0.0 && service.getSolicitud().getLongitudDestino() != 0.0) {
                            if (service.getSolicitud().getEstado() == 5) {
                                builder.include(new LatLng(service.getSolicitud().getLatitud(), service.getSolicitud().getLongitud()));
                            } else if (service.getSolicitud().getEstado() == 9) {
                                builder.include(new LatLng(service.getSolicitud().getLatitudDestino(), service.getSolicitud().getLongitudDestino()));
                            }
                        } else {
                            builder.include(new LatLng(service.getSolicitud().getLatitud(), service.getSolicitud().getLongitud()));
                        }
                        LatLngBounds bounds = builder.build();
                        // Same sizing as the Huawei branch: full screen width, 0.85 / 1.5 of the
                        // height, and 11% of the width as padding.
                        int anchoPantalla = getResources().getDisplayMetrics().widthPixels;
                        double altoPantalla = getResources().getDisplayMetrics().heightPixels;
                        com.google.android.gms.maps.CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds,
                                anchoPantalla, (int) (altoPantalla * 0.85 / 1.5), (int) (anchoPantalla * 0.11));
                        // This camera step runs only once googleMap, service and its request are
                        // available.
                        googleMap.animateCamera(update);
                    }
                } else {
                    // The osmdroid branch has no bounds step. After creating or animating
                    // marcadorTaxi, it only runs the proximity check against the user marker's
                    // IGeoPoint.
                    if (marcadorTaxi == null) {
                        marcadorTaxi = new Marker(mapView);
                        marcadorTaxi.setSnippet(detallesAsignado);
                        marcadorTaxi.setPosition(posicion);
                        marcadorTaxi.setAnchor(0.5f, 0.5f);
                        marcadorTaxi.setTitle("Vehículo asignado");
                        marcadorTaxi.setIcon(icon);
                        mapView.getOverlays().add(marcadorTaxi);
                        centrarMapa(posicion, 17.0);
                    } else {
                        marcadorTaxi.setIcon(icon);
                        marcadorTaxi.setSnippet(detallesAsignado);
                        animateMarkerOSM(marcadorTaxi, posicion);
                    }
                    if (!taxiCerca && marcadorUsuario != null) {
                        Utilidades utilidades = new Utilidades();
                        IGeoPoint pp = marcadorUsuario.getPosition();
                        if (utilidades.calculationByDistance(posicion.getLatitude(), posicion.getLongitude(), pp.getLatitude(), pp.getLongitude()) <= preferencia.getDistanciaAvisoArribo()) {
                            presentarMensajeArriboProximo(getString(R.string.msg_unidad_proxima_arribar));
                        }
                    }
                }
            }
        });
    }

    public void agregarMarkerCliente(SolicitudServicio datosSolicitudActual) {
        // Same as the two-argument form with centrar set to true.
        agregarMarkerCliente(datosSolicitudActual, true);
    }

    /**
     * Places the user's pickup marker once, then frames the map; a null request does nothing. An
     * existing marker is neither moved nor given a new snippet, so only the framing runs. On
     * Google and Huawei, an assigned-taxi marker at a non-zero position makes the map fit both
     * points after 2000 ms; without a taxi marker, centrarMapa(position, centrar) runs. osmdroid
     * always centres on the user marker.
     */
    public void agregarMarkerCliente(SolicitudServicio datosSolicitudActual, boolean centrar) {
        if (datosSolicitudActual == null) {
            return;
        }
        DatosCliente.Usuario user = new SesionManager(getApplicationContext()).getUser();
        SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);

        // Field titles come from the login SharedPreferences keys cp, cs, barrio and ref. A key
        // that is present supplies its title; otherwise the literal assigned just before it stays.
        String tituloCallePrincipal = "Calle Principal";
        if (sharedPreferences.contains("cp")) {
            tituloCallePrincipal = sharedPreferences.getString("cp", "Calle Principal");
        }
        String tituloCalleSecundaria = "Calle Secundaria";
        if (sharedPreferences.contains("cs")) {
            tituloCalleSecundaria = sharedPreferences.getString("cs", "Intersección");
        }
        String tituloBarrio = "Barrio";
        if (sharedPreferences.contains("barrio")) {
            tituloBarrio = sharedPreferences.getString("barrio", "Barrio");
        }
        String tituloReferencia = "Referencia";
        if (sharedPreferences.contains("ref")) {
            tituloReferencia = sharedPreferences.getString("ref", "Referencia");
        }
        // The snippet starts with the session user's names. Each address field is then added with
        // a <br> and its title, unless the field equals NONE ignoring case. With CallePrincipal
        // "Av. 10", CalleSecundaria "none" and the rest NONE, only "<br>Calle Principal:Av. 10"
        // follows the name. All four fields must be non-null, because equalsIgnoreCase is called
        // on them.
        String snippet = "Nombre: " + user.getNombres() + " " + user.getApellidos() +
                ((datosSolicitudActual.getCallePrincipal().equalsIgnoreCase("NONE")) ? "" : "<br>" + tituloCallePrincipal + ":" + datosSolicitudActual.getCallePrincipal()) +
                ((datosSolicitudActual.getCalleSecundaria().equalsIgnoreCase("NONE")) ? "" : "<br>" + tituloCalleSecundaria + ":" + datosSolicitudActual.getCalleSecundaria()) +
                ((datosSolicitudActual.getBarrio().equalsIgnoreCase("NONE")) ? "" : "<br>" + tituloBarrio + ":" + datosSolicitudActual.getBarrio()) +
                ((datosSolicitudActual.getReferencia().equalsIgnoreCase("NONE")) ? "" : "<br>" + tituloReferencia + ":" + datosSolicitudActual.getReferencia());
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        Preferencia preferencia = sesionManager.getPreferencia();
        if (preferencia.getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(BaseMapImpServiceActivity.this)) {
                // The Huawei marker is created only when both mapViewHuawei and huaweiMap exist;
                // with a view but no map object, the method returns.
                if (marcadorUsuarioHuawei == null) {
                    if (mapViewHuawei != null) {
                        if (huaweiMap != null) {
                            com.huawei.hms.maps.model.LatLng posUsuario = new com.huawei.hms.maps.model.LatLng(datosSolicitudActual.getLatitud(), datosSolicitudActual.getLongitud());
                            BitmapDescriptor icono = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker_usuario));
                            marcadorUsuarioHuawei = huaweiMap.addMarker(new MarkerOptions()
                                    .position(posUsuario)
                                    .icon(icono)
                                    .title("Datos cliente:")
                                    .snippet(snippet.replace("<br>", "\n")));

                        } else {
                            return;
                        }
                    }
                }
                if (marcadorUsuarioHuawei == null) {
                    return;
                }
                if (marcadorTaxiHuawei != null) {
                    // marcadorUsuarioHuawei stays null when mapViewHuawei is null, so the method
                    // returns above before it is read here.
                    com.huawei.hms.maps.model.LatLng pp1 = marcadorUsuarioHuawei.getPosition();
                    com.huawei.hms.maps.model.LatLng pp2 = marcadorTaxiHuawei.getPosition();
                    // A taxi marker with latitude or longitude 0 is treated as not yet placed, and
                    // in that case no framing happens at all.
                    if (pp2.latitude != 0 && pp2.longitude != 0) {
                        centrarMapa(pp1, pp2);
                    }
                } else {
                    centrarMapa(marcadorUsuarioHuawei.getPosition(), centrar);
                }
            } else {
                if (marcadorUsuarioGoogle == null) {
                    if (mapViewGoogle != null) {
                        if (googleMap != null) {
                            LatLng posUsuario = new LatLng(datosSolicitudActual.getLatitud(), datosSolicitudActual.getLongitud());
                            marcadorUsuarioGoogle = googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                                    .position(posUsuario)
                                    .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_usuario))
                                    .title("Datos cliente:")
                                    .snippet(snippet.replace("<br>", "\n")));
                        } else {
                            return;
                        }
                    }
                }
                if (marcadorUsuarioGoogle == null) {
                    return;
                }
                // As in the Huawei branch, both markers are framed after 2000 ms when the taxi
                // marker has non-zero coordinates. Otherwise the map centres on the user marker,
                // following centrar.
                if (marcadorTaxiGoogle != null) {
                    LatLng pp1 = marcadorUsuarioGoogle.getPosition();
                    LatLng pp2 = marcadorTaxiGoogle.getPosition();
                    if (pp2.latitude != 0 && pp2.longitude != 0) {
                        centrarMapa(pp1, pp2);
                    }
                } else {
                    centrarMapa(marcadorUsuarioGoogle.getPosition(), centrar);
                }
            }
        } else {
            // The anchor (0.5, 1) puts the bottom centre of the pin on the pickup point. The title
            // is set on every call, and centring uses the marker's stored position even when this
            // call's request has other coordinates.
            if (marcadorUsuario == null) {
                if (mapView != null) {
                    marcadorUsuario = new Marker(mapView);
                    marcadorUsuario.setSnippet(snippet);
                    marcadorUsuario.setPosition(new GeoPoint(datosSolicitudActual.getLatitud(), datosSolicitudActual.getLongitud()));
                    marcadorUsuario.setAnchor(0.5f, 1);
                    marcadorUsuario.setIcon(getResources().getDrawable(R.drawable.ic_marker_usuario));
                    mapView.getOverlays().add(marcadorUsuario);
                } else {
                    return;
                }
            }

            marcadorUsuario.setTitle("Datos cliente:");
            centrarMapa(marcadorUsuario.getPosition(), centrar);

        }

    }

    /**
     * Same placement and framing rules as the SolicitudServicio overload, reading the same fields
     * from a DatosSolicitud.
     */
    public void agregarMarkerCliente(DatosSolicitud datosSolicitudActual, boolean centrar) {
        if (datosSolicitudActual == null) {
            return;
        }
        DatosCliente.Usuario user = new SesionManager(getApplicationContext()).getUser();
        SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);

        String tituloCallePrincipal = "Calle Principal";
        if (sharedPreferences.contains("cp")) {
            tituloCallePrincipal = sharedPreferences.getString("cp", "Calle Principal");
        }
        String tituloCalleSecundaria = "Calle Secundaria";
        if (sharedPreferences.contains("cs")) {
            tituloCalleSecundaria = sharedPreferences.getString("cs", "Intersección");
        }
        String tituloBarrio = "Barrio";
        if (sharedPreferences.contains("barrio")) {
            tituloBarrio = sharedPreferences.getString("barrio", "Barrio");
        }
        String tituloReferencia = "Referencia";
        if (sharedPreferences.contains("ref")) {
            tituloReferencia = sharedPreferences.getString("ref", "Referencia");
        }
        String snippet = "Nombre: " + user.getNombres() + " " + user.getApellidos() +
                ((datosSolicitudActual.getCallePrincipal().equalsIgnoreCase("NONE")) ? "" : "<br>" + tituloCallePrincipal + ":" + datosSolicitudActual.getCallePrincipal()) +
                ((datosSolicitudActual.getCalleSecundaria().equalsIgnoreCase("NONE")) ? "" : "<br>" + tituloCalleSecundaria + ":" + datosSolicitudActual.getCalleSecundaria()) +
                ((datosSolicitudActual.getBarrio().equalsIgnoreCase("NONE")) ? "" : "<br>" + tituloBarrio + ":" + datosSolicitudActual.getBarrio()) +
                ((datosSolicitudActual.getReferencia().equalsIgnoreCase("NONE")) ? "" : "<br>" + tituloReferencia + ":" + datosSolicitudActual.getReferencia());
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        Preferencia preferencia = sesionManager.getPreferencia();
        if (preferencia.getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(BaseMapImpServiceActivity.this)) {
                if (marcadorUsuarioHuawei == null) {
                    if (mapViewHuawei != null) {
                        if (huaweiMap != null) {
                            com.huawei.hms.maps.model.LatLng posUsuario = new com.huawei.hms.maps.model.LatLng(datosSolicitudActual.getLatitud(), datosSolicitudActual.getLongitud());
                            BitmapDescriptor icono = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker_usuario));
                            marcadorUsuarioHuawei = huaweiMap.addMarker(new MarkerOptions()
                                    .position(posUsuario)
                                    .icon(icono)
                                    .title("Datos cliente:")
                                    .snippet(snippet.replace("<br>", "\n")));

                        } else {
                            return;
                        }
                    }
                }
                if (marcadorUsuarioHuawei == null) {
                    return;
                }
                if (marcadorTaxiHuawei != null) {
                    com.huawei.hms.maps.model.LatLng pp1 = marcadorUsuarioHuawei.getPosition();
                    com.huawei.hms.maps.model.LatLng pp2 = marcadorTaxiHuawei.getPosition();
                    if (pp2.latitude != 0 && pp2.longitude != 0) {
                        centrarMapa(pp1, pp2);
                    }
                } else {
                    centrarMapa(marcadorUsuarioHuawei.getPosition(), centrar);
                }
            } else {
                if (marcadorUsuarioGoogle == null) {
                    if (mapViewGoogle != null) {
                        if (googleMap != null) {
                            LatLng posUsuario = new LatLng(datosSolicitudActual.getLatitud(), datosSolicitudActual.getLongitud());
                            marcadorUsuarioGoogle = googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                                    .position(posUsuario)
                                    .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_usuario))
                                    .title("Datos cliente:")
                                    .snippet(snippet.replace("<br>", "\n")));
                        } else {
                            return;
                        }
                    }
                }
                if (marcadorUsuarioGoogle == null) {
                    return;
                }
                if (marcadorTaxiGoogle != null) {
                    LatLng pp1 = marcadorUsuarioGoogle.getPosition();
                    LatLng pp2 = marcadorTaxiGoogle.getPosition();
                    if (pp2.latitude != 0 && pp2.longitude != 0) {
                        centrarMapa(pp1, pp2);
                    }
                } else {
                    centrarMapa(marcadorUsuarioGoogle.getPosition(), centrar);
                }
            }
        } else {
            if (marcadorUsuario == null) {
                if (mapView != null) {
                    marcadorUsuario = new Marker(mapView);
                    marcadorUsuario.setSnippet(snippet);
                    marcadorUsuario.setPosition(new GeoPoint(datosSolicitudActual.getLatitud(), datosSolicitudActual.getLongitud()));
                    marcadorUsuario.setAnchor(0.5f, 1);
                    marcadorUsuario.setIcon(getResources().getDrawable(R.drawable.ic_marker_usuario));
                    mapView.getOverlays().add(marcadorUsuario);
                } else {
                    return;
                }
            }

            marcadorUsuario.setTitle("Datos cliente:");
            centrarMapa(marcadorUsuario.getPosition(), centrar);

        }

    }

    /**
     * Adds the destination marker once per engine and never moves it or recentres the map. Unlike
     * the pickup snippet, all four destination fields are included, even when they are NONE.
     * getTipo() 0 uses ic_marker_destino and 2 uses ic_marker_destino_encomienda. On Google and
     * Huawei, any other type creates no marker, so a later call tries again; osmdroid still adds
     * its marker, with no setIcon call.
     */
    public void agregarMarkerDestino(SolicitudServicio datosSolicitudActual) {
        if (datosSolicitudActual == null) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);

        String tituloCallePrincipal = "Calle Principal";
        if (sharedPreferences.contains("cp")) {
            tituloCallePrincipal = sharedPreferences.getString("cp", "Calle Principal");
        }
        String tituloCalleSecundaria = "Calle Secundaria";
        if (sharedPreferences.contains("cs")) {
            tituloCalleSecundaria = sharedPreferences.getString("cs", "Intersección");
        }
        String tituloBarrio = "Barrio";
        if (sharedPreferences.contains("barrio")) {
            tituloBarrio = sharedPreferences.getString("barrio", "Barrio");
        }
        String tituloReferencia = "Referencia";
        if (sharedPreferences.contains("ref")) {
            tituloReferencia = sharedPreferences.getString("ref", "Referencia");
        }
        // With the titles left at their literals, the text reads "Calle
        // Principal:<principal><br>Calle
        // Secundaria:<secundaria><br>Barrio:<barrio><br>Referencia:<referencia>".
        String snippet = tituloCallePrincipal + ":" + datosSolicitudActual.getCallePrincipalDestino() +
                "<br>" + tituloCalleSecundaria + ":" + datosSolicitudActual.getCalleSecundariaDestino() +
                "<br>" + tituloBarrio + ":" + datosSolicitudActual.getBarrioDestino() +
                "<br>" + tituloReferencia + ":" + datosSolicitudActual.getReferenciaDestino();
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        Preferencia preferencia = sesionManager.getPreferencia();
        if (preferencia.getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(BaseMapImpServiceActivity.this)) {
                if (marcadorDestinoHuawei == null) {
                    if (mapViewHuawei != null) {
                        com.huawei.hms.maps.model.LatLng posDestino = new com.huawei.hms.maps.model.LatLng(datosSolicitudActual.getLatitudDestino(), datosSolicitudActual.getLongitudDestino());
                        if (huaweiMap != null) {
                            if (datosSolicitudActual.getTipo() == 0) {
                                BitmapDescriptor icono = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker_destino));
                                marcadorDestinoHuawei = huaweiMap.addMarker(new MarkerOptions()
                                        .position(posDestino)
                                        .icon(icono)
                                        .title("Destino")
                                        .snippet(snippet.replace("<br>", "\n")));
                            } else if (datosSolicitudActual.getTipo() == 2) {
                                BitmapDescriptor icono = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker_destino_encomienda));
                                marcadorDestinoHuawei = huaweiMap.addMarker(new MarkerOptions()
                                        .position(posDestino)
                                        .icon(icono)
                                        .title("Destino:")
                                        .snippet(snippet.replace("<br>", "\n")));

                            }
                        } else {
                            return;
                        }
                    }
                }
            } else {
                if (marcadorDestinoGoogle == null) {
                    if (mapViewGoogle != null) {
                        LatLng posDestino = new LatLng(datosSolicitudActual.getLatitudDestino(), datosSolicitudActual.getLongitudDestino());
                        if (googleMap != null) {
                            if (datosSolicitudActual.getTipo() == 0) {
                                marcadorDestinoGoogle = googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                                        .position(posDestino)
                                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_destino))
                                        .title("Destino:")
                                        .snippet(snippet.replace("<br>", "\n")));

                            } else if (datosSolicitudActual.getTipo() == 2) {
                                marcadorDestinoGoogle = googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                                        .position(posDestino)
                                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_destino_encomienda))
                                        .title("Destino:")
                                        .snippet(snippet.replace("<br>", "\n")));
                            }
                        } else {
                            return;
                        }
                    }
                }
            }
        } else {
            if (marcadorDestino == null) {
                if (mapView != null) {
                    marcadorDestino = new Marker(mapView);
                    marcadorDestino.setSnippet(snippet);
                    marcadorDestino.setPosition(new GeoPoint(datosSolicitudActual.getLatitudDestino(), datosSolicitudActual.getLongitudDestino()));
                    marcadorDestino.setTitle("Destino:");
                    if (datosSolicitudActual.getTipo() == 0) {
                        marcadorDestino.setIcon(getResources().getDrawable(R.drawable.ic_marker_destino));
                    } else if (datosSolicitudActual.getTipo() == 2) {
                        marcadorDestino.setIcon(getResources().getDrawable(R.drawable.ic_marker_destino_encomienda));
                    }
                    mapView.getOverlays().add(marcadorDestino);
                }
            }
        }

    }


    /**
     * Same engine and type rules as the SolicitudServicio overload, but every engine gets the
     * fixed snippet "Destino".
     */
    public void agregarMarkerDestino(DatosSolicitud datosSolicitudActual) {
        if (datosSolicitudActual == null) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);

        String tituloCallePrincipal = "Calle Principal";
        if (sharedPreferences.contains("cp")) {
            tituloCallePrincipal = sharedPreferences.getString("cp", "Calle Principal");
        }
        String tituloCalleSecundaria = "Calle Secundaria";
        if (sharedPreferences.contains("cs")) {
            tituloCalleSecundaria = sharedPreferences.getString("cs", "Intersección");
        }
        String tituloBarrio = "Barrio";
        if (sharedPreferences.contains("barrio")) {
            tituloBarrio = sharedPreferences.getString("barrio", "Barrio");
        }
        String tituloReferencia = "Referencia";
        if (sharedPreferences.contains("ref")) {
            tituloReferencia = sharedPreferences.getString("ref", "Referencia");
        }
        String snippet = "Destino";
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        Preferencia preferencia = sesionManager.getPreferencia();
        if (preferencia.getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(BaseMapImpServiceActivity.this)) {
                if (marcadorDestinoHuawei == null) {
                    if (mapViewHuawei != null) {
                        com.huawei.hms.maps.model.LatLng posDestino = new com.huawei.hms.maps.model.LatLng(datosSolicitudActual.getLatitudDestino(), datosSolicitudActual.getLongitudDestino());
                        if (huaweiMap != null) {
                            if (datosSolicitudActual.getTipo() == 0) {
                                BitmapDescriptor icono = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker_destino));
                                marcadorDestinoHuawei = huaweiMap.addMarker(new MarkerOptions()
                                        .position(posDestino)
                                        .icon(icono)
                                        .title("Destino:")
                                        .snippet(snippet.replace("<br>", "\n")));
                            } else if (datosSolicitudActual.getTipo() == 2) {
                                BitmapDescriptor icono = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker_destino_encomienda));
                                marcadorDestinoHuawei = huaweiMap.addMarker(new MarkerOptions()
                                        .position(posDestino)
                                        .icon(icono)
                                        .title("Destino:")
                                        .snippet(snippet.replace("<br>", "\n")));

                            }
                        } else {
                            return;
                        }
                    }
                }
            } else {
                if (marcadorDestinoGoogle == null) {
                    if (mapViewGoogle != null) {
                        LatLng posDestino = new LatLng(datosSolicitudActual.getLatitudDestino(), datosSolicitudActual.getLongitudDestino());
                        if (googleMap != null) {
                            if (datosSolicitudActual.getTipo() == 0) {
                                marcadorDestinoGoogle = googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                                        .position(posDestino)
                                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_destino))
                                        .title("Destino:")
                                        .snippet(snippet.replace("<br>", "\n")));

                            } else if (datosSolicitudActual.getTipo() == 2) {
                                marcadorDestinoGoogle = googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                                        .position(posDestino)
                                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_destino_encomienda))
                                        .title("Destino:")
                                        .snippet(snippet.replace("<br>", "\n")));
                            }
                        } else {
                            return;
                        }
                    }
                }
            }
        } else {
            if (marcadorDestino == null) {
                if (mapView != null) {
                    marcadorDestino = new Marker(mapView);
                    marcadorDestino.setSnippet(snippet);
                    marcadorDestino.setPosition(new GeoPoint(datosSolicitudActual.getLatitudDestino(), datosSolicitudActual.getLongitudDestino()));
                    marcadorDestino.setTitle("Destino:");
                    if (datosSolicitudActual.getTipo() == 0) {
                        marcadorDestino.setIcon(getResources().getDrawable(R.drawable.ic_marker_destino));
                    } else if (datosSolicitudActual.getTipo() == 2) {
                        marcadorDestino.setIcon(getResources().getDrawable(R.drawable.ic_marker_destino_encomienda));
                    }
                    mapView.getOverlays().add(marcadorDestino);
                }
            }
        }


    }

    /**
     * Waits 2000 ms, then animates googleMap to show both points with 50 pixels of padding.
     * googleMap is read when the delayed task runs, not when it is posted. new Handler() attaches
     * to the calling thread's Looper, so the caller must be on a thread that has one, such as the
     * UI thread.
     */
    public void centrarMapa(LatLng usuario, LatLng taxi) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(usuario);
                builder.include(taxi);
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
            }
        }, 2000);
    }

    /**
     * Huawei counterpart of the Google overload, with the same 2000 ms delay, 50-pixel padding and
     * Looper requirement, applied to huaweiMap.
     */
    public void centrarMapa(com.huawei.hms.maps.model.LatLng usuario, com.huawei.hms.maps.model.LatLng taxi) {
        new Handler().postDelayed(() -> {
            com.huawei.hms.maps.model.LatLngBounds.Builder builder = new com.huawei.hms.maps.model.LatLngBounds.Builder();
            builder.include(usuario);
            builder.include(taxi);
            huaweiMap.animateCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
        }, 2000);
    }

    /**
     * Looks up the assigned vehicle by city id and plate, and TaxiSeguroListener handles the
     * result, which may open its image. Without a request, a service or an assigned taxi, nothing
     * is sent.
     */
    public void cargarImagenVehiculo() {
        if (this.solicitarcarrera == null || this.service == null) {
            return;
        }
        Taxi taxiAsignado = this.service.getTaxiAsignado();
        if (taxiAsignado != null) {
            new TaxiSeguroBaseRequest(getApplicationContext()).buscarTaxiV2(this.solicitarcarrera.getIdCiudad(), taxiAsignado.getPlacaVehiculo(), new TaxiSeguroListener());
        }
    }

    /**
     * Reads the stored banner notification from EtiquetaCliente. Its image is loaded into ivBanner
     * only when the notification exists, is marked as a banner and has an image; the views stay as
     * they are until the load completes.
     */
    public void verificarBarner() {
        EtiquetaCliente etiquetaCliente = new EtiquetaCliente(getApplicationContext());
        final DatosNotificacion cc = etiquetaCliente.getBarnerPublicidad();
        if (cc != null && cc.isBanner() && cc.getImagenBanner() != null) {
            cargarFoto(cc.getImagenBanner(), this.ivBanner, new BannerLoadingListener(cc));
        }
    }

    public CardView getCardBanner() {
        return this.cardBanner;
    }

    /**
     * Sends the rating while a progress dialog is shown. Error, exception and success all hide the
     * dialog and finish the activity, so the screen closes whatever the outcome, and no result is
     * shown to the user.
     */
    public void valorarConductor(int valoracion, int idSolicitud, String comentario) {
        mostrarProgressDiealog(getString(R.string.msg_valorando_conductor));
        new DatosConductorRequest(getApplicationContext()).valorarConductor(valoracion, idSolicitud, comentario, new DatosConductorRequest.ValorarConductorListener() {
            @Override
            public void onError(String msg) {
                ocultarProgressDialog();
                finish();
            }

            @Override
            public void onException() {
                ocultarProgressDialog();
                finish();
            }

            @Override
            public void onResponse(ResponseValorar valorar) {
                ocultarProgressDialog();
                finish();
            }
        });
    }
}
