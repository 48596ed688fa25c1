/*
 * Handles the email step of registration. It prefills the address from the "usuario" extra and
 * opens a domain selector the first time an '@' is typed. It checks the address with a regex, then
 * asks RegistroBaseRequest.verificarDatos with type 2 whether the address is accepted. On
 * acceptance it moves to FormIdentificacionActivity (1005) when the user has a Facebook id other
 * than "0", and to FormClaveActivity (1004) otherwise. An OK from either child is passed up and
 * this screen finishes; a cancel restores the returned usuario. A 1007 result puts the
 * "authAccount" extra into the field.
 */
package com.solnevel.ktxcore.modulos.cuenta.registro;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.peticiones.RegistroBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.zenrenex.widgets.views.DialogMainSelector;

import java.util.regex.Pattern;

public class FormCorreoActivity extends BaseActivity {

    /**
     * A result for this code is read as the "authAccount" extra, the key AccountManager uses for
     * an account name.
     */
    public static final int REQUEST_CODE_PICK_ACCOUNT = 1007;
    public static final int REQUEST_FORM_CORREO = 1003;
    public ImageView icBack;
    public FloatingActionButton fab;
    public EditText txtCorreo;
    /**
     * This is held so cargarCorreo can refuse to open a second selector while one is showing.
     */
    public DialogMainSelector dialogMainSelector;
    public DatosCliente.Usuario usuario = new DatosCliente.Usuario();


    public boolean correovalido(String correo) {
        return Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$", Pattern.CASE_INSENSITIVE).matcher(correo).matches();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The password screen uses 1004, so this branch handles the path with no Facebook id.
        if (requestCode == FormClaveActivity.REQUEST_FORM_CLAVE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == RESULT_CANCELED) {

                usuario = data.getParcelableExtra("usuario");
            }

        }

