/*
 * Handles the navigation drawer of MainActivity and also builds and answers its toolbar options
 * menu. Every action reads state from the host activity, such as the city id, map center, payment
 * data and the loaded service list, and places it as extras on an Intent for the target screen. In
 * onNavigationItemSelected most branches only build the Intent, and a single call near the end
 * launches it. Branches that need a result launch it themselves with a request code and then set
 * the Intent back to null so it is not started a second time. Because the class is not an
 * Activity, the two options-menu methods only take effect when the activity calls them from its
 * own menu callbacks.
 */
package com.solnevel.ktxcore.modulos.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.modulos.administrador.ConfiguracionActivity;
import com.solnevel.ktxcore.modulos.ayuda.AyudaActivity;
import com.solnevel.ktxcore.modulos.componentes_publicitarios.ComponentesActivity;
import com.solnevel.ktxcore.modulos.contactenos.ContactoActivity;
import com.solnevel.ktxcore.modulos.cuenta.perfil.PerfilActivity;
import com.solnevel.ktxcore.modulos.dynamic_link.DynamicLinkActivity;
import com.solnevel.ktxcore.modulos.favoritos.FavoritosActivity;
import com.solnevel.ktxcore.modulos.formas_pago.SaldoActivity;
import com.solnevel.ktxcore.modulos.historial.HistorialActivity;
import com.solnevel.ktxcore.modulos.mensajes.MensajesNotificacionActivity;
import com.solnevel.ktxcore.modulos.otros.AcercaDeActivity;
import com.solnevel.ktxcore.modulos.otros.PreferenciaActivity;
import com.solnevel.ktxcore.modulos.recordatorio.RecordatorioActivity;
import com.solnevel.ktxcore.modulos.referido.CodigoReferidoCompartirActivity;
import com.solnevel.ktxcore.modulos.tarifario.TarifarioActivity;
import com.solnevel.ktxcore.modulos.taximetro.TaximetroActivity;
import com.solnevel.ktxcore.modulos.taximetro.TaximetroProximamenteActivity;
import com.solnevel.ktxcore.modulos.taxiseguro.TaxiSeguroActivity;
import com.solnevel.ktxcore.modulos.wallet.WalletActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.FacebookEvents;
import com.solnevel.ktxcore.util.UtilDrawable;

import java.io.Serializable;

import org.osmdroid.api.IGeoPoint;

/**
 * Clase encargada de realizar la implementacion del Menu Lateral
 */
