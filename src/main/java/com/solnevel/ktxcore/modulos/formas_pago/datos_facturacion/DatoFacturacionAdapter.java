/*
 * Shows a list of billing records as RecyclerView rows, each filled from one DatoFactura with
 * alias, address, document, names, phone and email. The adapter keeps the list reference it is
 * given, so removeItem and restoreItem change the caller's list and then notify the view of that
 * single position. Taps on a row, or on its edit text, are passed to the OnButtonClickListener
 * together with that row's record. Rows whose predeterminado value equals
 * DATO_FACTURA_PREDETERMINADO get a highlight colour and a visible marker.
 */
package com.solnevel.ktxcore.modulos.formas_pago.datos_facturacion;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatoFactura;

import java.util.List;

public class DatoFacturacionAdapter extends RecyclerView.Adapter<DatoFacturacionAdapter.RecViewHolder> {
    /**
     * Value of getPredeterminado that marks the default record. It is static and not final, so
     * assigning it changes the check for every adapter.
     */
    public static int DATO_FACTURA_PREDETERMINADO = 1;
    public List<DatoFactura> listaDatosFactura;
    public final OnButtonClickListener listener;

    public DatoFacturacionAdapter(List<DatoFactura> listaDatosFactura, OnButtonClickListener listener) {
        this.listaDatosFactura = listaDatosFactura;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return listaDatosFactura.size();
    }
    /**
     * position must be between 0 and size-1 or List.remove throws. Notifying only that position
     * lets the view animate a single removal.
     */
    public void removeItem(int position) {
        listaDatosFactura.remove(position);
        // notify the item removed by position
        notifyItemRemoved(position);
    }

    /**
     * position may range from 0 to size, so an item can be put back at the end. The list is
     * changed before the notify call so the view sees the new count.
     */
    public void restoreItem(DatoFactura item, int position) {
        listaDatosFactura.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }
    @Override
    public void onBindViewHolder(RecViewHolder holder, int position) {
        final DatoFactura datoFactura = listaDatosFactura.get(position);
        holder.tvAlias.setText(datoFactura.getAlias());
        holder.tvDireccion.setText(datoFactura.getDireccion());
        holder.tvDocumentoIdentidad.setText(datoFactura.getCedula());
        holder.tvNombres.setText(datoFactura.getNombres());
        holder.tvTelefono.setText(datoFactura.getTelefono());
        holder.tvCorreo.setText(datoFactura.getCorreo());

        // Listeners are set again on every bind because holders are reused. Each one captures the
        // record for this position at bind time.
        holder.llItemDatoFacturacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(datoFactura);
            }
        });
        holder.tvEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClick(datoFactura);
            }
        });

        // Both branches are needed because a recycled holder may still show the highlight from an
        // earlier default row. The else branch restores the background and marker visibility saved
        // when the holder was created.
        if (datoFactura.getPredeterminado() == DATO_FACTURA_PREDETERMINADO) {
            holder.llItemDatoFacturacion.setBackgroundResource(R.color.colorDatoFacturacionPredeterminado);
            holder.tvPredeterminado.setVisibility(View.VISIBLE);
        } else {
            holder.llItemDatoFacturacion.setBackground(holder.fondoOriginal);
            holder.tvPredeterminado.setVisibility(holder.visibilidadPredeterminadoOriginal);
        }

    }

    @Override
    public RecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dato_facturacion, parent, false);
        return new RecViewHolder(itemView);
    }

    public class RecViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAlias;
        public TextView tvDireccion;
        public TextView tvDocumentoIdentidad;
        public TextView tvNombres;
        public TextView tvTelefono;
        public TextView tvCorreo;
        public TextView tvEditar;
        public LinearLayout llItemDatoFacturacion;
        public TextView tvPredeterminado;
        private final Drawable fondoOriginal;
        private final int visibilidadPredeterminadoOriginal;

        public RecViewHolder(View view) {
            super(view);
            this.tvAlias = view.findViewById(R.id.tv_alias);
            this.tvDireccion = view.findViewById(R.id.tv_direccion);
            this.tvDocumentoIdentidad = view.findViewById(R.id.tv_documento_identidad);
            this.tvNombres = view.findViewById(R.id.tv_nombres);
            this.tvTelefono = view.findViewById(R.id.tv_telefono);
            this.tvCorreo = view.findViewById(R.id.tv_correo);
            this.tvEditar = view.findViewById(R.id.tv_editar);
            this.llItemDatoFacturacion = view.findViewById(R.id.ll_item_dato_facturacion);
            this.tvPredeterminado = view.findViewById(R.id.tv_predeterminado);
            // Saved once from the freshly inflated layout, before any bind changes them, so
            // non-default rows can be reset to this look.
            this.fondoOriginal = this.llItemDatoFacturacion.getBackground();
            this.visibilidadPredeterminadoOriginal = this.tvPredeterminado.getVisibility();
        }

    }

    public interface OnButtonClickListener {
        void onItemClick(DatoFactura datoFactura);
        void onEditClick(DatoFactura datoFactura);
    }

}
