/*
 * Shows one row per contact of an agenda entry in a RecyclerView, with a call block and a WhatsApp
 * block that are each shown only when the contact has a non-blank number for that channel. Both
 * blocks take the contact's label as their caption. Taps go through listeners set up in each
 * ViewHolder, which look up the contact at the holder's current adapter position. They pass that
 * contact, together with the agenda given at construction, to the matching callback interface.
 */
package com.solnevel.ktxcore.modulos.agenda;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Agenda;

import java.util.List;

public class AdapterListaContactoAgenda extends RecyclerView.Adapter<AdapterListaContactoAgenda.ViewHolder> {
    public List<Agenda.Contacto> contactoArrayList;
    public OnClicklistener onClicklistener;
    public OnClicklistenerWhatsapp onClicklistenerWhatsapp;
    public Agenda agenda;

    public AdapterListaContactoAgenda(Agenda agenda, OnClicklistener _onClicklistener, OnClicklistenerWhatsapp _onClicklistenerWhatsapp) {
        // The rows come from the agenda's own contact list, so every callback pairs a contact with
        // the agenda it belongs to.
        contactoArrayList = agenda.getlC();
        this.agenda = agenda;
        this.onClicklistener = _onClicklistener;
        this.onClicklistenerWhatsapp = _onClicklistenerWhatsapp;
    }


    @Override
    public int getItemCount() {
        return contactoArrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Agenda.Contacto contacto = contactoArrayList.get(position);
        // Null and whitespace-only numbers both hide the call block; for example "  " trims to
        // empty and gives GONE. Setting GONE in every failing branch matters because holders are
        // reused, and a block made visible for an earlier contact would otherwise stay visible.
        if (contacto.getContacto() != null) {
            if (!contacto.getContacto().trim().isEmpty()) {
                holder.txt_tipo_llamada.setText(contacto.getLabel());
                holder.cont_llamar.setVisibility(View.VISIBLE);
            } else {
                holder.cont_llamar.setVisibility(View.GONE);
            }
        } else {
            holder.cont_llamar.setVisibility(View.GONE);
        }
        if (contacto.getWatzap() != null) {
            if (!contacto.getWatzap().trim().isEmpty()) {
                // The WhatsApp caption also uses the contact label, not the WhatsApp number.
                holder.txt_tipo_whatsapp.setText(contacto.getLabel());
                holder.cont_whatsapp.setVisibility(View.VISIBLE);
            } else {
                holder.cont_whatsapp.setVisibility(View.GONE);
            }
        } else {
            holder.cont_whatsapp.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contacto_agenda, viewGroup, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_tipo_llamada;
        public TextView txt_tipo_whatsapp;
        public LinearLayout cont_llamar;
        public LinearLayout cont_whatsapp;

        public ViewHolder(View itemView) {
            super(itemView);
            cont_llamar = itemView.findViewById(R.id.cont_llamar);
            cont_whatsapp = itemView.findViewById(R.id.cont_whatsapp);
            txt_tipo_llamada = (TextView) itemView.findViewById(R.id.txt_tipo_llamada);
            txt_tipo_whatsapp = (TextView) itemView.findViewById(R.id.txt_tipo_whatsapp);
            // Listeners are attached once per holder and read getAdapterPosition only at tap time,
            // so a recycled holder reports the contact it currently shows.
            cont_llamar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onClicklistener.onClic(contactoArrayList.get(getAdapterPosition()), agenda);
                }
            });
            cont_whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicklistenerWhatsapp.onClic(contactoArrayList.get(getAdapterPosition()), agenda);
                }
            });
        }
    }


    /**
     * Two interfaces with the same signature keep call taps and WhatsApp taps apart for the
     * caller.
     */
    public interface OnClicklistener {
        void onClic(Agenda.Contacto contacto, Agenda agenda);
    }

    public interface OnClicklistenerWhatsapp {
        void onClic(Agenda.Contacto contacto, Agenda agenda);
    }
}
