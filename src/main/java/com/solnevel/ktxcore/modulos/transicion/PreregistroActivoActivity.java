/*
 * Shows the result of a pre-registration for a destination app. The screen shows a message, a
 * password the user can copy, a button label and an image, all taken from two intent extras. The
 * configuration value is split on semicolons into trama, whose fields give the image URI, the
 * button text and the package to open. The accept button checks the READ_PHONE_STATE state
 * recorded at creation and asks for it when missing. onRequestPermissionsResult then continues the
 * same launch path through iniciarAppDestino, which finishes the activity. The back key is
 * swallowed.
 */
package com.solnevel.ktxcore.modulos.transicion;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PreregistroActivoActivity extends BaseActivity {

    public Configuracion.DatoConfiguracion datoConfiguracion;
    /**
     * Fields of the configuration value split on ';'. Index 0 is the image URI, 4 the destination
     * package and 6 the button label, so at least seven fields are needed or indexing throws
     * ArrayIndexOutOfBoundsException. String.split drops trailing empty fields, so a value ending
     * in empty fields counts as shorter.
     */
    public String[] trama;
    public ResponseTransicion responseTransicion;
    /**
     * Permission state captured once in onCreate and not re-read after a later grant, so the
     * permission callback launches directly instead of consulting it.
     */
    public int estadoPermisoImei;
    public String imei;
    public TextView tvMensaje;
    public ProgressBar pbCargandoImagen;
    public ImageView ivMensaje;
    public Button btnAceptar;
    public TextView tvPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lays content out under the status bar with stable insets; this is set before the content
        // view is created.
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preregistro_activo);
        ButterKnife.bind(this);
        estadoPermisoImei = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        Intent intent = getIntent();
        if (intent != null) {
            datoConfiguracion = (Configuracion.DatoConfiguracion) intent.getSerializableExtra("datoConfiguracion");
            // Expected together with datoConfiguracion, since TransicionActivity puts both extras;
            // without preregistro the call to getM below would throw.
            responseTransicion = intent.getParcelableExtra("preregistro");
            if (datoConfiguracion != null) {
                trama = datoConfiguracion.getVd().split(";");
                if (responseTransicion.getM() != null) {
                    tvMensaje.setText(responseTransicion.getM());
                }
                if (responseTransicion.getClave() != null) {
                    tvPassword.setText(responseTransicion.getClave());
                }
                if (trama[6] != null) {
                    btnAceptar.setText(trama[6]);
                }
                // If the loader setup throws NullPointerException the image is skipped, but the
                // rest of the screen still shows.
                try {
                    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .cacheOnDisk(true)
                            .build();
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    // ImageLoader is a process-wide singleton, so it gets the default
                    // configuration for this context before displayImage uses it.
                    imageLoader.init(ImageLoaderConfiguration.createDefault(this));
                    // Loads trama[0] asynchronously into ivMensaje. The listener shows the
                    // progress bar while loading and hides it on failure, cancellation or
                    // completion.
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
                            // On success the bitmap is set explicitly and the view is resized to
                            // the image's aspect ratio.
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
                // Shown as soon as the load has been started, whatever its result.
                ivMensaje.setVisibility(View.VISIBLE);
            } else {
                // Without the configuration extra there is nothing to display, so the activity
                // closes at once.
                finish();
            }
        }
    }

    /**
     * Keeps the view's current width and sets its height to match the bitmap's ratio, using
     * integer division that truncates. For example, an 800x400 bitmap in a view 1080 px wide gives
     * 1080*400/800 = 540 px high. Zero image dimensions return early, before the division. The
     * cast requires the view's parent to be a LinearLayout.
     */
    private void adjustImageAspect(int anchoImagen, int alturaImagen, ImageView ivImagen) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImagen.getLayoutParams();
        if (anchoImagen == 0 || alturaImagen == 0)
            return;

        // Uses the laid-out width, so a width of 0 yields a height of 0.
        int anchoAjustado = ivImagen.getWidth();
        int alturaAjustado = anchoAjustado * alturaImagen / anchoImagen;
        params.width = anchoAjustado;
        params.height = alturaAjustado;
        ivImagen.setLayoutParams(params);
    }

    /**
     * Shared by both bound views and branches on the clicked id. tvPassword copies the password to
     * the clipboard and confirms with a toast. btnAceptar launches the destination when the
     * permission was already granted, or otherwise requests it with code 4567, which
     * onRequestPermissionsResult matches.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tvPassword) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The first argument is the clip's label; the copied text is the password from the
            // server response.
            ClipData clip = ClipData.newPlainText("Contraseña copiada al portapapeles", responseTransicion.getClave());
            clipboard.setPrimaryClip(clip);
            showToast("Contraseña copiada al portapapeles");
        } else if (id == R.id.btnAceptar) {
            if (estadoPermisoImei == PackageManager.PERMISSION_GRANTED) {
                iniciarAppDestino();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 4567);
            }
        }
    }

    /**
     * Consumes the back key by returning true, so the screen cannot be dismissed with it; every
     * other key gets default handling.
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
     * Resolves the destination package from trama[4]. When a launch intent exists, the app starts
     * in a new task with the device identifier as the imei extra. Otherwise the store details page
     * for that package opens through a market: URI. Either way this activity finishes after
     * startActivity.
     */
    private void iniciarAppDestino() {
        imei = new Util().getIdDispositivo(this.getApplicationContext());
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = sesionManager.getUser();
        if (trama[4] == null) return;

        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and that selects the store branch.
        Intent intent = getPackageManager().getLaunchIntentForPackage(trama[4]);
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sesionManager = new SesionManager(getApplicationContext());
            intent.putExtra("imei", imei);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + trama[4]));
        }
        startActivity(intent);
        finish();
        finish();
    }

    /**
     * Request 4567 comes from onViewClicked, and only the first result is checked. A denial shows
     * the explanation toast and stops there. A grant, or an empty result array as when the request
     * is interrupted, continues to iniciarAppDestino.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 4567:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    showToast(getString(R.string.msg_permisos_imei));
                } else {
                    iniciarAppDestino();
                }
                break;
        }
    }
}
