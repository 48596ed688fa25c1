/*
 * Offers the user a move to another app described by a semicolon-separated configuration value,
 * after first asking the server whether the user is already pre-registered for it. When that check
 * answers, or when accept leads to a successful pre-registration, it opens
 * PreregistroActivoActivity with the configuration and the server response, then finishes. Both
 * server calls go through TransicionRequest with a listener that hides the progress dialog in all
 * three callbacks; errors leave the user on this screen. The READ_PHONE_STATE state read in
 * onCreate decides whether accept proceeds directly or asks for the permission first.
 */
package com.solnevel.ktxcore.modulos.transicion;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Configuracion;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseTransicion;
import com.solnevel.ktxcore.data.peticiones.TransicionRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class TransicionActivity extends BaseActivity {

    public Configuracion.DatoConfiguracion datoConfiguracion;
    /**
     * Split configuration value. Index 0 is the image URI, 1 the message, 2 the button text, 4 the
     * destination package and 5 the numeric destination app id, so at least six fields are needed.
     */
    public String[] trama;
    /**
     * Created in onCreate and used for both the pre-registration check and the pre-registration
     * itself.
     */
    public TransicionRequest transicionRequest;
    /**
     * Session user read once in onCreate; realizarPreregistro sends its id, phone and email.
     */
    public DatosCliente.Usuario usuario;
    /**
     * Defaults to 1 and is replaced in onCreate by the parsed trama[5] before any request is sent.
     */
    public int idAplicativoDestino = 1;
    public int estadoPermisoImei;
    public String imei;
    public SesionManager sesionManager;
    public TextView tvMensaje;
    public ProgressBar pbCargandoImagen;
    public ImageView ivMensaje;
    public Button btnAceptar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transicion);
        ButterKnife.bind(this);
        estadoPermisoImei = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        Intent intent = getIntent();
        transicionRequest = new TransicionRequest(this);
        sesionManager = new SesionManager(this);
        usuario = sesionManager.getUser();
        if (intent != null) {
            datoConfiguracion = (Configuracion.DatoConfiguracion) intent.getSerializableExtra("datoConfiguracion");
            if (datoConfiguracion != null) {
                trama = datoConfiguracion.getVd().split(";");
                // Integer.parseInt below throws NumberFormatException when trama[5] is not
                // numeric; "2" gives 2, while "app2" fails and stops onCreate.
                if (trama[5] != null) {
                    //Verifica si el usuari0 está preregistrada
                    idAplicativoDestino = Integer.parseInt(trama[5]);
                    mostrarProgressDiealog(getString(R.string.msg_consultando_datos));
                    // Asks whether the session user is already pre-registered for the destination
                    // app, which requires a stored user because getId is called on it. Any
                    // response moves straight to PreregistroActivoActivity. onError and
                    // onException only hide the dialog, so the user stays here and can tap accept.
                    transicionRequest.verificarPreregistro(sesionManager.getUser().getId(), idAplicativoDestino, new TransicionRequest.PreregistroListener() {
                        @Override
                        public void onResponse(ResponseTransicion responseTransicion) {
                            ocultarProgressDialog();
                            Intent intent = new Intent(getApplicationContext(), PreregistroActivoActivity.class);
                            intent.putExtra("datoConfiguracion", datoConfiguracion);
                            intent.putExtra("preregistro", responseTransicion);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onError(String s) {
                            ocultarProgressDialog();
                        }

                        @Override
                        public void onException() {
                            ocultarProgressDialog();
                        }
                    });
                }

                // The screen is filled in while the check is still pending, behind the progress
                // dialog.
                if (trama[1] != null) {
                    tvMensaje.setText(trama[1]);
                }
                if (trama[2] != null) {
                    btnAceptar.setText(trama[2]);
                }
                try {
                    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .cacheOnDisk(true)
                            .build();

                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(this));
                    // Loads trama[0] asynchronously. The progress bar tracks the load, and a
                    // completed bitmap resizes the view to its ratio.
                    imageLoader.displayImage(trama[0], ivMensaje, defaultOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            pbCargandoImagen.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                            pbCargandoImagen.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            pbCargandoImagen.setVisibility(View.GONE);
                            if (loadedImage != null) {
                                if (ivMensaje != null) {
                                    ivMensaje.setImageBitmap(loadedImage);
                                    int anchoImagen = loadedImage.getWidth();
                                    int alturaImagen = loadedImage.getHeight();
                                    adjustImageAspect(anchoImagen, alturaImagen, ivMensaje);
                                }
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            pbCargandoImagen.setVisibility(View.GONE);
                        }
                    });
                } catch (NullPointerException e) {
                }
                ivMensaje.setVisibility(View.VISIBLE);
            } else {
                // With no configuration extra there is nothing to show or check, so the activity
                // closes.
                finish();
            }
        }
    }

    /**
     * Keeps the view's width and derives the height from the bitmap ratio with truncating integer
     * division. For example, a 600x450 image in a view 720 px wide gets a height of 720*450/600 =
     * 540. Zero dimensions return before the division.
     */
    private void adjustImageAspect(int anchoImagen, int alturaImagen, ImageView ivImagen) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImagen.getLayoutParams();
        if (anchoImagen == 0 || alturaImagen == 0)
            return;

        int anchoAjustado = ivImagen.getWidth();
        int alturaAjustado = anchoAjustado * alturaImagen / anchoImagen;
        params.width = anchoAjustado;
        params.height = alturaAjustado;
        ivImagen.setLayoutParams(params);
    }

    /**
     * Called by the accept button. Returns silently when the package or app id field is null.
     * Otherwise it either pre-registers at once, or requests READ_PHONE_STATE with code 4567 and
     * lets the callback continue.
     */
    public void onViewClicked() {
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = sesionManager.getUser();
        if (trama[4] == null) return;
        if (trama[5] == null) return;

        if (estadoPermisoImei == PackageManager.PERMISSION_GRANTED) {
            realizarPreregistro();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 4567);
        }
    }

    /**
     * Returning true for the back key blocks leaving by back; other keys pass to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the user id, destination app id, device identifier, phone and email. On success the
     * response goes to PreregistroActivoActivity as the preregistro extra together with the
     * configuration, and this activity finishes. Failures only hide the dialog, leaving accept
     * available for another try.
     */
    private void realizarPreregistro() {
        mostrarProgressDiealog(getString(R.string.msg_consultando_datos));
        imei = new Util().getIdDispositivo(this.getApplicationContext());
        transicionRequest.realizarPreregistro(usuario.getId(), idAplicativoDestino, imei, usuario.getCelular(), usuario.getCorreo(), new TransicionRequest.PreregistroListener() {
            @Override
            public void onResponse(ResponseTransicion responseTransicion) {
                ocultarProgressDialog();
                Intent intent = new Intent(getApplicationContext(), PreregistroActivoActivity.class);
                intent.putExtra("datoConfiguracion", datoConfiguracion);
                intent.putExtra("preregistro", responseTransicion);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String s) {
                ocultarProgressDialog();
            }

            @Override
            public void onException() {
                ocultarProgressDialog();
            }
        });
    }

    /**
     * Matches the code used in onViewClicked. A denied first result shows the explanation toast
     * and nothing else. A grant, or an empty result array, continues to realizarPreregistro.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 4567:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    showToast(getString(R.string.msg_permisos_imei));
                } else {
                    realizarPreregistro();
                }
                break;
        }
    }
}
