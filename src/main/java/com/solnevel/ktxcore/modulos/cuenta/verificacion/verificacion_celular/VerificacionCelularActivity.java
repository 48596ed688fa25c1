/*
 * Collects a phone number and country code, checks them and hands them to VerificacionCodeActivity
 * for SMS code entry, which is started for a result. onCreate reads the caller's extras: a
 * prefilled number, a numeric country phone code, the edit and registration flags and a
 * direct-verify flag. It then sets the picker's country. onViewClicked validates the input and,
 * when the number is being changed, first asks the server through verificarCelular whether it may
 * be used. When the code screen returns RESULT_OK, onActivityResult passes the number and country
 * code back to this screen's caller and finishes.
 */
package com.solnevel.ktxcore.modulos.cuenta.verificacion.verificacion_celular;

import app.util.helpers.LogBuilder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.peticiones.RegistroBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.ValidadorCampos;
import com.zenrenex.widgets.cpp.CountryCodePicker;

public class VerificacionCelularActivity extends BaseActivity {

    /**
     * Request code that ties the code screen's result back to onActivityResult.
     */
    public static int REQUEST_VERIFY_CODE = 6010;
    public CountryCodePicker ccp;
    public EditText etCelular;
    public FloatingActionButton fabNext;
    /**
     * When true, the number goes through the server check in verificarCelular before the code
     * screen opens; onViewClicked clears it when the number equals the signed-in user's current
     * one.
     */
    public boolean isEditNumber = false;
    public String number;
    public int codeCountry = 0;
    public TextView tvMensajeAviso;
    /**
     * Chooses what happens when the server rejects the number: a sign-in or recover dialog during
     * registration, otherwise the server's own message.
     */
    public boolean isRegistro = false;

    /**
     * Set from the "verificar" extra; opens the code screen right away with whatever number was
     * prefilled, without waiting for a tap.
     */
    public boolean verifyDirectly = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the status bar is made transparent so the app's own background
        // shows through it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_verificacion_celular);
        ButterKnife.bind(this);
        number = getIntent().getStringExtra("numero");
        codeCountry = getIntent().getIntExtra("codeCountry", 0);
        isEditNumber = getIntent().getBooleanExtra("isEditNumber", false);
        isRegistro = getIntent().getBooleanExtra("isRegistro", false);

        verifyDirectly = getIntent().getBooleanExtra("verificar", false);
        if (number != null && !number.isEmpty()) {
            etCelular.setText(number);
        }

        SesionManager sesionManager = new SesionManager(getApplicationContext());
        Preferencia preferencia = sesionManager.getPreferencia();
        DatosCliente.Usuario usuario = sesionManager.getUser();

