/*
 * Fills a RecyclerView with Insignia rows. onCreateViewHolder inflates item_list_insignia and
 * hands the adapter's OnItemClick to each holder. onBindViewHolder writes the number, name and
 * message and starts an asynchronous image load through Universal Image Loader. A tap on a row
 * passes that row's Insignia back through the callback. mDataset is shared by binding and click
 * handling, so it must still hold the shown items when a row is tapped.
 */
package com.solnevel.ktxcore.modulos.referido;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Insignia;
import com.solnevel.ktxcore.sdk.Constantes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class InsigniaAdapter extends RecyclerView.Adapter<InsigniaAdapter.DataObjectHolder> {

    public Context context;
    public List<Insignia> mDataset;
    public OnItemClick onItemClick;

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView tvNumero;
        public TextView tvNombre;
        public TextView tvMensajeInsignia;
        public ProgressBar pbCargandoImagen;
        public ImageView ivInsignia;
        public OnItemClick onItemClick;

        public DataObjectHolder(View itemView, OnItemClick oc) {
            super(itemView);

            onItemClick = oc;
            tvNumero = (TextView) itemView.findViewById(R.id.tvNumero);
            tvNombre = (TextView) itemView.findViewById(R.id.tvNombre);
            tvMensajeInsignia = (TextView) itemView.findViewById(R.id.tvMensajeInsignia);
            pbCargandoImagen = (ProgressBar) itemView.findViewById(R.id.pbCargandoImagen);
            ivInsignia = (ImageView) itemView.findViewById(R.id.ivInsignia);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current index in mDataset, so a tap on the third
            // row delivers mDataset.get(2).
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemClick.OnClickItem(mDataset.get(position));
            }
        }
    }

    public InsigniaAdapter(List<Insignia> data, Context context,OnItemClick oc) {
        mDataset = data;
        onItemClick = oc;
        this.context = context;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_insignia, parent, false);


        return new DataObjectHolder(view, onItemClick);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {
        Insignia insignia= mDataset.get(position);
        // Adding "" turns the number into a String before setText, so it is shown as text; an int
        // passed directly would be read as a resource id.
        holder.tvNumero.setText(""+insignia.getNumero());
        holder.tvNombre.setText(insignia.getNombre());
        holder.tvMensajeInsignia.setText(insignia.getMensajeInsignia());
        // RGB_565 decodes at two bytes per pixel with no alpha, half the memory of ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The loader is a shared singleton, and init is called on every bind with the default
        // configuration built from the adapter's context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // The URL joins the base image address, the badge route and the Insignia's file name, the
        // same URL DetalleInsigniaActivity loads.
        imageLoader.displayImage(Constantes.urlBaseImagenes + Constantes.urlRutaInsignias + insignia.getInsignia(), holder.ivInsignia, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

                // While loading, the row shows the img_insignia drawable and a progress bar. On
                // failure or cancel only the bar is hidden, so that drawable stays.
                holder.ivInsignia.setImageResource(R.drawable.img_insignia);
                holder.pbCargandoImagen.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                holder.pbCargandoImagen.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.pbCargandoImagen.setVisibility(View.GONE);
                holder.ivInsignia.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                holder.pbCargandoImagen.setVisibility(View.GONE);
            }


        });
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null==mDataset?0:mDataset.size();
    }





    /**
     * Callback that receives the Insignia of the tapped row.
     */
    public interface OnItemClick {
        void OnClickItem(Insignia item);
    }



}
