/*
 * Shows destination items in a RecyclerView, picking the title, detail text and icon from each
 * item's getTipo, and passes a tapped item to the given listener. Each ViewHolder remembers the
 * detail text and icon its layout was inflated with, so recycled rows can be reset before each
 * bind.
 */
package com.solnevel.ktxcore.modulos.destino;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ItemDestino;

import java.util.List;

public class AdaptadorFiltroDestino extends RecyclerView.Adapter<AdaptadorFiltroDestino.ViewHolder> {
    /**
     * The list is kept as given, and both binding and click lookups index into it by position.
     */
    public List<ItemDestino> itemDestinoArrayList;
    public OnClicklistener onClicklistener;

    public AdaptadorFiltroDestino(List<ItemDestino> itemDestinoArrayList, OnClicklistener onClicklistener) {
        this.itemDestinoArrayList = itemDestinoArrayList;
        this.onClicklistener = onClicklistener;
    }

    public interface OnClicklistener {
        void onClic(ItemDestino itemDestino);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_destino, viewGroup, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Rows are recycled, and txt_detalle is only set in some branches, so it is first reset
        // to the row's initial text.
        ItemDestino itemDestino = itemDestinoArrayList.get(position);
        viewHolder.txt_detalle.setText(viewHolder.detalleInicial);

        // Default title for every type; types 1 and 2 may overwrite it below.
        viewHolder.txt_titulo.setText(itemDestino.getCallePrincipal() + " y " + itemDestino.getCalleSecundario());
        if (itemDestino.getBarrio() != null) {
            viewHolder.txt_detalle.setText(itemDestino.getBarrio() + " | " + itemDestino.getReferencia());
        }
        // For type 1 with callePrincipal "Av. A" and calleSecundario null, the title becomes "Av.
        // A" and the detail becomes "No hay datos", replacing any barrio text set above.
        if (itemDestino.getTipo() == 1) {

            if (itemDestino.getCallePrincipal() != null) {
                viewHolder.txt_titulo.setText(itemDestino.getCallePrincipal());
            } else {
                viewHolder.txt_titulo.setText("No hay datos");
            }
            if (itemDestino.getCalleSecundario() != null) {
                viewHolder.txt_detalle.setText(itemDestino.getCalleSecundario());
            } else {
                viewHolder.txt_detalle.setText("No hay datos");
            }
        } else if (itemDestino.getTipo() == 2) {
            viewHolder.txt_titulo.setText(itemDestino.getCallePrincipal() + " y " + itemDestino.getCalleSecundario());
            if (itemDestino.getAlias() != null) {
                viewHolder.txt_detalle.setText(itemDestino.getAlias() + " | " + itemDestino.getReferencia());
            }
        }
        // Type 0 and types above 3 show the row's initial icon.
        viewHolder.img_tipo.setImageDrawable(viewHolder.iconoInicial);
        // Type 1 gets the world icon, 2 the favorites icon and 3 the history icon.
        if (itemDestino.getTipo() != 0) {
            if (itemDestino.getTipo() == 1) {
                viewHolder.img_tipo.setImageResource(R.drawable.ic_mundo);
            } else if (itemDestino.getTipo() == 2) {
                viewHolder.img_tipo.setImageResource(R.drawable.ic_menu_favoritos);
            } else if (itemDestino.getTipo() == 3) {
                viewHolder.img_tipo.setImageResource(R.drawable.ic_menu_historial);
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemDestinoArrayList.size();
    }

    /**
     * Declared as an inner class so its click handler can reach the adapter's list and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_titulo;
        public TextView txt_detalle;
        public ImageView img_tipo;
        private CharSequence detalleInicial;
        private Drawable iconoInicial;


        public ViewHolder(View itemView) {
            super(itemView);

            txt_titulo = itemView.findViewById(R.id.txt_titulo);
            txt_detalle = itemView.findViewById(R.id.txt_detalle);
            img_tipo = itemView.findViewById(R.id.img_tipo);
            // Captured from the freshly inflated layout, before any bind, so they hold the
            // layout's own text and icon.
            detalleInicial = txt_detalle.getText();
            iconoInicial = img_tipo.getDrawable();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int posicion = getAdapterPosition();
                    // NO_POSITION occurs when the row has been removed or its layout is pending,
                    // so the tap is ignored rather than reading an invalid index.
                    if (posicion != RecyclerView.NO_POSITION) {
                        onClicklistener.onClic(itemDestinoArrayList.get(posicion));
                    }
                }
            });
        }
    }
}
