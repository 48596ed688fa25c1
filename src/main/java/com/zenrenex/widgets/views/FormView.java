/*
 * Backs a request form screen. It inflates one layout, binds its child views to public fields, and
 * reports user actions to a single FormViewListener. setTipoForm picks which panels are visible: a
 * "coming soon" panel, a default message, the normal address form, a purchase form, a parcel form
 * or a scheduling panel. Flags set by the show/hide methods and by estadoFormulario are read again
 * later. They drive the next setTipoForm call, the address getters and validarCampos, so the host
 * should configure the flags before switching form types or submitting. Taps on the service-type
 * icons store a code in tipoServicioLocal, and getBarrio appends a matching text suffix built from
 * that code.
 */
package com.zenrenex.widgets.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrenex.widgets.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Each of the three constructors stores the context and then calls init, so every view field is
 * bound by the time construction returns.
 */
public class FormView extends BaseView {

    /**
     * Current layout mode, read by validarCampos to add purchase (1) or parcel (2) checks. Only
     * -1, -2 and 0 to 3 have a branch in setTipoForm, and the field starts at 0.
     */
    public int tipoForm;

    //vistas
    public LinearLayout llAgendaCargando;
    public LinearLayout llAgenda;
    public LinearLayout llForm;
    public LinearLayout llDefault;
    public LinearLayout llProximamente;
    public LinearLayout llDetalleServicio;
    public LinearLayout llFavorito;
    public LinearLayout llVehiculo;
    public LinearLayout llFormaPago;
    public LinearLayout llSeleccionEmpresa;
    public LinearLayout llCamioneta;
    public LinearLayout llCamion;
    public LinearLayout llAlgoritmo;
    public LinearLayout llCallePrincipal;
    public LinearLayout llCalleSecundaria;
    public LinearLayout llBarrio;
    public LinearLayout llReferencia;
    public LinearLayout llPropina;
    public LinearLayout viewEncomienda;
    public LinearLayout llServiciosAdicionales;
    public LinearLayout llTipoVehiculo;
    public LinearLayout llAsistencia;

    public ExpandableLayout llLugares;

    public LinearLayout viewCompra;

    //EditTexts
    public EditText txtCallePrincipal;
    public EditText txtCalleSecundaria;
    public EditText txtBarrio;
    public EditText txtReferencia;
    public EditText txtAlias;
    public EditText txtNombreDestinatario;
    public EditText txtCelularDestinatario;
    public EditText txtEncomienda;
    public EditText txtLugarCompra;
    public AutoResizeEditText txtDetalleCompra;
    public TextView tvNombreFormaPago;

    public EditText txtIdVehiculo;

    public TextView lblCallerPrincipal;
    public TextView lblCalleSecundaria;
    public TextView lblBarrio;
    public TextView lblReferencia;
    public TextView tvDetalleServicio;

    public ImageView start_favorite_active;
    public ImageView start_favorite_desactive;
    public ImageView ivCamioneta;
    public ImageView ivCamion;
    public ImageView ivCancelarAgenda;
    public ImageView ivDescripcionServicio;

    public ImageView btnBannerClipp;

    public ViewPager viewPagerAgenda;
    public ViewPager viewPagerLugares;
    public RecyclerView recyclerViewAgenda;

    public Button btnAceptarDefault;
    public Button btnAceptarInformacion;
    public Button btnSolicitar;
    public Button btnAgregarDestino;
    public Button btnSeleccionarEmpresa;
    public Button btnAgendarCompra;
    public ImageButton btnDecrementarPropina;
    public ImageButton btnIncrementarPropina;

    public TextView txtPropina;
    public TextView tvNombreEmpresa;
    public TextView tvMonedaPropina;

    /**
     * Step that the tip buttons add or subtract, for example 1.00 minus 0.25 gives 0.75;
     * setPropina replaces it.
     */
    public double propinaIncremento = 0.25;
    /**
     * Floor for the decrement button only; it stays 0 until setPropina sets it, and the increment
     * button never reads it.
     */
    public double propinaMinimo;

    public Switch swAlgoritmo;

    public TextView tvAgendarPedido;

    /**
     * When false, the getter for this address field returns "NONE" and validarCampos skips the
     * field; estadoFormulario writes all four flags together.
     */
    public boolean estadoCallePrincipal;
    public boolean estadoCalleSecundaria;
    public boolean estadoBarrio;
    public boolean estadoReferencia;
    /**
     * Whether the destination should be saved as a favourite; when it is true, txtAlias is shown
     * and validarFavorito can check it.
     */
    public boolean estado_favorito;
    /**
     * Remembered so that setTipoForm(0) shows the company selector again only if
     * hideSeleccionarEmpresa has not turned it off.
     */
    public boolean mostrarSeleccionarEmpresa = true;
    /**
     * Read by setTipoForm(1) to show the schedule button, and by the submit handler to choose
     * between a scheduled and an immediate request.
     */
    public boolean mostrarAgenda = false;
    /**
     * Code of the last tapped vehicle (1, 2) or assistance (3 to 6) option; 0 means nothing was
     * chosen, and then contactenarServicio adds no suffix.
     */
    public int tipoServicioLocal;

    /**
     * Consulted by setTipoForm in cases 0 to 3, which only ever make the detail panel visible;
     * hiding it is left to showDetalleServicio(false).
     */
    public boolean mostrarDetalleServicio = true;
    /**
     * Consulted by setTipoForm(1) after setTipoForm has hidden the banner, so the banner comes
     * back only while this is true.
     */
    public boolean mostrarBannerClippCompras = false;

    /**
     * Receiver for every user action. Some handlers guard it against null, but the resize,
     * extra-services and schedule handlers and cerrarDestino call it directly, so it must be set
     * before those events fire.
     */
    public FormViewListener formViewListener;
    /**
     * Kept from the constructor and used for resources, validation messages and opening the banner
     * link.
     */
    public Context context;

    // interface
    public interface FormViewListener {
        void onServiciosAdicionales();
        void onAceptarProximamente();
        void onAgregarDestino();
        void onSolicitar();
        void onSeleccionarEmpresa();
        void onDescripcionServicio();
        void onDestinoClosed();
        /**
         * Receives a numeric code: 1 from the schedule button, 4 from the cancel-schedule icon and
         * 3 from the submit button when the schedule button is selected.
         */
        void onSecondOption(int accion);
        void onEtDetalleCompraResize();
        void onClickEditText();
        void onAbrirTeclado();
    }

