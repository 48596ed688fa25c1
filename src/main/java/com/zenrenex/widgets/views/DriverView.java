/*
 * Driver card widget: it inflates layout_driver_view into itself, keeps its child views in public
 * fields and starts hidden. Each icon tap animates the icon and forwards one opcion_* code to the
 * single DriverViewListener, so one callback covers every icon action. The board and finish
 * buttons have their own callbacks and are debounced by OnSingleClickListener. Boarding state
 * exists only as view visibility: tapping board swaps in the finish button and shows the taximeter
 * icon when enableTaximetro is set, and setAbordado applies the same switch without notifying. The
 * setters push text, image, PIN and an optional feature list into the layout.
 */
package com.zenrenex.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrenex.widgets.R;

public class DriverView extends BaseView{

    /**
     * Codes for DriverViewListener.onDriverOption that say which control was tapped. Exactly one
     * click handler below sends each code; for example ivImagen sends opcion_informacion_conductor
     * (0) and ivMinimizar sends opcion_minimizar (6).
     */
    public static final int opcion_informacion_conductor = 0;
    public static final int opcion_llamar = 1;
    public static final int opcion_chat = 2;
    public static final int opcion_ubicacion_vehiculo = 3;
    public static final int opcion_compartir = 4;
    public static final int opcion_taximetro = 5;
    public static final int opcion_minimizar = 6;

    public ImageView ivImagen;
    public ImageView ivLlamar;
    public ImageView ivChat;
    public ImageView ivUbicacionVehiculo;
    public ImageView ivCompartir;
    public ImageView ivTaximetro;
    public ImageView ivMinimizar;

    public Button btnAbordar;
    public Button btnFinalizar;

    public TextView tvNombre;
    public TextView tvDetalle;
    public TextView tvEtiqueta;
    public TextView tvValor;

    public LinearLayout linfo;
    public RelativeLayout llContenidoOpciones;
    public TextView tvPinVoucher;
    public LinearLayout llPinVoucher;
    public LinearLayout llResumenCaracteristicas;
    public TextView tvPlaca;
    public TextView tvRegistroMunicipal, tvNumeroUnidad;
    public LinearLayout llContRegistroMunicipal, llContNumUnidad;
    public LinearLayout lopciones;

    //region Listeners
    public interface DriverViewListener{
        /**
         * Board and finish arrive through their own methods from the debounced buttons, while all
         * icon taps arrive through onDriverOption.
         */
        void onAbordar();
        void onFinalizar();
        void onDriverOption(int opcion);
    }

    /**
     * This may stay null; every dispatch checks it, so without a listener taps still animate and
     * change visibility.
     */
    public DriverViewListener driverViewListener;
    /**
     * It is read only at boarding time, in the btnAbordar handler and in setAbordado, so it must
     * be set before either runs; changing it later neither shows nor hides the taximeter icon.
     */
    public boolean enableTaximetro;
    //endregion

    public DriverView(Context context) {
        super(context);
        init();
    }

    public DriverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DriverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children directly to this view. Every
        // findViewById below expects its id in layout_driver_view; a missing id yields null, and
        // the setOnClickListener calls that follow would throw.
        RelativeLayout.inflate(getContext(), R.layout.layout_driver_view, this);

        ivImagen = this.findViewById(R.id.ivImagen);
        ivLlamar = this.findViewById(R.id.ivLlamar);
        ivChat = this.findViewById(R.id.ivChat);
        ivUbicacionVehiculo = this.findViewById(R.id.ivUbicacionVehiculo);
        ivCompartir = this.findViewById(R.id.ivCompartir);
        ivTaximetro = this.findViewById(R.id.ivTaximetro);
        ivMinimizar = this.findViewById(R.id.ivMinimizar);
        btnAbordar = this.findViewById(R.id.btnAbordar);
        btnFinalizar = this.findViewById(R.id.btnFinalizar);
        tvNombre = this.findViewById(R.id.tvNombre);
        tvDetalle = this.findViewById(R.id.tvDetalle);
        tvEtiqueta = this.findViewById(R.id.tvEtiqueta);
        tvValor = this.findViewById(R.id.tvValor);
        linfo = this.findViewById(R.id.linfo);
        llContenidoOpciones = this.findViewById(R.id.llContenidoOpciones);
        tvPinVoucher = this.findViewById(R.id.tvPinVoucher);
        llPinVoucher = this.findViewById(R.id.llPinVoucher);
        llResumenCaracteristicas = this.findViewById(R.id.ll_resumen_caracteristicas);
        tvPlaca = this.findViewById(R.id.tv_placa);
        tvRegistroMunicipal = findViewById(R.id.tv_registro_municipal);
        llContRegistroMunicipal = findViewById(R.id.ll_cont_registro_municipal);
        lopciones = this.findViewById(R.id.lopciones);
        tvNumeroUnidad=findViewById(R.id.tv_numero_unidad);
        llContNumUnidad=findViewById(R.id.ll_cont_num_unidad);
        // The view starts hidden until a caller changes its visibility.
        this.setVisibility(GONE);

