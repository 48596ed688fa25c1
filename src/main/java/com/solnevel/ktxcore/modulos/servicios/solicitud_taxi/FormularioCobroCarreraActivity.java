/*
 * Lets the user enter the fare paid and the passenger count for one ride request and submits them
 * with location, device metadata and a time-based token. Starting values, the passenger cap, the
 * fare step, the currency label and whether the form is mandatory come from intent extras in
 * onCreate. The plus and minus buttons re-read the fields each time, so typed values are
 * respected. When obligatorio is true, back, home and a failed submission keep the user on the
 * screen with an alert; otherwise each of them closes it.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_taxi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Respuesta;
import com.solnevel.ktxcore.data.peticiones.RegistroCostoRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Util;
import com.solnevel.ktxcore.sdk.util.Utilidades;
import com.solnevel.ktxcore.util.Gps;

import java.util.Calendar;
import java.util.Date;

public class FormularioCobroCarreraActivity extends BaseActivity {

    public Button btnReducirPago;
    public EditText txtCostoPagado;
    public Button btnAumentarPago;
    public Button btnReducirPasajeros;
    public EditText txtNumeroPasajeros;
    public Button btnAumentarPasajeros;
    public Button btnRegistrarCosto;
    public TextView lblMoneda;

    public int idSolicitud = 0;
    public int pasajeros = 1;
    /**
     * The initial values of maximoPasajeros and defaultIncremeto are replaced in onCreate, where a
     * missing extra yields 0: with no maximoPasajeros extra the increase button never adds a
     * passenger, and with no defaultIncremeto extra the fare buttons leave the fare unchanged.
     */
    public int maximoPasajeros = 6;
    public int defaultPasajeros = 0;
    public double costo = 0.0;
    public double defaultCosto = 0.0;
    public double defaultIncremeto = 0.2;
    public boolean obligatorio;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formulario_cobro_carrera);
        // Views must be bound before the label and text-field calls below.
        ButterKnife.bind(this);
        idSolicitud = getIntent().getIntExtra("idSolicitud", 0);
        defaultPasajeros = getIntent().getIntExtra("defaultPasajeros", 0);
        maximoPasajeros = getIntent().getIntExtra("maximoPasajeros", 0);
        defaultCosto = getIntent().getDoubleExtra("defaultCosto", 0.0);
        defaultIncremeto = getIntent().getDoubleExtra("defaultIncremeto", 0.0);
        obligatorio = getIntent().getBooleanExtra("obligatorio", false);
        lblMoneda.setText(getIntent().getStringExtra("moneda"));
        // Appends to whatever text the field already holds rather than replacing it.
        txtCostoPagado.append(defaultCosto + "");
        txtNumeroPasajeros.setText(defaultPasajeros + "");
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnReducirPago) {
            String costoInput = txtCostoPagado.getText().toString().trim();
            costo = parseCosto(costoInput);
            // A zero fare stays zero, and a step larger than the fare clamps at zero: 0.10 minus a
            // 0.20 step gives -0.10, stored as 0.0.
            if (costo > 0) {
                costo = costo - defaultIncremeto;
                if (costo < 0)
                    costo = 0.0;
            }
            txtCostoPagado.setText(Utilidades.dosDecimales(costo));
        } else if (id == R.id.btnAumentarPago) {
            String costoInput = txtCostoPagado.getText().toString().trim();
            costo = parseCosto(costoInput);
            // No upper limit is applied to the fare.
            costo = costo + defaultIncremeto;
            txtCostoPagado.setText(Utilidades.dosDecimales(costo));
        } else if (id == R.id.btnReducirPasajeros) {
            String pasajerosInput = txtNumeroPasajeros.getText().toString().trim();
            pasajeros = parsePasajeros(pasajerosInput);
            // Never lowers below 1, but a parsed value of 0 or less is written back unchanged.
            if (pasajeros > 1)
                pasajeros = pasajeros - 1;
            txtNumeroPasajeros.setText(pasajeros + "");
        } else if (id == R.id.btnAumentarPasajeros) {
            String pasajerosInput = txtNumeroPasajeros.getText().toString().trim();
            pasajeros = parsePasajeros(pasajerosInput);
            // The field is rewritten only when the count grows; at the cap it keeps its current
            // text.
            if (pasajeros < maximoPasajeros) {
                pasajeros = pasajeros + 1;
                txtNumeroPasajeros.setText(pasajeros + "");
            }
        } else if (id == R.id.btnRegistrarCosto) {
            registrarCosto();
        }
    }

    private double parseCosto(String costoInput) {
        try {
            // An empty field falls back to defaultCosto by turning it into text and parsing it
            // again; unparsable text falls back to the same value.
            return Double.parseDouble(costoInput.isEmpty() ? defaultCosto + "" : costoInput);
        } catch (NumberFormatException e) {
            return defaultCosto;
        }
    }

    private int parsePasajeros(String pasajerosInput) {
        try {
            // Same fallback rule as parseCosto, using defaultPasajeros.
            return Integer.parseInt(pasajerosInput.isEmpty() ? defaultPasajeros + "" : pasajerosInput);
        } catch (NumberFormatException e) {
            return defaultPasajeros;
        }
    }

    private void registrarCosto() {
        ocultarTeclado();
        // Both fields are parsed again here, so values typed without pressing the step buttons are
        // the ones sent.
        String costoInput = txtCostoPagado.getText().toString().trim();
        costo = parseCosto(costoInput);
        String pasajerosInput = txtNumeroPasajeros.getText().toString().trim();
        pasajeros = parsePasajeros(pasajerosInput);
        Gps gps = new Gps(getApplicationContext());
        Location location = gps.getLastLocation();
        Metadata metadata = new Metadata(getApplicationContext());
        double lat, lng;
        Util util = new Util();
        // Without a last known fix the request is sent with latitude and longitude 0.0.
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
        } else {
            lat = 0.0;
            lng = 0.0;
        }
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = sesionManager.getUser();

        // One millisecond timestamp feeds both hashes and is also sent as text: the token is
        // SHA-256 of the timestamp followed by the MD5 of the user id, and the header is MD5 of
        // the timestamp followed by the user id.
        Calendar c = Calendar.getInstance();
        Date d = c.getTime();
        long tiempeo = d.getTime();
        String token = MetodosValidacion.SHA256(tiempeo + MetodosValidacion.MD5("" + usuario.getId()));
        String encabezado = MetodosValidacion.MD5(tiempeo + "" + usuario.getId());
        // The wait dialog is closed in both callbacks below.
        mostrarProgressDiealog(getString(R.string.msg_dialog_espera));
        RegistroCostoRequest registroCostoRequest = new RegistroCostoRequest(getApplicationContext());
        registroCostoRequest.registrarCosto(usuario.getId(),
                idSolicitud,
                pasajeros,
                costo,
                lat,
                lng,
                metadata.getIsGps(),
                usuario.getImei(),
                metadata.getVersionSO(),
                metadata.getVersionApp(),
                1,
                metadata.getMarcaDispositivo(),
                metadata.getModeloDispositivo(),
                token,
                encabezado,
                tiempeo + "",
                new RegistroCostoRequest.RegistroCostoListerner() {
                    @Override
                    public void onSuccess(Respuesta response) {
                        ocultarProgressDialog();
                        showToast(response.getM());
                        finish();
                    }

                    @Override
                    public void onException() {
                        ocultarProgressDialog();
                        // A failed submission closes a non-mandatory form but keeps a mandatory
                        // one open with the alert.
                        if (!obligatorio) {
                            finish();
                        } else {
                            mostrarMensaje(getString(R.string.msg_registre_datos_costo));
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!obligatorio) {
                finish();
            } else {
                mostrarMensaje(getString(R.string.msg_registre_datos_costo));
            }
            // Back is consumed in both cases, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void mostrarMensaje(String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("ALERTA");
        builder.setMessage(mensaje);
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                return;
            }
        });
        // The alert can only be closed with its button, which dismisses it and leaves the form in
        // place.
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button follows the same rule as back.
            case android.R.id.home:
                if (!obligatorio) {
                    finish();
                } else {
                    mostrarMensaje(getString(R.string.msg_registre_datos_costo));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
