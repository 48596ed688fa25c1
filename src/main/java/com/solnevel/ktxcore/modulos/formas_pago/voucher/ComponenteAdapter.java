/*
 * Shows ComponenteBase items in a RecyclerView, each with a title, a description and an image
 * loaded by Universal Image Loader from getImg, and reports row taps to an OnItemClick as a
 * position. onCreateViewHolder hands the adapter's listener to each static holder.
 * onBindViewHolder fills the holder's text views and starts the image load, whose callbacks switch
 * between the loading spinner and the image. After a caller changes mDataset, updateAdapter makes
 * RecyclerView bind every row again.
 */
package com.solnevel.ktxcore.modulos.formas_pago.voucher;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ComponenteBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ComponenteAdapter extends RecyclerView.Adapter<ComponenteAdapter.DataObjectHolder> {

    public List<ComponenteBase> mDataset;

    public SparseBooleanArray selectedItems;

    public OnItemClick onItemClick;
    public Context context;

    public ComponenteAdapter(List<ComponenteBase> myDataset, Context context, OnItemClick onItemClick) {
        mDataset = myDataset;
        selectedItems = new SparseBooleanArray();
        this.onItemClick = onItemClick;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // A null dataset is shown as an empty list.
        return (mDataset == null) ? 0 : mDataset.size();
    }

    public void updateAdapter() {
        notifyDataSetChanged();
    }

    /**
     * The holder is static, so it cannot reach the adapter's fields; the listener comes in through
     * the constructor instead.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ProgressBar pbCargandoImagen;

        public TextView txtTitulo;

        public TextView txtDescripcion;

        public ImageView img;

        public OnItemClick onItemClick;

        public DataObjectHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            txtTitulo = itemView.findViewById(R.id.txtTitulo);
            txtDescripcion = itemView.findViewById(R.id.txtDescripcion);
            pbCargandoImagen = itemView.findViewById(R.id.pbCargandoImagen);
            img = itemView.findViewById(R.id.img);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // Receivers get the raw adapter position, which is RecyclerView.NO_POSITION (-1) when
            // the row has no current position at tap time.
            onItemClick.OnClickItem(getAdapterPosition());
        }

    }


    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int posicion) {
        final ComponenteBase dato = mDataset.get(posicion);
        holder.txtTitulo.setText(dato.getT());
        holder.txtDescripcion.setText(dato.getdC());
        // RGB_565 uses two bytes per pixel instead of four and has no alpha channel, so a 200 by
        // 200 image takes 80,000 bytes instead of 160,000.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Universal Image Loader applies only the first init on its shared instance; later calls,
        // one per bind here, leave that first configuration in place.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(dato.getImg(), holder.img, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {
                // The placeholder goes in first so a recycled row does not keep showing the
                // previous item's picture while the new one loads.
                holder.img.setImageResource(R.drawable.ic_eventos_lugares_default);
                holder.pbCargandoImagen.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                holder.pbCargandoImagen.setVisibility(View.GONE);
                holder.img.setImageBitmap(bitmap);
            }


            @Override
            public void onLoadingCancelled(String s, View view) {
                holder.pbCargandoImagen.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public ComponenteAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_componente, parent, false);

        ComponenteAdapter.DataObjectHolder dataObjectHolder = new ComponenteAdapter.DataObjectHolder(view, onItemClick);
        return dataObjectHolder;
    }

    public interface OnItemClick {
        void OnClickItem(int posicion);
    }
}
