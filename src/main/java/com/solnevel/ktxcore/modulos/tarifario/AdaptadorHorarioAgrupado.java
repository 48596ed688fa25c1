/*
 * Shows time ranges, each with its from and to labels above a horizontal list of that range's fare
 * entries. Every bind builds a new layout manager and a new AdaptadorHorario from the row's
 * entries, so no two rows share a nested list. Recycled rows get their nested adapter replaced
 * each time they are bound.
 */
package com.solnevel.ktxcore.modulos.tarifario;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Horario;
import com.solnevel.ktxcore.data.models.HorarioAgrupado;

import java.util.ArrayList;

public class AdaptadorHorarioAgrupado extends RecyclerView.Adapter<AdaptadorHorarioAgrupado.ViewHolder> {

    public ArrayList<HorarioAgrupado> horarioArrayList;
    /**
     * Reassigned on every bind, so it holds only the adapter of the row bound most recently.
     */
    public AdaptadorHorario adaptadorHorario;
    public Context context;

    public AdaptadorHorarioAgrupado(ArrayList<HorarioAgrupado> horarioArrayList, Context context) {
        this.horarioArrayList = horarioArrayList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return horarioArrayList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.txtDesde.setText(horarioArrayList.get(position).getHorarioDesde());
        holder.txtHasta.setText(horarioArrayList.get(position).getHorarioHasta());
        // A RecyclerView layout manager can be attached to only one RecyclerView at a time, so
        // each bind creates a new one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);
        // The grouped entry's list is cast, so getListaHorario must return an ArrayList instance,
        // or a ClassCastException is thrown here.
        adaptadorHorario = new AdaptadorHorario((ArrayList<Horario>) horarioArrayList.get(position).getListaHorario());
        holder.recyclerView.setAdapter(adaptadorHorario);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_horario_agrupado, parent, false);

        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtDesde, txtHasta;
        public RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            txtDesde = itemView.findViewById(R.id.txtDesde);
            txtHasta = itemView.findViewById(R.id.txtHasta);
            recyclerView = itemView.findViewById(R.id.recycler_horario);

        }
    }

    public interface OnClicklistener {
        void onClic(HorarioAgrupado horario);
    }
}
