/*
 * Builds the dialogs used during a taxi request: cancelling with a reason, leaving the screen,
 * accepting a voucher charge, rating a driver who cancelled, and confirming boarding. Each method
 * takes the activity and usually the request service, and user choices are passed to that service.
 * Several dialogs dismiss a dialog the activity already holds before showing a new one.
 * dialogCancelarSolicitud only builds its dialog, and its close buttons dismiss
 * activity.getAlertDialog(), so the caller must store and show the returned dialog there. The
 * other dialogs are shown by the method itself.
 */
package com.solnevel.ktxcore.modulos.servicios;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Taxi;
import com.solnevel.ktxcore.modulos.base.BaseMapImpServiceActivity;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.servicios.service.BaseSolicitudService;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.MapaTaxiActivity;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.zenrenex.widgets.views.DriverView;

public class DialogUtil {

    /**
     * Builds the cancel-reason dialog without showing it; the caller is expected to register it as
     * the activity's alert dialog.
     */
    public AlertDialog dialogCancelarSolicitud(final MapaTaxiActivity activity, final BaseSolicitudService service) {
        AlertDialog.Builder builder = null;
        AlertDialog dialogoCancelar = null;

        builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);

        LayoutInflater inflater = activity.getLayoutInflater();
        // The layout is inflated with no parent because AlertDialog attaches it through setView.
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.dialog_cancelar_solicitud, null);

        final EditText txtObservacion = dialogLayout.findViewById(R.id.edit_comentario);
        Button btnCancelar = dialogLayout.findViewById(R.id.btn_cancelar);
        Button btnAceptar = dialogLayout.findViewById(R.id.btn_aceptar);
        ImageView imgCerrar = dialogLayout.findViewById(R.id.img_cerrar);
        final RadioGroup rbGroup = dialogLayout.findViewById(R.id.radio);

        // Tapping the comment field asks the window to keep the soft keyboard visible.
        txtObservacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // RadioGroup returns -1 when no option is checked, so a toast asks for a reason.
                int idRadio = rbGroup.getCheckedRadioButtonId();
                if (idRadio == -1) {
                    activity.showToast(activity.getString(R.string.msg_seleccionar_razon_cancelar));
                } else {
                    int razon;
                    // Options 1 to 3 send reasons 1 to 3, while option 4 and any other checked id
                    // send reason 12.
                    switch (idRadio) {
                        case R.id.rbOpcion1:
                            razon = 1;
                            break;
                        case R.id.rbOpcion2:
                            razon = 2;
                            break;
                        case R.id.rbOpcion3:
                            razon = 3;
                            break;
                        case R.id.rbOpcion4:
                            razon = 12;
                            break;
                        default:
                            razon = 12;
                            break;
                    }

                    // With a null service, pressing Accept does nothing.
                    if (service != null) {
                        // Reason 12 needs a comment longer than 3 characters: "abc" is rejected
                        // and "abcd" is accepted. The length is measured before trimming, but the
                        // trimmed text is what gets sent.
                        if (razon == 12 && txtObservacion.getText().toString().isEmpty()) {
                            activity.showToast("Ingrese un comentario");
                        } else if (razon == 12 && txtObservacion.getText().toString().length() <= 3) {
                            activity.showToast("El comentario es muy corto");
                        } else {
                            if (service != null) {
                                // The stored alert dialog is dismissed here only while the
                                // activity is finishing.
                                if (activity.getAlertDialog() != null && activity.isFinishing())
                                    activity.getAlertDialog().dismiss();
                                // cancelarSolicitud
                                service.cancelarSolicitud(razon, txtObservacion.getText().toString().trim(), true);
                            } else {
                                activity.finish();
                            }
                        }
                    }
                }
            }
        });

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.ocultarTeclado();
                // This dismisses the activity's stored dialog rather than the local one, which is
                // why the caller has to store it.
                activity.getAlertDialog().dismiss();
            }
        });

        imgCerrar.setOnClickListener(v -> activity.getAlertDialog().dismiss());

        builder.setView(dialogLayout);
        // The dialog is created but not shown.
        dialogoCancelar = builder.create();
        return dialogoCancelar;
    }

    /**
     * Closes any shown general dialog, then asks whether to leave. Yes cancels the request with
     * reason 4 and an empty comment.
     */
    public void dialogSalida(final MapaTaxiActivity activity, final BaseSolicitudService service) {
        AlertDialog alertDialogGeneral = activity.getAlertDialogGeneral();
        if (alertDialogGeneral != null && alertDialogGeneral.isShowing()) {
            alertDialogGeneral.dismiss();
        }
        AlertDialog.Builder builder = null;

        // Lollipop and later use the platform Material light alert theme, and older versions use
        // the default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        builder.setTitle(activity.getString(R.string.str_title_alerta));
        builder.setIcon(R.drawable.logo);
        builder.setMessage("\u00bfDesea salir?\nSu solicitud ser\u00e1 cancelada.");
        builder.setPositiveButton(activity.getString(R.string.str_si), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a null service, Yes only closes the dialog.
                if (service != null)
                    service.cancelarSolicitud(4, "", true);
            }
        });
        builder.setNegativeButton(activity.getString(R.string.str_no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setCancelable(false);
        // This dialog is shown at once and is not stored on the activity.
        AlertDialog dialogoMensaje = builder.create();
        dialogoMensaje.show();
    }

    /**
     * Runs on the UI thread, so it can be called from a thread that is not the UI thread.
     */
    public void mostrarCobroSolicitud(final String costo, final MapaTaxiActivity activity, final BaseSolicitudService service) {

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The previously stored general dialog is dismissed first; Accept and Cancel
                // dismiss the new dialog built below.
                AlertDialog alertDialogFinal = activity.getAlertDialogGeneral();
                if (alertDialogFinal != null && alertDialogFinal.isShowing()) {
                    alertDialogFinal.dismiss();
                }
                LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View layout = layoutInflater.inflate(R.layout.dialogo_mostrar_costo_boucher, null, false);
                TextView txtCosto = layout.findViewById(R.id.lblCosto);
                Button btnAceptar = layout.findViewById(R.id.btnAceptar);
                Button btnCancelar = layout.findViewById(R.id.btnCancelar);

                // The dialog appears only for a real value: null or the text "null" returns
                // without showing anything. For example, "3.50" displays as "$3.50".
                if (costo != null && !costo.equals("null")) {
                    txtCosto.setText("El valor del servicio es de: $" + costo);
                } else {
                    return;
                }

                AlertDialog.Builder builder = null;
                // A one-element final array lets the click listeners, created before the dialog
                // exists, dismiss the dialog assigned further down.
                final AlertDialog[] dialogoCosto = new AlertDialog[1];

                btnAceptar.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v != null) {
                            v.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.clic_anim));
                        }
                        // Accepting tells the service to accept the voucher charge before the
                        // dialog closes, while Cancel only closes it.
                        service.aceparCobroBoucher();
                        dialogoCosto[0].dismiss();
                    }
                });

                btnCancelar.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogoCosto[0].dismiss();
                    }
                });

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(activity);
                }
                builder.setView(layout);
                builder.setCancelable(false);
                dialogoCosto[0] = builder.create();
                dialogoCosto[0].show();
            }
        });

    }

    /**
     * Asks the user to rate a driver who cancelled, after dismissing any stored dialog that is
     * showing while the activity is still running.
     */
    public void mostrarDialogValoracionCancelado(final BaseMapImpServiceActivity activity, final int idSolicitud, Taxi taxi) {
        if (activity.getAlertDialog() != null && activity.getAlertDialog().isShowing() && !activity.isFinishing()) {
            activity.getAlertDialog().dismiss();
        }
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layout = layoutInflater.inflate(R.layout.dialog_editar_valoracion, null, false);
        final RatingBar rbEditarValoracion = layout.findViewById(R.id.rbEditarValoracion);
        final EditText etEditarValoracion = layout.findViewById(R.id.etEditarObservacion);
        TextView tvTitulo = layout.findViewById(R.id.tvTitulo);
        TextView tvNombreConductor = layout.findViewById(R.id.tvNombreConductor);
        ImageView ivFotoConductor = layout.findViewById(R.id.ivFotoConductorValorar);
        tvTitulo.setText(activity.getString(R.string.str_title_cancelado_por_conductor));
        tvTitulo.setVisibility(View.VISIBLE);
        // The name is the driver's first and last names joined by a space.
        tvNombreConductor.setText(taxi.getNombreConductor() + " " + taxi.getApellidoConductor());
        activity.cargarFoto(Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxi.getImagen(), ivFotoConductor);

        // The rating starts at one star, and the listener below moves any lower value back to 1,
        // so the minimum sent is a valid index.
        rbEditarValoracion.setRating(1);

        rbEditarValoracion.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating < 1.0f) {
                    ratingBar.setRating(1);
                }
            }
        });
        AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        builder.setView(layout);
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(R.string.str_aceptar), new DialogInterface.OnClickListener() {

            // Since the rating is at least 1, the value sent ranges from 5 for one star to 1 for
            // five stars. A fractional rating such as 2.5 is truncated to index 2 and sends 4.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // the number of stars is mapped inversely to the rating value sent
                activity.valorarConductor(idSolicitud, new int[]{0, 5, 4, 3, 2, 1}[(int) rbEditarValoracion.getRating()], etEditarValoracion.getText().toString().trim());
                if (activity.getService() != null) {
                    // The socket is closed before switching to the main screen, whether or not the
                    // user rated.
                    activity.getService().finalizarConexionSocket(true);
                }
                // If the callback reports false, MainActivity is started first; either way this
                // activity finishes.
                activity.lanzarActivityMain(new BaseMapImpServiceActivity.ListenerFinish() {
                    @Override
                    public void onFinish(boolean isFinish) {
                        if (!isFinish) {
                            activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
                        }
                        activity.finish();

                    }
                });
            }
        });
        builder.setNegativeButton(activity.getString(R.string.str_cancelar), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel skips the rating but ends the socket and the screen in the same way as
                // Accept.
                dialog.cancel();
                if (activity.getService() != null) {
                    activity.getService().finalizarConexionSocket(true);
                }
                activity.lanzarActivityMain(new BaseMapImpServiceActivity.ListenerFinish() {
                    @Override
                    public void onFinish(boolean isFinish) {
                        if (!isFinish) {
                            activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
                        }
                        activity.finish();

                    }
                });
            }
        });
        // This dialog is shown directly and never stored on the activity.
        builder.show();
    }


    /**
     * Returns the dialog the caller should keep. While the activity is finishing, nothing is shown
     * and the passed-in dialog is returned unchanged.
     */
    public AlertDialog preguntaAbordado(final MapaTaxiActivity activity, AlertDialog alertDialogAbordado, final DriverView driverView, final BaseSolicitudService service) {
        if (!activity.isFinishing()) {
            if (alertDialogAbordado != null && alertDialogAbordado.isShowing()) {
                alertDialogAbordado.dismiss();
            }

            AlertDialog.Builder builder;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(activity);
            }

            builder.setIcon(R.drawable.logo);
            builder.setTitle(activity.getString(R.string.str_title_informacion));
            builder.setMessage(activity.getString(R.string.msg_taxista_aborda));
            builder.setCancelable(true);
            builder.setPositiveButton(activity.getString(R.string.str_si), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // Boarding removes the toolbar navigation icon and clears the driver panel's
                    // label and value.
                    activity.getToolbar().setNavigationIcon(null);
                    driverView.setEtiqueta("");
                    driverView.setValor("");
                    if (service != null) {
                        service.abordarTaxi();
                    }

                    // Map source 2 centres on the Huawei marker when HMS is available and
                    // otherwise on the Google marker; any other source uses the OSM marker. The
                    // zoom level is 17 in each case.
                    if (activity.getPreferencia().getFuenteMapa() == 2) {
                        if (GmsHmsHelper.isHmsAvailable(activity)) {
                            if (activity.getMarkerTaxiHuawei() != null) {
                                activity.centrarMapa(activity.getMarkerTaxiHuawei().getPosition(), 17.0F);
                            }
                        } else {
                            if (activity.getMarkerTaxiGoogle() != null) {
                                activity.centrarMapa(activity.getMarkerTaxiGoogle().getPosition(), 17.0F);
                            }
                        }
                    } else {
                        if (activity.getMarkerTaxiOsm() != null) {
                            // The OSM overload takes a double zoom, unlike the float used by the
                            // other two maps.
                            activity.centrarMapa(activity.getMarkerTaxiOsm().getPosition(), 17.0);
                        }
                    }

                    driverView.setAbordado();

                    // Like the null check above, a null service gives no PIN.
                    String pin = service != null ? service.getPin() : null;
                    if (pin != null && !pin.isEmpty()) {
                        // Enabling the PIN is followed by clearing the label and value again so
                        // that only the PIN shows.
                        driverView.enablePin(pin);
                        driverView.setEtiqueta("");
                        driverView.setValor("");
                    }
                }
            });
            // The chained setCancelable(false) runs after the earlier setCancelable(true), so the
            // dialog ends up not cancelable; No just closes it.
            builder.setNegativeButton(activity.getString(R.string.str_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setCancelable(false);
            // show() both creates and displays the dialog, and the result replaces the parameter
            // and is returned.
            alertDialogAbordado = builder.show();
        }

        return alertDialogAbordado;
    }

}
