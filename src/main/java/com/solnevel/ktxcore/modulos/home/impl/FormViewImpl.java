/*
 * Turns user actions on the home screen's order form into changes on the MainActivity it was built
 * with. It scrolls and focuses the form, expands the bottom sheet, and opens the screens for extra
 * services, service details, destination choice and company choice, and it passes orders to
 * RequestServiceHandler. Every callback reads or writes state held by that activity, such as the
 * current service, the SolicitudServicio and the scheduled date, so that state lives there and not
 * here. Screens opened with startActivityForResult report back to the activity's onActivityResult
 * under request codes 2008, 1601 and 4000. The scheduling button sends an option from 1 to 4 to
 * onSecondOption, which keeps the button text, the icon tint, the cancel icon and the activity's
 * fechaAgenda in step.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.modulos.empresas.EmpresasActivity;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.home.RequestServiceHandler;
import com.solnevel.ktxcore.modulos.home.util.UtilMapMainActivity;
import com.solnevel.ktxcore.modulos.servicios.DetalleServicioActivity;
import com.solnevel.ktxcore.modulos.servicios.ServiciosAdicionalesActicity;
import com.solnevel.ktxcore.modulos.servicios.solicitud_encomienda.MapaSeleccionDestino;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.FacebookEvents;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.zenrenex.widgets.R;
import com.zenrenex.widgets.bottomdialogfragment.ActionBottomDialogFragment;
import com.zenrenex.widgets.views.FormView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.osmdroid.api.IGeoPoint;

/**
 * Keeps no state except the activity reference, so every effect of a callback lands on
 * MainActivity and its views.
 */
public class FormViewImpl implements FormView.FormViewListener {

    // =======================================================================================
    // ************************************* my attributes **************************************
    // =======================================================================================

    public MainActivity activity;

    // =======================================================================================
    // ************************************* my constructor *************************************
    // =======================================================================================

    public FormViewImpl(MainActivity activity) {
        this.activity = activity;
    }

    // =======================================================================================
    // ************************************* my methods ****************************************
    // =======================================================================================

    @Override
    public void onEtDetalleCompraResize() {
        // Funcion que obliga a que el scrollView
        // baje todo si es que los elementos llegan a
        // ser expandidos
        activity.getSvFormulario().post(new Runnable() {
            @Override
            public void run() {
                // optenemos el campo y seleccionamos
                activity.getSvFormulario().fullScroll(View.FOCUS_DOWN);
                // Focus is requested after the scroll, so the detail field is both visible and the
                // keyboard target.
                activity.getFormView().getTxtDetalleCompra().requestFocus();
            }
        });
    }

    /**
     * Runs when the keyboard opens; the sheet is expanded only from the half-expanded state, and
     * any other state is left as it is.
     */
    @Override
    public void onAbrirTeclado() {
        // bottom sheet state 6 (half expanded) -> state 3 (expanded)
        if (activity.getBottomSheetBehavior().getState() == 6) {
            activity.getBottomSheetBehavior().setState(3);
        }
    }

    @Override
    public void onServiciosAdicionales() {
        Intent i = new Intent(activity, ServiciosAdicionalesActicity.class);
        // Passes the current service id and the extras already chosen, so the extras screen opens
        // on the existing selection; its result comes back under request code 2008.
        i.putExtra("idSa", activity.getServicioActual().getIdSa());
        i.putExtra("productosSeleccionados", activity.getSolicitudServicio().getServiciosAdicionales());
        activity.startActivityForResult(i, 2008);
    }

    @Override
    public void onDescripcionServicio() {
        // With no service selected, neither the detail screen nor the analytics event fires.
        if (activity.getServicioActual() != null) {
            Intent intent = new Intent(activity, DetalleServicioActivity.class);
            intent.putExtra("servicio", activity.getServicioActual());
            intent.putExtra("idCiudad", activity.getIdCiudad());
            activity.startActivity(intent);
            // The info click is logged with the city id only after the detail screen has been
            // started.
            FacebookEvents facebookEvents = new FacebookEvents(activity.getApplicationContext());
            facebookEvents.LogClickInfoNombreServicio(activity.getIdCiudad());
        }
    }


    @Override
    public void onSolicitar() {
        // The keyboard is hidden before the request is handed over; the form type goes to
        // solicitarTaxi together with the activity.
        activity.ocultarTeclado();
        RequestServiceHandler solicitarServicioHandler = new RequestServiceHandler();
        solicitarServicioHandler.solicitarTaxi(activity, activity.getFormView().getTipoForm());
    }

