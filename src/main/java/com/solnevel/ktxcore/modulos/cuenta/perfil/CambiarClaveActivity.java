/*
 * Lets a signed-in user replace a temporary password. On a tap of the accept button, a non-blank
 * value is sent together with the id of the user stored by SesionManager. When the service answers
 * with estado 1, the stored user is marked as no longer having a temporary password and the screen
 * closes. With the isSplash extra it opens MainActivity; otherwise it returns RESULT_OK to the
 * caller.
 */
package com.solnevel.ktxcore.modulos.cuenta.perfil;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApi;
import com.solnevel.ktxcore.data.peticiones.CambioClaveRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;

public class CambiarClaveActivity extends BaseActivity {

    /**
     * Request code LoginActivity uses to start this screen and to match its result.
     */
    public final static int REQUEST_CAMBIAR_CLAVE = 2131;

    public AutoCompleteTextView txtClave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cambiar_clave);
        ButterKnife.bind(this);
    }

    /**
     * Called by the binding with no view argument; blank or whitespace-only input only sets an
     * error and sends nothing.
     */
    public void onViewClicked() {
        if (!txtClave.getText().toString().trim().isEmpty()) {
            ocultarTeclado();
            mostrarProgressDiealog(getString(R.string.msg_dialog_espera));
            CambioClaveRequest cambioClaveRequest = new CambioClaveRequest(getApplicationContext(), new CambioClaveRequest.CambioClaveListener() {
                @Override
                public void error(String incorecto) {
                    ocultarProgressDialog();
                    showToast(incorecto);
                }

                @Override
                public void responseCambioClave(ResponseApi response) {
                    ocultarProgressDialog();
                    showToast(response.getMensaje());
                    // Any other estado leaves the screen open after showing the server message, so
                    // the user can try again.
                    if (response.getEstado() == 1) {

                        SesionManager sesionManager = new SesionManager(getApplicationContext());
                        // Relies on a user already saved by the session manager, as LoginActivity
                        // does before opening this screen.
                        DatosCliente.Usuario usuario=sesionManager.getUser();
                        usuario.setEstadoClaveTemporal(false);
                        sesionManager.saveUser(usuario);

                        // With the isSplash extra, MainActivity is opened here and gets the same
                        // flag; without it, RESULT_OK hands control back to the caller, and
                        // LoginActivity then opens MainActivity.
                        if (getIntent().getBooleanExtra("isSplash", false)){
                            Intent intent=new Intent(CambiarClaveActivity.this,MainActivity.class);
                            intent.putExtra("isSplash",true);
                            startActivity(intent);
                        }else setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onException() {
                    ocultarProgressDialog();
                    showToast(getString(R.string.msg_intente_mas_tarde));
                }
            });
            // The request is sent only after the listener is built; the trimmed text is passed as
            // it is.
            cambioClaveRequest.cambiarClave(new SesionManager(getApplicationContext()).getUser().getId(), txtClave.getText().toString().trim());
        } else {
            txtClave.setError(getString(R.string.msg_validacion_clave_nueva));
        }
    }
}
