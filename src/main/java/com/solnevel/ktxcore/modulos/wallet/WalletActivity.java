/*
 * Shows the payment methods carried in the launching intent as a tappable list and opens a
 * follow-up screen for some of them. onCreate sets the title and stores the list from the
 * serialized response in pagoList, then inicializar reads the other extras and builds the
 * RecyclerView. The order matters: inicializar sets room and then filters pagoList, so both must
 * be in place before the WalletAdapter is created. Taps come back through the adapter's
 * WalletInterface callback, which picks the screen to open by the item's type.
 */
package com.solnevel.ktxcore.modulos.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.FormaPago;
import com.solnevel.ktxcore.data.models.ResposeFormasPago;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.formas_pago.FormaPagoAdapter;
import com.solnevel.ktxcore.modulos.formas_pago.SaldoActivity;
import com.solnevel.ktxcore.modulos.formas_pago.tarjetas_credito.SeleccionTarjetaCredito;
import com.solnevel.ktxcore.modulos.formas_pago.voucher.ComponenteVoucherActivity;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through WalletActivity_ViewBinding, which nulls them
     * again on unbind.
     */
    @BindView(R.id.ll_cont_formas_pago)
    public LinearLayout llContFormasPago;
    @BindView(R.id.pb_formas_pago)
    public ProgressBar pbPormasPago;

    /**
     * Looked up by id in inicializar rather than bound by ButterKnife.
     */
    public RecyclerView mRecyclerView;
    /**
     * Defaults to -1 when the extra is absent, and is passed to the adapter and to the voucher and
     * balance screens.
     */
    public int idCiudad;
    /**
     * Decides the filtering: 1 or -1 keep every type, while any other value keeps only types 0 and
     * 1. That includes the default 0 used when the extra is missing.
     */
    public int room;
    public double latitud, longitud;
    /**
     * Stays -1 until inicializar runs. An intent value of 0 is turned back into -1 when the
     * default-payment preference is off.
     */
    public int tipoPago = -1;
    public String nombreFormaPago = "Efectivo";
    public List<FormaPago> pagoList;
    public FormaPagoAdapter formaPagoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Without a "title" extra the string resource is used instead.
            getSupportActionBar().setTitle(intent.getStringExtra("title") == null ? getString(R.string.str_formas_pago) : intent.getStringExtra("title"));
            // pagoList has to be set here, before inicializar, because the adapter is built from
            // the filtered pagoList.
            ResposeFormasPago resposeFormasPago = (ResposeFormasPago) intent.getSerializableExtra("resposeFormasPago");
            pagoList = resposeFormasPago.getFp();
            inicializar();
        }
    }

    private void inicializar() {
        Intent intent = getIntent();
        if (intent != null) {
            idCiudad = intent.getIntExtra("idCiudad", -1);
            room = intent.getIntExtra("room", 0);
            tipoPago = intent.getIntExtra("tipoPago", 0);
            latitud = intent.getDoubleExtra("latitud", 0);
            longitud = intent.getDoubleExtra("longitud", 0);
            if (tipoPago == 0 && !getPreferencia().isFormaPagoDefaultEnable())
                tipoPago = -1;
            nombreFormaPago = intent.getStringExtra("nombreFormaPago");
            // Both a missing name and an empty one fall back to "Efectivo".
            if (nombreFormaPago == null || nombreFormaPago.isEmpty())
                nombreFormaPago = "Efectivo";

            mRecyclerView = (RecyclerView) findViewById(R.id.classification_select);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter gets a new filtered list, so pagoList itself is never shortened.
            mRecyclerView.setAdapter(new WalletAdapter(this, filtrarFormaPagoPorServicio(pagoList), idCiudad, new WalletAdapter.WalletInterface() {
                @Override
                public void onItemSelected(FormaPago formaPago) {
                    Intent intent = null;
                    switch (formaPago.getT()) {
                        case 0:
                            break;

                        case 1:
                            intent = new Intent(getApplicationContext(), ComponenteVoucherActivity.class);
                            intent.putExtra("idCiudad", idCiudad);
                            intent.putExtra("puedeClick", false);
                            break;

                        case 4:
                            intent = new Intent(getApplicationContext(), SaldoActivity.class);
                            intent.putExtra("idCiudad", idCiudad);
                            intent.putExtra("latitud", latitud);
                            intent.putExtra("longitud", longitud);
                            break;


                        case 7:
                            intent = new Intent(getApplicationContext(), SeleccionTarjetaCredito.class);
                            // The whole FormaPago goes in as an extra, so for this putExtra call
                            // to compile its class must be Serializable or Parcelable.
                            intent.putExtra("formaPago", formaPago);
                            break;
                    }
                    if (intent != null)
                        startActivity(intent);
                }
            }));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Builds a new list in input order and returns an empty list for null input. Example: types
     * [0,4,1,7] with room 0 give [0,1], while with room 1 all four are kept.
     */
    private List<FormaPago> filtrarFormaPagoPorServicio(List<FormaPago> formaPagoList) {
        List<FormaPago> formaPagoFiltrados = new ArrayList<>();
        if (formaPagoList != null)
            for (FormaPago formaPago : formaPagoList) {
                // rooms other than 1 and -1 only accept payment types 0 and 1
                if (room != 1 && room != -1)
                    if (formaPago.getT() == 0 ||
                            formaPago.getT() == 1)
                        formaPagoFiltrados.add(formaPago);
                    else
                        continue;
                else
                    formaPagoFiltrados.add(formaPago);
            }
        return formaPagoFiltrados;
    }
}
