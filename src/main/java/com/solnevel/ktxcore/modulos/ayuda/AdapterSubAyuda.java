/*
 * Lists the subcategories of one help category as text rows and reports the subcategory of a
 * tapped row to the OnClicklistener supplied by the caller.
 */
package com.solnevel.ktxcore.modulos.ayuda;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ModelSubCategory;

import java.util.ArrayList;

public class AdapterSubAyuda extends RecyclerView.Adapter<AdapterSubAyuda.ViewHolder> {

    public OnClicklistener onClicklistener;
    public ArrayList<ModelSubCategory> listSubCategory;

    public AdapterSubAyuda(ArrayList<ModelSubCategory> list, OnClicklistener onClicklistener) {
        this.listSubCategory = list;
        this.onClicklistener = onClicklistener;
    }

    @Override
    public int getItemCount() {
        return listSubCategory.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the subcategory's getSl() text is shown.
        holder.nameSubCategory.setText(listSubCategory.get(position).getSl());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_sub_category, parent, false);
        return this.new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameSubCategory;
        public ViewHolder(View view) {
            super(view);
            nameSubCategory = view.findViewById(R.id.txtSubCategory);

            // The listener is set once per holder and resolves the position when tapped.
            nameSubCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while a row is being removed or not yet laid out,
                    // and using it as an index would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onClicklistener.onClic(listSubCategory.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface OnClicklistener { //Interfaz que envia dato
        void onClic(ModelSubCategory subCategory);
    }

}
