/*
 * Shows a list of LinkDinamico records in a RecyclerView, one row per record, filling eleven text
 * views from it and pretty-printing its data payload as JSON. The list passed to the constructor
 * is held by reference, not copied, so removeItem and restoreItem change the caller's list too and
 * issue the matching notify call themselves. A tap on a row goes to the listener's onItemClick
 * with that row's record.
 */
package com.solnevel.ktxcore.modulos.dynamic_link;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.LinkDinamico;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkDinamicoAdapter extends RecyclerView.Adapter<LinkDinamicoAdapter.RecViewHolder> {

    /**
     * Same list object the caller passed in; getItemCount and onBindViewHolder read it directly,
     * so changing it from outside needs a notify call on this adapter.
     */
    public List<LinkDinamico> listLinkDinamico;
    public final OnButtonClickListener listener;

    public LinkDinamicoAdapter(List<LinkDinamico> listarDatoLinkDinamico, OnButtonClickListener listener) {
        listLinkDinamico = listarDatoLinkDinamico;
        this.listener = listener;
    }

    @Override
    public RecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dato_link_dinamico, parent, false);
        return new RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecViewHolder holder, int i) {
        LinkDinamico linkDinamico = listLinkDinamico.get(i);
        holder.tvTitulo.setText(linkDinamico.getTitulo());
        holder.tvDescripcion.setText(linkDinamico.getDescripcion());
        // The type label is fixed text, not read from the record.
        holder.tvTipo.setText("Direccion");
        holder.tvIdCiudad.setText(String.valueOf(linkDinamico.getIdCiudad()));
        holder.tvIdentificador.setText(linkDinamico.getIdentificador());
        holder.tvHabilitado.setText(String.valueOf(linkDinamico.getHabilitado()));
        holder.tvDomain.setText(linkDinamico.getDomain());
        holder.tvAndroid.setText(linkDinamico.getAndroid());
        holder.tvIos.setText(linkDinamico.getIos());
        holder.tvShortLink.setText(linkDinamico.getShortLink());
        // getData is expected to hold a JSON string literal whose content is itself a JSON object;
        // for example, a quoted string containing {"a":1} is unwrapped to {"a":1} and then printed
        // with four-space indentation.
        JsonElement jsonData = (new JsonParser()).parse(linkDinamico.getData());
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonData.getAsString());
            holder.tvData.setText(jsonObject.toString(4));
        } catch (JSONException e) {
            holder.tvData.setText(linkDinamico.getData());
            e.printStackTrace();
        }
        // Each bind sets a new listener, so a recycled holder always reports the record it
        // currently shows.
        holder.llItemDatoLinkDinamico.setOnClickListener(view -> listener.onItemClick((linkDinamico)));
    }

    @Override
    public int getItemCount() {
        return listLinkDinamico.size();
    }

    /**
     * position must be a valid index in the list; List.remove throws IndexOutOfBoundsException
     * otherwise.
     */
    public void removeItem(int position) {
        listLinkDinamico.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Re-inserts at position, which may equal the list size to append; notifyItemInserted animates
     * only that row.
     */
    public void restoreItem(LinkDinamico linkDinamico, int position) {
        listLinkDinamico.add(position, linkDinamico);
        notifyItemInserted(position);
    }

    /**
     * Looks up each child view once per inflated row so onBindViewHolder does no findViewById
     * calls.
     */
    public class RecViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitulo;
        public TextView tvDescripcion;
        public TextView tvTipo;
        public TextView tvData;
        public TextView tvIdCiudad;
        public TextView tvIdentificador;
        public TextView tvHabilitado;
        public TextView tvDomain;
        public TextView tvAndroid;
        public TextView tvIos;
        public TextView tvShortLink;
        public LinearLayout llItemDatoLinkDinamico;

        public RecViewHolder(View itemView) {
            super(itemView);
            tvTitulo = itemView.findViewById(R.id.tv_titulo);
            tvDescripcion = itemView.findViewById(R.id.tv_descripcion);
            tvTipo = itemView.findViewById(R.id.tv_tipo);
            tvData = itemView.findViewById(R.id.tv_data);
            tvIdCiudad = itemView.findViewById(R.id.tv_idCiudad);
            tvIdentificador = itemView.findViewById(R.id.tv_identificador);
            tvHabilitado = itemView.findViewById(R.id.tv_habilitado);
            tvDomain = itemView.findViewById(R.id.tv_domain);
            tvAndroid = itemView.findViewById(R.id.tv_android);
            tvIos = itemView.findViewById(R.id.tv_ios);
            tvShortLink = itemView.findViewById(R.id.tv_shortLink);
            llItemDatoLinkDinamico = itemView.findViewById(R.id.ll_item_link_dinamico);
        }
    }

    /**
     * onEditClick is part of the contract, but this adapter only ever calls onItemClick.
     */
    public interface OnButtonClickListener {
        void onItemClick(LinkDinamico dato);

        void onEditClick(LinkDinamico dato);
    }
}
