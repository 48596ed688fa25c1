/*
 * Shows the list of FormaPago items as selectable rows, keeps the checked row's index in
 * mSelectedItem, and sends each tap through a switch on the item's getT() value. Depending on the
 * type, a tap goes to the host's FormaPagoInterface, to a server request, or to a dialog. Binding
 * and clicks share state through fields: consultandoSaldo and textoSaldo are written by the
 * balance request callbacks and read by onBindViewHolder, and every progress dialog reuses
 * pDialog. Most paths end with notifyItemRangeChanged or notifyDataSetChanged so that rows redraw
 * their checks, icons and balance panels from mSelectedItem. A tap that leaves the selection
 * unchanged relies on that rebind to undo the radio button's own check.
 */
package com.solnevel.ktxcore.modulos.formas_pago;

import app.util.helpers.LogBuilder;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Credito;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.FormaPago;
import com.solnevel.ktxcore.data.models.ResponseApi;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResponseListarTarjetas;
import com.solnevel.ktxcore.data.models.ResponseSaldo;
import com.solnevel.ktxcore.data.models.Respuesta;
import com.solnevel.ktxcore.data.peticiones.CredidoRequest;
import com.solnevel.ktxcore.data.peticiones.FormaPagoRequest;
import com.solnevel.ktxcore.data.peticiones.PayMendezRequest;
import com.solnevel.ktxcore.data.peticiones.SaldoRequest;
import com.solnevel.ktxcore.data.peticiones.UsuarioBaseRequest;
import com.solnevel.ktxcore.modulos.formas_pago.tarjetas_credito.TarjetaCreditoAdapter;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.ValidadorCampos;
import com.zenrenex.widgets.cooltoast.CoolToast;

import java.util.Calendar;
import java.util.List;

public class FormaPagoAdapter extends RecyclerView.Adapter<FormaPagoAdapter.ViewHolder> {
    public Context mContext;
    /**
     * Position in mItems of the row drawn as checked. It is set from the constructor's seleccion
     * and later only by tap handlers and request callbacks. Paths that use mItems.indexOf store -1
     * when the item is no longer in the list, which leaves no row checked.
     */
    public int mSelectedItem = 0;
    /**
     * City id sent with the balance query. With -1, consultarSaldo returns before touching any
     * flag or making a request.
     */
    public int idCiudad = 0;
    public List<FormaPago> mItems;
    /**
     * One field shared by the adapter's progress dialog and the ViewHolder's. Each show replaces
     * the reference, and ocultarProgressDialog dismisses only the dialog the field points to at
     * that moment.
     */
    public ProgressDialog pDialog;
    public FormaPagoInterface formaPagoInterface;
    /**
     * True while a balance request is in flight. onBindViewHolder reads it to show the progress
     * panel instead of the balance on a selected type-4 row.
     */
    public boolean consultandoSaldo = false;
    /**
     * Lets the first bind of a selected type-4 row start the balance query. It is cleared only
     * there, so it stays true until such a bind happens.
     */
    public boolean firtLaunch;
    /**
     * Formatted balance from the last successful query. It is null while a query runs or after one
     * fails, and it is shown only on the selected type-4 row.
     */
    private String textoSaldo;

    /**
     * Keeps the caller's list itself, so changes made to it elsewhere show up in rows only after a
     * notify call.
     */
    public FormaPagoAdapter(Context context, int seleccion, List<FormaPago> lista, int idCiudad, FormaPagoInterface formaPagoInterface) {
        this.mContext = context;
        this.mSelectedItem = seleccion;
        this.idCiudad = idCiudad;
        this.mItems = lista;
        this.formaPagoInterface = formaPagoInterface;
        this.firtLaunch = true;
    }

    /**
     * Item of the most recent tap. The row click listener writes it before its type switch, and
     * the branches and their later callbacks read it from here.
     */
    public FormaPago formaPago;

