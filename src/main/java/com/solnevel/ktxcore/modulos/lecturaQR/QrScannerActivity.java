/*
 * Scans QR codes with the camera and hands the decoded text back to the calling activity. If the
 * text contains either of two host strings from resources, it is returned as an "url" extra with
 * RESULT_OK; otherwise a toast is shown. Either way the activity closes after the first scan.
 * onCreate sizes and delays the animation, then starts the scanner or asks for camera permission,
 * and onRequestPermissionsResult starts the scanner on a grant. onPause stops a started camera and
 * sets a flag that onResume uses to restart it; the bound views must exist before startScanner
 * touches scannerView.
 */
package com.solnevel.ktxcore.modulos.lecturaQR;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.zxing.Result;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.base.BaseActivity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Clase que contiene la actividad para leer el qr de la direccion.
 */

public class QrScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int PERMISOS_CAMARA = 100;
    public static int TIPO_QR_DIRECCION = 1;
    /**
     * data holds the latest decoded text and dataAnterior the last text returned, so a repeat of
     * the same text sets no result.
     */
    public String data = "", dataAnterior = "";
    /**
     * scannerIniciado lets onPause stop only a camera that startScanner opened; reanudarScanner
     * tells onResume to start it again.
     */
    private boolean scannerIniciado = false, reanudarScanner = false;

    @Override
    public void handleResult(Result rawResult) {
        // The result, toast and finish work is posted to the UI thread because it touches the
        // window and the activity result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent returnIntent = new Intent();
                data = rawResult.getText();
                // Only text containing one of the two host strings is accepted; a QR code holding
                // any other text only produces the invalid-QR toast.
                if (data.contains(getString(R.string.str_host_dynamic_link)) || data.contains(getString(R.string.str_host_dynamic_link_2))) {
                    if (!data.equals(dataAnterior)) {
                        dataAnterior = data;
                        returnIntent.putExtra("url", dataAnterior);
                        setResult(RESULT_OK, returnIntent);
                    }
                } else {
                    showToast(getString(R.string.msg_qr_no_valido));
                }
                // The activity finishes in every branch, so one scan ends it; without a setResult
                // call the caller receives Android's default RESULT_CANCELED.
                finish();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // On Lollipop and later the window stops using a translucent status bar and draws the
        // system bar backgrounds itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setContentView(R.layout.activity_qr_detector);
        ButterKnife.bind(this);
        // The animation height is 25% of 85% of the screen height; for example, 2000 px gives 1700
        // and then 425 px.
        int heightDevice = getResources().getDisplayMetrics().heightPixels;
        int height = (int) (heightDevice * 0.85);
        int heightQr = (int) (height * 0.25);
        animQr.getLayoutParams().height = heightQr;
        animQr.getLayoutParams();

        // The animation starts 1000 ms after onCreate, on the thread that created the Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animQr.playAnimation();
            }
        }, 1000);
        // Below Marshmallow, camera permission is granted at install, so the scanner starts at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((checkSelfPermission(Manifest.permission.CAMERA)) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISOS_CAMARA);
            } else {
                startScanner();
            }
        } else {
            startScanner();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both camera stops run on destroy whether or not the scanner was ever started.
        scannerView.stopCamera();
        scannerView.stopCameraPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (scannerIniciado) {
            scannerView.stopCamera();
            reanudarScanner = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == PERMISOS_CAMARA) {
            // La solicitud puede interrumpirse y devolver resultados vacios
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanner();
            } else {
                // On denial only a toast is shown, and the activity stays open without a camera.
                showToast(getString(R.string.msg_solicitar_permiso_camara));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting so that a later resume with no pause in between
        // does not start the camera twice.
        if (reanudarScanner) {
            reanudarScanner = false;
            startScanner();
        }
    }

    /**
     * Click target of the back image, as wired by the binding class.
     */
    public void onViewClicked() {
        finish();
    }

    public ImageView imgRegresar;
    public LottieAnimationView animQr;
    public ZXingScannerView scannerView;

    /**
     * The result handler is registered before the camera starts so that the first decoded code
     * reaches handleResult.
     */
    public void startScanner() {
        scannerView.setResultHandler(this);
        scannerView.startCamera();
        scannerView.setAutoFocus(true);
        scannerIniciado = true;
    }
}
