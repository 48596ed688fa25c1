/*
 * Lets a signed-in user confirm the email address on their account. The field starts with the
 * address stored in the session. The send button either asks the server to send a validation to
 * that address or, if the user typed a different one, first changes the address on the server and
 * then asks for validation. Each time the screen resumes it asks the server whether the address is
 * already validated, and on a positive answer records that in the session and closes with
 * RESULT_VALIDAR_CUENTA. Every server call goes through ValidacionMailBaseRequest with a listener
 * that treats getEn() == 1 as success, and the options menu adds signing out.
 */
package com.solnevel.ktxcore.modulos.cuenta.perfil;

import app.util.helpers.LogBuilder;
import com.solnevel.ktxcore.sdk.util.CacheManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.DatosNotificacion;
import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.models.ItemHistorialSolicitud;
import com.solnevel.ktxcore.data.models.ResponseApi;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.peticiones.SesionBaseRequest;
import com.solnevel.ktxcore.data.peticiones.ValidacionMailBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.cuenta.login.LoginActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;

public class FormularioValidarCorreoActivity extends BaseActivity {

    /**
     * Assigned by the view binding during ButterKnife.bind in onCreate, so it is null before that
     * call.
     */
    public AutoCompleteTextView txtCorreo;
    public static final int REQUEST_VALIDAR_CUENTA = 3006;
    /**
     * Set as the activity result whenever this screen closes because a validation was sent or
     * confirmed.
     */
    public static final int RESULT_VALIDAR_CUENTA = 3007;
    /**
     * Remembers the address a validation was last sent to from this screen, so a repeat tap with
     * the same unchanged address shows a toast instead of sending again.
     */
    public String correoTemporalEnvio = "";

