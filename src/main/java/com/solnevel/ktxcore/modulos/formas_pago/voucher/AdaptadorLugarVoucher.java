/*
 * Lists voucher places in a RecyclerView, one row per LugarVoucher showing its getEdificio text. A
 * tapped row hands its place to the OnClicklistener given at construction. That place is looked up
 * in the same list at tap time.
 */
package com.solnevel.ktxcore.modulos.formas_pago.voucher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.LugarVoucher;

import java.util.List;

public class AdaptadorLugarVoucher extends RecyclerView.Adapter<AdaptadorLugarVoucher.ViewHolder> {

    public List<LugarVoucher> lugarVoucherList;
    public OnClicklistener onClicklistener;

    public AdaptadorLugarVoucher(List<LugarVoucher> lugarVoucherList, OnClicklistener onClicklistener) {
        this.lugarVoucherList = lugarVoucherList;
        this.onClicklistener = onClicklistener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lugar_voucher, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LugarVoucher lugarVoucher = lugarVoucherList.get(position);
        holder.txt_lugar.setText(lugarVoucher.getEdificio());
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size is called on it with no check.
        return lugarVoucherList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_lugar;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_lugar = itemView.findViewById(R.id.txt_lugar);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is reported while the row has no current position, for example
                    // after its item was removed and before the next layout pass; the tap is then
                    // ignored instead of indexing the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onClicklistener.onClic(lugarVoucherList.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface OnClicklistener {
        void onClic(LugarVoucher lugarVoucher);
    }
}
