/*
 * Hosts only an alert dialog that asks the user to update, with its message taken from the
 * "mensaje" extra. Either button cancels the dialog and finishes the activity; the positive button
 * first opens this app's Google Play page.
 */
package com.solnevel.ktxcore.modulos.otros;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.solnevel.ktxcore.R;

public class DialogUpdateActivity extends AppCompatActivity {
    /**
     * Muestra el dialogo que invita a actualizar la aplicacion desde Google Play
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlertDialog.Builder builderDialog = new AlertDialog.Builder(this);

        builderDialog.setMessage(getIntent().getStringExtra("mensaje"))
                .setTitle(getString(R.string.str_alerta))
                .setPositiveButton(R.string.str_actualizar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The dialog is cancelled before the store page opens and the activity
                        // finishes, so nothing of this screen stays behind.
                        dialog.cancel();
                        final String appPackageName = getPackageName();
                        // The package name is appended to the store address, so com.ejemplo.app
                        // gives ...?id=com.ejemplo.app.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        finish();
                    }
                })
                .setNegativeButton(R.string.str_cancelar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.cancel();
                        finish();
                    }
                });
        builderDialog.show();
    }
}
