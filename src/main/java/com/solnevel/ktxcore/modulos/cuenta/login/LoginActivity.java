/*
 * Runs the sign-in screen. onCreate inflates the layout, binds the views and starts an
 * asynchronous token lookup that fills tokenFirebase, through HMS when it is reported available
 * and through Firebase otherwise. A tap on the sign-in button goes ahead only when
 * READ_PHONE_STATE is granted; otherwise it asks for the permission, and
 * onRequestPermissionsResult resumes the flow. iniciarSesion sends the user and the MD5 of the
 * password, then stores the returned user with the device id. It registers the token if it has
 * arrived, then opens either the password change screen or MainActivity.
 */
package com.solnevel.ktxcore.modulos.cuenta.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.peticiones.SesionBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.contactenos.ContactoActivity;
import com.solnevel.ktxcore.modulos.cuenta.perfil.CambiarClaveActivity;
import com.solnevel.ktxcore.modulos.cuenta.perfil.RecuperarClaveActivity;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Util;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.PushNotificationHelper;

public class LoginActivity extends BaseActivity {
    /**
     * Public request code for callers that start this screen for a result; both success paths
     * below set RESULT_OK before finishing.
     */
    public final static int REQUEST_LOGIN_MANUAL = 1223;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public final static int CODIGO_PERMISO_IMEI = 4567;
    /**
     * Read once in onCreate and not updated after the user grants the permission, so later taps
     * still test the value from creation time.
     */
    public int estadoPermisoImei;

    /*
    Componetes graficos
     */
    public ImageView icBack;
    /**
     * Assigned by LoginActivity_ViewBinding when ButterKnife.bind runs; null before that and after
     * unbind.
     */
    public AutoCompleteTextView txtUsuario;
    public TextInputEditText txtClave;
    public Button btnIngresar;
    public TextView btnRecuperarClave;
    public TextView btnContactenos;

