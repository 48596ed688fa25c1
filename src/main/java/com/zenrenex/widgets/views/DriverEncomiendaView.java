/*
 * Shows a collapsible driver panel for a parcel delivery, built the same way as the purchase panel
 * but with its own layout and a parcel-detail control. init inflates the layout, binds each child
 * to a public field, hides the view, and attaches handlers that forward an opcion_* code or
 * onFinalizar to DriverViewListener. The setters fill in name, detail, label, value, photo and
 * chat badge. setCompraRealizada reveals the finish button, and nothing in the class reads that
 * state back.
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

public class DriverEncomiendaView extends BaseView {

	/**
	 * Option codes 0 to 6 for onDriverOption; code 5 here means the parcel detail.
	 */
	public static final int opcion_informacion_conductor = 0;
	public static final int opcion_llamar = 1;
	public static final int opcion_chat = 2;
	public static final int opcion_ubicacion_vehiculo = 3;
	public static final int opcion_compartir = 4;
	public static final int opcion_detalle_encomienda = 5;
	public static final int opcion_minimizar = 6;
	
	/**
	 * Optional; handlers skip the callback while it is null.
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
	public ImageView ivDetalleEncomienda;
	public ImageView ivImagen;
	public ImageView ivMinimizar;
	public LinearLayout linfo;
	public Button btnFinalizar;
	
	public DriverEncomiendaView(Context context) {
		super(context);
		// Each constructor runs init after super so the fields are ready before the view is used.
		init();
	}
	
	public DriverEncomiendaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DriverEncomiendaView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	/**
	 * Inflates layout_encomienda_driver_view into this view; each later lookup depends on that
	 * layout holding the ids with the widget types cast to.
	 */
	private void init(){
		RelativeLayout.inflate(getContext(), R.layout.layout_encomienda_driver_view, this);
		
		ivImagen = (ImageView) findViewById(R.id.ivImagen);
		ivLlamar = (ImageView) findViewById(R.id.ivLlamar);
		ivChat = (ImageView) findViewById(R.id.ivChat);
		ivUbicacionVehiculo = (ImageView) findViewById(R.id.ivUbicacionVehiculo);
		ivCompartir = (ImageView) findViewById(R.id.ivCompartir);
		ivDetalleEncomienda = (ImageView) findViewById(R.id.ivDetalleEncomienda);
		ivMinimizar = (ImageView) findViewById(R.id.ivMinimizar);
		btnFinalizar = (Button) findViewById(R.id.btnFinalizar);
		tvNombre = (TextView) findViewById(R.id.tvNombre);
		tvDetalle = (TextView) findViewById(R.id.tvDetalle);
		tvEtiqueta = (TextView) findViewById(R.id.tvEtiqueta);
		tvValor = (TextView) findViewById(R.id.tvValor);
		linfo = (LinearLayout) findViewById(R.id.linfo);
		
		// Hidden until the owner shows it.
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
				// Clears the chat badge before the callback, so the count drops to 0 whether or
				// not a listener is registered.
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
		
		// Sends opcion_detalle_encomienda (5), the same number the purchase panel uses for its
		// purchase detail.
		ivDetalleEncomienda.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				animarClickView(ivDetalleEncomienda);
				if(driverViewListener != null){
					driverViewListener.onDriverOption(opcion_detalle_encomienda);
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
				
				// Reported for both collapse and expand, so the receiver cannot tell the direction
				// from the code alone.
				if(driverViewListener != null){
					driverViewListener.onDriverOption(opcion_minimizar);
				}
				
				// linfo being VISIBLE means collapse (maximize icon, hide linfo and ivImagen);
				// otherwise expand with the minimize icon.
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
	 * Only shows the finish button; no method here hides it again.
	 */
	public void setCompraRealizada() {
		btnFinalizar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows countChat as a badge on the chat icon, built on ic_driver_chat.
	 */
	public void setCountChat(int countChat){
		setBadgeCount(ivChat, ivChat.getDrawable(), countChat, R.drawable.ic_driver_chat);
	}
	
	public void setDetalle(String detalle){
		tvDetalle.setText(detalle);
	}
	
	/**
	 * A later call replaces the earlier listener.
	 */
	public void setDriverViewListener(DriverViewListener listener){
		this.driverViewListener = listener;
	}
	
	public void setEtiqueta(String etiqueta){
		tvEtiqueta.setText(etiqueta);
	}
	
	public void setImagen(String imagen){
		// Delegates to BaseView.loadImage with ivImagen and the default driver mipmap.
		loadImage(imagen, ivImagen, R.mipmap.ic_conductor_default);
	}
	
	public void setNombre(String nombre){
		tvNombre.setText(nombre);
	}
	
	public void setValor(String valor){
		tvValor.setText(valor);
	}
	
	/**
	 * Declared separately from the purchase panel's interface of the same name, so one listener
	 * object must implement each nested type to serve both panels.
	 */
	public interface DriverViewListener{
		public void onDriverOption(int opcion);
		public void onFinalizar();
	}
}
