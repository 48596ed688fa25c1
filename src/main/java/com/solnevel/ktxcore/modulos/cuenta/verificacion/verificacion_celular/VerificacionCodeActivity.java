/*
 * Runs phone number verification by SMS through FirebaseAuth for the number and country code
 * passed in the intent. onCreate strips a leading zero and sends the code request. mCallbacks
 * stores the verification id and starts a 60-second countdown, after which tvCount becomes a
 * resend link. A code typed into the OTP view, or read automatically by the callbacks, is turned
 * into a credential and signed in. Success shows a confirmation whose button returns RESULT_OK to
 * the caller; failure shows a snackbar so the user can try again.
 */
package com.solnevel.ktxcore.modulos.cuenta.verificacion.verificacion_celular;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.zenrenex.widgets.cpp.CountryCodePicker;

import app.otp.OtpListener;

import in.aabhasjindal.otptextview.OtpTextView;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class VerificacionCodeActivity extends BaseActivity {

    public TextView tvCelular;
    public TextView tvMensajeAviso;
    public TextView tvMensajeAviso2;
    public CountryCodePicker ccp;
    public FloatingActionButton fabNext;
    public TextView tvCount;
    public OtpTextView otpView;
    public FirebaseAuth mAuth;
    /**
     * Set only in onCodeSent; verifyVerificationCode builds its credential from it, so a code
     * cannot be checked until a send has succeeded.
     */
    public String mVerificationId;
    public String celular;
    /**
     * Numeric dialing code held as text; onCreate needs it to parse as an int.
     */
    public String codeCountry;


    /**
     * Counts 60 seconds in 1-second steps. Each tick shows whole seconds by integer division, so
     * 45300 ms left shows 45.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            tvCount.setText(String.format(Locale.getDefault(), "Volver a enviar en %d seg.", millisUntilFinished / 1000));
        }

        public void onFinish() {
            tvCount.setText(getString(R.string.str_reenviar_codigo));
            tvCount.setEnabled(true);
            // The resend listener is attached only after a countdown ends. It resends using the
            // picker's code with a plus sign followed by the stored number, which no longer has
            // its leading zero.
            tvCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (celular != null && codeCountry != null) {
                        sendVerificationCode(ccp.getSelectedCountryCodeWithPlus() + celular);
                    }
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_verificacion_code);
        ButterKnife.bind(this);

        celular = getIntent().getStringExtra("Celular");
        codeCountry = getIntent().getStringExtra("codeCountry");

        mAuth = FirebaseAuth.getInstance();

        if (celular != null && !celular.isEmpty()) {
            // Only one leading zero is removed, so "0987654321" becomes "987654321" and can follow
            // the international prefix.
            if (celular.startsWith("0")) {
                celular = celular.substring(1);
            }
            if (codeCountry != null && !codeCountry.isEmpty()) {
                // The picker is set from the numeric code first so getSelectedCountryCodeWithPlus
                // can build the full number; Integer.parseInt throws on text that is not digits.
                ccp.setCountryForPhoneCode(Integer.parseInt(codeCountry));
                sendVerificationCode(ccp.getSelectedCountryCodeWithPlus() + celular);
            }
            tvCelular.setText(celular);
        }

        // Disable the country picker's click
        ccp.overrideClickListener(view -> {

        });

        // The OTP view is not bound by the binder, so it is looked up here.
        otpView = (OtpTextView) findViewById(R.id.otp_view);
        otpView.requestFocus();
        otpView.setOtpListener(new OtpListener() {
            @Override
            public void onInteractionListener() {

            }

            @Override
            public void onOTPComplete(String otp) {
                // Fires once every digit has been entered, so the code goes to verification
                // without a button press.
                verifyVerificationCode(otp);
            }
        });
        mostrarTeclado();
    }

    /**
     * Callbacks for the send request; they run on the main thread through the executor given in
     * sendVerificationCode.
     */
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(verificationId, forceResendingToken);
            mVerificationId = verificationId;
            // Each successful send restarts the countdown and disables tvCount, so another resend
            // is possible only after 60 more seconds.
            countDownTimer.start();
            tvCount.setEnabled(false);
        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            // The SMS code can be null on this path, and then the provided credential is signed
            // in directly.
            String code = credential.getSmsCode();

            if (code != null) {
                otpView.setOTP(code);
                verifyVerificationCode(code);
            } else {
                mostrarProgressDiealog(getString(R.string.msg_verificando_celular));
                signInWithPhoneAuthCredential(credential);
            }
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            ocultarProgressDialog();
            e.toString();

            // The builder starts with the too-many-requests text, and the checks below replace it
            // based on the exception type. Every failure therefore shows one dialog with a single
            // dismiss button.
            AlertDialog.Builder builder = new AlertDialog.Builder(VerificacionCodeActivity.this)
                    .setTitle("Aviso")
                    .setMessage("Hemos bloqueado todas las solicitudes de este dispositivo debido a una actividad inusual. Intenta nuevamente más tarde")
                    .setCancelable(false)
                    .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            if (e instanceof FirebaseTooManyRequestsException) {
                builder.setMessage("Hemos bloqueado todas las solicitudes de este dispositivo debido a una actividad inusual. Intenta nuevamente más tarde");
            } else if (e instanceof FirebaseNetworkException) {
                builder.setMessage("Error de red. Inspeccione el estado de conectividad de la red del dispositivo o vuelva a intentarlo más tarde");
            } else if (e instanceof FirebaseAuthInvalidCredentialsException) {
                builder.setMessage("Ocurrió un problema. Intenta nuevamente más tarde.");
            } else {
                String sms = "Ocurrió un problema. Intente nuevamente más tarde.";
                builder.setMessage(sms);
            }
            builder.show();
        }
    };

    private void sendVerificationCode(String number) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(FirebaseApp.getInstance());
        TimeUnit unit = TimeUnit.SECONDS;
        Executor executor = TaskExecutors.MAIN_THREAD;
        PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = this.mCallbacks;
        // checkNotEmpty and checkNotNull stop the request at once if the number or the callbacks
        // are missing.
        String phoneNumber = Preconditions.checkNotEmpty(number);
        Executor mainExecutor = Preconditions.checkNotNull(executor);
        // Request the SMS code with a 60 second timeout and no activity
        PhoneAuthProvider.getInstance(firebaseAuth).verifyPhoneNumber(phoneNumber, 60L, unit, mainExecutor, Preconditions.checkNotNull(callbacks));
    }

    private void verifyVerificationCode(String code) {
        if (mVerificationId == null) {
            return;
        }
        // The progress dialog opened here is hidden by both branches of the sign-in result.
        mostrarProgressDiealog(getString(R.string.msg_verificando_celular));
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, code);
        signInWithPhoneAuthCredential(credential);
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // Passing this activity ties the listener to its lifecycle, so the listener is not called
        // after the activity stops.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            ocultarProgressDialog();
                            mostrarAlerta(getString(R.string.str_title_informacion), getString(R.string.msg_celular_verificado_correctamente), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This RESULT_OK is what VerificacionCelularActivity waits for
                                    // before passing the number back to its own caller.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, null);

                        } else {
                            ocultarProgressDialog();
                            String message = getString(R.string.msg_arreglaremos_pronto);
                            // A wrong code gets its own message; any other failure gets the
                            // generic one, and the user can type the code again.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                message = getString(R.string.msg_codigo_no_valido);
                            }

                            Snackbar.make(findViewById(R.id.rl_partenr), message, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
