/*
 * Registration step that collects a mobile number and asks the server whether it is already
 * registered. Depending on the answer, it sends the user to phone verification, to the next form,
 * or back to the caller with a login or recovery choice. The usuario object travels through
 * intents: it arrives in the "usuario" extra, gets the country code and number, goes on to
 * FormCorreoActivity, and is returned on back navigation. onActivityResult joins the flows by
 * request code: 1003 for the next form, FRAMEWORK_REQUEST_CODE for the login kit, and 3004 for
 * VerificacionCelularActivity.
 */
package com.solnevel.ktxcore.modulos.cuenta.registro;

import com.facebook.CallbackManager;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.AccountKitLoginResultImpl;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.ThemeUIManager;
import com.facebook.internal.CallbackManagerImpl;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.peticiones.RegistroBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.cuenta.verificacion.verificacion_celular.VerificacionCelularActivity;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.interfaces.OnCompleteListener;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.ValidadorCampos;
import com.zenrenex.widgets.cpp.CountryCodePicker;

public class FormCelularActivity extends BaseActivity {


    public ImageView icBack;
    public FloatingActionButton fab;

    public AutoCompleteTextView txtCelular;
    public TextInputLayout tilCelular;

    /**
     * Request code for the login-kit activity; onActivityResult matches on it.
     */
    public static final int FRAMEWORK_REQUEST_CODE = 1;
    public static final int REQUEST_FORM_CELULAR = 1001;

    /**
     * Replaced in onCreate by the "usuario" extra and again by the next form's cancel result; it
     * carries the country code and number forward.
     */
    public DatosCliente.Usuario usuario = new DatosCliente.Usuario();
    /**
     * Every activity result is forwarded to it in onActivityResult, before this class's own
     * handling.
     */
    public CallbackManager callbackManager;
    public CountryCodePicker ccp;
    public InputFilter[] filterArray = new InputFilter[1];

