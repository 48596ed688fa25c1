/*
 * Runs the registration step where the user enters a cédula or passport number, checks it with the
 * server, optionally checks a referral code, and then opens TerminosActivity. A Usuario arrives in
 * the "usuario" extra and is edited here. It is passed forward to TerminosActivity, and passed
 * back with RESULT_CANCELED so earlier screens keep the edits. The identificacionCedula flag
 * chooses between the two modes: onCreate sets it from the prefilled Usuario, a tvIdentificacion
 * click flips it, and the forward button reads it to pick type code 3 or 4. A RESULT_OK from
 * TerminosActivity is relayed to this screen's caller and the screen closes.
 */
package com.solnevel.ktxcore.modulos.cuenta.registro;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.RespuestaConsultarCodigoReferido;
import com.solnevel.ktxcore.data.peticiones.CanjearCodigoReferidoRequest;
import com.solnevel.ktxcore.data.peticiones.RegistroBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.util.InstallReferrerReceiver;
import com.solnevel.ktxcore.util.ValidadorCampos;

public class FormIdentificacionActivity extends BaseActivity {
    public static final int REQUEST_FORM_IDENTIFICACION = 1005;
    //Dato control presentacion
    public boolean identificacionCedula = true;
    //Datos
    public DatosCliente.Usuario usuario = new DatosCliente.Usuario();
    //Controles
    public ImageView icBack;
    public FloatingActionButton fab;
    public TextInputEditText txtIdentificacion;
    public TextInputLayout tilCedulaPasaporte;
    public TextView tvIdentificacion;
    /**
     * Referral code field; when it holds text, every path from this screen to TerminosActivity
     * goes through verificarCodigoReferido first.
     */
    public TextView txtCodigoReferido;

