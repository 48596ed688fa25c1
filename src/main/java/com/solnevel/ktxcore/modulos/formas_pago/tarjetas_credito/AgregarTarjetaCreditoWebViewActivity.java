/*
 * Opens a web page for adding a credit card and closes with RESULT_OK when a socket event reports
 * success. onCreate first connects a socket that registers the user on each new connection and
 * listens for that event. It then sends a time-stamped, hashed request and loads the returned URL
 * into the WebView, with a progress dialog covering both steps. onDestroy removes the socket
 * listeners, and the back key walks the WebView history before leaving.
 */
package com.solnevel.ktxcore.modulos.formas_pago.tarjetas_credito;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseAgregarTarjeta;
import com.solnevel.ktxcore.data.peticiones.PayMendezRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.sdk.socket.SocketConfig;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Util;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AgregarTarjetaCreditoWebViewActivity extends BaseActivity {

    public static final int REQUEST_AGREGAR_TARJETA_CREDITO = 1044;

    @BindView(R.id.webView)
    public WebView webView;


    /**
     * Guards against emitting the registration twice for repeated connect events; the disconnect
     * listener resets it.
     */
    public boolean isConnected;
    public Socket mSocket;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agregar_tarjeta_credito_web_view);
        ButterKnife.bind(this);

        final DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();

        try {
            // If building the socket throws URISyntaxException, mSocket stays null and the page
            // still loads; onDestroy checks for null for that case.
            mSocket = new SocketConfig().getSocket(getApplicationContext());
            mSocket.connect();
            mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if (isConnected) return;

                    isConnected = true;

                    if (mSocket != null) {
                        new Util();

                        mSocket.emit("agregar_usuario_android2", usuario.getId(), usuario.getImei());
                    }
                }
            });

            mSocket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // After a disconnect this is normally false, so the next connect event
                    // registers the user again.
                    isConnected = mSocket.connected();
                }
            });


            mSocket.on("en_paymentez", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        // Only a T value of 1 sets RESULT_OK and closes the screen; any other
                        // value, or a payload that fails to parse, leaves the page open.
                        JSONObject data = new JSONObject(args[0].toString());
                        int t = data.getInt("T");
                        if (t == 1) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    } catch (JSONException ex) {
                    }
                }
            });
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        mostrarProgressDiealog(getString(R.string.msg_validando_cliente));

        PayMendezRequest payMendezRequest = new PayMendezRequest(getApplicationContext());

        Date date = Calendar.getInstance().getTime();
        long time = date.getTime();

        String idEncript = MetodosValidacion.MD5("" + usuario.getId());
        // Example: with time 42 and user id 7, firmaMd is the SHA-256 of "42" followed by the MD5
        // of "7", and firma2 is the MD5 of the SHA-256 of "7" followed by "42".
        String firmaMd = MetodosValidacion.SHA256(time + idEncript);
        String idEncript2 = MetodosValidacion.SHA256("" + usuario.getId());
        String firma2 = MetodosValidacion.MD5(idEncript2 + time);

        payMendezRequest.agregarTarjeta(usuario.getId(), firmaMd, firma2, time + "", new PayMendezRequest.AgregarTarjetaListerner() {
            @Override
            public void onException() {
                ocultarProgressDialog();
                showToast(getString(R.string.msg_excepcion_general));
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
            }

            @Override
            public void onSuccess(ResponseAgregarTarjeta r) {
                ocultarProgressDialog();
                // Shown again at once so the dialog stays up until the page itself finishes
                // loading.
                mostrarProgressDiealog(getString(R.string.msg_validando_cliente));
                webView.loadUrl(r.getUrl());
            }
        });


        webView.getSettings().setJavaScriptEnabled(true);
        // Replaces the plain client set earlier; onPageFinished hides the dialog shown before
        // loadUrl.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ocultarProgressDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mSocket != null) {
            // Listeners come off before disconnect, so the local disconnect event and any late
            // payment event no longer reach this Activity.
            mSocket.off(Socket.EVENT_CONNECT);
            mSocket.off(Socket.EVENT_DISCONNECT);
            mSocket.off("en_paymentez");
            mSocket.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and finishes only when none is left; returning
        // true stops the default back handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
