/*
 * Abstract relative layout for panels that slide up into place and down out of sight while
 * tracking whether they are shown. show and hide set the flag at once and then start the
 * animation. An optional resize listener hears 1 when an expand ends and 2 about 200 ms after a
 * collapse ends. The class also bundles helpers for a click animation, a badge over an icon and
 * remote image loading.
 */
package com.zenrenex.widgets.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.zenrenex.widgets.R;
import com.zenrenex.widgets.badge.BadgeDrawable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public abstract class BaseView extends RelativeLayout {


    /**
     * Set when show or hide is called, before the animation runs, so it reflects the requested
     * state rather than whether the slide has finished.
     */
    public boolean isShow;
    public ResizeListener resizeListener;

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setResizeListener(ResizeListener listener) {
        this.resizeListener = listener;
    }

    public ResizeListener getResizeListener() {
        return resizeListener;
    }

    public interface ResizeListener{
        void onResiseStart();
        /**
         * Receives 1 when an expand animation ends, and 2 once a collapse has ended and the view
         * is gone.
         */
        void onResise(int status);
    }

    public void show(){
        isShow = true;
        expand(this);
    }

    public void hide(){
        isShow = false;
        collapse(this);
    }

    public boolean isShow(){
        return isShow;
    }

    /**
     * Shows resEmpty when count is zero; any other count, negatives included, builds a two-layer
     * image from backDrawable and the badge drawable.
     */
    public void setBadgeCount(ImageView iv,Drawable backDrawable,  int count, int resEmpty){

        BadgeDrawable drawable = new BadgeDrawable();
        drawable.setCount(count);

        if (count == 0 ){
            iv.setImageResource(resEmpty);
        }else{
            // Badge drawn on top of the background drawable
            Drawable[] layers = new Drawable[2];
            layers[0] = backDrawable;
            layers[1] = drawable;

            LayerDrawable layerDrawable = new LayerDrawable(layers);


            iv.setImageDrawable(layerDrawable);
        }


    }

    /**
     * Plays the clic_anim resource on the given view; a view animation changes only how the view
     * is drawn, not its bounds.
     */
    public void animarClickView(View v) {
        Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.clic_anim);
        v.startAnimation(a);
    }

    public void collapse(final View view) {


        // Moves the view down by its own current height, so it ends just below where it sat; a
        // view not yet laid out has height 0 and does not move.
        Animation a = new TranslateAnimation(0,0,0,view.getHeight());
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                    // Hiding only after the slide ends keeps the motion visible; once gone, the
                    // view takes no space in the layout.
                    view.setVisibility(View.GONE);
                    if (resizeListener != null){
                        // The handler binds to the looper of the thread running this callback and
                        // delivers status 2 200 ms after the view is set to gone.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                resizeListener.onResise(2);
                            }
                        },200);

                    }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // Collapsing takes 400 ms, longer than the 300 ms expand, and the accelerate interpolator
        // starts slowly and speeds up toward the end.
        a.setDuration(400);

        a.setInterpolator(new AccelerateInterpolator(0.5f));
        view.startAnimation(a);
    }

    public void expand(final View view) {



        Animation a = new TranslateAnimation(0,0,view.getHeight(),0);
        // The view must be visible before the animation starts, or nothing would be drawn while it
        // slides up from one height below into place.
        view.setVisibility(View.VISIBLE);
        a.setDuration(300);

        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (resizeListener != null){
                    resizeListener.onResise(1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        a.setInterpolator(new AccelerateInterpolator(0.5f));
        view.startAnimation(a);
    }

    /**
     * Same loading path as in BaseDialog: disk cache, RGB_565 decoding, the placeholder for a null
     * or empty url, and the bitmap set again on completion.
     */
    public void loadImage(String url, final ImageView ivImagen, int placeHolderRes) {


        DisplayImageOptions options =
                new DisplayImageOptions.Builder().cacheOnDisk(true).showImageForEmptyUri(placeHolderRes).cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();

        ImageLoader imageLoader = ImageLoader.getInstance();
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
