/*
 * Lists the destinations of one origin, each with a clickable name and a vertical list of its time
 * ranges. On bind, the destination's schedules are grouped with HorarioAgrupado.listaH and handed
 * to a new AdaptadorHorarioAgrupado. That adapter nests AdaptadorHorario in turn, giving three
 * levels: destination, time range and fare. Taps on a name go to the listener supplied at
 * construction.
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
import com.solnevel.ktxcore.data.models.Destino;
import com.solnevel.ktxcore.data.models.HorarioAgrupado;

import java.util.ArrayList;
import java.util.List;

public class AdaptadorTarifarioDestino extends RecyclerView.Adapter<AdaptadorTarifarioDestino.ViewHolder> {

    public ArrayList<Destino> destinoArrayList;
    public Context context;
    /**
     * Receives the destination whose name was tapped; it is called directly, so it must not be
     * null when a tap happens.
     */
    public OnClicklistener onClicklistener;
    /**
     * Overwritten on every bind, so it refers only to the adapter of the last bound row.
     */
    public AdaptadorHorarioAgrupado adapterTarifaHorarioAgrupado;

    public AdaptadorTarifarioDestino(ArrayList<Destino> destinoArrayList, Context context, OnClicklistener onClicklistener) {
        this.destinoArrayList = destinoArrayList;
        this.context = context;
        this.onClicklistener = onClicklistener;
    }

    @Override
    public int getItemCount() {
        return destinoArrayList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.nameSubCategory.setText(destinoArrayList.get(position).getDestino());
        // Each bind needs its own manager, because a layout manager cannot serve two
        // RecyclerViews.
        LinearLayoutManager layoutManagerUbicaciones = new LinearLayoutManager(context, LinearLayout.VERTICAL, false);
        holder.recyclerView.setLayoutManager(layoutManagerUbicaciones);
        // Grouping runs again on every bind, including when a row scrolls back into view, and its
        // result must be an ArrayList for the cast below.
        List<HorarioAgrupado> horarios = HorarioAgrupado.listaH(destinoArrayList.get(position).getHorarios());
        adapterTarifaHorarioAgrupado = new AdaptadorHorarioAgrupado((ArrayList<HorarioAgrupado>) horarios, context);
        holder.recyclerView.setAdapter(adapterTarifaHorarioAgrupado);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_tarifario_destino, parent, false);

        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameSubCategory;
        public RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameSubCategory = itemView.findViewById(R.id.txtSubCategory);
            recyclerView = itemView.findViewById(R.id.vertical_recycler_view);
            // The listener is set once per holder. The destination is looked up at tap time from
            // the adapter position, so the tap follows whatever item the row currently shows.
            nameSubCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicklistener.onClic(destinoArrayList.get(getAdapterPosition()));
                }
            });

        }
    }

    public interface OnClicklistener {
        void onClic(Destino destino);
    }
}
