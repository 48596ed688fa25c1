/*
 * Shows the terms and conditions page from the address in R.string.url_terminos_y_condiciones
 * inside a WebView. A loading dialog from BaseActivity covers the screen until a page finishes
 * loading.
 */
package com.solnevel.ktxcore.modulos.otros;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.base.BaseActivity;

public class TerminosCondiciones extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminos);
        // Para el webView
        WebView webview = (WebView) findViewById(R.id.webView);
        webview.loadUrl(getString(R.string.url_terminos_y_condiciones));

        // Shown right after the load starts and hidden only by onPageFinished below, so it stays
        // up until the WebViewClient is notified.
        mostrarProgressDiealog(getString(R.string.msg_cargando));

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);

        // Botones nativos para HONEYCOMB o superior.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Keeps pinch zoom from the built-in controls while hiding the on-screen zoom buttons.
            webview.getSettings().setDisplayZoomControls(false);
        }
        // Obligamos al usuario a cargar en la propia WebView
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ocultarProgressDialog();
            }
        });
    }
}
