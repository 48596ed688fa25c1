/*
 * Shows a list of Recordatorio items in a RecyclerView, one row per item with its name and
 * getSonara value in a single text view. The adapter keeps the list the caller gave it. add
 * appends to that list and redraws, and a row tap hands the tapped item to the
 * RecordatorioListener given at construction.
 */
package com.solnevel.ktxcore.modulos.recordatorio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Recordatorio;

import java.util.List;

public class RecordatorioAdapter extends RecyclerView.Adapter<RecordatorioAdapter.DataObjectHolder> {
    /**
     * This is the caller's own list, not a copy, so changes made elsewhere show only after a
     * notify call.
     */
    public List<Recordatorio> mDataset;
    public RecordatorioListener recordatorioListener;

    public void add(Recordatorio recordatorio) {
        mDataset.add(recordatorio);
        // Refreshes every row, because no single-position notification is sent for the appended
        // item.
        notifyDataSetChanged();
    }

    public interface RecordatorioListener {
        void onClick(Recordatorio r);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        public TextView tvFecha;

        public DataObjectHolder(View itemView) {
            super(itemView);
            tvFecha = (TextView) itemView.findViewById(R.id.tvFecha);
            itemView.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the item matches the current list even
                    // after rows have moved.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Recordatorio r = mDataset.get(position);
                    recordatorioListener.onClick(r);
                }
            });
        }
    }

    public RecordatorioAdapter(List<Recordatorio> mDataset, RecordatorioListener recordatorioListener) {
        this.mDataset = mDataset;
        this.recordatorioListener = recordatorioListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_recordatorio, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(v);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        Recordatorio r = mDataset.get(position);
        // The two values are joined with one space; a null value prints as the text null through
        // string concatenation.
        holder.tvFecha.setText(r.getNombre() + " " + r.getSonara());

    }

    @Override
    public int getItemCount() {
        if (mDataset == null)
            return 0;
        return mDataset.size();
    }


    public Recordatorio getRecordatorio(int position) {
        return mDataset.get(position);
    }
}
