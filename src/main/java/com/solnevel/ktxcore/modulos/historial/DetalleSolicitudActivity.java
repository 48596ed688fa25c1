/*
 * Shows the detail of one past ride request taken from the launching intent. It lets the user
 * change the rating given to the driver and offers ways to contact the driver or support. onCreate
 * binds the views and fills them from the stored item, then asks the server for driver data; when
 * that data arrives it updates both the screen and the locally saved item. The valoracion array
 * converts between stored rating codes and star counts in both directions for the main bar, the
 * edit dialog and valorarConductor. The contact dialog is kept in progreDialog so its own buttons
 * can close it.
 */
package com.solnevel.ktxcore.modulos.historial;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ItemHistorialSolicitud;
import com.solnevel.ktxcore.data.models.MensajeContacto;
import com.solnevel.ktxcore.data.models.ResponseDatosConductor;
import com.solnevel.ktxcore.data.models.ResponseValorar;
import com.solnevel.ktxcore.data.peticiones.ContactoRequest;
import com.solnevel.ktxcore.data.peticiones.DatosConductorRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.contactenos.ContactoActivity;
import com.solnevel.ktxcore.modulos.otros.DetalleImagen;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DetalleSolicitudActivity extends BaseActivity {
    /**
     * The item comes from the launching intent. Dialogs and click handlers read it, and it is
     * updated and saved after a rating change or when driver data arrives.
     */
    public ItemHistorialSolicitud itemHistorialSolicitud;

    public ImageView ivFotoConductor, ivTaxi;
    public TextView tvNombreConductor, tvRol, tvCodigoVoucher, tvCosto, tvEmpresa, tvPlaca, tvRegistro, tvBarrio,
            tvCalles, tvFecha, tvServicio, tvDistancia, tvCo2;
    public RatingBar rbCalificacion;
    /**
     * These hold full image URLs, set when the vehicle and driver photos are loaded. onClick opens
     * the image screen only when the matching URL is non-empty.
     */
    public String dirImgvehiculo, dirImgConductor;

    public LinearLayout llDatosConductor, llCodigoVocuher, llRegistroMunicipal, llDistancia, llCo2;
    /**
     * Maps both ways between stored rating code and star count: index 0 gives 0, and 1..5 give
     * 5..1. For example, code 2 shows 4 stars, and 4 stars send code 2. Stored codes must lie in
     * 0..5 or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public int[] valoracion = {0, 5, 4, 3, 2, 1};
    /**
     * Holds the dialog built by message() so that its Accept and Cancel buttons can dismiss it. It
     * stays null until the contact button first shows a dialog.
     */
    public AlertDialog progreDialog;

    /**
     * Opens a rating editor for the current item. The editor is prefilled with the driver name
     * already on screen, the driver photo, the trimmed observation and the stars mapped from the
     * stored code.
     */
    public View.OnClickListener onClickListenerEditarValoracion = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            View layout = inflater.inflate(R.layout.dialog_editar_valoracion, null, false);

            final RatingBar rbEditarValoracion = (RatingBar) layout.findViewById(R.id.rbEditarValoracion);
            final EditText etEditarValoracion = (EditText) layout.findViewById(R.id.etEditarObservacion);
            TextView tvNombreConductor = (TextView) layout.findViewById(R.id.tvNombreConductor);
            ImageView ivFotoConductor = (ImageView) layout.findViewById(R.id.ivFotoConductorValorar);
            tvNombreConductor.setText(DetalleSolicitudActivity.this.tvNombreConductor.getText());

            cargarFoto(Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + itemHistorialSolicitud.getImgConductor(), ivFotoConductor);

            String observacion = itemHistorialSolicitud.getObservacion();
            if (observacion != null)
                etEditarValoracion.setText(observacion.trim());
            // Uses the same mapping as the main rating bar, so a stored code of 1 opens with 5
            // stars.
            rbEditarValoracion.setRating(valoracion[itemHistorialSolicitud.getValoracion()]);
            rbEditarValoracion.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Keeps at least one star, so the value sent on Accept never goes through
                    // index 0, which maps to 0. Dragging to zero snaps back to 1.
                    if (rating < 1) {
                        ratingBar.setRating(1);
                    }
                }
            });
            AlertDialog.Builder builder;

            // The Material light alert theme needs API 21 or later; older devices get the default
            // dialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                builder = new AlertDialog.Builder(DetalleSolicitudActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
            else
                builder = new AlertDialog.Builder(DetalleSolicitudActivity.this);

            builder.setView(layout);
            builder.setCancelable(true);
            builder.setPositiveButton(getString(R.string.str_aceptar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The float rating is cut to an int before the lookup, so a fractional rating
                    // counts as the lower whole star. Three stars send code 3, and five stars send
                    // code 1.
                    valorarConductor(itemHistorialSolicitud.getIdSolicitud(), valoracion[(int) rbEditarValoracion.getRating()], etEditarValoracion.getText().toString().trim());
                }
            });
            builder.setNegativeButton(getString(R.string.str_cancelar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    };

    /**
     * Asks for the driver and vehicle details of the request, passing the service type from
     * getAt() and a trailing 1. Only a response that carries the dT block changes anything. The
     * error and exception callbacks leave the screen as cargarInformacionHistorial drew it.
     */
    private void cargarDatosConductor(final ItemHistorialSolicitud itemHistorialSolicitud) {
        DatosConductorRequest request = new DatosConductorRequest(getApplicationContext());
        request.obtenerDatosTaxi(itemHistorialSolicitud.getIdUsuarioAtendio(), itemHistorialSolicitud.getIdVehiculo(), itemHistorialSolicitud.getAt(), 1,
                new DatosConductorRequest.DatosTaxiListener() {
                    @Override
                    public void onResponse(ResponseDatosConductor responseDatosConductor) {
                        if (responseDatosConductor.getdT() != null) {
                            ResponseDatosConductor.DatosTaxiAtendio datosTaxiJSON = responseDatosConductor.getdT();
                            if (datosTaxiJSON != null) {
                                // Copies role, name, photo and phone into the passed item and
                                // persists them with save().
                                itemHistorialSolicitud.setRol(datosTaxiJSON.getT());
                                itemHistorialSolicitud.setNombreConductor(datosTaxiJSON.getnB());
                                itemHistorialSolicitud.setImgConductor(datosTaxiJSON.getImg());
                                itemHistorialSolicitud.setCelularConductor(datosTaxiJSON.getCel());
                                itemHistorialSolicitud.save();
                                // onCreate passes the field itself. The phone is still set on the
                                // field directly, so the contact button sees it even when another
                                // item object was passed.
                                if (DetalleSolicitudActivity.this.itemHistorialSolicitud != null)
                                    DetalleSolicitudActivity.this.itemHistorialSolicitud.setCelularConductor(datosTaxiJSON.getCel());
                                cargarFoto(Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + datosTaxiJSON.getImg(), ivFotoConductor);

                                // Recording this URL lets a tap on the driver photo open it.
                                dirImgConductor = Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + itemHistorialSolicitud.getImgConductor();

                                tvNombreConductor.setText(datosTaxiJSON.getnB());
                                // The role gets a trailing colon so it reads as the label in front
                                // of the name.
                                tvRol.setText(datosTaxiJSON.getT() + ":");

                                llDatosConductor.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(String mensaje) {

                    }

                    @Override
                    public void onException() {

                    }
                });
    }

    /**
     * Fills the views from the stored item alone, with no network call. It must run after the
     * views are looked up in onCreate, because it writes to them.
     */
    private void cargarInformacionHistorial(ItemHistorialSolicitud itemHistorialSolicitud) {
        tvEmpresa.setText(itemHistorialSolicitud.getEmpresa());
        tvPlaca.setText(itemHistorialSolicitud.getPlaca());
        tvRegistro.setText(itemHistorialSolicitud.getRegistroMunicipal());
        tvBarrio.setText(itemHistorialSolicitud.getBarrioCliente());
        tvCalles.setText(itemHistorialSolicitud.getCallePrincipal() + " y " + itemHistorialSolicitud.getCalleSecundaria());
        tvFecha.setText(itemHistorialSolicitud.getFecha() + " " + itemHistorialSolicitud.getHora());
        // A getAt() of 0 marks a call-center request; any other value shows the app label.
        tvServicio.setText(itemHistorialSolicitud.getAt() == 0 ? "Callcenter" : "Smart Taxi");
        // The cost is turned into a Double and shown with two decimals in the default locale. For
        // example, 3.5 becomes "3.50" followed by the currency.
        tvCosto.setText(String.format("%.2f", Double.valueOf(itemHistorialSolicitud.getCosto())) + " " + itemHistorialSolicitud.getMoneda());
        rbCalificacion.setRating(valoracion[itemHistorialSolicitud.getValoracion()]);

        // The optional field holds JSON text. Gson parses it first, and its re-serialized string
        // is loaded into org.json to read distancia and co2; for example, {"distancia":4.2} shows
        // "4.2 Km". Missing or empty keys leave their view as laid out, and malformed text is only
        // logged.
        if (itemHistorialSolicitud.getOpcional() != null && !itemHistorialSolicitud.getOpcional().isEmpty()) {
            JsonParser parse = new JsonParser();
            JSONObject opcional;
            try {
                JsonElement datoOpcional = parse.parse(itemHistorialSolicitud.getOpcional());
                opcional = new JSONObject(datoOpcional.toString());
                if (opcional.has("distancia") && !opcional.get("distancia").toString().isEmpty())
                    tvDistancia.setText(opcional.get("distancia").toString() + " Km");
                if (opcional.has("co2") && !opcional.get("co2").toString().isEmpty())
                    tvCo2.setText(getString(R.string.str_mensaje_co2, opcional.get("co2").toString()));
            } catch (JSONException | JsonParseException e) {
                e.printStackTrace();
            }
        } else {
            // The distance and CO2 rows are hidden only when there is no optional data. When data
            // is present but a key is missing, the row stays visible.
            llDistancia.setVisibility(View.GONE);
            llCo2.setVisibility(View.GONE);
        }

        cargarFoto(Constantes.urlBaseImagenes + Constantes.urlRutaVehiculos + itemHistorialSolicitud.getvImg(), ivTaxi);
        itemHistorialSolicitud.setvImg(itemHistorialSolicitud.getvImg());
        // Recorded so that a tap on the vehicle photo can open this image.
        dirImgvehiculo = Constantes.urlBaseImagenes + Constantes.urlRutaVehiculos + itemHistorialSolicitud.getvImg();

        // The driver block is shown right away only when a non-blank name is already stored.
        // Otherwise it appears once cargarDatosConductor gets a response.
        if (itemHistorialSolicitud.getNombreConductor() != null && !itemHistorialSolicitud.getNombreConductor().trim().equals("")) {
            llDatosConductor.setVisibility(View.VISIBLE);
            tvRol.setText(itemHistorialSolicitud.getRol() + ":");
            tvNombreConductor.setText(itemHistorialSolicitud.getNombreConductor());
            cargarFoto(Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + itemHistorialSolicitud.getImgConductor(), ivFotoConductor);
        }

        // Requests of type 1 show the voucher PIN row.
        if (itemHistorialSolicitud.getTipo() == 1) {
            llCodigoVocuher.setVisibility(View.VISIBLE);
            tvCodigoVoucher.setText(itemHistorialSolicitud.getPin());
        }

        // The registration row is hidden when the value is null or empty.
        if (itemHistorialSolicitud.getRegistroMunicipal() == null || itemHistorialSolicitud.getRegistroMunicipal().isEmpty())
            llRegistroMunicipal.setVisibility(View.GONE);
    }

    /**
     * Hands the message to ContactoRequest. None of the listener callbacks change the screen or
     * tell the user the outcome.
     */
    private void enviarContactenos(MensajeContacto contacto) {
        ContactoRequest contactoRequest = new ContactoRequest(new ContactoRequest.ContactoListener() {
            @Override
            public void mensajeEnviado(String mensaje) {

            }

            @Override
            public void error(String mensajeError) {

            }

            @Override
            public void onException() {

            }
        });
        contactoRequest.enviarContacto(contacto);
    }

    /**
     * Looks up views by id and wires both edit-rating controls, the icon and the text, to the same
     * listener.
     */
    private void initView() {
        ivTaxi = (ImageView) findViewById(R.id.ivTaxi);
        ivFotoConductor = (ImageView) findViewById(R.id.ivFotoConductor);

        tvNombreConductor = (TextView) findViewById(R.id.tvNombreConductor);
        tvRol = (TextView) findViewById(R.id.tvRol);

        rbCalificacion = (RatingBar) findViewById(R.id.rbCalificacion);
        ImageButton ivEditarValoracion = (ImageButton) findViewById(R.id.ivEditarValoracion);
        TextView tvEditarValoracion = (TextView) findViewById(R.id.tvEditarValoracion);

        ivEditarValoracion.setOnClickListener(onClickListenerEditarValoracion);
        tvEditarValoracion.setOnClickListener(onClickListenerEditarValoracion);

        tvEmpresa = (TextView) findViewById(R.id.tvEmpresa);
        tvPlaca = (TextView) findViewById(R.id.tvPlaca);
        tvRegistro = (TextView) findViewById(R.id.tvRegistro);
        tvBarrio = (TextView) findViewById(R.id.tvBarrio);
        tvCalles = (TextView) findViewById(R.id.tvCalles);
        tvFecha = (TextView) findViewById(R.id.tvFecha);
        tvServicio = (TextView) findViewById(R.id.tvServicio);
        tvCodigoVoucher = (TextView) findViewById(R.id.tvCodigoVoucher);
        tvCosto = (TextView) findViewById(R.id.tvCosto);
        llCodigoVocuher = (LinearLayout) findViewById(R.id.llCodigoVoucher);
        llRegistroMunicipal = (LinearLayout) findViewById(R.id.llRegistroMunicipal);
    }

    /**
     * Returns early with a toast when the shared network receiver reports no connection. On
     * success the new code and observation are written into the item and saved before the bar is
     * redrawn. This is why the next edit dialog opens with the new values.
     */
    private void valorarConductor(int idSolicitud, final int valoracion, final String observacion) {
        if (!networkReceiver.isConexionEstablecida()) {
            showToast(getString(R.string.msg_sin_conexcion_internet));
            return;
        }

        DatosConductorRequest request = new DatosConductorRequest(getApplicationContext());
        request.valorarConductor(idSolicitud, valoracion, observacion, new DatosConductorRequest.ValorarConductorListener() {
            @Override
            public void onResponse(ResponseValorar responseValorar) {
                itemHistorialSolicitud.setVl(valoracion);
                itemHistorialSolicitud.setOb(observacion);
                itemHistorialSolicitud.save();
                // The parameter hides the field, so the array is reached through the outer
                // instance; for example, code 2 redraws 4 stars.
                rbCalificacion.setRating(DetalleSolicitudActivity.this.valoracion[valoracion]);
                showToast(responseValorar.getM());
            }

            @Override
            public void onError(String mensaje) {

            }

            @Override
            public void onException() {
                showToast(getString(R.string.msg_intente_mas_tarde));
            }
        });
    }

    /**
     * Dialog para contactarse con el conductor o con la empresa
     */

    public AlertDialog message() {
        // Builds the contact dialog but does not show it. The caller stores it in progreDialog and
        // shows it, and the buttons below rely on that field to dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);

        LayoutInflater mInflater = getLayoutInflater();
        View promptView = mInflater.inflate(R.layout.dialog_contactar, null);
        final Button btnAceptar = (Button) promptView.findViewById(R.id.btn_aceptar);
        final Button btnCancelar = (Button) promptView.findViewById(R.id.btn_cancelar);
        final EditText edit_motivo = (EditText) promptView.findViewById(R.id.edit_razon);
        final RadioButton rb_contactar_conductor = (RadioButton) promptView.findViewById(R.id.rb_contactar_conductor);
        final RadioButton rb_contactar_ktaxi = (RadioButton) promptView.findViewById(R.id.rb_contactar_ktaxi);

        // Each click clears the other option by hand, so at most one stays checked. Only the
        // driver option shows the reason field.
        rb_contactar_conductor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rb_contactar_ktaxi.isChecked())
                    rb_contactar_ktaxi.setChecked(false);
                edit_motivo.setVisibility(View.VISIBLE);

            }
        });
        rb_contactar_ktaxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rb_contactar_conductor.isChecked())
                    rb_contactar_conductor.setChecked(false);
                edit_motivo.setVisibility(View.GONE);

            }
        });

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progreDialog != null)
                    progreDialog.dismiss();
            }
        });
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither option checked, only this toast runs and the dialog stays open,
                // because both checks below fail.
                if (!rb_contactar_conductor.isChecked() && !rb_contactar_ktaxi.isChecked()) {
                    showToast(getString(R.string.msg_seleccionar_opcion));
                }
                // Support goes to the contact screen with tipo 6 and the request id, the same as
                // onClick does when no driver phone is known.
                if (rb_contactar_ktaxi.isChecked()) {
                    Intent intent = new Intent(DetalleSolicitudActivity.this, ContactoActivity.class);
                    intent.putExtra("tipo", 6);
                    intent.putExtra("idSolicitud", itemHistorialSolicitud.getIdSolicitud());
                    startActivity(intent);
                    if (progreDialog != null)
                        progreDialog.dismiss();
                }
                if (rb_contactar_conductor.isChecked()) {
                    // The trimmed reason must have at least 3 characters. An empty reason asks the
                    // user to enter one, and a one- or two-character reason such as "ok" is
                    // rejected as too short.
                    if (!edit_motivo.getText().toString().trim().isEmpty()) {
                        if (edit_motivo.getText().toString().trim().length() > 2) {
                            // ACTION_DIAL opens the dialer with the driver's number filled in; the
                            // user still has to place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + itemHistorialSolicitud.getCelularConductor()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                            if (progreDialog != null)
                                progreDialog.dismiss();
                            // The message combines session user data, the typed reason and device
                            // metadata, with tipo 6 as on the support path. It is sent only after
                            // the dialer has been launched.
                            Context context = getApplicationContext();
                            SesionManager sesionManager = new SesionManager(context);
                            context = getApplicationContext();
                            Metadata metadata = new Metadata(context);
                            MensajeContacto mensajeContacto = new MensajeContacto();
                            mensajeContacto.setTipo(6);
                            mensajeContacto.setIdSolicitud(itemHistorialSolicitud.getIdSolicitud());
                            mensajeContacto.setIdClienteUsuario(sesionManager.getUser().getId());
                            mensajeContacto.setIdPlataformaKtaxi(1);
                            mensajeContacto.setPersona(sesionManager.getUser().getNombres() + " " + sesionManager.getUser().getApellidos());
                            mensajeContacto.setCorreo(sesionManager.getUser().getCorreo());
                            mensajeContacto.setTelefono(sesionManager.getUser().getCelular());
                            mensajeContacto.setMensaje(edit_motivo.getText().toString().trim());
                            mensajeContacto.setMotivo(getString(R.string.motivo_contacto_historial));
                            mensajeContacto.setPaisSeleccionado(sesionManager.getPais() + "");
                            mensajeContacto.setUsandoGps(metadata.getIsGps());
                            mensajeContacto.setAPP(1);
                            mensajeContacto.setMarca(metadata.getMarcaDispositivo());
                            mensajeContacto.setModelo(metadata.getModeloDispositivo());
                            mensajeContacto.setOperadora(metadata.getProveedorRed());
                            mensajeContacto.setVersionApp(metadata.getVersionApp());
                            mensajeContacto.setVersionSo(metadata.getVersionSO());
                            mensajeContacto.setTipoConexion(metadata.getConeccionActiva());
                            mensajeContacto.setTipoRed(metadata.getTipoRed());
                            mensajeContacto.setImei(getUsuario().getImei());

                            enviarContactenos(mensajeContacto);

                        } else {
                            Toast toast1 = Toast.makeText(DetalleSolicitudActivity.this, "El motivo es muy corto de caracteres", Toast.LENGTH_SHORT);
                            toast1.show();
                        }
                    } else {
                        Toast toast1 = Toast.makeText(DetalleSolicitudActivity.this, "Ingrese la razón del contacto", Toast.LENGTH_SHORT);
                        toast1.show();
                    }

                }
            }
        });
        builder.setView(promptView);
        final AlertDialog alert = builder.create();
        return alert;
    }

    /**
     * Dispatches taps by view id. The image screen opens only when a URL was recorded. The contact
     * button offers the dialog only when a driver phone is known and otherwise goes straight to
     * the contact screen.
     */
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.ivFotoConductor) {
            if (dirImgConductor != null && !dirImgConductor.isEmpty()) {
                Intent activity_detalle = new Intent(this, DetalleImagen.class);
                activity_detalle.putExtra("imagen", dirImgConductor);
                startActivity(activity_detalle);
            }

        } else if (id == R.id.ivTaxi) {
            if (dirImgvehiculo != null && !dirImgvehiculo.isEmpty()) {
                Intent activity_detalle = new Intent(this, DetalleImagen.class);
                activity_detalle.putExtra("imagen", dirImgvehiculo);
                startActivity(activity_detalle);
            }

        } else if (id == R.id.btnContactenos) {
            // The phone comes either from the item or from cargarDatosConductor. While it is null,
            // only the support path is offered.
            if (itemHistorialSolicitud.getCelularConductor() != null) {
                progreDialog = message();
                progreDialog.show();
            } else {
                Intent intent = new Intent(this, ContactoActivity.class);
                intent.putExtra("tipo", 6);
                intent.putExtra("idSolicitud", itemHistorialSolicitud.getIdSolicitud());
                startActivity(intent);
            }

        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling_detalle_historial);
        // bind runs after setContentView so the bound views exist, and initView then looks up the
        // remaining views by hand.
        ButterKnife.bind(this);
        initView();

        // The intent must carry the item under this key. The stored data is shown first, then the
        // network request fills in the driver section.
        itemHistorialSolicitud = getIntent().getParcelableExtra("itemHistorialSolicitud");
        cargarInformacionHistorial(itemHistorialSolicitud);

        cargarDatosConductor(itemHistorialSolicitud);
    }
}
