/*
 * Lists the fare entries of one time slot as cards, each showing a passenger count and a cost with
 * its currency. Holders are recycled between positions, so a bind first makes the passenger views
 * visible and then hides them if needed. The ViewHolder reads the list size when it is created,
 * which gives a one-entry list a full-width row.
 */
package com.solnevel.ktxcore.modulos.tarifario;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Horario;

import java.util.ArrayList;

public class AdaptadorHorario extends RecyclerView.Adapter<AdaptadorHorario.ViewHolder> {

    /**
     * The backing list is read by position and stored by reference, so the caller's later changes
     * appear only after a RecyclerView notify call.
     */
    public ArrayList<Horario> horarioArrayList;

    public AdaptadorHorario(ArrayList<Horario> horarioArrayList) {
        this.horarioArrayList = horarioArrayList;
    }

    @Override
    public int getItemCount() {
        return horarioArrayList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Horario horario = horarioArrayList.get(position);
        // Visibility is restored first so that a holder last bound to a zero-passenger entry does
        // not stay hidden.
        holder.ivPasajero.setVisibility(View.VISIBLE);
        holder.txtPasajero.setVisibility(View.VISIBLE);
        // Zero hides the icon and the text, 1 shows "1 Pasajero", and any other count gets the
        // plural, so 3 shows "3 Pasajeros".
        if (horario.getPasajeros() == 0) {
            holder.ivPasajero.setVisibility(View.GONE);
            holder.txtPasajero.setVisibility(View.GONE);
        } else if (horario.getPasajeros() == 1) {
            holder.txtPasajero.setText(String.valueOf(horario.getPasajeros()) + " Pasajero");
        } else {
            holder.txtPasajero.setText(String.valueOf(horario.getPasajeros()) + " Pasajeros");
        }
        // Formatted to two decimals in the default locale, so a cost of 12.5 shows as 12.50
        // followed by a space and the currency; some locales use a comma as the separator.
        holder.txtCosto.setText(String.format("%.2f", horario.getCosto()) + " " + horario.getMoneda());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_horario, parent, false);

        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtPasajero, txtCosto;
        public ImageView ivPasajero;

        public ViewHolder(View itemView) {
            super(itemView);
            // Only a list with exactly one entry stretches the row to the parent's width. The
            // check runs when the holder is created, so later size changes do not reapply it.
            if (horarioArrayList.size() == 1)
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            txtPasajero = itemView.findViewById(R.id.txtPasajero);
            txtCosto = itemView.findViewById(R.id.txtCosto);
            ivPasajero = itemView.findViewById(R.id.ivPasajero);
        }
    }

    public interface OnClicklistener {
        void onClic(Horario horario);
    }
}
