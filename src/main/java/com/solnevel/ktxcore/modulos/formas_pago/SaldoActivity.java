/*
 * Shows the user's balance for a city and lets them redeem a code or open the package purchase and
 * pending-package screens. onCreate reads the title, city id and coordinates from the intent
 * extras and shows the purchase block only when the session preference allows buying balance.
 * onResume and a restored connection re-run the balance query, plus the pending-balance query when
 * buying is allowed; the refresh menu item runs both. Each query goes through a SaldoRequest
 * callback that hides the progress dialog and updates tvSaldo or btnSaldoPendiente. A successful
 * redemption re-queries the balance.
 */
package com.solnevel.ktxcore.modulos.formas_pago;

import app.util.helpers.LogBuilder;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseRequest;
import com.solnevel.ktxcore.data.models.ResponseSaldo;
import com.solnevel.ktxcore.data.models.ResponseSaldoPendiente;
import com.solnevel.ktxcore.data.peticiones.SaldoRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.formas_pago.compras_paquete.ComprarPaqueteActivity;
import com.solnevel.ktxcore.modulos.formas_pago.compras_paquete.PaquetesPendienteActivity;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.util.SesionManager;

public class SaldoActivity extends BaseActivity {

    public TextView tvSaldo;
    public EditText txtCodigo;
    public Button btnCanjear, btnComprar,btnComprarPaquete,btnSaldoPendiente;
    /**
     * Built at field initialisation with the activity as context; it is read only for the purchase
     * preference, while user lookups create their own SesionManager on the application context.
     */
    public SesionManager sesionManager = new SesionManager(SaldoActivity.this);
    /**
     * Stays 0 when the intent has no extras at all; only a bundle lacking "idCiudad" gives -1, the
     * value the queries skip on.
     */
    public int idCiudad;
    public LinearLayout llComprarSaldo;

    /**
     * Forwarded unchanged to ComprarPaqueteActivity; default 0 when absent.
     */
    public double latitud  = 0, longitud = 0;
    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreate, so this is also where the first query runs, with the city id
        // read from the extras.
        consultarSaldo(idCiudad);

