/*
 * Holds the app's image, upload, mirror, geocoder and notification URLs plus two flags. Each URL
 * setter writes both its instance field and the matching static field in Constantes, so code that
 * reads Constantes directly sees whatever the last setter call on any instance stored. The
 * constructor seeds the five URLs from the current Constantes values through those same setters.
 * The two boolean flags live only on the instance and start as false.
 */
package com.solnevel.ktxcore.sdk.urls;

import com.solnevel.ktxcore.sdk.Constantes;

public class ConfiguracionApp {
    public String urlImg;
    public String urlUploadImg;
    public String urlServerEspejo;
    public String urlServerGeodecoder;
    public String urlServerNotificaciones;
    public boolean isModoDesarrollador;
    public boolean pagoDineroElectronico;

    /**
     * Going through the setters rather than assigning fields keeps each field equal to its
     * Constantes counterpart from construction on; here the static value is written back
     * unchanged.
     */
    public ConfiguracionApp() {
        setUrlServerEspejo(Constantes.urlServerEspejo);
        setUrlImg(Constantes.urlBaseImagenes);
        setUrlUploadImg(Constantes.url_imagenPerfilUpload);
        setUrlServerGeodecoder(Constantes.urlServerDireccion);
        setUrlServerNotificaciones(Constantes.urlServerNotificaciones);
    }

    public String getUrlImg() {
        return urlImg;
    }

    public String getUrlServerEspejo() {
        return urlServerEspejo;
    }

    public String getUrlServerGeodecoder() {
        return urlServerGeodecoder;
    }

    public String getUrlServerNotificaciones() {
        return urlServerNotificaciones;
    }

    public String getUrlUploadImg() {
        return urlUploadImg;
    }

    public boolean isModoDesarrollador() {
        return isModoDesarrollador;
    }

    public boolean isPagoDineroElectronico() {
        return pagoDineroElectronico;
    }

    public void setModoDesarrollador(boolean modoDesarrollador) {
        isModoDesarrollador = modoDesarrollador;
    }

    public void setPagoDineroElectronico(boolean pagoDineroElectronico) {
        this.pagoDineroElectronico = pagoDineroElectronico;
    }

    /**
     * The static write makes the change process-wide: a later setUrlImg on a different instance
     * overwrites it again, and this instance's field is then stale.
     */
    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
        Constantes.urlBaseImagenes=urlImg;
    }

    public void setUrlServerEspejo(String urlServerEspejo) {
        this.urlServerEspejo = urlServerEspejo;
        Constantes.urlServerEspejo=urlServerEspejo;
    }

    public void setUrlServerGeodecoder(String urlServerGeodecoder) {
        this.urlServerGeodecoder = urlServerGeodecoder;
        Constantes.urlServerDireccion=urlServerGeodecoder;
    }

    public void setUrlServerNotificaciones(String urlServerNotificaciones) {
        this.urlServerNotificaciones = urlServerNotificaciones;
        Constantes.urlServerNotificaciones=urlServerNotificaciones;
    }

    public void setUrlUploadImg(String urlUploadImg) {
        this.urlUploadImg = urlUploadImg;
        Constantes.url_imagenPerfilUpload=urlUploadImg;
    }
}
