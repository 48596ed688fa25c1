package com.solnevel.ktxcore.sdk.socket;

import android.content.Context;

import com.solnevel.ktxcore.sdk.urls.UrlManager;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class SocketConfig {

    /**
     * Builds a websocket-only client for the server URL stored by UrlManager, with forceNew so
     * each call opens its own connection instead of sharing a cached manager.
     */
    public Socket getSocket(Context context) throws URISyntaxException {
        SslConfig sslConfig = new SslConfig();
        SSLContext mySSLContext = sslConfig.getSSLContext();

        // The context taken from SslConfig is replaced here by a fresh TLS context; if getInstance
        // fails the SslConfig one is still used.
        try {
            //Create instance of the SSLContext
            mySSLContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try {
            //Initialize SSLContext with the platform's default trust managers
            mySSLContext.init(null, null, new java.security.SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // A plain http server URL goes over ws with no context: engine.io-client would hand it to
        // OkHttp's one-argument sslSocketFactory, which throws on JDK 9+ and the socket never connects.
        if (!new UrlManager(context).load().getUrlServer().startsWith("https")) mySSLContext = null;
        // Also set as the library default so connections built elsewhere through IO pick up the
        // same context.
        IO.setDefaultSSLContext(mySSLContext);
        IO.Options opts = new IO.Options();
        opts.sslContext = mySSLContext;
        opts.secure = true;
        opts.forceNew = true;
        opts.transports = new String[]{"websocket"};

        IO.setDefaultHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        String mensajeConexion = "Concexion socket " + new UrlManager(context).load().getUrlServer();
        String configuracion = String.valueOf(opts.sslContext) + " " + opts.secure + " " + opts.forceNew + " " + opts.transports.toString();

        // When no URL config has been saved, load() returns a new UrlConfig, so this connects to
        // its default urlServer.
        Socket socket = IO.socket(new UrlManager(context).load().getUrlServer(), opts);
        socket.io().reconnection(true);
        return socket;
    }
}
