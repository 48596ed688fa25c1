/*
 * Renders each DatosNotificacion as a list row with a 1-based number, its subject, a read or
 * unread marker and an image fetched by Universal Image Loader, showing a spinner while the image
 * loads. Row taps go back through OnItemClick with the holder's position, and the caller uses
 * getItem to reach the notification. The list passed to the constructor is kept by reference as
 * mDataset.
 */
package com.solnevel.ktxcore.modulos.mensajes;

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
import com.solnevel.ktxcore.data.models.DatosNotificacion;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class MensajesNotificacionAdapter extends RecyclerView.Adapter<MensajesNotificacionAdapter.DataObjectHolder> {

    public Context context;

    /**
     * Caches the row's view lookups once per inflated row; the whole row view is the click target.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtNumero;
        public TextView txtTitulo;
        public ImageView ivMensaje;
        public ProgressBar pbCargandoImagen;
        public ImageView imgLeido;
        public ImageView imgNoLeido;
        public OnItemClick onItemClick;

        public DataObjectHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            txtNumero = (TextView) itemView.findViewById(R.id.txtNumero);
            txtTitulo = (TextView) itemView.findViewById(R.id.txtTitulo);
            ivMensaje = (ImageView) itemView.findViewById(R.id.ivMensaje);
            imgLeido = (ImageView) itemView.findViewById(R.id.imgLeido);
            imgNoLeido = (ImageView) itemView.findViewById(R.id.imgNoLeido);
            pbCargandoImagen = (ProgressBar) itemView.findViewById(R.id.pbCargandoImagen);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            onItemClick.OnClickItem(getPosition());
        }
    }

    /**
     * Position must lie within 0 to size minus 1; List.get throws outside that range.
     */
    public DatosNotificacion getItem(int position) {
        return mDataset.get(position);
    }

    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never called on a null
     * list.
     */
    public List<DatosNotificacion> mDataset;
    public OnItemClick onItemClick;

    public interface OnItemClick {
        void OnClickItem(int position);
    }

    public MensajesNotificacionAdapter(List<DatosNotificacion> myDataset, Context context, OnItemClick onItemClick) {
        mDataset = myDataset;
        this.onItemClick = onItemClick;
        this.context = context;
    }

    @Override
    public MensajesNotificacionAdapter.DataObjectHolder onCreateViewHolder
            (ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_mensaje, parent, false);
        MensajesNotificacionAdapter.DataObjectHolder dataObjectHolder = new
                MensajesNotificacionAdapter.DataObjectHolder(view, onItemClick);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final MensajesNotificacionAdapter.DataObjectHolder holder, int position) {

        DatosNotificacion notificacion = mDataset.get(position);
        // Positions are 0-based, so the first row reads "1".
        holder.txtNumero.setText(String.valueOf(position + 1));
        holder.txtTitulo.setText(notificacion.getAsunto());
        // Only leido 1 counts as read; any other value shows the unread marker.
        if(notificacion.getLeido() == 1){
            holder.imgLeido.setVisibility(View.VISIBLE);
            holder.imgNoLeido.setVisibility(View.GONE);
        } else {
            holder.imgLeido.setVisibility(View.GONE);
            holder.imgNoLeido.setVisibility(View.VISIBLE);
        }

        // RGB_565 decodes at 2 bytes per pixel instead of 4, halving bitmap memory with no alpha
        // channel.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The shared loader must be initialized before displayImage; here it is done with the
        // default configuration on every bind.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // The listener shows the row spinner when loading starts and hides it on failure,
        // completion or cancellation.
        imageLoader.displayImage(notificacion.getImgMensaje(), holder.ivMensaje, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                holder.pbCargandoImagen.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                holder.pbCargandoImagen.setVisibility(View.GONE);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.pbCargandoImagen.setVisibility(View.GONE);
                // Sets the decoded bitmap on the row image as well.
                holder.ivMensaje.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                holder.pbCargandoImagen.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mDataset == null) return 0;

        return mDataset.size();
    }
}
