/*
 * Lists ItemDestino entries whose title, detail text and icon depend on getTipo, and passes the
 * tapped entry to an OnClicklistener. onBindViewHolder first writes a default title and detail.
 * The tipo 1 and tipo 2 branches then overwrite them, and a final check chooses the icon.
 */
package com.solnevel.ktxcore.modulos.search_location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ItemDestino;

import java.util.List;

public class AdapterFilterLocation extends RecyclerView.Adapter<AdapterFilterLocation.ViewHolder> {
    public List<ItemDestino> itemDestinoArrayList;

    public OnClicklistener onClicklistener;

    public interface OnClicklistener {
        void onClic(ItemDestino destino);
    }

    public AdapterFilterLocation(List<ItemDestino> itemDestinoArrayList, OnClicklistener onClicklistener) {
        this.itemDestinoArrayList = itemDestinoArrayList;
        this.onClicklistener=onClicklistener;
    }

    @Override
    public int getItemCount() {
        // itemDestinoArrayList must not be null, because size is read without a check.
        return itemDestinoArrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ItemDestino destino = itemDestinoArrayList.get(position);
        holder.txt_titulo.setText(destino.getCallePrincipal() + " y " + destino.getCalleSecundario());

        // The detail is set when barrio is present, as "barrio | referencia", and cleared otherwise.
        if (destino.getBarrio() != null) {
            holder.txt_detalle.setText(destino.getBarrio() + " | " + destino.getReferencia());
        } else {
            holder.txt_detalle.setText("");
        }


        // Tipo 1 shows the main street alone as the title and the secondary street as the detail,
        // each replaced by "No hay datos" when null. For principal "Av. Loja" and a null
        // secundario, the row reads "Av. Loja" over "No hay datos".
        if (destino.getTipo() == 1) {

            if (destino.getCallePrincipal() != null) {
                holder.txt_titulo.setText(destino.getCallePrincipal());
            } else {
                holder.txt_titulo.setText("No hay datos");
            }

            if (destino.getCalleSecundario() != null) {
                holder.txt_detalle.setText(destino.getCalleSecundario());
            } else {
                holder.txt_detalle.setText("No hay datos");
            }
        } else if (destino.getTipo() == 2) {
            holder.txt_titulo.setText(destino.getCallePrincipal() + " y " + destino.getCalleSecundario());
            if (destino.getAlias() != null) {
                holder.txt_detalle.setText(destino.getAlias() + " | " + destino.getReferencia());
            }

        }

        // The icon is a world for 1, favourites for 2 and history for 3; any other tipo gets the
        // layout's default world icon.
        holder.img_tipo.setImageResource(R.drawable.ic_mundo);
        if (destino.getTipo() != 0) {
            if (destino.getTipo() == 1) {
                holder.img_tipo.setImageResource(R.drawable.ic_mundo);
            } else if (destino.getTipo() == 2) {
                holder.img_tipo.setImageResource(R.drawable.ic_menu_favoritos);
            } else if (destino.getTipo() == 3) {
                holder.img_tipo.setImageResource(R.drawable.ic_menu_historial);
            }
        }

    }


    //Se vincula de la parte grafica al recycler
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_destino, parent, false);

        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {


        public TextView txt_titulo;
        public TextView txt_detalle;

        public ImageView img_tipo;

        public ViewHolder(View view) {
            super(view);

            txt_titulo = view.findViewById(R.id.txt_titulo);
            txt_detalle = view.findViewById(R.id.txt_detalle);

            img_tipo = view.findViewById(R.id.img_tipo);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the item delivered is the one the row
                    // currently shows.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onClicklistener.onClic(itemDestinoArrayList.get(pos));

                }
            });
        }


    }


}
