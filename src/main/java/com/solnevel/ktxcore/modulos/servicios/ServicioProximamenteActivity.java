/*
 * Shows a coming-soon notice whose text depends on the integer extra servicio. Value 1 replaces
 * the title and message with the encomienda strings. Any other value, including a missing extra
 * read as 0, keeps the layout's own texts. The accept button and the back key both just close the
 * activity.
 */
package com.solnevel.ktxcore.modulos.servicios;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.base.BaseActivity;

public class ServicioProximamenteActivity extends BaseActivity {

    @butterknife.BindView(R.id.tvTituProximamente)
    public TextView tvTituProximamente;
    @butterknife.BindView(R.id.tvMensajeProximamente)
    public TextView tvMensajeProximamente;

    @butterknife.OnClick(R.id.btnAceptarInformacion)
    public void onClick(){
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicio_proximamente);
        // Binding must follow setContentView, since the bound views are looked up in that layout.
        ButterKnife.bind(this);

        int servicio = getIntent().getIntExtra("servicio", 0);
        if(servicio == 1){
            tvTituProximamente.setText(getString(R.string.str_title_encomienda_proximamente));
            tvMensajeProximamente.setText(getString(R.string.msg_descripcion_encomiendas_proximamente));
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true after finish keeps the default back handling from running; every
                // other key goes to the superclass.
                finish();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
