/*
 * Shows the terms screen that completes a client's registration. It receives a Usuario in its
 * usuario extra and fetches a Firebase instance token in the background. The register button asks
 * RegistroBaseRequest to create the client once READ_PHONE_STATE is granted. On success the user
 * gets the returned id and a device id and is saved through SesionManager. The token is sent if it
 * has arrived, a referral code is redeemed if one is set, and the screen returns RESULT_OK with
 * registroOk. Back, from either the key or the icon, returns RESULT_CANCELED carrying the same
 * user.
 */
package com.solnevel.ktxcore.modulos.cuenta.registro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Respuesta;
import com.solnevel.ktxcore.data.peticiones.CanjearCodigoReferidoRequest;
import com.solnevel.ktxcore.data.peticiones.RegistroBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.otros.TerminosCondiciones;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Util;
import com.solnevel.ktxcore.util.InstallReferrerReceiver;
import com.solnevel.ktxcore.util.PushNotificationHelper;

/**
 * Esta clase es la vista para aceptar los terminos o condiciones para registrar un cliente; al
 * terminar devuelve el resultado a la activity que llamo a esta.
 */

public class TerminosActivity extends BaseActivity {

    public static final int REQUEST_FORM_TERMINOS = 1006;

    public Button btnRegistrarme;
    public LinearLayout llTerminos;
    /**
     * onCreate replaces this with the Usuario from the launching Intent, so the default only lasts
     * until then.
     */
    public DatosCliente.Usuario usuario = new DatosCliente.Usuario();
    /**
     * Stays null until the Firebase task succeeds. A registration that finishes before then does
     * not send the token.
     */
    public String tokenFirebase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminos_condiciones);
        ButterKnife.bind(this);
        // The launching Intent must carry a Usuario under usuario, because the next line uses it
        // right away.
        usuario = getIntent().getParcelableExtra("usuario");
        // Each registration from this screen starts with the image name sin_img.png.
        usuario.setImage("sin_img.png");
        ocultarTeclado();
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                // A failed task returns early and leaves tokenFirebase null.
                if (!task.isSuccessful()) {
                    task.getException();
                    return;
                }
                // Get new Instance ID token
                tokenFirebase = task.getResult().getToken();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4567) {
            // An empty result counts as denied here, so registroSeguro runs only on an explicit
            // grant.
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showToast(getString(R.string.msg_permisos_imei));
            } else {
                registroSeguro();
            }
        }
    }

    /**
     * Registration needs READ_PHONE_STATE. If it is missing, the permission is requested under
     * 4567 and registroSeguro runs from onRequestPermissionsResult after a grant. The back icon
     * returns the same result as the back key.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnRegistrarme) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                registroSeguro();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 4567);
            }
        } else if (id == R.id.llTerminos) {
            startActivity(new Intent(this, TerminosCondiciones.class));
        } else if (id == R.id.icBack) {
            Intent intent = new Intent();
            intent.putExtra("usuario", usuario);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("usuario", usuario);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void registroSeguro() {
        mostrarProgressDiealog(getString(R.string.msg_dialog_registrando));
        RegistroBaseRequest request = new RegistroBaseRequest(getApplicationContext());
        Metadata metadata = new Metadata(getApplicationContext());
        // The password is passed as its MD5 digest, not as typed, together with metadata built
        // from the application context.
        request.registrarCliente(usuario, MetodosValidacion.MD5(usuario.getClave()), metadata, new RegistroBaseRequest.RegistroListener() {
            @Override
            public void onResponse(DatosCliente datosCliente, boolean created) {
                // The server id and the device id are set on the local user before saving, so the
                // stored session uses the created client's id.
                usuario.setId(datosCliente.getId());
                usuario.setImei(new Util().getIdDispositivo(getApplicationContext()));
                new SesionManager(getApplicationContext()).saveUser(usuario);
                if (tokenFirebase != null) {
                    PushNotificationHelper pushNotificationHelper = new PushNotificationHelper(getApplicationContext());
                    pushNotificationHelper.enviarToken(tokenFirebase, usuario.getId());
                }
                // An id above zero means a referral code is present; zero or below skips
                // redemption. Redemption shows a second progress message. Whether it succeeds or
                // throws, it ends in abrirVistaPrincipal, so a referral failure still completes
                // registration.
                if (usuario.getIdCodigoReferido() > 0) {
                    mostrarProgressDiealog(getString(R.string.msg_registrando_codigo_referido));
                    CanjearCodigoReferidoRequest request = new CanjearCodigoReferidoRequest(getApplicationContext());
                    request.registrarCodigo(usuario.getId(), usuario.getIdCodigoReferido(), new CanjearCodigoReferidoRequest.CodigoReferidoListerner() {
                        @Override
                        public void onSuccess(Respuesta respuesta) {
                            ocultarProgressDialog();
                            showToast(datosCliente.getMensaje());
                            mensaje(respuesta.getM());
                            // The stored referral code is cleared only after a successful
                            // redemption, so onException leaves it in place.
                            InstallReferrerReceiver.clearCodigoReferido(getApplicationContext());
                            abrirVistaPrincipal();
                        }

                        @Override
                        public void onException() {
                            ocultarProgressDialog();
                            showToast(datosCliente.getMensaje());
                            abrirVistaPrincipal();
                        }
                    });
                } else {
                    ocultarProgressDialog();
                    showToast(datosCliente.getMensaje());
                    abrirVistaPrincipal();
                }
            }

            @Override
            public void onMessage(String message) {
                // Server messages, errors and exceptions only hide the dialog and show a toast,
                // which keeps the user on this screen. Only onResponse finishes it.
                ocultarProgressDialog();
                showToast(message);
            }

            @Override
            public void onError(String error) {
                ocultarProgressDialog();
                showToast(error);
            }

            @Override
            public void onException() {
                ocultarProgressDialog();
                showToast(getString(R.string.msg_excepcion_general));
            }
        });
    }

    /**
     * Returns RESULT_OK with registroOk set, the same flag InicioActivity reads from its
     * registration result.
     */
    private void abrirVistaPrincipal() {
        Intent intent = new Intent();
        intent.putExtra("registroOk", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