    /**
     * Verificar si la identificacion (la cedula o pasaporte) ya esta registrada
     *
     * @param id 3 si es cedula, 4 si es pasaporte
     */
    private void verificarIdentificacion(int id, String identificacion) {
        RegistroBaseRequest registroBaseRequest =
                new RegistroBaseRequest(getApplicationContext());
        // The progress dialog is shown before the request, and both callbacks hide it before doing
        // anything else.
        mostrarProgressDiealog(getString(R.string.msg_verificando_identificacion));
        registroBaseRequest.verificarDatos(id, identificacion, new RegistroBaseRequest.OnResponseVerificarDatos() {
            @Override
            public void setResponse(ResponseApiCorto dat) {
                ocultarProgressDialog();
                // An en of 1 lets registration continue: to the referral check when a code is
                // typed, otherwise straight to TerminosActivity. Any other value shows the
                // server's message m and the user stays to correct the number.
                if (dat.getEn() == 1) {
                    if (!txtCodigoReferido.getText().toString().trim().isEmpty()) {
                        verificarCodigoReferido(txtCodigoReferido.getText().toString().trim());
                    } else {
                        Intent intent = new Intent(FormIdentificacionActivity.this, TerminosActivity.class);
                        intent.putExtra("usuario", usuario);
                        // Request code 1006 is the one onActivityResult watches for
                        // TerminosActivity's answer.
                        startActivityForResult(intent, 1006);
                        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    }
                } else {
                    mensaje(dat.getM());
                }

            }

            @Override
            public void onException() {
                ocultarProgressDialog();
                // A failed call only hides the progress and shows a toast; the user can tap
                // forward again.
                showToast(getString(R.string.msg_intente_mas_tarde));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers from TerminosActivity (1006) are handled. RESULT_OK passes the same data on
        // to this screen's caller and closes, so a finished registration unwinds through each
        // screen that relays it. RESULT_CANCELED takes back the Usuario that TerminosActivity
        // returns.
        if (requestCode == 1006) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                usuario = data.getParcelableExtra("usuario");
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_identificacion);
        ButterKnife.bind(this);

        // The incoming Usuario replaces the empty one built at field init. If both a cedula and a
        // pasaporte are set, the pasaporte branch runs last and wins, leaving the screen in
        // passport mode.
        usuario = getIntent().getParcelableExtra("usuario");
        if (usuario != null) {
            if (usuario.getCedula() != null && !usuario.getCedula().isEmpty()) {
                txtIdentificacion.setInputType(InputType.TYPE_CLASS_NUMBER);
                txtIdentificacion.setText(usuario.getCedula());
                identificacionCedula = true;
            }
            if (usuario.getPasaporte() != null && !usuario.getPasaporte().isEmpty()) {
                tilCedulaPasaporte.setHint(getString(R.string.str_pasaporte));
                // Passport mode allows free text up to 20 characters, and tvIdentificacion then
                // offers the switch back.
                txtIdentificacion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                tvIdentificacion.setText(getString(R.string.str_tengo_identificacion));

                txtIdentificacion.setInputType(InputType.TYPE_CLASS_TEXT);
                txtIdentificacion.setText(usuario.getPasaporte());
                identificacionCedula = false;
            }
        }
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ValidadorCampos validadorCampos = new ValidadorCampos();
                if (!txtIdentificacion.getText().toString().trim().isEmpty()) {
                    // With an identification typed, only Ecuador gets a local cédula check before
                    // the server call; toUpperCase makes "ec" count too. Passports and other
                    // countries' numbers go straight to the server, with type 3 for a cédula and 4
                    // for a passport.
                    if (usuario.getCodigoPais().toUpperCase().equals("EC")) {
                        if (identificacionCedula) {
                            if (validadorCampos.verificarCedula(txtIdentificacion.getText().toString().trim())) {
                                usuario.setCedula(txtIdentificacion.getText().toString().trim());
                                verificarIdentificacion(3, txtIdentificacion.getText().toString().trim());
                            } else {
                                // An invalid cédula only marks the field: nothing is sent and
                                // usuario keeps its previous cedula.
                                txtIdentificacion.setError(getString(R.string.msg_cedula_invalida));
                            }
                        } else {
                            usuario.setPasaporte(txtIdentificacion.getText().toString().trim());
                            verificarIdentificacion(4, txtIdentificacion.getText().toString().trim());
                        }
                    } else {
                        if (identificacionCedula) {
                            usuario.setCedula(txtIdentificacion.getText().toString().trim());
                            verificarIdentificacion(3, txtIdentificacion.getText().toString().trim());
                        } else {
                            usuario.setPasaporte(txtIdentificacion.getText().toString().trim());
                            verificarIdentificacion(4, txtIdentificacion.getText().toString().trim());
                        }
                    }
                } else {
                    // An empty identification skips the server check and continues exactly as
                    // after a successful one.
                    if (!txtCodigoReferido.getText().toString().trim().isEmpty()) {
                        verificarCodigoReferido(txtCodigoReferido.getText().toString().trim());
                    } else {
                        Intent intent = new Intent(FormIdentificacionActivity.this, TerminosActivity.class);
                        intent.putExtra("usuario", usuario);
                        startActivityForResult(intent, 1006);
                        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    }
                }
            }
        });
        // A referral code returned by InstallReferrerReceiver prefills the field, so it is checked
        // on the next forward tap unless the user clears it.
        String codigoReferido = InstallReferrerReceiver.getCodigoReferido(getApplicationContext());
        if (codigoReferido != null && !codigoReferido.isEmpty()) {
            txtCodigoReferido.setText(codigoReferido);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back returns the edited Usuario with RESULT_CANCELED so the previous screen can keep
            // it, and consumes the key event.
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
     * Click handler for icBack and tvIdentificacion. icBack behaves like the back key.
     * tvIdentificacion flips between cédula and passport mode, clearing the text and the Usuario
     * field of the mode being left, so only the new one can be sent.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.icBack) {
            Intent intent = new Intent();
            intent.putExtra("usuario", usuario);
            setResult(RESULT_CANCELED, intent);
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        } else if (id == R.id.tvIdentificacion) {
            if (identificacionCedula) {
                tilCedulaPasaporte.setHint(getString(R.string.str_pasaporte));
                txtIdentificacion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                tvIdentificacion.setText(getString(R.string.str_tengo_identificacion));
                txtIdentificacion.setText("");
                txtIdentificacion.setInputType(InputType.TYPE_CLASS_TEXT);
                usuario.setCedula("");
            } else {
                txtIdentificacion.setText("");
                usuario.setPasaporte("");
                txtIdentificacion.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Length and hint depend on the country: EC allows 10 characters with the cédula
                // hint, and every other country 17. Those get the DNI hint for CO, the carnet hint
                // for BO, and the cédula hint otherwise. For example, from passport mode with
                // country BO, a tap gives numeric input, a 17-character limit and the carnet hint,
                // and sets identificacionCedula to true.
                if (usuario.getCodigoPais().equals("EC")) {
                    tilCedulaPasaporte.setHint(getString(R.string.str_cedula));
                    txtIdentificacion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                } else {
                    txtIdentificacion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
                    if (usuario.getCodigoPais().equals("CO")) {
                        tilCedulaPasaporte.setHint(getString(R.string.str_dni));
                    } else if (usuario.getCodigoPais().equals("BO")) {
                        tilCedulaPasaporte.setHint(getString(R.string.str_carnet));
                    } else {
                        tilCedulaPasaporte.setHint(getString(R.string.str_cedula));
                    }
                }

                tvIdentificacion.setText(getString(R.string.str_tengo_pasaporte));
            }

            // The flag flips only after the views change, so each branch above reads the mode
            // being left.
            identificacionCedula = !identificacionCedula;
        }
    }


    /**
     * Consultar si el codigo referido es correcto o existe
     */
    public void verificarCodigoReferido(String codigoReferido) {
        mostrarProgressDiealog(getString(R.string.msg_verificando_codigo_referido));
        // Asks the server about the code; on acceptance the returned id is stored on usuario and
        // TerminosActivity opens with request 1006.
        new CanjearCodigoReferidoRequest(getApplicationContext()).consultarCodigo(codigoReferido, new CanjearCodigoReferidoRequest.CodigoReferidoConsultaListerner() {
            @Override
            public void onException() {
                ocultarProgressDialog();
                // A failed call hides the progress and shows a toast; usuario is left as it was.
                showToast(getString(R.string.msg_intente_mas_tarde));

            }

            @Override
            public void onSuccess(RespuestaConsultarCodigoReferido respuesta) {
                // The progress dialog is dismissed in both cases; on success before
                // TerminosActivity opens.
                if (respuesta.getEn() == 1) {
                    ocultarProgressDialog();
                    usuario.setIdCodigoReferido(respuesta.getIdCodigo());
                    Intent intent = new Intent(FormIdentificacionActivity.this, TerminosActivity.class);
                    intent.putExtra("usuario", usuario);
                    startActivityForResult(intent, 1006);
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                } else {
                    // clearCodigoReferido runs only for a rejected code, and the text in
                    // txtCodigoReferido is left as typed.
                    InstallReferrerReceiver.clearCodigoReferido(getApplicationContext());
                    ocultarProgressDialog();
                    mensaje(respuesta.getM());
                }
            }
        });
    }

}