    @Override
    public void onAceptarProximamente() {
        // Puts the screen back after the user accepts: keyboard hidden, form focus dropped, app
        // bar expanded again.
        activity.ocultarTeclado();
        activity.getFormView().removeFocus();
        activity.getAppbar().setExpanded(true);
    }

    @Override
    public void onAgregarDestino() {
        Intent intent = new Intent(activity, MapaSeleccionDestino.class);
        // The origin always comes from the center of the osmdroid MapView, whatever map source is
        // configured.
        IGeoPoint iGeoPoint = activity.getMapView().getMapCenter();
        intent.putExtra("positionOrigen", new Position(iGeoPoint.getLatitude(), iGeoPoint.getLongitude()));
        Position positionDestino = new Position();
        // A stored destination of exactly 0,0 counts as not yet chosen, so the center of the
        // visible map is used instead. Any other pair is reused as stored: latitude -3.99 with
        // longitude 0 is kept, because the default applies only when both are zero.
        if (activity.getSolicitudServicio().getLatitudDestino() == 0 && activity.getSolicitudServicio().getLongitudDestino() == 0) {
            // With map source 2 the center is the camera target of the Huawei map when HMS is
            // available, otherwise of the Google map; any other source uses the MapView center.
            if (activity.getPreferencia().getFuenteMapa() == 2) {
                if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
                    positionDestino = new Position(activity.getHuaweiMap().getCameraPosition().target.latitude, activity.getHuaweiMap().getCameraPosition().target.longitude);
                } else {
                    positionDestino = new Position(activity.getGoogleMap().getCameraPosition().target.latitude, activity.getGoogleMap().getCameraPosition().target.longitude);
                }
            } else {
                positionDestino = new Position(activity.getMapView().getMapCenter().getLatitude(), activity.getMapView().getMapCenter().getLongitude());
            }
        } else {
            positionDestino = new Position(activity.getSolicitudServicio().getLatitudDestino(), activity.getSolicitudServicio().getLongitudDestino());
        }
        intent.putExtra("positionDestino", positionDestino);
        // Both positions travel as extras, and the chosen destination returns under request code
        // 1601.
        activity.startActivityForResult(intent, 1601);
    }

    @Override
    public void onSeleccionarEmpresa() {
        Intent intent = new Intent(activity, EmpresasActivity.class);
        // Sends the cached company and service responses, the room and the whole request object to
        // the companies screen; the choice returns under request code 4000.
        intent.putExtra("respuestaEmpresas", activity.getRespuestaEmpresas());
        intent.putExtra("room", activity.getSolicitudServicio().getRoom());
        intent.putExtra("respuestaServicios", activity.getRespuestaServicios());
        intent.putExtra("solicitudServicio", activity.getSolicitudServicio());
        activity.startActivityForResult(intent, 4000);
    }

    @Override
    public void onClickEditText() {
    }

    @Override
    public void onDestinoClosed() {
        // Both cleanup calls run on a fresh UtilMapMainActivity with the activity passed in, and
        // the map-side call runs before the data-side one.
        UtilMapMainActivity utilMapMainActivity = new UtilMapMainActivity();
        utilMapMainActivity.limpiarDestinoMapa(activity);

        utilMapMainActivity.limpiarDestino(activity);
    }

    /**
     * Options 1 and 2 open the date bottom sheet, option 3 asks the user to confirm the scheduled
     * purchase, and option 4 resets to today; any other value does nothing beyond hiding the
     * keyboard.
     */
    @Override
    public void onSecondOption(int opcionBtnAgendar) {
        activity.ocultarTeclado();
        // The compound drawables are read once and shared by all branches; index 0 is the left
        // drawable, tinted white when a later date is chosen and black when the button is reset to
        // today.
        final Drawable[] drawables = activity.getFormView().getBtnAgendarCompra().getCompoundDrawables();
        if (opcionBtnAgendar == 1) {
            activity.showBottomSheet(new ActionBottomDialogFragment.ItemClickListener() {
                @Override
                public void onItemClick(Date fecha) {
                    activity.setFechaAgenda(fecha);
                    activity.getFormView().getBtnAgendarCompra().setSelected(true);
                    DrawableCompat.setTint(drawables[0], activity.getResources().getColor(R.color.blanco));
                    // full date so that a day in a later month also counts as later
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                    // Both days are compared as yyyyMMdd integers, so year and month outweigh the
                    // day: a pick on day 5 of next month beats today's day 28. An equal value
                    // means the same calendar day and goes to the else branch.
                    int diaSeleccionado = Integer.parseInt(sdf2.format(fecha));
                    int diaActual = Integer.parseInt(sdf2.format(new Date()));
                    if (diaSeleccionado > diaActual) {
                        activity.getFormView().getBtnAgendarCompra().setText(activity.formatDateTime(fecha, "E, d MMM"));
                        activity.getFormView().getIvCancelarAgenda().setVisibility(View.VISIBLE);
                        activity.getFormView().getBtnSolicitar().setText("AGENDAR PEDIDO");
                    } else {
                        activity.getFormView().getBtnAgendarCompra().setText("HOY");
                        activity.getFormView().getIvCancelarAgenda().setVisibility(View.GONE);
                        activity.getFormView().getBtnAgendarCompra().setSelected(false);
                        DrawableCompat.setTint(drawables[0], activity.getResources().getColor(R.color.Black));
                        activity.getFormView().getBtnSolicitar().setText("COMPRAR AHORA");
                    }
                }
            });
        } else if (opcionBtnAgendar == 2) {
            activity.showBottomSheet(new ActionBottomDialogFragment.ItemClickListener() {
                @Override
                public void onItemClick(Date fecha) {
                    activity.setFechaAgenda(fecha);
                    activity.getFormView().getBtnAgendarCompra().setSelected(true);
                    // Option 2 writes the date label before the comparison, so HOY replaces it
                    // only when the pick is not after today.
                    activity.getFormView().getBtnAgendarCompra().setText(activity.formatDateTime(fecha, "E, d MMM"));
                    DrawableCompat.setTint(drawables[0], activity.getResources().getColor(R.color.blanco));
                    // full date so that a day in a later month also counts as later
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                    int diaSeleccionado = Integer.parseInt(sdf2.format(fecha));
                    int diaActual = Integer.parseInt(sdf2.format(new Date()));
                    if (diaSeleccionado > diaActual) {
                        activity.getFormView().getBtnAgendarCompra().setText(activity.formatDateTime(fecha, "E, d MMM"));
                        activity.getFormView().getIvCancelarAgenda().setVisibility(View.VISIBLE);
                        activity.getFormView().getBtnSolicitar().setText("AGENDAR PEDIDO");
                    } else {
                        activity.getFormView().getBtnAgendarCompra().setText("HOY");
                        activity.getFormView().getIvCancelarAgenda().setVisibility(View.GONE);
                        activity.getFormView().getBtnAgendarCompra().setSelected(false);
                        DrawableCompat.setTint(drawables[0], activity.getResources().getColor(R.color.Black));
                        activity.getFormView().getBtnSolicitar().setText("COMPRAR AHORA");
                    }
                }
            });
        } else if (opcionBtnAgendar == 3) {
            // The confirmation text uses the session user's first names, the weekday, day and
            // month name of fechaAgenda, and the trimmed place and detail of the purchase.
            // fechaAgenda is set by options 1 and 2 and cleared by option 4.
            SesionManager sesionManager = new SesionManager(activity.getApplicationContext());
            String primero = sesionManager.getUser().getNombres() + ", estamos agendando tu pedido para el día ";
            String dia = activity.formatDateTime(activity.getFechaAgenda(), "EEEE, d ");
            String segundo = " de ";
            String mes = activity.formatDateTime(activity.getFechaAgenda(), "MMMM");
            String tercero = ", con los siguientes datos: \n\nLugar de compra:\n";
            String cuarto = activity.getFormView().getLugarCompra().trim();
            String quinto = "\n\nDetalle de compra:\n";
            String sesto = activity.getFormView().getDetalleCompra().trim();
            // The detail also goes through quitaEspacios on top of trim before it is added to the
            // message.
            String mensaje = primero + dia + segundo + mes + tercero + cuarto + quinto + activity.quitaEspacios(sesto);
            // Only the accept listener sends the scheduled purchase through agendarCompra; the
            // second listener does nothing beyond closing the alert.
            activity.mostrarAlertaCustom("Aviso", mensaje, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestServiceHandler requestServiceHandler = new RequestServiceHandler();
                    requestServiceHandler.agendarCompra(activity);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else if (opcionBtnAgendar == 4) {
            // Brings every part of the scheduling UI back to the buy-now state and clears
            // fechaAgenda, the same look as the else branch of options 1 and 2.
            activity.getFormView().getBtnAgendarCompra().setText("HOY");
            activity.getFormView().getBtnAgendarCompra().setSelected(false);
            DrawableCompat.setTint(drawables[0], activity.getResources().getColor(R.color.Black));
            activity.getFormView().getBtnSolicitar().setText("COMPRAR AHORA");
            activity.getFormView().getIvCancelarAgenda().setVisibility(View.GONE);
            activity.setFechaAgenda(null);
        }
    }

}
