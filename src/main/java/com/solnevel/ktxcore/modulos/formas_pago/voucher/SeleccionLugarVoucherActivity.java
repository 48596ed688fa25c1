/*
 * Lets the user pick a place for a voucher from a list fetched for one company, then returns the
 * chosen place's getEdificio value with the tipo this screen was opened with. onCreate reads
 * idCompania and tipo, loads the list with an empty query, and then sends a new query on every
 * text change in the search box. obtenerCreditoVoucher tags each request with a sequence number
 * kept in ultimaPeticion, so only the newest answer updates the RecyclerView.
 */
package com.solnevel.ktxcore.modulos.formas_pago.voucher;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.LugarVoucher;
import com.solnevel.ktxcore.data.models.ResponseLugaresVoucher;
import com.solnevel.ktxcore.data.peticiones.CredidoRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;

import java.util.ArrayList;

public class SeleccionLugarVoucherActivity extends BaseActivity {

    public static final int REQUEST_LUGAR_VOUCHER = 2011;


    public RecyclerView recyclerView;
    public EditText editBuscador;

    public int idCompania = 0;
    public int tipo;
    /**
     * The counter is incremented once per request and never reset; each callback compares its
     * captured value with it.
     */
    private int ultimaPeticion = 0;

    private void obtenerCreditoVoucher(int idCompania, String query) {
        final CredidoRequest credidoRequest = new CredidoRequest(getApplicationContext());
        // Each call captures its own number. For example, typing "ab" sends the queries "", "a"
        // and "ab" numbered 1, 2 and 3, and only the reply to 3 is applied.
        final int peticion = ++ultimaPeticion;
        credidoRequest.obtenerLugaresVoucher(idCompania, query, new CredidoRequest.LugaresVoucherListener() {
            @Override
            public void onSuccess(ResponseLugaresVoucher responseLugaresVoucher) {
                // Each response replaces the whole adapter. Only the answer to the latest
                // request is shown, so out-of-order answers are dropped.
                if (peticion != ultimaPeticion) {
                    return;
                }
                AdaptadorLugarVoucher adaptadorLugarVoucher = new AdaptadorLugarVoucher(responseLugaresVoucher.getlE(), new AdaptadorLugarVoucher.OnClicklistener() {
                    @Override
                    public void onClic(LugarVoucher lugarVoucher) {
                        Intent intent = new Intent();
                        // tipo goes back unchanged; NotaVoucherActivity uses 1 for origin and 2
                        // for destination, and a missing tipo extra leaves 0 here.
                        intent.putExtra("tipo", tipo);
                        intent.putExtra("lugar", lugarVoucher.getEdificio());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                recyclerView.setAdapter(adaptadorLugarVoucher);
            }

            @Override
            public void onMessage(final String message) {
                if (peticion != ultimaPeticion) {
                    return;
                }
                // An empty adapter replaces the results of an earlier query; its listener is null
                // since it has no rows to tap.
                recyclerView.setAdapter(new AdaptadorLugarVoucher(new ArrayList<LugarVoucher>(), null));
                Toast.makeText(SeleccionLugarVoucherActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException() {
                if (peticion != ultimaPeticion) {
                    return;
                }
                recyclerView.setAdapter(new AdaptadorLugarVoucher(new ArrayList<LugarVoucher>(), null));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seleccion_lugar_voucher);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        idCompania = getIntent().getIntExtra("idCompania", 0);
        tipo = getIntent().getIntExtra("tipo", 0);
        obtenerCreditoVoucher(idCompania, "");

        editBuscador.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke sends a request with the full current text, with no delay
                // between keystrokes.
                obtenerCreditoVoucher(idCompania, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
