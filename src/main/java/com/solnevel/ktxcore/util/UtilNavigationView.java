/*
 * Fills the navigation drawer header with the signed-in user's name, email and photo and the app
 * version, then wires the header's click actions. cargarHeaderNavigation reads the user from
 * SesionManager and builds photo URLs with UrlManager. It hands each URL to cargarImagen, which
 * loads it through the shared ImageLoader instance. Tapping the terms text sends an app event with
 * the last GPS fix and the map coordinates passed in, then opens the terms screen. Tapping the
 * photo, name or email opens the profile screen for a result, using data read from the given
 * MainActivity at click time.
 */
package com.solnevel.ktxcore.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApiComponente;
import com.solnevel.ktxcore.data.peticiones.EventosAplicacionRequest;
import com.solnevel.ktxcore.modulos.cuenta.perfil.PerfilActivity;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.otros.TerminosCondiciones;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.urls.UrlManager;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.zenrenex.widgets.views.OnSingleClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilNavigationView {

    /**
     * Decodes with RGB_565, which stores 2 bytes per pixel and drops alpha, and caches on disk.
     * The listener sets the finished bitmap on the captured view itself once loading completes.
     */
    private void cargarImagen(final ImageView imageView, String urlImg, Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(urlImg, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                imageView.setImageBitmap(loadedImage);
            }
        });
    }

    /**
     * Returns early when navigationView is null. Otherwise header view 0 must contain every view
     * id looked up below. The map coordinates are captured for the terms event, and mainActivity
     * is only read when the profile listener fires, so it must be non-null by then.
     */
    public void cargarHeaderNavigation(NavigationView navigationView, final Activity context, final double lattitudMapa, final double longitudMapa, final MainActivity mainActivity){
        if (navigationView == null) return;
        View view = navigationView.getHeaderView(0);
        TextView tvNombres = (TextView) view.findViewById(R.id.tvNombres);
        TextView tvCorreo = (TextView) view.findViewById(R.id.tvCorreo);
        ImageView ivFotoPerfil = (ImageView) view.findViewById(R.id.ivPerfil);
        TextView tvVersion = (TextView) view.findViewById(R.id.tvVersion);
        TextView tv_terminos = (TextView) view.findViewById(R.id.txt_terminos);
        SesionManager sesionManager = new SesionManager(context);
        UrlManager urlManager = new UrlManager(context);


        // Without a stored user the name, email and photo keep their layout values. The version
        // text and all click listeners are still set.
        DatosCliente.Usuario usuario = sesionManager.getUser();
        if (usuario != null) {
            tvNombres.setText(usuario.getNombres() + " " + usuario.getApellidos());
            tvCorreo.setText(usuario.getCorreo());
            if (usuario.getImage() != null) {
                // The URL is the image base URL, then the Constantes profile route, then the
                // user's image name, joined with no separator added.
                String path = urlManager.load().getUrlBaseImagenes() + Constantes.urlRutaPerfil + usuario.getImage();
                cargarImagen(ivFotoPerfil, path, context);
            }

            // A Facebook id that is null, "0" or empty is skipped. When the user has both an image
            // and a usable Facebook id, two loads target ivFotoPerfil, and this one is issued
            // second.
            if (usuario.getIdFacebook() != null && !usuario.getIdFacebook().equals("0") && !usuario.getIdFacebook().equals("")) {
                String path = "https://graph.facebook.com/" + usuario.getIdFacebook() + "/picture?type=normal";
                cargarImagen(ivFotoPerfil, path, context);
            }
        }
        Metadata metadata = new Metadata(context);
        tvVersion.setText("v:" + metadata.getVersionApp());


        tv_terminos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Date date = new Date();
                // The date and the time are both formatted from the one Date, so they describe the
                // same instant, for example "2020-01-31" and "14:05:09".
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm:ss");

                // The user, the city and the last GPS location are read again at click time, not
                // at header setup. Without a user or a last location no event is sent, and the
                // terms screen still opens.
                Gps gps = new Gps(context);
                SesionManager sesionManager = new SesionManager(context);

                EventosAplicacionRequest eventosAplicacionRequest = new EventosAplicacionRequest(context);
                if (sesionManager.getUser() != null && gps.getLastLocation() != null) {
                // Sending does not hold back the screen change. startActivity below runs right
                // after this call, and the empty callbacks discard success, error and exception
                // alike.
                eventosAplicacionRequest.enviarEventoAplicacion(sesionManager.getUser().getId(),
                        sesionManager.getCiudad(),
                        1,
                        dateFormat.format(date),
                        hourFormat.format(date.getTime()),
                        gps.getLastLocation().getLatitude(),
                        gps.getLastLocation().getLongitude(),
                        lattitudMapa, longitudMapa, new EventosAplicacionRequest.EventosAplicacionListener() {
                            @Override
                            public void onResponse(ResponseApiComponente responseApiComponente) {

                            }

                            @Override
                            public void onError(String message) {

                            }

                            @Override
                            public void onException() {

                            }
                        });
                }
                context.startActivity(new Intent(context, TerminosCondiciones.class));
            }
        });




        // One listener instance serves the photo, name and email views. Request code 1000 matches
        // the "action" extra, so the result returns to the context Activity's onActivityResult
        // with code 1000.
        final OnSingleClickListener listener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(context, PerfilActivity.class);
                intent.putExtra("action", 1000);
                // The extra is added only when MainActivity currently holds a value. Otherwise the
                // profile screen gets just the action extra.
                if(mainActivity.getResposeFormasPago()!=null){
                    intent.putExtra("resposeFormasPago", mainActivity.getResposeFormasPago());

                }
                context.startActivityForResult(intent, 1000);
            }
        };
        ivFotoPerfil.setOnClickListener(listener);
        tvNombres.setOnClickListener(listener);
        tvCorreo.setOnClickListener(listener);
    }
}
