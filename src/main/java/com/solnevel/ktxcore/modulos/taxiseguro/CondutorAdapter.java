/*
 * Shows a list of Conductor objects in a RecyclerView, one row per entry with role, name and
 * photo. onCreateViewHolder inflates list_item_conductor and the holder caches its three views.
 * onBindViewHolder fills them from the entry at the given position and starts an asynchronous
 * photo load through the singleton Universal Image Loader. The list is held by reference as passed
 * in, so the adapter reads whatever that list contains at bind time.
 */
package com.solnevel.ktxcore.modulos.taxiseguro;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Conductor;
import com.solnevel.ktxcore.sdk.Constantes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class CondutorAdapter extends RecyclerView.Adapter<CondutorAdapter.DataObjectHolder> {

    /**
     * getItemCount treats a null list as zero rows, so no row is bound while it is null.
     */
    public List<Conductor> mDataset;
    public Context context;

    public CondutorAdapter(Context context, List<Conductor> myDataset) {
        this.context = context;
        mDataset = myDataset;
    }


    /**
     * Looks up the row's views once per inflated layout so that binding does not search the view
     * tree again. The row itself is registered as the click listener.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtRol, txtNombre;
        public ImageView img;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtRol = itemView.findViewById(R.id.txtRol);
            txtNombre = itemView.findViewById(R.id.txtNombre);
            img = itemView.findViewById(R.id.img);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }

    }

    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {
        final Conductor conductor = mDataset.get(position);

        holder.txtRol.setText(conductor.getRol());
        holder.txtNombre.setText(conductor.getNombres());

        // RGB_565 decodes at two bytes per pixel instead of four. This halves the photo's memory
        // but drops the alpha channel.
        DisplayImageOptions options = new DisplayImageOptions.Builder().
                bitmapConfig(Bitmap.Config.RGB_565).
                build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The loader has to be initialised before displayImage is called. This supplies a default
        // configuration built from the adapter's context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Loads the driver's profile photo into the row
        imageLoader.displayImage(Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + conductor.getImgConductor(), holder.img, options, new SimpleImageLoadingListener() {
            // Runs once the image is decoded. The super call is SimpleImageLoadingListener's empty
            // hook, and the bitmap goes to the ImageView of the holder captured when this row was
            // bound.
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                holder.img.setImageBitmap(loadedImage);
            }
        });
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent only
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_conductor, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }
}
