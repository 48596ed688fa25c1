/*
 * Base dialog that adds one helper for loading a remote image into an image view through the
 * Universal Image Loader singleton; DialogCompra, DialogEncomienda and DialogTaxi extend it and
 * call that helper.
 */
package com.zenrenex.widgets.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BaseDialog  extends Dialog{

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public void loadImage(String url, final ImageView ivImagen, int placeHolderRes) {


        // Images are cached on disk and decoded as RGB_565, which takes two bytes per pixel
        // instead of four; a null or empty url shows the placeholder resource instead.
        DisplayImageOptions options =
                new DisplayImageOptions.Builder().cacheOnDisk(true).showImageForEmptyUri(placeHolderRes).cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();

        ImageLoader imageLoader = ImageLoader.getInstance();
        // displayImage needs an initialized loader, so the singleton is initialized here with
        // default settings built from the dialog's context before each display.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));

        imageLoader.displayImage(url, ivImagen, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                ivImagen.setImageBitmap(loadedImage);
            }
        });
    }
}