        if (sesionManager.getPreferencia().isComprarSaldo()) {
            consultarSaldoPendiente(idCiudad);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saldo);
        // Must come before any view field is used; llComprarSaldo is read just below.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to the default balance title when no "title" extra is given.
            getSupportActionBar().setTitle(bundle.getString("title") == null ? getString(R.string.str_saldo)
                    : bundle.getString("title"));
            idCiudad = bundle.getInt("idCiudad", -1);
            latitud = bundle.getDouble("latitud",0);
            longitud = bundle.getDouble("longitud",0);
        }
        // The same preference decides whether onResume and reconnection also fetch the pending
        // balance.
        if (sesionManager.getPreferencia().isComprarSaldo()) {
            llComprarSaldo.setVisibility(View.VISIBLE);
        } else {
            llComprarSaldo.setVisibility(View.GONE);
        }
    }


    private void consultarSaldo(int idCiudad) {
        // -1 means no city was passed in the extras
        if (idCiudad == -1) return;

        // The user is read fresh on each call; with no stored user nothing is sent and no progress
        // dialog is shown.
        DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
        if (usuario != null) {
            mostrarProgressDiealog(getString(R.string.msg_verificando_saldo));
            new SaldoRequest(getApplicationContext()).consultarSaldo(usuario.getId(), idCiudad, new SaldoRequest.OnResponseConsultaSaldo() {
                @Override
                public void setResponse(ResponseSaldo responseSaldo) {
                    ocultarProgressDialog();
                    // For example a balance of 12.5 with currency "USD" shows "12.50 USD"; the
                    // format uses the default locale, so the decimal separator can differ.
                    final String strSaldo = String.format("%.2f", responseSaldo.getS()) + " " + responseSaldo.getMoneda();
                    tvSaldo.setText(strSaldo);
                    // Buying stays enabled only after a successful balance read; both failure
                    // paths below disable it.
                    btnComprar.setEnabled(true);
                }

                @Override
                public void showRequestError(String respuesta) {
                    // Shows the no-data text in a smaller size, disables buying and toasts the
                    // server's message; onException does the same without a toast.
                    final StringBuilder res = LogBuilder.newBuilder("error")
                            .append(getString(R.string.str_no_se_obtuvo_datos));
                    tvSaldo.setText(res.toString());
                    tvSaldo.setTextSize(13);
                    ocultarProgressDialog();
                    btnComprar.setEnabled(false);
                    showToast(respuesta);
                }

                @Override
                public void onException() {
                    ocultarProgressDialog();
                    tvSaldo.setText(getString(R.string.str_no_se_obtuvo_datos));
                    tvSaldo.setTextSize(13);
                    btnComprar.setEnabled(false);
                }
            });
        }
    }

    private void consultarSaldoPendiente(int idCiudad) {
        if (idCiudad == -1) return;

        DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
        if (usuario != null) {
            mostrarProgressDiealog(getString(R.string.msg_verificando_saldo));
            // Unlike the balance query, this one also sends the application id from the SDK
            // configuration.
            new SaldoRequest(getApplicationContext()).consultarSaldoPendiente(usuario.getId(),
                    KtaxiSdk.getConfiguration().getIdAplicativo(),
                    idCiudad, new SaldoRequest.OnResponseConsultarSaldoPendiente() {
                @Override
                public void setResponse(ResponseSaldoPendiente responseSaldo) {
                    ocultarProgressDialog();
                    final String strSaldo = String.format("%.2f", responseSaldo.getSaldo()) + " " + responseSaldo.getMoneda();
                    // For example a pending balance of 3 in "USD" appends "3.00 USD" after the
                    // pending-balance label.
                    btnSaldoPendiente.setText(getString(R.string.str_saldo_pendiente) + " " + strSaldo);
                }

                @Override
                public void showRequestError(String respuesta) {
                    // Failures here write the no-data message into tvSaldo, replacing any balance
                    // the other query already displayed.
                    tvSaldo.setText(getString(R.string.str_no_se_obtuvo_datos));
                    tvSaldo.setTextSize(13);
                    ocultarProgressDialog();
                    showToast(respuesta);
                }

                @Override
                public void onException() {
                    ocultarProgressDialog();
                    tvSaldo.setText(getString(R.string.str_no_se_obtuvo_datos));
                    tvSaldo.setTextSize(13);
                }
            });
        }
    }

    @Override
    public void conexionRedEstablecida(int tipoConexion) {
        super.conexionRedEstablecida(tipoConexion);
        // Re-queries after connectivity returns, with the same purchase-preference gate as
        // onResume.
        consultarSaldo(idCiudad);

        if (sesionManager.getPreferencia().isComprarSaldo()) {
            consultarSaldoPendiente(idCiudad);
        }

    }


    private void canjearSaldo() {
        // The code is trimmed first, so input of only spaces counts as empty and is flagged on the
        // field.
        String codigo = LogBuilder.trimmedText(txtCodigo);
        if (codigo.isEmpty()) {
            txtCodigo.setError(getString(R.string.msg_ingrese_codigo));
            txtCodigo.requestFocus();
        } else {
            DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
            if (usuario == null) return;

            SaldoRequest request = new SaldoRequest(getApplicationContext());
            mostrarProgressDiealog(getString(R.string.msg_verificando_codigo));

            request.canjearCodigo(usuario.getId(), codigo, new SaldoRequest.OnResponseCanjear() {
                @Override
                public void setResponse(ResponseRequest responseRequest) {
                    ocultarProgressDialog();
                    showToast(responseRequest.getM());
                    // When getEn() is 1 the field is cleared and the balance re-queried; any other
                    // value only shows the server message.
                    if (responseRequest.getEn() == 1) {
                        txtCodigo.setText("");
                        consultarSaldo(idCiudad);
                    }
                }

                @Override
                public void showRequestError(String respuesta) {
                    ocultarProgressDialog();
                    showToast(respuesta);
                }

                @Override
                public void onException() {
                    ocultarProgressDialog();
                    showToast(getString(R.string.msg_intente_mas_tarde));
                }
            });
        }
    }

    /**
     * Dispatches on the clicked view's id; every button's listener forwards here. Only redeeming
     * checks connectivity first.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnCanjear) {
            if (isConexcionRedEstablecida()) {
                canjearSaldo();
            } else {
                showToast(getString(R.string.msg_sin_conexcion_internet));
            }
        } else if (id == R.id.btnComprar) {
            // Buying balance only shows a message here.
            showToast(getString(R.string.msg_disponible_proximamente));
        } else if (id == R.id.btn_comprar_paquete) {
            final Intent intent = new Intent(this, ComprarPaqueteActivity.class);
            // The package screen gets the city and coordinates; the pending screen below gets only
            // the city.
            intent.putExtra("idCiudad", idCiudad);
            intent.putExtra("latitud", latitud);
            intent.putExtra("longitud", longitud);
            startActivity(intent);
        } else if (id == R.id.btn_saldo_pendiente) {
            startActivity(new Intent(this, PaquetesPendienteActivity.class).putExtra("idCiudad", idCiudad));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_historial, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_actualizar_historial) {
            // Refresh runs both queries without checking the purchase preference, unlike onResume.
            if (isConexcionRedEstablecida()) {
                consultarSaldo(idCiudad);
                consultarSaldoPendiente(idCiudad);
            } else {
                showToast(getString(R.string.msg_sin_conexcion_internet));
            }
        }
        // Home still reaches the superclass after finish(); the result always comes from super.
        return super.onOptionsItemSelected(item);
    }

}
