/*
 * Shows one card per DepartamentoVoucher in a RecyclerView and reports taps on a card to the
 * OnItemClick callback given at construction. onCreateViewHolder inflates item_empresa_voucher and
 * hands the callback to each DataObjectHolder. onBindViewHolder fills the card from the list
 * element at that position. When a card is tapped, the holder looks the element up again in
 * mDataset, so the list should change only together with an adapter notification.
 */
package com.solnevel.ktxcore.modulos.formas_pago.voucher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DepartamentoVoucher;
import com.solnevel.ktxcore.data.models.SaldoVoucher;

import java.util.List;

public class ComponenteVoucherAdapter extends RecyclerView.Adapter<ComponenteVoucherAdapter.DataObjectHolder> {
    /**
     * This list is read by binding, counting and clicks; getItemCount treats a null list as empty.
     */
    public List<DepartamentoVoucher> mDataset;
    public OnItemClick onItemClick;

    public ComponenteVoucherAdapter(List<DepartamentoVoucher> mDataset, Context context, OnItemClick onItemClick) {
        this.mDataset = mDataset;
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void OnClickItem(DepartamentoVoucher departamentoVoucher);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public OnItemClick onItemClick;
        public TextView tvEmpresa, tvSucursal, tvDesde, tvHasta, tvDetalle;
        public TextView tvSaldo;
        public TextView tvCredito;

        public DataObjectHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            tvEmpresa = (TextView) itemView.findViewById(R.id.tvEmpresa);
            tvSucursal = (TextView) itemView.findViewById(R.id.tvSucursal);
            tvDesde = (TextView) itemView.findViewById(R.id.tvDesde);
            tvHasta = (TextView) itemView.findViewById(R.id.tvHasta);
            tvDetalle = (TextView) itemView.findViewById(R.id.tvDetalle);
            tvSaldo = (TextView) itemView.findViewById(R.id.tvSaldo);
            tvCredito = (TextView) itemView.findViewById(R.id.tvCredito);

            // The holder is its own click listener, so each row keeps one listener for its whole
            // life instead of getting a new one on every bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time rather than captured at bind time, so a row that
            // moved since binding still reports the element now under it.
            onItemClick.OnClickItem(mDataset.get(getAdapterPosition()));
        }
    }

    @Override
    public ComponenteVoucherAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empresa_voucher, parent, false);

        return new ComponenteVoucherAdapter.DataObjectHolder(view, onItemClick);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        DepartamentoVoucher d = mDataset.get(position);
        holder.tvEmpresa.setText(d.getCompania());
        holder.tvSucursal.setText(d.getSucursal() + " / " + d.getDepartamento());

        // Every text view is written in both branches because holders are recycled; a field left
        // unset would keep the previous row's dates or balance.
        if (d.getlS().size() == 0) {
            holder.tvCredito.setText("Sin crédito disponible.");
            holder.tvDesde.setText("");
            holder.tvHasta.setText("");
            holder.tvSaldo.setText("");
        } else {
            holder.tvCredito.setText("Crédito disponible.");
            // Only the first balance in the list is shown, and any later entries are ignored.
            SaldoVoucher saldoVoucher = d.getlS().get(0);
            holder.tvDesde.setText(saldoVoucher.getDesde());
            holder.tvHasta.setText(saldoVoucher.getHasta());
            if (d.getSaldoVisible() == 1) {
                // String.format uses the default locale and two decimals, so a credit of 150.5
                // with currency PEN gives "150.50 PEN", or "150,50 PEN" under a locale with a
                // comma separator.
                holder.tvSaldo.setText(String.format("%.2f", Double.valueOf(saldoVoucher.getCredito()))+" "+saldoVoucher.getMoneda());
            } else {
                holder.tvSaldo.setText("Disponible");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }
}
