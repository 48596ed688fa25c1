package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiSesion;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.util.Metadata;

/**
 * Session check for a client coming from Clipp: the four strings are the endpoint's imei,
 * timeStanD, token and key, and the device and network state comes from Metadata. The answer is
 * read as SesionBaseRequest reads a log-in.
 */
public class SesionClippBaseRequest extends BaseRequest {

    public SesionClippBaseRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    public void verificarSesionClipp(String imei, String timeStanD, String token, String key, Metadata metadata,
                                     final IniciarSesionListener iniciarSesionListener) {
        retrofit.create(ApiSesion.IVerificarLoginClipp.class).verificarLogin(imei, timeStanD, token, key,
                metadata.getVersionApp(),
                1,
                metadata.getVersionSO(),
                metadata.getNivelBateria(),
                metadata.getProveedorRed(),
                metadata.getConeccionActiva(),
                metadata.getNombreTipoRed(),
                metadata.getIsGps(),
                KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new SesionBaseRequest.IniciarSesionCallback(iniciarSesionListener));
    }

    public interface IniciarSesionListener extends SesionBaseRequest.IniciarSesionListener {
    }
}
