/*
 * Lists category entries as rows with a checkbox or radio icon, a name with price, and a quantity
 * stepper. Selection flags and quantities live in the shared list objects. Type 1 entries behave
 * as checkboxes; type 2 entries behave as a radio group, and selecting a type 1 entry by tapping
 * its row clears type 2 selections. Each change calls ServicioCategotegoriaListener with the whole
 * list, then notifyDataSetChanged rebinds rows. onBindViewHolder also adjusts quantities to match
 * each entry's selection.
 */
package com.solnevel.ktxcore.modulos.servicios;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ServicioCategoria;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ServicioCategoriaAdapter extends RecyclerView.Adapter<ServicioCategoriaAdapter.DataObjectHolder> {

    /**
     * Integer digits are optional and two decimals are forced: 2.5 formats as 2.50 and 0.5 as .50.
     */
    public DecimalFormat df2 = new DecimalFormat("#.00");
    public List<ServicioCategoria> mDataset;
    public ServicioCategotegoriaListener servicioCategotegoriaListener;

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        public TextView tvNombre;
        public ImageView ivTipo;
        public LinearLayout llCantidad;
        public LinearLayout llServicioAdicional;
        public Button btnReducirCantidad;
        public Button btnAumentarCantidad;
        public EditText txtCantidad;

        public DataObjectHolder(View itemView) {
            super(itemView);
            tvNombre = (TextView) itemView.findViewById(R.id.tvNombre);
            ivTipo = (ImageView) itemView.findViewById(R.id.ivTipo);
            llCantidad = (LinearLayout) itemView.findViewById(R.id.llCantidad);
            llServicioAdicional = (LinearLayout) itemView.findViewById(R.id.llServicioAdicional);

            btnReducirCantidad = (Button) itemView.findViewById(R.id.btnReducirCantidad);
            btnAumentarCantidad = (Button) itemView.findViewById(R.id.btnAumentarCantidad);
            txtCantidad = (EditText) itemView.findViewById(R.id.txtCantidad);

            btnAumentarCantidad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder being removed or rebound has no position; ignoring the tap avoids
                    // indexing the list with it.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Example: quantity 2 becomes 3, and with price 4.5 the label below shows the
                    // total 13.50.
                    mDataset.get(getAdapterPosition()).setCant(mDataset.get(getAdapterPosition()).getCant() + 1);
                    txtCantidad.setText(mDataset.get(getAdapterPosition()).getCant() + "");

                    if (mDataset.get(getAdapterPosition()).getCant() > 0) {
                        // Raising a type 2 quantity clears every type 2 entry first, so this one
                        // ends as the only selected radio.
                        if (mDataset.get(getAdapterPosition()).getT() == 2) {
                            for (ServicioCategoria servicio : mDataset) {
                                if (servicio.getT() == 2) servicio.setSelec(false);
                            }
                        }
                        mDataset.get(getAdapterPosition()).setSelec(true);
                        tvNombre.setText(mDataset.get(getAdapterPosition()).getN() + " ($" + df2.format(mDataset.get(getAdapterPosition()).getPrecio() * mDataset.get(getAdapterPosition()).getCant()) + ")");
                        servicioCategotegoriaListener.onChange(mDataset);
                        // Rebinding all rows lets the other radios show their cleared state.
                        notifyDataSetChanged();
                    }

                }
            });

            btnReducirCantidad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The quantity never goes below 0; pressing minus at 0 only refreshes the
                    // label.
                    if (mDataset.get(getAdapterPosition()).getCant() > 0) {
                        mDataset.get(getAdapterPosition()).setCant(mDataset.get(getAdapterPosition()).getCant() - 1);
                        txtCantidad.setText(mDataset.get(getAdapterPosition()).getCant() + "");
                    }

                    tvNombre.setText(mDataset.get(getAdapterPosition()).getN() + " ($" + df2.format(mDataset.get(getAdapterPosition()).getPrecio() * mDataset.get(getAdapterPosition()).getCant()) + ")");

                    // Reaching 0 unselects the entry; for type 2, the rebind then disables the
                    // stepper and keeps the quantity at 0.
                    if (mDataset.get(getAdapterPosition()).getCant() == 0) {
                        mDataset.get(getAdapterPosition()).setSelec(false);
                        notifyDataSetChanged();
                    }

                    // Reported on every press, even when nothing changed.
                    servicioCategotegoriaListener.onChange(mDataset);

                }
            });


            llServicioAdicional.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    controlarSeleccion(mDataset.get(getAdapterPosition()));

                }
            });
        }

        /**
         * For type 1, toggles the flag and ties the quantity to it: selecting sets quantity 1 when
         * it was 0, and unselecting sets it back to 0. For type 2, each entry with the same iC as
         * the tapped one gets the opposite of the tapped flag as read at that moment. Every other
         * entry, type 1 included, is unselected, so tapping a selected radio leaves it and all
         * others cleared.
         */
        private void controlarSeleccion(ServicioCategoria servicioCategoria) {
            if (servicioCategoria.getT() == 1) {
                servicioCategoria.setSelec(!servicioCategoria.getSelec());
                if (servicioCategoria.getSelec()) {
                    //al seleccionar sin cantidad se deja en cantidad 1 por defecto
                    if (servicioCategoria.getCant() == 0) {
                        servicioCategoria.setSelec(true);
                        servicioCategoria.setCant(1);
                    }
                    for (ServicioCategoria servicio : mDataset){
                        if (servicio.getT() == 2) {
                            servicio.setSelec(false);
                        }
                    }
                } else {
                    //al deseleccionar la cantidad vuelve a 0
                    servicioCategoria.setSelec(false);
                    servicioCategoria.setCant(0);
                }
            } else if (servicioCategoria.getT() == 2) {
                //cuando es condicional solo debe tener la nueva seleccion y deseleccionar la anterior
                for (ServicioCategoria servicio : mDataset){
                    // iC is compared with ==, so this is identity for object types and value
                    // equality for primitives.
                    if (servicioCategoria.getiC() == servicio.getiC())
                        servicio.setSelec(!servicioCategoria.getSelec());
                    else
                        servicio.setSelec(false);
                }
            }
            servicioCategotegoriaListener.onChange(mDataset);
            notifyDataSetChanged();
        }
    }

    public ServicioCategoriaAdapter(List<ServicioCategoria> myDataset, ServicioCategotegoriaListener servicioCategotegoriaListener) {
        mDataset = myDataset;
        this.servicioCategotegoriaListener = servicioCategotegoriaListener;

    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_servicio_categoria, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {
        ServicioCategoria servicioCategoria = mDataset.get(position);
        // Default label shows the unit price; the branches below replace it with the total when a
        // selected entry has a quantity.
        holder.tvNombre.setText(servicioCategoria.getN() + " ($" + df2.format(servicioCategoria.getPrecio()) + ")");

        if (servicioCategoria.getT() == 1) {
            if (servicioCategoria.getSelec()) {
                holder.ivTipo.setImageResource(R.drawable.checkbox_seleccionado);
                holder.llCantidad.setEnabled(true);
                holder.llServicioAdicional.setEnabled(true);
                if (servicioCategoria.getCant() > 0) {
                    holder.txtCantidad.setText(String.valueOf(servicioCategoria.getCant()));
                    holder.tvNombre.setText(servicioCategoria.getN() + " ($" + df2.format(servicioCategoria.getPrecio() * servicioCategoria.getCant()) + ")");
                } else {
                    // A selected checkbox with quantity 0 is raised to 1 during bind, changing the
                    // model, not only the view.
                    holder.txtCantidad.setText(1 + "");
                    servicioCategoria.setCant(1);
                }
                servicioCategoria.setSelec(true);
            } else {
                holder.ivTipo.setImageResource(R.drawable.checkbox_vacio);
                // An unselected checkbox keeps its stored quantity and an enabled stepper.
                holder.llCantidad.setEnabled(true);
                holder.txtCantidad.setText(servicioCategoria.getCant() + "");
            }
        } else {
            if (servicioCategoria.getSelec()) {
                holder.ivTipo.setImageResource(R.drawable.radiobuton_seleccionado);
                holder.llCantidad.setEnabled(true);
                if (servicioCategoria.getCant() > 0) {
                    holder.txtCantidad.setText(servicioCategoria.getCant() + "");
                    holder.tvNombre.setText(servicioCategoria.getN() + " ($" + df2.format(servicioCategoria.getPrecio() * servicioCategoria.getCant()) + ")");
                } else {
                    holder.txtCantidad.setText(1 + "");
                    servicioCategoria.setCant(1);
                }
            } else {
                holder.ivTipo.setImageResource(R.drawable.radiobuton_vacio);
                holder.llCantidad.setEnabled(false);
                // An unselected radio is forced to quantity 0 and its stepper disabled.
                servicioCategoria.setCant(0);
                holder.txtCantidad.setText(0 + "");
            }
        }
    }

    public void add(ServicioCategoria item) {
        mDataset.add(item);
        notifyDataSetChanged();
    }

    /**
     * Returns a new list holding the same entry objects, so changing them changes the adapter's
     * data.
     */
    public ArrayList<ServicioCategoria> getElemtosSeleccionados() {
        ArrayList<ServicioCategoria> elementosSeleccionados = new ArrayList<>();
        for (ServicioCategoria servicioCategoria : mDataset) {
            if (servicioCategoria.getSelec()) {
                elementosSeleccionados.add(servicioCategoria);
            }
        }
        return elementosSeleccionados;
    }

    /**
     * For each position, looks up a passed entry with the same iC, puts it in place of the current
     * one and marks it selected; unmatched positions end unselected. Matched entries are removed
     * from the caller's list. Example: dataset iC 1, 2, 3 with passed [3] selects only position 3
     * and leaves the passed list empty.
     */
    public void setElementosSeleccionados(ArrayList<ServicioCategoria> servicioCategorias) {
        for (int i = 0; i < mDataset.size(); i++) {
            boolean encontrado = false;
            for (ServicioCategoria servicioCategoria : servicioCategorias) {
                if (mDataset.get(i).getiC() == servicioCategoria.getiC()) {
                    mDataset.set(i, servicioCategoria);
                    // The removal is followed at once by break, so the for-each does not step past
                    // the changed list.
                    servicioCategorias.remove(servicioCategoria);
                    encontrado = true;
                    break;
                }
                mDataset.get(i).setSelec(false);
            }
            mDataset.get(i).setSelec(encontrado);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null dataset shows as an empty list instead of failing.
        if (mDataset == null) {
            return 0;
        } else {
            return mDataset.size();
        }
    }

    public interface ServicioCategotegoriaListener {
        void onChange(List<ServicioCategoria> servicioCategorias);
    }

}
