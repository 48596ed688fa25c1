/*
 * Shows one vehicle's company, phones, plate, municipal registry, photo and list of drivers. The
 * vehicle either arrives as a serialized "taxi" extra and is shown at once, or is fetched through
 * TaxiSeguroBaseRequest using the "placa" and "idCiudad" extras. In the fetch case the screen
 * closes when the lookup fails or finds nothing. ButterKnife binds every view field in onCreate,
 * so the fields are usable only after that call.
 */
package com.solnevel.ktxcore.modulos.taxiseguro;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ResponseTaxiSeguro;
import com.solnevel.ktxcore.data.models.TaxiSeguro;
import com.solnevel.ktxcore.data.peticiones.TaxiSeguroBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;

import java.util.List;

public class DetalleTaxiSeguroActivity extends BaseActivity {

    public TaxiSeguro infomacionVehiculo;

    public TextView tvNombreEmpresa;
    public TextView tvTelefonos;
    public TextView tvPlaca;
    public TextView tvRegistroMunicipal;
    public RecyclerView recyclerView;
    public ImageView ivVehiculo;
    public LinearLayout llDatosVehiculo;
    public TextView tvMensaje;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_taxi_seguro);
        // Must come after setContentView, since binding looks the views up in the layout just set.
        // Every view field is null before this call.
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);

        infomacionVehiculo = (TaxiSeguro) getIntent().getSerializableExtra("taxi");
        if (infomacionVehiculo != null) {
            cargarDatos(infomacionVehiculo);
            llDatosVehiculo.setVisibility(View.VISIBLE);
            tvMensaje.setVisibility(View.GONE);
        } else {
            // No vehicle passed in: look it up by plate and city
            String placa = getIntent().getStringExtra("placa");
            // 0 is the fallback when the extra is missing, and it is passed to the search
            // unchanged.
            int idCiudad = getIntent().getIntExtra("idCiudad", 0);
            // The message stays visible while the lookup runs. cargarDatos hides it once a vehicle
            // arrives.
            tvMensaje.setVisibility(View.VISIBLE);
            buscarTaxiV2(placa, idCiudad);
        }
    }

    /**
     * Fills every detail view from one vehicle. It serves both the vehicle passed in and the first
     * search result.
     */
    private void cargarDatos(TaxiSeguro taxi) {
        tvMensaje.setVisibility(View.GONE);
        tvNombreEmpresa.setText(taxi.getEmpresa());
        tvRegistroMunicipal.setText(taxi.getReg());
        tvPlaca.setText(taxi.getPlaca());

        // The helper's list must be non-null because size() is called on it. An empty list shows
        // "Sin teléfono"; otherwise the numbers go one per line, so ["111", "222"] becomes
        // "111\n222".
        List<String> telefonos = MetodosValidacion.definirTipoTelefono(taxi.getTelefono());
        String numerosTelefonos = "Sin teléfono";
        if (telefonos.size() > 0) {
            numerosTelefonos = TextUtils.join("\n", telefonos);
        }


        tvTelefonos.setText(numerosTelefonos);
        // Each load sets a new adapter, which replaces any earlier drivers list. A null driver
        // list from getC() shows zero rows.
        recyclerView.setAdapter(new CondutorAdapter(this, taxi.getC()));
        // The photo URL joins the image base path, the vehicle path and the vehicle's file name.
        cargarFoto(Constantes.urlBaseImagenes + Constantes.urlRutaVehiculos + taxi.getImgVehiculo(), ivVehiculo);
    }

    /**
     * Reached from onCreate only when no vehicle extra came in. Data is loaded only when getEn()
     * is 1 and at least one vehicle is returned. Any other flag, an empty list or a request error
     * closes the dialog and finishes the activity.
     */
    public void buscarTaxiV2(String placa, int idCiudad) {
        mostrarProgressDiealog(getString(R.string.msg_dialog_espere_por_favor));
        ocultarTeclado();
        TaxiSeguroBaseRequest taxiSeguroBaseRequest = new TaxiSeguroBaseRequest(getApplicationContext());
        taxiSeguroBaseRequest.buscarTaxiV2(idCiudad, placa, new TaxiSeguroBaseRequest.TaxiSeguroV2Listener() {
            @Override
            public void responseTaxiSeguro(ResponseTaxiSeguro responseTaxiSeguro) {
                ocultarProgressDialog();
                if (responseTaxiSeguro.getEn() == 1) {
                    if (responseTaxiSeguro.getlV().size() == 0) {
                        finish();
                    } else {
                        // When several vehicles match, only the first is shown.
                        cargarDatos(responseTaxiSeguro.getlV().get(0));
                        llDatosVehiculo.setVisibility(View.VISIBLE);
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void error(String mensaje) {
                ocultarProgressDialog();
                finish();
            }
        });
    }


}
