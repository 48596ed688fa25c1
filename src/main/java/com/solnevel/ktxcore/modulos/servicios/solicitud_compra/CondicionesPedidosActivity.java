/*
 * Screen that lists order conditions loaded from stored data, one row per condition with an ok or
 * no icon, and lets the user either leave or open the profile screen. The profile screen is
 * started with request code 3000 and action extra 3000. When a result for that request comes back
 * with code 3001 and the conditions check passes, this screen returns RESULT_CONDICIONES_OK with
 * completado set to true.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_compra;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.CondicionesPedidos;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.cuenta.perfil.PerfilActivity;

import java.util.List;

public class CondicionesPedidosActivity extends BaseActivity {

    /**
     * Loaded in onCreate; onActivityResult calls comprobarEstado on it when the profile result
     * arrives.
     */
    public CondicionesPedidos cp;
    /**
     * Request and result codes for callers that start this screen for a result; only the result
     * code is set here.
     */
    public static final int REQUEST_CONDICIONES = 1008;
    public static final int RESULT_CONDICIONES_OK = 1009;
    public LinearLayout layoutRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condiciones_pedidos);

        // Container that agregarCondicion appends each condition row to.
        layoutRoot = (LinearLayout) findViewById(R.id.root);
        Button btnAceptar = (Button) findViewById(R.id.btnAceptar);
        Button btnPerfil = (Button) findViewById(R.id.btnPerfil);

        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept closes the screen without setting a result.
                finish();
            }
        });

        btnPerfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CondicionesPedidosActivity.this, PerfilActivity.class);
                intent.putExtra("action",3000);
                startActivityForResult(intent, 3000);
                finish();
            }
        });

        // A null object or a null list leaves the container with no rows.
        cp = CondicionesPedidos.obtenerCondicionesPedidos("condiciones",getApplicationContext());
        if (cp != null) {
            List<CondicionesPedidos.Condicion> condiciones = cp.getC();
            if (condiciones != null) {
                for(CondicionesPedidos.Condicion c : condiciones) {
                    agregarCondicion(c);
                }
            }
        }
    }

    private void agregarCondicion(CondicionesPedidos.Condicion c) {
        ImageView icono = new ImageView(this);
        TextView texto = new TextView(this);

        // The icon gets a left margin of 40, each row a top margin of 30 and the text 20 on each
        // side, all in pixels as passed.
        LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpImg.setMargins(40,0,0,0);

        icono.setLayoutParams(lpImg);
        LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ly.setMargins(0,30,0,0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(20,0,20,0);

        texto.setLayoutParams(lp);
        // An en value of 0 shows the pedido_no icon; any other value, for example 1, shows
        // pedido_ok.
        if (c.getEn() == 0) {
            icono.setBackgroundDrawable(getResources().getDrawable(R.mipmap.pedido_no));

        } else {
            icono.setBackgroundDrawable(getResources().getDrawable(R.mipmap.pedido_ok));
        }
        texto.setText(c.getM());

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(ly);
        linearLayout.addView(icono);
        linearLayout.addView(texto);

        layoutRoot.addView(linearLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode)
        {
            // Only request 3000 with result 3001 is handled; any other pair has no effect.
            case 3000:
                if (resultCode == 3001) {
                    if (cp.comprobarEstado()) {
                        Intent intent = new Intent();
                        intent.putExtra("completado", true);
                        setResult(RESULT_CONDICIONES_OK, intent);
                        finish();
                    }
                }
                break;

        }
    }
}
