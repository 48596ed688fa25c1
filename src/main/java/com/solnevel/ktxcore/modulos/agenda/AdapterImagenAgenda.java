/*
 * Shows the images from an agenda entry's detail list in circular views, each loaded from
 * Constantes.urlBaseImagenes plus urlRutaAgenda plus the detail's image name. With exactly one
 * detail, its image and its pie caption are shown, with R.drawable.defectoempresa on load failure.
 * With several details, only positions 0 and 1 load an image, falling back to
 * ic_perfil_conductor_default and ic_perfil_taxi, and no caption is set. cargarImagen does all
 * loading through Universal Image Loader.
 */
package com.solnevel.ktxcore.modulos.agenda;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Agenda;
import com.solnevel.ktxcore.sdk.Constantes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterImagenAgenda extends RecyclerView.Adapter<AdapterImagenAgenda.ViewHolder> {

    public List<Agenda.Detalle> detalleList;
    public Context context;

    public AdapterImagenAgenda(Context context, List<Agenda.Detalle> detalleList) {
        this.detalleList = detalleList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vista = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_agenda, parent, false);
        AdapterImagenAgenda.ViewHolder viewHolder = new AdapterImagenAgenda.ViewHolder(vista);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Agenda.Detalle detalle = detalleList.get(position);
        // In the single-detail case position is always 0, so index 0 and position refer to the
        // same detail.
        if (detalleList.size() == 1) {
            if (detalleList.get(position).getImagen() != null && !detalleList.get(position).getImagen().isEmpty()) {
                cargarImagen(holder.img_agenda, Constantes.urlBaseImagenes + Constantes.urlRutaAgenda + detalleList.get(0).getImagen(), R.drawable.defectoempresa);
            }
            holder.txt_tipo.setText(detalle.getPie());

        } else if (detalleList.size() > 1) {
            // Only the first two positions load anything; for example, with three details position
            // 2 gets no image call.
            if (position == 0) {
                // A null or empty image name skips loading and leaves the view as it is.
                if (detalleList.get(position).getImagen() != null && !detalleList.get(position).getImagen().isEmpty()) {
                    cargarImagen(holder.img_agenda, Constantes.urlBaseImagenes + Constantes.urlRutaAgenda + detalleList.get(position).getImagen(), R.drawable.ic_perfil_conductor_default);

                }
            } else if (position == 1) {
                if (detalleList.get(position).getImagen() != null && !detalleList.get(position).getImagen().isEmpty()) {
                    cargarImagen(holder.img_agenda, Constantes.urlBaseImagenes + Constantes.urlRutaAgenda + detalleList.get(position).getImagen(), R.drawable.ic_perfil_taxi);

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return detalleList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_tipo;
        public CircleImageView img_agenda;

        public ViewHolder(View itemView) {
            super(itemView);
            // txt_tipo reads tv_nombre_empresa and img_agenda reads ivPerfil in item_img_agenda.
            txt_tipo = itemView.findViewById(R.id.tv_nombre_empresa);
            img_agenda = itemView.findViewById(R.id.ivPerfil);
        }
    }

    /**
     * Decodes into RGB_565 and caches on disk. On success the listener sets the bitmap itself; on
     * failure it sets the given drawable resource, so the fallback appears only after a load
     * fails.
     */
    private void cargarImagen(final CircleImageView imageView, String share, final int imagenDefecto) {
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .build();

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        imageLoader.displayImage(share, imageView, displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                imageView.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                imageView.setImageResource(imagenDefecto);
            }
        });
    }

}
