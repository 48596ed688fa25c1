/*
 * Collects a contact message (name, phone, reason, message and email) and sends it through
 * ContactoRequest, closing the screen once the send succeeds. onCreate fills the fields from the
 * stored session user and sets up the email-domain spinner. The shared field seleccionCorreo
 * decides which email input is read: "OTRO" means the full-address field, and any other value is a
 * domain appended to the local-part field. cargarCampos sets up the country picker. onClick, wired
 * by the view binding, validates the form in a fixed order, builds a MensajeContacto with device
 * metadata and the last location, then sends it directly or after a country confirmation dialog.
 */
package com.solnevel.ktxcore.modulos.contactenos;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.MensajeContacto;
import com.solnevel.ktxcore.data.peticiones.ContactoRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.Gps;
import com.solnevel.ktxcore.util.ValidadorCampos;
import com.zenrenex.widgets.cpp.CountryCodePicker;
import com.zenrenex.widgets.custom.CustomSpinner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactoActivity extends BaseActivity {

    public AutoCompleteTextView txtNombre;
    public AutoCompleteTextView txtTelefono;
    public AutoCompleteTextView txtMotivo;
    public AutoCompleteTextView txtMensaje;

    public AutoCompleteTextView txtCorreoIngresoCompleto;
    public TextInputLayout tilCorreoIngresoCompleto;

    public AutoCompleteTextView txtCorreoImcompleto;
    public TextInputLayout tilCorreoIncompleto;
    public CustomSpinner spCorreo;

    public Button btnHabCorreo;
    public CountryCodePicker ccp;
    /**
     * Taken from the launching intent; it is 0 when the extra is absent.
     */
    public int idSolicitud;
    /**
     * Starts empty, which is not "OTRO", so the local-part field is read until the spinner or the
     * session user sets a value.
     */
    public String seleccionCorreo = "";
    /**
     * Overwritten in onCreate by the "tipo" extra, with 6 as the fallback when the extra is
     * absent.
     */
    public int tipo = 6;
    /**
     * True once a country counts as chosen: a session user exists, the user changed the picker, or
     * the user confirmed the dialog. While false, sending asks for confirmation first.
     */
    public boolean isPaisSeleccionado;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacto);
        ButterKnife.bind(this);
        idSolicitud = getIntent().getIntExtra("idSolicitud", 0);
        tipo = getIntent().getIntExtra("tipo", 6);
        SesionManager sessionManager = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = sessionManager.getUser();
        // A logged-in user already has a full address, so the screen switches to full-address
        // mode: the field is shown, the spinner is hidden, and the button to reopen it is shown.
        if (usuario != null) {
            txtNombre.setText(usuario.getNombres() + " " + usuario.getApellidos());
            txtTelefono.setText(usuario.getCelular());
            txtCorreoIngresoCompleto.setText(usuario.getCorreo());
            tilCorreoIngresoCompleto.setVisibility(View.VISIBLE);
            tilCorreoIncompleto.setVisibility(View.GONE);
            seleccionCorreo = "OTRO";
            spCorreo.setVisibility(View.GONE);
            btnHabCorreo.setVisibility(View.VISIBLE);
        }

        // Every entry except the last is a domain appended to the typed local part. The last
        // entry, "OTRO", switches to typing the whole address.
        String[] correos=new String[]{"@gmail.com","@hotmail.com","@outlook.es","@outlook.com","@yahoo.com","@yahoo.es","@live.com","OTRO"};
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(this, R.layout.textview_spinner, correos);
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCorreo.setAdapter(adapterSpinner);
        spCorreo.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                // Selecting "@hotmail.com" stores that string, and onClick later sends "ana" +
                // "@hotmail.com". Selecting "OTRO" hides the spinner and shows the full-address
                // field instead.
                seleccionCorreo = String.valueOf(adapterView.getItemAtPosition(i));
                if(seleccionCorreo.equals("OTRO")){
                   spCorreo.setVisibility(View.GONE);
                   btnHabCorreo.setVisibility(View.VISIBLE);
                   tilCorreoIngresoCompleto.setVisibility(View.VISIBLE);
                    tilCorreoIngresoCompleto.requestFocus();
                    tilCorreoIncompleto.setVisibility(View.GONE);
                }else {
                    spCorreo.setVisibility(View.VISIBLE);
                    btnHabCorreo.setVisibility(View.GONE);
                    tilCorreoIngresoCompleto.setVisibility(View.GONE);
                    tilCorreoIncompleto.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onNothingSelected(android.widget.AdapterView<?> adapterView) {

            }
        });
        spCorreo.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened() {

            }

            @Override
            public void onSpinnerClosed() {
                // If the dropdown closes with "OTRO" still chosen, the spinner is hidden again, so
                // only the full-address field and the reopen button stay visible.
                if(seleccionCorreo.equals("OTRO")){
                    spCorreo.setVisibility(View.GONE);
                }
            }
        });
        // The '@' filter is attached only to the local-part field, because the full-address field
        // must accept '@'.
        activar(txtCorreoImcompleto);
        cargarCampos();
    }



    /**
     * Configures the country picker. The preference's default country is applied first and the
     * session user's country second, so the user's country wins when both exist.
     */
    private void cargarCampos() {
        // The picker is looked up here rather than bound by ButterKnife, so ccp is null until this
        // method runs.
        ccp = findViewById(R.id.ccp);
        SesionManager sessionManager = new SesionManager(getApplicationContext());
        Preferencia preferencia = sessionManager.getPreferencia();
        // Visibility only. The default country and the preferences below are set either way, so
        // the picker always has a selected country to send.
        if(preferencia.isMostrarSelectorPais()) {
            ccp.setVisibility(View.VISIBLE);
        }else{
            ccp.setVisibility(View.GONE);
        }
        ccp.changeDefaultLanguage(CountryCodePicker.Language.SPANISH);
        // Sets both the fallback country and the current selection, so the picker shows the
        // preferred country immediately.
        ccp.setDefaultCountryUsingNameCode(preferencia.getDefaultCodigoPais());
        ccp.setCountryForNameCode(preferencia.getDefaultCodigoPais());
        ccp.setShowPhoneCode(false);
        ccp.setAutoDetectedCountry(true);
        ccp.setCountryPreference("EC,CO,PE,BO,AR");
        ccp.setCountryAutoDetectionPref(CountryCodePicker.AutoDetectionPref.SIM_LOCALE_NETWORK);
        DatosCliente.Usuario user = sessionManager.getUser();
        // A stored user's country counts as an explicit choice, so the confirmation dialog is
        // skipped for logged-in users.
        if (user != null) {
            ccp.setDefaultCountryUsingNameCode(user.getCodigoPais());
            ccp.setCountryForNameCode(user.getCodigoPais());
            isPaisSeleccionado = true;
        }

        // Any country the user picks marks the choice as made, which skips the dialog on send.
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                isPaisSeleccionado = true;
            }
        });
    }

    // The mail domain comes from the spinner, so a typed '@' is removed again
    public void activar(final EditText text) {
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (int i = 0; i < text.getText().toString().trim().length(); i++) {

                    String text2 = text.getText().toString();
                    if (text.getText().charAt(i) == '@'&& !text2.isEmpty()) {
                        showToast(getString(R.string.str_seleccione_proveedor_correo));
                        // For "ana@x" with '@' at index 3, this builds "anax".
                        String textoSinArroba=text2.substring(0, i) + text2.substring(i + 1);
                        // Clearing and then appending leaves the cursor at the end of the text.
                        // Both calls fire this watcher again, and the repeated call scans the
                        // shortened text.
                        text.setText("");
                        text.append(textoSinArroba);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }


    public boolean correovalido(String correo) {
        Pattern pat = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$", Pattern.CASE_INSENSITIVE);
        Matcher mat = pat.matcher(correo);
        if (mat.matches()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Handles both bound buttons by view id. The reopen button shows the spinner and opens its
     * dropdown through performClick.
     */
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnHabCorreo) {
                spCorreo.setVisibility(View.VISIBLE);
                spCorreo.performClick();
        } else if (viewId == R.id.btnEnviarContacto) {
                // Checks run in order and stop at the first failure, so each tap reports one
                // problem: the email (toast), empty fields (error and focus), ValidadorCampos
                // rules, phone format, name length, and finally the connection.
                final String nombre = txtNombre.getText().toString();
                if (seleccionCorreo.equals("OTRO")){
                    if (txtCorreoIngresoCompleto.getText().toString().trim().isEmpty()) {
                        showToast(getString(R.string.str_ingrese_correo));
                        return;
                    }
                    if (!(correovalido(txtCorreoIngresoCompleto.getText().toString().trim()))) {
                        showToast(getString(R.string.str_verifique_correo_ingresado));
                        return;
                    }
                }else {
                    if (txtCorreoImcompleto.getText().toString().trim().isEmpty()) {
                        showToast(getString(R.string.str_ingrese_correo));
                        return;
                    }
                    if (!(correovalido(txtCorreoImcompleto.getText().toString().trim()+seleccionCorreo))) {
                        showToast(getString(R.string.str_verifique_correo_ingresado));
                        return;
                    }
                }

                String correo;
                if(seleccionCorreo.equals("OTRO")){
                 // The trimmed text is sent, as it is the text that was validated.
                 correo =txtCorreoIngresoCompleto.getText().toString().trim();
                }else {
                    correo =txtCorreoImcompleto.getText().toString().trim()+seleccionCorreo;
                }
                // The phone number is not trimmed, so the format check further down sees any
                // spaces the user typed.
                final String telefono = txtTelefono.getText().toString();
                final String motivo = txtMotivo.getText().toString();
                String mensaje = txtMensaje.getText().toString();



                if (nombre.trim().equals("")) {
                    txtNombre.setError(getString(R.string.msg_validacion_ingrese_nombre));
                    txtNombre.requestFocus();
                    return;
                }

                if (telefono.trim().equals("")) {
                    txtTelefono.setError(getString(R.string.msg_validacion_ingrese_celular));
                    txtTelefono.requestFocus();
                    return;
                }

                if (motivo.trim().equals("")) {
                    txtMotivo.setError(getString(R.string.msg_validacion_ingrese_motivo));
                    txtMotivo.requestFocus();
                    return;
                }

                if (mensaje.trim().equals("")) {
                    txtMensaje.setError(getString(R.string.msg_validacion_ingrese_mensaje));
                    txtMensaje.requestFocus();
                    return;
                }
                ValidadorCampos validadorCampos = new ValidadorCampos();
                if (!validadorCampos.isNameValido(txtNombre.getText().toString().trim())) {
                    txtNombre.setError(getString(R.string.msg_verificar_nombres));
                    return;
                }
                if (seleccionCorreo.equals("OTRO")){
                    if (!validadorCampos.isMailValido(txtCorreoIngresoCompleto.getText().toString().trim())) {
                        txtCorreoIngresoCompleto.setError(getString(R.string.msg_verificar_correo));
                        return;
                    }
                }else {
                    if (!validadorCampos.isMailValido(txtCorreoImcompleto.getText().toString().trim()+seleccionCorreo)) {
                        txtCorreoImcompleto.setError(getString(R.string.msg_verificar_correo));
                        return;
                    }
                }
                if (!validadorCampos.isMotivoCorreto(txtMotivo.getText().toString().trim())) {
                    txtMotivo.setError(getString(R.string.msg_verificar_motivo));
                    return;
                }
                if (!validadorCampos.isMotivoCorreto(txtMensaje.getText().toString().trim())) {
                    txtMensaje.setError(getString(R.string.msg_verificar_mensaje));
                    return;
                }
                // Allows an optional leading '+' followed by 8 to 13 digits only. "+123456789" (9
                // digits) passes, while "1234567" (7 digits) or any text containing spaces fails.
                if (!(telefono.matches("^[+]?[0-9]{8,13}$"))) {
                    txtTelefono.setError(getString(R.string.msg_validacion_ingrese_celular_invalido));
                    txtTelefono.requestFocus();
                    return;
                }
                // Measured on the untrimmed name: "Al" is rejected and "Ana" passes.
                if (nombre.length() <= 2) {
                    txtNombre.setError(getString(R.string.msg_validacion_ingrese_nombre_invalido));
                    txtNombre.requestFocus();
                    return;
                }
                // The connection is checked only after all local validation has passed.
                if (!networkReceiver.isConexionEstablecida()) {
                    showToast(getString(R.string.msg_sin_conexcion_internet));
                    return;
                }


                SesionManager sessionManager = new SesionManager(getApplicationContext());
                DatosCliente.Usuario usuario = sessionManager.getUser();
                // The id stays 0 when no user is stored in the session.
                int id = 0;
                if (usuario != null) {
                    id = usuario.getId();
                }
                final MensajeContacto mensajeContacto = new MensajeContacto();
                mensajeContacto.setTipo(tipo);
                mensajeContacto.setIdSolicitud(idSolicitud);
                mensajeContacto.setIdClienteUsuario(id);
                mensajeContacto.setIdPlataformaKtaxi(1);
                mensajeContacto.setPersona(nombre);
                mensajeContacto.setCorreo(correo);
                mensajeContacto.setTelefono(telefono);
                mensajeContacto.setMotivo(motivo);
                mensajeContacto.setMensaje(mensaje);
                // Sends the country currently selected in the picker.
                mensajeContacto.setPaisSeleccionado(ccp.getSelectedCountryNameCode().toUpperCase());
                Metadata metadata = new Metadata(getApplicationContext());
                mensajeContacto.setUsandoGps(metadata.getIsGps());
                mensajeContacto.setAPP(1);
                mensajeContacto.setMarca(metadata.getMarcaDispositivo());
                mensajeContacto.setModelo(metadata.getModeloDispositivo());
                mensajeContacto.setOperadora(metadata.getProveedorRed());
                mensajeContacto.setVersionApp(metadata.getVersionApp());
                mensajeContacto.setVersionSo(metadata.getVersionSO());
                mensajeContacto.setTipoConexion(metadata.getConeccionActiva());
                mensajeContacto.setTipoRed(metadata.getTipoRed());
                if (usuario != null) {
                    mensajeContacto.setImei(usuario.getImei());
                }
                //ubicacion
                final Gps gps = new Gps(getApplicationContext());
                // When no last location is available, latitude and longitude are left unset on the
                // message.
                Location location = gps.getLastLocation();
                if (location != null) {
                    mensajeContacto.setLatitud(location.getLatitude());
                    mensajeContacto.setLongitud(location.getLongitude());
                }


                // The confirmation dialog can appear only when the picker is visible and no
                // country has been chosen yet. In every other case the message is sent at once.
                if (sessionManager.getPreferencia().isMostrarSelectorPais()) {
                    if (!isPaisSeleccionado) {
                        comprobarPais(mensajeContacto);
                    } else {
                        enviarContactenos(mensajeContacto);
                    }
                } else {
                    enviarContactenos(mensajeContacto);
                }
        }
    }

    /**
     * Asks the user to confirm the selected country. "Sí" marks the country as chosen, so a later
     * send skips the dialog, and then sends the message. "No" only closes the dialog and leaves
     * the message unsent, so the user can change the country and tap send again.
     */
    private void comprobarPais(final MensajeContacto mensajeContacto) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("¿Está seguro que se encuentra en " + ccp.getSelectedCountryName() + "?")
                .setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        isPaisSeleccionado = true;
                        enviarContactenos(mensajeContacto);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Sends the message and reacts to the result. Errors and exceptions show a toast and keep the
     * screen open, so the form stays filled for a retry. A sent message shows the returned text
     * and closes the screen.
     */
    private void enviarContactenos(MensajeContacto mensajeContacto) {
        ContactoRequest contactoRequest = new ContactoRequest(new ContactoRequest.ContactoListener() {
            @Override
            public void error(String text) {
                showToast(text);
            }

            @Override
            public void mensajeEnviado(String text) {
                showToast(text);
                finish();
            }

            @Override
            public void onException() {
                showToast(getString(R.string.msg_excepcion_enviar_contactenos));
            }
        });
        contactoRequest.enviarContacto(mensajeContacto);
    }

}
