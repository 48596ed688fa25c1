/*
 * Lists voucher departments (DepartamentoVoucher) fetched from the server, lets the user pick one,
 * and closes with the result once the server has verified the client's credit for that
 * department's code. onCreate requests the list with a timestamp-based checksum and fills the
 * RecyclerView with a ComponenteVoucherAdapter. A tap either verifies the department at once or
 * first opens NotaVoucherActivity with request code 2012. onActivityResult stores that screen's
 * note, origin, destination and optional data in fields and then verifies, and verificarCodigo
 * copies those fields into the result returned to the caller.
 */
package com.solnevel.ktxcore.modulos.formas_pago.voucher;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Credito;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.DepartamentoVoucher;
import com.solnevel.ktxcore.data.models.ResponseComponenteVoucher;
import com.solnevel.ktxcore.data.peticiones.CredidoRequest;
import com.solnevel.ktxcore.data.peticiones.FormaPagoRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponenteVoucherActivity extends BaseActivity {

    public static final int REQUEST_COMPONENTE_VOUCHER = 1332;


    /**
     * nota starts empty and origen and destino start as null until NotaVoucherActivity returns
     * them; these fields and opcional are what verificarCodigo copies into the result.
     */
    public String nota = "";
    public String advertencia;
    public String origen, destino;
    public TextView tvAdvertencia;

    public JSONObject opcional = new JSONObject();
    public RecyclerView recyclerView;

    /**
     * This is set from the "puedeClick" extra; when it is false, taps on departments do nothing.
     */
    public boolean canClick = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2012 is the request code used for NotaVoucherActivity below; any other code only reaches
        // the superclass.
        if (requestCode == 2012) {
            if (resultCode == RESULT_OK) {
                nota = data.getStringExtra("nota");
                origen = data.getStringExtra("origen");
                destino = data.getStringExtra("destino");
                DepartamentoVoucher departamentoVoucher = data.getParcelableExtra("departamentoVoucher");

                // If the extra is missing or is not valid JSON, opcional keeps its earlier value,
                // which starts as an empty JSONObject.
                if (data.getStringExtra("opcional") != null) {
                    try {
                        JSONObject datos = new JSONObject(data.getStringExtra("opcional"));
                        opcional = datos;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Verification runs only on RESULT_OK; if the note screen returns anything else,
                // this activity stays open on the list.
                verificarCodigo(departamentoVoucher);
            }
        }
    }

    /**
     * Shows a wait dialog and checks the signed-in client's credit for the department's code. On
     * success it finishes with RESULT_OK and an intent carrying idCredito, saldo, isNota, nota,
     * origen, destino and opcional as a string, or an empty string if opcional is null. A server
     * message or an exception hides the dialog and leaves the activity open, so another department
     * can be picked.
     */
    private void verificarCodigo(final DepartamentoVoucher departamentoVoucher) {
        mostrarProgressDiealog(getString(R.string.msg_dialog_espera));
        CredidoRequest credidoRequest = new CredidoRequest(getApplicationContext());
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        DatosCliente.Usuario user = sesionManager.getUser();

        credidoRequest.verificarCreditoCliente(user.getId(), departamentoVoucher.getCodigo(),
                new CredidoRequest.CredidoListener() {
                    @Override
                    public void onSuccess(Credito credito) {
                        ocultarProgressDialog();
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("idCredito", credito.getI());
                        returnIntent.putExtra("saldo", credito.getC());
                        returnIntent.putExtra("isNota", departamentoVoucher.getIsNota());
                        returnIntent.putExtra("nota", nota);
                        returnIntent.putExtra("origen", origen);
                        returnIntent.putExtra("destino", destino);
                        returnIntent.putExtra("opcional", opcional != null ? opcional.toString() : "");
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }

                    @Override
                    public void onMessage(String mensaje) {
                        ocultarProgressDialog();
                        mensaje(mensaje);
                    }

                    @Override
                    public void onException() {
                        ocultarProgressDialog();
                        showToast(getString(R.string.msg_excepcion_general));
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);

        // Binding must come after setContentView so the views exist, and before the
        // tvAdvertencia.setText call further down, because this bind is what assigns that field.
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_up_action_bar));
        }
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(getString(R.string.name_activity_componente_voucher));
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);


        FormaPagoRequest formaPagoRequest = new FormaPagoRequest(getApplicationContext());
        Bundle extras = getIntent().getExtras();
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        DatosCliente.Usuario user = sesionManager.getUser();
        // A missing city id is sent as 0.
        int idCiudad = extras.getInt("idCiudad", 0);
        // Request signature derived from the current timestamp and the app id
        String _time = new Date().getTime() + "";
        // With t as the millisecond timestamp string and a as the app id, the checksum is SHA256(t
        // + MD5(a)) and _hashT is MD5(a + checksum + t); all three values are sent with the
        // request.
        String _checksum = MetodosValidacion.SHA256(_time + MetodosValidacion.MD5(KtaxiSdk.getConfiguration().getIdAplicativo() + ""));
        String _hashT = MetodosValidacion.MD5(KtaxiSdk.getConfiguration().getIdAplicativo() + _checksum + _time);
        canClick = extras.getBoolean("puedeClick", true);
        advertencia = extras.getString("advertencia");
        tvAdvertencia.setText(advertencia);
        // The dialog stays up until one of the two listener callbacks hides it.
        mostrarProgressDiealog(getString(R.string.msg_dialog_espera));
        formaPagoRequest.listarVoucher(user.getId(), idCiudad, _checksum, _hashT, _time, new FormaPagoRequest.ListarVoucherListener() {
            @Override
            public void onResponse(ResponseComponenteVoucher response) {
                ocultarProgressDialog();
                // Only a getEn() value of 1 builds the list; any other value shows getM() instead.
                if (response.getEn() == 1) {
                    ComponenteVoucherAdapter adapter = new ComponenteVoucherAdapter(response.getlD(), getApplicationContext(),
                            new ComponenteVoucherAdapter.OnItemClick() {
                                @Override
                                public void OnClickItem(DepartamentoVoucher departamentoVoucher) {
                                    if (canClick) {
                                        // A department is verified at once only when its note is
                                        // optional, no origin or destination is asked for, and
                                        // getOpcional() is the literal text "null". Every other
                                        // department opens NotaVoucherActivity first, and that
                                        // screen's result comes back through onActivityResult.
                                        if (departamentoVoucher.getIsNota() == DepartamentoVoucher.TIPO_NOTA_NO_OBLIGATORIA && !departamentoVoucher.getIsOrigenDestino()) {
                                            if (departamentoVoucher.getOpcional().equals("null")) {
                                                verificarCodigo(departamentoVoucher);
                                            } else {
                                                Intent intent = new Intent(ComponenteVoucherActivity.this, NotaVoucherActivity.class);
                                                intent.putExtra("departamentoVoucher",departamentoVoucher);
                                                startActivityForResult(intent, 2012);
                                            }
                                        } else {
                                            Intent intent = new Intent(ComponenteVoucherActivity.this, NotaVoucherActivity.class);
                                            intent.putExtra("departamentoVoucher", departamentoVoucher);
                                            startActivityForResult(intent, 2012);
                                        }
                                    }
                                }
                            });
                    recyclerView.setAdapter(adapter);
                } else {
                    mensaje(response.getM(), true);
                }
            }

            @Override
            public void onException() {
                ocultarProgressDialog();
                mensaje(getString(R.string.msg_intente_mas_tarde), true);
            }
        });
    }
}
