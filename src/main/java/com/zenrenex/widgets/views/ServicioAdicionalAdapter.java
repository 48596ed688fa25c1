/*
 * RecyclerView adapter that shows one text row per string. It inflates item_list_caracteristica
 * for each holder and binds the string at the row's position into tv_caracteristica. The array is
 * kept by reference, and its length is the item count, so the constructor needs a non-null array;
 * DriverView only passes non-empty ones.
 */
package com.zenrenex.widgets.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrenex.widgets.R;

public class ServicioAdicionalAdapter extends RecyclerView.Adapter<ServicioAdicionalAdapter.RecViewHolder> {

    public String[] listaServicioAdicional;

    public ServicioAdicionalAdapter(String[] listaServicioAdicional) {
        this.listaServicioAdicional = listaServicioAdicional;
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
        // row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_caracteristica, parent, false);

        return new RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position) {
        String caracteristica = listaServicioAdicional[position];
        holder.tvCaracteristica.setText(caracteristica);
    }

    @Override
    public int getItemCount() {
        return listaServicioAdicional.length;
    }

    public class RecViewHolder extends RecyclerView.ViewHolder{
        public TextView tvCaracteristica;
        public RecViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookup is done once per holder and reused on every rebind in onBindViewHolder.
            tvCaracteristica = itemView.findViewById(R.id.tv_caracteristica);
        }
    }
}
