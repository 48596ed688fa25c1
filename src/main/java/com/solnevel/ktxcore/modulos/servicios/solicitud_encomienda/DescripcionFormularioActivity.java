/*
 * Shows the address saved in the "login" preferences as read-only text and lets the user close the
 * screen. onCreate inflates the layout and binds the views through the matching _ViewBinding
 * class. It copies each stored value into both the taxi and the order label sets, then shows
 * exactly one of the two panels based on the "sTaxi" extra. The accept button reaches onClick,
 * which only finishes the activity.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_encomienda;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.base.BaseActivity;

public class DescripcionFormularioActivity extends BaseActivity {

    public LinearLayout llOpcionesTaxi;
    public LinearLayout llOpcionesPedidos;
    public TextView lblCallePrincipal;
    public TextView lblCalleSecundaria;
    public TextView lblBarrio;
    public TextView lblReferencia;
    public TextView lblCallePrincipalPedido;
    public TextView lblCalleSecundariaPedido;
    public TextView lblBarrioPedido;
    public TextView lblReferenciaPedido;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_descripcion_formulario);
        // Binding must come after setContentView, because the binding class looks the views up in
        // the inflated layout; before this call every label field is still null.
        ButterKnife.bind(DescripcionFormularioActivity.this);

        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        // Each label is set only when its key exists, so an absent key leaves the text that the
        // layout gives the label.
        if (sharedPreferences.contains("cp"))
            lblCallePrincipal.setText(sharedPreferences.getString("cp", "Calle Principal"));
        if (sharedPreferences.contains("cs"))
            lblCalleSecundaria.setText(sharedPreferences.getString("cs", "Calle Principal"));
        if (sharedPreferences.contains("barrio"))
            lblBarrio.setText(sharedPreferences.getString("barrio", "Calle Principal"));
        if (sharedPreferences.contains("ref"))
            lblReferencia.setText(sharedPreferences.getString("ref", "Calle Principal"));
        if (sharedPreferences.contains("cp"))
            lblCallePrincipalPedido.setText(sharedPreferences.getString("cp", "Calle Principal"));
        if (sharedPreferences.contains("cs"))
            lblCalleSecundariaPedido.setText(sharedPreferences.getString("cs", "Calle Secundaria"));
        if (sharedPreferences.contains("barrio"))
            lblBarrioPedido.setText(sharedPreferences.getString("barrio", "Barrio"));
        if (sharedPreferences.contains("ref"))
            lblReferenciaPedido.setText(sharedPreferences.getString("ref", "Referencia"));

        // The extra defaults to true, so a caller that sends nothing gets the taxi panel.
        if (getIntent().getBooleanExtra("sTaxi", true)) {
            llOpcionesTaxi.setVisibility(View.VISIBLE);
            llOpcionesPedidos.setVisibility(View.GONE);
        } else {
            llOpcionesTaxi.setVisibility(View.GONE);
            llOpcionesPedidos.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Wired to btnAceptar by the binding class, which calls it without passing the view.
     */
    public void onClick() {
        finish();
    }
}
