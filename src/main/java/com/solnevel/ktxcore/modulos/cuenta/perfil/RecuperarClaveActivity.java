/*
 * Password-recovery screen that reads an email or phone number from one field and submits it
 * through RecuperarClaveBaseRequest once the network check passes. The field can be prefilled from
 * the launching intent. onCreate binds the views before it touches txtCorreo. onClick is wired to
 * the send button by the binding class; it validates the input and sends the request. The
 * request's listener hides the progress dialog and reports the outcome, and the screen finishes
 * only after the user acknowledges a success alert.
 */
package com.solnevel.ktxcore.modulos.cuenta.perfil;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.peticiones.RecuperarClaveBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;

public class RecuperarClaveActivity extends BaseActivity {

    public EditText txtCorreo;
    public String campoRecuperar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recuperar_clave);
        // Binding is what assigns txtCorreo, so it must run before the prefill below; without it
        // txtCorreo stays null.
        ButterKnife.bind(this);
        // The prefill extra, when present, is shown in the field.
        if (getIntent() != null) {
            // FormCelularActivity returns the typed number under this same key when the number is
            // already registered.
            campoRecuperar=getIntent().getStringExtra("registroIniciarSesionCelular");
            if(campoRecuperar!=null){
                txtCorreo.setText(campoRecuperar);
            }
        }
    }


    /**
     * A value made only of spaces trims to "" and shows the field error instead of sending.
     */
    public void onClick() {
        String correo = txtCorreo.getText().toString().trim();
        if (correo.equals("")) {
            txtCorreo.setError(getString(R.string.str_ingrese_correo_o_celular));
            return;
        }
        // Without a connection the user only gets a toast and no request is made.
        if (isConexcionRedEstablecida()) {
            recuperarClaveUsuario(correo);
        } else {
            showToast(getString(R.string.msg_sin_conexcion_internet));
        }
    }


    private void recuperarClaveUsuario(String correo) {
        RecuperarClaveBaseRequest recuperarClaveBaseRequest = new RecuperarClaveBaseRequest(getApplicationContext(), new RecuperarClaveBaseRequest.RecuperarClaveListener() {
            @Override
            public void envioRecuperarClaveSuccess(String mensaje) {
                ocultarProgressDialog();
                mostrarAlerta(getString(R.string.str_aviso), mensaje, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the success alert closes the screen. The error alert below leaves
                        // the form open so the user can retry.
                        finish();
                    }
                }, null);
            }

            @Override
            public void showRequestError(String mensaje) {
                ocultarProgressDialog();
                mostrarAlerta(getString(R.string.str_aviso), mensaje, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, null);
            }

            @Override
            public void onException() {
                ocultarProgressDialog();
                showToast(getString(R.string.msg_excepcion_general));
            }
        });
        recuperarClaveBaseRequest.recuperarClave(correo);
    }
}
