/*
 * Shows ItemFavorito records in a RecyclerView, each card giving the alias, both streets joined
 * with " y ", the neighborhood and the reference. A tap on a card goes to the
 * FavoritosActionListener given at construction. A tap on the edit icon opens
 * FormularioFavoritoActivity with that item as the "itemFavorito" extra. mDataset is the one list
 * that binding, counting, deletion, filtering and both click handlers read, so setFilter and
 * delete change what every later click resolves to.
 */
package com.solnevel.ktxcore.modulos.favoritos;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ItemFavorito;

import java.util.ArrayList;
import java.util.List;

public class FavoritosAdapter extends RecyclerView.Adapter<FavoritosAdapter.DataObjectHolder> {
    public List<ItemFavorito> mDataset;
    public FavoritosActionListener favoritosActionListener;

    public FavoritosAdapter(List<ItemFavorito> myDataset, FavoritosActionListener actionListener) {
        mDataset = myDataset;
        favoritosActionListener = actionListener;
    }


    /**
     * Calls delete() on the item before dropping it from the list, then notifies only that row.
     * position must be valid for the current mDataset, or get throws before anything changes.
     */
    public void delete(int position) {
        mDataset.get(position).delete();
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // A null dataset counts as empty rather than failing.
        if (mDataset == null) return 0;
        return mDataset.size();
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public TextView tvAlias;
        public TextView tvDireccion;
        public TextView tvBarrio;
        public TextView tvReferencia;
        public ImageView ivEditar;
        public CardView cardItemFavorito;

        public DataObjectHolder(final View itemView) {
            super(itemView);
            context = itemView.getContext();
            tvAlias = itemView.findViewById(R.id.tvAlias);
            tvDireccion = itemView.findViewById(R.id.tvDireccion);
            tvBarrio = itemView.findViewById(R.id.tvBarrio);
            tvReferencia = itemView.findViewById(R.id.tvReferencia);
            ivEditar = itemView.findViewById(R.id.ivEditar);
            cardItemFavorito = itemView.findViewById(R.id.cardItemFavorito);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() gives the holder's current row, so after a delete or
                    // filter the click maps to the item now shown there.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    ItemFavorito itemFavorito = mDataset.get(position);
                    favoritosActionListener.onClick(itemFavorito);
                }
            });

            ivEditar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    ItemFavorito itemFavorito = mDataset.get(position);
                    Intent intent = new Intent(context, FormularioFavoritoActivity.class);
                    intent.putExtra("itemFavorito", itemFavorito);
                    context.startActivity(intent);
                }
            });
        }
    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_favorito, parent, false);
        return new DataObjectHolder(view);
    }

    public void setFilter(List<ItemFavorito> itemFavoritos) {
        // Copies the given items into a fresh list, so later adds or removals on the caller's list
        // don't reach the adapter, then redraws every row.
        mDataset = new ArrayList<>();
        mDataset.addAll(itemFavoritos);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        ItemFavorito itemFavorito = mDataset.get(position);
        holder.tvAlias.setText(itemFavorito.getAlias());
        // For example, streets "Av. Loja" and "Colón" display as "Av. Loja y Colón.".
        holder.tvDireccion.setText(itemFavorito.getCallePrincipal() + " y " + itemFavorito.getCalleSecundaria() + ".");
        holder.tvBarrio.setText(itemFavorito.getBarrioCliente());
        holder.tvReferencia.setText(itemFavorito.getReferenciaCliente());
    }

    public interface FavoritosActionListener {
        void onClick(ItemFavorito itemFavorito);
    }

}
