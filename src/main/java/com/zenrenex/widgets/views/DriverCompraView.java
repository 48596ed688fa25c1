/*
 * Shows a collapsible driver panel for a purchase and reports what the user taps. init inflates
 * the layout, binds its children to public fields, hides the whole view, and wires click handlers
 * that send an opcion_* code or onFinalizar to the registered DriverViewListener. The setters fill
 * in text, the photo and the chat badge. setCompraRealizada shows the finish button and
 * isCompraRealizada reads that same visibility, so the button's visibility is the only record of
 * whether the purchase is done.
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

import com.zenrenex.widgets.R;

public class DriverCompraView extends BaseView {

	/**
	 * Codes passed to DriverViewListener.onDriverOption, from 0 to 6, with one code for each
	 * clickable image.
	 */
	public static final int opcion_informacion_conductor = 0;
	public static final int opcion_llamar = 1;
	public static final int opcion_chat = 2;
	public static final int opcion_ubicacion_vehiculo = 3;
	public static final int opcion_compartir = 4;
	public static final int opcion_detalle_compra = 5;
	public static final int opcion_minimizar = 6;
	
	/**
	 * May stay null; each handler checks it first, so a click with no listener still runs its
	 * animation and local changes.
	 */
	public DriverViewListener driverViewListener;
	public TextView tvNombre;
	public TextView tvDetalle;
	public TextView tvEtiqueta;
	public TextView tvValor;
	public ImageView ivCompartir;
	public ImageView ivLlamar;
	public ImageView ivChat;
	public ImageView ivUbicacionVehiculo;
	public ImageView ivDetalleCompra;
	public ImageView ivImagen;
	public ImageView ivMinimizar;
	public LinearLayout linfo;
	public Button btnFinalizar;
	
	public DriverCompraView(Context context) {
		super(context);
		// Every constructor calls init after super, so the child fields are bound whichever
		// constructor the inflater or caller uses.
		init();
	}
	
	public DriverCompraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DriverCompraView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	/**
	 * The findViewById lookups need the layout just inflated into this view; a cast throws
	 * ClassCastException if an id in that layout names another widget type.
	 */
	private void init(){
		RelativeLayout.inflate(getContext(), R.layout.layout_compra_driver_view, this);
		
		ivImagen = (ImageView) findViewById(R.id.ivImagen);
		ivLlamar = (ImageView) findViewById(R.id.ivLlamar);
		ivChat = (ImageView) findViewById(R.id.ivChat);
		ivUbicacionVehiculo = (ImageView) findViewById(R.id.ivUbicacionVehiculo);
		ivCompartir = (ImageView) findViewById(R.id.ivCompartir);
		ivDetalleCompra = (ImageView) findViewById(R.id.ivDetalleCompra);
		ivMinimizar = (ImageView) findViewById(R.id.ivMinimizar);
		btnFinalizar = (Button) findViewById(R.id.btnFinalizar);
		tvNombre = (TextView) findViewById(R.id.tvNombre);
		tvDetalle = (TextView) findViewById(R.id.tvDetalle);
		tvEtiqueta = (TextView) findViewById(R.id.tvEtiqueta);
		tvValor = (TextView) findViewById(R.id.tvValor);
		linfo = (LinearLayout) findViewById(R.id.linfo);
		
		// Starts hidden, so the owner must make the panel visible once it has data.
		setVisibility(View.GONE);
		
		ivLlamar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				animarClickView(ivLlamar);
				if(driverViewListener != null){
					driverViewListener.onDriverOption(opcion_llamar);
				}
			}
		});
		
		ivChat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				animarClickView(ivChat);
				// The badge is reset to 0 before the listener is told, so opening the chat clears
				// the count even when no listener is set.
				setBadgeCount(ivChat, ivChat.getDrawable(), 0, R.drawable.ic_driver_chat);
				if(driverViewListener != null){
					driverViewListener.onDriverOption(opcion_chat);
				}
			}
		});
		
		ivUbicacionVehiculo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				animarClickView(ivUbicacionVehiculo);
				if(driverViewListener != null){
					driverViewListener.onDriverOption(opcion_ubicacion_vehiculo);
				}
			}
		});
		
		ivCompartir.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				animarClickView(ivCompartir);
				if(driverViewListener != null){
					driverViewListener.onDriverOption(opcion_compartir);
				}
			}
		});
		
		ivDetalleCompra.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				animarClickView(ivDetalleCompra);
				if(driverViewListener != null){
					driverViewListener.onDriverOption(opcion_detalle_compra);
				}
			}
		});
		
		ivImagen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				animarClickView(ivLlamar);
				
				if(driverViewListener != null){
					driverViewListener.onDriverOption(opcion_informacion_conductor);
				}
			}
		});
		
		ivMinimizar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				animarClickView(ivMinimizar);
				
				// The listener gets opcion_minimizar in both directions and has to track the panel
				// state itself if it needs it.
				if(driverViewListener != null){
					driverViewListener.onDriverOption(opcion_minimizar);
				}
				
				// linfo's current visibility picks the direction: VISIBLE swaps in the maximize
				// icon and collapses linfo and ivImagen, and anything else restores the minimize
				// icon and expands both; ivImagen follows linfo rather than its own state.
				if(linfo.getVisibility() == View.VISIBLE){
					ivMinimizar.setImageResource(R.drawable.ic_driver_maximizar);
					collapse(linfo);
					collapse(ivImagen);
				}
				else{
					ivMinimizar.setImageResource(R.drawable.ic_driver_minimizar);
					expand(linfo);
					expand(ivImagen);
				}
			}
		});
		
		btnFinalizar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				animarClickView(btnFinalizar);
				if(driverViewListener != null){
					driverViewListener.onFinalizar();
				}
			}
		});
	}
	
	/**
	 * True once setCompraRealizada has run, because nothing in this class hides btnFinalizar
	 * again.
	 */
	public boolean isCompraRealizada() {
		return btnFinalizar.getVisibility() == View.VISIBLE;
	}
	
	public void setCompraRealizada() {
		btnFinalizar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Uses the same call as the chat click, but with the caller's count instead of 0.
	 */
	public void setCountChat(int countChat){
		setBadgeCount(ivChat, ivChat.getDrawable(), countChat, R.drawable.ic_driver_chat);
	}
	
	public void setDetalle(String detalle){
		tvDetalle.setText(detalle);
	}
	
	/**
	 * Replaces any earlier listener; passing null stops all callbacks.
	 */
	public void setDriverViewListener(DriverViewListener listener){
		this.driverViewListener = listener;
	}
	
	public void setEtiqueta(String etiqueta){
		tvEtiqueta.setText(etiqueta);
	}
	
	public void setImagen(String imagen){
		// Hands the image string to BaseView.loadImage for ivImagen, with
		// R.mipmap.ic_conductor_default as the third argument.
		loadImage(imagen, ivImagen, R.mipmap.ic_conductor_default);
	}
	
	public void setNombre(String nombre){
		tvNombre.setText(nombre);
	}
	
	public void setValor(String valor){
		tvValor.setText(valor);
	}
	
	/**
	 * onDriverOption receives one of the opcion_* constants above; onFinalizar comes only from
	 * btnFinalizar.
	 */
	public interface DriverViewListener {
		public void onDriverOption(int opcion);
		public void onFinalizar();
	}
}
