/*
 * Shows the payment methods passed in the starting intent as a selectable list and returns the
 * user's choice to the caller. onCreate builds pagoList with a cash entry first and entries
 * flagged e == 1 removed. inicializar then reads the intent extras, filters the list by room and
 * hands it to FormaPagoAdapter. The adapter's callbacks write the chosen method into the public
 * fields or start sub-screens: voucher (1332), card choice (1022), card web view (1044) and
 * Account Kit phone or email validation. onClick and onActivityResult pack those fields into a
 * result intent and finish, and validation results are saved through guardarPerfil.
 */
package com.solnevel.ktxcore.modulos.formas_pago;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.AccountKitLoginResultImpl;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.ThemeUIManager;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Credito;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.FormaPago;
import com.solnevel.ktxcore.data.models.MensajeContacto;
import com.solnevel.ktxcore.data.models.ResponseApi;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResponseListarTarjetas;
import com.solnevel.ktxcore.data.models.ResposeFormasPago;
import com.solnevel.ktxcore.data.models.TarjetaCredito;
import com.solnevel.ktxcore.data.peticiones.CredidoRequest;
import com.solnevel.ktxcore.data.peticiones.UsuarioBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.formas_pago.tarjetas_credito.AgregarTarjetaCreditoWebViewActivity;
import com.solnevel.ktxcore.modulos.formas_pago.tarjetas_credito.SeleccionTarjetaCredito;
import com.solnevel.ktxcore.modulos.formas_pago.voucher.ComponenteVoucherActivity;
import com.solnevel.ktxcore.sdk.interfaces.OnCompleteListener;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public fields hold the current selection. Every adapter callback and result handler reads or
 * overwrites them, so the values present when a result intent is built are those of the last
 * writer.
 */
public class FormaPagoActivity extends BaseActivity {

    public ImageView imgRegresar;
    public RecyclerView mRecyclerView;
    public FormaPagoAdapter formaPagoAdapter;
    /**
     * Built once in onCreate, with the cash entry inserted at index 0 before the e == 1 removal;
     * inicializar reads it each time it runs.
     */
    public List<FormaPago> pagoList;
    /**
     * -1 when the extra is missing. Forwarded to the adapter, the voucher and balance screens, and
     * the voucher acceptance request.
     */
    public int idCiudad;
    /**
     * A room of 1 or -1 shows every method; any other value, including the default 0, keeps only
     * types 0 and 1.
     */
    public int room;
    public int idCredito;
    public int idPago;
    /**
     * Starts at -1, and getItemSelected finds no position for it unless some entry has type -1.
     * onClick treats type 4 specially and requires a positive saldo.
     */
    public int tipoPago = -1;
    public int idCaracteristica = 0;
    /**
     * Defaulted to "Efectivo" again in inicializar when the extra is null or empty.
     */
    public String nombreFormaPago = "Efectivo";
    public static final int REQUEST_SELECCIONAR_FORMA_PAGO = 5000;
    /**
     * Every setResult in this activity uses this code rather than RESULT_OK, so callers must
     * compare against 5001.
     */
    public static final int RESULT_SELECCIONAR_FORMA_PAGO = 5001;
    /**
     * Written only by the balance callback and reset to 0 by the voucher result. onClick compares
     * it with zero when tipoPago is 4.
     */
    public double saldo;
    /**
     * When non-null, mostrarVoucher asks the user to accept this text before opening the voucher
     * screen, and the same text is sent as the message body in enviarAceptacionVoucher.
     */
    public String advertenciaVoucher;
    /**
     * Stays "" until the card callback sets it, and is returned as cardReference in the onClick
     * and card-selection results.
     */
    public String card_reference = "";
    /**
     * onLogin picks this code for phone logins and FRAMEWORK_REQUEST_CODE_EMAIL for email logins,
     * and onActivityResult branches on the same two values.
     */
    public static final int FRAMEWORK_REQUEST_CODE = 1110;
    public static final int FRAMEWORK_REQUEST_CODE_EMAIL = 1112;
    /**
     * Adapter position recorded before the card web view opens. After a 1044 RESULT_OK, the item
     * at this position is clicked again.
     */
    public int indexFormaPagoTarjetaCredito = 0;
    /**
     * Both default to 0 when the extras are missing and are only used in the voucher acceptance
     * message.
     */
    public double latitud, longitud;

