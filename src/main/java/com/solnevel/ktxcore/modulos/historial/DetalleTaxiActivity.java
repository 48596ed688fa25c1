/*
 * Shows a taxi's company, owner, municipal registration, plate and phone numbers, read from the
 * DatosTaxi passed in the "taxi" intent extra.
 */
package com.solnevel.ktxcore.modulos.historial;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosTaxi;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;

import java.util.List;

public class DetalleTaxiActivity extends BaseActivity {
    public TextView tvNombreEmpresa;
    public TextView tvTelefonos;
    public TextView tvPlaca;
    public TextView tvRegistroMunicipal;
    public TextView tvPropietario;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_taxi);
        // Fills the five TextView fields through DetalleTaxiActivity_ViewBinding, so it must come
        // after setContentView and before the setText calls below.
        ButterKnife.bind(this);

        DatosTaxi taxi = (DatosTaxi) getIntent().getSerializableExtra("taxi");
        tvNombreEmpresa.setText(taxi.getEmpresa());
        tvPropietario.setText(taxi.getNombres());
        tvRegistroMunicipal.setText(taxi.getReg());
        tvPlaca.setText(taxi.getPlaca());

        List<String> listaTelefonos = MetodosValidacion.definirTipoTelefono(taxi.getTelefono());
        String sinTelefono = getString(R.string.str_sin_telefono);
        // Phones go one per line, so two entries show as two lines; an empty list shows the
        // str_sin_telefono text instead.
        String telefonos = listaTelefonos.size() > 0 ?
                TextUtils.join("\n", listaTelefonos)
                : sinTelefono;
        tvTelefonos.setText(telefonos);
    }
}
