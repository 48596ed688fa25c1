/*
 * RecyclerView adapter that draws one item_wallet row per payment method, showing its name and a
 * type-based icon. Field E decides whether the row is enabled. A tap records the item in the
 * formaPago field and hands it to the WalletInterface callback. Each holder keeps the layout
 * params it was inflated with, so rows collapsed for type 0 can get their size back when the
 * holder is reused. The list is kept by reference, and setearPosicion rebinds every row.
 */
package com.solnevel.ktxcore.modulos.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.FormaPago;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.ViewHolder> {

    public Context mContext;
    public List<FormaPago> mItems;
    public int idCiudad = 0;
    /**
     * Last tapped item, written by the holder's click listener. The local variable in
     * onBindViewHolder shadows it, so binding never changes it.
     */
    public FormaPago formaPago;

    public interface WalletInterface {
        void onItemSelected(FormaPago value);
    }

    public WalletInterface walletInterface;

    public WalletAdapter(Context context, List<FormaPago> items, int idCiudad, WalletInterface walletInterface) {
        this.mContext = context;
        this.idCiudad = idCiudad;
        this.mItems = items;
        this.walletInterface = walletInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. Passing the parent
        // still gives the view the layout params that the holder captures.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wallet, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FormaPago formaPago = mItems.get(position);
        holder.tvNombre.setText(mItems.get(position).getN());
        // Rows with state 2 are disabled; all others are enabled again, since holders are
        // recycled.
        if (formaPago.getE() == 2)
            holder.setEnable(false);
        else
            holder.setEnable(true);


        // Type 0 rows stay in the list but collapse to zero size, so they take no space and can't
        // be tapped. Other types get back full visibility and their inflated size.
        if (formaPago.getT() == 0) {
            holder.itemView.setVisibility(View.GONE);
            // Zero-size params replace the inflated ones, which is why the holder keeps a copy of
            // the originals.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            // Puts back the params captured at creation, so a holder reused from a collapsed type
            // 0 row gets its height back.
            holder.itemView.setLayoutParams(holder.layoutParams);
        }
        // Types 5 and any unlisted value show no icon.
        switch (formaPago.getT()) {
            case 0:
                // Type 0 still gets an icon even though the row is hidden.
                holder.ivFormaPago.setImageResource(R.drawable.dineronar);
                break;

            case 1:
                holder.ivFormaPago.setImageResource(R.drawable.ic_fp_voucher_naranja);
                break;

            case 2:
                holder.ivFormaPago.setImageResource(R.drawable.saldonar);
                break;

            case 3:
                holder.ivFormaPago.setImageResource(R.drawable.saldonar);
                break;

            case 4:
                holder.ivFormaPago.setImageResource(R.drawable.saldonar);
                break;

            case 6:
                holder.ivFormaPago.setImageResource(R.drawable.vauchernar);
                break;

            case 7:
                holder.ivFormaPago.setImageResource(R.drawable.vauchernar);
                break;

            default:
                holder.ivFormaPago.setImageDrawable(null);
                break;
        }
    }


    @Override
    public int getItemCount() {
        // The count includes the hidden type 0 rows, and mItems must not be null.
        return mItems.size();
    }

    public void setearPosicion() {
        // Rebinds positions 0 to size-1, so state, visibility and icons are worked out again for
        // every row.
        notifyItemRangeChanged(0, mItems.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNombre;
        public TextView tvSaldo;
        public ImageView ivFormaPago;
        public View view;
        /**
         * Taken from the freshly inflated view, and used to undo the collapse applied to type 0
         * rows.
         */
        private ViewGroup.LayoutParams layoutParams;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvNombre = (TextView) itemView.findViewById(R.id.tvNombre);
            tvSaldo = (TextView) itemView.findViewById(R.id.txt_saldo);
            ivFormaPago = (ImageView) itemView.findViewById(R.id.ivFormaPago);
            layoutParams = itemView.getLayoutParams();


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the tapped item in the adapter's field before passing it on.
                    // getAdapterPosition() can be NO_POSITION during layout changes; such taps
                    // are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    // ViewHolder is an inner class, so it can write the adapter's formaPago field
                    // directly.
                    formaPago = mItems.get(position);
                    walletInterface.onItemSelected(formaPago);

                }
            });
        }

        /**
         * Changes only the row and the name view. A disabled row view does not run its click
         * listener, so rows with state 2 cannot be selected.
         */
        public void setEnable(boolean enable) {
            view.setEnabled(enable);
            tvNombre.setEnabled(enable);
        }


    }
}