    /**
     * pagoList must be complete before inicializar runs, because the adapter is built from it.
     * When getIntent returns null, no list or adapter is set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formas_pago);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is absent the list stays empty, so only the cash entry below is
            // shown.
            ResposeFormasPago resposeFormasPago = (ResposeFormasPago) intent.getSerializableExtra("resposeFormasPago");
            pagoList = new ArrayList<>();
            if (resposeFormasPago != null)
                pagoList = resposeFormasPago.getFp();

            // Synthetic cash entry with type 0, id 1 and characteristic 1. Placing it first makes
            // getItemSelected return position 0 for tipoPago 0.
            FormaPago fpInicial = new FormaPago();
            fpInicial.setT(0);
            fpInicial.setI(1);
            fpInicial.setC(1);
            fpInicial.setN(getString(R.string.str_efectivo));
            pagoList.add(0, fpInicial);
            // An explicit iterator is used because removing from a list during a for-each loop
            // throws ConcurrentModificationException.
            Iterator<FormaPago> ii = pagoList.iterator();
            while (ii.hasNext()) {
                //Eliminar las formas de pago con e == 1.
                FormaPago f = ii.next();
                if (f.getE() == 1) {
                    ii.remove();
                }
            }
            inicializar();
        }
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED and no selection.
     */
    public void onClickRegresar() {
        finish();
    }

