/*
 * Shows one Insignia received in the launching Intent: a title built from its number and name, its
 * message text and its image loaded from a URL. Tapping the content area closes the screen.
 */
package com.solnevel.ktxcore.modulos.referido;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Insignia;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.Constantes;

public class DetalleInsigniaActivity extends BaseActivity {
    @BindView(R.id.content)
    public LinearLayout content;
    @BindView(R.id.ivInsignia)
    public ImageView ivInsignia;
    @BindView(R.id.tvTitulo)
    public TextView tvTitulo;
    @BindView(R.id.tvMensaje)
    public TextView tvMensaje;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_insignia);
        ButterKnife.bind(this);

        // The extra "insignia" must be present; without it insignia is null and the next line
        // throws.
        Insignia insignia = (Insignia)getIntent().getSerializableExtra("insignia");
        // For numero 5 and nombre "Plata" the title reads "5 Plata".
        tvTitulo.setText(insignia.getNumero()+" "+insignia.getNombre());
        tvMensaje.setText(insignia.getMensajeInsignia());
        cargarFoto(Constantes.urlBaseImagenes + Constantes.urlRutaInsignias + insignia.getInsignia(),ivInsignia);
    }
    @OnClick(R.id.content)
    public void onViewClicked() {
        finish();
    }
}
