/*
 * Shows one row per LP package, with name, description, prices and promotion expiry. A tap on a
 * row's buy button goes to the OnButtonClickListener given at construction. The list is used by
 * reference, so each bind reads whatever it holds at that moment.
 */
package com.solnevel.ktxcore.modulos.formas_pago.compras_paquete;

import app.util.helpers.LogBuilder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.LP;

import java.util.List;

public class PaqueteAdapter extends RecyclerView.Adapter<PaqueteAdapter.RecViewHolder> {

    public List<LP> listaPaquete;
    public final OnButtonClickListener listener;

    public PaqueteAdapter(List<LP> listaPaquete, OnButtonClickListener listener) {
        this.listaPaquete = listaPaquete;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return listaPaquete.size();
    }

    @Override
    public void onBindViewHolder(PaqueteAdapter.RecViewHolder recViewHolder, int position) {
        // Each amount is shown with two decimals through String.format, which follows the device's
        // default locale, so the separator may be a comma.
        final LP paquete = listaPaquete.get(position);
        recViewHolder.tvNombre.setText(paquete.getNombre());
        recViewHolder.tvDescripcion.setText(paquete.getDescripcion());
        // Built as HTML so the day count renders in bold. For example, caduca 7 reads "La
        // promoción vence en 7 días" with 7 in bold.
        recViewHolder.tvVencimiento.setText(Html.fromHtml(LogBuilder.newBuilder("La promoción vence en <b>").append(paquete.getCaduca()).append("</b> días").toString()));
        recViewHolder.tvCosto.setText(paquete.getMoneda() + " " + String.format("%.2f", paquete.getCosto()));
        recViewHolder.tvPromocion.setText(paquete.getMoneda() + " " + String.format("%.2f", paquete.getPromocion()));
        // Shows the same cost as tvCosto, without the currency prefix.
        recViewHolder.tvSaldo.setText(String.format("%.2f", paquete.getCosto()));
        // The total is cost plus promotion; for example, 100.00 and 20.00 give 120.00, matching
        // the saldo later sent with the purchase.
        recViewHolder.tvTotalSaldoK.setText(paquete.getMoneda() + " " + String.format("%.2f", paquete.getCosto() + paquete.getPromocion()));
        // The expiry is hidden unless the promotion is positive. Because holders are reused, both
        // branches are needed to reset a recycled row.
        if (paquete.getPromocion() > 0)
            recViewHolder.tvVencimiento.setVisibility(View.VISIBLE);
        else
            recViewHolder.tvVencimiento.setVisibility(View.GONE);

        // A new listener on each bind captures this row's paquete, so a recycled view never
        // reports the item it showed before.
        recViewHolder.btnComprar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(paquete);
            }
        });
    }


    @Override
    public RecViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_paquete,
                viewGroup, false);
        RecViewHolder recViewHolder = new RecViewHolder(v);
        return recViewHolder;
    }


    public class RecViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNombre,tvDescripcion,tvVencimiento,tvSaldo,tvCosto,tvTotalSaldoK,tvPromocion;
        public Button btnComprar;


        public RecViewHolder(View view) {
            super(view);
            tvNombre = view.findViewById(R.id.tv_nombre);
            tvDescripcion = view.findViewById(R.id.tv_descripcion);
            tvVencimiento = view.findViewById(R.id.tv_vencimiento);
            tvCosto = view.findViewById(R.id.tv_costo);
            tvPromocion = view.findViewById(R.id.tv_promocion);
            tvSaldo = view.findViewById(R.id.tv_saldo);
            tvTotalSaldoK = view.findViewById(R.id.tv_total_saldo_k);
            btnComprar = view.findViewById(R.id.btn_comprar);


        }
    }

    public interface OnButtonClickListener {
        void onItemClick(LP paquete);
    }
}