    /**
     * Reads the selection state from the intent and builds a fresh adapter. It also runs when card
     * choice is cancelled (1022), and then resets idPago, tipoPago, idCredito and the name to the
     * intent values, while saldo and card_reference keep what was set on screen.
     */
    private void inicializar() {
        Intent intent = getIntent();
        if (intent != null) {
            // The defaults, idPago 1 and tipoPago 0, match the cash entry, so an intent without
            // these extras preselects cash.
            idCiudad = intent.getIntExtra("idCiudad", -1);
            room = intent.getIntExtra("room", 0);
            idCredito = intent.getIntExtra("idCredito", 0);
            idPago = intent.getIntExtra("idPago", 1);
            tipoPago = intent.getIntExtra("tipoPago", 0);
            advertenciaVoucher = intent.getStringExtra("advertenciaVoucher");
            latitud = intent.getDoubleExtra("latitud",0);
            longitud = intent.getDoubleExtra("longitud",0);
            //Se verifica si la poscion de efectivo se encunretra habilitada o deshabilitada.
            if (tipoPago == 0) {
                // When the preference disables the default method, tipoPago becomes -1 and the
                // list opens with no preselected item.
                if (!getPreferencia().isFormaPagoDefaultEnable())
                    tipoPago = -1;
            }
            nombreFormaPago = intent.getStringExtra("nombreFormaPago");
            if (nombreFormaPago == null || nombreFormaPago.isEmpty()) {
                nombreFormaPago = "Efectivo";
            }
            idCaracteristica = intent.getIntExtra("idCaracteristica", 0);
            // This lookup only works after setContentView in onCreate, which is always the case
            // here.
            mRecyclerView = findViewById(R.id.classification_select);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The preselected position is computed on the same room-filtered list that the
            // adapter receives.
            mRecyclerView.setAdapter(formaPagoAdapter = new FormaPagoAdapter(FormaPagoActivity.this, getItemSelected(filtrarFormaPagoPorServicio(pagoList), tipoPago), filtrarFormaPagoPorServicio(pagoList), idCiudad, new FormaPagoAdapter.FormaPagoInterface() {

                        // Only this callback writes idCredito, taking it from the Credito
                        // argument; the other callbacks leave the previous idCredito in place.
                        @Override
                        public void onItemSelected(FormaPago formaPago, Credito idCredito) {
                            FormaPagoActivity.this.idPago = formaPago.getI();
                            FormaPagoActivity.this.idCredito = idCredito.getI();
                            FormaPagoActivity.this.tipoPago = formaPago.getT();
                            FormaPagoActivity.this.nombreFormaPago = formaPago.getN();
                            FormaPagoActivity.this.idCaracteristica = formaPago.getC();
                        }

                        // Stores the balance that onClick checks before returning a type 4
                        // selection.
                        @Override
                        public void onItemSelected(FormaPago formaPago, double saldo) {
                            FormaPagoActivity.this.idPago = formaPago.getI();
                            FormaPagoActivity.this.tipoPago = formaPago.getT();
                            FormaPagoActivity.this.nombreFormaPago = formaPago.getN();
                            FormaPagoActivity.this.idCaracteristica = formaPago.getC();
                            FormaPagoActivity.this.saldo = saldo;
                        }

                        // Stores the card's reference, which is later returned as cardReference.
                        @Override
                        public void onItemSelected(FormaPago formaPago, ResponseListarTarjetas.Tarjeta tarjeta) {
                            FormaPagoActivity.this.idPago = formaPago.getI();
                            FormaPagoActivity.this.tipoPago = formaPago.getT();
                            FormaPagoActivity.this.nombreFormaPago = formaPago.getN();
                            FormaPagoActivity.this.idCaracteristica = formaPago.getC();
                            FormaPagoActivity.this.card_reference = tarjeta.getCard_reference();
                        }

                        // Updates only the common fields, so idCredito, saldo and card_reference
                        // keep values from earlier selections and are still sent back.
                        @Override
                        public void onItemSelected(FormaPago formaPago) {
                            FormaPagoActivity.this.idPago = formaPago.getI();
                            FormaPagoActivity.this.tipoPago = formaPago.getT();
                            FormaPagoActivity.this.nombreFormaPago = formaPago.getN();
                            FormaPagoActivity.this.idCaracteristica = formaPago.getC();
                        }

                        // The keyboard is hidden before the progress dialog that the adapter
                        // requests is shown.
                        @Override
                        public void mostrarDialog(String title) {
                            ocultarTeclado();
                            mostrarProgressDiealog(title, false);
                        }

                        @Override
                        public void ocultarDialog() {
                            ocultarProgressDialog();
                        }

                        // Opens card selection with 1022. Its result either returns the card and
                        // finishes, or rebuilds the list when cancelled.
                        @Override
                        public void listarTarjetas(FormaPago formaPago) {
                            Intent intent = new Intent(FormaPagoActivity.this, SeleccionTarjetaCredito.class);
                            intent.putExtra("formaPago", formaPago);
                            startActivityForResult(intent, 1022);
                        }

                        // Both branches open the voucher screen with 1332. With a warning, the
                        // user must first accept it: accepting sends the acceptance note and
                        // passes the warning along, and declining finishes with no result set.
                        @Override
                        public void mostrarVoucher() {
                            if (advertenciaVoucher != null) {
                                mostrarAlerta("Aviso", advertenciaVoucher, (dialogInterface, i) -> {
                                    // The acceptance request is asynchronous, and the voucher
                                    // screen opens without waiting for its response.
                                    enviarAceptacionVoucher();
                                    Intent intent = new Intent(FormaPagoActivity.this, ComponenteVoucherActivity.class);
                                    intent.putExtra("idCiudad", idCiudad);
                                    intent.putExtra("advertencia", advertenciaVoucher);
                                    startActivityForResult(intent, 1332);
                                }, (dialogInterface, i) -> {
                                    // Declining the warning finishes without setResult, so the
                                    // caller gets RESULT_CANCELED.
                                    finish();
                                });
                            } else {
                                Intent intent = new Intent(FormaPagoActivity.this, ComponenteVoucherActivity.class);
                                intent.putExtra("idCiudad", idCiudad);
                                startActivityForResult(intent, 1332);
                            }
                        }

                        // Started without a request code, so nothing comes back to
                        // onActivityResult from the balance screen.
                        @Override
                        public void irSaldo(FormaPago formaPago) {
                            Intent intent = new Intent(FormaPagoActivity.this, SaldoActivity.class);
                            intent.putExtra("idCiudad", idCiudad);
                            intent.putExtra("title", formaPago.getN());
                            startActivity(intent);
                        }

                        @Override
                        public void onMensaje(String mensaje) {
                            showToast(mensaje);
                        }

                        // The index must be stored before the web view opens, because the 1044
                        // result handler reads it to re-click that item.
                        @Override
                        public void onAbrirWebView(int index) {
                            indexFormaPagoTarjetaCredito = index;
                            consultarTarjetas();
                        }

                        // 1 asks for phone validation and 2 for email validation; any other value
                        // is ignored.
                        @Override
                        public void onValidarUsuario(int tipoValidacion) {
                            if (tipoValidacion == 1) {//VALIDAR CELULAR
                                mostrarDialogoValidarCelular();
                            }
                            if (tipoValidacion == 2) {//VALIDAR CORREO
                                mostrarDialogoValidarCorreo();
                            }
                        }
                    }

            ));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Confirms the current selection. Type 4 is returned only when saldo > 0; for example, with
     * saldo 0.0 the user sees "No cuenta con saldo suficiente Saldo: 0.0", the adapter position is
     * reset and the screen stays open.
     */
    public void onClick() {
        if (tipoPago == 4) {
            if (saldo > 0) {//Es saldo es mayor a cero
                Intent intent = new Intent();
                intent.putExtra("idPago", idPago);
                intent.putExtra("idCredito", idCredito);
                intent.putExtra("tipoPago", tipoPago);
                intent.putExtra("nombreFormaPago", nombreFormaPago);
                intent.putExtra("idCaracteristica", idCaracteristica);
                intent.putExtra("saldo", saldo);
                intent.putExtra("cardReference", card_reference);
                setResult(RESULT_SELECCIONAR_FORMA_PAGO, intent);
                finish();
            } else {//No tiene disponible el saldo.
                // setearPosicion is skipped while formaPagoAdapter is null. This field is
                // assigned when the adapter is created in inicializar.
                mensaje("No cuenta con saldo suficiente Saldo: " + saldo);
                if (formaPagoAdapter != null)
                    formaPagoAdapter.setearPosicion();
            }
        } else {//En otra forma de pago diferente al saldo
            // Any other type is returned at once with whatever idCredito, saldo and card_reference
            // remain from earlier selections.
            Intent intent = new Intent();
            intent.putExtra("idPago", idPago);
            intent.putExtra("idCredito", idCredito);
            intent.putExtra("tipoPago", tipoPago);
            intent.putExtra("nombreFormaPago", nombreFormaPago);
            intent.putExtra("idCaracteristica", idCaracteristica);
            intent.putExtra("saldo", saldo);
            intent.putExtra("cardReference", card_reference);
            setResult(RESULT_SELECCIONAR_FORMA_PAGO, intent);
            finish();
        }
    }

    /**
     * Returns the index of the first entry whose type equals tipo, or -1 when the list is null or
     * has no match. For example, tipo 0 gives 0 because the cash entry comes first and the filter
     * always keeps type 0.
     */
    private int getItemSelected(List<FormaPago> listFp, int tipo) {
        if (listFp != null) {
            for (int i = 0; i < listFp.size(); i++) {
                FormaPago fp = listFp.get(i);
                if (fp.getT() == tipo) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Always returns a new list, never null, and preserves the input order. The cash entry, type
     * 0, always survives.
     */
    private List<FormaPago> filtrarFormaPagoPorServicio(List<FormaPago> listFp) {
        List<FormaPago> listFpNuevo = new ArrayList<>();
        if (listFp != null) {
            for (FormaPago fp : listFp) {
                //Se cargan todas las formas de pago
                if (room == 1 || room == -1) {
                    listFpNuevo.add(fp);
                    continue;
                }
                //Se cargan unicamente las formas de pago de tipo 0 y 1
                int type = fp.getT();
                if (type == 0 || type == 1) {
                    listFpNuevo.add(fp);
                }
            }//end for()
        }//end if()
        return listFpNuevo;
    }

    /**
     * Opens the card web view with 1044; on RESULT_OK the list item at
     * indexFormaPagoTarjetaCredito is clicked again.
     */
    private void consultarTarjetas() {
        Intent intent = new Intent(getApplicationContext(), AgregarTarjetaCreditoWebViewActivity.class);
        startActivityForResult(intent, 1044);
    }


    /**
     * Each request code is checked in its own if block. The codes are distinct, so at most one
     * branch handles a given result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful voucher result returns the name "Voucher" with saldo forced to 0, together
        // with the note, origin, destination and optional JSON from the voucher screen.
        if (requestCode == 1332) {
            if (resultCode == RESULT_OK) {
                idCredito = data.getIntExtra("idCredito", 0);
                saldo = 0;
                String nota = data.getStringExtra("nota");
                String origen = data.getStringExtra("origen");
                String destino = data.getStringExtra("destino");
                JSONObject jsonOpcional = new JSONObject();
                // If parsing throws JSONException, jsonOpcional stays the empty object, so "{}" is
                // returned.
                try {
                    String opcional = data.getStringExtra("opcional");
                    jsonOpcional = new JSONObject(opcional);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int isNota = data.getIntExtra("isNota", 0);
                Intent intent = new Intent();
                intent.putExtra("idPago", idPago);
                intent.putExtra("idCredito", idCredito);
                intent.putExtra("tipoPago", tipoPago);
                intent.putExtra("nombreFormaPago", "Voucher");
                intent.putExtra("idCaracteristica", idCaracteristica);
                intent.putExtra("saldo", saldo);
                intent.putExtra("isNota", isNota);
                intent.putExtra("nota", nota);
                intent.putExtra("origen", origen);
                intent.putExtra("destino", destino);
                intent.putExtra("opcional", jsonOpcional.toString());
                setResult(RESULT_SELECCIONAR_FORMA_PAGO, intent);
                finish();
            } else {
                // Any non-OK voucher result resets the selection to the cash defaults (idPago 1,
                // tipoPago 0) and still finishes, so backing out of the voucher returns cash
                // rather than leaving this screen open.
                idPago = 1;
                idCredito = 0;
                tipoPago = 0;
                idCaracteristica = 0;
                saldo = 0;
                Intent intent = new Intent();
                intent.putExtra("idPago", idPago);
                intent.putExtra("idCredito", idCredito);
                intent.putExtra("tipoPago", tipoPago);
                intent.putExtra("nombreFormaPago", "Efectivo");
                intent.putExtra("idCaracteristica", idCaracteristica);
                intent.putExtra("saldo", saldo);
                intent.putExtra("nota", "");
                setResult(RESULT_SELECCIONAR_FORMA_PAGO, intent);
                finish();
            }
        }

        //Resultado de la eleccion de tarjeta de credito
        if (requestCode == 1022) {
            if (resultCode == RESULT_OK) {
                // The returned name is fixed, and con comes from the chosen card. cardReference
                // comes from the field, which only the card callback sets.
                TarjetaCredito tarjetaCredito = (TarjetaCredito) data.getParcelableExtra("tarjeta");
                Intent intent = new Intent();
                intent.putExtra("idPago", idPago);
                intent.putExtra("idCredito", idCredito);
                intent.putExtra("tipoPago", tipoPago);
                intent.putExtra("nombreFormaPago", "Tarjeta de cr\u00e9dito");
                intent.putExtra("idCaracteristica", idCaracteristica);
                intent.putExtra("saldo", saldo);
                intent.putExtra("con", tarjetaCredito.getCon());
                intent.putExtra("cardReference", card_reference);
                setResult(RESULT_SELECCIONAR_FORMA_PAGO, intent);
                finish();
            } else {
                // Cancelling card selection rebuilds the list and adapter from the starting
                // intent, discarding in-screen selection fields as described at inicializar.
                inicializar();
            }
        }

        //Activity Result del control de tarjetas de credito
        if (requestCode == 1044 && resultCode == RESULT_OK) {
            // The click runs after 100 ms and only when a view holder for that position is
            // attached at that moment; otherwise nothing happens.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRecyclerView.findViewHolderForAdapterPosition(indexFormaPagoTarjetaCredito) != null)
                        mRecyclerView.findViewHolderForAdapterPosition(indexFormaPagoTarjetaCredito).itemView.performClick();
                }
            }, 100);
        }

        //Resultado validacion del celular por parte de AccountKit
        if (requestCode == FRAMEWORK_REQUEST_CODE) {
            // Phone validation branch. The profile is only updated when the login was not
            // cancelled, an access token is present and the current account lookup succeeds.
            if (resultCode == RESULT_OK) {
                // The result is cast to AccountKitLoginResultImpl. It is only used when
                // wasCancelled() is false and the account is present.
                final AccountKitLoginResult loginResult = AccountKit.loginResultWithIntent(data);
                if (loginResult != null) {
                    AccountKitLoginResultImpl resultadoLogin = (AccountKitLoginResultImpl) loginResult;
                    //Solo se continua si la validacion no fue cancelada
                    if (!resultadoLogin.wasCancelled()) {
                        final com.facebook.accountkit.AccessToken accountKitAccount = resultadoLogin.getAccessToken();
                        final long tokenRefreshIntervalInSeconds = resultadoLogin.getTokenRefreshIntervalInSeconds();
                        if (accountKitAccount != null) {
                            // The account lookup is asynchronous. onError is empty, so a failed
                            // lookup leaves the profile unchanged and shows nothing to the user.
                            AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                                @Override
                                public void onSuccess(final Account cuentaKit) {
                                    SesionManager sm = new SesionManager(getApplicationContext());
                                    String celular = cuentaKit.getPhoneNumber().getPhoneNumber();
                                    DatosCliente.Usuario u = sm.getUser();
                                    //Formatear telefono.
                                    String codigoPais = u.getCodigoPais();
                                    String nCelular = celular;
                                    // For country code EC, a leading zero is added when missing:
                                    // "987654321" becomes "0987654321", "0987654321" stays as it
                                    // is, and a one-character number is left alone. Other
                                    // countries keep the number unchanged.
                                    if (codigoPais.equals("EC")) {
                                        if (nCelular.length() > 1) {
                                            if (nCelular.charAt(0) != '0') {
                                                nCelular = "0" + nCelular;
                                            }
                                        }
                                    }
                                    // Only the in-memory user is changed here. The session copy is
                                    // overwritten in guardarPerfil, and only after the server
                                    // returns estado 1.
                                    u.setCelular(nCelular);
                                    u.setIsPhoneValido(true);
                                    guardarPerfil(u);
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

        //Resultado validacion del correo por parte de AccountKit
        if (requestCode == FRAMEWORK_REQUEST_CODE_EMAIL) {
            // Email validation follows the same checks as the phone branch but stores the account
            // email as given, with no formatting.
            if (resultCode == RESULT_OK) {
                final AccountKitLoginResult loginResult = AccountKit.loginResultWithIntent(data);
                if (loginResult != null) {
                    AccountKitLoginResultImpl resultadoLogin = (AccountKitLoginResultImpl) loginResult;
                    //Solo se continua si la validacion no fue cancelada
                    if (!resultadoLogin.wasCancelled()) {
                        final com.facebook.accountkit.AccessToken accountKitAccount = resultadoLogin.getAccessToken();
                        final long tokenRefreshIntervalInSeconds = resultadoLogin.getTokenRefreshIntervalInSeconds();
                        if (accountKitAccount != null) {
                            AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                                @Override
                                public void onSuccess(final Account cuentaKit) {
                                    SesionManager sm = new SesionManager(getApplicationContext());
                                    DatosCliente.Usuario u = sm.getUser();
                                    u.setCorreo(cuentaKit.getEmail());
                                    u.setMailValido(true);
                                    guardarPerfil(u);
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
    }

    /**
     * Each of the three outcomes hides the progress dialog and shows a toast. Only a response with
     * estado 1 writes the user to SesionManager, so a rejected or failed update leaves the stored
     * user as it was.
     */
    private void guardarPerfil(final DatosCliente.Usuario usuario) {
        ocultarTeclado();
        mostrarProgressDiealog(getString(R.string.msg_dialog_espere_por_favor));
        new UsuarioBaseRequest(getApplicationContext()).editarUsuario(usuario, new UsuarioBaseRequest.EditarUsuarioListener() {
            @Override
            public void onResponse(ResponseApi response) {
                ocultarProgressDialog();
                showToast(response.getMensaje());
                if (response.getEstado() == 1) {
                    new SesionManager(getApplicationContext()).saveUser(usuario);
                }
            }

            @Override
            public void onException() {
                ocultarProgressDialog();
                showToast(getString(R.string.msg_excepcion_guardar_perfil));
            }

            @Override
            public void onError(String error) {
                ocultarProgressDialog();
                showToast(error);
            }
        });
    }

    /**
     * Choosing yes starts the phone login; choosing no only dismisses the dialog.
     */
    private void mostrarDialogoValidarCelular() {
        AlertDialog.Builder dialogoFlujoCancelado = new AlertDialog.Builder(this);
        dialogoFlujoCancelado.setMessage(getString(R.string.msg_validar_celular))
                .setPositiveButton(getString(R.string.str_si), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        onLogin(LoginType.PHONE);
                    }
                })
                .setNegativeButton(getString(R.string.str_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        dialogoFlujoCancelado.show();
    }

    /**
     * Same flow as the phone dialog, but choosing yes starts the email login.
     */
    private void mostrarDialogoValidarCorreo() {
        AlertDialog.Builder dialogoFlujoCancelado = new AlertDialog.Builder(this);
        dialogoFlujoCancelado.setMessage(getString(R.string.str_msg_validar_correo))
                .setPositiveButton(getString(R.string.str_si), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        onLogin(LoginType.EMAIL);
                    }
                })
                .setNegativeButton(getString(R.string.str_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        dialogoFlujoCancelado.show();
    }

    /**
     * Builds the Account Kit intent, prefilled from the session user: country code and phone for
     * PHONE, email for EMAIL. The request code is chosen so the result is routed to the matching
     * onActivityResult branch.
     */
    private void onLogin(final LoginType loginType) {
        final Intent intent = new Intent(this, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = createAccountKitConfiguration(loginType);
        SesionManager sm = new SesionManager(getApplicationContext());
        DatosCliente.Usuario u = sm.getUser();
        // Any login type other than EMAIL keeps the phone request code.
        int request_code = FRAMEWORK_REQUEST_CODE;
        if (loginType == LoginType.PHONE) {
            configurationBuilder.setInitialPhoneNumber(new PhoneNumber(u.getCodigoPais(), u.getCelular(), null));
            request_code = FRAMEWORK_REQUEST_CODE;
        } else if (loginType == LoginType.EMAIL) {
            request_code = FRAMEWORK_REQUEST_CODE_EMAIL;
            configurationBuilder.setInitialEmail(u.getCorreo());
        }
        final AccountKitConfiguration configuration = configurationBuilder.build();
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configuration);
        final int finalRequest = request_code;
        // request_code is reassigned above, so it is not effectively final and cannot be captured
        // by the anonymous class; finalRequest holds a final copy.
        OnCompleteListener r = new OnCompleteListener() {
            @Override
            public void onComplete() {
                startActivityForResult(intent, finalRequest);
            }
        };
        // For email, when Google Play services are unavailable, the listener is replaced with a
        // no-op, so no login screen opens and the user gets no feedback.
        if (loginType == LoginType.EMAIL) {
            if (!isGooglePlayServicesAvailable()) {
                r = new OnCompleteListener() {
                    @Override
                    public void onComplete() {
                    }
                };
            }
        }
        r.onComplete();
    }

    /**
     * Only ConnectionResult.SUCCESS counts as available. Any other status, such as missing,
     * disabled or needing an update, returns false.
     */
    private boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int connectionStatusCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }

    /**
     * Always TOKEN, so login results carry an access token, which both result branches check for
     * null before continuing.
     */
    private AccountKitActivity.ResponseType getResponseType() {
        return AccountKitActivity.ResponseType.TOKEN;
    }

    /**
     * Builds the configuration with the token response type and the login theme. The builder's theme
     * id is set to -1: none, so the login theme's style is used.
     */
    public AccountKitConfiguration.AccountKitConfigurationBuilder createAccountKitConfiguration(LoginType loginType) {
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(loginType, getResponseType());
        configurationBuilder.setUIManager(new ThemeUIManager(R.style.AppLoginTheme_Bicycle));
        configurationBuilder.setTheme(-1);
        return configurationBuilder;
    }

    /**
     * Builds a contact message from the session user, device metadata, the stored coordinates and
     * the warning text, then sends it for idCiudad. The outcome is only printed to standard output
     * and never affects the voucher flow.
     */
    private void enviarAceptacionVoucher() {
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        DatosCliente.Usuario u = sesionManager.getUser();
        MensajeContacto mensajeContacto = new MensajeContacto();
        mensajeContacto.setIdSolicitud(0);
        mensajeContacto.setIdClienteUsuario(u.getId());
        mensajeContacto.setIdPlataformaKtaxi(1);
        // The full name is the first and last names joined by one space.
        mensajeContacto.setPersona(u.getNombres() + " " + u.getApellidos());
        mensajeContacto.setCorreo(u.getCorreo());
        mensajeContacto.setTelefono(u.getCelular());
        mensajeContacto.setMotivo("Aceptar advertencia voucher");
        mensajeContacto.setMensaje(advertenciaVoucher);
        mensajeContacto.setPaisSeleccionado(u.getCodigoPais());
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
        mensajeContacto.setImei(u.getImei());
        // These are the coordinates read in inicializar, or 0 when the intent did not carry them.
        mensajeContacto.setLatitud(latitud);
        mensajeContacto.setLongitud(longitud);
        // The call returns immediately. All three callbacks only print, so a failed send is
        // invisible to the user.
        new CredidoRequest(getApplicationContext()).enviarNotaAdvertenciaVoucher(mensajeContacto, idCiudad, new CredidoRequest.AdvertenciaListener() {
            @Override
            public void onResponse(ResponseApiCorto response) {
                System.out.println("WhatsApp enviado");
            }

            @Override
            public void onException() {
                System.out.println("Error al enviar whatsapp");
            }

            @Override
            public void onError(String error) {
                System.out.println("ERROR " + error);
            }
        });
    }
}
