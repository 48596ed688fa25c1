/*
 * Runs the registration step that collects first and last names and can check a referral code
 * before opening FormCelularActivity. A Usuario from the "usuario" extra, or a new one, is
 * prefilled into the fields. It is updated only when both names pass nombresValidos, and is then
 * sent forward with request 1001. The forward button and an accepted referral code in the dialog
 * both lead there; the code check stores the code's id on the Usuario first. RESULT_OK coming back
 * is handed to this screen's caller, while the back key, onViewClicked and a cancelled next step
 * pass the Usuario back and forth so edits survive.
 */
package com.solnevel.ktxcore.modulos.cuenta.registro;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.RespuestaConsultarCodigoReferido;
import com.solnevel.ktxcore.data.peticiones.CanjearCodigoReferidoRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.util.InstallReferrerReceiver;
import com.solnevel.ktxcore.util.ValidadorCampos;

public class FormNombresActivity extends BaseActivity {
    //Constantes
    public static final int REQUEST_FORM_NOMBRES = 1000;
    //Datos
    public AlertDialog alertDialogCodigoReferido;
    /**
     * Replaced in onCreate by the incoming Usuario, and in onActivityResult by the one
     * FormCelularActivity returns.
     */
    public DatosCliente.Usuario usuario = new DatosCliente.Usuario();
    //Controles
    public ImageView icBack;
    public FloatingActionButton fab;
    public TextInputEditText txtNombre;
    public TextInputEditText txtApellido;
    public TextView tvCodigoReferido;