    /**
     * Wired to both buttons by the view binding, so it branches on the view id, and each branch
     * refuses to start a request while networkReceiver reports no connection.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnEnviarMail) {
            if (!networkReceiver.isConexionEstablecida()) {
                Toast.makeText(getApplicationContext(), getString(R.string.msg_sin_conexcion_internet), Toast.LENGTH_LONG).show();
                return;
            }

            SesionManager sesion = new SesionManager(getApplicationContext());
            DatosCliente.Usuario usuario = sesion.getUser();
            // Trimmed, so input made only of spaces counts as empty and is rejected below.
            String nuevoCorreo = LogBuilder.trimmedText(txtCorreo);

            if (nuevoCorreo.equals("")) {
                txtCorreo.setError(getString(R.string.str_ingrese_correo));
                txtCorreo.requestFocus();
                return;
            }

            // An unchanged address only needs a validation, for example a first tap sends and a
            // second tap shows msg_validacion_ya_enviada.
            if (nuevoCorreo.equals(usuario.getCorreo())) {

                if (!usuario.getCorreo().equals(correoTemporalEnvio)) {
                    // Recorded before the request goes out, so the guard holds even if that
                    // request then fails.
                    correoTemporalEnvio = usuario.getCorreo();
                    enviarValidacion();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_validacion_ya_enviada), Toast.LENGTH_LONG).show();
                }


            } else if (!nuevoCorreo.equals(usuario.getCorreo())) {
                //Realiso la edicion de mail y despues se vuelve a pedir la validacion
                editarCorreo(nuevoCorreo);
            }
        } else if (id == R.id.btnComprobar) {
            if (!networkReceiver.isConexionEstablecida()) {
                Toast.makeText(getApplicationContext(), getString(R.string.msg_sin_conexcion_internet), Toast.LENGTH_LONG).show();
                return;
            }

            comprobarValidacionCorreo();
        }
    }

    /**
     * Asks the server to send a validation for the session user's id and always shows the server's
     * message; only en == 1 closes the screen with RESULT_VALIDAR_CUENTA, and no progress dialog
     * is shown for this call.
     */
    private void enviarValidacion() {
        SesionManager sesion = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = sesion.getUser();

        new ValidacionMailBaseRequest(getApplicationContext())
                .enviarValidacionMail(usuario.getId(), new ValidacionMailBaseRequest.ValidacionMailListener() {
                    @Override
                    public void onResponse(ResponseApiCorto response) {
                        Toast.makeText(getApplicationContext(), response.getM(), Toast.LENGTH_LONG).show();

                        if (response.getEn() == 1) {
                            setResult(RESULT_VALIDAR_CUENTA);
                            finish();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onException() {
                        Toast.makeText(getApplicationContext(), getString(R.string.msg_excepcion_general), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Changes the address on the server for the session user; a rejected change leaves the stored
     * user untouched and only shows the server's message.
     */
    private void editarCorreo(final String nuevo) {
        final SesionManager sesion = new SesionManager(getApplicationContext());
        final DatosCliente.Usuario usuario = sesion.getUser();

        new ValidacionMailBaseRequest(getApplicationContext())
                .editarMail(usuario.getId(), nuevo, new ValidacionMailBaseRequest.ValidacionMailListener() {
                    @Override
                    public void onResponse(ResponseApiCorto response) {
                        if (response.getEn() == 1) {
                            // Saved before the validation so later taps compare against the new
                            // address; correoTemporalEnvio is not updated on this path, so the
                            // next tap with that address still sends once.
                            usuario.setCorreo(nuevo);
                            sesion.saveUser(usuario);
                            enviarValidacion();
                        } else {
                            Toast.makeText(getApplicationContext(), response.getM(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onException() {
                        Toast.makeText(getApplicationContext(), getString(R.string.msg_excepcion_general), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formulario_validar_correo);
        // Must follow setContentView, since the binding looks views up under the window's decor
        // view.
        ButterKnife.bind(this);
        SesionManager sesion = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = sesion.getUser();
        txtCorreo.setText(usuario.getCorreo());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first start, so the validation
        // status is rechecked each time the screen becomes active without any tap.
        comprobarValidacionCorreo();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_perfil, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_cerrar_sesion) {
            cerrarSesion();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the server to close the session, showing a progress dialog that every callback hides
     * again.
     */
    private void cerrarSesion() {
        //Consulto si tengo coneccion bro
        if (!networkReceiver.isConexionEstablecida()) {
            Toast.makeText(getApplicationContext(), getString(R.string.msg_sin_conexcion_internet), Toast.LENGTH_LONG).show();
            return;
        }
        mostrarProgressDiealog(getString(R.string.msg_dialog_cerrando_sesion));

        final SesionManager sesion = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = sesion.getUser();

        new SesionBaseRequest(getApplicationContext()).cerrarSesion(usuario.getId(), new SesionBaseRequest.CerrarSesionListener() {
            @Override
            public void sesionClosed(ResponseApi response) {
                ocultarProgressDialog();
                // Local data is wiped only after the server confirms; the error and exception
                // paths just close this screen and keep the session and stored data.
                sesion.clear();
                ItemFavorito.deleteAll();
                ItemHistorialSolicitud.deleteAll();
                DatosNotificacion.deleteAll();
                new CacheManager(getApplicationContext()).clear();
                finish();
                // Finishes first so this screen is not left under the login screen.
                startActivity(new Intent(FormularioValidarCorreoActivity.this, LoginActivity.class));
            }

            @Override
            public void error(String error) {
                ocultarProgressDialog();
                Toast.makeText(FormularioValidarCorreoActivity.this, error, Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onException() {
                ocultarProgressDialog();
                Toast.makeText(FormularioValidarCorreoActivity.this, getString(R.string.msg_excepcion_general), Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Shows a progress dialog, then asks the server whether the session user's address is
     * validated; unlike the send button, this method does no connection check itself.
     */
    private void comprobarValidacionCorreo() {
        mostrarProgressDiealog(getString(R.string.msg_dialog_validando_correo));

        SesionManager sesion = new SesionManager(getApplicationContext());
        final DatosCliente.Usuario usuario = sesion.getUser();
        final SesionManager sm = sesion;

        new ValidacionMailBaseRequest(getApplicationContext())
                .comprobarValidacionMail(usuario.getId(), new ValidacionMailBaseRequest.ValidacionMailListener() {
                    @Override
                    public void onResponse(ResponseApiCorto response) {
                        ocultarProgressDialog();

                        if (response.getEn() == 1) {
                            // The validated flag is stored in the session before closing, so other
                            // screens reading the stored user see it.
                            usuario.setIsMailValidado(1);
                            sm.saveUser(usuario);
                            setResult(RESULT_VALIDAR_CUENTA);
                            finish();
                        }

                        // Shown in every case, and on success it appears after finish(), as the
                        // screen closes.
                        Toast.makeText(getApplicationContext(), response.getM(), Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onError(String error) {
                        ocultarProgressDialog();
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onException() {
                        ocultarProgressDialog();
                        Toast.makeText(getApplicationContext(), getString(R.string.msg_excepcion_general), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
