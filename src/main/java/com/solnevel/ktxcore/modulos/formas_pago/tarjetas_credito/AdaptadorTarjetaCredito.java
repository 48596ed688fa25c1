/*
 * Fills RecyclerView rows from a list of TarjetaCredito entries and passes taps on to a listener
 * supplied by the caller. onCreateViewHolder inflates item_tarjeta_credito, and each ViewHolder
 * looks up its views once. onBindViewHolder then fills those views from the entry at that
 * position. The adapter and its holders read the same list field, so a tap is resolved against the
 * list as it stands when the tap happens.
 */
package com.solnevel.ktxcore.modulos.formas_pago.tarjetas_credito;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.TarjetaCredito;

import java.util.List;

public class AdaptadorTarjetaCredito extends RecyclerView.Adapter<AdaptadorTarjetaCredito.ViewHolder> {
    public List<TarjetaCredito> tajertaArrayList;
    public OnClicklistener onClicklistener;

    public AdaptadorTarjetaCredito(List<TarjetaCredito> tajertaArrayList, OnClicklistener onClicklistener) {
        this.tajertaArrayList = tajertaArrayList;
        this.onClicklistener = onClicklistener;
    }

    @Override
    public int getItemCount() {
        return tajertaArrayList.size();
    }

    @Override
    public AdaptadorTarjetaCredito.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tarjeta_credito, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TarjetaCredito tarjeta = tajertaArrayList.get(position);

        // Month and year are joined with a slash exactly as the getters return them, e.g. "04" and
        // "27" give "04/27".
        holder.txt_cvv.setText(tarjeta.getExpirationMonth() + "/" + tarjeta.getExpirationYear());
        holder.txt_num_tarjeta.setText(tarjeta.getNumberMask());

        // Values 1 and 2 pick a fixed label. Any other value clears the text, so a recycled row
        // never keeps the previous card's label.
        if (tarjeta.getTipoTarjeta() == 1)
            holder.tvTipoTarjeta.setText("Tarjeta de crédito");
        else if (tarjeta.getTipoTarjeta() == 2)
            holder.tvTipoTarjeta.setText("Tarjeta de débito");
        else
            holder.tvTipoTarjeta.setText("");

        // getType picks the logo: codes 1, 2, 3, 4 and 15 have their own drawables, and any other
        // code falls back to vaucher. Every branch sets an image, so a recycled row's old logo is
        // always replaced.
        switch (tarjeta.getType()) {
            case 1:
                holder.ivTarjeta.setImageResource(R.drawable.ic_card_visa);
                break;
            case 2:
                holder.ivTarjeta.setImageResource(R.drawable.ic_card_amex);
                break;
            case 3:
                holder.ivTarjeta.setImageResource(R.drawable.ic_card_mastercard);
                break;
            case 4:
                holder.ivTarjeta.setImageResource(R.drawable.diners);
                break;
            case 15:
                holder.ivTarjeta.setImageResource(R.drawable.discover);
                break;
            default:
                holder.ivTarjeta.setImageResource(R.drawable.vaucher);
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_num_tarjeta, txt_cvv, tvTipoTarjeta;
        public ImageView ivTarjeta, ivEditarTarjeta;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_num_tarjeta = itemView.findViewById(R.id.txt_num_tarjeta);
            txt_cvv = itemView.findViewById(R.id.txt_cvv);
            ivTarjeta = itemView.findViewById(R.id.img_tarjeta);
            tvTipoTarjeta = itemView.findViewById(R.id.tv_tipo_tarjeta);
            ivEditarTarjeta = itemView.findViewById(R.id.ivEditarTarjeta);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time instead of being captured at bind time.
                    // NO_POSITION, such as during a removal or a pending layout, is ignored, so
                    // the list is never indexed with -1.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    onClicklistener.onClic(tajertaArrayList.get(pos));
                }
            });

            ivEditarTarjeta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    onClicklistener.onClickEditar(tajertaArrayList.get(pos));
                }
            });
        }
    }

    /**
     * Implemented by the screen that hosts the list. onClic handles a tap anywhere on the row and
     * onClickEditar a tap on the edit icon, and both receive the entry at the current position.
     */
    public interface OnClicklistener {
        void onClic(TarjetaCredito tarjeta);

        void onClickEditar(TarjetaCredito tarjeta);
    }
}
