/*
 * Shows one advertising item received from ComponentesActivity as the serializable
 * "componenteBase" extra, together with its "tipo" type. It marks the item as read, fills in the
 * title and description, and loads the image asynchronously while a progress bar is shown. It also
 * offers navigation to the item's coordinates in Google Maps. The views are filled in by
 * ButterKnife.bind, which must run before any field is used.
 */
package com.solnevel.ktxcore.modulos.componentes_publicitarios;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ComponenteBase;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApiComponente;
import com.solnevel.ktxcore.data.peticiones.ComponenteRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.EtiquetaCliente;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONArray;

public class DetalleComponenteActivity extends BaseActivity {
    public TextView txtTitulo;
    public TextView txtDescripcion;
    public ImageView img;
    public Button btnAceptar;
    public ImageView marker;
    public TextView txtVerMapa;
    public ProgressBar pbCargandoImagen;
    /**
     * Item read from the intent; both the map click and the image click use it.
     */
    public ComponenteBase componenteBase;

    /**
     * Sends the single id as a one-element JSON array; the answer is ignored.
     */
    private void leerComponente(ComponenteBase componenteBase,int tipo) {
        JSONArray array=new JSONArray();
        array.put(componenteBase.getIdC());
        DatosCliente.Usuario usuario=new SesionManager(getApplicationContext()).getUser();

        new ComponenteRequest(getApplicationContext()).marcarComponenteComoLeido(usuario.getId(), tipo, 2, array.toString(), new ComponenteRequest.ComponenteListener() {
            @Override
            public void response(ResponseApiComponente respuesta) {
            }

            @Override
            public void error(String error) {
            }

            @Override
            public void onException() {
            }
        });
    }

    /**
     * Called through the binding for clicks on marker and txtVerMapa.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtVerMapa:
            case R.id.marker:
                if (componenteBase!=null){
                    // lanza la aplicacion Google Maps
                    Uri gmmIntentUri = Uri.parse("google.navigation:q="+componenteBase.getLt()+","+componenteBase.getLg());
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Restricts the intent to the Google Maps app.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_componente);
        // Must run before the view fields below are used, since it assigns them.
        ButterKnife.bind(DetalleComponenteActivity.this);
        Intent i=getIntent();
        if (i!=null){
            componenteBase=(ComponenteBase)i.getSerializableExtra("componenteBase");

            //Marcar componente como leido
            leerComponente(componenteBase,i.getIntExtra("tipo",0));

            txtTitulo.setText(componenteBase.getT());
            txtDescripcion.setText(componenteBase.getdL());
            double lat=componenteBase.getLt();
            double lon=componenteBase.getLg();
            // Only when both coordinates are exactly 0 is the item treated as having no location,
            // and the map controls are hidden; a single zero keeps them.
            if (lat == 0 && lon == 0){
                marker.setVisibility(View.GONE);
                txtVerMapa.setVisibility(View.GONE);
            }
            try {

                // RGB_565 uses 2 bytes per pixel instead of 4, and downloaded images are cached on
                // disk.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .cacheOnDisk(true)
                        .build();

                ImageLoader imageLoader = ImageLoader.getInstance();
                // Initialises the shared loader with the default configuration before displaying
                // the image.
                imageLoader.init(ImageLoaderConfiguration.createDefault(this));
                // The listener makes the progress bar visible on start and hides it on completion,
                // failure or cancellation.
                imageLoader.displayImage(componenteBase.getImg(), img, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        pbCargandoImagen.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        // The bitmap is set explicitly only when both it and the view are
                        // non-null.
                        if (bitmap!=null)
                            if (img!=null)
                                img.setImageBitmap(bitmap);
                        pbCargandoImagen.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        pbCargandoImagen.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        pbCargandoImagen.setVisibility(View.VISIBLE);
                    }
                });
            }catch (NullPointerException ex){ }
            //Clic en la imagen
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Passes the image URL to showImage when the image is tapped.
                   showImage(componenteBase.getImg());
                }
            });
        }


        // Plays the click animation and then finishes immediately, without waiting for the
        // animation to end.
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v!=null){
                    Animation animation= AnimationUtils.loadAnimation(DetalleComponenteActivity.this,R.anim.clic_anim);
                    v.startAnimation(animation);
                }
                finish();
            }
        });

        // The default title is kept when the custom one is null or empty.
        String titulo=new EtiquetaCliente(getApplicationContext()).obtenerTituloComponentesPublicitarios();
        if (titulo!=null && !titulo.isEmpty())
            setTitle(titulo);
    }
}
