/*
 * Chooses production or development addresses from Constantes according to isProduccion, which
 * defaults to true. Only nivel, isProduccion and urlServer are instance state, and Gson persists
 * them through UrlManager; the selected addresses themselves are read live from Constantes on
 * every call.
 */
package com.solnevel.ktxcore.sdk.urls;

import com.solnevel.ktxcore.sdk.Constantes;

public class UrlConfig {

    public int nivel;
    /**
     * Gson builds this class through its no-argument constructor, so a field missing from stored
     * JSON keeps its initializer value, e.g. true here.
     */
    public boolean isProduccion = true;
    public String urlServer = "https://api.example/";


    public UrlConfig() {

    }

    /**
     * Unlike the other URL getters, this one ignores isProduccion and always returns the same
     * Constantes value.
     */
    public String getDesarrolloRespaldo() {return Constantes.urlDesarrolloRespaldo;}

    public String getIp() {
        return isProduccion ? Constantes.ipProduccion : Constantes.ipDesarrollo;
    }

    public String getIpNode() {
        return isProduccion ? Constantes.ipNodeProduccion : Constantes.ipNodeDesarrollo;
    }

    public int getNivel() {
        return nivel;
    }

    public String getUrl() {
        return isProduccion ? Constantes.urlProduccion : Constantes.urlDesarrollo;
    }

    public String getUrlBaseImagenes() {
        return isProduccion ? Constantes.urlBaseImagenes : Constantes.urlBaseImagenesDesarrollo;
    }

    public String getUrlClipp() {
        return isProduccion ? Constantes.url_clipp : Constantes.url_clipp_desarrollo;
    }

    public String getUrlSeguro() {
        return isProduccion ? Constantes.urlProduccionSeguro : Constantes.urlDesarrolloSeguro;
    }

    public String getUrlServer() {
        return urlServer;
    }

    public boolean isProduccion() {
        return isProduccion;
    }

    public void setNivel(int nivel) {
        this.nivel = nivel;
    }

    public void setProduccion(boolean produccion) {
        isProduccion = produccion;
    }

    public void setUrlServer(String urlServer) {
        this.urlServer = urlServer;
    }

}
