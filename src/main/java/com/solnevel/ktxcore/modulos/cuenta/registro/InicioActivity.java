/*
 * Runs the app's start screen. From here the user begins registration, opens the login screen,
 * signs in with Facebook, or, after ten taps on the logo and a correct key, opens the
 * configuration screen. onCreate sets up the Facebook login button and its callback manager, logs
 * out any earlier Facebook session and shows or hides controls according to stored preferences. A
 * Facebook login fetches the profile through the Graph API and passes it to SesionBaseRequest. A
 * known client is saved and sent to MainActivity, and an unknown one goes to FormNombresActivity
 * with the profile filled in. Results under request codes 1000 and 1223 decide whether this screen
 * closes.
 */
package com.solnevel.ktxcore.modulos.cuenta.registro;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.facebook.login.widget.LoginButton;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.peticiones.SesionBaseRequest;
import com.solnevel.ktxcore.modulos.administrador.ConfiguracionActivity;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.cuenta.login.LoginActivity;
import com.solnevel.ktxcore.modulos.cuenta.perfil.RecuperarClaveActivity;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Util;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Esta clase es la vista principal de toda la app donde se presentan las opciones para registrarse
 * iniciar session o ingresar a modo desarrollador si es nesesario.
 */

public class InicioActivity extends BaseActivity {
    /**
     * Receives every onActivityResult so that the login button's result reaches the callback
     * registered in onCreate.
     */
    public CallbackManager callbackManager;
    /**
     * Counts logo taps. It is reset to zero on the tenth tap, so the dialog opens on taps 10, 20
     * and so on.
     */
    public int contadorDesarrollador;

    public Button btnComenzar;
    public Button btnIniciarSesion;
    public LinearLayout llIniciarSesion;