        // Country setup runs in order: the saved preference sets the starting country, and a
        // signed-in user's own country then overrides it. Without a user, the numeric phone code
        // from the intent is applied through setCountryForPhoneCode.
        ccp.changeDefaultLanguage(CountryCodePicker.Language.SPANISH);
        ccp.setDefaultCountryUsingNameCode(preferencia.getDefaultCodigoPais());
        ccp.setCountryForNameCode(preferencia.getDefaultCodigoPais());
        ccp.setAutoDetectedCountry(true);
        ccp.setCountryPreference("EC,CO,PE,BO,AR");
        ccp.setCountryAutoDetectionPref(CountryCodePicker.AutoDetectionPref.SIM_LOCALE_NETWORK);
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
            }
        });

        if (usuario != null) {
            if (usuario.getCodigoPais() != null && !usuario.getCodigoPais().equals("")) {
                ccp.setDefaultCountryUsingNameCode(usuario.getCodigoPais());
                ccp.setCountryForNameCode(usuario.getCodigoPais());
            }
        } else {
            // Zero is the getIntExtra default and means no code was passed, so the picker keeps
            // the country set above.
            if (codeCountry != 0) {
                System.out.println("" + codeCountry);
                ccp.setCountryForPhoneCode(codeCountry);
            }
        }

        // Runs after the picker is set, so the code screen receives the chosen country code.
        if (verifyDirectly) {
            goToVerification();
        }
    }


    /**
     * Envia al otra pantalla para enviar el código de verificación
     */
    public void goToVerification() {
        // Passes the picker's country code and the trimmed field text; the code screen strips a
        // leading 0 itself.
        Intent intent = new Intent(VerificacionCelularActivity.this, VerificacionCodeActivity.class);
        intent.putExtra("codeCountry", ccp.getSelectedCountryCode());
        intent.putExtra("Celular", etCelular.getText().toString().trim());
        startActivityForResult(intent, REQUEST_VERIFY_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the code screen is relayed; any other result leaves this screen
        // open.
        if (requestCode == REQUEST_VERIFY_CODE && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("celular", etCelular.getText().toString().trim());
            // The country code goes out here as an int, while goToVerification passes the value of
            // getSelectedCountryCode.
            intent.putExtra("codeCountry", ccp.getSelectedCountryCodeAsInt());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Shows a progress dialog, asks the server about numero and hides the dialog in both
     * callbacks. An en value of 1 lets verification continue; any other value means the number
     * cannot be used.
     */
    private void verificarCelular(String numero) {
        RegistroBaseRequest registroBaseRequest = new RegistroBaseRequest(getApplicationContext());
        mostrarProgressDiealog(getString(R.string.msg_verificando_celular));
        registroBaseRequest.verificarDatos(1, numero, new RegistroBaseRequest.OnResponseVerificarDatos() {
            @Override
            public void onException() {
                ocultarProgressDialog();
                showToast(getString(R.string.msg_intente_mas_tarde));
            }

            @Override
            public void setResponse(ResponseApiCorto response) {
                ocultarProgressDialog();
                if (response.getEn() == 1) {
                    goToVerification();
                } else {
                    if (isRegistro) {
                        // Both action buttons close this screen with RESULT_CANCELED, the
                        // celularRegistrado flag, one of registroIniciarSesion or
                        // registroRecuperar, and the typed number, so the caller can open sign-in
                        // or password recovery. Cancelar only closes the dialog.
                        mostrarAlerta("Aviso", getString(R.string.msg_celular_registrado), "Iniciar sesión", "Recuperar contraseña", "Cancelar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent data = new Intent();
                                data.putExtra("celularRegistrado", true);
                                data.putExtra("registroIniciarSesion", true);
                                data.putExtra("registroIniciarSesionCelular", etCelular.getText().toString().trim());
                                setResult(RESULT_CANCELED, data);
                                finish();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent data = new Intent();
                                data.putExtra("celularRegistrado", true);
                                data.putExtra("registroRecuperar", true);
                                data.putExtra("registroIniciarSesionCelular", etCelular.getText().toString().trim());
                                setResult(RESULT_CANCELED, data);
                                finish();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                    } else {
                        mensaje(response.getM());
                    }
                }
            }
        });

    }

    public void onViewClicked() {

        String celular = LogBuilder.trimmedText(etCelular);

        // An empty entry stops here, which also keeps charAt(0) below from failing.
        if (celular.isEmpty()) {
            etCelular.setError(getString(R.string.msg_ingrese_celular));
            return;
        }
        // Only numbers for the EC country get the leading zero and the format check; other
        // countries pass through unchecked. For example, "987654321" becomes "0987654321" before
        // ValidadorCampos checks it.
        if (ccp.getSelectedCountryNameCode().toUpperCase().equals("EC")) {
            if (celular.charAt(0) != '0')
                celular = LogBuilder.concat("0", celular);

            ValidadorCampos validadorCampos = new ValidadorCampos();
            if (!validadorCampos.validarNumeroTelefono(celular)) {
                etCelular.setError(getString(R.string.msg_validacion_ingrese_celular_invalido));
                etCelular.requestFocus();
                return;
            }
        }
        // When the number matches the signed-in user's current one, the server check is skipped
        // and the code screen opens directly.
        if (getUsuario() != null && celular.equals(getUsuario().getCelular())) {
            isEditNumber = false;
        }

        if (isEditNumber) {
            verificarCelular(celular);
        } else {
            goToVerification();
        }

    }
}
