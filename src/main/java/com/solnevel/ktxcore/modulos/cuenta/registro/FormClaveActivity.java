/*
 * Handles the password step of registration. It reads a DatosCliente.Usuario from the "usuario"
 * extra, prefills the field, validates the trimmed entry, stores it on the user and starts
 * FormIdentificacionActivity with request code 1005. A RESULT_OK from that screen is handed
 * straight back with its data and this screen finishes, so success moves up the whole chain. A
 * cancel replaces the local usuario with the returned one. The back key and the back icon both
 * return RESULT_CANCELED with the current usuario, so the previous step can restore what was typed
 * here.
 */
package com.solnevel.ktxcore.modulos.cuenta.registro;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.util.ValidadorCampos;

public class FormClaveActivity extends AppCompatActivity {

    /**
     * FormCorreoActivity starts this screen with this code and matches it when the result comes
     * back.
     */
    public static final int REQUEST_FORM_CLAVE = 1004;
    /**
     * These three view fields are filled by FormClaveActivity_ViewBinding during ButterKnife.bind
     * and cleared again by its unbind.
     */
    public ImageView icBack;
    public FloatingActionButton fab;
    public TextInputEditText txtClave;

    /**
     * This default is overwritten in onCreate by the "usuario" extra, and later by whatever the
     * next screen returns on cancel.
     */
    public DatosCliente.Usuario usuario = new DatosCliente.Usuario();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1005: result of FormIdentificacionActivity
        if (requestCode == 1005) {
            if (resultCode == RESULT_OK) {
                // Passing the child's data through unchanged lets the final registered user reach
                // the first screen of the flow.
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == RESULT_CANCELED) {

                // The identification screen sends its usuario back under the same key when
                // cancelled, so fields it filled in survive the return.
                usuario = data.getParcelableExtra("usuario");
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_clave);
        ButterKnife.bind(this);

        // Every screen of the flow passes the user under the "usuario" key.
        usuario = getIntent().getParcelableExtra("usuario");

        if (usuario != null) {
            if (usuario.getClave() != null) {
                txtClave.setText(usuario.getClave());
            }

        }

        txtClave.requestFocus();

        // This looks up the same view that the binding already stored in the fab field.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming makes an entry of only spaces count as empty.
                String clave = txtClave.getText().toString().trim();

                if (clave.isEmpty()) {
                    txtClave.setError(getString(R.string.msg_validacion_ingrese_clave));
                    return;
                }

                ValidadorCampos validadorCampos = new ValidadorCampos();

                // A non-empty password that ValidadorCampos rejects gets the minimum-characters
                // message, and focus returns to the field.
                if (!validadorCampos.isPasswordValido(clave)) {
                    txtClave.setError(getString(R.string.msg_minimo_caracteres_clave));
                    txtClave.requestFocus();
                    return;
                }

                usuario.setClave(clave);
                Intent intent = new Intent(FormClaveActivity.this, FormIdentificacionActivity.class);
                intent.putExtra("usuario", usuario);
                // The request code 1005 is the one onActivityResult checks for.
                startActivityForResult(intent, 1005);
                // Forward steps slide in from the right; the back paths use the left animations.
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                Intent returnIntent = new Intent();
                // The current usuario, including any password set here, goes back to the email
                // step.
                returnIntent.putExtra("usuario", usuario);
                setResult(RESULT_CANCELED, returnIntent);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

                // Returning true consumes the key, so the default back handling does not also
                // finish the activity without this result.
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * This is reached through the icBack click wired in FormClaveActivity_ViewBinding, and it does
     * the same as the back key.
     */
    public void onViewClicked() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("usuario", usuario);
        setResult(RESULT_CANCELED, returnIntent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }
}