    //Login Facebook
    public LoginButton loginButton;
    /**
     * Starts as the cached current token and is replaced by the token from a successful login.
     * getUserData sends whichever token is held at that moment.
     */
    public AccessToken accessToken;
    /**
     * Kept in a field because the dialog's own buttons dismiss it after it has been built and
     * shown.
     */
    public AlertDialog alertDeveloperMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The SDK is initialized before the callback manager and the LoginButton are used below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = new CallbackManagerImpl();
        setContentView(R.layout.activity_inicio);
        // Fills btnComenzar, btnIniciarSesion and llIniciarSesion. The visibility code at the end
        // of this method depends on those fields being set here.
        ButterKnife.bind(this);
        accessToken = AccessToken.getCurrentAccessToken();
        //Facebook Login
        loginButton = findViewById(R.id.btnFacebook);
        // Only the email permission is requested, and email is one of the profile fields
        // getUserData asks for.
        loginButton.setPermissions(Arrays.asList("email"));
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                accessToken = loginResult.getAccessToken();
                getUserData();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                // A login error and a cancel both leave the screen as it was, with no message
                // shown.
                exception.printStackTrace();
            }
        });
        // Clears any Facebook session held from an earlier run before the user can sign in from
        // this screen.
        LoginManager.getInstance().logOut();
        Preferencia pre = getPreferencia();
        if (!pre.isMostrarLoginFacebook()) {
            findViewById(R.id.ivFacebook).setVisibility(View.GONE);

        }
        // Exactly one of the two login controls is visible: the plain button or the login layout,
        // as the stored preference chooses.
        if (pre.isMostrarButonLoginNormal()) {
            btnIniciarSesion.setVisibility(View.VISIBLE);
            llIniciarSesion.setVisibility(View.GONE);
        } else {
            btnIniciarSesion.setVisibility(View.GONE);
            llIniciarSesion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on the view id. Both login controls open LoginActivity under request code 1223,
     * so onActivityResult treats them the same way. The Facebook icon clicks the hidden
     * LoginButton only once READ_PHONE_STATE is granted. If it is not, the permission is requested
     * under 4567 and the click resumes in onRequestPermissionsResult.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnComenzar) {
            startActivityForResult(new Intent(this, FormNombresActivity.class), 1000);
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        } else if (id == R.id.llIniciarSesion) {
            startActivityForResult(new Intent(this, LoginActivity.class), 1223);
        } else if (id == R.id.btnIniciarSesion) {
            startActivityForResult(new Intent(this, LoginActivity.class), 1223);
        } else if (id == R.id.ivFacebook) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                loginButton.performClick();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 4567);
            }
        }
    }

    /**
     * Developer-mode tap counter bound to the logo. For example, after nine taps the count is 9,
     * and the tenth tap raises it to 10, resets it to 0 and opens the key dialog.
     */
    public void onViewClicked() {
        ++contadorDesarrollador;
        if (contadorDesarrollador == 10) {
            contadorDesarrollador = 0;
            dialogDeveloperMode();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied first grant shows the permission message. Any other outcome performs the
        // pending Facebook login click.
        if (requestCode == 4567) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showToast(getString(R.string.msg_permisos_imei));
            } else {
                loginButton.performClick();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((CallbackManagerImpl) callbackManager).onActivityResult(requestCode, resultCode, data);
        // Registration can set several flags in its result Intent, and each is tested on its own.
        // registroOk opens MainActivity and closes this screen. registroIniciarSesion and
        // registroRecuperar pass the phone number on to the login or password recovery screen.
        if (requestCode == 1000) {
            if (data.getBooleanExtra("registroOk", false)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("firtOpen", true);
                startActivity(intent);
                finish();
            }
            if (data.getBooleanExtra("registroIniciarSesion", false)) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("registroIniciarSesionCelular", data.getStringExtra("registroIniciarSesionCelular"));
                startActivityForResult(intent, 1223);
            }
            if (data.getBooleanExtra("registroRecuperar", false)) {
                Intent intent = new Intent(this, RecuperarClaveActivity.class);
                intent.putExtra("registroIniciarSesionCelular", data.getStringExtra("registroIniciarSesionCelular"));
                startActivity(intent);
            }

        } else if (requestCode == 1223 && resultCode == Activity.RESULT_OK) {
            finish();
        }

    }

    /**
     * Asks the Graph API for the signed-in user's id, names and email with the held access token.
     * The callback passes the JSON object it receives to iniciarSesionFacebook as it is.
     */
    private void getUserData() {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {

                iniciarSesionFacebook(object);
            }
        });
        Bundle parameters = new Bundle();
        // These field names are the keys that abrirRegistroFacebook later reads with getString.
        parameters.putString("fields", "id,first_name,last_name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Shows a progress dialog and asks SesionBaseRequest to sign in with the Facebook profile, and
     * each of the four listener outcomes hides that dialog. Error and exception also log out of
     * Facebook, so the next attempt starts a new login. onNoClient opens registration with the
     * same profile.
     */
    private void iniciarSesionFacebook(final JSONObject object) {
        mostrarProgressDiealog(getString(R.string.msg_dialog_ingresando));
        new SesionBaseRequest(getApplicationContext()).iniciarSesionFacebook(object, new SesionBaseRequest.IniciarSesionListener() {
            @Override
            public void response(DatosCliente datosCliente) {
                ocultarProgressDialog();
                SesionManager manager = new SesionManager(getApplicationContext());
                DatosCliente.Usuario usuario = datosCliente.getUsuario();
                // The device id is set on the user before saveUser stores it.
                usuario.setImei(new Util().getIdDispositivo(getApplicationContext()));
                manager.saveUser(usuario);
                Intent intent = new Intent(InicioActivity.this, MainActivity.class);
                intent.putExtra("firtOpen", true);
                startActivity(intent);
                finish();
            }

            @Override
            public void error(String msg) {
                LoginManager.getInstance().logOut();
                ocultarProgressDialog();
                showToast(msg);
            }

            @Override
            public void onException() {
                LoginManager.getInstance().logOut();
                ocultarProgressDialog();
                showToast(getString(R.string.msg_excepcion_general));
            }

            @Override
            public void onNoClient() {
                ocultarProgressDialog();
                abrirRegistroFacebook(object);
            }
        });
    }

    /**
     * Builds a partial Usuario from the profile and opens FormNombresActivity with it under
     * request code 1000. Its result then goes through the same registration branch as btnComenzar.
     * A null profile does nothing. A missing key such as email makes getString throw
     * JSONException, which only prints a stack trace.
     */
    private void abrirRegistroFacebook(JSONObject object) {
        if (object != null) {
            try {
                DatosCliente.Usuario u = new DatosCliente.Usuario();
                u.setIdFacebook(object.getString("id"));
                u.setNombres(object.getString("first_name"));
                u.setApellidos(object.getString("last_name"));
                u.setCorreo(object.getString("email"));
                Intent intent = new Intent(this, FormNombresActivity.class);
                intent.putExtra("usuario", u);
                startActivityForResult(intent, 1000);
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Este metodo permite ingrar a la configuracion de la app por medio de una contraseña especial.
     */
    public void dialogDeveloperMode() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        // Inflated with no parent because the AlertDialog takes it as its view through setView.
        View modeDeveloper = getLayoutInflater().inflate(R.layout.dialog_developer_mode, null);
        final Button btnGuardar = modeDeveloper.findViewById(R.id.btnGuardarClave);
        final Button btnCancelar = modeDeveloper.findViewById(R.id.btnCancelar);
        final EditText txtContrasena = modeDeveloper.findViewById(R.id.txt_contrasena);

        CheckBox ch_clave = modeDeveloper.findViewById(R.id.ch_clave);
        ch_clave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switches the input between visible and masked password text. After each switch
                // the cursor is placed back at the end of the typed text.
                if (isChecked) {
                    txtContrasena.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    int position = txtContrasena.getText().length();
                    txtContrasena.setSelection(position, position);
                } else {
                    txtContrasena.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    int position = txtContrasena.getText().length();
                    txtContrasena.setSelection(position, position);
                }
            }
        });
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the field, which is assigned before show, so it already holds the dialog
                // when any button can be clicked.
                alertDeveloperMode.dismiss();
            }
        });

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or whitespace-only input only shows a prompt. Otherwise the trimmed key's
                // SHA-256 digest is compared with the stored hex string.
                String mClave = txtContrasena.getText().toString().trim();
                if (txtContrasena.getText().toString().trim().isEmpty())
                    showToast(getString(R.string.str_ingrese_nueva_clave));
                else {
                    // The key is compared by its SHA-256, so the app holds no readable copy of it.
                    if (MetodosValidacion.SHA256(mClave).equals("975d49bd4620475053818da124cd11aecd1032f83fea4d8f9b55a75cdfa38657")) {
                        // On a match the dialog closes and ConfiguracionActivity opens under 1022.
                        // onActivityResult does nothing with that code beyond forwarding it to the
                        // callback manager.
                        alertDeveloperMode.dismiss();
                        ocultarTeclado();
                        Intent intent = new Intent(InicioActivity.this, ConfiguracionActivity.class);
                        startActivityForResult(intent, 1022);
                    } else {
                        showToast(getString(R.string.str_clave_incorrecto));
                    }
                }
            }
        });
        // Overrides the setCancelable(true) above, so the dialog closes only through its own
        // buttons.
        builder.setCancelable(false);
        builder.setView(modeDeveloper);
        alertDeveloperMode = builder.create();
        alertDeveloperMode.show();
    }
}
