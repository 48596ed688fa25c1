/*
 * Lets the user type a new card and register it, or delete a card passed in as the "tarjeta"
 * parcelable extra. Text watchers reshape the expiry field into MM/YY and the number field into
 * groups of four, and keep the brand icon in step. Save runs validarCampos, which stops at the
 * first invalid field. Both saving and deleting first call generarToken, whose success callback
 * chains into registrarTarjeta or eliminarTarjeta according to the TIPO value it was given. The
 * country picker is seeded from preferences and the session user, and a pick made in
 * CountryActivity changes the phone prefix sent with the card.
 */
package com.solnevel.ktxcore.modulos.formas_pago.tarjetas_credito;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResponseGenerarToken;
import com.solnevel.ktxcore.data.models.TarjetaCredito;
import com.solnevel.ktxcore.data.peticiones.CreditCardRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Util;
import com.zenrenex.widgets.cpp.CountryActivity;
import com.zenrenex.widgets.cpp.CountryCodePicker;

import java.util.Date;

public class AgregarTarjeta extends BaseActivity {
    @BindView(R.id.txtTitularTarjeta)
    public TextInputEditText txtTitularTarjeta;
    @BindView(R.id.imgAyudaTitular)
    public ImageView imgAyudaTitular;
    @BindView(R.id.txtNumeroTarjeta)
    public TextInputEditText txtNumeroTarjeta;
    @BindView(R.id.imgTarjeta)
    public ImageView imgTarjeta;
    @BindView(R.id.txtFechaTarjeta)
    public TextInputEditText txtFechaTarjeta;
    @BindView(R.id.imgAyudaVencimiento)
    public ImageView imgAyudaVencimiento;
    @BindView(R.id.txtCVVTarjeta)
    public TextInputEditText txtCVVTarjeta;
    @BindView(R.id.imgAyudaCvv)
    public ImageView imgAyudaCvv;
    public BottomSheetDialog mBottomSheetDialog;
    @BindView(R.id.ccpLoadFullNumber)
    public CountryCodePicker ccpLoadFullNumber;
    @BindView(R.id.editTextLoadCarrierNumber)
    public TextView editTextLoadCarrierNumber;

    /**
     * Operation codes passed to generarToken so its response callback knows whether to register or
     * delete.
     */
    public final int TIPO_AGREGAR = 1;
    public final int TIPO_ELIMINAR = 2;

