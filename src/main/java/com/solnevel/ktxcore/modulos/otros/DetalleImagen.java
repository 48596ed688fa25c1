/*
 * Shows one picture full screen from the address passed in the "imagen" extra, and closes on a tap
 * on the image or the background, or when loading fails. onCreate binds the progress bar through
 * DetalleImagen_ViewBinding and looks up the image view itself. It hands both to cargarFoto, which
 * loads the picture with Universal Image Loader and hides the progress bar once the bitmap is set.
 */
package com.solnevel.ktxcore.modulos.otros;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class DetalleImagen extends BaseActivity {
    public ProgressBar pbCargandoImagen;
    public String img;
    public ImageView gridItemImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_imagen);
        ButterKnife.bind(this);
        gridItemImage = (ImageView) findViewById(R.id.grid_item_image);
        // The starting Intent must carry extras; a null "imagen" value reaches cargarFoto, which
        // treats it as no image.
        img = getIntent().getExtras().getString("imagen");
        cargarFoto(img, gridItemImage);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // Reached through the click listeners the binding puts on both views; clicks from any
        // other id are ignored.
        if (id == R.id.grid_item_image || id == R.id.main_background) {
            finish();
        }
    }

    @Override
    public void cargarFoto(String foto, final ImageView imageView) {

        ImageLoader imageLoader = ImageLoader.getInstance();
        // Disk caching keeps a reopened image from being downloaded again; RGB_565 uses 2 bytes
        // per pixel instead of 4 for ARGB_8888, which halves bitmap memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Null, an empty string and the literal text null in any case all skip loading, so the
        // progress bar stays as the layout shows it.
        if (foto != null && !foto.equalsIgnoreCase("null") && !foto.equalsIgnoreCase("")) {
            imageLoader.displayImage(
                    foto,
                    imageView,
                    options,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            // On failure the user gets a toast and the screen closes, so no empty
                            // viewer is left open.
                            showToast(getString(R.string.msg_error_cargar_imagen));
                            finish();

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            imageView.setImageBitmap(bitmap);
                            pbCargandoImagen.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });
        }
    }
}