    public TextView tvEncabezado;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_celular);
        ButterKnife.bind(this);

        callbackManager = new CallbackManagerImpl();
        // When the extra is present, an existing number prefills the field and the header greets
        // the user by first names.
        usuario = getIntent().getParcelableExtra("usuario");
        if (usuario != null) {
            if (usuario.getCelular() != null) {
                txtCelular.setText(usuario.getCelular());
            }
            tvEncabezado.setText("Hola " + usuario.getNombres() + ", bienvenido a " + getString(R.string.app_name));
        }

        txtCelular.requestFocus();

        ccp = (CountryCodePicker) findViewById(R.id.ccp);
        // Stored preferences decide the starting country and whether the picker is shown.
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        final Preferencia preferencia = sesionManager.getPreferencia();


        ccp.changeDefaultLanguage(CountryCodePicker.Language.SPANISH);
        // Both the default and the current country are set, so a country is selected before
        // establecerHint reads it, even when the picker is hidden.
        ccp.setDefaultCountryUsingNameCode(preferencia.getDefaultCodigoPais());
        ccp.setCountryForNameCode(preferencia.getDefaultCodigoPais());
        // A visible picker auto-detects the country from SIM, locale and network, and lists the
        // preferred countries first; each country change refreshes the hint. A hidden picker keeps
        // the preference country.
        if (preferencia.isMostrarSelectorPais()) {
            ccp.setVisibility(View.VISIBLE);
            ccp.setShowPhoneCode(true);
            ccp.setAutoDetectedCountry(true);
            ccp.setCountryPreference("EC,CO,PE,BO,AR");
            ccp.setCountryAutoDetectionPref(CountryCodePicker.AutoDetectionPref.SIM_LOCALE_NETWORK);
            ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
                @Override
                public void onCountrySelected() {
                    establecerHint();
                }
            });
        } else {
            ccp.setVisibility(View.GONE);
        }

        // Sets the hint for the starting country.
        establecerHint();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty trimmed number shows an error and sends nothing.
                String numeroCelular = txtCelular.getText().toString().trim();
                if (numeroCelular.isEmpty()) {
                    txtCelular.setError(getString(R.string.msg_ingrese_celular));
                } else {
                    // Only Ecuador numbers are prefixed and validated here; other countries go
                    // straight to the server check. Example: "991234567" becomes "0991234567"
                    // before validarNumeroTelefono.
                    if (ccp.getSelectedCountryNameCode().toUpperCase().equals("EC")) {

                        // Ecuadorian numbers are stored with a leading zero
                        if (numeroCelular.charAt(0) != '0') {
                            numeroCelular = "0" + numeroCelular;
                        }
                        ValidadorCampos validadorCampos = new ValidadorCampos();
                        // An invalid number keeps focus and returns before usuario is changed.
                        if (!validadorCampos.validarNumeroTelefono(numeroCelular)) {
                            txtCelular.setError(getString(R.string.msg_validacion_ingrese_celular_invalido));
                            txtCelular.requestFocus();
                            return;
                        }

                    }

                    // Stores the upper-case name code, for example "EC".
                    usuario.setCodigoPais(ccp.getSelectedCountryNameCode().toUpperCase());

                    usuario.setCelular(numeroCelular);
                    verificarCelular(usuario);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns RESULT_CANCELED with the current usuario, so the previous form can keep the
        // entered data. Returning true consumes the key, so the default back handling doesn't
        // finish the screen a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("usuario", usuario);
            setResult(RESULT_CANCELED, intent);
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bound to icBack; it does the same as the back key.
     */
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra("usuario", usuario);
        setResult(RESULT_CANCELED, intent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    /**
     * Shows a sample number per country; any unlisted country gets Ecuador's sample. The Ecuador
     * sample has no leading zero because the click handler adds it.
     */
    private void establecerHint() {
        if (ccp.getSelectedCountryNameCode().toUpperCase().equals("EC")) {
            txtCelular.setHint("ej. 991234567");
        } else if (ccp.getSelectedCountryNameCode().toUpperCase().equals("PE")) {
            txtCelular.setHint("ej. 9812345670");
        } else if (ccp.getSelectedCountryNameCode().toUpperCase().equals("BO")) {
            txtCelular.setHint("ej. 71234567");
        } else if (ccp.getSelectedCountryNameCode().toUpperCase().equals("CO")) {
            txtCelular.setHint("ej. 3101234567");
        } else {
            txtCelular.setHint("ej. 991234567");
        }
    }

    private void activarValidacion() {
        final Preferencia preferencia = new SesionManager(getApplicationContext()).getPreferencia();
        txtCelular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ccp.getSelectedCountryNameCode().toUpperCase().equals("PE")) {
                    if (preferencia.isMostrarVerificacionFacebook()) {
                        Intent intent = new Intent(FormCelularActivity.this, VerificacionCelularActivity.class);
                        intent.putExtra("isEditNumber", true);
                        intent.putExtra("isRegistro", true);
                        intent.putExtra("codeCountry", ccp.getSelectedCountryCodeAsInt());
                        startActivityForResult(intent, 3004);
                    }
                }
            }
        });


        if (ccp.getSelectedCountryNameCode().toUpperCase().equals("PE") && preferencia.isMostrarVerificacionFacebook()) {
            txtCelular.setFocusable(false);
            txtCelular.setClickable(false);
            txtCelular.setFocusableInTouchMode(false);
        } else {
            txtCelular.setFocusable(true);
            txtCelular.setClickable(true);
            txtCelular.setFocusableInTouchMode(true);
        }


    }

    /**
     * FormCorreoActivity's result comes back under 1003 and is handled in onActivityResult.
     */
    private void goToNext() {
        Intent intent = new Intent(FormCelularActivity.this, FormCorreoActivity.class);
        intent.putExtra("usuario", usuario);
        startActivityForResult(intent, 1003);
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The callback manager sees every result, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
        ((CallbackManagerImpl) callbackManager).onActivityResult(requestCode, resultCode, data);

        // On OK, the next form's data is passed unchanged to this screen's caller and the chain of
        // forms closes. On cancel, the usuario that form returned replaces the local one.
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                usuario = data.getParcelableExtra("usuario");
            }
        }


        // When the login kit wasn't cancelled and returned a token, the account is fetched
        // asynchronously and its phone number fills the field.
        if (requestCode == FRAMEWORK_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                final AccountKitLoginResult registro = AccountKit.loginResultWithIntent(data);
                if (registro != null) {
                    final AccountKitLoginResultImpl resultadoCuenta = (AccountKitLoginResultImpl) registro;
                    if (!resultadoCuenta.wasCancelled()) {
                        long exit = resultadoCuenta.getTokenRefreshIntervalInSeconds();
                        com.facebook.accountkit.AccessToken cuenta = resultadoCuenta.getAccessToken();
                        if (cuenta != null) {
                            AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                                @Override
                                public void onSuccess(Account resultado) {
                                    String numeroCel = resultado.getPhoneNumber().getPhoneNumber();
                                    if (ccp.getSelectedCountryNameCode().toUpperCase().equals("EC")) {
                                        // The length guard skips one-digit values. For Ecuador,
                                        // "991234567" becomes "0991234567".
                                        if (numeroCel.length() > 1) {
                                            if (numeroCel.charAt(0) != '0') {
                                                numeroCel = "0" + numeroCel;
                                            }
                                        }

                                    }
                                    txtCelular.setText(numeroCel);
                                }

                                @Override
                                public void onError(AccountKitError error) {

                                }
                            });
                        }
                    }
                }
            }
        }

        // On OK with a number and a nonzero dial code, the country is selected from that dial
        // code, and that choice decides the Ecuador prefix. The number is then stored in usuario
        // and the flow moves straight to the next form, with no second server check.
        if (requestCode == 3004) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String celular = data.getStringExtra("celular");
                    int codeCountry = data.getIntExtra("codeCountry", 0);
                    // A dial code of 0 is the default, so a missing extra leaves everything
                    // unchanged.
                    if (celular != null && codeCountry != 0) {
                        ccp.setCountryForPhoneCode(codeCountry);
                        if (ccp.getSelectedCountryNameCode().toUpperCase().equals("EC")) {

                            if (celular.length() > 1) {
                                if (celular.charAt(0) != '0') {
                                    celular = "0" + celular;
                                }
                            }
                        }
                        txtCelular.setText(celular);
                        usuario.setCodigoPais(ccp.getSelectedCountryNameCode().toUpperCase());
                        usuario.setCelular(celular);
                        goToNext();

                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                // The verification screen flagged the number as registered. Its login or recovery
                // choice and the number are forwarded to the caller as RESULT_OK, mirroring the
                // dialog in verificarCelular. Login wins if both flags are set, and the number is
                // copied as is, possibly null.
                if (data != null) {
                    final boolean existeCelularRegistrado = data.getBooleanExtra("celularRegistrado", false);
                    if (existeCelularRegistrado) {
                        final Intent intent = new Intent();
                        if (data.getBooleanExtra("registroIniciarSesion", false)) {
                            intent.putExtra("registroIniciarSesion", true);
                        } else if (data.getBooleanExtra("registroRecuperar", false)) {
                            intent.putExtra("registroRecuperar", true);
                        }

                        intent.putExtra("registroIniciarSesionCelular", data.getStringExtra("registroIniciarSesionCelular"));
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
            }
        }

    }


    /**
     * Two-stage check, with a progress dialog shown around each request.
     */
    private void verificarCelular(final DatosCliente.Usuario usuario) {
        final RegistroBaseRequest registroBaseRequest = new RegistroBaseRequest(getApplicationContext());
        mostrarProgressDiealog(getString(R.string.msg_verificando_celular));
        // An en of 1 continues to the next stage. Any other en shows the already-registered
        // dialog.
        registroBaseRequest.verificarDatos(1, usuario.getCelular(), new RegistroBaseRequest.OnResponseVerificarDatos() {

            @Override
            public void setResponse(ResponseApiCorto responseApiCorto) {
                ocultarProgressDialog();
                if (responseApiCorto.getEn() == 1) {
                    // When GmsHmsHelper reports no availability, verification is skipped and the
                    // flow goes straight to the next form.
                    if (GmsHmsHelper.isGmsAvailable(getApplicationContext())) {
                        mostrarProgressDiealog("Espere un momento por favor");
                        registroBaseRequest.verificarValidarCelular(ccp.getSelectedCountryCode(), new RegistroBaseRequest.OnResponseVerificarDatos() {

                            @Override
                            public void setResponse(ResponseApiCorto responseApiCorto) {
                                ocultarProgressDialog();
                                // An en of 1 opens verification with the raw field text, so for
                                // Ecuador it lacks the zero added to usuario. Any other value goes
                                // to the next form.
                                if (responseApiCorto.getEn() == 1) {
                                    Intent intent = new Intent(FormCelularActivity.this, VerificacionCelularActivity.class);
                                    intent.putExtra("isEditNumber", true);
                                    intent.putExtra("isRegistro", true);
                                    intent.putExtra("codeCountry", ccp.getSelectedCountryCodeAsInt());
                                    intent.putExtra("numero", txtCelular.getText().toString().trim());
                                    intent.putExtra("verificar", true);
                                    startActivityForResult(intent, 3004);
                                } else {
                                    goToNext();
                                }
                            }

                            @Override
                            public void onException() {
                                ocultarProgressDialog();
                                // A failure in the second stage ends the screen after the alert is
                                // acknowledged.
                                mostrarAlerta(getString(R.string.str_aviso), getString(R.string.msg_excepcion_general), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }, null);
                            }
                        });
                    } else {
                        goToNext();
                    }
                } else {
                    // "Log in" returns OK with the flag and the typed number. "Recover" returns OK
                    // with only its flag. "Cancel" leaves the user on the form.
                    mostrarAlerta("Aviso", getString(R.string.msg_celular_registrado), "Iniciar sesión", "Recuperar contraseña", "Cancelar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final Intent intent = new Intent();
                            intent.putExtra("registroIniciarSesion", true);
                            intent.putExtra("registroIniciarSesionCelular", usuario.getCelular());
                            setResult(RESULT_OK, intent);
                            finish();

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final Intent intent = new Intent();
                            intent.putExtra("registroRecuperar", true);
                            setResult(RESULT_OK, intent);
                            finish();

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
            }

            @Override
            public void onException() {
                ocultarProgressDialog();
                showToast(getString(R.string.msg_intente_mas_tarde));
            }
        });
    }

    /**
     * Builds the login-kit configuration with a token response, the app's login theme and, as the
     * builder's theme id, SCREEN_ORIENTATION_UNSPECIFIED (the int -1: no theme id, so the style is used).
     */
    public AccountKitConfiguration.AccountKitConfigurationBuilder createAccountKitConfiguration(LoginType loginType) {
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(loginType, getResponseType());

        ThemeUIManager theme = new ThemeUIManager(R.style.AppLoginTheme_Bicycle);
        configurationBuilder.setUIManager(theme);
        configurationBuilder.setTheme(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        return configurationBuilder;
    }

    private AccountKitActivity.ResponseType getResponseType() {
        return AccountKitActivity.ResponseType.TOKEN;
    }

    private void onLogin(final LoginType loginType) {
        final Intent intent = new Intent(this, AccountKitActivity.class);
        final AccountKitConfiguration configuration = this.createAccountKitConfiguration(loginType).build();
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configuration);
        new OnCompleteListener() {
            @Override
            public void onComplete() {
                startActivityForResult(intent, FRAMEWORK_REQUEST_CODE);
            }
        }.onComplete();


    }
}