    public FormView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public FormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Sets up the whole view in a fixed order: inflate, bind the fields, attach the listeners,
     * apply the initial form type, then add the focus and text listeners.
     */
    private void init() {
        // Must run first, because every findViewById below searches the hierarchy that this call
        // attaches to this view.
        RelativeLayout.inflate(getContext(), R.layout.activity_form_solicitud, this);

        LottieAnimationView lottieAnimationViewBateria = findViewById(R.id.animBateria);
        LottieAnimationView lottieAnimationViewCombustible = findViewById(R.id.animCombustible);
        LottieAnimationView lottieAnimationViewLlanta = findViewById(R.id.animLlanta);
        LottieAnimationView lottieAnimationViewMecanica = findViewById(R.id.animMecanica);

        // The four assistance icons behave as a single choice. The tapped icon plays its
        // animation, and the other three are cancelled and rewound to frame 0. The tap then stores
        // codes 3 to 6, matching the suffixes in contactenarServicio.
        lottieAnimationViewBateria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lottieAnimationViewBateria.playAnimation();
                lottieAnimationViewCombustible.cancelAnimation();
                lottieAnimationViewLlanta.cancelAnimation();
                lottieAnimationViewMecanica.cancelAnimation();
                lottieAnimationViewCombustible.setFrame(0);
                lottieAnimationViewLlanta.setFrame(0);
                lottieAnimationViewMecanica.setFrame(0);
                tipoServicioLocal = 3;
            }
        });

        lottieAnimationViewCombustible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lottieAnimationViewBateria.cancelAnimation();
                lottieAnimationViewLlanta.cancelAnimation();
                lottieAnimationViewMecanica.cancelAnimation();
                lottieAnimationViewCombustible.playAnimation();
                lottieAnimationViewMecanica.setFrame(0);
                lottieAnimationViewBateria.setFrame(0);
                lottieAnimationViewLlanta.setFrame(0);
                tipoServicioLocal = 4;
            }
        });

        lottieAnimationViewLlanta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lottieAnimationViewBateria.cancelAnimation();
                lottieAnimationViewCombustible.cancelAnimation();
                lottieAnimationViewLlanta.playAnimation();
                lottieAnimationViewMecanica.cancelAnimation();
                lottieAnimationViewBateria.setFrame(0);
                lottieAnimationViewCombustible.setFrame(0);
                lottieAnimationViewMecanica.setFrame(0);
                tipoServicioLocal = 5;
            }
        });

        lottieAnimationViewMecanica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lottieAnimationViewBateria.cancelAnimation();
                lottieAnimationViewCombustible.cancelAnimation();
                lottieAnimationViewLlanta.cancelAnimation();
                lottieAnimationViewMecanica.playAnimation();
                lottieAnimationViewBateria.setFrame(0);
                lottieAnimationViewCombustible.setFrame(0);
                lottieAnimationViewLlanta.setFrame(0);
                tipoServicioLocal = 6;
            }
        });

        // Binds the public fields; any id that is missing from the layout leaves its field null
        // and makes the first later use fail.
        lblCallerPrincipal = findViewById(R.id.lblCallePrincipal);
        lblCalleSecundaria = findViewById(R.id.lblCalleSecundaria);
        lblBarrio = findViewById(R.id.lblBarrio);
        lblReferencia = findViewById(R.id.lblReferencia);
        tvDetalleServicio = findViewById(R.id.tvDetalleServicio);
        ivDescripcionServicio = findViewById(R.id.ivDescripcionServicio);

        llCallePrincipal = findViewById(R.id.llCallePrincipal);
        llCalleSecundaria = findViewById(R.id.llCalleSecundaria);
        llBarrio = findViewById(R.id.llBarrio);
        llReferencia = findViewById(R.id.llReferencia);
        llDetalleServicio = findViewById(R.id.llDetalleServicio);
        llFavorito = findViewById(R.id.llFavorito);
        viewPagerAgenda = findViewById(R.id.viewPagerAgenda);
        recyclerViewAgenda = findViewById(R.id.recyclerAgenda);

        txtCallePrincipal = findViewById(R.id.txtCallePrincipal);
        txtCalleSecundaria = findViewById(R.id.txtCalleSecundaria);
        txtBarrio = findViewById(R.id.txtBarrio);
        txtReferencia = findViewById(R.id.txtReferencia);
        txtAlias = findViewById(R.id.txtAlias);

        start_favorite_desactive = findViewById(R.id.start_favorite_desactive);
        start_favorite_active = findViewById(R.id.start_favorite_active);

        txtNombreDestinatario = findViewById(R.id.txtNombreDestinatario);
        txtCelularDestinatario = findViewById(R.id.txtCelularDestinatario);

        txtIdVehiculo = findViewById(R.id.txtIdVehiculo);
        llVehiculo = findViewById(R.id.llVehiculo);
        llCamioneta = findViewById(R.id.llCamioneta);
        ivCamioneta = findViewById(R.id.ivCamioneta);
        llCamion = findViewById(R.id.llCamion);
        ivCamion = findViewById(R.id.ivCamion);
        llAlgoritmo = findViewById(R.id.llAlgoritmo);
        llServiciosAdicionales = findViewById(R.id.llServiciosAdicionales);
        llTipoVehiculo = findViewById(R.id.llTipoVehiculo);
        llAsistencia = findViewById(R.id.llAsistencia);
        viewEncomienda = findViewById(R.id.viewEncomienda);
        llDefault = findViewById(R.id.llDefault);
        llAgenda = findViewById(R.id.llAgenda);
        llAgendaCargando = findViewById(R.id.llAgendaCargando);
        llForm = findViewById(R.id.llForm);
        llProximamente = findViewById(R.id.llProximamente);
        llLugares = findViewById(R.id.llLugares);
        viewPagerLugares = findViewById(R.id.viewPagerLugares);
        txtEncomienda = findViewById(R.id.txtEncomienda);
        swAlgoritmo = findViewById(R.id.swAlgoritmo);
        viewCompra = findViewById(R.id.viewCompra);
        txtLugarCompra = findViewById(R.id.txtLugarCompra);
        txtDetalleCompra = findViewById(R.id.txtDetalleCompra);
        btnAceptarDefault = findViewById(R.id.btnAceptarDefault);
        btnAceptarInformacion = findViewById(R.id.btnAceptarInformacion);
        btnAgregarDestino = findViewById(R.id.btnAgregarDestino);
        btnSolicitar = findViewById(R.id.btnSolicitar);
        tvNombreFormaPago = findViewById(R.id.tvNombreFormaPago);
        llFormaPago = findViewById(R.id.llFormaPago);
        llSeleccionEmpresa = findViewById(R.id.llSeleccionEmpresa);
        llPropina = findViewById(R.id.llPropina);
        tvMonedaPropina = findViewById(R.id.tv_moneda_propina);
        txtPropina = findViewById(R.id.txtPropina);
        tvNombreEmpresa = findViewById(R.id.tvNombreEmpresa);
        btnDecrementarPropina = findViewById(R.id.btnDecrementarPropina);
        btnIncrementarPropina = findViewById(R.id.btnIncrementarPropina);
        btnSeleccionarEmpresa = findViewById(R.id.btnSeleccionarEmpresa);
        btnAgendarCompra = findViewById(R.id.btn_second_option);
        ivCancelarAgenda = findViewById(R.id.iv_cancelar_agenda);
        tvAgendarPedido = findViewById(R.id.tv_agendar_pedido);
        btnBannerClipp = findViewById(R.id.btn_banner_clipp);

        // Forwards each size change reported by the auto-resizing purchase detail box, so the host
        // can adjust its own layout.
        txtDetalleCompra.setAutoResizeEditTextListener(new AutoResizeEditText.AutoResizeEditTextListener() {
            @Override
            public void onSIzeChange() {
                formViewListener.onEtDetalleCompraResize();
            }
        });

        // The extra-services button is looked up inline and not stored, so its only behaviour is
        // this forward.
        findViewById(R.id.btnServiciosAdicionales).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                formViewListener.onServiciosAdicionales();
            }
        });

        // The two vehicle tiles act as a pair: tapping one swaps both icons to their active or
        // inactive drawables and stores code 1 or 2.
        llCamioneta.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCamioneta.setImageDrawable(context.getResources().getDrawable(R.drawable.camioneta_activo));
                ivCamion.setImageDrawable(context.getResources().getDrawable(R.drawable.camion_desactivado));
                tipoServicioLocal = 1;
            }
        });

        llCamion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCamioneta.setImageDrawable(context.getResources().getDrawable(R.drawable.camioneta_desactivado));
                ivCamion.setImageDrawable(context.getResources().getDrawable(R.drawable.camion_activo));
                tipoServicioLocal = 2;
            }
        });

        // Tapping the filled star turns the favourite off. setEstado_favorito(false) already
        // switches the icons and hides the alias, so the three view lines that follow repeat that
        // state.
        start_favorite_active.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEstado_favorito(false);
                start_favorite_active.setVisibility(View.GONE);
                start_favorite_desactive.setVisibility(View.VISIBLE);
                txtAlias.setVisibility(View.GONE);
            }
        });

        // Turning the favourite on needs these explicit view changes, because
        // setEstado_favorito(true) only stores the flag.
        start_favorite_desactive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEstado_favorito(true);
                start_favorite_active.setVisibility(View.VISIBLE);
                start_favorite_desactive.setVisibility(View.GONE);
                txtAlias.setVisibility(View.VISIBLE);
            }
        });

        // Only reports the tap; the selected state that the submit handler checks is changed
        // elsewhere, and setTipoForm resets it to false.
        btnAgendarCompra.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                formViewListener.onSecondOption(1);
            }
        });

        ivCancelarAgenda.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                formViewListener.onSecondOption(4);
            }
        });

        // Validation always runs before the listener null check, so error messages and focus still
        // appear even when no listener is set.
        btnSolicitar.setOnClickListener(new OnSingleClickListener(2000l) {
            @Override
            public void onSingleClick(View v) {

                // A scheduled purchase is reported as onSecondOption(3) only while scheduling is
                // enabled and the schedule button is selected; every other valid submit goes to
                // onSolicitar.
                if (isMostrarAgenda()) {

                    if (btnAgendarCompra.isSelected()) {
                        if (validarCampos() && formViewListener != null)
                            formViewListener.onSecondOption(3);
                    }
                    else {
                        if (validarCampos() && formViewListener != null)
                            formViewListener.onSolicitar();
                    }

                } else {
                    if (validarCampos() && formViewListener != null)
                        formViewListener.onSolicitar();
                }
            }
        });

        // The information button and the default button (below) both end in onAceptarProximamente,
        // so the host cannot tell which panel was accepted.
        btnAceptarInformacion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (formViewListener != null) {
                    formViewListener.onAceptarProximamente();
                }
            }
        });
        btnAgregarDestino.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (formViewListener != null) {

                    formViewListener.onAgregarDestino();
                }
            }
        });
        btnAceptarDefault.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (formViewListener != null) {
                    formViewListener.onAceptarProximamente();
                }
            }
        });

        // The description text and its icon share the same action, so either one opens the service
        // description.
        tvDetalleServicio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(formViewListener != null){
                    formViewListener.onDescripcionServicio();
                }
            }
        });

        ivDescripcionServicio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(formViewListener != null){
                    formViewListener.onDescripcionServicio();
                }
            }
        });

        // At this point tipoForm still holds its field default of 0, so the view starts in the
        // normal-service layout until the host calls setTipoForm.
        setTipoForm(tipoForm);

        // Attached after the bindings above, because it needs the four address fields to be
        // non-null.
        txtClicks();

        btnDecrementarPropina.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comma is replaced because String.format uses the default locale and may
                // write "1,50". The text must parse as a number after that replacement, otherwise
                // parseDouble throws.
                double propinaActual = Double.parseDouble((txtPropina.getText().toString()).replace(",","."));
                // A tip of exactly 0 is left unchanged, so the decrement never takes the value
                // below zero from a zero start.
                if(propinaActual > 0){
                    propinaActual = propinaActual - propinaIncremento;
                    // Clamps to the floor. For example, with a minimum of 0.50, 0.60 minus 0.25
                    // gives 0.35, which is raised to 0.50.
                    if(propinaActual < propinaMinimo)
                        propinaActual = propinaMinimo;
                    // Two decimals in the default locale, so 0.75 may be shown as "0,75"; the
                    // parse above accepts both forms.
                    txtPropina.setText(""+String.format("%.2f", propinaActual));
                }
            }
        });
        btnIncrementarPropina.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper limit: each tap adds propinaIncremento, for example 2.00
                // becomes 2.25.
                double propinaActual = Double.parseDouble((txtPropina.getText().toString()).replace(",","."));
                propinaActual = propinaActual + propinaIncremento;
                txtPropina.setText(""+String.format("%.2f", propinaActual));
            }
        });

        btnSeleccionarEmpresa.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(formViewListener != null){
                    formViewListener.onSeleccionarEmpresa();
                }
            }
        });
        // Drives the character hint under the purchase detail. Below 25 characters it shows how
        // many are still missing, from 25 to 179 it hides, and from 180 it shows a count out of
        // 200.
        txtDetalleCompra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Looked up on every change, because the counter view is not kept in a field.
                TextView txtContadorCaracteres = findViewById(R.id.txtContadorCaracteres);
                // The 25 here matches the minimum length that validarCampos enforces for the
                // purchase detail.
                if(s.length() >= 25) {
                if (s.length() >= 180) {
                    txtContadorCaracteres.setText(s.length() + "/200");
                    txtContadorCaracteres.setVisibility(View.VISIBLE);
                } else {
                    txtContadorCaracteres.setVisibility(View.GONE);
                }
                }else{
                    // For example, 10 typed characters give "Escriba mínimo 15 caracteres"; at 190
                    // characters the other branch shows "190/200".
                    txtContadorCaracteres.setText("Escriba mínimo "+(25-s.length())+" caracteres");
                    txtContadorCaracteres.setVisibility(View.VISIBLE);
                }
            }
        });

        // Uses the same 25, 180 and 200 thresholds as the purchase detail watcher, with the
        // parcel's own counter view; validarCampos also requires 25 characters for the parcel
        // detail.
        txtEncomienda.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                TextView txtContadorCaracteresEncomienda = findViewById(R.id.txtContadorCaracteresEncomienda);
                if(s.length() >= 25) {
                    if (s.length() >= 180){
                        txtContadorCaracteresEncomienda.setText(s.length()+"/200");
                        txtContadorCaracteresEncomienda.setVisibility(View.VISIBLE);
                    }else
                        txtContadorCaracteresEncomienda.setVisibility(View.GONE);
                }else{
                    txtContadorCaracteresEncomienda.setText("Escriba mínimo "+(25-s.length())+" caracteres");
                    txtContadorCaracteresEncomienda.setVisibility(View.VISIBLE);
                }
            }
        });

        // Opens the link stored in a string resource with a generic VIEW intent, so the system
        // chooses which app handles it.
        btnBannerClipp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (context != null) {
                    try {
                        Intent webIntent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(context.getString(R.string.str_app_clipp))
                        );
                        context.startActivity(webIntent);
                    } catch (ActivityNotFoundException ex) {
                        // no app can open the link; ignore the click
                    }
                }

            }
        });

    }

    /**
     * One shared listener notifies the host whenever any of the four address fields gains focus;
     * losing focus sends nothing.
     */
    private void txtClicks(){
        OnFocusChangeListener focusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    if(formViewListener != null)
                        formViewListener.onAbrirTeclado();
            }
        };
        txtCallePrincipal.setOnFocusChangeListener(focusListener);
        txtCalleSecundaria.setOnFocusChangeListener(focusListener);
        txtBarrio.setOnFocusChangeListener(focusListener);
        txtReferencia.setOnFocusChangeListener(focusListener);
    }

    /**
     * Hides the destination summary, blanks its five texts and then tells the host. It also runs
     * from the close icon that setDestino wires up.
     */
    public void cerrarDestino(){
        RelativeLayout llDestino = findViewById(R.id.llDestino);
        llDestino.setVisibility(View.GONE);

        TextView txtBarrio = findViewById(R.id.txt_barrio);
        TextView txtDireccion = findViewById(R.id.txt_direccion);
        TextView txtCosto = findViewById(R.id.txt_costo);
        TextView txtTiempo = findViewById(R.id.txt_tiempo);
        TextView txtDistancia = findViewById(R.id.txt_distancia);

        txtBarrio.setText("");
        txtDireccion.setText("");
        txtCosto.setText("");
        txtTiempo.setText("");
        txtDistancia.setText("");

        // Called without a null check, so a listener must already be set.
        formViewListener.onDestinoClosed();
    }

    /**
     * Only empties and unfocuses the four address fields; the flags, the favourite, the purchase
     * and parcel texts, and the tip are left as they are.
     */
    public void clear(){
        txtCallePrincipal.setText("");
        txtCallePrincipal.clearFocus();
        txtCalleSecundaria.setText("");
        txtCalleSecundaria.clearFocus();
        txtBarrio.setText("");
        txtBarrio.clearFocus();
        txtReferencia.setText("");
        txtReferencia.clearFocus();
    }

    /**
     * Stores each flag and shows or hides the matching row. Before the first call every flag is
     * false, so the address getters return "NONE" and validation skips all four fields.
     */
    public void estadoFormulario(boolean estadoCallePrincipal,boolean estadoCalleSecundaria,boolean estadoBarrio,boolean estadoReferencia){
        this.estadoCallePrincipal = estadoCallePrincipal;
        this.estadoCalleSecundaria = estadoCalleSecundaria;
        this.estadoBarrio = estadoBarrio;
        this.estadoReferencia = estadoReferencia;
        if(estadoCallePrincipal)
            llCallePrincipal.setVisibility(View.VISIBLE);
        else
            llCallePrincipal.setVisibility(View.GONE);
        if(estadoCalleSecundaria)
            llCalleSecundaria.setVisibility(View.VISIBLE);
        else
            llCalleSecundaria.setVisibility(View.GONE);
        if(estadoBarrio)
            llBarrio.setVisibility(View.VISIBLE);
        else
            llBarrio.setVisibility(View.GONE);
        if(estadoReferencia)
            llReferencia.setVisibility(View.VISIBLE);
        else
            llReferencia.setVisibility(View.GONE);
    }

    public String getAliasFavorito(){
        return txtAlias.getText().toString().trim();
    }

    /**
     * Adds the service suffix straight after the trimmed text. For example, "Centro" with code 5
     * gives "Centro- AYUDA CAMBIAR LLANTA", and with code 0 it stays "Centro".
     */
    public String getBarrio(){
        if(!estadoBarrio)
            return "NONE";
        else
            return txtBarrio.getText().toString().trim()+contactenarServicio(tipoServicioLocal);
    }

    public Button getBtnAgendarCompra() {
        return btnAgendarCompra;
    }

    public Button getBtnSolicitar() {
        return btnSolicitar;
    }

    /**
     * "NONE" marks a hidden field, so it is distinct from an empty visible field, which returns
     * "".
     */
    public String getCallePrincipal(){
        if(!estadoCallePrincipal)
            return "NONE";
        else
            return txtCallePrincipal.getText().toString().trim();
    }

    public String getCalleSecundaria(){
        if(!estadoCalleSecundaria)
            return "NONE";
        else
            return txtCalleSecundaria.getText().toString().trim();
    }

    /**
     * Unlike the address getters, the recipient name and phone are returned untrimmed, although
     * validation measures their trimmed length.
     */
    public String getCelularDestinatario() {
        return txtCelularDestinatario.getText().toString();
    }

    public String getDetalleCompra() {
        return txtDetalleCompra.getText().toString().trim();
    }

    public String getEncomienda() {
        return txtEncomienda.getText().toString().trim();
    }

    /**
     * Returns 0 both for empty text and for text that is not an integer, for example "12a" gives 0
     * and " 42 " gives 42; callers cannot tell 0 apart from a missing id.
     */
    public int getIdVehiculo(){
        if(txtIdVehiculo.getText().toString().trim().isEmpty())
            return 0;
        else {
            int idAux;
            try{
                idAux = Integer.parseInt(txtIdVehiculo.getText().toString().trim());
            }catch (NumberFormatException nfe){
                idAux = 0;
            }
            return idAux;
        }
    }

    public ImageView getIvCancelarAgenda() {
        return ivCancelarAgenda;
    }

    public ExpandableLayout getLlLugares() {
        return llLugares;
    }

    public String getLugarCompra() {
        return txtLugarCompra.getText().toString().trim();
    }

    public String getNombreDestinatario() {
        return txtNombreDestinatario.getText().toString();
    }

    /**
     * Returns the displayed text as it is, including the locale's decimal separator, for example
     * "1,25".
     */
    public String getPropina(){
        return txtPropina.getText().toString();
    }

    public RecyclerView getRecyclerViewAgenda() {
        return recyclerViewAgenda;
    }

    public String getReferencia(){
        if(!estadoReferencia)
            return "NONE";
        else
            return txtReferencia.getText().toString().trim();
    }

    public int getTipoForm() {
        return tipoForm;
    }

    public TextView getTvAgendarPedido() {
        return tvAgendarPedido;
    }

    public AutoResizeEditText getTxtDetalleCompra() {
        return txtDetalleCompra;
    }

    public ViewPager getViewPagerAgenda() {
        return viewPagerAgenda;
    }

    public ViewPager getViewPagerLugares() {
        return viewPagerLugares;
    }

    /**
     * Swaps the loading placeholder for the agenda list.
     */
    public void hideCargandoAgenda(){
        llAgendaCargando.setVisibility(GONE);
        recyclerViewAgenda.setVisibility(VISIBLE);
    }

    public void hideFavorito(){
        llFavorito.setVisibility(GONE);
    }

    public void hideFormaPago(){
        llFormaPago.setVisibility(GONE);
    }

    public void hidePropina(){
        llPropina.setVisibility(GONE);
    }

    /**
     * The flag makes the hidden state survive later setTipoForm(0) calls, which would otherwise
     * show the selector again.
     */
    public void hideSeleccionarEmpresa(){
        mostrarSeleccionarEmpresa = false;
        llSeleccionEmpresa.setVisibility(GONE);
    }

    public void hideSelectVehiculo(){
        llVehiculo.setVisibility(GONE);
    }

    public boolean isEstado_favorito() {
        return estado_favorito;
    }

    public boolean isMostrarAgenda() {
        return mostrarAgenda;
    }

    /**
     * Reads the switch state only; whether the user can change it depends on setAlgoritmo.
     */
    public boolean isSeleccionarConductor() {
        return swAlgoritmo.isChecked();
    }

    /**
     * Checks the fields in form order and falls back to txtReferencia when none has focus, so the
     * result is never null once the view is initialised.
     */
    public EditText obtenerVistaConFoco(){

        if (txtCallePrincipal.isFocused())
            return txtCallePrincipal;

        if (txtCalleSecundaria.isFocused())
            return txtCalleSecundaria;

        if (txtBarrio.isFocused())
            return txtBarrio;

        return txtReferencia;
    }

    public void removeFocus() {

    }

    /**
     * Puts back the fixed label texts that the selectors show when nothing has been chosen.
     */
    public void resetDefaultEmpresa(){
        tvNombreEmpresa.setText("Todas las empresas");
    }
    public void resetDefaultFormaPago(){
        tvNombreFormaPago.setText("Efectivo");
    }

    /**
     * Mode 1 hides the switch row, 2 shows it enabled, 3 shows it disabled, so its current value
     * is fixed, and any other value behaves like 1.
     */
    public void setAlgoritmo(int algoritmo){
        switch (algoritmo){
            case 1:
                llAlgoritmo.setVisibility(GONE);
                swAlgoritmo.setEnabled(true);
                break;
            case 2:
                llAlgoritmo.setVisibility(VISIBLE);
                swAlgoritmo.setEnabled(true);
                break;
            case 3:
                llAlgoritmo.setVisibility(VISIBLE);
                swAlgoritmo.setEnabled(false);
                break;
            default:
                llAlgoritmo.setVisibility(GONE);
                swAlgoritmo.setEnabled(true);
                break;
        }
    }

    /**
     * Trims before display and then clears focus, so filling the field from code does not leave it
     * active; a null value is passed on unchanged.
     */
    public void setBarrio(String barrio){
        if (barrio != null) barrio = barrio.trim();

        this.txtBarrio.setText(barrio);
        this.txtBarrio.clearFocus();
    }

    /**
     * Replaces only the reference. The listener attached in init stays on the inflated button, and
     * setTipoForm will work on the new reference.
     */
    public void setBtnAgendarCompra(Button btnAgendarCompra) {
        this.btnAgendarCompra = btnAgendarCompra;
    }

    public void setBtnSolicitar(Button btnSolicitar) {
        this.btnSolicitar = btnSolicitar;
    }

    public void setCallePrincipal(String calle){
        if (calle != null) calle = calle.trim();

        this.txtCallePrincipal.setText(calle);
        this.txtCallePrincipal.clearFocus();
    }
    public void setCalleSecundaria(String calle){
        if (calle != null) calle = calle.trim();

        this.txtCalleSecundaria.setText(calle);
        this.txtCalleSecundaria.clearFocus();
    }

    /**
     * Sets only the text; whether the panel shows depends on showDetalleServicio and setTipoForm.
     */
    public void setDescripcionServicio(String descripcion){
        tvDetalleServicio.setText(descripcion);
    }

    /**
     * Fills and shows the destination summary. The address is built as "calleP,calleS", for
     * example "Av. Sur,Calle 3", and its close icon is wired to cerrarDestino.
     */
    public void setDestino(String costo,String tiempo,String distancia,String calleP,String calleS,String barrio) {
        TextView txtBarrio = findViewById(R.id.txt_barrio);
        TextView txtDireccion = findViewById(R.id.txt_direccion);
        TextView txtCosto = findViewById(R.id.txt_costo);
        TextView txtTiempo = findViewById(R.id.txt_tiempo);
        TextView txtDistancia = findViewById(R.id.txt_distancia);
        ImageView btnCerrarDestino = findViewById(R.id.btn_cerrar_destino);
        RelativeLayout llDestino = findViewById(R.id.llDestino);

        txtBarrio.setText(barrio);
        txtDireccion.setText(calleP+","+calleS);
        txtCosto.setText(""+costo);
        txtTiempo.setText(tiempo);
        txtDistancia.setText(""+distancia);

        llDestino.setVisibility(VISIBLE);

        // A new listener is attached on every call and replaces the previous one, so repeated
        // calls do not stack.
        btnCerrarDestino.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cerrarDestino();
            }
        });
    }

    /**
     * Trims the company name before showing it; resetDefaultEmpresa restores the placeholder.
     */
    public void setEmpresa(String empresa){
        if (empresa != null) empresa = empresa.trim();
        tvNombreEmpresa.setText(empresa);
    }

    /**
     * Only the false case changes views: it hides the alias and shows the empty star. Passing true
     * just records the flag, and the click handler shows the views.
     */
    public void setEstado_favorito(boolean estado_favorito) {
        this.estado_favorito = estado_favorito;
        if(!estado_favorito){
            start_favorite_active.setVisibility(GONE);
            start_favorite_desactive.setVisibility(VISIBLE);
            txtAlias.setVisibility(GONE);
        }
    }

    public void setFormViewListener(FormViewListener formViewListener) {
        this.formViewListener = formViewListener;
    }

    public void setFormaPago(String formaPago){
        if (formaPago != null) formaPago = formaPago.trim();
        tvNombreFormaPago.setText(formaPago);
    }
    /**
     * Trims and shows the vehicle id without clearing focus; getIdVehiculo parses it back.
     */
    public void setInVehiculo(String idVehiculo){
        if (idVehiculo != null) idVehiculo = idVehiculo.trim();
        this.txtIdVehiculo.setText(idVehiculo);
    }

    public void setIvCancelarAgenda(ImageView ivCancelarAgenda) {
        this.ivCancelarAgenda = ivCancelarAgenda;
    }

    /**
     * A null label falls back to a fixed Spanish default, and each value is used both as the row
     * label and as the field hint.
     */
    public void setLabelsFormulario(String lblCallePrincipal, String lblCalleSecundaria, String lblBarrio, String lblReferencia) {
        if (lblCallePrincipal == null)
            lblCallePrincipal = "Calle principal";
        this.lblCallerPrincipal.setText(lblCallePrincipal);
        this.txtCallePrincipal.setHint(lblCallePrincipal);

        if (lblCalleSecundaria == null)
            lblCalleSecundaria = "Calle secundaria";
        this.lblCalleSecundaria.setText(lblCalleSecundaria);
        this.txtCalleSecundaria.setHint(lblCalleSecundaria);

        if (lblBarrio == null)
            lblBarrio = "Barrio/Sector";
        this.lblBarrio.setText(lblBarrio);
        this.txtBarrio.setHint(lblBarrio);

        if (lblReferencia == null)
            lblReferencia = "Referencia";

        this.lblReferencia.setText(lblReferencia);
        this.txtReferencia.setHint(lblReferencia);
    }

    /**
     * Looks up the default-message text on every call, because it is not kept in a field.
     */
    public void setMensajeDefault(String mensajeDefault){
        TextView tvMensajeDefault = findViewById(R.id.tvMensajeDefault);
        tvMensajeDefault.setText(mensajeDefault);
    }

    public void setMensajeProximamente(String mensaje){
        TextView tvMensajeProximamente = findViewById(R.id.tvMensajeProximamente);
        tvMensajeProximamente.setText(mensaje);
    }

    public void setMostrarAgenda(boolean mostrarAgenda) {
        this.mostrarAgenda = mostrarAgenda;
    }

    /**
     * Sets all tip parameters together. For example, (1.0, 0.5, 0.5, "$") shows "1.00" (or
     * "1,00"), and the buttons then step by 0.5 with a floor of 0.5.
     */
    public void setPropina(double propina, double incremento, double minimo, String simbolo){
        txtPropina.setText(""+String.format("%.2f", propina));
        propinaIncremento = incremento;
        propinaMinimo = minimo;
        tvMonedaPropina.setText(simbolo);
    }
    /**
     * Formats 0.0 the same way as setPropina, so the buttons can parse it back.
     */
    public void setPropinaDefault(){
        txtPropina.setText(""+String.format("%.2f", 0.0));
    }

    /**
     * Writes the string as given, so it must parse as a number after a comma is replaced by a dot,
     * or the tip buttons will throw.
     */
    public void setPropinaDefault(String propina){
        txtPropina.setText(propina);
    }

    public void setRecyclerViewAgenda(RecyclerView recyclerViewAgenda) {
        this.recyclerViewAgenda = recyclerViewAgenda;
    }

    public void setReferencia(String referencia){
        if (referencia != null) referencia = referencia.trim();

        this.txtReferencia.setText(referencia);
        this.txtReferencia.clearFocus();
    }

    public void setSeleccionarConductor(boolean estado){
        swAlgoritmo.setChecked(estado);
    }

    /**
     * First resets the parts every mode shares: the button text, the schedule button, its label,
     * the cancel icon, the banner and the selected state. Then it shows the panels for the
     * requested mode.
     */
    public void setTipoForm(int tipoForm) {
        this.tipoForm = tipoForm;
        btnSolicitar.setText("SOLICITAR");
        btnAgendarCompra.setVisibility(GONE);
        tvAgendarPedido.setVisibility(GONE);
        ivCancelarAgenda.setVisibility(GONE);
        btnBannerClipp.setVisibility(GONE);
        btnAgendarCompra.setSelected(false);

        // Tints the button's left compound drawable black on every mode change.
        if (context != null)
            DrawableCompat.setTint(btnAgendarCompra.getCompoundDrawables()[0],context.getResources().getColor(R.color.Black));

        // A value without a case keeps only the resets above, and every panel keeps its previous
        // visibility.
        switch (tipoForm) {
            case -1://proximamente
                llAgenda.setVisibility(GONE);
                llForm.setVisibility(GONE);
                llDefault.setVisibility(GONE);
                llProximamente.setVisibility(VISIBLE);
                llDetalleServicio.setVisibility(GONE);
                break;
            case -2://mensaje por defecto
                llAgenda.setVisibility(GONE);
                llForm.setVisibility(GONE);
                llDefault.setVisibility(VISIBLE);
                llProximamente.setVisibility(GONE);
                llDetalleServicio.setVisibility(GONE);
                break;
            // Normal service shows the address form with payment and favourite. The company
            // selector shows only if it was not turned off, and the detail panel only if its flag
            // is set.
            case 0://servicios normales
                llAgenda.setVisibility(GONE);
                llForm.setVisibility(VISIBLE);
                llProximamente.setVisibility(GONE);
                llDefault.setVisibility(GONE);
                viewCompra.setVisibility(GONE);
                viewEncomienda.setVisibility(GONE);
                if (mostrarDetalleServicio) llDetalleServicio.setVisibility(VISIBLE);
                llFormaPago.setVisibility(VISIBLE);
                llFavorito.setVisibility(VISIBLE);
                if (mostrarSeleccionarEmpresa) llSeleccionEmpresa.setVisibility(VISIBLE);
                break;
            // Purchase mode relabels the submit button and shows the purchase fields. It hides
            // favourite, payment and company, and may add the schedule controls and the banner.
            case 1://compras
                llAgenda.setVisibility(GONE);
                llForm.setVisibility(VISIBLE);
                llDefault.setVisibility(GONE);
                llProximamente.setVisibility(GONE);
                viewCompra.setVisibility(VISIBLE);
                btnSolicitar.setText("COMPRAR AHORA");

                // The cancel icon is never shown here, because setTipoForm already hid it and only
                // the else branch touches it again.
                if (mostrarAgenda) {
                    btnAgendarCompra.setText("HOY");
                    btnAgendarCompra.setVisibility(VISIBLE);
                    tvAgendarPedido.setVisibility(VISIBLE);
                }else{
                    btnAgendarCompra.setVisibility(GONE);
                    tvAgendarPedido.setVisibility(GONE);
                    ivCancelarAgenda.setVisibility(GONE);
                }

                if (mostrarBannerClippCompras) btnBannerClipp.setVisibility(VISIBLE);

                llFavorito.setVisibility(GONE);
                viewEncomienda.setVisibility(GONE);
                llFormaPago.setVisibility(GONE);
                llSeleccionEmpresa.setVisibility(GONE);
                if (mostrarDetalleServicio) llDetalleServicio.setVisibility(VISIBLE);
                break;
            // Parcel mode shows the recipient fields together with favourite, but hides payment
            // and company selection.
            case 2://Encomieda
                llForm.setVisibility(VISIBLE);
                llDefault.setVisibility(GONE);
                llAgenda.setVisibility(GONE);
                llProximamente.setVisibility(GONE);
                viewCompra.setVisibility(GONE);
                viewEncomienda.setVisibility(VISIBLE);
                llFavorito.setVisibility(VISIBLE);
                llFormaPago.setVisibility(GONE);
                llSeleccionEmpresa.setVisibility(GONE);
                if (mostrarDetalleServicio) llDetalleServicio.setVisibility(VISIBLE);
                break;
            // Scheduling mode replaces the address form with the agenda panel; validarCampos still
            // checks any address fields that estadoFormulario enabled.
            case 3://servicios con agenda
                llAgenda.setVisibility(VISIBLE);
                llForm.setVisibility(GONE);
                llDefault.setVisibility(GONE);
                llProximamente.setVisibility(GONE);
                viewCompra.setVisibility(GONE);
                viewEncomienda.setVisibility(GONE);
                llFormaPago.setVisibility(GONE);
                llSeleccionEmpresa.setVisibility(GONE);
                if (mostrarDetalleServicio) llDetalleServicio.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Values 1 to 3 each show one extra panel but do not hide the other two. Only another value
     * hides all three, so switching between 1, 2 and 3 needs such a call in between.
     */
    public void setTipoServicio(int tipoServicio){
        switch (tipoServicio){
            case 1:
                llTipoVehiculo.setVisibility(VISIBLE);
                break;
            case 2:
                llServiciosAdicionales.setVisibility(VISIBLE);
                break;
            case 3:
                llAsistencia.setVisibility(VISIBLE);
                break;
            default:
                llServiciosAdicionales.setVisibility(GONE);
                llTipoVehiculo.setVisibility(GONE);
                llAsistencia.setVisibility(GONE);
                break;
        }


    }

    public void setTvAgendarPedido(TextView tvAgendarPedido) {
        this.tvAgendarPedido = tvAgendarPedido;
    }

    public void setTxtDetalleCompra(AutoResizeEditText txtDetalleCompra) {
        this.txtDetalleCompra = txtDetalleCompra;
    }

    /**
     * Applies the change now and remembers it, so the next setTipoForm(1) restores the banner.
     */
    public void showBannerClippCompras(boolean estado){
        if (estado) btnBannerClipp.setVisibility(VISIBLE);
        else btnBannerClipp.setVisibility(GONE);

        mostrarBannerClippCompras = estado;
    }

    /**
     * Shows the loading placeholder only when the list was hidden, then makes the list visible;
     * hideCargandoAgenda later removes the placeholder.
     */
    public void showCargandoAgenda(){
        if(recyclerViewAgenda.getVisibility() == GONE)
            llAgendaCargando.setVisibility(VISIBLE);

        recyclerViewAgenda.setVisibility(VISIBLE);
    }

    /**
     * Changes the panel now and stores the flag, so later setTipoForm calls follow it.
     */
    public void showDetalleServicio(boolean estado){

        if (estado)
            llDetalleServicio.setVisibility(VISIBLE);
        else
            llDetalleServicio.setVisibility(GONE);

        mostrarDetalleServicio = estado;
    }

    public void showFavorito(){
        llFavorito.setVisibility(VISIBLE);
    }

    public void showFormaPago(){
        llFormaPago.setVisibility(VISIBLE);
    }
    public void showPropina(){
        llPropina.setVisibility(VISIBLE);
    }

    /**
     * Sets the flag so that setTipoForm(0) keeps showing the company selector.
     */
    public void showSeleccionarEmpresa(){
        mostrarSeleccionarEmpresa = true;
        llSeleccionEmpresa.setVisibility(VISIBLE);
    }

    public void showSelectVehiculo(){
        llVehiculo.setVisibility(VISIBLE);
    }

    /**
     * Checks the fields in screen order and stops at the first failure. It sets an error on that
     * field, focuses it and returns false. Address fields count only when their flag is set, and
     * the mode adds purchase or parcel checks.
     */
    public boolean validarCampos(){
        String strCallePrincipal = txtCallePrincipal.getText().toString().trim();
        if(strCallePrincipal.equals("") && estadoCallePrincipal) {
            txtCallePrincipal.setError(context.getString(R.string.msg_validacion_ingrese_calle_principal));
            txtCallePrincipal.requestFocus();
            return false;
        }

        // Trimmed text must have at least 4 characters: "Av 1" passes, "Av" fails here, and an
        // empty field has already failed the check above with its own message.
        if(strCallePrincipal.length() < 4 && estadoCallePrincipal) {
            txtCallePrincipal.setError(context.getString(R.string.msg_validacion_calle_principal_incorrecta));
            txtCallePrincipal.requestFocus();
            return false;
        }

        String strCalleSecundaria = txtCalleSecundaria.getText().toString().trim();
        if(strCalleSecundaria.equals("") && estadoCalleSecundaria) {
            txtCalleSecundaria.setError(context.getString(R.string.msg_validacion_ingrese_calle_secundaria));
            txtCalleSecundaria.requestFocus();
            return false;
        }
        if(strCalleSecundaria.length() < 4 && estadoCalleSecundaria) {
            txtCalleSecundaria.setError(context.getString(R.string.msg_validacion_calle_secundaria_incorrecta));
            txtCalleSecundaria.requestFocus();
            return false;
        }
        String strBarrio = txtBarrio.getText().toString().trim();
        if(strBarrio.equals("") && estadoBarrio) {
            txtBarrio.setError(context.getString(R.string.msg_validacion_ingrese_barrio));
            txtBarrio.requestFocus();
            return false;
        }
        if(strBarrio.length() < 4 && estadoBarrio) {
            txtBarrio.setError(context.getString(R.string.msg_validacion_barrio_incorrecto));
            txtBarrio.requestFocus();
            return false;
        }

        String strReferencia = txtReferencia.getText().toString().trim();
        if(strReferencia.equals("") && estadoReferencia) {
            txtReferencia.setError(context.getString(R.string.msg_validacion_ingrese_referencia));
            txtReferencia.requestFocus();
            return false;
        }

        if(strReferencia.length() < 4 && estadoReferencia) {
            txtReferencia.setError(context.getString(R.string.msg_validacion_referencia_incorrecta));
            txtReferencia.requestFocus();
            return false;
        }

        // Purchase: the place and the detail must be non-empty, the place at least 3 characters
        // and the detail at least 25, matching the counter hint.
        if(tipoForm == 1){
            if(txtLugarCompra.getText().toString().trim().equals("")) {
                txtLugarCompra.setError(context.getString(R.string.msg_validacion_ingrese_local_compra));
                txtLugarCompra.requestFocus();
                return false;
            }
            if(txtDetalleCompra.getText().toString().trim().equals("")) {
                txtDetalleCompra.setError(context.getString(R.string.msg_validacion_ingrese_detalle_compra));
                txtDetalleCompra.requestFocus();
                return false;
            }
            if(txtLugarCompra.getText().toString().trim().length()<3){
                txtLugarCompra.requestFocus();
                txtLugarCompra.setError(context.getString(R.string.msg_validacion_detalle_compra_minimo));
                return false;
            }
            if(txtDetalleCompra.getText().toString().trim().length()<25){
                txtDetalleCompra.requestFocus();
                txtDetalleCompra.setError(context.getString(R.string.msg_validacion_detalle_compra));
                return false;
            }
        }

        // Parcel: recipient name at least 5 characters, phone at least 6 and detail at least 25,
        // each checked only after its non-empty test.
        if(tipoForm == 2){
            String strNombreDestinatario = txtNombreDestinatario.getText().toString().trim();
            if(strNombreDestinatario.equals("")) {
                txtNombreDestinatario.setError(context.getString(R.string.msg_validacion_nombre_destinatario));
                txtNombreDestinatario.requestFocus();
                return false;
            }
            if(strNombreDestinatario.length()<5){
                txtNombreDestinatario.setError(context.getString(R.string.msg_validacion_nombre_destinatario_valido));
                txtNombreDestinatario.requestFocus();
                return false;
            }

            String  strTelefonoDestinatario = txtCelularDestinatario.getText().toString().trim();
            if(strTelefonoDestinatario.equals("")) {
                txtCelularDestinatario.setError(context.getString(R.string.msg_validacion_numero_destinatario));
                txtCelularDestinatario.requestFocus();
                return false;
            }
            if(strTelefonoDestinatario.length()<6){
                txtCelularDestinatario.setError(context.getString(R.string.msg_validacion_numero_destinatario_valido));
                txtCelularDestinatario.requestFocus();
                return false;
            }

            String strDetalleEncomienda = txtEncomienda.getText().toString().trim();

            if(strDetalleEncomienda.equals("")) {
                txtEncomienda.setError(context.getString(R.string.msg_validacion_ingrese_detalle_encomienda));
                txtEncomienda.requestFocus();
                return false;
            }

            if(strDetalleEncomienda.length()<25){
                txtEncomienda.setError(context.getString(R.string.msg_validacion_ingrese_detalle_encomienda_valido));
                txtEncomienda.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Only checks that the trimmed alias is non-empty; unlike validarCampos it does not move
     * focus.
     */
    public boolean validarFavorito(){
        if(txtAlias.getText().toString().trim().isEmpty()){
            txtAlias.setError("Ingrese alias");
            return false;
        }else
            return true;
    }

    /**
     * Requests focus for each empty field in form order. A later request takes focus from an
     * earlier one, so the last empty field ends up focused, for example Barrio when both Calle
     * principal and Barrio are empty.
     */
    public void verificarFocus(){
        String strCallePrincipal = txtCallePrincipal.getText().toString().trim();
        if(strCallePrincipal.isEmpty() ) {
            txtCallePrincipal.requestFocus();
        }
        String strCalleSecundaria = txtCalleSecundaria.getText().toString().trim();
        if(strCalleSecundaria.isEmpty()) {
            txtCalleSecundaria.requestFocus();
        }
        String strBarrio = txtBarrio.getText().toString().trim();
        if(strBarrio.isEmpty()) {
            txtBarrio.requestFocus();
        }
        String strReferencia = txtReferencia.getText().toString().trim();
        if(strReferencia.isEmpty()) {
            txtReferencia.requestFocus();
        }
    }

    /**
     * Maps the code in tipoServicioLocal to the suffix that getBarrio appends; 0 and any other
     * unlisted code give an empty string.
     */
    private String contactenarServicio(int tipoServicio){
        String servicio = "";
        switch (tipoServicio) {
            case 1:
                servicio = "- CAMIONETA";
                break;
            case 2:
                servicio = "- CAMIÓN";
                break;
            case 3:
                servicio = "- AYUDA PASAR CORRIENTE";
                break;
            case 4:
                servicio = "- AYUDA PASAR COMBUSTIBLE";
                break;
            case 5:
                servicio = "- AYUDA CAMBIAR LLANTA";
                break;
            case 6:
                servicio = "- AYUDA MECÁNICA BÁSICA";
                break;
        }
        return servicio;
    }
}
