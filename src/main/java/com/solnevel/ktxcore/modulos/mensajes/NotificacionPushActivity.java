/*
 * Shows the text of a push notification with one button. When the text mentions updating or
 * rating, the button label changes, and tapping it then opens this app's store page. Any tap
 * closes the screen.
 */
package com.solnevel.ktxcore.modulos.mensajes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;

public class NotificacionPushActivity extends AppCompatActivity {

    public Button btnAceptar;
    public TextView txtNotificacion;

    /**
     * Bound to btnAceptar by the binding class. Both label checks build the same store address
     * from url_play_store plus the package name; finish runs either way.
     */
    public void onClick(){
        if(btnAceptar.getText().toString().equals(getString(R.string.str_actualizar))) {
            final String appPackageName = getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_play_store) + appPackageName)));
        }
        if(btnAceptar.getText().toString().equals(getString(R.string.str_valorar))) {
            final String appPackageName = getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_play_store) + appPackageName)));
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificacion_push);
        ButterKnife.bind(this);
        // Without the extra, mensaje is null and the button and text keep their layout values.
        String mensaje = getIntent().getStringExtra("mensaje");

        if(mensaje != null){
            // contains is case-sensitive. The rating check runs second, so a text naming both ends
            // with the rating label.
            if(mensaje.contains("actualizar") || mensaje.contains("actualiza")){
                btnAceptar.setText(getString(R.string.str_actualizar));
            }

            if(mensaje.contains("valorar") || mensaje.contains("valora")){
                btnAceptar.setText(getString(R.string.str_valorar));
            }

            txtNotificacion.setText(mensaje);
        }
    }
}