        // 1005: result of FormIdentificacionActivity
        if (requestCode == 1005) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == RESULT_CANCELED) {

                usuario = data.getParcelableExtra("usuario");
            }

        }


        // Only an OK result changes the field; a cancelled pick leaves the typed text alone.
        if (requestCode == REQUEST_CODE_PICK_ACCOUNT) {
            if (resultCode == RESULT_OK) {
                String authAccount = data.getStringExtra("authAccount");

                txtCorreo.setText(authAccount);
            }
        }

    }

    private void cargarCorreo() {

        // Without this guard, repeated taps or repeated '@' events would stack dialogs.
        if (dialogMainSelector != null && dialogMainSelector.isShowing()) {
            return;
        }

        dialogMainSelector = new DialogMainSelector(FormCorreoActivity.this);

        dialogMainSelector.setMailSelectorListener(new DialogMainSelector.MailSelectorListener() {
            @Override
            public void onMainSelected(String str) {


                // An empty selection just brings back the keyboard and leaves the text unchanged.
                if(str.isEmpty()){
                    mostrarTeclado();
                    return;
                }

                    String correoTxt = txtCorreo.getText().toString();

                    if (!correoTxt.isEmpty()) {
                        if (correoTxt.contains("@")) {
                            // Whatever follows the first '@' is replaced: "ana@g" splits into
                            // "ana" and "g" and becomes "ana" plus the selection. Text of just "@"
                            // splits into an empty array, so the else branch sets the selection
                            // alone.
                            String[] correoDominio = correoTxt.split("@");

                            if (correoDominio.length > 0) {

                                txtCorreo.setText(correoDominio[0] + str);
                            } else {
                                txtCorreo.setText(str);
                            }

                        } else {

                            // Text with no '@' gets the selection appended, so "ana" becomes "ana"
                            // followed by the chosen value.
                            txtCorreo.setText(txtCorreo.getText().toString().replace("@", ""));
                            txtCorreo.setText(txtCorreo.getText().toString() + str);
                        }

                    } else {
                        txtCorreo.setText(str);
                    }



            }
        });


        // With setCancelable(false), the back key and outside taps do not close the dialog.
        dialogMainSelector.setCancelable(false);
        dialogMainSelector.show();
    }


    /**
     * This records, before each edit, whether the text already had an '@'; empty text counts as
     * having one.
     */
    public boolean containsArroba = false;

    // Opens the domain selector when an '@' is typed into a text that had none
    public void activar(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (txtCorreo.getText().toString().isEmpty()) {
                    containsArroba = true;
                } else {
                    containsArroba = txtCorreo.getText().toString().contains("@");
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!FormCorreoActivity.this.containsArroba) {


                    // The selector opens only when an edit brings the first '@' into non-empty
                    // text, for example "ana" to "ana@". Rewrites made by cargarCorreo start from
                    // text that already has an '@', so they do not reopen it.
                    if (s.toString().contains("@")) {

                            cargarCorreo();



                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void verificarCorreo(final DatosCliente.Usuario usuario) {

        RegistroBaseRequest request = new RegistroBaseRequest(getApplicationContext());
        mostrarProgressDiealog(getString(R.string.msg_verificando_correo));
        // The request is asynchronous, and the progress dialog is hidden in both callbacks before
        // anything else happens.
        request.verificarDatos(2, usuario.getCorreo(), new RegistroBaseRequest.OnResponseVerificarDatos() {
            @Override
            public void onException() {
                ocultarProgressDialog();

                showToast(getString(R.string.msg_intente_mas_tarde));
            }

            @Override
            public void setResponse(ResponseApiCorto rApiCorto) {
                ocultarProgressDialog();


                // Any value of getEn other than 1 is a refusal, and the server message from getM
                // is shown to the user.
                if (rApiCorto.getEn() == 1) {
                   // A Facebook id that is null or "0" means the user still needs a password, so
                   // the password screen comes next.
                   if(usuario.getIdFacebook()!=null && !usuario.getIdFacebook().equals("0")){
                       Intent intent = new Intent(FormCorreoActivity.this, FormIdentificacionActivity.class);
                       intent.putExtra("usuario", usuario);
                       startActivityForResult(intent, 1005);
                       overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                   }else{
                       Intent intent = new Intent(FormCorreoActivity.this, FormClaveActivity.class);
                       intent.putExtra("usuario", usuario);
                       startActivityForResult(intent, FormClaveActivity.REQUEST_FORM_CLAVE);
                       overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                   }

                } else {
                    mensaje(rApiCorto.getM());
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_correo);
        ButterKnife.bind(this);

        // If the extra is absent, usuario becomes null; only the prefill below checks for that.
        usuario = getIntent().getParcelableExtra("usuario");

        if (usuario != null) {
            if (usuario.getCorreo() != null) {
                txtCorreo.setText(usuario.getCorreo());
            }

        }

        txtCorreo.requestFocus();

        // The watcher is attached after the prefill, so setting the stored address does not open
        // the selector.
        activar(txtCorreo);


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String correo = txtCorreo.getText().toString().trim();

                if (correo.isEmpty()) {
                    txtCorreo.setError(getString(R.string.msg_ingrese_correo));
                    return;
                }


                // A format failure shows a toast, unlike the empty case, which marks the field
                // with an error.
                if (!correovalido(correo)) {
                    showToast(getString(R.string.str_verifique_correo_ingresado));
                    return;
                }

                // The email is stored on the user before the server check, so it is carried
                // forward or returned on back.
                usuario.setCorreo(correo);

                verificarCorreo(usuario);


            }
        });

        pedirCorreo();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                Intent returnIntent = new Intent();
                returnIntent.putExtra("usuario", usuario);
                setResult(RESULT_CANCELED, returnIntent);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

                // Consuming the key keeps the default back handling from finishing the activity
                // without the result set above.
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * ButterKnife routes clicks from both icBack and btnHabCorreo here; btnHabCorreo opens the
     * domain selector on demand.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnHabCorreo) {
            cargarCorreo();
        } else if (id == R.id.icBack) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("usuario", usuario);
            setResult(RESULT_CANCELED, returnIntent);
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }
    }
}
