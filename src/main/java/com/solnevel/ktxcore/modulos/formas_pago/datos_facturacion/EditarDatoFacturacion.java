/*
 * Screen for changing one saved billing record. onCreate reads the DatoFactura passed in the
 * intent under "datoFactura", copies its text values into the form and checks the checkbox that
 * matches its identification type id. The four identification checkboxes act as a single choice
 * that always keeps one box checked: checking one unchecks the rest through opcionSeleccionada,
 * and unchecking the last one checks it again. Pressing the edit button validates the fields and
 * maps the checked box to a type id with tipoIdentificacion. It then sends the values, the session
 * user's id and the record's client billing id through DatosFacturaRequest, showing a progress
 * dialog until one of its callbacks runs.
 */
package com.solnevel.ktxcore.modulos.formas_pago.datos_facturacion;

import app.util.helpers.LogBuilder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatoFactura;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.peticiones.DatosFacturaRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.ValidadorCampos;

public class EditarDatoFacturacion extends BaseActivity {
    /**
     * Session user. Its id is sent with the edit, and its country code decides whether the
     * document format checks run.
     */
    public DatosCliente.Usuario usuario;
    public SesionManager sesionManager;
    @BindView(R.id.imgRegresar)
    public ImageView imgRegresar;
    @BindView(R.id.img_limpiar)
    public ImageView imgLimpiar;
    @BindView(R.id.et_alias)
    public AutoCompleteTextView etAlias;
    @BindView(R.id.et_documento)
    public AutoCompleteTextView etDocumento;
    @BindView(R.id.et_nombres)
    public AutoCompleteTextView etNombres;
    @BindView(R.id.et_telefono)
    public AutoCompleteTextView etTelefono;
    @BindView(R.id.et_correo)
    public AutoCompleteTextView etCorreo;
    @BindView(R.id.et_direccion)
    public AutoCompleteTextView etDireccion;
    @BindView(R.id.btn_editar)
    public Button btnEditar;
    @BindView(R.id.op_cedula)
    public CheckBox opCedula;
    @BindView(R.id.op_ruc)
    public CheckBox opRuc;
    @BindView(R.id.op_pasaporte)
    public CheckBox opPasaporte;
    @BindView(R.id.op_exterior)
    public CheckBox opExterior;
    @BindView(R.id.til_documento)
    public TextInputLayout tilDocumento;
    @BindView(R.id.ll_opciones)
    public LinearLayout llOpciones;

    /**
     * Record being edited, read from the intent. Its getIdClienteFactura value identifies which
     * record the request changes.
     */
    public DatoFactura datoFactura;

