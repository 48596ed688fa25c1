/*
 * Binds a list of service entries into RecyclerView rows, each with a name and an icon. The icon
 * starts as a grayscale placeholder. A Base64 copy stored under the icon name replaces it when
 * decoding succeeds, and a download then refreshes it and writes its result back to that store.
 * Each ViewHolder has showText and hideText, which enlarge and colour the icon and reveal the
 * name, or shrink and gray it again. parentRecycler is set only when the adapter is attached, and
 * every scroll request goes through it.
 */
package com.solnevel.ktxcore.modulos.servicios;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.RespuestaServicios;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.urls.UrlManager;
import com.solnevel.ktxcore.util.BitmapUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ServicioAdapter extends RecyclerView.Adapter<ServicioAdapter.ViewHolder>{

    public List<RespuestaServicios.Servicio> servicios;
    public OnClickItem onClickItem;
    public Context context;
    /**
     * Set in onAttachedToRecyclerView; both click paths that scroll use it.
     */
    public RecyclerView parentRecycler;

    public ServicioAdapter(List<RespuestaServicios.Servicio> objects,Context context, OnClickItem onClickItem){
        this.servicios = objects;
        this.onClickItem = onClickItem;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return servicios.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible name means showText has run for this row. Only then does the tap count
                // as choosing the service; otherwise it scrolls the list toward the row.
                if(holder.textView.getVisibility() == View.VISIBLE) {
                    // Uses the position captured when this row was bound, while the scroll branch
                    // asks the holder for its current position.
                    onClickItem.onClick(servicios.get(position));
                }else{
                    parentRecycler.smoothScrollToPosition(holder.getAdapterPosition());
                }

            }
        });

        // Holders are recycled, so each bind resets the placeholder and the grayscale filter
        // before this row's data is applied.
        holder.imageView.setImageDrawable(holder.imageView.getContext().getResources().getDrawable(R.drawable.ic_servicio));
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns the matrix into a grayscale filter; showText later removes it by
        // passing null.
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        holder.imageView.setColorFilter(filter);

        RespuestaServicios.Servicio servicio = servicios.get(position);
        holder.textView.setText(servicio.getnS());

        // If no stored copy decodes, imagenCache is null and the placeholder stays until the
        // download completes.
        Bitmap imagenCache = new BitmapUtil(context).decodeBase64(servicio.getIcoTaxi());
        if(imagenCache!=null){
            holder.imageView.setImageBitmap(imagenCache);
        }

        // The tag records which icon this view expects now. onLoadingComplete compares against it,
        // so a recycled view does not show another row's icon.
        holder.imageView.setTag(servicio.getIcoTaxi());
        // Starting with intentos 1 allows two download attempts in total.
        descargarImagenServicio(1,servicio.getIcoTaxi(),holder.imageView);
    }

    /**
     * Downloads the icon named imagename into a scratch view and copies the bitmap onto imageView
     * only if that view still expects the same icon. On failure it calls itself with intentos
     * reduced by one until intentos is 0.
     */
    private void descargarImagenServicio(final int intentos, final String imagename, final ImageView imageView) {
        // RGB_565 stores two bytes per pixel with no alpha channel; cacheOnDisk keeps the file for
        // later binds.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        // The download renders into a throwaway view; the real target is set only in
        // onLoadingComplete, and only while its tag still names this icon.
        ImageView ivlogo = new ImageView(context);
        // The URL is the configured image base URL, then the services path constant, then the icon
        // name.
        imageLoader.displayImage(new UrlManager(context).load().getUrlBaseImagenes() + Constantes.urlRutaServicios + imagename, ivlogo, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // reintenta la descarga mientras queden intentos
                if (intentos > 0) {
                    // Trace from onBindViewHolder: attempt with 1 fails, retry with 0; if that
                    // fails too, the else branch logs and stops.
                    descargarImagenServicio(intentos - 1, imagename, imageView);
                } else {
                    System.out.println("Se terminaron los intentos");
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Null-aware match: a null name matches only a null tag; otherwise equals is
                // applied to the tag.
                if (imagename == null ? imageView.getTag() == null : imagename.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
                // Stored even when the view has moved on, so the next bind of this icon finds it
                // through decodeBase64.
                new BitmapUtil(context).encodeTobase64(bitmap, imagename);
            }


            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public interface OnClickItem{
        void onClick(RespuestaServicios.Servicio servicio);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView imageView;
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.city_image);
            textView = (TextView) itemView.findViewById(R.id.city_name);
            // The text colour is set once per holder, not on each bind.
            textView.setTextColor(context.getResources().getColor(R.color.colorItemSelector));
            // A tap anywhere on the row container only scrolls toward the row.
            itemView.findViewById(R.id.container).setOnClickListener(this);
        }

        public void showText(){
            // Space left for the icon is parent height minus name height. For example, parent 200,
            // name 40 and icon 100 give factor 160 / 100 = 1.6.
            float size = ((View) imageView.getParent()).getHeight() - textView.getHeight();
            float factor = size / imageView.getHeight();
            // Pivot at top centre, so the icon grows downward and stays centred horizontally.
            imageView.setPivotX(imageView.getWidth() * 0.5f);
            imageView.setPivotY(0);
            // The name is shown and colour restored only in the end action, after the 200 ms scale
            // finishes.
            imageView.animate().scaleX(factor).withEndAction(new Runnable() {
                @Override
                public void run() {
                    textView.setVisibility(View.VISIBLE);
                    imageView.setColorFilter(null);
                }
            }).scaleY(factor).setDuration(200).start();
        }


        /**
         * Undoes showText at once: gray filter and hidden name first, then a 200 ms scale back to
         * 1.
         */
        public void hideText(){
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            imageView.setColorFilter(filter);
            textView.setVisibility(View.INVISIBLE);
            imageView.animate().scaleX(1).scaleY(1).setDuration(200).start();
        }

        @Override
        public void onClick(View view) {
            parentRecycler.smoothScrollToPosition(getAdapterPosition());
        }
    }
}
