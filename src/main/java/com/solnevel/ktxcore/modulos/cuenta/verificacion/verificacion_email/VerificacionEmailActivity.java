/*
 * Collects an email address, checks it with the backend, attaches it to an anonymous Firebase user
 * and sends that user a verification email. onCreate signs in anonymously behind a progress dialog
 * and builds the shared actionCodeSettings. A tap on the bound button reaches onViewClicked, which
 * validates the entry and calls verificarCorreo. When the backend accepts the address,
 * sendSignInLink updates the email on the current Firebase user, saves that user, sends the
 * verification email and then offers to open an email app. The fields firebaseAuth, firebaseUser,
 * actionCodeSettings and usuario are shared across these steps, so onCreate must run before any of
 * them.
 */
package com.solnevel.ktxcore.modulos.cuenta.verificacion.verificacion_email;

import app.util.helpers.LogBuilder;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.peticiones.RegistroBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.ValidadorCampos;

public class VerificacionEmailActivity extends BaseActivity {

    public TextView tvMensajeAviso;
    public EditText etCorreo;
    public FloatingActionButton fabNext;
    public SesionManager sesionManager;
    public DatosCliente.Usuario usuario;
    public ActionCodeSettings actionCodeSettings;
    /**
     * Request code checked in onActivityResult; only a result for this code that also carries
     * RESULT_OK closes the screen.
     */
    public static int REQUEST_VERIFY_CODE = 6010;
    public FirebaseAuth firebaseAuth;
    public FirebaseUser firebaseUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so the transparent status bar is applied just
        // on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }


        setContentView(R.layout.activity_verificacion_email);
        // Binding must come after setContentView so the views exist; it fills tvMensajeAviso,
        // etCorreo and fabNext and routes fab_next clicks to onViewClicked.
        ButterKnife.bind(this);
        sesionManager = new SesionManager(getApplicationContext());
        // The stored user is read once here; onViewClicked compares each entered address with its
        // getCorreo.
        usuario = sesionManager.getUser();
        sesionManager.getPreferencia();
        this.firebaseAuth = FirebaseAuth.getInstance();
        // Built once and reused by sendEmailVerification; setHandleCodeInApp(true) asks that the
        // link be handled in the app for this package.
        actionCodeSettings = ActionCodeSettings.newBuilder()
                .setUrl("https://app.example?finishVerifyEmail")
                .setHandleCodeInApp(true)
                .setAndroidPackageName(getPackageName(), true, "12")
                .build();

        mostrarProgressDiealog(getString(R.string.msg_cargando_servicio));
        // The anonymous sign-in gives sendSignInLink a current user whose email it can update; on
        // failure the alert's button closes the screen.
        firebaseAuth.signInAnonymously().addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                ocultarProgressDialog();
                if (task.isSuccessful()) {
                    firebaseAuth = FirebaseAuth.getInstance();
                } else {
                    Exception e = task.getException();
                    mostrarAlerta(getString(R.string.str_title_informacion), getString(R.string.msg_intente_mas_tarde), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, null);
                }
            }
        });
    }

    private void verificarCorreo(String correo) {
        RegistroBaseRequest registroBaseRequest = new RegistroBaseRequest(getApplicationContext());
        mostrarProgressDiealog(getString(R.string.msg_verificando_correo));
        // The backend answer decides whether Firebase is contacted at all; on an exception only a
        // retry-later toast is shown.
        registroBaseRequest.verificarDatos(2, correo, new RegistroBaseRequest.OnResponseVerificarDatos() {
            @Override
            public void setResponse(ResponseApiCorto responseApiCorto) {
                ocultarProgressDialog();
                // Only en == 1 continues to the Firebase steps; any other value shows the server's
                // message from getM().
                if (responseApiCorto.getEn() == 1) {
                    sendSignInLink(correo, actionCodeSettings);
                } else {
                    mensaje(responseApiCorto.getM());
                }


            }

            @Override
            public void onException() {
                ocultarProgressDialog();
                showToast(getString(R.string.msg_intente_mas_tarde));
            }
        });
    }

    public void onViewClicked() {
        String correo = LogBuilder.trimmedText(etCorreo);
        if (correo.isEmpty()) {
            etCorreo.setError(getString(R.string.msg_ingrese_correo));
        } else if (!new ValidadorCampos().isMailValido(correo)) {
            etCorreo.setError(getString(R.string.msg_validacion_ingrese_correo_valido));
            etCorreo.requestFocus();
        } else if (!usuario.getCorreo().equalsIgnoreCase(correo)) {
            verificarCorreo(correo);
        } else {
            showToast("El correo ya se encuentra validado");
        }
    }

    /**
     * Runs only when a Firebase user is signed in; with no current user the method does nothing
     * and shows no message.
     */
    public void sendSignInLink(String email, final ActionCodeSettings actionCodeSettings) {
        firebaseUser = firebaseAuth.getCurrentUser();
        if (firebaseUser != null) {
            firebaseUser.updateEmail(email).continueWithTask(new Continuation<Void, Task<Void>>() {
                @Override
                public Task<Void> then(@NonNull Task<Void> updateTask) throws Exception {
                    // Rethrowing makes the chained task fail with the update's own exception, so
                    // the listener's else branch handles a failed email update as well as a failed
                    // updateCurrentUser.
                    if (!updateTask.isSuccessful()) {
                        throw updateTask.getException();
                    }
                    return firebaseAuth.updateCurrentUser(firebaseUser);
                }
            })
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {

                                // The current user is read again after the update so the
                                // verification email goes to the user as saved.
                                FirebaseUser user = firebaseAuth.getCurrentUser();

                                if (user != null) {
                                    String correo = "";
                                    if (user.getEmail() !=null ) {
                                        correo = user.getEmail();
                                        System.out.println(correo);
                                    }
                                    // Passing actionCodeSettings makes the emailed link use the
                                    // URL and package settings built in onCreate.
                                    user.sendEmailVerification(actionCodeSettings).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if (task.isSuccessful()) {
                                                mostrarAlerta(getString(R.string.str_title_informacion), getString(R.string.msg_verificacion_email_enviado), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // ACTION_MAIN with CATEGORY_APP_EMAIL opens the
                                                        // device's email app so the user can follow the
                                                        // link.
                                                        Intent i = new Intent(Intent.ACTION_MAIN);
                                                        i.addCategory(Intent.CATEGORY_APP_EMAIL);
                                                        startActivity(i);
                                                    }
                                                }, null);
                                            } else {
                                                Exception e = task.getException();
                                                showToast(getString(R.string.msg_intente_mas_tarde));
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Reached when either updateEmail or updateCurrentUser failed; no
                                // verification email is sent.
                                ocultarProgressDialog();
                                Exception e = task.getException();
                                showToast(getString(R.string.msg_intente_mas_tarde));
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VERIFY_CODE && resultCode == RESULT_OK) {
            Intent resultIntent = new Intent();
            // The trimmed text of the email field is returned under the key "celular" along with
            // RESULT_OK.
            resultIntent.putExtra("celular", etCorreo.getText().toString().trim());
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }
}