    public DatosFacturaRequest datosFacturaRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editar_dato_facturacion);
        ButterKnife.bind(this);
        // The request helper and the session manager are built with the application context before
        // the form is filled.
        datosFacturaRequest = new DatosFacturaRequest(getApplicationContext());
        sesionManager = new SesionManager(getApplicationContext());
        usuario = sesionManager.getUser();
        datoFactura = getIntent().getParcelableExtra("datoFactura");
        if(datoFactura != null){
            llenarCamposUsuario(datoFactura);
        }
        // Runs after the text is filled. It sets the starting checkbox first and attaches the
        // checkbox listeners afterwards.
        configuracionOpcionesIdentificacion();
    }

    private void llenarCamposUsuario(DatoFactura datoFactura) {
        etAlias.setText(datoFactura.getAlias());
        etDocumento.setText(datoFactura.getCedula());
        etNombres.setText(datoFactura.getNombres());
        etTelefono.setText(datoFactura.getTelefono());
        etCorreo.setText(datoFactura.getCorreo());
        etDireccion.setText(datoFactura.getDireccion());

    }

    private void configuracionOpcionesIdentificacion(){
        // Type ids map as 1 opRuc, 2 opCedula, 3 opPasaporte and 5 opExterior, the same mapping
        // tipoIdentificacion returns. Any other id presets no checkbox.
        int id = datoFactura.getIdTipoIdentificacion();
        switch (id){
            case 1:
                opcionSeleccionada(opRuc, getString(R.string.str_ingrese_ruc));
                break;
            case 2:
                opcionSeleccionada(opCedula, getString(R.string.str_ingresar_cedula));
                break;
            case 3:
                opcionSeleccionada(opPasaporte, getString(R.string.str_ingresar_pasaporte));
                break;
            case 5:
                opcionSeleccionada(opExterior, getString(R.string.str_ingresar_documento_extranjero));
                break;
        }


        // Listeners are attached only after the starting choice is made, so that initial check
        // fires none of them. When a box is checked, opcionSeleccionada unchecks the others; each
        // of those fires with isChecked false, sees that a box is still checked and does nothing.
        // If the user unchecks the only checked box, no other box is checked, so it is set checked
        // again, keeping exactly one selected.
        opCedula.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    opcionSeleccionada(opCedula, getString(R.string.str_ingresar_cedula));
                }else{
                    if (!opRuc.isChecked() && !opPasaporte.isChecked() && !opExterior.isChecked()){
                        opCedula.setChecked(true);
                    }
                }
            }
        });
        opRuc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    opcionSeleccionada(opRuc, getString(R.string.str_ingrese_ruc));
                }else{
                    if (!opCedula.isChecked() && !opPasaporte.isChecked() && !opExterior.isChecked()){
                        opRuc.setChecked(true);
                    }
                }
            }
        });
        opPasaporte.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    opcionSeleccionada(opPasaporte, getString(R.string.str_ingresar_pasaporte));
                }else{
                    if (!opRuc.isChecked() && !opCedula.isChecked() && !opExterior.isChecked()){
                        opPasaporte.setChecked(true);
                    }
                }
            }
        });
        opExterior.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    opcionSeleccionada(opExterior, getString(R.string.str_ingresar_documento_extranjero));
                }else{
                    if (!opRuc.isChecked() && !opPasaporte.isChecked() && !opCedula.isChecked()){
                        opExterior.setChecked(true);
                    }
                }
            }
        });
    }


    @OnClick({R.id.imgRegresar, R.id.img_limpiar, R.id.btn_editar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back closes the screen without sending anything.
            case R.id.imgRegresar:
                finish();
                break;
            case R.id.img_limpiar:
                limpiarCampos();
                break;
            case R.id.btn_editar:
                // validarCampos stops at the first invalid field. The type check comes next and
                // blocks the request only when tipoIdentificacion returns 0, meaning no box is
                // checked.
                if (validarCampos()) {
                    if (tipoIdentificacion() == 0) {
                        showToast(getString(R.string.msg_agregue_tipo_identificacion));
                        return;
                    }
                    mostrarProgressDiealog(getString(R.string.msg_editando_datos_facturacion));
                    // The arguments go in this order: alias, names, document, address, phone,
                    // email, record id, type id. This order must match editarDatosFactura's
                    // parameters. Each text value is passed through LogBuilder.trimmedText.
                    datosFacturaRequest.editarDatosFactura(usuario.getId(),
                            LogBuilder.trimmedText(etAlias),
                            LogBuilder.trimmedText(etNombres),
                            LogBuilder.trimmedText(etDocumento),
                            LogBuilder.trimmedText(etDireccion),
                            LogBuilder.trimmedText(etTelefono),
                            LogBuilder.trimmedText(etCorreo),
                            datoFactura.getIdClienteFactura(),
                            tipoIdentificacion(),

                            new DatosFacturaRequest.FacturaListener() {
                                @Override
                                public void onError(String error) {
                                    ocultarProgressDialog();
                                    mostrarAlerta("Aviso", error, null, null);
                                }

                                @Override
                                public void onException() {
                                    ocultarProgressDialog();
                                    mostrarAlerta("Aviso", getString(R.string.msg_excepcion_res), null, null);
                                }

                                @Override
                                public void onResponse(ResponseApiCorto responseApiCorto) {
                                    ocultarProgressDialog();
                                    // Shows the server's message and passes a click listener that
                                    // closes this screen when the dialog invokes it.
                                    mostrarAlerta("Información", responseApiCorto.getM(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }, null);
                                }
                            });
                }
                break;
        }
    }

    /**
     * Tipo de identificacion
     *
     * @return id de la opcion de factura
     */
    private int tipoIdentificacion() {
        // Boxes are tested in the order cedula, ruc, pasaporte, exterior, returning 2, 1, 3 or 5
        // for the first checked one, or 0 when none is checked.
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
     * Valida los campos de la vista
     *
     * @return valor de verdad
     */
    private boolean validarCampos() {
        // Fields are checked top to bottom and only the first empty or invalid one gets an error.
        // The document format check runs right after the document is found non-empty and before
        // the names are checked.
        if (etAlias.getText().toString().trim().isEmpty()) {
            setErrorEditText(getString(R.string.msg_ingrese_alias), etAlias);
            return false;
        } else if (etDocumento.getText().toString().trim().isEmpty()) {
            setErrorEditText(getString(R.string.msg_ingrese_documento), etDocumento);
            return false;
        } else if (!verificarDocumento()) {
            return false;
        } else if (etNombres.getText().toString().trim().isEmpty()) {
            setErrorEditText(getString(R.string.msg_validacion_ingrese_nombre), etNombres);
            return false;
        } else if (etTelefono.getText().toString().trim().isEmpty()) {
            setErrorEditText(getString(R.string.msg_ingrese_celular), etTelefono);
            return false;
        } else if (etCorreo.getText().toString().trim().isEmpty()) {
            setErrorEditText(getString(R.string.msg_ingrese_correo), etCorreo);
            return false;
        } else if (etDireccion.getText().toString().trim().isEmpty()) {
            setErrorEditText(getString(R.string.msg_ingrese_direccion), etDireccion);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Limpia los campos
     */
    private void limpiarCampos() {
        // The alias field is not cleared, and the checkboxes and the record being edited keep
        // their state.
        etDocumento.setText("");
        etNombres.setText("");
        etTelefono.setText("");
        etCorreo.setText("");
        etDireccion.setText("");
    }

    /**
     * Valida la cedula o el RUC del usuario cuando el pais es EC
     *
     * @return true si el documento es correcto
     */
    private boolean verificarDocumento() {
        ValidadorCampos vCampos = new ValidadorCampos();
        // The cedula and ruc checks run only when the user's country code is EC in any letter
        // case. For example, a ten-character entry such as 0912345678 passes the length test and
        // is then passed to verificarCedula.
        if (opCedula.isChecked() && usuario.getCodigoPais().toUpperCase().equals("EC")) {
            // The length test uses the untrimmed text while verificarCedula receives the trimmed
            // text, so leading or trailing spaces make the length test fail first.
            if (etDocumento.getText().length() != 10) {
                etDocumento.requestFocus();
                etDocumento.setError(getString(R.string.msg_cedula_invalida));
                return false;
            } else if (!vCampos.verificarCedula(etDocumento.getText().toString().trim())) {
                etDocumento.requestFocus();
                etDocumento.setError(getString(R.string.msg_cedula_invalida));
                return false;
            }
        }
        // Same pattern for opRuc with 13 characters. Entries under opPasaporte or opExterior skip
        // both checks and always pass here.
        if (opRuc.isChecked() && usuario.getCodigoPais().toUpperCase().equals("EC")) {
            if (etDocumento.getText().length() != 13) {
                etDocumento.requestFocus();
                etDocumento.setError(getString(R.string.msg_ruc_invalida));
                return false;
            } else if (!vCampos.verificarRuc(etDocumento.getText().toString().trim())) {
                etDocumento.requestFocus();
                etDocumento.setError(getString(R.string.msg_ruc_invalida));
                return false;
            }
        }
        return true;
    }

    /**
     * Marca solo la opcion de identificacion indicada y asigna el hint del documento
     *
     * @param opc  opcion a marcar
     * @param hint texto de ayuda del documento
     */
    private void opcionSeleccionada(CheckBox opc, String hint) {
        // Every child of llOpciones is cast to CheckBox, so any other kind of view in that layout
        // would throw ClassCastException. Boxes are matched by view id: the matching box is set
        // checked and its hint is put on tilDocumento, and every other box is unchecked, which
        // fires its listener.
        int tamano = llOpciones.getChildCount();
        if (tamano > 0) {
            for (int i = 0; i < tamano; i++) {
                CheckBox img = (CheckBox) llOpciones.getChildAt(i);
                if (img.getId() == opc.getId()) {
                    img.setChecked(true);
                    tilDocumento.setHint(hint);
                } else {
                    img.setChecked(false);
                }
            }
        }
    }


}