    /**
     * Written by the token callbacks started in onCreate; stays null if the lookup fails or has
     * not finished when the login response arrives.
     */
    public String tokenFirebase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_login);
        // Must run before any view field is used, since the fields stay null until the binding
        // assigns them.
        ButterKnife.bind(this);

        estadoPermisoImei = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);


        // Prefills the user field when the caller passes a value under this extra.
        if (getIntent().getStringExtra("registroIniciarSesionCelular") != null)
            txtUsuario.setText(getIntent().getStringExtra("registroIniciarSesionCelular"));

        // Obtener token del dispositivo
        if (GmsHmsHelper.isHmsAvailable(this)) {
            // When HMS is reported available, its AAID id is used as the push token.
            com.huawei.hmf.tasks.Task<AAIDResult> idResult = HmsInstanceId.getInstance(this).getAAID();
            idResult.addOnSuccessListener(new OnSuccessListener<AAIDResult>() {
                @Override
                public void onSuccess(AAIDResult aaidResult) {
                    tokenFirebase = aaidResult.getId();
                }
            });
            idResult.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Sin token: tokenFirebase queda nulo
                }
            });
        } else {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    // On failure the exception is read but not kept, and tokenFirebase stays null.
                    if (!task.isSuccessful()) {
                        task.getException();
                        return;
                    }
                    tokenFirebase = task.getResult().getToken();
                }
            });
        }
    }

    /**
     * Expects clave to be already hashed by the caller; both callers pass the MD5 of the password
     * field. Shows a progress dialog that every listener callback hides.
     */
    private void iniciarSesion(String usuario, String clave) {
        ocultarTeclado();
        mostrarProgressDiealog(getString(R.string.msg_dialog_verificando_datos));
        SesionBaseRequest sesionBaseRequest = new SesionBaseRequest(getApplicationContext());
        sesionBaseRequest.iniciarSesion(usuario, clave, new SesionBaseRequest.IniciarSesionListener() {
            @Override
            public void error(String error) {
                ocultarProgressDialog();
                showToast(error);
            }

            @Override
            public void onNoClient() {
                ocultarProgressDialog();
            }

            // onNoClient and onException only close the dialog, so the user sees no message in
            // these cases.
            @Override
            public void onException() {
                ocultarProgressDialog();
            }

            @Override
            public void response(DatosCliente datosCliente) {
                ocultarProgressDialog();
                SesionManager sesionManager = new SesionManager(getApplicationContext());
                DatosCliente.Usuario usuario = datosCliente.getUsuario();
                // Attaches the device id from Util to the user before it is saved, so the stored
                // session carries it.
                usuario.setImei(new Util().getIdDispositivo(getApplicationContext()));
                sesionManager.saveUser(usuario);

                // Enviar registro de token de firebase
                if (tokenFirebase != null) {
                    PushNotificationHelper helper = new PushNotificationHelper(getApplicationContext());
                    helper.enviarToken(tokenFirebase, usuario.getId());
                }

                // A temporary password forces a change first; the result comes back in
                // onActivityResult, which opens MainActivity only on RESULT_OK.
                if (datosCliente.getUsuario().isEstadoClaveTemporal()) {
                    Intent intent = new Intent(LoginActivity.this, CambiarClaveActivity.class);
                    startActivityForResult(intent, CambiarClaveActivity.REQUEST_CAMBIAR_CLAVE);
                } else {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // Same extra and same steps as in onActivityResult, so both paths open
                    // MainActivity the same way.
                    intent.putExtra("firtOpen", true);
                    setResult(RESULT_OK);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

    /**
     * Checks trimmed text and stops at the first empty field, so only one error shows at a time;
     * the keyboard is reopened only for the user field.
     */
    private boolean validarCampos() {
        String usuario = txtUsuario.getText().toString().trim();
        String clave = txtClave.getText().toString().trim();
        if (usuario.equals("")) {
            txtUsuario.setError(getString(R.string.msg_ingrese_celular_o_correo));
            txtUsuario.requestFocus();
            mostrarTeclado();
            return false;
        }

        if (clave.equals("")) {
            txtClave.setError(getString(R.string.str_ingrese_clave));
            txtClave.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as RESULT_CANCELED when the user backs out of the change
        // screen, leaves this screen open with the saved user unchanged.
        if (requestCode == CambiarClaveActivity.REQUEST_CAMBIAR_CLAVE) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.putExtra("firtOpen", true);
                setResult(RESULT_OK);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Shared click handler for the four views wired in LoginActivity_ViewBinding, dispatched on
     * the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                finish();
                break;
            case R.id.btnIngresar:
                // validarCampos tests trimmed text, but the user and the password to hash are read
                // again here without trimming.
                if (estadoPermisoImei == PackageManager.PERMISSION_GRANTED) {
                    if (validarCampos())
                        iniciarSesion(txtUsuario.getText().toString(), MetodosValidacion.MD5(txtClave.getText().toString()));
                } else {
                    // The answer arrives in onRequestPermissionsResult, which continues the login
                    // without another tap.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            CODIGO_PERMISO_IMEI);
                }
                break;
            case R.id.btnRecuperarClave:
                startActivity(new Intent(this, RecuperarClaveActivity.class));
                break;
            case R.id.btnContactenos:
                startActivity(new Intent(this, ContactoActivity.class));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissionName, @NonNull int[] resultado) {
        super.onRequestPermissionsResult(requestCode, permissionName, resultado);
        switch (requestCode) {
            case CODIGO_PERMISO_IMEI:
                // An empty result array, which Android delivers when the request is interrupted,
                // is not treated as a denial and falls through to the login attempt.
                if (resultado.length > 0 && resultado[0] == PackageManager.PERMISSION_DENIED) {
                    showToast(getString(R.string.msg_permisos_imei));
                } else {
                    if (validarCampos())
                        iniciarSesion(txtUsuario.getText().toString(), MetodosValidacion.MD5(txtClave.getText().toString()));
                }
                break;
        }
    }
}
