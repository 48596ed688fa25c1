/*
 * Feeds a RecyclerView with stored credit cards, showing each one as a masked number, and reports
 * row taps and delete taps to a listener given at construction. Rows are inflated from
 * list_item_tarjeta_credito, and their click handlers are attached once per holder. Each handler
 * looks up its card in the shared mDataset by adapter position at tap time, so it follows later
 * changes to the list.
 */
package com.solnevel.ktxcore.modulos.formas_pago.tarjetas_credito;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ResponseListarTarjetas;

import java.util.List;

public class TarjetaCreditoAdapter extends RecyclerView.Adapter<TarjetaCreditoAdapter.DataObjectHolder> {
    public List<ResponseListarTarjetas.Tarjeta> mDataset;

    public TarjetaCreditoListener codigoReferidoListener;

    public TarjetaCreditoAdapter(List<ResponseListarTarjetas.Tarjeta> myDataset, TarjetaCreditoListener codigoReferidoListener) {
        mDataset = myDataset;
        this.codigoReferidoListener = codigoReferidoListener;
    }

    @Override
    public int getItemCount() {return (mDataset == null) ? 0 : mDataset.size();}

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        ResponseListarTarjetas.Tarjeta tarjeta = mDataset.get(position);
        // Twelve asterisks come before the termination; for a termination of 4242 the text is
        // ************4242.
        holder.tvNumeroTarjeta.setText("************" + tarjeta.getTermination());
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tarjeta_credito, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    /**
     * The holder is non-static so its click handlers can read the adapter's mDataset and listener.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder {
        public TextView tvNumeroTarjeta;
        public ImageView btnEliminar;

        public DataObjectHolder(View itemView) {
            super(itemView);
            this.tvNumeroTarjeta = itemView.findViewById(R.id.tvNumeroTarjeta);

            btnEliminar = itemView.findViewById(R.id.btnEliminar);
            btnEliminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens rather than stored at bind time,
                    // because a recycled holder shows different cards over its life.
                    ResponseListarTarjetas.Tarjeta mlDato = mDataset.get(getAdapterPosition());
                    codigoReferidoListener.onDelete(mlDato);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ResponseListarTarjetas.Tarjeta mlDato = mDataset.get(getAdapterPosition());
                    codigoReferidoListener.onClick(mlDato);
                }
            });
        }
    }

    public interface TarjetaCreditoListener {
        void onDelete(ResponseListarTarjetas.Tarjeta tarjeta);
        void onClick(ResponseListarTarjetas.Tarjeta tarjeta);
    }
}