        ivLlamar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animarClickView(ivLlamar);
                if (driverViewListener != null){
                    driverViewListener.onDriverOption(opcion_llamar);
                }
            }
        });

        ivChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animarClickView(ivChat);
                // Tapping chat resets its badge count to 0 before the listener runs; setCountChat
                // is what raises the count again.
                setBadgeCount(ivChat,ivChat.getDrawable(),0, R.drawable.ic_driver_chat);
                if (driverViewListener != null){
                    driverViewListener.onDriverOption(opcion_chat);
                }
            }
        });

        ivUbicacionVehiculo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animarClickView(ivUbicacionVehiculo);
                if (driverViewListener != null){
                    driverViewListener.onDriverOption(opcion_ubicacion_vehiculo);
                }
            }
        });

        ivCompartir.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animarClickView(ivCompartir);
                if (driverViewListener != null){
                    driverViewListener.onDriverOption(opcion_compartir);
                }
            }
        });

        ivTaximetro.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animarClickView(ivTaximetro);
                if (driverViewListener != null){
                    driverViewListener.onDriverOption(opcion_taximetro);
                }
            }
        });

        ivImagen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animarClickView(ivLlamar);
                if (driverViewListener != null){
                    driverViewListener.onDriverOption(opcion_informacion_conductor);
                }
            }
        });

        ivMinimizar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animarClickView(ivMinimizar);
                // The listener is told before the toggle below, so at that moment linfo still has
                // its pre-tap visibility.
                if (driverViewListener != null){
                    driverViewListener.onDriverOption(opcion_minimizar);
                }

                // linfo's visibility is the only record of the collapsed state; visible means
                // expanded, so this tap collapses it and switches the icon to the maximize
                // drawable.
                if(linfo.getVisibility() == VISIBLE){
                    ivMinimizar.setImageResource(R.drawable.ic_driver_maximizar);
                    collapse(linfo);
                    collapse(ivImagen);
                    ((LinearLayout.LayoutParams) lopciones.getLayoutParams()).setMargins(0, 0, 0, 0);
                }else{
                    // Expanding gives the options row a -25 top margin (setMargins takes pixels),
                    // and collapsing resets it to 0. Both casts require lopciones to sit inside a
                    // LinearLayout.
                    ivMinimizar.setImageResource(R.drawable.ic_driver_minimizar);
                    ((LinearLayout.LayoutParams) lopciones.getLayoutParams()).setMargins(0, -25, 0, 0);
                    expand(linfo);
                    expand(ivImagen);

                }
            }
        });

        // A second tap within 1000 ms of the last is dropped, so boarding cannot be reported
        // twice. The button also hides itself and puts btnFinalizar in its place.
        btnAbordar.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                animarClickView(btnAbordar);
                btnAbordar.setVisibility(GONE);
                btnFinalizar.setVisibility(VISIBLE);
                if (enableTaximetro) ivTaximetro.setVisibility(VISIBLE);
                if (driverViewListener != null){
                    driverViewListener.onAbordar();
                }
            }
        });

        // Unlike boarding, finishing changes no visibility here; anything after onFinalizar is
        // left to the listener.
        btnFinalizar.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                animarClickView(btnFinalizar);
                if (driverViewListener != null){
                    driverViewListener.onFinalizar();
                }
            }
        });


    }

    public void setDriverViewListener(DriverViewListener driverViewListener) {
        this.driverViewListener = driverViewListener;
    }

    public void setImagen(String _imagen){
        // The image is loaded through BaseView.loadImage with ic_conductor_default as the fallback
        // resource.
        loadImage(_imagen,ivImagen,R.mipmap.ic_conductor_default);
    }

    public void setNombre(String _nombre){
        tvNombre.setText(_nombre);
    }

    public void setDetalle(String _detalle){
        tvDetalle.setText(_detalle);
    }

    public void setEtiqueta(String _etiqueta){
        tvEtiqueta.setText(_etiqueta);
    }

    public void setValor(String _valor){
        tvValor.setText(_valor);
    }

    public void enablePin(String _pin){
        // This can only show the PIN row; a null or empty pin leaves the row as it was, so a PIN
        // shown earlier stays visible.
        if(_pin != null && !_pin.isEmpty()){
            llPinVoucher.setVisibility(VISIBLE);
            tvPinVoucher.setText(_pin);
        }
    }

    /**
     * Coloca visible el resumen de las características de un conductor
     */
    public void enableResumenCaracteristicas(String[] listaServicioAdicional){
        // A null or empty array changes nothing. Each non-empty call builds a new adapter that
        // replaces the previous list rather than appending to it: calling with two items and then
        // with one item shows a single row.
        if(listaServicioAdicional != null && listaServicioAdicional.length >= 1){

            llResumenCaracteristicas.setVisibility(VISIBLE);
            // The RecyclerView is looked up on every call rather than kept in a field.
            RecyclerView recyclerView = findViewById(R.id.rv_caracteristicas);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            ServicioAdicionalAdapter servicioAdicionalAdapter = new ServicioAdicionalAdapter(listaServicioAdicional);
            recyclerView.setAdapter(servicioAdicionalAdapter);
        }
    }

    /**
     * Define si se activa el botón compartir
     */
    public void enableShare(boolean enable){
        if (enable) ivCompartir.setVisibility(VISIBLE);
        else ivCompartir.setVisibility(GONE);
    }

    public void setPlaca(String placa){
        tvPlaca.setText(placa);
    }

    public void setRegistroMunicipal(String registroMunicipal) {
        tvRegistroMunicipal.setText(registroMunicipal);
    }

    /**
     * Only the field reference changes; the container already in the layout is untouched, and the
     * getter returns whatever was set last. The setters for tvNumeroUnidad and llContNumUnidad
     * below behave the same way.
     */
    public void setLlContRegistroMunicipal(LinearLayout llContRegistroMunicipal) {
        this.llContRegistroMunicipal = llContRegistroMunicipal;
    }

    public LinearLayout getLlContRegistroMunicipal() {
        return llContRegistroMunicipal;
    }

    public int getMinHeigth(){
        // This is the height in pixels from the last layout pass, so it is 0 until the view has
        // been laid out at least once.
        return llContenidoOpciones.getHeight();
    }

    /**
     * These getters return layout resource ids, not the ImageView instances held in the fields.
     */
    public int getivUbicacionVehiculo(){
        return R.id.ivUbicacionVehiculo;
    }
    public int getivCompartir(){
        return R.id.ivCompartir;
    }
    public int getivChat(){
        return R.id.ivChat;
    }
    public int getivLlamar(){
        return R.id.ivLlamar;
    }

    /**
     * Puts the view straight into the boarded state, as the btnAbordar handler does, but without
     * calling onAbordar. It also hides the chat icon, which the tap handler leaves visible.
     */
    public void setAbordado(){
        btnAbordar.setVisibility(GONE);
        btnFinalizar.setVisibility(VISIBLE);
        if (enableTaximetro) ivTaximetro.setVisibility(VISIBLE);
        ivChat.setVisibility(GONE);
    }

    public boolean isEnableTaximetro() {
        return enableTaximetro;
    }

    public void setEnableTaximetro(boolean enableTaximetro) {
        this.enableTaximetro = enableTaximetro;
    }

    public void setCountChat(int _count){
        // Hands the current drawable and ic_driver_chat to BaseView.setBadgeCount; the chat tap
        // handler uses a count of 0 to clear the badge.
        setBadgeCount(ivChat,ivChat.getDrawable(),_count,R.drawable.ic_driver_chat);
    }

    public void showChat(){
        ivChat.setVisibility(VISIBLE);
    }

    public void hideChat(){
        ivChat.setVisibility(GONE);
    }

    public TextView getTvNumeroUnidad() {
        return tvNumeroUnidad;
    }

    public void setTvNumeroUnidad(TextView tvNumeroUnidad) {
        this.tvNumeroUnidad = tvNumeroUnidad;
    }

    public LinearLayout getLlContNumUnidad() {
        return llContNumUnidad;
    }

    public void setLlContNumUnidad(LinearLayout llContNumUnidad) {
        this.llContNumUnidad = llContNumUnidad;
    }
}
