/*
 * Pages a list of address points in a ViewPager, one inflated card per position. Each card shows
 * the place's image, neighbourhood, street pair and reference. Taps on the card and on the image
 * are routed to LugarListener with the item at that position. The list is held by reference and
 * read at count, build and click time, so changes to it are seen by later pages.
 */
package com.solnevel.ktxcore.modulos.servicios;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.PuntoDireccion;
import com.solnevel.ktxcore.sdk.Constantes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class LugarPagerAdapter extends PagerAdapter {
    /**
     * Held by reference, not copied, and must not be null, because getCount reads its size.
     */
    public List<PuntoDireccion> direccions;
    public Context context;
    public LayoutInflater layoutInflater;
    /**
     * Receives card taps through onClick and image taps through onViewImage.
     */
    public LugarListener lugarListener;

    public LugarPagerAdapter(List<PuntoDireccion> direccions, Context context, LugarListener lugarListener) {
        this.direccions = direccions;
        this.context = context;
        this.lugarListener = lugarListener;
    }

    /**
     * Loads the image into the view, and on failure shows imagenDefecto instead. init runs on
     * every call, before displayImage, so the singleton loader is set up before its first use.
     */
    private void cargarImagen(final ImageView imageView, String ruta, final int imagenDefecto) {
        DisplayImageOptions optionsProfile = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .build();
        ImageLoader imageLoaderProfile = ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        imageLoaderProfile.init(config);
        imageLoaderProfile.displayImage(ruta, imageView, optionsProfile, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // On success the loaded bitmap is also set directly on the captured view.
                imageView.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                imageView.setImageResource(imagenDefecto);
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object to remove is the view returned by instantiateItem, which is why it can be
        // cast to View.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return direccions.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The inflater is fetched again on each page build.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with attach set to false, then added to the container by hand, as
        // PagerAdapter expects.
        View view = layoutInflater.inflate(R.layout.direccion_lugar_layout, container, false);

        ImageView imageView = view.findViewById(R.id.ivLugar);
        TextView txtBarrio = view.findViewById(R.id.txtBarrio);
        TextView txtDireccion = view.findViewById(R.id.txtDireccion);
        TextView txtReferencia = view.findViewById(R.id.txtReferencia);

        container.addView(view);

        final PuntoDireccion direccion = direccions.get(position);
        cargarImagen(imageView, Constantes.urlBaseImagenes + Constantes.urlRutaLugares + direccion.getImagen(), R.drawable.fondo_lugares_min);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at click time, so it reflects the list's current
                // contents at that position.
                lugarListener.onClick(direccions.get(position));
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lugarListener.onViewImage(direccions.get(position));
            }
        });

        txtReferencia.setText(direccion.getReferencia());
        // The address is shown as the main street, then " y ", then the secondary street.
        txtDireccion.setText(direccion.getCallePrincipal() + " y " + direccion.getCalleSecundaria());
        txtBarrio.setText(direccion.getBarrio());
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so an identity comparison is enough.
        return (view == object);
    }

    /**
     * Callers implement both methods: one for taps on the image and one for taps on the whole
     * card.
     */
    public interface LugarListener {
        void onViewImage(PuntoDireccion direccion);

        void onClick(PuntoDireccion direccion);
    }
}
