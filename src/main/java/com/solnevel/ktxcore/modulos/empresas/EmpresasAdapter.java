/*
 * Binds a list of companies to rows showing each company's name and logo, and reports taps back
 * through EmpresasListener. The adapter keeps the list reference it is given, so later changes to
 * that list are what it displays. Each row's select button reports onClickEmpresa and its logo
 * reports onVerImagen, both for the company at the row's current adapter position. Logos are
 * fetched through the shared Universal Image Loader instance over a default placeholder.
 */
package com.solnevel.ktxcore.modulos.empresas;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Empresa;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.urls.UrlManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class EmpresasAdapter extends RecyclerView.Adapter<EmpresasAdapter.DataObjectHolder> {

    public List<Empresa> mDataset;
    public EmpresasListener empresasListener;
    public Context context;

    /**
     * Click listeners are set once per holder and look the company up at click time, so recycled
     * rows report the company currently bound.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder {

        public TextView tvNombreEmpresa, tvDescripcion;
        public ImageView ivLogo;
        public Button btnSeleccionar;

        public DataObjectHolder(View itemView) {
            super(itemView);

            tvNombreEmpresa = itemView.findViewById(R.id.tvNombreEmpresa);
            tvDescripcion = itemView.findViewById(R.id.tvDescripcion);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            btnSeleccionar = itemView.findViewById(R.id.btnSeleccionar);

            btnSeleccionar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION occurs while a row is being removed or before the layout
                    // reflects a change, so such taps are ignored.
                    if (position == RecyclerView.NO_POSITION) return;
                    Empresa empresa = mDataset.get(position);
                    empresasListener.onClickEmpresa(empresa);
                }
            });

            ivLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    empresasListener.onVerImagen(mDataset.get(position));
                }
            });
        }
    }

    public EmpresasAdapter(List<Empresa> listaEmpresas, Context context, EmpresasListener empresasListener) {
        this.mDataset = listaEmpresas;
        this.empresasListener = empresasListener;
        this.context = context;
    }


    @Override
    public EmpresasAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_empresa, parent, false);

        EmpresasAdapter.DataObjectHolder dataObjectHolder = new EmpresasAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final EmpresasAdapter.DataObjectHolder holder, int position) {

        final Empresa empresa = mDataset.get(position);

        holder.tvNombreEmpresa.setText(empresa.getN());

        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, at the cost of transparency.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        // The placeholder is set first so a recycled row does not keep the previous company's logo
        // while the new one loads or if loading fails.
        holder.ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.defectoempresa));

        imageLoader.displayImage(
                new UrlManager(context).load().getUrlBaseImagenes() + Constantes.urlRutaLogoEmpresa + empresa.getIc(),
                holder.ivLogo,
                options,
                new SimpleImageLoadingListener() {
                    // On success the loaded bitmap is also set directly on this holder's logo
                    // view.
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        holder.ivLogo.setImageBitmap(loadedImage);
                    }
                }
        );


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mDataset == null ? 0 : mDataset.size();
    }

    /**
     * Implemented by the hosting screen; onClickEmpresa comes from the select button and
     * onVerImagen from the logo.
     */
    public interface EmpresasListener {
        void onClickEmpresa(Empresa empresa);

        void onVerImagen(Empresa empresa);
    }

}
