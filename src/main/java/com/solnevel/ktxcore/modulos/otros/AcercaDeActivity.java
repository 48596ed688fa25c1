/*
 * Shows the about screen: the installed version name, a link to the terms screen, a link to this
 * app's Google Play page and an accept button that closes the activity. onCreate sets the layout,
 * fills the view fields through ButterKnife, then wires listeners and sets visibility; the accept
 * button reaches onClick only through AcercaDeActivity_ViewBinding.
 */
package com.solnevel.ktxcore.modulos.otros;

import app.util.helpers.LogBuilder;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.SesionManager;

/**
 * Clase para cargar el activity de acerca de
 */
public class AcercaDeActivity extends BaseActivity {

    /*===================================================
              ATRIBUTOS A LA VISTA
    ===================================================*/
    /**
     * Atributo para llamar al boton aceptar
     */
    public Button btnAceptar;
    /**
     * Atributo para llamar al text view de la version
     */
    public TextView tvVersion;
    /**
     * Atributo para llamar al text view de los terminos y condiciones
     */
    public TextView txtTerminos;
    /**
     * Atributo para llamar al text view de Ver en Google Play
     */
    public TextView tvVerGooglePlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acerca_de);
        // Must follow setContentView and come before any use of tvVersion, txtTerminos or
        // tvVerGooglePlay, since those fields stay null until the binding fills them.
        ButterKnife.bind(this);
        try {
            // Flag 0 asks only for basic package data; versionName, for example 1.2.3, is
            // formatted into R.string.str_version_dp.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            tvVersion.setText(getString(R.string.str_version_dp, pInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version row is hidden instead of keeping its layout
            // text.
            tvVersion.setVisibility(View.GONE);
        }

        txtTerminos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AcercaDeActivity.this, TerminosCondiciones.class));
            }
        });
        tvVerGooglePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(Intent.ACTION_VIEW);
                // The store address ends with this app's package name, so a package
                // com.ejemplo.app yields ...?id=com.ejemplo.app; ACTION_VIEW lets the system pick
                // the app that opens it.
                it.setData(Uri.parse(LogBuilder.newBuilder("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString()));
                startActivity(it);
            }
        });
        Preferencia preferencia = new SesionManager(getApplicationContext()).getPreferencia();
        // The terms link is shown only when the stored session preference asks for it; the click
        // listener above stays attached either way.
        if (preferencia.isMostrarTerminosYCondicones()) {
            txtTerminos.setVisibility(View.VISIBLE);
        } else {
            txtTerminos.setVisibility(View.GONE);
        }

    }

    /*===================================================
              EVENTOS CLICK
    ===================================================*/
    /**
     * Método para funcionalidad del click del boton ok
     */
    public void onClick() {
        // Runs when btnAceptar is clicked, through the listener set in
        // AcercaDeActivity_ViewBinding.
        finish();
    }
}
