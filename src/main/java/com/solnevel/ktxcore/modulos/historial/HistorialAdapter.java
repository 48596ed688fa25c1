/*
 * Shows a list of ItemHistorialSolicitud records in a RecyclerView, one row per record with
 * address, neighbourhood, reference, cost, date, an optional CO2 figure and a payment-type icon
 * with a voucher PIN for type 1. onCreateViewHolder inflates item_historial, and each
 * DataObjectHolder wires its click, long-click and detail-button handlers once. onBindViewHolder
 * then fills the row from mDataset at the given position. Taps and the long-press menu report back
 * through HistorialActionListener, while the detail button starts DetalleSolicitudActivity itself
 * with the record as an extra. Both the binding code and the holder handlers read mDataset, so
 * setFilter and delete change what every handler resolves.
 */
package com.solnevel.ktxcore.modulos.historial;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ItemHistorialSolicitud;
import com.solnevel.ktxcore.modulos.base.BaseActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistorialAdapter extends RecyclerView.Adapter<HistorialAdapter.DataObjectHolder> {
    /**
     * Holds the caller's list object as passed in, so delete also removes from that list; after
     * setFilter it is the adapter's own copy instead.
     */
    public List<ItemHistorialSolicitud> mDataset;
    public Context context;
    /**
     * Keeps an entry only for selected positions; toggleSelection adds and removes the keys.
     */
    public SparseBooleanArray selectedItems;
    public HistorialActionListener historialActionListener;
 
    public HistorialAdapter(Context context, List<ItemHistorialSolicitud> myDataset, HistorialActionListener historialActionListener) {
        mDataset = myDataset;
        this.context = context;
        selectedItems = new SparseBooleanArray();
        this.historialActionListener = historialActionListener;
    }

    /**
     * Removes the item from mDataset and animates only that row out; later positions shift down by
     * one. Example: removing 2 from a 5-item list makes the old item 3 the new position 2.
     */
    public void delete(int position) {
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        public TextView tvDireccion, tvFecha, tvCosto, tvBarrio, tvReferencia, tvPinVaucher;
        public LinearLayout llPinVaucher;
        public final Context context;
        public LinearLayout llCo2;
        public TextView tvCo2;
        public ImageView ivFormaPago, btnDetalle;

        /**
         * Looks up the child views once per holder, not on every bind. The handlers read the
         * record at click time through getAdapterPosition, so they follow the row after deletes or
         * filtering.
         */
        public DataObjectHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            tvDireccion = itemView.findViewById(R.id.tvDireccion);
            tvBarrio = itemView.findViewById(R.id.tvBarrio);
            tvReferencia = itemView.findViewById(R.id.tvReferencia);
            tvFecha = itemView.findViewById(R.id.tvFecha);
            ivFormaPago = itemView.findViewById(R.id.ivFormaPago);
            llPinVaucher = itemView.findViewById(R.id.llPinVaucher);
            tvPinVaucher = itemView.findViewById(R.id.tvPinVaucher);
            tvCosto = itemView.findViewById(R.id.tvCosto);
            llCo2 = itemView.findViewById(R.id.ll_co2);
            tvCo2 = itemView.findViewById(R.id.tv_co2);
            btnDetalle = itemView.findViewById(R.id.btnDetalle);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record is read when the tap happens, not captured when the holder is
                    // made, because this holder is rebound to other items as the list scrolls.
                    historialActionListener.onClick(mDataset.get(getAdapterPosition()));
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // Option 0 deletes the entry, option 1 opens it
                    builder.setTitle(R.string.str_title_opciones_historial).setItems(R.array.opciones_historial, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    switch (i) {
                                        case 0:
                                            // The current adapter position goes along with the
                                            // item, in the same form that delete(position) takes.
                                            historialActionListener.onDelete(mDataset.get(getAdapterPosition()),getAdapterPosition());
                                            break;
                                        case 1:
                                            historialActionListener.onClick(mDataset.get(getAdapterPosition()));
                                            break;
                                    }

                                }
                            });
                    AlertDialog dialog = builder.create();

                    dialog.show();
                    // Returning true consumes the long press, so the view does not also run its
                    // normal click handling after the dialog appears.
                    return true;
                }
            });

            btnDetalle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ItemHistorialSolicitud is = mDataset.get(getAdapterPosition());
                    is.toString();
                    Intent intent = new Intent(context, DetalleSolicitudActivity.class);
                    // The record travels in the Intent under the key "itemHistorialSolicitud", so
                    // whatever reads the extra must use that same key.
                    intent.putExtra("itemHistorialSolicitud", is);
                    context.startActivity(intent);

                }
            });

            // Reads the "login" preferences each time a holder is created; when a "barrio" entry
            // exists, its value plus a colon becomes the label text, for example "Zona" gives
            // "Zona:".
            SharedPreferences settings = context.getSharedPreferences("login", Context.MODE_PRIVATE);
            if (settings.contains("barrio")) {
                tvBarrio.setText(settings.getString("barrio", "Barrio") + ":");
            }
        }

    }

    public void setFilter(List<ItemHistorialSolicitud> solicitudes) {
        // Copies the argument into a fresh list, so later changes to the passed list do not show
        // and delete no longer touches the constructor's list. notifyDataSetChanged rebinds every
        // row because no per-item difference is worked out.
        mDataset = new ArrayList<>();
        mDataset.addAll(solicitudes);
        notifyDataSetChanged();
    }

    @Override
    public HistorialAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_historial, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    public void toggleSelection(int pos) {
        // A position missing from the array reads as false. The first toggle of 3 stores true and
        // a second toggle deletes the key, and notifyItemChanged then rebinds only that row.
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        ItemHistorialSolicitud is = mDataset.get(position);
        // Example: streets "Av. Sol" and "Luna" show as "Av. Sol y Luna.".
        holder.tvDireccion.setText(is.getCallePrincipal() + " y " + is.getCalleSecundaria() + ".");
        holder.tvBarrio.setText(is.getBarrioCliente());
        holder.tvReferencia.setText(is.getReferenciaCliente());
        // String.format uses the default locale, so the decimal separator may be a comma; a cost
        // of 3.5 with currency "USD" shows "Costo: 3.50 USD" in an English locale.
        holder.tvCosto.setText("Costo: "+new StringBuilder(String.format("%.2f",is.getCosto())).append(" ").append(is.getMoneda()).toString());

        // The CO2 row is made visible here and hidden for items with no optional data; its text
        // is cleared so an item without a co2 value shows no older value.
        holder.llCo2.setVisibility(View.GONE);
        holder.tvCo2.setText("");
        if (is.getOpcional()!=null && !is.getOpcional().isEmpty()) {
            holder.llCo2.setVisibility(View.VISIBLE);

            JsonParser parser = new JsonParser();
            // Gson parses the raw text first and its toString() output is handed to org.json; a
            // Gson parse failure is caught below along with JSONException.
            try {
                JsonElement lt1 = parser.parse(is.getOpcional());
                JSONObject dataOpcionales = null;
                // Text that Gson parses but that is not a JSON object, such as an array, makes
                // this constructor throw JSONException; the row then stays visible with empty
                // text.
                dataOpcionales = new JSONObject(lt1.toString());
                if (dataOpcionales.has("co2") && !dataOpcionales.get("co2").toString().isEmpty()) {
                    // The "co2" value is turned to text and parsed as a double, so both 1.234 and
                    // "1.234" show as "1.23"; text that is not a number throws
                    // NumberFormatException, which is caught below.
                    holder.tvCo2.setText(context.getString(R.string.str_mensaje_co2_lite,String.format("%.2f",Double.parseDouble(dataOpcionales.get("co2").toString()))));
                }

            } catch (JSONException | JsonParseException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        try {
            // If cambiarFecha throws ParseException, the date view is not set during this bind.
            String fecha= BaseActivity.cambiarFecha(is.getFecha())+" "+is.getHora();
            // The string always contains at least the space, so substring(0, 1) cannot fail; only
            // its first character is upper-cased.
            fecha = fecha.substring(0, 1).toUpperCase() + fecha.substring(1);
            holder.tvFecha.setText(fecha);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Hidden before the switch so that a recycled row that showed a PIN loses it unless this
        // item is type 1.
        holder.llPinVaucher.setVisibility(View.GONE);
        // Types 2 and 3 share the electronic-payment icon; a type outside 0 to 4 sets no icon, so
        // the view keeps its previous image.
        switch (is.getTipo()) {
            case 0:
                holder.ivFormaPago.setImageResource(R.drawable.ic_fp_efectivo);
                break;
            case 1:
                // The voucher PIN row is shown for type 1 only and hidden for other types.
                holder.llPinVaucher.setVisibility(View.VISIBLE);
                holder.tvPinVaucher.setText(is.getPin());
                holder.ivFormaPago.setImageResource(R.drawable.ic_fp_voucher);
                break;
            case 2:
                holder.ivFormaPago.setImageResource(R.drawable.ic_fp_electronico);
                break;
            case 3:
                holder.ivFormaPago.setImageResource(R.drawable.ic_fp_electronico);
                break;
            case 4:
                holder.ivFormaPago.setImageResource(R.drawable.ic_fp_cupon);
                break;
        }

    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null == mDataset)?0:mDataset.size();
    }
    
    /**
     * Callbacks to the adapter's creator: onClick for a tap or menu option 1, onDelete for menu
     * option 0 with the row's adapter position.
     */
    public interface HistorialActionListener {
        void onClick(ItemHistorialSolicitud itemHistorialSolicitud);
        void onDelete(ItemHistorialSolicitud itemHistorialSolicitud, int position);

    }
}