    /**
     * Field lengths as they stood after the last watcher pass. Comparing against them tells typing
     * from deleting, so a slash or space is added only when the text grew.
     */
    public int tamanioAnteriorFecha = 0, tamanioAnterior = 0;
    public MenuItem itemEliminar;
    /**
     * Card being edited, read from the intent. Null means add mode: the delete item stays hidden
     * and eliminarTarjeta returns early.
     */
    public TarjetaCredito tarjetaCredito;
    /**
     * Card number with spaces removed, refreshed on every change to txtNumeroTarjeta;
     * validarCampos checks this value, not the raw field text.
     */
    public String numero;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agregar_tarjeta);
        ButterKnife.bind(this);
        tarjetaCredito = getIntent().getParcelableExtra("tarjeta");

        if (tarjetaCredito != null) {
            // Only the expiry is prefilled in edit mode. This runs before the watcher below is
            // attached, so the prefilled value is not reformatted.
            txtFechaTarjeta.append(tarjetaCredito.getExpirationMonth() + "/" + tarjetaCredito.getExpirationYear());
            setTitle(R.string.name_activity_editar_tarjeta_credito);
        }

        txtFechaTarjeta.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every setText and append below re-enters this method with the new text before
                // the outer call goes on.
                String cadena = s.toString();
                if (s.toString().length() > 0) {
                    String primero = s.toString().substring(0, 1);

                    //Prueba el caso en el que digite solamente un carácter
                    if (!primero.equals("1") && !primero.equals("0") && !primero.equals("/") && s.toString().length() == 1) {
                        txtFechaTarjeta.setText("");
                        txtFechaTarjeta.append("0" + primero + "/");

                        // Prueba el caso en que pegue un valor mayor a 12
                    } else if (!primero.equals("1") && !primero.equals("0") && !primero.equals("/") && s.toString().length() > 2) {
                        String fecha = txtFechaTarjeta.getText().toString();

                        if (fecha.contains("/")) {

                            if (fecha.split("/").length > 1) {
                                txtFechaTarjeta.setText("");
                                txtFechaTarjeta.append(new StringBuilder().append("0").append(primero).append("/")
                                        .append(fecha.split("/")[1]).toString());
                            }
                        }
                    }
                }

                // Typing 1 then 2 gives start 1 against a previous length of 1, so "12" becomes
                // "12/". Deleting from "12/" gives start 2 against 3, so the slash is not added
                // back.
                if (s.toString().length() == 2) {
                    if (txtFechaTarjeta.getText().toString().length() == 3) {
                        String numero = s.toString().substring(0, 1);
                        txtFechaTarjeta.setText("");
                        txtFechaTarjeta.append(numero);
                    } else {
                        //Evalua si el texto contiene /
                        if (!txtFechaTarjeta.getText().toString().contains("/")) {
                            if (start >= tamanioAnteriorFecha) {
                                txtFechaTarjeta.append("/");
                            }
                        }
                    }
                }

                // Three characters with no slash, e.g. "122", become "12/2".
                if (s.toString().length() == 3) {
                    if (!s.toString().contains("/")) {
                        txtFechaTarjeta.setText("");
                        txtFechaTarjeta.append(s.toString().substring(0, 2) + "/" + s.toString().substring(2, 3));
                    }
                }

                // Taken from the field after any rewrite, so the next call compares against what
                // is actually shown.
                tamanioAnteriorFecha = txtFechaTarjeta.getText().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The picker's default comes from preferences and is replaced by the session user's
        // country when a user is stored.
        Preferencia preferencia = getPreferencia();

        ccpLoadFullNumber.changeDefaultLanguage(CountryCodePicker.Language.SPANISH);
        ccpLoadFullNumber.setDefaultCountryUsingNameCode(preferencia.getDefaultCodigoPais());
        ccpLoadFullNumber.setCountryForNameCode(preferencia.getDefaultCodigoPais());
        ccpLoadFullNumber.setShowPhoneCode(false);
        ccpLoadFullNumber.setAutoDetectedCountry(true);
        ccpLoadFullNumber.setCountryPreference("EC,CO,PE,BO,AR");

        ccpLoadFullNumber.setCountryAutoDetectionPref(CountryCodePicker.AutoDetectionPref.SIM_LOCALE_NETWORK);

        DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
        if (usuario != null) {
            ccpLoadFullNumber.setDefaultCountryUsingNameCode(usuario.getCodigoPais());
            ccpLoadFullNumber.setCountryForNameCode(usuario.getCodigoPais());
        }

        editTextLoadCarrierNumber.setText(ccpLoadFullNumber.getSelectedCountryName());

        // The picker's own click is turned off so that a tap opens CountryActivity instead, under
        // request code 1077, which onActivityResult matches.
        ccpLoadFullNumber.setCcpClickable(false);
        ccpLoadFullNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AgregarTarjeta.this, CountryActivity.class);
                startActivityForResult(i, 1077);
            }
        });

        imgAyudaVencimiento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottom(R.layout.bottomsheetsvencimiento);
            }
        });

        imgAyudaCvv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottom(R.layout.bottomsheetscvv);
            }
        });

        imgAyudaTitular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottom(R.layout.bottomsheettitulartarjeta);
            }
        });

        validador();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tarjeta_credito, menu);
        itemEliminar = menu.findItem(R.id.menu_eliminar_tarjeta);
        // Delete is offered only in edit mode, and it goes through generarToken with
        // TIPO_ELIMINAR.
        if (tarjetaCredito != null)
            itemEliminar.setVisible(true);
        else
            itemEliminar.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            finish();
        else if (id == R.id.menu_eliminar_tarjeta)
            generarToken(TIPO_ELIMINAR);

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a help sheet built from the given layout, which must contain btnCerrarDescripcion. The
     * dismiss listener clears mBottomSheetDialog, so the field only ever refers to the sheet on
     * screen.
     */
    private void showBottom(int layout) {
        ocultarTeclado();
        mBottomSheetDialog = new BottomSheetDialog(AgregarTarjeta.this, 0);
        View sheetView = getLayoutInflater().inflate(layout, null);
        Button btnCerrar = sheetView.findViewById(R.id.btnCerrarDescripcion);
        btnCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });
    }

    private void validador() {
        txtNumeroTarjeta.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int longitud = txtNumeroTarjeta.getText().toString().length();

                // After 4, 9, 14 or 19 characters a space is appended if the text grew, e.g.
                // typing the fourth digit of "4111" gives "4111 ". Deleting back to that length
                // adds nothing, because the length is below tamanioAnterior.
                if (longitud == 4 || longitud == 9 || longitud == 14 || longitud == 19) {
                    if (longitud >= tamanioAnterior)
                        txtNumeroTarjeta.append(" ");
                }

                // At 5, 10, 15 or 20 characters, a digit typed where the space belongs gets a
                // space inserted before it, e.g. "41115" becomes "4111 5".
                if (longitud == 5 || longitud == 10 || longitud == 15 || longitud == 20) {
                    if (!s.toString().substring(longitud - 1, longitud).equals(" ")) {
                        txtNumeroTarjeta.setText("");
                        txtNumeroTarjeta.append(s.toString().substring(0, longitud - 1) + " " + s.toString().substring(longitud - 1, longitud));
                    }
                }

                tamanioAnterior = txtNumeroTarjeta.getText().toString().length();

                // Spaces are removed so the brand lookup and validarCampos see digits only, e.g.
                // "4111 1111" gives "41111111".
                numero = s.toString().replaceAll(" ", "");

                // The brand is looked up once there are four digits. A code with no case here
                // keeps the previous icon, and fewer than four digits brings back the vaucher
                // drawable.
                if (numero.length() >= 4) {
                    switch (TarjetaCredito.getTipoTarjeta(numero)) {
                        case 1:
                            imgTarjeta.setImageResource(R.drawable.ic_card_visa);
                            break;
                        case 2:
                            imgTarjeta.setImageResource(R.drawable.ic_card_amex);
                            break;
                        case 3:
                            imgTarjeta.setImageResource(R.drawable.ic_card_mastercard);
                            break;
                        case 4:
                            imgTarjeta.setImageResource(R.drawable.diners);
                            break;
                        case 15:
                            imgTarjeta.setImageResource(R.drawable.discover);
                            break;
                    }
                } else {
                    imgTarjeta.setImageResource(R.drawable.vaucher);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.btnGuardarTarjeta)
    public void onViewClicked() {
        validarCampos();
    }

    /**
     * Checks run in order and stop at the first failure, showing the error on that field. The
     * holder's name needs at least three trimmed characters. The number check uses the stripped
     * numero field. The expiry must be five characters with a slash, e.g. "04/27". A token is
     * requested for adding only when every check passes.
     */
    private void validarCampos() {
        String stitularTarjeta = txtTitularTarjeta.getText().toString().trim();
        if (stitularTarjeta.isEmpty() || stitularTarjeta.length() < 3) {
            txtTitularTarjeta.setError(getString(R.string.msg_validacion_titular_tarjeta));
            return;
        }
        String sNumeroTarjeta = txtNumeroTarjeta.getText().toString().trim();
        if (sNumeroTarjeta.isEmpty()) {
            txtNumeroTarjeta.setError(getString(R.string.msg_validacion_numero_tarjeta));
            return;
        }
        if (!validarNumeroTarjeta(numero)) {
            txtNumeroTarjeta.setError(getString(R.string.msg_validacion_numero_tarjeta2));
            return;
        }
        String sFechaTarjeta = txtFechaTarjeta.getText().toString().trim();
        if (sFechaTarjeta.isEmpty()) {
            txtFechaTarjeta.setError(getString(R.string.msg_validacion_fecha_expiracion_tarjeta));
            return;
        }
        if (!sFechaTarjeta.contains("/")) {
            txtFechaTarjeta.setError(getString(R.string.msg_validacion_fecha_expiracion_tarjeta));
            return;
        }
        if (sFechaTarjeta.length() != 5) {
            txtFechaTarjeta.setError(getString(R.string.msg_validacion_fecha_expiracion_tarjeta));
            return;
        }
        if (txtCVVTarjeta.getText().toString().trim().isEmpty()) {
            txtCVVTarjeta.setError(getString(R.string.msg_validacion_cvv));
            return;
        }
        generarToken(TIPO_AGREGAR);
    }

    /**
     * The session user must be stored, because its fields are read without a null check. hash is
     * SHA256 of the millisecond timestamp followed by MD5 of the imei. con is MD5 of the encoded
     * phone, the user id and the encoded surnames.
     */
    private void generarToken(final int tipo) {
        ocultarTeclado();
        CreditCardRequest card = new CreditCardRequest(getApplicationContext());
        DatosCliente.Usuario user = new SesionManager(getApplicationContext()).getUser();
        // Base64.DEFAULT adds line breaks, so newlines are removed to keep each value on one line.
        String correo = Base64.encodeToString(user.getCorreo().trim().getBytes(), Base64.DEFAULT).replace("\n", "");
        String celular = Base64.encodeToString(user.getCelular().trim().getBytes(), Base64.DEFAULT).replace("\n", "");
        String nombres = Base64.encodeToString(user.getNombres().trim().getBytes(), Base64.DEFAULT).replace("\n", "");
        String apellidos = Base64.encodeToString(user.getApellidos().trim().getBytes(), Base64.DEFAULT).replace("\n", "");
        String imei = user.getImei();
        String timestamp = "" + new Date().getTime();
        String hash = MetodosValidacion.SHA256(new StringBuilder().append(timestamp).append(MetodosValidacion.MD5(imei)).toString());
        String con = MetodosValidacion.MD5(new StringBuilder().append(celular).append(user.getId()).append(apellidos).toString());
        mostrarProgressDiealog(getString(R.string.msg_dialog_verificando_datos));

        card.solicitarToken(user.getId(), imei, correo, celular, nombres, apellidos, hash, con, timestamp, new CreditCardRequest.CreditCardListener() {
            @Override
            public void error(String mensaje) {
                ocultarProgressDialog();
                showToast(mensaje);
            }

            @Override
            public void onResponse(ResponseGenerarToken responseGenerarToken) {
                ocultarProgressDialog();

                // The progress dialog is hidden in both callbacks before tipo picks the follow-up
                // request.
                if (tipo == TIPO_AGREGAR)
                    registrarTarjeta(responseGenerarToken);
                else if (tipo == TIPO_ELIMINAR)
                    eliminarTarjeta(responseGenerarToken);
            }
        });
    }

    private void registrarTarjeta(final ResponseGenerarToken responseGenerarToken) {
        // op is put in front of the typed CVV as text, the result is parsed, sum is added, and mul
        // and div then multiply it. With op 1, CVV 123, sum 5, mul 2 and div 3: 1123, then 1128,
        // then 2256, then 6768, which is Base64-encoded. parseInt throws if the joined text is not
        // a valid int.
        int cvv = Integer.parseInt(responseGenerarToken.getOp() + txtCVVTarjeta.getText().toString().trim());
        cvv += responseGenerarToken.getSum();
        cvv *= responseGenerarToken.getMul();
        String cvvb64 = Base64.encodeToString(("" + responseGenerarToken.getDiv() * cvv).getBytes(), Base64.DEFAULT).replace("\n", "");
        CreditCardRequest card = new CreditCardRequest(getApplicationContext());

        new Util();
        String imei = getUsuario().getImei();
        DatosCliente.Usuario user = new SesionManager(getApplicationContext()).getUser();
        String num = txtNumeroTarjeta.getText().toString().replaceAll(" ", "").trim();
        String numb64 = Base64.encodeToString(num.getBytes(), Base64.DEFAULT).replace("\n", "");
        // Splitting the validated "04/27" gives "04" and "27", and each is Base64-encoded.
        // Validation guarantees the slash, so index 1 exists.
        String mes = Base64.encodeToString(txtFechaTarjeta.getText().toString().trim().split("/")[0].getBytes(), Base64.DEFAULT).replace("\n", "");
        String año = Base64.encodeToString(txtFechaTarjeta.getText().toString().trim().split("/")[1].getBytes(), Base64.DEFAULT).replace("\n", "");
        String correo = user.getCorreo();
        // The phone is "+" plus the picker's country code plus the user's number, e.g. 57 and
        // "5551234" give "+575551234".
        String celular = new StringBuilder().append("+").append(ccpLoadFullNumber.getSelectedCountryCode()).append(user.getCelular().trim()).toString();
        String titularB64 = Base64.encodeToString(txtTitularTarjeta.getText().toString().trim().getBytes(), Base64.DEFAULT).replace("\n", "");
        String timestamp = "" + new Date().getTime();
        String hash = MetodosValidacion.SHA256(new StringBuilder().append(timestamp).append(MetodosValidacion.MD5(imei)).toString());
        // Unlike the token request, con here is MD5 of the prefixed phone, the user id and the
        // encoded year.
        String con = MetodosValidacion.MD5(new StringBuilder().append(celular).append(user.getId()).append(año).toString());
        mostrarProgressDiealog(getString(R.string.msg_dialog_registrando_tarjeta));

        card.registrarCard(user.getId(), imei, responseGenerarToken.getCon(), cvvb64, numb64, TarjetaCredito.getTipoTarjeta(num), mes, año, correo, celular, hash, con, timestamp, titularB64, new CreditCardRequest.CreditCardRegisterListener() {
            @Override
            public void error(String mensaje) {
                ocultarProgressDialog();
                showToast(mensaje);
            }

            @Override
            public void onResponse(ResponseApiCorto responseApiCorto) {
                ocultarProgressDialog();
                // On success the screen closes without reading the response body.
                finish();
            }
        });
    }

    /**
     * Sends the token's con, the card's stored Base64 number and the card's con. The request's own
     * con is MD5 of the imei, the user id and the token con. No progress dialog is shown here, and
     * on success the server message is shown and the screen closes.
     */
    private void eliminarTarjeta(ResponseGenerarToken responseGenerarToken) {
        if (tarjetaCredito == null)
            return;
        DatosCliente.Usuario user = new SesionManager(getApplicationContext()).getUser();
        new Util();
        String con1 = responseGenerarToken.getCon();
        String con2 = tarjetaCredito.getNumberBase64();
        String con3 = tarjetaCredito.getCon();
        String imei = user.getImei();
        String timestamp = "" + new Date().getTime();
        String hash = MetodosValidacion.SHA256(new StringBuilder().append(timestamp).append(MetodosValidacion.MD5(imei)).toString());
        String con = MetodosValidacion.MD5(new StringBuilder().append(imei).append(user.getId()).append(responseGenerarToken.getCon()).toString());

        CreditCardRequest credit = new CreditCardRequest(getApplicationContext());
        credit.eliminarTarjeta(user.getId(), imei, con1, con2, con3, hash, con, timestamp, new CreditCardRequest.EliminarCardListener() {
            @Override
            public void error(String mensaje) {
                showToast(mensaje);
            }

            @Override
            public void onResponse(ResponseApiCorto responseApiCorto) {
                showToast(responseApiCorto.getM());
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a completed pick under request code 1077 changes anything. The codeInt extra, or 1
        // if it is missing, selects the country by phone code, and the label is refreshed to
        // match.
        if (requestCode == 1077 && resultCode == RESULT_OK) {
            ccpLoadFullNumber.setCountryForPhoneCode(intent.getIntExtra("codeInt", 1));
            editTextLoadCarrierNumber.setText(ccpLoadFullNumber.getSelectedCountryName());
        }
    }
}