    /**
     * Mostrar dialogo que le permite ingresar el codigo referido
     */
    private void mostrarDialogoCodigoReferido() {
        // Opened by a click on tvCodigoReferido.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(true);
        LayoutInflater layoutInflater = getLayoutInflater();

        View view = layoutInflater.inflate(R.layout.dialogo_ingreso_codigo_referido, null);
        final Button btnAceptar = view.findViewById(R.id.btnAceptar);
        Button btnCancelar = view.findViewById(R.id.btnCancelar);
        final EditText txtCodigoReferido = view.findViewById(R.id.txtCodigoReferido);
        // A stored install referral code prefills the dialog's field; with none, the field starts
        // empty.
        String codigoReferido = InstallReferrerReceiver.getCodigoReferido(getApplicationContext());
        if (codigoReferido != null && !codigoReferido.isEmpty()) {
            txtCodigoReferido.setText("");
            txtCodigoReferido.append(codigoReferido);
        }


        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAceptar.startAnimation(AnimationUtils.loadAnimation(FormNombresActivity.this, R.anim.clic_anim_menu));
                // Without a network connection only a toast is shown and the dialog stays open. An
                // empty code marks the field instead of calling the server.
                if (isConexcionRedEstablecida()) {
                    if (!txtCodigoReferido.getText().toString().trim().isEmpty()) {
                        ocultarTeclado();
                        verificarCodigoReferido(txtCodigoReferido.getText().toString().trim());

                    } else {
                        txtCodigoReferido.setError(getString(R.string.str_ingrese_codigo_referido));
                    }
                } else {
                    showToast(getString(R.string.msg_sin_conexcion_internet));
                }
            }
        });
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ocultarTeclado();

                // Cancel closes the dialog without touching usuario or the stored referral code.
                if (alertDialogCodigoReferido != null) {
                    alertDialogCodigoReferido.dismiss();
                }
            }
        });

        alertDialogBuilder.setView(view);
        // The dialog is kept in a field so the cancel button and verificarCodigoReferido's success
        // callback can dismiss it; each opening replaces the previous reference.
        alertDialogCodigoReferido = alertDialogBuilder.create();
        alertDialogCodigoReferido.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only FormCelularActivity's answer (1001) is handled. RESULT_OK is relayed to this
        // screen's caller and the screen closes. RESULT_CANCELED with data takes back the returned
        // Usuario, while a cancel without data keeps the current one.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == RESULT_CANCELED && data != null) {
                usuario = data.getParcelableExtra("usuario");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_nombres);
        ButterKnife.bind(this);
        // A missing extra falls back to a fresh Usuario, so later code can call its setters
        // directly; null names leave the fields empty.
        usuario = getIntent().getParcelableExtra("usuario");
        if (usuario == null)
            usuario = new DatosCliente.Usuario();

        if (usuario.getNombres() != null)
            txtNombre.setText(usuario.getNombres());
        if (usuario.getApellidos() != null)
            txtApellido.setText(usuario.getApellidos());
        txtNombre.requestFocus();
        tvCodigoReferido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mostrarDialogoCodigoReferido();
            }
        });
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The names are validated and written to usuario before FormCelularActivity
                // receives it.
                if (nombresValidos()) {
                    Intent intent = new Intent(FormNombresActivity.this, FormCelularActivity.class);
                    intent.putExtra("usuario", usuario);
                    startActivityForResult(intent, 1001);
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                }
            }
        });

    }

    /**
     * Checks the typed names and sets them on the Usuario; false once a field shows its error.
     */
    private boolean nombresValidos() {
        String nombres = txtNombre.getText().toString().trim();
        String apellidos = txtApellido.getText().toString().trim();
        // Checks stop at the first failure, in this order: empty name, empty surname, name
        // rejected by isNameValido, surname rejected; the failing field gets the error and focus.
        // For example, a typed name with a blank surname marks txtApellido and returns false,
        // leaving usuario unchanged.
        if (nombres.isEmpty()) {
            txtNombre.setError(getString(R.string.str_ingrese_nombres));
            txtNombre.requestFocus();
        } else if (apellidos.isEmpty()) {
            txtApellido.setError(getString(R.string.str_ingrese_apellidos));
            txtApellido.requestFocus();
        } else {
            ValidadorCampos validadorCampos = new ValidadorCampos();
            if (!validadorCampos.isNameValido(txtNombre.getText().toString().trim())) {
                txtNombre.setError(getString(R.string.msg_verificar_nombres));
                txtNombre.requestFocus();
            } else {
                if (!validadorCampos.isNameValido(txtApellido.getText().toString().trim())) {
                    txtApellido.setError(getString(R.string.msg_verificar_apellidos));
                    txtApellido.requestFocus();
                } else {
                    // Only here, after every check passes, are the trimmed values stored.
                    usuario.setNombres(nombres);
                    usuario.setApellidos(apellidos);
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back returns the Usuario with RESULT_CANCELED so the caller keeps what was entered,
            // and consumes the key.
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                intent.putExtra("usuario", usuario);
                setResult(RESULT_CANCELED, intent);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Same exit as the back key: hands usuario back with RESULT_CANCELED and slides left.
     */
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra("usuario", usuario);
        setResult(RESULT_CANCELED, intent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    public void verificarCodigoReferido(String codigoReferido) {
        mostrarProgressDiealog(getString(R.string.msg_verificando_codigo_referido));
        // Sends the code to the server; the callbacks decide whether the code dialog closes.
        new CanjearCodigoReferidoRequest(getApplicationContext()).consultarCodigo(codigoReferido, new CanjearCodigoReferidoRequest.CodigoReferidoConsultaListerner() {
            @Override
            public void onException() {
                // A failed call hides only the progress; the code dialog stays open so the user
                // can try again.
                ocultarProgressDialog();
                showToast(getString(R.string.msg_intente_mas_tarde));
            }

            @Override
            public void onSuccess(RespuestaConsultarCodigoReferido respuesta) {
                // On success the typed names are checked as the forward button checks them: valid,
                // both dialogs close and FormCelularActivity opens; a name mistake
                // closes both dialogs to show its field error, and the code stays on the Usuario.
                // On rejection the stored code is cleared and the server message is shown.
                if (respuesta.getEn() == 1) {
                    usuario.setIdCodigoReferido(respuesta.getIdCodigo());
                    if (nombresValidos()) {
                        ocultarProgressDialog();
                        alertDialogCodigoReferido.dismiss();
                        Intent intent = new Intent(FormNombresActivity.this, FormCelularActivity.class);
                        intent.putExtra("usuario", usuario);
                        startActivityForResult(intent, 1001);
                        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    } else {
                        ocultarProgressDialog();
                        alertDialogCodigoReferido.dismiss();
                    }
                } else {
                    InstallReferrerReceiver.clearCodigoReferido(getApplicationContext());
                    ocultarProgressDialog();
                    // The code dialog is not dismissed here, so another code can be typed.
                    mensaje(respuesta.getM());
                }
            }
        });
    }

}
