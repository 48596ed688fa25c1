/*
 * Collects a cancellation comment for one client package and asks the server to cancel it.
 * onCreate reads the city, package and debt ids from the launching intent into fields.
 * onViewClicked, which the ButterKnife binding calls for both buttons, checks the comment and asks
 * for confirmation. Only after confirmation does cancelarPaquete build the hashed request values
 * and send them through SaldoRequest. The activity closes with RESULT_OK once the server reply is
 * acknowledged, and with RESULT_CANCELED on a request error or the cancel button; a connection
 * failure leaves it open for another try.
 */
package com.solnevel.ktxcore.modulos.formas_pago.compras_paquete;

import app.util.helpers.LogBuilder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseRequest;
import com.solnevel.ktxcore.data.peticiones.SaldoRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import java.util.Date;

public class CancelarPaqueteActivity extends BaseActivity {

    public AutoCompleteTextView etMensaje;
    public Button btnCancelar;
    public Button btnAceptar;

    /**
     * Each id comes from the starting intent and is -1 when its extra is missing.
     */
    public int idCiudad;
    public int idPaqueteCliente;
    public int idDeudaCliente;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancelar_paquete);
        ButterKnife.bind(this);

        // These are read in onCreate, before any click is possible, so onViewClicked always passes
        // the intent's values on to cancelarPaquete.
        idPaqueteCliente = getIntent().getIntExtra("idPaqueteCliente", -1);
        idDeudaCliente = getIntent().getIntExtra("idDeudaCliente", -1);
        idCiudad = getIntent().getIntExtra("idCiudad", -1);

    }

    /**
     * Only a negative idCiudad stops the request here, and the package and debt ids are sent as
     * they are. Nothing is sent when the session holds no user.
     */
    private void cancelarPaquete(int idCiudad, String mensaje, int idPaqueteCliente, int idDeudaCliente) {

        SaldoRequest saldoRequest = new SaldoRequest(getApplicationContext());
        if (idCiudad < 0)
            return;
        else {
            DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
            if (usuario != null) {
                // Timestamp, token and signature checked by the server
                String timestamp = "" + new Date().getTime();
                // The token combines the debt id, an MD5 of the timestamp and the user id. That
                // timestamp is also sent with the request, so both must come from this same call.
                String token = MetodosValidacion.SHA256(idDeudaCliente + MetodosValidacion.MD5(timestamp) + usuario.getId());

                // The signature is an MD5 over the city id, an MD5 of the user id, and the debt
                // id.
                String firma = MetodosValidacion.MD5(idCiudad + MetodosValidacion.MD5(usuario.getId() + "") + idDeudaCliente);
                saldoRequest.cancelarPaqueteSaldo(usuario.getId(), 1, idCiudad, idPaqueteCliente, idDeudaCliente, mensaje, timestamp, token, firma, new SaldoRequest.OnResponseCancelarPaquete() {
                    @Override
                    public void onException() {
                        ocultarProgressDialog();
                        mostrarAlerta("Alerta", "Por favor verifique su conexión a internet y vuelva a intentar.", null, null);
                    }

                    @Override
                    public void setResponse(ResponseRequest response) {
                        // The progress dialog opened by the confirm button is hidden in each of
                        // the three callbacks.
                        ocultarProgressDialog();
                        mostrarAlerta("Aviso", response.getM(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new Intent();
                                // RESULT_OK is set only after the user dismisses the server's
                                // message.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, null);

                    }

                    @Override
                    public void showRequestError(String error) {
                        ocultarProgressDialog();
                        mostrarAlerta("Alerta", error, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new Intent();
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        }, null);
                    }
                });
            }
        }

    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnCancelar) {
            new Intent();
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.btnAceptar) {
            // The empty check comes first so that an all-blank comment gets its own message. For
            // example, "  hola  " trims to 4 characters, passes this check and then fails the
            // 15-character check below.
            if (etMensaje.getText().toString().trim().isEmpty()) {
                showToast("Ingrese un comentario.");
                etMensaje.requestFocus();
                return;
            }
            if (etMensaje.getText().toString().trim().length() < 15) {
                showToast("Ingrese un mensajae de por lo menos 15 caracteres");
                etMensaje.requestFocus();
                return;
            }

            mostrarAlerta("Aviso", "¿Está Ud. seguro(a) que desea cancelar el paquete?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The progress dialog opens before the request starts, and the request
                    // callbacks hide it.
                    mostrarProgressDiealog("Cancelando paquete.");
                    cancelarPaquete(idCiudad, LogBuilder.trimmedText(etMensaje), idPaqueteCliente, idDeudaCliente);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
    }
}
