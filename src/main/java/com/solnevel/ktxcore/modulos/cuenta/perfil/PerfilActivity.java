/*
 * Shows and edits the signed-in customer's profile: onCreate fills the form from the user stored
 * by SesionManager, and the save button validates the fields and sends a changed copy of that user
 * through guardarPerfil, which stores it locally only after the server accepts it. Email and phone
 * can also be changed through outside flows (AccountKitActivity, VerificacionCelularActivity).
 * Their results come back in onActivityResult and end in the same guardarPerfil call. A new
 * picture goes through a storage-permission check, the gallery, a scaled preview and an upload on
 * a background thread. The `action` extra decides whether sign-out is offered and which result
 * code the caller gets; sign-out wipes the session and local tables, then finishes with
 * CERRAR_SESION.
 */
package com.solnevel.ktxcore.modulos.cuenta.perfil;

import com.facebook.AccessToken;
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
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.login.widget.LoginButton;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.textfield.TextInputLayout;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.DatosNotificacion;
import com.solnevel.ktxcore.data.models.FormaPago;
import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.models.ItemHistorialSolicitud;
import com.solnevel.ktxcore.data.models.ResponseApi;
import com.solnevel.ktxcore.data.models.ResposeFormasPago;
import com.solnevel.ktxcore.data.models.UploadImage;
import com.solnevel.ktxcore.data.peticiones.CambioClaveRequest;
import com.solnevel.ktxcore.data.peticiones.SesionBaseRequest;
import com.solnevel.ktxcore.data.peticiones.UsuarioBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.cuenta.verificacion.verificacion_celular.VerificacionCelularActivity;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.interfaces.OnCompleteListener;
import com.solnevel.ktxcore.sdk.urls.UrlManager;
import com.solnevel.ktxcore.sdk.util.EtiquetaCliente;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.ValidadorCampos;
import com.zenrenex.widgets.cpp.CountryCodePicker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class  PerfilActivity extends BaseActivity {

    /**
     * Values passed as the "action" extra or returned through setResult; callers compare them with
     * what this activity returns, so changing a number changes the contract with them.
     */
    public static final int EDITAR_CUENTA = 1000;
    public static final int CERRAR_SESION = 2000;
    public static final int REQUEST_COMPLETAR_DATOS = 3000;
    public static final int RESULT_COMPLETAR_DATOS = 3001;
    public static final int REQUEST_EDITAR_CORREO = 3002;
    public static final int RESULT_EDITAR_CORREO = 3003;
    public static final int REQUEST_CODE_VERIFY_CELL = 3004;
    public static final int REQUEST_CODE_VERIFY_EMAIL = 3005;

    /**
     * Read once in onCreate and later used to hide sign-out and to choose RESULT_COMPLETAR_DATOS
     * or RESULT_EDITAR_CORREO after a successful save or Facebook link.
     */
    public int action;
    /**
     * Stays empty until a gallery pick resolves a file path; the save button only renames the
     * user's image when this is neither null nor empty.
     */
    public String rutaImagen = "";
    public static final int SELECT_PICTURE = 2;
    /**
     * File Uri of the picked image; previewCapturedImage reads its bitmap from this, so it must be
     * set before that call.
     */
    public Uri output;
    /**
     * First holds the full decoded file, then the 400x400 preview once it succeeds; both upload
     * threads read whatever is here when they run.
     */
    public Bitmap imagenPerfil;

    @BindView(R.id.txtNombres)
    public AutoCompleteTextView txtNombres;
    @BindView(R.id.txtApellidos)
    public AutoCompleteTextView txtApellidos;
    @BindView(R.id.ivRegistro)
    public CircularImageView ivRegistro;
    @BindView(R.id.txtCorreo)
    public AutoCompleteTextView txtCorreo;
    @BindView(R.id.txtCelular)
    public AutoCompleteTextView txtCelular;
    @BindView(R.id.txtCedula)
    public AutoCompleteTextView txtCedula;
    @BindView(R.id.cardEditarPin)
    public CardView cardEditarPin;
    @BindView(R.id.txt_contrasena)
    public EditText txtClave;
    @BindView(R.id.tvPin)
    public TextView tvPin;
    @BindView(R.id.tilCedulaPasaporte)
    public TextInputLayout tilCedulaPasaporte;
    @BindView(R.id.swIdentificacion)
    public Switch swIdentificacion;
    @BindView(R.id.ccp)
    public CountryCodePicker ccp;
    @BindView(R.id.ivEditarCorreo)
    public ImageView ivEditarCorreo;
    @BindView(R.id.ivEditarCelular)
    public ImageView ivEditarCelular;

    /**
     * Kept so that a successful password change in cambiarClave can dismiss the dialog built by
     * dialogClave.
     */
    public AlertDialog alertDialogClave;
    public LoginButton loginButton;
    /**
     * Created in configButonFacebook and given every activity result first in onActivityResult, so
     * the login button callback can receive its result.
     */
    public CallbackManager callbackManager;
    public AccessToken accessToken;
    /**
     * Request codes for the AccountKitActivity flows; onLogin picks one by login type, and
     * onActivityResult uses it to tell a phone result from an email result.
     */
    public static final int FRAMEWORK_REQUEST_CODE = 1110;//TELEFONO
    public static final int FRAMEWORK_REQUEST_CODE_EMAIL = 1112;//CORREO


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfil);
        ButterKnife.bind(this);
        loginButton = findViewById(R.id.login_button_facebook);
        // Looks up the same id that ButterKnife bound just above, so the field holds the picker
        // from this layout before any configuration.
        ccp = findViewById(R.id.ccp);
        final SesionManager sesionManager = new SesionManager(getApplicationContext());
        final Preferencia preferencia = sesionManager.getPreferencia();
        // The country picker is shown only when the stored preference asks for it; hidden or not,
        // it is still configured, because its selected code drives the ID hint, the ID check and
        // the phone prefix.
        if (preferencia.isMostrarSelectorPais()) {
            ccp.setVisibility(View.VISIBLE);
        } else {
            ccp.setVisibility(View.GONE);
        }
        ccp.setCcpDialogShowPhoneCode(false);
        ccp.changeDefaultLanguage(CountryCodePicker.Language.SPANISH);
        // Preference country first; if the stored user has its own country code, onCreate replaces
        // it further down.
        ccp.setDefaultCountryUsingNameCode(preferencia.getDefaultCodigoPais());
        ccp.setCountryForNameCode(preferencia.getDefaultCodigoPais());
        ccp.setShowPhoneCode(false);
        ccp.setAutoDetectedCountry(true);
        ccp.setCountryPreference("EC,CO,PE,BO,AR");
        ccp.setCountryAutoDetectionPref(CountryCodePicker.AutoDetectionPref.SIM_LOCALE_NETWORK);
        // Relabels the ID field only while the passport switch is off. For example "CO" or "PE"
        // gives the DNI label, "BO" the carnet label, and any other code, including "EC", the
        // cedula label.
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                if (!swIdentificacion.isChecked()) {
                    if (ccp.getSelectedCountryNameCode().toUpperCase().equals("EC")) {
                        tilCedulaPasaporte.setHint(getString(R.string.str_cedula));
                    } else if (ccp.getSelectedCountryNameCode().toUpperCase().equals("CO") || ccp.getSelectedCountryNameCode().toUpperCase().equals("PE")) {
                        tilCedulaPasaporte.setHint(getString(R.string.str_dni));
                    } else if (ccp.getSelectedCountryNameCode().toUpperCase().equals("BO")) {
                        tilCedulaPasaporte.setHint(getString(R.string.str_carnet));
                    } else {
                        tilCedulaPasaporte.setHint(getString(R.string.str_cedula));
                    }
                }
            }
        });

        // When the caller sends no "action" extra, the screen behaves as a plain account edit and
        // keeps the sign-out item.
        action = getIntent().getIntExtra("action", EDITAR_CUENTA);
        final DatosCliente.Usuario usuario = sesionManager.getUser();
        // With no stored user the form stays empty and the passport switch gets no listener, so
        // toggling it changes neither hint nor text.
        if (usuario != null) {
            txtNombres.setText(usuario.getNombres());
            txtApellidos.setText(usuario.getApellidos());
            txtCorreo.setText(usuario.getCorreo());
            txtCelular.setText(usuario.getCelular());
            txtCedula.setText(usuario.getCedula());

            // Registered before setChecked below, so that turning the switch on at start also
            // fires this and loads the passport into the shared ID field.
            swIdentificacion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        tilCedulaPasaporte.setHint("Pasaporte");
                        txtCedula.setText(usuario.getPasaporte());
                    } else {
                        if (ccp.getSelectedCountryNameCode().toUpperCase().equals("EC")) {
                            tilCedulaPasaporte.setHint(getString(R.string.str_cedula));
                            txtCedula.setText(usuario.getCedula());
                        } else if (ccp.getSelectedCountryNameCode().toUpperCase().equals("CO") || ccp.getSelectedCountryNameCode().toUpperCase().equals("PE")) {
                            tilCedulaPasaporte.setHint(getString(R.string.str_dni));
                            txtCedula.setText(usuario.getCedula());
                        } else if (ccp.getSelectedCountryNameCode().toUpperCase().equals("BO")) {
                            tilCedulaPasaporte.setHint(getString(R.string.str_carnet));
                            txtCedula.setText(usuario.getCedula());
                        } else {
                            tilCedulaPasaporte.setHint(getString(R.string.str_cedula));
                            txtCedula.setText(usuario.getCedula());
                        }
                    }
                }
            });

            // Passport mode is chosen only when the cedula is null or empty and a passport exists;
            // for example, cedula "" and passport "AB123" start checked and show "AB123".
            swIdentificacion.setChecked(
                    (usuario.getCedula() == null || usuario.getCedula().isEmpty()) && usuario.getPasaporte() != null && !usuario.getPasaporte().isEmpty()
            );
            // Turning off a switch that is already off fires no change event, so the country hint
            // and cedula text are set here by hand for that case.
            if (!swIdentificacion.isChecked()) {
                if (ccp.getSelectedCountryNameCode().toUpperCase().equals("EC")) {
                    tilCedulaPasaporte.setHint(getString(R.string.str_cedula));
                    txtCedula.setText(usuario.getCedula());
                } else if (ccp.getSelectedCountryNameCode().toUpperCase().equals("CO") || ccp.getSelectedCountryNameCode().toUpperCase().equals("PE")) {
                    tilCedulaPasaporte.setHint(getString(R.string.str_dni));
                    txtCedula.setText(usuario.getCedula());
                } else if (ccp.getSelectedCountryNameCode().toUpperCase().equals("BO")) {
                    tilCedulaPasaporte.setHint(getString(R.string.str_carnet));
                    txtCedula.setText(usuario.getCedula());
                } else {
                    tilCedulaPasaporte.setHint(getString(R.string.str_cedula));
                    txtCedula.setText(usuario.getCedula());
                }
            } else {
                tilCedulaPasaporte.setHint("Pasaporte");
            }
            //Cargar boton facebook
            configButonFacebook();
            // The Facebook button is shown only when the preference allows it and the stored id is
            // "0"; with a null id its visibility is left as the layout set it.
            if (usuario.getIdFacebook() != null) {
                if (preferencia.isMostrarLoginFacebook()) {
                    if (!usuario.getIdFacebook().equals("0")) {
                        loginButton.setVisibility(View.GONE);
                    } else {
                        loginButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    loginButton.setVisibility(View.GONE);
                }
            }


            UrlManager urlManager = new UrlManager(getApplicationContext());
            // An id of "0" or "" counts as no linked account and loads the server image path; any
            // other id loads the Facebook Graph picture for that id instead.
            if (usuario.getIdFacebook() != null) {
                if (usuario.getIdFacebook().equals("0") || usuario.getIdFacebook().equals("")) {
                    if (usuario.getImage() != null) {
                        String urlImagen = urlManager.load().getUrlBaseImagenes() + Constantes.urlRutaPerfil + usuario.getImage();
                        cargarImagen(ivRegistro, urlImagen);
                    }
                } else {
                    String url = new StringBuilder("https://graph.facebook.com/").
                            append(usuario.getIdFacebook())
                            .append("/picture?type=normal").
                                    toString();
                    cargarImagen(ivRegistro, url);
                }
            } else {
                if (usuario.getImage() != null) {
                    String urlImagen = urlManager.load().getUrlBaseImagenes() + Constantes.urlRutaPerfil + usuario.getImage();
                    cargarImagen(ivRegistro, urlImagen);
                }
            }


            // Appends to the label's existing text rather than replacing it, so the layout's
            // caption stays before the PIN.
            if (usuario.getPinCliente() != null && !usuario.getPinCliente().equals("")) {
                tvPin.append(usuario.getPinCliente());
            }
            // The user's saved country overrides the preference default set above, but only when
            // it is non-empty.
            if (usuario.getCodigoPais() != null && !usuario.getCodigoPais().equals("")) {
                ccp.setDefaultCountryUsingNameCode(usuario.getCodigoPais());
                ccp.setCountryForNameCode(usuario.getCodigoPais());
            }

        }
        // Tapping the phone field opens phone verification only when Google services are present
        // and the verification preference is on; otherwise the tap does nothing here.
        if (GmsHmsHelper.isGmsAvailable(getApplicationContext())) {
            txtCelular.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!preferencia.isMostrarVerificacionFacebook()) {
                        return;
                    }
                    Intent intentVerificarTelefono = new Intent(PerfilActivity.this, VerificacionCelularActivity.class);
                    intentVerificarTelefono.putExtra("isEditNumber", true);
                    startActivityForResult(intentVerificarTelefono, REQUEST_CODE_VERIFY_CELL);
                }
            });
        }
        // With verification on, tapping the read-only email field starts the email flow, which
        // returns under FRAMEWORK_REQUEST_CODE_EMAIL.
        txtCorreo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!preferencia.isMostrarVerificacionFacebook()) {
                    return;
                }
                onLogin(LoginType.EMAIL);
            }
        });
        // The PIN card becomes visible as soon as one payment method has t equal to 1; without
        // that extra, or without such a method, it keeps the layout's visibility.
        final ResposeFormasPago resposeFormasPago = (ResposeFormasPago) getIntent().getSerializableExtra("resposeFormasPago");

        if (resposeFormasPago != null) {
            for (FormaPago fp : resposeFormasPago.getFp()) {
                if (fp.getT() == 1) {
                    cardEditarPin.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        // With verification on, email and phone cannot be typed into and the pencil icons are the
        // way to change them. Without Google services the phone field keeps its layout state and
        // its icon is not shown.
        if (preferencia.isMostrarVerificacionFacebook()) {
            txtCorreo.setFocusable(false);
            txtCorreo.setClickable(false);
            txtCorreo.setFocusableInTouchMode(false);

            if (GmsHmsHelper.isGmsAvailable(getApplicationContext())) {
                txtCelular.setFocusable(false);
                txtCelular.setClickable(false);
                txtCelular.setFocusableInTouchMode(false);
                ivEditarCelular.setVisibility(View.VISIBLE);
            }
            ivEditarCorreo.setVisibility(View.VISIBLE);
        } else {
            txtCorreo.setFocusable(true);
            txtCorreo.setClickable(true);
            txtCorreo.setFocusableInTouchMode(true);

            txtCelular.setFocusable(true);
            txtCelular.setClickable(true);
            txtCelular.setFocusableInTouchMode(true);

            ivEditarCorreo.setVisibility(View.GONE);
            ivEditarCelular.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_perfil, menu);
        // When opened to complete data or to edit the email, the sign-out item is hidden so that
        // flow can only end by saving or leaving.
        if (action == REQUEST_COMPLETAR_DATOS || action == REQUEST_EDITAR_CORREO) {
            MenuItem menuCerrarSesion = menu.findItem(R.id.action_cerrar_sesion);
            menuCerrarSesion.setVisible(false);
        }
        return true;
    }

    //Cerrar sesion
    private void cerrarSesion() {
        // With a stored user, the server is told first and local data is wiped only in
        // sesionClosed, so an error or exception leaves the user signed in and only shows a
        // message. Without a user, the activity finishes straight away with CERRAR_SESION.
        final SesionManager sesionManager = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = sesionManager.getUser();
        if (usuario != null) {
            mostrarProgressDiealog(getString(R.string.msg_dialog_cerrando_sesion));
            SesionBaseRequest sesionPresenter = new SesionBaseRequest(getApplicationContext());
            sesionPresenter.cerrarSesion(usuario.getId(), new SesionBaseRequest.CerrarSesionListener() {
                @Override
                public void error(String msj) {
                    ocultarProgressDialog();
                    showToast(msj);
                }

                @Override
                public void onException() {
                    ocultarProgressDialog();
                    showToast(getString(R.string.msg_excepcion_editar_perfil));
                }

                @Override
                public void sesionClosed(ResponseApi responseApi) {
                    ocultarProgressDialog();
                    // After the server confirms, the session, favourites, request history,
                    // notifications and the cuantosLocal key are removed, and the cost tag is
                    // deleted, before CERRAR_SESION is returned to the caller.
                    sesionManager.clear();
                    ItemFavorito.deleteAll();
                    ItemHistorialSolicitud.deleteAll();
                    DatosNotificacion.deleteAll();
                    borrarCuantosLocal();
                    LoginManager.getInstance().logOut();
                    EtiquetaCliente etiquetaCliente = new EtiquetaCliente(PerfilActivity.this.getApplicationContext());
                    etiquetaCliente.eliminarEtiquetaRegistroCosto();
                    setResult(CERRAR_SESION);
                    finish();
                }
            });
        } else {
            setResult(CERRAR_SESION);
            finish();
        }
    }

    /**
     * Handles the profile picture, the save button and the password button from the activity
     * layout. Each branch stops at its first failed check and shows an error on the offending
     * field or a toast.
     */
    public void onClick(View view) {
        int id = view.getId();
        // Picture changes are refused while a Facebook id other than "0" is linked, because that
        // picture comes from the Graph URL set in onCreate.
        if (id == R.id.ivRegistro) {
            if (getUsuario().getIdFacebook() != null && !getUsuario().getIdFacebook().equals("0")) {
                return;
            }
            verificarPermisosAlmacenamiento();
        } else if (id == R.id.btnGuardarCambios) {
            // Checks run in a fixed order (connection, empty fields, phone pattern, name length,
            // name and surname characters, email format), so only the first problem is reported
            // per tap.
            ocultarTeclado();
            if (!networkReceiver.isConexionEstablecida()) {
                showToast(getString(R.string.msg_sin_conexcion_internet));
                return;
            }
            if (txtNombres.getText().toString().equals("")) {
                txtNombres.setError(getString(R.string.str_ingrese_nombres));
                txtNombres.requestFocus();
                return;
            }
            if (txtApellidos.getText().toString().equals("")) {
                txtApellidos.setError(getString(R.string.str_ingrese_apellidos));
                txtApellidos.requestFocus();
                return;
            }
            if (txtCorreo.getText().toString().equals("")) {
                txtCorreo.setError(getString(R.string.str_ingrese_correo));
                txtCorreo.requestFocus();
                return;
            }
            if (txtCelular.getText().toString().equals("")) {
                txtCelular.setError(getString(R.string.str_ingrese_celular));
                txtCelular.requestFocus();
                return;
            }
            // Optional leading plus followed by 8 to 13 digits. For example "0991234567" (10
            // digits) and "+593991234567" (12 digits) pass, while "12345" or "099-123-456" fail.
            if( !txtCelular.getText().toString().matches("^[+]?[0-9]{8,13}$") ){
                txtCelular.setError(getString(R.string.msg_validacion_ingrese_celular_invalido));
                txtCelular.requestFocus();
                return;
            }
            // Counts the untrimmed text, so "Al" is rejected while "Ana" reaches the character
            // check below.
            if (txtNombres.getText().toString().length() <= 2) {
                txtNombres.setError(getString(R.string.msg_validacion_ingrese_nombre_invalido));
                txtNombres.requestFocus();
                return;
            }
            final ValidadorCampos validadorCampos = new ValidadorCampos();
            if (!validadorCampos.isNameValido(txtNombres.getText().toString().trim())) {
                txtNombres.setError(getString(R.string.msg_verificar_nombres));
                return;
            }
            if (!validadorCampos.isNameValido(txtApellidos.getText().toString().trim())) {
                txtApellidos.setError(getString(R.string.msg_verificar_apellidos));
                return;
            }
            if (!validadorCampos.isMailValido(txtCorreo.getText().toString().trim())) {
                txtCorreo.setError(getString(R.string.msg_verificar_correo));
                return;
            }

            // A fresh copy of the stored user is edited here; guardarPerfil saves it back locally
            // only after the server accepts it, so a failed save leaves the stored user as it was.
            DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
            boolean flgVerificacion = false;
            // The cedula algorithm is only applied for "EC" and for more than one character; other
            // countries, and single-character entries, are stored without that check.
            if (!swIdentificacion.isChecked()) {
                if (txtCedula.getText().toString().length() > 1) {
                    if (ccp.getSelectedCountryNameCode().toUpperCase().equals("EC")) {
                        flgVerificacion = validadorCampos.verificarCedula(txtCedula.getText().toString().trim());
                        if (!flgVerificacion) {
                            txtCedula.setError(getString(R.string.msg_cedula_invalida));
                            txtCedula.requestFocus();
                            return;
                        }
                    }
                }
                usuario.setCedula(txtCedula.getText().toString().trim());
            } else {
                // In passport mode only the passport is overwritten, and the stored cedula is sent
                // unchanged.
                usuario.setPasaporte(txtCedula.getText().toString().trim());
            }
            usuario.setNombres(txtNombres.getText().toString());
            usuario.setApellidos(txtApellidos.getText().toString());
            usuario.setCorreo(txtCorreo.getText().toString());
            String celular = txtCelular.getText().toString();

            // For Ecuador a number without a leading zero gets one, e.g. "991234567" becomes
            // "0991234567". charAt(0) cannot fail because empty input and fewer than 8 digits were
            // rejected above.
            if (ccp.getSelectedCountryNameCode().toUpperCase().equals("EC")) {
                if (celular.charAt(0) != '0') {
                    celular = "0" + celular;
                }
            }
            usuario.setCelular(celular);
            usuario.setCodigoPais(ccp.getSelectedCountryNameCode().toUpperCase());


            // Only the file name is sent as the new image name, e.g.
            // "/storage/emulated/0/DCIM/foto.jpg" gives "foto.jpg"; the bitmap itself is uploaded
            // after the save response.
            if (rutaImagen != null && !rutaImagen.equals("")) {
                usuario.setImage(obtenerNombreImagen(rutaImagen));
            }

            guardarPerfil(usuario);

        } else if (id == R.id.btnGuardarClave) {
            if (!networkReceiver.isConexionEstablecida()) {
                showToast(getString(R.string.msg_sin_conexcion_internet));
                return;
            }
            if (txtClave.getText().toString().trim().equals("")) {
                txtClave.setError(getString(R.string.str_ingrese_clave));
                txtClave.requestFocus();
                return;
            } else if (txtClave.getText().toString().contains(" ")) {
                txtClave.setError(getString(R.string.str_clave_sin_espacios));
                txtClave.requestFocus();
                return;
            } else if (!new ValidadorCampos().isPasswordValido(txtClave.getText().toString().trim())) {//IF para validar longitud de clave
                showToast(getString(R.string.str_clave_caracteres_minimos));
                txtClave.requestFocus();
                return;
            }

            cambiarClave(txtClave.getText().toString());
        }
    }

    /**
     * The listener is built and the request issued before the progress dialog is shown; every
     * callback path hides that dialog again. The stored user's id is read here, so a user must be
     * in the session.
     */
    private void cambiarClave(String nuevaClave) {
        final SesionManager sesionManager = new SesionManager(getApplicationContext());
        CambioClaveRequest cambioClaveRequest = new CambioClaveRequest(new CambioClaveRequest.CambioClaveListener() {
            @Override
            public void error(String msj) {
                ocultarProgressDialog();
                showToast(msj);
            }

            @Override
            public void onException() {
                ocultarProgressDialog();
                showToast(getString(R.string.msg_excepcion_cambiar_clave));
            }

            @Override
            public void responseCambioClave(ResponseApi responseApi) {
                ocultarProgressDialog();
                // Estado 1 means success: the password dialog is closed only if it is still
                // showing and the activity is not finishing. The server message is shown in both
                // cases.
                if (responseApi.getEstado() == 1) {
                    if (alertDialogClave != null) {
                        if (alertDialogClave.isShowing() && !isFinishing()) {
                            alertDialogClave.dismiss();
                        }
                    }
                    showToast(responseApi.getMensaje());
                } else {
                    showToast(responseApi.getMensaje());
                }
            }
        });
        cambioClaveRequest.cambiarClave(sesionManager.getUser().getId(), nuevaClave);
        ocultarTeclado();
        mostrarProgressDiealog(getString(R.string.msg_dialog_espere_por_favor));
    }


    /**
     * ButterKnife routes these ids here. The pencil icons skip the preference check done by the
     * field clicks, because onCreate only makes them visible when verification is on.
     */
    @OnClick({R.id.cardEditarPin, R.id.cardEditarClave, R.id.cardCerrarSesion, R.id.ivEditarCorreo, R.id.ivEditarCelular})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cardEditarPin) {
            Intent intentPin = new Intent(PerfilActivity.this, PinClienteActivity.class);
            // Request 1030 pairs with result 1031 in onActivityResult, which then reloads the PIN
            // label from the stored user.
            startActivityForResult(intentPin, 1030);
        } else if (id == R.id.cardEditarClave) {
            dialogClave();
        } else if (id == R.id.cardCerrarSesion) {
            // Sign-out is refused offline, because cerrarSesion needs the server call to succeed
            // before it clears anything locally.
            if (!networkReceiver.isConexionEstablecida()) {
                showToast(getString(R.string.msg_sin_conexcion_internet));
                return;
            }
            cerrarSesion();
        } else if (id == R.id.ivEditarCorreo) {
            onLogin(LoginType.EMAIL);
        } else if (id == R.id.ivEditarCelular) {
            Intent intentVerificarTelefono = new Intent(PerfilActivity.this, VerificacionCelularActivity.class);
            intentVerificarTelefono.putExtra("isEditNumber", true);
            startActivityForResult(intentVerificarTelefono, REQUEST_CODE_VERIFY_CELL);
        }
    }


    /**
     * Request code 1 is the one onRequestPermissionsResult checks; with the permission already
     * granted, the gallery opens at once.
     */
    private void verificarPermisosAlmacenamiento() {
        int permissionCheck = ContextCompat.checkSelfPermission(PerfilActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PerfilActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            abrirGaleria();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // A denied or cancelled request (empty grantResults) simply does nothing, with no
                // message to the user.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    abrirGaleria();
                }
                break;
            default:
                break;
        }
    }

    private void abrirGaleria() {
        // The result comes back under SELECT_PICTURE and is handled in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PICTURE);
    }

    /**
     * Builds a fresh password dialog each time and keeps it in alertDialogClave. Its button
     * validates both fields and calls cambiarClave with the first one.
     */
    public void dialogClave() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        final View vista = getLayoutInflater().inflate(R.layout.dialog_cambiar_clave, null);
        Button btnAceptar = vista.findViewById(R.id.btnGuardarClave);
        final EditText txtContrasena = vista.findViewById(R.id.txt_contrasena);
        final EditText txtVerificarContrasena = vista.findViewById(R.id.txt_verificarContrasena);
        CheckBox checkBox = vista.findViewById(R.id.ch_clave);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // TYPE_TEXT_VARIATION_PASSWORD (0x80) OR TYPE_TEXT_VARIATION_URI (0x10) gives
                    // 0x90, the visible-password variation, so the checkbox shows the text. Both
                    // fields move the caret back to the end after the type changes.
                    txtContrasena.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_URI);
                    int pos = txtContrasena.getText().length();
                    txtContrasena.setSelection(pos, pos);
                    txtVerificarContrasena.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_URI);
                    int pos2 = txtVerificarContrasena.getText().length();
                    txtVerificarContrasena.setSelection(pos2, pos2);
                } else {

                    // Unchecking goes back to plain password masking, again putting the caret at
                    // the end of each field.
                    txtContrasena.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    int pos = txtContrasena.getText().length();
                    txtContrasena.setSelection(pos, pos);
                    txtVerificarContrasena.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    int pos2 = txtVerificarContrasena.getText().length();
                    txtVerificarContrasena.setSelection(pos2, pos2);
                }
            }
        });
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAceptar.startAnimation(AnimationUtils.loadAnimation(PerfilActivity.this, R.anim.clic_anim_menu));
                // Checks run in order (connection, empty new password, empty confirmation,
                // mismatch after trimming), and only the first failure is shown as a toast.
                if (!isConexcionRedEstablecida()) {
                    showToast(getString(R.string.msg_sin_conexcion_internet));
                    return;
                }
                if (txtContrasena.getText().toString().trim().isEmpty()) {
                    showToast( getString(R.string.str_ingrese_nueva_clave) );
                }else if( txtVerificarContrasena.getText().toString().trim().isEmpty() ){
                    showToast(getString(R.string.str_verifique_la_clave));
                }else if( !txtVerificarContrasena.getText().toString().trim().equals( txtContrasena.getText().toString().trim() ) ){
                    showToast(getString(R.string.str_verificacion_clave_no_coincide));
                }else{
                    ocultarTeclado();
                    // The untrimmed first field is sent, so leading or trailing spaces become part
                    // of the new password even though the match check ignored them.
                    cambiarClave(txtContrasena.getText().toString());
                }
            }
        });
        dialogBuilder.setView(vista);
        alertDialogClave = dialogBuilder.create();
        alertDialogClave.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first. The branches below are
        // separate ifs, each guarded by its own request code.
        if (callbackManager != null) {
            ((CallbackManagerImpl) callbackManager).onActivityResult(requestCode, resultCode, data);
        }

        // After the PIN screen reports 1031, the label is replaced (not appended) with the stored
        // PIN, which drops the caption appended in onCreate.
        if (requestCode == 1030 && resultCode == 1031) {
            SesionManager sesionManager = new SesionManager(getApplicationContext());
            DatosCliente.Usuario usuario = sesionManager.getUser();
            if (usuario.getPinCliente() != null && !usuario.getPinCliente().equals("")) {
                tvPin.setText(usuario.getPinCliente());
            }
        }

        // A picked image is decoded in full, then its file path is resolved again through getPath.
        // If that path is null, no preview is made and nothing is uploaded.
        if (requestCode == SELECT_PICTURE) {
            if (resultCode != RESULT_CANCELED && data != null) {
                Uri selectedImage = data.getData();
                String path = getRealPathFromURI(selectedImage);
                imagenPerfil = BitmapFactory.decodeFile(path);
                rutaImagen = getPath(data.getData());
                if (rutaImagen != null) {
                    File imgFile = new File(rutaImagen);
                    output = Uri.fromFile(imgFile);
                    // The preview runs on this thread before the upload thread starts, so the
                    // thread sends the 400x400 rotated preview when it succeeded and the full
                    // decoded file otherwise.
                    previewCapturedImage(imgFile);
                    final Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bm = imagenPerfil;
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            if (imagenPerfil != null) {
                                // PNG at quality 100 (the quality is ignored for PNG), encoded as
                                // Base64 with line breaks, and sent by uploadPhoto with the picked
                                // file's name.
                                bm.compress(Bitmap.CompressFormat.PNG, 100, baos); //bm is the bitmap object
                                byte[] byteArrayImage = baos.toByteArray();
                                String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                                if (encodedImage != null) {
                                    uploadPhoto(encodedImage, obtenerNombreImagen(rutaImagen));
                                }
                            }
                        }
                    });
                    thread.start();
                }

            }
        }
        //verificar el telefono
        if (requestCode == REQUEST_CODE_VERIFY_CELL) {
            // Both extras are required; a missing "codeCountry" reads as 0 and ends the handling
            // without saving.
            if (resultCode == RESULT_OK && data != null) {
                final SesionManager sesionManager = new SesionManager(PerfilActivity.this.getApplicationContext());
                String celular = data.getStringExtra("celular");
                int countryCode = data.getIntExtra("codeCountry", 0);
                if (celular == null || countryCode == 0) {
                    return;
                }
                // The picker is moved to the returned dial code, and its name code is then stored
                // as the user's country.
                ccp.setCountryForPhoneCode(countryCode);
                DatosCliente.Usuario usuario = sesionManager.getUser();
                // The zero prefix depends on the country stored before this update, e.g.
                // "987654321" becomes "0987654321" for a user saved as "EC". Numbers of one
                // character or less are kept as they are.
                if ("EC".equals(usuario.getCodigoPais())) {
                    if (celular.length() > 1) {
                        if (celular.charAt(0) != '0') {
                            celular = "0" + celular;
                        }
                    }
                }
                usuario.setCodigoPais(ccp.getSelectedCountryNameCode());
                usuario.setCelular(celular);
                usuario.setIsPhoneValido(true);
                guardarPerfil(usuario);
                txtCelular.setText(usuario.getCelular());
            }
        }
        //Verificar celular telefono
        if (requestCode == FRAMEWORK_REQUEST_CODE && resultCode == RESULT_OK) {//Si el resultado es correcto y se seleccionó registro con facebook o el telefono
            final AccountKitLoginResult loginResult = AccountKit.loginResultWithIntent(data);
            if (loginResult != null) {
                final AccountKitLoginResultImpl response = (AccountKitLoginResultImpl) loginResult;
                if (!response.wasCancelled()) {
                    com.facebook.accountkit.AccessToken authorizationCode = response.getAccessToken();
                    long codeExpiration = response.getTokenRefreshIntervalInSeconds();
                    if (authorizationCode != null) {
                        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                            @Override
                            public void onSuccess(Account account) {
                                final SesionManager sesionManager = new SesionManager(PerfilActivity.this.getApplicationContext());
                                String celular = account.getPhoneNumber().getPhoneNumber();
                                PerfilActivity.this.ccp.setFullNumber(account.getPhoneNumber().toString());
                                DatosCliente.Usuario usuario = sesionManager.getUser();
                                if ("EC".equals(usuario.getCodigoPais())) {
                                    if (celular.length() > 1) {
                                        if (celular.charAt(0) != '0') {
                                            celular = "0" + celular;
                                        }
                                    }
                                }
                                usuario.setCodigoPais(PerfilActivity.this.ccp.getSelectedCountryNameCode());
                                usuario.setCelular(celular);
                                usuario.setIsPhoneValido(true);
                                guardarPerfil(usuario);
                                PerfilActivity.this.txtCelular.setText(usuario.getCelular());
                            }

                            @Override
                            public void onError(AccountKitError accountKitError) {

                            }
                        });
                    }
                }
            }
        }
        //Cambiar de correo
        if (requestCode == FRAMEWORK_REQUEST_CODE_EMAIL && resultCode == RESULT_OK) {
            final AccountKitLoginResult loginResult = AccountKit.loginResultWithIntent(data);
            if (loginResult != null) {
                final AccountKitLoginResultImpl response = (AccountKitLoginResultImpl) loginResult;
                if (!response.wasCancelled()) {
                    com.facebook.accountkit.AccessToken authorizationCode = response.getAccessToken();
                    long codeExpiration = response.getTokenRefreshIntervalInSeconds();
                    if (authorizationCode != null) {
                        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                            @Override
                            public void onSuccess(Account account) {
                                final SesionManager sesionManager = new SesionManager(PerfilActivity.this.getApplicationContext());
                                String correo = account.getEmail();
                                DatosCliente.Usuario usuario = sesionManager.getUser();
                                usuario.setCorreo(correo);
                                usuario.setMailValido(true);
                                guardarPerfil(usuario);
                            }

                            @Override
                            public void onError(AccountKitError accountKitError) {

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Every flow gets the TOKEN response type from getResponseType, the AppLoginTheme_Bicycle
     * style and, as the builder's theme id, Color.WHITE (the int -1: no theme id, so the style is
     * used); onLogin adds the settings for each login type.
     */
    public AccountKitConfiguration.AccountKitConfigurationBuilder createAccountKitConfiguration(LoginType tipoLogin) {
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(tipoLogin, getResponseType());
        ThemeUIManager theme = new ThemeUIManager(R.style.AppLoginTheme_Bicycle);
        configurationBuilder.setUIManager(theme);
        configurationBuilder.setTheme(Color.WHITE);
        return configurationBuilder;
    }

    private AccountKitActivity.ResponseType getResponseType() {
        return AccountKitActivity.ResponseType.TOKEN;
    }

    /**
     * Chooses the request code from the login type, builds the configuration into the intent
     * extra, and starts AccountKitActivity so that onActivityResult can route the answer.
     */
    private void onLogin(LoginType tipoLogin) {
        final Intent intent = new Intent(this, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = createAccountKitConfiguration(tipoLogin);
        final DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
        int loginType = FRAMEWORK_REQUEST_CODE;
        final Preferencia preferencia = new SesionManager(getApplicationContext()).getPreferencia();
        if (tipoLogin == LoginType.PHONE) {
            String pais = Locale.getISOCountries()[0];
            configurationBuilder.setReadPhoneStateEnabled(true);
            configurationBuilder.setReceiveSMS(true);
            if (!preferencia.isMostrarSelectorPais()) {
                // With the country selector hidden, the SMS whitelist is a one-element array with the
                // preference's default country code.
                configurationBuilder.setSMSWhitelist(new String[]{preferencia.getDefaultCodigoPais()});
            }
            loginType = FRAMEWORK_REQUEST_CODE;
        } else if (tipoLogin == LoginType.EMAIL) {
            // Email flow: the stored email is passed as the initial email, and the answer arrives under
            // FRAMEWORK_REQUEST_CODE_EMAIL.
            loginType = FRAMEWORK_REQUEST_CODE_EMAIL;
            configurationBuilder.setInitialEmail(usuario.getCorreo());
        }
        final int finalLoginType = loginType;
        final AccountKitConfiguration configuration = configurationBuilder.build();
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configuration);
        OnCompleteListener taskCallback = new OnCompleteListener() {
            @Override
            public void onComplete() {
                startActivityForResult(intent, finalLoginType);
            }
        };
        // Only the LoginType constant with ordinal 1 (PHONE) needs Play Services. When they are not available,
        // the flow is not started and the user gets no message.
        boolean needGooglePlayServices = tipoLogin.ordinal() == 1;
        final boolean finalNeedGooglePlayServices = needGooglePlayServices;
        if (finalNeedGooglePlayServices && !isGooglePlayServicesAvailable()) {
            return;
        }
        // The callback runs right away on this thread; it exists only to start the activity with
        // the chosen request code.
        taskCallback.onComplete();
    }

    private boolean isGooglePlayServicesAvailable() {
        final GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        final int resultCode = googleApi.isGooglePlayServicesAvailable(this);
        return resultCode == ConnectionResult.SUCCESS;
    }

    /**
     * Reads the picked image through output, so that field must already be set. Any exception or
     * out-of-memory error leaves the view and imagenPerfil unchanged.
     */
    private void previewCapturedImage(File imgFile) {
        Bitmap photo = null;
        try {

            ContentResolver cr = getContentResolver();
            photo = MediaStore.Images.Media.getBitmap(cr, output);

            final int realWidth = 400;
            final int realHeigt = 400;

            // Scales to exactly 400x400 without keeping the aspect ratio, e.g. a 4000x3000 photo
            // is squeezed to 400x400.
            photo = Bitmap.createScaledBitmap(photo, realWidth, realHeigt, true);
        } catch (OutOfMemoryError | Exception e) {
            photo = null;
        }

        if (photo != null) {
            try {
                // The EXIF orientation is read from the original file and turned into degrees; any
                // other value, including normal, keeps rotate at 0. Rotating a square bitmap keeps
                // it at 400x400.
                ExifInterface ei = new ExifInterface(imgFile.getAbsolutePath());
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int rotate = 0;
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotate = 270;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotate = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotate = 90;
                        break;
                }
                Matrix mtx = new Matrix();
                mtx.postRotate(rotate);
                photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), mtx, true);
            } catch (OutOfMemoryError | Exception e) {
                // the scaled image is kept without rotation
            }
        }

        // The preview replaces the full decoded bitmap in imagenPerfil, so later uploads send this
        // smaller, upright image.
        if (photo != null) {
            this.imagenPerfil = photo;
            ivRegistro.setImageBitmap(photo);
        }
    }

    /**
     * Must run before loginButton is used. It creates the callback manager that onActivityResult
     * feeds, asks only for the email permission, and on success keeps the token and fetches the
     * profile.
     */
    private void configButonFacebook() {
        callbackManager = new CallbackManagerImpl();
        accessToken = AccessToken.getCurrentAccessToken();
        loginButton.setReadPermissions(Arrays.asList("email"));
        loginButton.registerCallback( callbackManager, new FacebookCallback<LoginResult>(){
            @Override
            public void onCancel() {}

            @Override
            public void onError(FacebookException exception) {
                exception.printStackTrace();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                accessToken = loginResult.getAccessToken();
                getUserData();
            }
        });
    }

    /**
     * Asks for id, first_name, last_name, email and gender, but only the id is used, by
     * vincularCuentaFacebook.
     */
    private void getUserData() {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                vincularCuentaFacebook(object);
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,email,gender");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * A JSON reply without "id" is logged and dropped with no message. Otherwise the id is linked
     * on the server; on success it is saved on the local user, the button is hidden and the screen
     * closes.
     */
    private void vincularCuentaFacebook(JSONObject object) {
        String idHistorial = null;
        try {
            idHistorial = object.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (idHistorial == null) {
            return;
        }
        mostrarProgressDiealog(getString(R.string.msg_vinculsndo_cuenta));
        final SesionManager sesionManager = new SesionManager(getApplicationContext());
        final DatosCliente.Usuario usuario = sesionManager.getUser();
        final String finalIdHistorial = idHistorial;
        new SesionBaseRequest(getApplicationContext()).vincularCuentaFacebook(usuario.getId(), idHistorial, new SesionBaseRequest.VincularCuentaListener() {
            @Override
            public void error(String msj) {
                ocultarProgressDialog();
                // A rejected link logs out of Facebook and shows the server message in an alert,
                // leaving the stored id unchanged.
                LoginManager.getInstance().logOut();
                mostrarAlerta("Aviso!", msj, null, null);
            }

            @Override
            public void onException() {
                ocultarProgressDialog();
                showToast(getString(R.string.msg_excepcion_vincular_cuenta));
            }

            @Override
            public void response(DatosCliente response) {
                ocultarProgressDialog();
                loginButton.setVisibility(View.GONE);
                usuario.setIdFacebook(finalIdHistorial);
                sesionManager.saveUser(usuario);
                // Only the complete-data flow gets a specific result code; other callers get the
                // default result on finish.
                if (action == REQUEST_COMPLETAR_DATOS) {
                    setResult(RESULT_COMPLETAR_DATOS);
                }
                finish();
            }
        });
    }

    /**
     * Returns the DATA column of the first row for the Uri; a missing column throws
     * IllegalArgumentException from getColumnIndexOrThrow.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }


    /**
     * Runs on the upload thread from onActivityResult. It POSTs a JSON body with the name and
     * Base64 image to the configured upload URL with 40-second timeouts. A 200 answer has its
     * first line read and dropped, and every failure is swallowed, so the user is never told.
     */
    private void uploadPhoto(String encodedImage, String nombreImage) {
        HttpURLConnection conn = null;
        try {
            SesionManager sesionManager = new SesionManager(getApplicationContext());
            sesionManager.getConfiguracionApp();
            URL url = new URL(sesionManager.getConfiguracionApp().getUrlUploadImg());
            String response = url.toString();
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setConnectTimeout(40000);
            conn.setReadTimeout(40000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Overrides the Host header with the value from Constantes instead of the host taken
            // from the URL.
            conn.setRequestProperty("Host", Constantes.url_imagenPerfilUpload);
            conn.connect();

            JSONObject jsonParams = new JSONObject();
            jsonParams.put("nombreImage", nombreImage);
            jsonParams.put("encodedImage", encodedImage);

            OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
            writer.write(jsonParams.toString());
            writer.close();

            int HttpResult = conn.getResponseCode();

            response = "" + HttpResult;

            if (HttpResult == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(conn.getInputStream(),
                                "utf-8"));
                br.readLine();
            }
        } catch (MalformedURLException e) {
            // upload failures are ignored
        } catch (IOException e) {
        } catch (JSONException e) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

    }


    /**
     * Called for form saves and for verified email or phone changes. The stored user is replaced
     * only when the server answers with estado 1, and the caller's result code is set then as
     * well.
     */
    private void guardarPerfil(DatosCliente.Usuario usuario) {
        ocultarTeclado();
        mostrarProgressDiealog(getString(R.string.msg_dialog_espere_por_favor));
        final UsuarioBaseRequest usuarioPresenter = new UsuarioBaseRequest(getApplicationContext());
        usuarioPresenter.editarUsuario(usuario, new UsuarioBaseRequest.EditarUsuarioListener() {
            @Override
            public void onError(String msj) {
                ocultarProgressDialog();
                showToast(msj);
            }

            @Override
            public void onException() {
                ocultarProgressDialog();
                showToast(getString(R.string.msg_excepcion_guardar_perfil));
            }

            @Override
            public void onResponse(ResponseApi responseApi) {
                ocultarProgressDialog();
                showToast(responseApi.getMensaje());
                if (responseApi.getEstado() == 1) {
                    SesionManager sesionManager = new SesionManager(getApplicationContext());
                    sesionManager.saveUser(usuario);
                    if (action == REQUEST_COMPLETAR_DATOS) {
                        setResult(RESULT_COMPLETAR_DATOS);
                    }
                    if (action == REQUEST_EDITAR_CORREO) {
                        setResult(RESULT_EDITAR_CORREO);
                    }
                }
                // Starts after any server response, not only a successful one, and uploads
                // imagenPerfil when it is set. Its result and errors are ignored.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bm = imagenPerfil;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        if (imagenPerfil != null) {
                            // JPEG at quality 100. Base64.DEFAULT breaks lines every 76
                            // characters, so the newlines are stripped next to send a single-line
                            // string.
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); //bm is the bitmap object
                            byte[] byteArrayImage = baos.toByteArray();
                            String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                            encodedImage = encodedImage.replace("\n", "");

                            UrlManager preferenciaUrl = new UrlManager(getApplicationContext());

                            if (encodedImage != null) {
                                UploadImage uploadImage = new UploadImage();
                                uploadImage.setNombreImage(obtenerNombreImagen(rutaImagen));
                                uploadImage.setEncodedImage(encodedImage);
                                usuarioPresenter.editarImagenPerfil(preferenciaUrl.load().getUrlBaseImagenes() + Constantes.urlRutaPerfilUpload, uploadImage, new UsuarioBaseRequest.EditarImagenUsuarioListener() {
                                    @Override
                                    public void onError(String msj) {
                                    }

                                    @Override
                                    public void onResponse(ResponseApi responseApi) {
                                        responseApi.getResult();
                                    }

                                    @Override
                                    public void onException() {
                                    }
                                });
                            }
                        }
                    }
                }).start();

            }
        });
    }

    /**
     * Walks back from the last character to the last '/', collecting characters in reverse, then
     * reverses them. For example "/a/b/foto.jpg" collects "gpj.otof" and returns "foto.jpg"; an
     * empty path returns "".
     */
    private String obtenerNombreImagen(String rutaImagen) {
        String nombreImagen = "";
        boolean flgBandera = false;
        int i = rutaImagen.length() - 1;
        while (i > 0 && !flgBandera) {
            String caracter = String.valueOf(rutaImagen.charAt(i));
            if (caracter.equals("/")) {
                flgBandera = true;
            } else {
                nombreImagen = new StringBuilder(nombreImagen).append(String.valueOf(rutaImagen.charAt(i))).toString();
            }
            i--;
        }
        StringBuffer sb = new StringBuffer(nombreImagen);
        return sb.reverse().toString();
    }


    /**
     * Same query as getPath, but closes the cursor and returns "" when a NullPointerException
     * occurs, such as a null cursor. BitmapFactory.decodeFile then returns null, so imagenPerfil
     * stays null.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (NullPointerException e) {
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Loads with RGB_565 and disk caching. init is called with the default configuration on every
     * use, and the listener sets the finished bitmap on the view itself.
     */
    private void cargarImagen(final ImageView imageView, String urlImage) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .build();

        final ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        imageLoader.displayImage(urlImage, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                super.onLoadingComplete(imageUri, view, bitmap);
                imageView.setImageBitmap(bitmap);
            }
        });
    }


    /**
     * Removes only the cuantosLocal key from "preferenciasv3" and leaves the rest of that file.
     * apply writes in the background, so the method returns before the change reaches disk.
     */
    private void borrarCuantosLocal() {
        final SharedPreferences sharedPreferenceCuenta = getSharedPreferences("preferenciasv3", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editorCuenta = sharedPreferenceCuenta.edit();
        editorCuenta.remove("cuantosLocal");
        editorCuenta.apply();
    }


}
