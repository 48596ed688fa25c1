/*
 * Shows each string of an array as one text row of a RecyclerView, in array order, with no click
 * handling.
 */
package com.solnevel.ktxcore.modulos.servicios;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;

public class ServicioAdicionalAdapter extends RecyclerView.Adapter<ServicioAdicionalAdapter.RecViewHolder> {

    public String[] listaServicioAdicional;

    public ServicioAdicionalAdapter(String[] listaServicioAdicional) {
        this.listaServicioAdicional = listaServicioAdicional;
    }

    @Override
    public int getItemCount() {
        // The row count is the array length, so every position passed to onBindViewHolder indexes
        // the array directly.
        return listaServicioAdicional.length;
    }

    @Override
    public void onBindViewHolder(RecViewHolder holder, int position) {
        String caracteristica = listaServicioAdicional[position];
        holder.tvCaracteristica.setText(caracteristica);
    }

    @Override
    public RecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_caracteristica, parent, false);
        RecViewHolder vh = new RecViewHolder(v);
        return vh;
    }

    /**
     * Holds the single text view found once when the row is created, so each bind only sets its
     * text.
     */
    public class RecViewHolder  extends RecyclerView.ViewHolder{

        public TextView tvCaracteristica;
        public RecViewHolder(View itemView) {
            super(itemView);
            tvCaracteristica = (TextView) itemView.findViewById(R.id.tv_caracteristica);
        }

    }
}
