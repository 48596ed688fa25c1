/*
 * Opens the page given by the "url" extra in a WebView, with the "titulo" extra as the screen
 * title and a loading dialog that is hidden once the page finishes.
 */
package com.solnevel.ktxcore.modulos.otros;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicidad);
        // Fills webView through WebViewActivity_ViewBinding; this must run before loadUrl below,
        // or webView is still null.
        ButterKnife.bind(this);

        webView.loadUrl(getIntent().getStringExtra("url"));
        setTitle(getIntent().getStringExtra("titulo"));
        mostrarProgressDiealog(getString(R.string.msg_cargando));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // Botones nativos para HONEYCOMB o superior.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Keeps pinch zoom but hides the on-screen zoom buttons.
            webView.getSettings().setDisplayZoomControls(false);
        }
        // Obligamos al usuario a cargar en la propia WebView
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ocultarProgressDialog();
            }
        });
    }
}
