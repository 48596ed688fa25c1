/*
 * Form screen where the session user creates a billing-data record. onCreate binds the views,
 * pre-fills document, full name, phone and email from the stored user, and wires the four
 * identification-type checkboxes to act as a single choice. On the create button, validarCampos
 * checks the fields in order, and verificarDocumento adds the cédula and RUC checks for Ecuador.
 * tipoIdentificacion then maps the chosen type to a number, and everything is sent through
 * DatosFacturaRequest. A successful reply shows the server message and closes the screen once the
 * user acknowledges it.
 */
package com.solnevel.ktxcore.modulos.formas_pago.datos_facturacion;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.peticiones.DatosFacturaRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.ValidadorCampos;

public class CrearDatoFacturacion extends BaseActivity {

    public AutoCompleteTextView etAlias;
    public AutoCompleteTextView etDocumento;
    public TextInputLayout tilDocumento;
    public AutoCompleteTextView etNombres;
    public AutoCompleteTextView etTelefono;
    public AutoCompleteTextView etCorreo;
    public AutoCompleteTextView etDireccion;
    public CheckBox opCedula;
    public CheckBox opRuc;
    public CheckBox opPasaporte;
    public CheckBox opExterior;
    public LinearLayout llOpciones;
    public DatosFacturaRequest datosFacturaRequest;
    public SesionManager sesionManager;
    public DatosCliente.Usuario usuario;
    public ImageView imgRegresar;
    public ImageView imgLimpiar;
    public Button btnCrear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crear_dato_facturacion);
        ButterKnife.bind(this);
        datosFacturaRequest = new DatosFacturaRequest(getApplicationContext());
        sesionManager = new SesionManager(getApplicationContext());
        // Read once here. llenarCamposUsuario, the country check and the create request all use
        // this same user object.
        usuario = sesionManager.getUser();
        llenarCamposUsuario();
        configuracionOpcionesIdentificacion();
    }

    /**
     * Click handler for the back icon, the clear icon and the create button, chosen by view id.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.imgRegresar) {
            finish();
        } else if (id == R.id.img_limpiar) {
            limpiarCampos();
        } else if (id == R.id.btn_crear) {
            if (validarCampos()) {
                // This check runs only after validation passes, so the toast for a missing type
                // appears only when every field is filled. A code of 0 means no checkbox is
                // checked.
                if (tipoIdentificacion() == 0) {
                    showToast(getString(R.string.msg_agregue_tipo_identificacion));
                    return;
                }
                mostrarProgressDiealog(getString(R.string.msg_creando_datos_facturacion));
                // Every text value is sent trimmed, which matches the trimmed emptiness tests in
                // validarCampos.
                datosFacturaRequest.crearDatosFactura(usuario.getId(), etAlias.getText().toString().trim(), etNombres.getText().toString().trim(),
                        etDocumento.getText().toString().trim(), etDireccion.getText().toString().trim(), etTelefono.getText().toString().trim(),
                        etCorreo.getText().toString().trim(), tipoIdentificacion(), new DatosFacturaRequest.FacturaListener() {
                            @Override
                            public void onError(String mensaje) {
                                ocultarProgressDialog();
                                mostrarAlerta("Aviso", mensaje, null, null);
                            }

                            @Override
                            public void onException() {
                                ocultarProgressDialog();
                                mostrarAlerta("Aviso", getString(R.string.msg_excepcion_res), null, null);
                            }

                            @Override
                            public void onResponse(ResponseApiCorto messageResponse) {
                                ocultarProgressDialog();
                                // The screen closes only from the dialog button, so the user sees
                                // the server message first. Errors and exceptions keep the form
                                // open for correction.
                                mostrarAlerta("Información", messageResponse.getM(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }, null);
                            }
                        });
            }
        }
    }

    /**
     * Clears the activated state of the three options other than the one clicked. The listeners
     * set up in configuracionOpcionesIdentificacion keep the checked state exclusive.
     */
    public void onViewClickedOp(View view) {
        int id = view.getId();
        if (id == R.id.op_cedula) {
            opRuc.setActivated(false);
            opPasaporte.setActivated(false);
            opExterior.setActivated(false);
        } else if (id == R.id.op_ruc) {
            opCedula.setActivated(false);
            opPasaporte.setActivated(false);
            opExterior.setActivated(false);
        } else if (id == R.id.op_pasaporte) {
            opRuc.setActivated(false);
            opCedula.setActivated(false);
            opExterior.setActivated(false);
        } else if (id == R.id.op_exterior) {
            opRuc.setActivated(false);
            opPasaporte.setActivated(false);
            opCedula.setActivated(false);
        }
    }

    /**
     * Alias and address are left empty for the user to fill in. First and last names are joined
     * with one space.
     */
    private void llenarCamposUsuario() {
        etDocumento.setText(usuario.getCedula());
        etNombres.setText(usuario.getNombres() + " " + usuario.getApellidos());
        etTelefono.setText(usuario.getCelular());
        etCorreo.setText(usuario.getCorreo());
    }

    /**
     * Checks alias, document, document format, names, phone, email and address in that order. It
     * stops at the first failure, so only one field shows an error at a time.
     */
    private boolean validarCampos() {
        if (etAlias.getText().toString().trim().isEmpty()) {
            setErrorEditText(getString(R.string.msg_ingrese_alias), etAlias);
            return false;
        }
        if (etDocumento.getText().toString().trim().isEmpty()) {
            setErrorEditText(getString(R.string.msg_ingrese_documento), etDocumento);
            return false;
        }
        // Runs only once the document is non-empty, so an empty field gets the enter-document
        // message rather than an invalid-format one.
        if (!verificarDocumento()) return false;

        if (etNombres.getText().toString().trim().isEmpty()) {
            setErrorEditText(getString(R.string.msg_validacion_ingrese_nombre), etNombres);
            return false;
        }
        if (etTelefono.getText().toString().trim().isEmpty()) {
            setErrorEditText(getString(R.string.msg_ingrese_celular), etTelefono);
            return false;
        }
        if (etCorreo.getText().toString().trim().isEmpty()) {
            setErrorEditText(getString(R.string.msg_ingrese_correo), etCorreo);
            return false;
        }
        if (etDireccion.getText().toString().trim().isEmpty()) {
            setErrorEditText(getString(R.string.msg_ingrese_direccion), etDireccion);
            return false;
        }
        return true;
    }

    /**
     * Format checks apply only when the user's country code is EC, in any letter case. A cédula
     * must have 10 characters and pass verificarCedula, and a RUC must have 13 and pass
     * verificarRuc. Passport and foreign documents, and users from any other country, pass without
     * a check. The length test counts the untrimmed text, while the check-digit test uses the
     * trimmed text.
     */
    private boolean verificarDocumento() {
        ValidadorCampos validadorCampos = new ValidadorCampos();
        if (opCedula.isChecked() && usuario.getCodigoPais().toUpperCase().equals("EC")) {
            if (etDocumento.getText().length() != 10) {
                etDocumento.requestFocus();
                etDocumento.setError(getString(R.string.msg_cedula_invalida));
                return false;
            } else {
                if (!validadorCampos.verificarCedula(etDocumento.getText().toString().trim())) {
                    etDocumento.requestFocus();
                    etDocumento.setError(getString(R.string.msg_cedula_invalida));
                    return false;
                }
            }
        }
        if (opRuc.isChecked() && usuario.getCodigoPais().toUpperCase().equals("EC")) {
            if (etDocumento.getText().length() != 13) {
                etDocumento.requestFocus();
                etDocumento.setError(getString(R.string.msg_ruc_invalida));
                return false;
            } else {
                if (!validadorCampos.verificarRuc(etDocumento.getText().toString().trim())) {
                    etDocumento.requestFocus();
                    etDocumento.setError(getString(R.string.msg_ruc_invalida));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each listener keeps exactly one option checked. Checking a box hands off to
     * opcionSeleccionada, which unchecks the others and sets the document hint, and unchecking the
     * only checked box checks it again. Example: checking RUC while cédula is checked unchecks
     * cédula; cédula's listener sees RUC checked and does nothing, and the hint becomes the RUC
     * prompt.
     */
    private void configuracionOpcionesIdentificacion() {
        opCedula.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    opcionSeleccionada(opCedula, getString(R.string.str_ingresar_cedula));
                } else {
                    // Checking the box again fires this listener with isChecked true, which
                    // applies the cédula hint again.
                    if (!opRuc.isChecked() && !opPasaporte.isChecked() && !opExterior.isChecked())
                        opCedula.setChecked(true);
                }
            }
        });
        opRuc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    opcionSeleccionada(opRuc, getString(R.string.str_ingrese_ruc));
                } else {
                    if (!opCedula.isChecked() && !opPasaporte.isChecked() && !opExterior.isChecked())
                        opRuc.setChecked(true);
                }
            }
        });
        opPasaporte.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    opcionSeleccionada(opPasaporte, getString(R.string.str_ingresar_pasaporte));
                } else {
                    if (!opRuc.isChecked() && !opCedula.isChecked() && !opExterior.isChecked())
                        opPasaporte.setChecked(true);
                }
            }
        });
        opExterior.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    opcionSeleccionada(opExterior, getString(R.string.str_ingresar_documento_extranjero));
                } else {
                    if (!opRuc.isChecked() && !opPasaporte.isChecked() && !opCedula.isChecked())
                        opExterior.setChecked(true);
                }
            }
        });
    }

    /**
     * Every child of llOpciones is cast to CheckBox, so the container must hold only the option
     * boxes. Setting the already-checked box to checked fires no listener. Each box switched off
     * runs its own listener, which finds the selected box checked and leaves it alone.
     */
    private void opcionSeleccionada(CheckBox opSeleccion, String dato) {
        int cantidadCheckBox = llOpciones.getChildCount();
        if (cantidadCheckBox > 0) {
            for (int i = 0; i < cantidadCheckBox; i++) {
                CheckBox checkBox = (CheckBox) llOpciones.getChildAt(i);
                if (checkBox.getId() == opSeleccion.getId()) {
                    checkBox.setChecked(true);
                    tilDocumento.setHint(dato);
                } else {
                    checkBox.setChecked(false);
                }
            }
        }
    }

    /**
     * Maps the checked option to the number sent with the request: RUC 1, cédula 2, passport 3,
     * foreign 5, and 0 when none is checked. If several were checked, the first match in this
     * order wins.
     */
    private int tipoIdentificacion() {
        if (opCedula.isChecked()) {
            return 2;
        } else if (opRuc.isChecked()) {
            return 1;
        } else if (opPasaporte.isChecked()) {
            return 3;
        } else if (opExterior.isChecked()) {
            return 5;
        } else {
            return 0;
        }
    }

    /**
     * Clears document, names, phone, email and address, but keeps the alias and the selected
     * identification type.
     */
    private void limpiarCampos() {
        etDocumento.setText("");
        etNombres.setText("");
        etTelefono.setText("");
        etCorreo.setText("");
        etDireccion.setText("");
    }
}