    /**
     * Starts an asynchronous balance query for the session user in idCiudad. Every callback clears
     * consultandoSaldo and rebinds all rows. The selected type-4 row therefore moves from the
     * progress panel to either the balance text or no panel at all.
     */
    private void consultarSaldo(final FormaPago formaPago, int idCiudad, final TextView tvSaldo, final LinearLayout cont_info_saldo, final LinearLayout cont_progress) {
        if (idCiudad == -1) {
            return;
        }
        SesionManager sesionManager = new SesionManager(mContext);
        DatosCliente.Usuario user = sesionManager.getUser();
        SaldoRequest request = new SaldoRequest(mContext);
        consultandoSaldo = true;
        // Clearing the old text means a failed query leaves the balance panel hidden instead of
        // showing an old amount.
        textoSaldo = null;
        request.consultarSaldo(user.getId(), idCiudad, new SaldoRequest.OnResponseConsultaSaldo() {
            @Override
            public void onException() {
                // Failures leave textoSaldo null, so the rebind hides both panels on the selected
                // row.
                consultandoSaldo = false;
                notifyItemRangeChanged(0, mItems.size());
            }

            @Override
            public void showRequestError(String msg) {
                consultandoSaldo = false;
                notifyItemRangeChanged(0, mItems.size());
                showToast(msg);
            }

            @Override
            public void setResponse(ResponseSaldo responseSaldo) {
                consultandoSaldo = false;
                // The host receives the raw balance as the amount for this payment method before
                // the text is formatted.
                formaPagoInterface.onItemSelected(formaPago, responseSaldo.getS());
                // String.format without a locale uses the default one. A balance of 12.5 becomes
                // 12.50 in many locales but can use a comma in others. The currency text follows
                // after one space.
                textoSaldo = String.format("%.2f", responseSaldo.getS()) + " " + responseSaldo.getMoneda();
                notifyItemRangeChanged(0, mItems.size());

            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Shows a progress dialog that the back key can cancel. The ViewHolder has its own
     * non-cancelable version that writes the same pDialog field.
     */
    public void mostrarProgressDiealog(String msg) {
        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage(msg);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
    }

    public void ocultarProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Rebinds every row so that checks, icons and balance panels follow mSelectedItem after the
     * host changes it or the list.
     */
    public void setearPosicion() {
        notifyItemRangeChanged(0, mItems.size());
    }

    /**
     * Shows msg as a long, dark CoolToast placed at the top.
     */
    public void showToast(String msg) {
        CoolToast coolToast = new CoolToast(mContext);
        coolToast.setPosition(CoolToast.TOP);
        coolToast.make(msg, CoolToast.DARK, CoolToast.LONG);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This check is set before setEnable, which overwrites it in both branches.
        holder.rbFormaPago.setChecked(position == mSelectedItem);
        FormaPago formaPago = mItems.get(position);
        holder.tvNombre.setText(mItems.get(position).getN());
        // getE() == 2 disables the row. setEnable(false) also unchecks it, so a disabled row never
        // appears checked even when it is mSelectedItem.
        if (formaPago.getE() == 2) {
            holder.setEnable(false);
        } else {
            holder.setEnable(true);
            // Needed because setEnable(true) checks the radio button. Without this line every
            // enabled row would appear checked.
            holder.rbFormaPago.setChecked(position == mSelectedItem);
        }
        if (position == mSelectedItem) {
            // Starts the query when a selected type-4 row is bound while firtLaunch is still true,
            // such as the row chosen through the constructor, since no tap has started one.
            if (firtLaunch && formaPago.getT() == 4) {
                firtLaunch = false;
                consultarSaldo(formaPago, idCiudad, holder.tvSaldo, holder.cont_info_saldo, holder.cont_progress);
            }
            // For the selected type-4 row: progress while consultandoSaldo is true, the balance
            // once textoSaldo is set, otherwise both panels hidden. For example, with a query in
            // flight only cont_progress shows; after a success with balance 5, cont_info_saldo
            // shows 5.00 and the currency.
            if (formaPago.getT() == 4 && consultandoSaldo) {
                holder.cont_progress.setVisibility(View.VISIBLE);
                holder.cont_info_saldo.setVisibility(View.GONE);
            } else if (formaPago.getT() == 4 && textoSaldo != null) {
                holder.tvSaldo.setText(textoSaldo);
                holder.cont_info_saldo.setVisibility(View.VISIBLE);
                holder.cont_progress.setVisibility(View.GONE);
            } else {
                holder.cont_info_saldo.setVisibility(View.GONE);
                holder.cont_progress.setVisibility(View.GONE);

            }
        } else {
            holder.cont_info_saldo.setVisibility(View.GONE);
            holder.cont_progress.setVisibility(View.GONE);
        }
        // The selected row gets the variant drawable and the others get the plain one. Types 2, 3
        // and 4 share one pair, and types 6 and 7 share another. There is no default case, so any
        // other type keeps the image the view already had.
        switch (formaPago.getT()) {
            case 0:
                if (position == mSelectedItem) {
                    holder.ivFormaPago.setImageResource(R.drawable.dineronar);
                } else {
                    holder.ivFormaPago.setImageResource(R.drawable.dinero);
                }
                break;

            case 1:
                if (position == mSelectedItem) {
                    holder.ivFormaPago.setImageResource(R.drawable.ic_fp_voucher_naranja);
                } else {
                    holder.ivFormaPago.setImageResource(R.drawable.ic_fp_voucher);
                }
                break;

            case 2:
                if (position == mSelectedItem) {
                    holder.ivFormaPago.setImageResource(R.drawable.saldonar);
                } else {
                    holder.ivFormaPago.setImageResource(R.drawable.saldo);
                }
                break;

            case 3:
                if (position == mSelectedItem) {
                    holder.ivFormaPago.setImageResource(R.drawable.saldonar);
                } else {
                    holder.ivFormaPago.setImageResource(R.drawable.saldo);
                }
                break;

            case 4:
                if (position == mSelectedItem) {
                    holder.ivFormaPago.setImageResource(R.drawable.saldonar);
                } else {
                    holder.ivFormaPago.setImageResource(R.drawable.saldo);
                }
                break;

            case 6:
                if (position == mSelectedItem) {
                    holder.ivFormaPago.setImageResource(R.drawable.vauchernar);
                } else {
                    holder.ivFormaPago.setImageResource(R.drawable.vaucher);
                }
                break;
            case 7:
                if (position == mSelectedItem) {
                    holder.ivFormaPago.setImageResource(R.drawable.vauchernar);
                } else {
                    holder.ivFormaPago.setImageResource(R.drawable.vaucher);
                }
                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because the RecyclerView adds the view to parent itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_forma_de_pago, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Callbacks the host implements. The adapter calls them from taps and request results, and
     * each returns nothing to it.
     */
    public interface FormaPagoInterface {
        void mostrarVoucher();

        void mostrarDialog(String msg);

        void ocultarDialog();

        /**
         * Plain selection. It is used for types 0, 1, 2 and 7, and after an activation or a
         * profile save succeeds.
         */
        void onItemSelected(FormaPago formaPago);

        /**
         * Receives the tapped row's position when the user has no saved cards or presses the
         * add-card button.
         */
        void onAbrirWebView(int adapterPosition);

        /**
         * Selection with an amount: either the balance from consultarSaldo or the amount entered
         * in the balance dialog.
         */
        void onItemSelected(FormaPago formaPago, double monto);

        void onItemSelected(FormaPago formaPago, Credito credito);

        /**
         * Receives 1 when the session user's phone is not valid and 2 when the mail is not valid.
         * The phone is checked first.
         */
        void onValidarUsuario(int tipoValidacion);

        /**
         * Called by the row's recharge button with that row's item.
         */
        void irSaldo(FormaPago formaPago);

        void onItemSelected(FormaPago formaPago, ResponseListarTarjetas.Tarjeta tarjeta);

        /**
         * For type 7 it is called right after the plain onItemSelected.
         */
        void listarTarjetas(FormaPago formaPago);

        void onMensaje(String msg);
    }

    /**
     * Holds one row's views and also owns every dialog a tap can open. Dialog handlers look up the
     * item with getAdapterPosition when they run, so they act on whatever item the holder shows at
     * that moment.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNombre;
        public TextView tvSaldo;
        public RadioButton rbFormaPago;
        public ImageView ivFormaPago;
        public View view;
        /**
         * Shared by the balance entry dialog and the card list dialog. consultarTarjetas and the
         * card delete callback dismiss whichever dialog it holds.
         */
        public AlertDialog alertDialogCodigo;
        public AlertDialog alertDialogPerfil;
        public Button btn_recargar;
        public LinearLayout cont_info_saldo;
        public LinearLayout cont_progress;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvNombre = (TextView) itemView.findViewById(R.id.tvNombre);
            tvSaldo = (TextView) itemView.findViewById(R.id.txt_saldo);
            rbFormaPago = (RadioButton) itemView.findViewById(R.id.rbFormaPago);
            ivFormaPago = (ImageView) itemView.findViewById(R.id.ivFormaPago);
            cont_info_saldo = (LinearLayout) itemView.findViewById(R.id.cont_info);
            cont_progress = (LinearLayout) itemView.findViewById(R.id.cont_progress);
            btn_recargar = (Button) itemView.findViewById(R.id.btn_recargar);
            btn_recargar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips taps on a holder that is being removed or not yet laid out, where
                    // mItems.get would fail.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    formaPagoInterface.irSaldo(getFormaPagoAdapter().mItems.get(getAdapterPosition()));
                }
            });
            // Tap handler for the radio button; the row view forwards its taps here. Each branch
            // either selects the row, passes control to a check or dialog, or leads to a rebind
            // that undoes the radio's own check.
            View.OnClickListener o = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Stored on the adapter before the switch so that the branches and later
                    // callbacks can reach it.
                    FormaPagoAdapter.this.formaPago = getFormaPagoAdapter().mItems.get(getAdapterPosition());
                    switch (FormaPagoAdapter.this.formaPago.getT()) {
                        case 0:
                            // Type 0 is selected at once, with no check.
                            getFormaPagoAdapter().mSelectedItem = getAdapterPosition();
                            FormaPagoAdapter.this.notifyDataSetChanged();
                            formaPagoInterface.onItemSelected(FormaPagoAdapter.this.formaPago);
                            break;

                        case 1:
                            // Type 1 reports the choice and lets the host show its voucher screen.
                            // mSelectedItem is not changed here.
                            formaPagoInterface.onItemSelected(FormaPagoAdapter.this.formaPago);
                            formaPagoInterface.mostrarVoucher();
                            break;

                        case 2:
                            SesionManager sesionManager = new SesionManager(mContext);
                            DatosCliente.Usuario usuario = sesionManager.getUser();
                            // Type 2 needs a non-empty phone and cedula in the session user. If
                            // either is missing, the profile dialog opens. If both are present,
                            // getdE() decides between selecting the row and offering activation.
                            if (usuario.getCelular() == null || usuario.getCedula() == null || usuario.getCelular().equals("") || usuario.getCedula().equals("")) {
                                mostarDatosPerfil(usuario, FormaPagoAdapter.this.formaPago);
                            } else {
                                if (usuario.getdE() == 1) {
                                    getFormaPagoAdapter().mSelectedItem = getAdapterPosition();
                                    FormaPagoAdapter.this.notifyDataSetChanged();
                                    formaPagoInterface.onItemSelected(FormaPagoAdapter.this.formaPago);
                                } else {
                                    mostrarActivarDineroElectronico();
                                }
                            }
                            break;

                        case 4:
                            getFormaPagoAdapter().mSelectedItem = getAdapterPosition();
                            // notifyDataSetChanged only asks for a layout, so the rebind runs
                            // after consultarSaldo has set consultandoSaldo and the progress panel
                            // appears.
                            notifyDataSetChanged();
                            FormaPagoAdapter.this.consultarSaldo(FormaPagoAdapter.this.formaPago, idCiudad, tvSaldo, cont_info_saldo, cont_progress);
                            break;

                        case 6:
                            // Type 6 checks the user's verifications and then loads saved cards.
                            // Passing true means an empty card list opens the web view.
                            consultarTarjetas(true);
                            break;
                        case 7:
                            formaPagoInterface.onItemSelected(FormaPagoAdapter.this.formaPago);
                            formaPagoInterface.listarTarjetas(FormaPagoAdapter.this.formaPago);
                            break;
                        // Any other type, 3 included, shows the update-required dialog.
                        default:
                            mostrarDialogActualizar();
                            break;
                    }
                }
            };
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row taps go through performClick so that the radio button's listener runs
                    // and the radio is checked as on a direct tap.
                    rbFormaPago.performClick();
                }
            });
            rbFormaPago.setOnClickListener(o);
        }

        /**
         * Needs a valid phone and then a valid mail. A failure rebinds to undo the radio's check
         * and asks the host to validate. Otherwise it shows a non-cancelable progress dialog and
         * requests the user's cards. ingresarCodigo is true for a tap and false for the reload
         * after a card is deleted.
         */
        private void consultarTarjetas(final boolean ingresarCodigo) {
            SesionManager sesionManager = new SesionManager(mContext);
            DatosCliente.Usuario usuario = sesionManager.getUser();
            if (!usuario.getIsPhoneValido()) {
                notifyItemRangeChanged(0, mItems.size());
                formaPagoInterface.onValidarUsuario(1);
                return;
            }
            if (!usuario.getIsMailValido()) {
                notifyItemRangeChanged(0, mItems.size());
                formaPagoInterface.onValidarUsuario(2);
                return;
            }

            mostrarProgressDiealog(mContext.getString(R.string.msg_verificando_tarjetas_registradas));
            PayMendezRequest payMendezRequest = new PayMendezRequest(mContext);
            // Both tokens combine this one millisecond timestamp with hashes of the user id, in
            // mirrored order. The same timestamp is sent as text beside them, so all three must
            // come from this single value.
            long timeTamp = Calendar.getInstance().getTime().getTime();
            String stoken = MetodosValidacion.SHA256(timeTamp + MetodosValidacion.MD5("" + usuario.getId()));
            String mtoken = MetodosValidacion.MD5(MetodosValidacion.SHA256("" + usuario.getId()) + timeTamp);
            payMendezRequest.listarTarjetas(usuario.getId(), stoken, mtoken, timeTamp + "", new PayMendezRequest.ListarCodigoReferidoListerner() {
                @Override
                public void onException() {
                    notifyItemRangeChanged(0, mItems.size());
                    ocultarProgressDialog();
                    showToast(mContext.getString(R.string.msg_excepcion_general));
                }

                @Override
                public void onSuccess(ResponseListarTarjetas responseCodigoReferido) {
                    ocultarProgressDialog();
                    // getEn() == 1 marks a usable reply. Any other value only shows the reply's
                    // message.
                    if (responseCodigoReferido.getEn() == 1) {
                        if (responseCodigoReferido.getlT().size() == 0) {
                            // With no saved cards, a tap goes on to the web view. A reload after
                            // the last card was deleted instead closes the card dialog if it is
                            // still showing and resets the rows.
                            if (ingresarCodigo) {
                                notifyItemRangeChanged(0, mItems.size());
                                formaPagoInterface.onAbrirWebView(getAdapterPosition());
                            } else {
                                if (alertDialogCodigo != null && alertDialogCodigo.isShowing()) {
                                    alertDialogCodigo.dismiss();
                                }
                                notifyItemRangeChanged(0, mItems.size());
                            }
                        } else {
                            mostrarTarjetas(responseCodigoReferido.getlT());
                        }
                    } else {
                        showToast(responseCodigoReferido.getM());
                    }
                }
            });
        }

        /**
         * Sends the edited user to the server while the host shows its wait dialog. On onResponse
         * it stores the user in the session and continues as a type-2 tap would: it selects the
         * row if getdE() is 1, otherwise it offers activation. Errors show a message and rebind so
         * the radio returns to the old selection.
         */
        private void guardarPerfil(final DatosCliente.Usuario usuario, final FormaPago formaPago) {
            formaPagoInterface.mostrarDialog(mContext.getString(R.string.msg_dialog_espere_por_favor));
            UsuarioBaseRequest baseRequest = new UsuarioBaseRequest(mContext);
            baseRequest.editarUsuario(usuario, new UsuarioBaseRequest.EditarUsuarioListener() {
                @Override
                public void onResponse(ResponseApi responseApi) {
                    formaPagoInterface.ocultarDialog();
                    showToast(responseApi.getMensaje());
                    SesionManager sesionManager = new SesionManager(mContext);
                    // The user is saved locally on every onResponse, whatever the response message
                    // says.
                    sesionManager.saveUser(usuario);
                    if (usuario.getdE() == 1) {
                        // indexOf finds the item by equals rather than by this holder's position,
                        // which may have changed while the request ran.
                        getFormaPagoAdapter().mSelectedItem = mItems.indexOf(formaPago);
                        notifyItemRangeChanged(0, mItems.size());
                        formaPagoInterface.onItemSelected(formaPago);
                    } else {
                        mostrarActivarDineroElectronico();
                    }
                }

                @Override
                public void onError(String msg) {
                    formaPagoInterface.ocultarDialog();
                    showToast(msg);
                    notifyItemRangeChanged(0, mItems.size());
                }

                @Override
                public void onException() {
                    formaPagoInterface.ocultarDialog();
                    showToast(mContext.getString(R.string.msg_excepcion_guardar_perfil));
                    notifyItemRangeChanged(0, mItems.size());
                }
            });
        }

        /**
         * Dialog for entering cedula and phone, prefilled from the session user where values
         * exist. The button validates the phone first and then the cedula, marks the first bad
         * field and keeps the dialog open. When both pass, it closes the dialog, writes the values
         * into usuario and calls guardarPerfil.
         */
        private void mostarDatosPerfil(final DatosCliente.Usuario usuario, final FormaPago formaPago) {
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vista = li.inflate(R.layout.layout_perfil_dinero_electronico, null, false);
            final EditText txtCedula = (EditText) vista.findViewById(R.id.txtCedula);
            final EditText txtCelular = (EditText) vista.findViewById(R.id.txtCelular);
            Button button = (Button) vista.findViewById(R.id.btnAceptar);
            if (usuario.getCedula() != null)
                txtCedula.setText(usuario.getCedula());
            if (usuario.getCelular() != null)
                txtCelular.setText(usuario.getCelular());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both values are read through LogBuilder.trimmedText before validation, and
                    // the same results are stored on the user.
                    String cedula = LogBuilder.trimmedText(txtCedula);
                    String celular = LogBuilder.trimmedText(txtCelular);
                    ValidadorCampos validadorCampos = new ValidadorCampos();
                    if (!validadorCampos.validarNumeroTelefono(celular)) {
                        txtCelular.setError(mContext.getString(R.string.msg_validacion_ingrese_celular_invalido));
                        txtCelular.requestFocus();
                        return;
                    }
                    if (!validadorCampos.verificarCedula(cedula)) {
                        txtCedula.setError(mContext.getString(R.string.msg_cedula_invalida));
                        txtCedula.requestFocus();
                        return;
                    }
                    if (alertDialogPerfil != null && alertDialogPerfil.isShowing()) {
                        alertDialogPerfil.dismiss();
                    }
                    // These writes change the user object passed in, which guardarPerfil then
                    // sends and saves.
                    usuario.setCedula(cedula);
                    usuario.setCelular(celular);
                    guardarPerfil(usuario, formaPago);
                }
            });
            AlertDialog.Builder dialogo = new AlertDialog.Builder(mContext);
            dialogo.setTitle(mContext.getString(R.string.str_title_pago_dinero_electronico));
            dialogo.setView(vista);
            dialogo.setIcon(R.drawable.logo);
            dialogo.setCancelable(true);
            // Cancelling selects nothing, so the rebind undoes the radio's check.
            dialogo.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    notifyItemRangeChanged(0, mItems.size());
                }
            });
            alertDialogPerfil = dialogo.create();
            alertDialogPerfil.show();
        }

        /**
         * Asks whether to activate this payment method. The dialog cannot be cancelled, so each
         * exit goes through a button, and both buttons end with a rebind. The positive button
         * sends the activation request for the item at the holder's current position.
         */
        private void mostrarActivarDineroElectronico() {
            android.app.AlertDialog.Builder dialogo = new android.app.AlertDialog.Builder(mContext);
            dialogo.setTitle(mContext.getString(R.string.str_title_activar_dinero_electronico));
            dialogo.setIcon(R.drawable.logo);
            dialogo.setMessage(mContext.getString(R.string.msg_activar_dinero_electronico));
            dialogo.setPositiveButton(mContext.getString(R.string.str_si), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The position is read when the positive button is pressed, not when the
                    // dialog opened.
                    final FormaPago formaPago = getFormaPagoAdapter().mItems.get(getAdapterPosition());
                    SesionManager sesionManager = new SesionManager(mContext);
                    final DatosCliente.Usuario usuario = sesionManager.getUser();
                    FormaPagoRequest request = new FormaPagoRequest(mContext);
                    mostrarProgressDiealog("Espere...");
                    request.activarDineroElectronico(usuario.getId(), formaPago.getI(), new FormaPagoRequest.ActivarFormaPagoListener() {
                        @Override
                        public void onResponse(ResponseApiCorto responseApiCorto) {
                            // Every outcome hides both the adapter's progress dialog and the
                            // host's dialog before reporting.
                            ocultarProgressDialog();
                            formaPagoInterface.ocultarDialog();
                            formaPagoInterface.onItemSelected(formaPago);
                            formaPagoInterface.onMensaje(responseApiCorto.getM());
                            getFormaPagoAdapter().mSelectedItem = mItems.indexOf(formaPago);
                            notifyItemRangeChanged(0, mItems.size());
                            // Setting dE to 1 in the saved session user lets later type-2 taps
                            // select directly instead of showing this dialog again.
                            usuario.setdE(1);
                            new SesionManager(mContext).saveUser(usuario);
                        }

                        @Override
                        public void onError(String msg) {
                            ocultarProgressDialog();
                            formaPagoInterface.ocultarDialog();
                            formaPagoInterface.onMensaje(msg);
                            notifyItemRangeChanged(0, mItems.size());
                        }

                        @Override
                        public void onException() {
                            ocultarProgressDialog();
                            formaPagoInterface.ocultarDialog();
                            formaPagoInterface.onMensaje(mContext.getString(R.string.msg_excepcion_general));
                            notifyItemRangeChanged(0, mItems.size());
                        }
                    });
                }
            });
            dialogo.setNegativeButton(mContext.getString(R.string.str_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    notifyItemRangeChanged(0, mItems.size());
                }
            });
            dialogo.setCancelable(false);
            dialogo.create();
            dialogo.show();
        }

        /**
         * Reports that an update is required. The positive button rebinds and opens the app's own
         * store page through an ACTION_VIEW intent built from its package name. The negative
         * button cancels and rebinds. Neither button changes mSelectedItem.
         */
        private void mostrarDialogActualizar() {
            AlertDialog.Builder dialogo = new AlertDialog.Builder(mContext);
            dialogo.setTitle(mContext.getString(R.string.str_title_informacion));
            dialogo.setIcon(R.drawable.logo);
            dialogo.setMessage(mContext.getString(R.string.msg_actualizacion_requerida));
            dialogo.setPositiveButton(mContext.getString(R.string.str_actualizar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    notifyItemRangeChanged(0, mItems.size());
                    String appPackageName = mContext.getPackageName();
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            });
            dialogo.setNegativeButton(mContext.getString(R.string.str_cancelar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    notifyItemRangeChanged(0, mItems.size());
                }
            });
            dialogo.create();
            dialogo.setCancelable(false);
            dialogo.show();
        }

        /**
         * Dialog for choosing how much of the balance to use. It shows getS() as the maximum and
         * getCm() as the minimum, and prefills the entry with getS(). Only btnEstablecerPago with
         * an amount in that range selects the row and passes the amount to the host.
         */
        private void mostrarIngresoCodigoSaldo(final ResponseSaldo responseSaldo) {
            final FormaPago formaPago = getFormaPagoAdapter().mItems.get(getAdapterPosition());
            View viewCodigo;
            Button btnCompraSaldo, btnEstablecerPago;
            TextView tvMontoMaximo, tvMontoMinimo;
            final EditText txtSaldo;
            AlertDialog.Builder alertCodigo;
            LayoutInflater lCodigo = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewCodigo = lCodigo.inflate(R.layout.dialogo_ingreso_saldo, null, false);
            btnCompraSaldo = (Button) viewCodigo.findViewById(R.id.btnCompraSaldo);
            btnEstablecerPago = (Button) viewCodigo.findViewById(R.id.btnEstablecerPago);
            tvMontoMaximo = (TextView) viewCodigo.findViewById(R.id.tvMontoMaximo);
            tvMontoMinimo = (TextView) viewCodigo.findViewById(R.id.tvMontoMinimo);
            txtSaldo = (EditText) viewCodigo.findViewById(R.id.txtSaldo);
            tvMontoMaximo.setText(String.format("%.2f", responseSaldo.getS()) + " " + responseSaldo.getMoneda());
            tvMontoMinimo.setText(mContext.getString(R.string.msg_monto_minimo, String.format("%.2f", responseSaldo.getCm()) + " " + responseSaldo.getMoneda()));

            txtSaldo.setText("");
            // The entry receives the raw double text of the balance, such as 12.5, not the
            // two-decimal label shown above it.
            txtSaldo.append(responseSaldo.getS() + "");

            btnCompraSaldo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // btnCompraSaldo selects nothing, so it rebinds first. It then opens
                    // SaldoActivity with the city id and the row's name as the title.
                    notifyItemRangeChanged(0, mItems.size());
                    Intent intent = new Intent(mContext, SaldoActivity.class);
                    intent.putExtra("idCiudad", idCiudad);
                    intent.putExtra("title", getFormaPagoAdapter().mItems.get(getAdapterPosition()).getN());
                    mContext.startActivity(intent);
                    alertDialogCodigo.dismiss();
                }
            });

            btnEstablecerPago.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in this order: empty or a lone dot, above getS(), below getCm().
                    // With a balance of 20 and a minimum of 5: 25 is rejected as incorrect, 3 gets
                    // the minimum message, and 10 is passed to the host as 10.0 and selects this
                    // row.
                    if (txtSaldo.getText().toString().trim().isEmpty() || txtSaldo.getText().toString().trim().equals(".")) {
                        showToast(mContext.getString(R.string.msg_ingrese_monto_correcto));
                        return;
                    }

                    if (Double.parseDouble(txtSaldo.getText().toString()) > responseSaldo.getS()) {
                        showToast(mContext.getString(R.string.msg_ingrese_monto_correcto));
                        return;
                    }
                    if (Double.parseDouble(txtSaldo.getText().toString()) < responseSaldo.getCm()) {
                        showToast(mContext.getString(R.string.msg_ingrese_monto_mayor_al_monto_minitmo));
                        return;
                    }
                    formaPagoInterface.onItemSelected(formaPago, Double.parseDouble(txtSaldo.getText().toString()));
                    getFormaPagoAdapter().mSelectedItem = getAdapterPosition();
                    notifyItemRangeChanged(0, mItems.size());
                    alertDialogCodigo.dismiss();
                }
            });
            alertCodigo = new AlertDialog.Builder(mContext);
            alertCodigo.setIcon(R.drawable.logo);
            alertCodigo.setView(viewCodigo);
            alertDialogCodigo = alertCodigo.create();
            alertDialogCodigo.setCancelable(true);
            alertDialogCodigo.show();
        }

        /**
         * Dialog for entering a voucher code. The positive button shows the host's wait dialog,
         * rejects a blank code, and otherwise asks the server for the user's credit with that
         * code. Success passes the Credito to the host, reports its available amount and selects
         * the row. Every other outcome only shows a message and rebinds.
         */
        private void mostrarIngresoVoucher() {
            View viewCodigo;
            AlertDialog.Builder alertCodigo;
            LayoutInflater lCodigo = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewCodigo = lCodigo.inflate(R.layout.dialogo_ingreso_voucher, null, false);
            final TextView txtCodigoVoucher = (TextView) viewCodigo.findViewById(R.id.txtCodigoVaucher);

            alertCodigo = new AlertDialog.Builder(mContext);
            alertCodigo.setView(viewCodigo);
            alertCodigo.setIcon(R.drawable.logo);
            alertCodigo.setTitle(mContext.getString(R.string.str_title_voucher));
            alertCodigo.setPositiveButton(mContext.getString(R.string.str_aceptar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final FormaPago formaPago = getFormaPagoAdapter().mItems.get(getAdapterPosition());
                    formaPagoInterface.mostrarDialog(mContext.getString(R.string.msg_dialog_verificando_credito));
                    CredidoRequest credidoRequest = new CredidoRequest(mContext);
                    // The wait dialog is already showing at this point, so the blank case must
                    // hide it again.
                    if (txtCodigoVoucher.getText().toString().trim().equals("")) {
                        dialog.cancel();
                        formaPagoInterface.ocultarDialog();
                        notifyDataSetChanged();
                        showToast(mContext.getString(R.string.msg_ingrese_codigo_voucher));
                        return;
                    }
                    credidoRequest.verificarCreditoCliente(new SesionManager(mContext).getUser().getId(), txtCodigoVoucher.getText().toString(), new CredidoRequest.CredidoListener() {
                        @Override
                        public void onSuccess(Credito credito) {
                            formaPagoInterface.ocultarDialog();
                            formaPagoInterface.onItemSelected(formaPago, credito);
                            formaPagoInterface.onMensaje(mContext.getString(R.string.str_credito_disponible_dp) + credito.getC());
                            getFormaPagoAdapter().mSelectedItem = mItems.indexOf(formaPago);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onMessage(String msg) {
                            formaPagoInterface.ocultarDialog();
                            formaPagoInterface.onMensaje(msg);
                            notifyDataSetChanged();

                        }

                        @Override
                        public void onException() {
                            formaPagoInterface.ocultarDialog();
                            formaPagoInterface.onMensaje(mContext.getString(R.string.msg_excepcion_general));
                            notifyDataSetChanged();
                        }
                    });
                }
            });

            alertCodigo.setNegativeButton(mContext.getString(R.string.str_cancelar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    notifyDataSetChanged();
                }
            });
            Dialog alertDialog = alertCodigo.create();
            // Not cancelable, so only the positive or negative button closes it.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }

        /**
         * Lists the user's saved cards with TarjetaCreditoAdapter. Picking a card selects the row
         * and passes the card to the host. Deleting a card sends a delete request and, on success,
         * reloads through consultarTarjetas(false), which reopens the list if cards remain.
         * btnAgregarTarjeta rebinds, closes the dialog and opens the web view.
         */
        private void mostrarTarjetas(List<ResponseListarTarjetas.Tarjeta> listaTarjeta) {
            final FormaPago formaPago = getFormaPagoAdapter().mItems.get(getAdapterPosition());
            View viewCodigo;
            Button btnAgregarTarjeta;
            RecyclerView recyclerView;
            AlertDialog.Builder alertCodigo;
            LayoutInflater lCodigo = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewCodigo = lCodigo.inflate(R.layout.layout_agregar_tarjeta_credito, null, false);
            btnAgregarTarjeta = (Button) viewCodigo.findViewById(R.id.btnAgregarTarjeta);
            recyclerView = (RecyclerView) viewCodigo.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            TarjetaCreditoAdapter adapter = new TarjetaCreditoAdapter(listaTarjeta, new TarjetaCreditoAdapter.TarjetaCreditoListener() {
                @Override
                public void onClick(ResponseListarTarjetas.Tarjeta tarjeta) {
                    formaPagoInterface.onItemSelected(formaPago, tarjeta);
                    getFormaPagoAdapter().mSelectedItem = mItems.indexOf(formaPago);
                    notifyItemRangeChanged(0, mItems.size());
                    alertDialogCodigo.dismiss();
                }

                @Override
                public void onDelete(ResponseListarTarjetas.Tarjeta paymentMedia) {
                    // Inside this listener the unqualified call resolves to the holder's
                    // non-cancelable progress dialog.
                    mostrarProgressDiealog(getFormaPagoAdapter().mContext.getString(R.string.msg_verificando_tarjetas_registradas));
                    DatosCliente.Usuario usuario = new SesionManager(mContext).getUser();
                    PayMendezRequest payMendezRequest = new PayMendezRequest(mContext);
                    long timeTamp = Calendar.getInstance().getTime().getTime();
                    // The delete tokens follow the pattern of the list tokens but also include the
                    // phone, which is sent as well. All of them share one timestamp.
                    String stoken = MetodosValidacion.SHA256(timeTamp + MetodosValidacion.MD5("" + usuario.getId()) + usuario.getCelular());
                    String mtoken = MetodosValidacion.MD5(usuario.getId() + MetodosValidacion.SHA256(usuario.getCelular()) + timeTamp);
                    payMendezRequest.eliminarTarjeta(usuario.getId(), usuario.getCelular(), stoken, mtoken, timeTamp + "", paymentMedia.getCard_reference(), new PayMendezRequest.EliminarTarjetaListerner() {
                        @Override
                        public void onException() {
                            ocultarProgressDialog();
                            showToast(mContext.getString(R.string.msg_intente_mas_tarde));
                        }

                        @Override
                        public void onSuccess(Respuesta respuesta) {
                            // The old list closes before the reload, so a refreshed list, if any,
                            // opens in a new dialog.
                            if (alertDialogCodigo != null && alertDialogCodigo.isShowing()) {
                                alertDialogCodigo.dismiss();
                            }
                            ocultarProgressDialog();
                            consultarTarjetas(false);
                            showToast(respuesta.getM());
                        }
                    });
                }
            });
            recyclerView.setAdapter(adapter);
            btnAgregarTarjeta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyItemRangeChanged(0, mItems.size());
                    alertDialogCodigo.dismiss();
                    formaPagoInterface.onAbrirWebView(getAdapterPosition());
                }
            });
            alertCodigo = new AlertDialog.Builder(mContext);
            alertCodigo.setIcon(R.drawable.logo);
            alertCodigo.setView(viewCodigo);
            alertDialogCodigo = alertCodigo.create();
            alertDialogCodigo.setCancelable(true);
            // dismiss does not fire this listener, so the dismiss paths above do their own
            // rebinding. Only back or an outside tap reaches it.
            alertDialogCodigo.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    notifyItemRangeChanged(0, mItems.size());
                }
            });
            alertDialogCodigo.show();
        }

        /**
         * Same as the adapter's version but not cancelable, so the user waits for the request. It
         * writes the adapter's pDialog field.
         */
        public void mostrarProgressDiealog(String msg) {
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage(msg);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        public void ocultarProgressDialog() {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }

        /**
         * Sets enabled and checked together, which is why onBindViewHolder resets the check after
         * enabling.
         */
        public void setEnable(boolean c) {
            view.setEnabled(c);
            rbFormaPago.setChecked(c);
            rbFormaPago.setEnabled(c);
            tvNombre.setEnabled(c);
        }

        /**
         * Returns the enclosing adapter. Nested listeners use it to reach mItems and mSelectedItem
         * explicitly.
         */
        final FormaPagoAdapter getFormaPagoAdapter() {
            return FormaPagoAdapter.this;
        }
    }
}
