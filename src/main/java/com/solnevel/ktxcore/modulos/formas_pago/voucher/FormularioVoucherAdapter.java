/*
 * Renders one input row per encoded field description and configures each row's EditText from that
 * description. Each list string is split on hyphens into positional parts that set the input type,
 * the hint, the length limit and the required marker. NotaVoucherActivity later reads the same
 * strings by position to validate the typed values, so the list order must match the row order.
 */
package com.solnevel.ktxcore.modulos.formas_pago.voucher;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;

import java.util.List;

public class FormularioVoucherAdapter extends RecyclerView.Adapter<FormularioVoucherAdapter.RecViewHolder> {
    public List<String> listaFormulario;
    public final OnButtonClickListener listener;

    public FormularioVoucherAdapter(List<String> listaFormulario, OnButtonClickListener listener) {
        this.listaFormulario = listaFormulario;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_formulario_voucher, parent, false);
        return new RecViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position) {
        //obligatorio -> 1, 0
        //tipoDato -> input_type
        //tamaño -> max length
        //minimo
        //descripcion
        //clave
        String str = listaFormulario.get(position);
        // The parts are positional, so no part may itself contain a hyphen, and at least five
        // parts are needed here. For example, "1-1-10-3-Placa-placa" gives a required row with the
        // hint Placa and a 10-character limit. A non-numeric part 0, 1 or 2 makes parseInt throw
        // NumberFormatException.
        String[] vector = str.split("-");
        int obli = Integer.parseInt(vector[0]);
        holder.etItemFormulario.setInputType(Integer.parseInt(vector[1]));
        holder.etItemFormulario.setHint(vector[4]);
        if (obli == 1) {
            holder.tvRequerido.setVisibility(View.VISIBLE);
        } else {
            holder.tvRequerido.setVisibility(View.GONE);
        }
        // setFilters replaces any earlier filters, so a recycled row never keeps the previous
        // row's length limit.
        holder.etItemFormulario.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(vector[2]))});
    }

    @Override
    public int getItemCount() {
        return listaFormulario.size();
    }

    public class RecViewHolder extends RecyclerView.ViewHolder {
        public EditText etItemFormulario;
        public TextView tvRequerido;

        public RecViewHolder(View v) {
            super(v);
            etItemFormulario = (EditText) v.findViewById(R.id.et_item_formulario);
            tvRequerido = (TextView) v.findViewById(R.id.tv_requerido);
        }
    }

    public interface OnButtonClickListener {
        void onItemClick(String str);
    }
}
