/*
 * Lists referral codes in a RecyclerView, each row showing its code with three buttons and a row
 * tap. Every holder wires four click listeners when it is created. Each listener reads the item at
 * the holder's current position and forwards it to a different CodigoReferidoListener callback, so
 * the hosting screen decides what sharing, copying or editing means. The adapter holds the list it
 * was given and reports zero rows when that list is null.
 */
package com.solnevel.ktxcore.modulos.referido;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.share.widget.ShareButton;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.CodigoReferido;

import java.util.List;

public class CodigoReferidoAdapter extends RecyclerView.Adapter<CodigoReferidoAdapter.DataObjectHolder> {
    public List<CodigoReferido> mDataset;
    public CodigoReferidoListener codigoReferidoListener;

    /**
     * Callbacks by source: onClick comes from the plain share button, onClickCompartirFB from the
     * share-SDK button, onClickItem from a tap elsewhere on the row, and onClickEditar from the
     * edit button.
     */
    public interface CodigoReferidoListener {
        void onClick(CodigoReferido codigoReferido);

        void onClickItem(CodigoReferido codigoReferido);

        void onClickEditar(CodigoReferido codigoReferido);

        void onClickCompartirFB(CodigoReferido codigoReferido);
    }


    public class DataObjectHolder extends RecyclerView.ViewHolder {
        public TextView tvCodigoReferido;
        public TextView tvDescripcion;
        public Button btnEditarCodigoReferido;
        public Button btnCompartirCodigoReferido;
        public ShareButton btnCompartirCodigoReferidoFb;

        /**
         * Listeners are attached once per holder, not on every bind, so they must look up the item
         * by position when clicked rather than capture one item.
         */
        public DataObjectHolder(View itemView) {
            super(itemView);
            tvCodigoReferido = (TextView) itemView.findViewById(R.id.tvCodigoReferido);
            tvDescripcion = (TextView) itemView.findViewById(R.id.tvDescripcion);
            btnEditarCodigoReferido = (Button) itemView.findViewById(R.id.btn_editar_codigoReferido);
            btnCompartirCodigoReferidoFb = (ShareButton) itemView.findViewById(R.id.btnCompartirCodigoReferidoFb);
            btnCompartirCodigoReferido = (Button) itemView.findViewById(R.id.btnCompartirCodigoReferido);
            btnCompartirCodigoReferido.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    CodigoReferido codigoReferido = mDataset.get(getAdapterPosition());
                    codigoReferidoListener.onClick(codigoReferido);
                }
            });
            btnCompartirCodigoReferidoFb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    CodigoReferido codigoReferido = mDataset.get(getAdapterPosition());
                    codigoReferidoListener.onClickCompartirFB(codigoReferido);
                }
            });

            // Taps on the buttons are consumed by their own listeners, so this one fires only for
            // the rest of the row.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    CodigoReferido codigoReferido = mDataset.get(getAdapterPosition());
                    codigoReferidoListener.onClickItem(codigoReferido);
                }
            });
            btnEditarCodigoReferido.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    CodigoReferido codigoReferido = mDataset.get(getAdapterPosition());
                    codigoReferidoListener.onClickEditar(codigoReferido);
                }
            });

        }
    }

    public CodigoReferidoAdapter(List<CodigoReferido> mDataset, CodigoReferidoListener codigoReferidoListener) {
        this.mDataset = mDataset;
        this.codigoReferidoListener = codigoReferidoListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_codigo_referido, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(v);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // Only the code text is set per row; the description view and the buttons keep what the
        // layout inflates.
        CodigoReferido vh = mDataset.get(position);
        holder.tvCodigoReferido.setText(vh.getCodigo());
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of a NullPointerException from size.
        if (mDataset == null)
            return 0;
        return mDataset.size();
    }
}
