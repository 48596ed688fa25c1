/*
 * Collects the delivery address of an order, checks it, and returns it to the calling screen.
 * onCreate prefills three fields from the SolicitudServicio passed in as "solicitudServicio". The
 * map icon opens MapaSeleccionDestino with the origin and the last picked destination, and
 * onActivityResult copies a new pick back into positionDestino. The submit button validates the
 * four fields and requires a network connection. It then fills the request with the address and
 * the logged-in user's data, and hands it back through setResult before finishing.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_encomienda;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;

public class FormularioEntregaEncomiendaActivity extends BaseActivity {
    public static final int REQUEST_FORMULARIO_DESTINO = 1603;
    public TextView tvPanelDireccion;
    public TextInputEditText txtCallePrincipal;
    public TextInputLayout tilCallePrincipal;
    public TextInputEditText txtCalleSecundaria;
    public TextInputLayout tilCalleSecundaria;
    public TextInputEditText txtBarrio;
    public TextInputLayout tilBarrio;
    public TextInputEditText txtReferencia;
    public TextInputLayout tilReferencia;
    public TextView tvPanelExtra;
    public TextView tvPropina;
    public TextView txtPropina;
    public LinearLayout llDestino;
    /**
     * Replaced in onCreate by the intent extra, so this default instance does not survive
     * creation.
     */
    public SolicitudServicio solicitudServicio = new SolicitudServicio();
    /**
     * One instance lasts for the activity's lifetime; map results only overwrite its coordinates,
     * so each map launch receives the previous pick.
     */
    public Position positionDestino = new Position();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formulario_entrega_encomienda);
        ButterKnife.bind(this);
        // When the extra is missing this yields null, and the prefill below is skipped, leaving
        // the fields empty.
        solicitudServicio = getIntent().getParcelableExtra("solicitudServicio");
        if (solicitudServicio != null) {
            txtCallePrincipal.setText(solicitudServicio.getCallePrincipalDestino());
            txtCalleSecundaria.setText(solicitudServicio.getCalleSecundariaDestino());
            txtBarrio.setText(solicitudServicio.getBarrioDestino());
            // Focus goes to the reference, the one field that is not prefilled.
            txtReferencia.requestFocus();
        }
    }

    public void onClick(View v) {
        // One handler serves all four bound views, and the view id decides the branch.
        int id = v.getId();
        // btnDecrementarPropina and btnIncrementarPropina are bound but do nothing
        if (id == R.id.ivMapaDestino) {
            Intent intent = new Intent(FormularioEntregaEncomiendaActivity.this, MapaSeleccionDestino.class);
            // The origin is built from the request's own latitude and longitude.
            intent.putExtra("positionOrigen", new Position(solicitudServicio.getLatitud(), solicitudServicio.getLongitud()));
            intent.putExtra("positionDestino", positionDestino);
            // Request code 1601 is matched in onActivityResult together with result code 2.
            startActivityForResult(intent, 1601);
        } else if (id == R.id.btnSolicitarEncomienda) {
            // validarCampos stops at the first failing field, marks it with an error and focuses
            // it, so nothing is copied into the request on failure.
            if (!validarCampos()) {
                return;
            }
            ocultarTeclado();
            // Checked after validation, so a missing connection is reported only once the form
            // passes.
            if (!networkReceiver.isConexionEstablecida()) {
                showToast(getString(R.string.msg_sin_conexcion_internet));
                return;
            }
            ocultarTeclado();
            // The request gets the raw text while the extras below get trimmed copies, so
            // surrounding spaces reach only the request.
            solicitudServicio.setCallePrincipalDestino(txtCallePrincipal.getText().toString());
            solicitudServicio.setCalleSecundariaDestino(txtCalleSecundaria.getText().toString());
            solicitudServicio.setBarrioDestino(txtBarrio.getText().toString());
            solicitudServicio.setReferenciaDestino(txtReferencia.getText().toString());
            // Every request sent from this form carries the same fixed type value.
            solicitudServicio.setTipo(2);

            SesionManager sesionManager = new SesionManager(getApplicationContext());
            DatosCliente.Usuario usuario = sesionManager.getUser();
            solicitudServicio.setIdCliente(usuario.getId());
            // The name is built as first names, a space, then last names; for example, nombres "X"
            // and apellidos "Y" give "X Y".
            solicitudServicio.setNombreUsuario(usuario.getNombres() + " " + usuario.getApellidos());
            solicitudServicio.setCelularCliente(usuario.getCelular());

            // setResult does not start MapaEncomiendaActivityImp; the caller only receives this
            // intent's extras, with the full request under "solicitarcarrera".
            Intent intentSolicitarServicio = new Intent(getApplicationContext(), MapaEncomiendaActivityImp.class);
            intentSolicitarServicio.putExtra("callePrincipal", txtCallePrincipal.getText().toString().trim());
            intentSolicitarServicio.putExtra("calleSecundaria", txtCalleSecundaria.getText().toString().trim());
            intentSolicitarServicio.putExtra("barrioDestino", txtBarrio.getText().toString().trim());
            intentSolicitarServicio.putExtra("referenciaDestino", txtReferencia.getText().toString().trim());
            intentSolicitarServicio.putExtra("nuevaSolicitud", true);
            intentSolicitarServicio.putExtra("solicitarcarrera", solicitudServicio);
            setResult(RESULT_OK, intentSolicitarServicio);
            finish();
        }
    }

    /**
     * Checks fields in screen order, and each must be non-empty after trimming. The two streets
     * and the reference need at least four characters, because a length of 3 or less fails, while
     * the neighbourhood needs at least three. For example, "Av." fails as a street with length 3,
     * while "Sur" passes as a neighbourhood.
     */
    private boolean validarCampos() {
        String callePrincipal = txtCallePrincipal.getText().toString().trim();
        if (callePrincipal.equals("")) {
            txtCallePrincipal.setError(getString(R.string.msg_validacion_ingrese_calle_principal));
            txtCallePrincipal.requestFocus();
            return false;
        }
        if (callePrincipal.length() <= 3) {
            txtCallePrincipal.setError(getString(R.string.msg_validacion_calle_principal_incorrecta));
            txtCallePrincipal.requestFocus();
            return false;
        }
        String calleSecundaria = txtCalleSecundaria.getText().toString().trim();
        if (calleSecundaria.equals("")) {
            txtCalleSecundaria.setError(getString(R.string.msg_validacion_ingrese_calle_secundaria));
            txtCalleSecundaria.requestFocus();
            return false;
        }
        if (calleSecundaria.length() <= 3) {
            txtCalleSecundaria.setError(getString(R.string.msg_validacion_calle_secundaria_incorrecta));
            txtCalleSecundaria.requestFocus();
            return false;
        }
        String barrio = txtBarrio.getText().toString().trim();
        if (barrio.equals("")) {
            txtBarrio.setError(getString(R.string.msg_validacion_ingrese_barrio));
            txtBarrio.requestFocus();
            return false;
        }
        if (barrio.length() < 3) {
            txtBarrio.setError(getString(R.string.msg_validacion_barrio_incorrecto));
            txtBarrio.requestFocus();
            return false;
        }
        String referencia = txtReferencia.getText().toString().trim();
        if (referencia.equals("")) {
            txtReferencia.setError(getString(R.string.msg_validacion_ingrese_referencia));
            txtReferencia.requestFocus();
            return false;
        }
        if (referencia.length() <= 3) {
            txtReferencia.setError(getString(R.string.msg_validacion_referencia_incorrecta));
            txtReferencia.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This pair passes the result code through to the caller and closes the form; no other
        // request code finishes the form here.
        if (requestCode == 1211 && resultCode == 1210) {
            setResult(resultCode);
            finish();
        }
        if (requestCode == 1601 && resultCode == 2) {
            // Only the coordinates are copied, so positionDestino keeps its identity, and a null
            // extra leaves the previous pick in place.
            Position destino = (Position) data.getSerializableExtra("positionDestino");
            if (destino != null) {
                positionDestino.setLt(destino.getLt());
                positionDestino.setLg(destino.getLg());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the form without setting a result, and the call still falls
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
