package com.solnevel.ktxcore.util;

import android.content.Context;

import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.urls.UrlConfig;
import com.solnevel.ktxcore.sdk.urls.UrlManager;

/**
 * Restores the stored server setting at start, so that REST requests (BaseRequest reads
 * Constantes.urlServer or UrlConfig.urlServer) and the socket (SocketConfig) read one setting.
 */
public class UrlConfigManager {
    private final Context context;

    public UrlConfigManager(Context context) {
        this.context = context;
    }

    public void verificarUrlInicial() {
        UrlManager urlManager = new UrlManager(context);
        UrlConfig urlConfig = urlManager.load();
        urlManager.save(urlConfig);
        Constantes.urlServer = urlConfig.getUrlServer();
    }
}
