/*
 * Shows one row per PaquetePendiente with the registration date, amount, a derived tax figure,
 * promotion credit, credit and debt. A tap on a row's cancel button goes to the
 * OnButtonClickListener given at construction, which receives the whole item.
 */
package com.solnevel.ktxcore.modulos.formas_pago.compras_paquete;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.PaquetePendiente;

import java.util.List;

public class PaquetePendienteAdapter extends RecyclerView.Adapter<PaquetePendienteAdapter.RecViewHolder> {

    public List<PaquetePendiente> listaPaquetePendiente;
    public final OnButtonClickListener listener;

    public PaquetePendienteAdapter(List<PaquetePendiente> listaPaquetePendiente, OnButtonClickListener listener) {
        this.listaPaquetePendiente = listaPaquetePendiente;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return listaPaquetePendiente.size();
    }

    @Override
    public void onBindViewHolder(PaquetePendienteAdapter.RecViewHolder recViewHolder, int position) {
        final PaquetePendiente paquetePendiente = listaPaquetePendiente.get(position);
        recViewHolder.tvFechaRegistro.setText(paquetePendiente.getFechaRegistro());
        // Amounts are formatted to two decimals in the device's default locale.
        recViewHolder.tvMonto.setText(String.format("%.2f", paquetePendiente.getMonto()));
        // The tax figure is computed here rather than read from the item: 12 percent of the debt.
        // A debt of 50.00 shows 6.00.
        recViewHolder.tvImpuestos.setText(String.format("%.2f", paquetePendiente.getDeuda() * 12 / 100));
        recViewHolder.tvPromocion.setText(String.format("%.2f", paquetePendiente.getCreditoPromocion()));
        recViewHolder.tvCredito.setText(String.format("%.2f", paquetePendiente.getCredito()));
        recViewHolder.tvDeuda.setText(String.format("%.2f", paquetePendiente.getDeuda()));

        // The listener is replaced on every bind, so each recycled row reports the item it
        // currently shows.
        recViewHolder.btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(paquetePendiente);


            }
        });
    }


    @Override
    public RecViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_paquete_historia,
                viewGroup, false);
        RecViewHolder recViewHolder = new RecViewHolder(v);
        return recViewHolder;
    }


    public class RecViewHolder extends RecyclerView.ViewHolder {

        public TextView  tvFechaRegistro, tvMonto,tvImpuestos,tvPromocion,tvCredito,tvDeuda;
        public Button btnCancelar;


        public RecViewHolder(View view) {
            super(view);
            tvFechaRegistro=view.findViewById(R.id.tv_fecha_registro);
            tvMonto=view.findViewById(R.id.tv_monto);
            tvImpuestos=view.findViewById(R.id.tv_impuestos);
            tvPromocion=view.findViewById(R.id.tv_promocion);
            tvCredito=view.findViewById(R.id.tv_credito);
            tvDeuda=view.findViewById(R.id.tv_deuda);
            btnCancelar = view.findViewById(R.id.btn_cancelar);


        }
    }

    /**
     * Implemented by the hosting screen; it receives the full pending item rather than only its
     * position.
     */
    public interface OnButtonClickListener {
        void onItemClick(PaquetePendiente paquetePendiente);
    }
}