public class NavigationItemSelectedImpl implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Host activity shared by every method: all state is read from it and all screens are launched
     * through it. It is public and can be reassigned, so later calls act on whatever instance it
     * holds at that moment.
     */
    public MainActivity activity;

    /**
     * Constructor de la clase NavigationItemSelectedImpl
     */
    public NavigationItemSelectedImpl(MainActivity homeMainActivity) {
        this.activity = homeMainActivity;
    }

    /**
     * Receives a package name despite the parameter name. Installation is decided only by whether
     * getPackageInfo throws NameNotFoundException; the GET_ACTIVITIES flag just adds detail to the
     * returned info, which is discarded.
     */
    private boolean isAppInstalled(String uri) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Covers three cases. A null package hides the drawer entry. An installed package is launched
     * directly. Any other package opens its store page instead.
     */
    public void abrirAppExtra() {
        if (activity.getAppExtraPakage() != null) {
            if (isAppInstalled(activity.getAppExtraPakage())) {
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity; in that case nothing is started and no message is shown.
                Intent i = activity.getPackageManager().getLaunchIntentForPackage(activity.getAppExtraPakage());
                if (i != null) {
                    // NEW_TASK makes the other app open in its own task rather than on top of this
                    // app's back stack.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(i);
                }
            } else {
                try {
                    // The package name is appended to the store URL, so "com.example.app" yields
                    // "...details?id=com.example.app". If no app can handle ACTION_VIEW, the
                    // exception is swallowed and the tap does nothing.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getAppExtraPakage())));
                } catch (ActivityNotFoundException anfe) {
                }
            }


        } else {
            // With no extra package configured, the entry is hidden so the user cannot choose it
            // again.
            activity.getNavigationView().getMenu().findItem(R.id.nav_app).setVisible(false);
        }
    }

    /**
     * Precondition: R.menu.main must contain menu_notificacion, action_eventos, action_historial
     * and action_favoritos, because findItem returns null for a missing id and the icon calls
     * would then throw. Returning true tells Android to show the menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        activity.getMenuInflater().inflate(R.menu.main, menu);
        // The notification item is stored on the activity so that onOptionsItemSelected can later
        // reset its badge and hide it.
        activity.setItemNotificacion(menu.findItem(R.id.menu_notificacion));
        activity.setItemEventosLugaresMenu(menu.findItem(R.id.action_eventos));
        // DrawableCompat.wrap lets the tint apply on older API levels. The wrapped drawable can be
        // a different object, so it is set back as the item's icon. The same three steps are
        // repeated for each toolbar icon.
        Drawable drawableMenu = DrawableCompat.wrap(menu.findItem(R.id.action_eventos).getIcon());
        DrawableCompat.setTint(drawableMenu, ContextCompat.getColor(activity, R.color.colorTintToolbarIcons));
        menu.findItem(R.id.action_eventos).setIcon(drawableMenu);
        drawableMenu = DrawableCompat.wrap(menu.findItem(R.id.action_historial).getIcon());
        DrawableCompat.setTint(drawableMenu, ContextCompat.getColor(activity, R.color.colorTintToolbarIcons));
        menu.findItem(R.id.action_historial).setIcon(drawableMenu);
        drawableMenu = DrawableCompat.wrap(menu.findItem(R.id.action_favoritos).getIcon());
        DrawableCompat.setTint(drawableMenu, ContextCompat.getColor(activity, R.color.colorTintToolbarIcons));
        menu.findItem(R.id.action_favoritos).setIcon(drawableMenu);
        return true;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Handle navigation view item clicks here.
        Intent intencionLateral = null;
        // Ids that match no branch leave the Intent null, so the drawer simply closes.
        int id = item.getItemId();
        if (id == R.id.nav_tarifario) {
            intencionLateral = new Intent(activity, TarifarioActivity.class);
            intencionLateral.putExtra("idCiudad", activity.getIdCiudad());
        } else if (id == R.id.nav_app) {
            abrirAppExtra();

        } else if (id == R.id.nav_saldo) {
            // The osmdroid map center is sent as separate latitude and longitude doubles. The
            // drawer item's own title is passed along so the opened screen can show the same
            // label.
            IGeoPoint centroMapa = activity.getMapView().getMapCenter();
            intencionLateral = new Intent(activity, SaldoActivity.class);
            intencionLateral.putExtra("idCiudad", activity.getIdCiudad());
            intencionLateral.putExtra("latitud", centroMapa.getLatitude());
            intencionLateral.putExtra("longitud", centroMapa.getLongitude());
            intencionLateral.putExtra("title", activity.getNavigationView().getMenu().findItem(R.id.nav_saldo).getTitle());

        } else if (id == R.id.nav_contacto) {
            intencionLateral = new Intent(activity, ContactoActivity.class);
        } else if (id == R.id.nav_cuenta) {
            intencionLateral = new Intent(activity, PerfilActivity.class);
            // The value 1000 is sent both as the "action" extra and as the request code, so the
            // result comes back to the activity's onActivityResult under 1000.
            intencionLateral.putExtra("action", 1000);
            if (activity.getResposeFormasPago() != null)
                intencionLateral.putExtra("resposeFormasPago", activity.getResposeFormasPago());
            activity.startActivityForResult(intencionLateral, 1000);
            // Set to null so the shared launch at the end does not open the profile a second time.
            intencionLateral = null;
        } else if (id == R.id.nav_favoritos) {
            // When the list is still loading, the user gets a toast, but the screen still opens
            // with a null "listaServicios" extra.
            if (activity.getListaServiciosDisponibles() == null)
                activity.showToast(activity.getString(R.string.msg_cargando_servicios));
            intencionLateral = new Intent(activity, FavoritosActivity.class);
            intencionLateral.putExtra("listaServicios", (Serializable) activity.getListaServiciosDisponibles());
        } else if (id == R.id.nav_historial) {
            if (activity.getListaServiciosDisponibles() == null)
                activity.showToast(activity.getString(R.string.msg_cargando_servicios));
            intencionLateral = new Intent(activity, HistorialActivity.class);
            intencionLateral.putExtra("listaServicios", (Serializable) activity.getListaServiciosDisponibles());
        } else if (id == R.id.nav_acerca_de) {
            intencionLateral = new Intent(activity, AcercaDeActivity.class);

        }else if (id == R.id.nav_taximetro) {
            // The session user and its country code must be non-null. Only "EC" and "CO" open the
            // working taximeter; every other code, for example "PE", opens the coming-soon screen.
            DatosCliente.Usuario usuarioActual = new SesionManager(activity.getApplicationContext()).getUser();
            //Verifica si tenemos implementado el taximetro
            if(usuarioActual.getCodigoPais().equals("EC") || usuarioActual.getCodigoPais().equals("CO"))
                intencionLateral = new Intent(activity, TaximetroActivity.class);
            else
                intencionLateral = new Intent(activity, TaximetroProximamenteActivity.class);
        }
        else if (id == R.id.nav_taxi_seguro) {
            intencionLateral = new Intent(activity, TaxiSeguroActivity.class);

        } else if (id == R.id.nav_mensajes) {
            // Without a network connection only a toast is shown. The Intent stays null, so
            // nothing opens, but the drawer still closes.
            if (activity.isConexcionRedEstablecida()) {
                intencionLateral = new Intent(activity, MensajesNotificacionActivity.class);
                intencionLateral.putExtra("idCiudad", activity.getIdCiudad());
            } else activity.showToast(activity.getString(R.string.msg_sin_conexcion_internet));
        } else if (id == R.id.nav_eventos_lugares) {
            if (activity.isConexcionRedEstablecida()) {
                intencionLateral = new Intent(activity, ComponentesActivity.class);
                intencionLateral.putExtra("idCiudad", activity.getIdCiudad());
            } else activity.showToast(activity.getString(R.string.msg_sin_conexcion_internet));
        } else if (id == R.id.nav_preferencia) {
            intencionLateral = new Intent(activity, PreferenciaActivity.class);
            // Request code 1088 identifies the preferences result when it returns to the activity.
            // The Intent is cleared afterwards for the same reason as the profile branch.
            activity.startActivityForResult(intencionLateral, 1088);
            intencionLateral = null;
        }
        else if (id == R.id.nav_admin) {
            intencionLateral = new Intent(activity, ConfiguracionActivity.class);
            // Request code 1022 identifies the configuration result.
            activity.startActivityForResult(intencionLateral, 1022);
            intencionLateral = null;
        } else if (id == R.id.nav_ayuda) {
            intencionLateral = new Intent(activity, AyudaActivity.class);

        } else if (id == R.id.nav_codigo_referido) {
            intencionLateral = new Intent(activity, CodigoReferidoCompartirActivity.class);

        } else if (id == R.id.nav_recordatorio) {
            intencionLateral = new Intent(activity, RecordatorioActivity.class);

        } else if (id == R.id.nav_salir) {
            // Finishing the activity does not return early, so the drawer-close code below still
            // runs.
            activity.finish();
        } else if (id == R.id.nav_dynamic_link) {
            intencionLateral = new Intent(activity, DynamicLinkActivity.class);
        }
        else if (id == R.id.nav_wallet) {
            intencionLateral = new Intent(activity, WalletActivity.class);
            // The camera target comes from getCenterPosition and falls back to the Huawei position
            // only when that is null. If both are null, this line throws. getSolicitudServicio
            // must also be non-null for the extras that follow.
            double latitud = activity.getCenterPosition() == null ? activity.getCenterPositionHuawei().target.latitude : activity.getCenterPosition().target.latitude;
            double longitud = activity.getCenterPosition() == null ? activity.getCenterPositionHuawei().target.longitude : activity.getCenterPosition().target.longitude;
            // Unlike the profile branch, the payment response is added here without a null check.
            intencionLateral.putExtra("resposeFormasPago", activity.getResposeFormasPago());
            intencionLateral.putExtra("room", activity.getSolicitudServicio().getRoom());
            intencionLateral.putExtra("tipoPago", activity.getSolicitudServicio().getTipoPago());
            intencionLateral.putExtra("idCiudad", activity.getIdCiudad());
            intencionLateral.putExtra("idCredito", activity.getSolicitudServicio().getIdCredito());
            intencionLateral.putExtra("nombreFormaPago", activity.getSolicitudServicio().getNombreFormaPago());
            intencionLateral.putExtra("idPago", activity.getSolicitudServicio().getIdPago());
            intencionLateral.putExtra("idCaracteristica", activity.getSolicitudServicio().getIdCaracteristicaFormaPago());
            intencionLateral.putExtra("latitud", latitud);
            intencionLateral.putExtra("longitud", longitud);
            intencionLateral.putExtra("title", activity.getNavigationView().getMenu().findItem(R.id.nav_wallet).getTitle());
        }


        // This is the single launch point for every branch that left a non-null Intent.
        if (intencionLateral != null)
            activity.startActivity(intencionLateral);


        // The drawer is closed from its start edge after every selection. Returning true marks the
        // tapped item as selected in the NavigationView.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Returns true for the four toolbar ids it handles and false otherwise, so the caller can fall
     * back to default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_notificacion) {
            // Before opening the messages screen, the badge count is reset to 0 and the bell item
            // is hidden. No idCiudad is sent here, unlike the drawer's messages entry.
            UtilDrawable contador = new UtilDrawable();
            contador.setBadgeCount(activity.getItemNotificacion().getIcon(), 0);
            activity.getItemNotificacion().setVisible(false);
            activity.startActivity(new Intent(activity, MensajesNotificacionActivity.class));
            return true;
        }

        if (id == R.id.action_favoritos) {
            if (activity.getListaServiciosDisponibles() == null)
                activity.showToast(activity.getString(R.string.msg_cargando_servicios));
            Intent intent = new Intent(activity, FavoritosActivity.class);
            intent.putExtra("listaServicios", (Serializable) activity.getListaServiciosDisponibles());
            // Request code 1112 is used here, whereas the drawer's favorites entry uses plain
            // startActivity and so gets no result back.
            activity.startActivityForResult(intent, 1112);
            return true;
        }

        if (id == R.id.action_historial) {
            if (activity.getListaServiciosDisponibles() == null)
                activity.showToast(activity.getString(R.string.msg_cargando_servicios));
            Intent intent = new Intent(activity, HistorialActivity.class);
            intent.putExtra("listaServicios", (Serializable) activity.getListaServiciosDisponibles());
            // Request code 1111 distinguishes the history result from the favorites result.
            activity.startActivityForResult(intent, 1111);
            return true;
        }
        if (id == R.id.action_eventos) {
            // The analytics event is logged before the connectivity check, so taps are counted
            // even when offline.
            FacebookEvents facebookEvents = new FacebookEvents(activity.getApplicationContext());
            facebookEvents.LogClickBotonEventosBarraSuperiorMapaPrincipalEvent();
            if (activity.isConexcionRedEstablecida()) {
                Intent intent = new Intent(activity, ComponentesActivity.class);
                intent.putExtra("idCiudad", activity.getIdCiudad());
                activity.startActivity(intent);
            } else
                activity.showToast(activity.getString(R.string.msg_sin_conexcion_internet));
            return true;
        }

        // False signals that this id was not handled here.
        return false;
    }
}
