/*
 * Sends a contact-form message to the ApiFeedBack service by unpacking a MensajeContacto into
 * individual fields, adding the configured application id and reporting through the
 * ContactoListener field. The reply's estado value is compared with OK: a match passes the server
 * message to mensajeEnviado, any other value passes it to error, and a missing body or a network
 * failure calls onException.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiFeedBack;
import com.solnevel.ktxcore.data.models.MensajeContacto;
import com.solnevel.ktxcore.data.models.ResponseApi;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * descripcion: clase responsable de realizar los envios de los mensaje del formulario de contacto
 */
public class ContactoRequest extends BaseRequest {

    public interface ContactoListener {
        void mensajeEnviado(String mensajeEnviado);

        void onException();

        void error(String error);
    }

    /**
     * Null unless set by the listener constructor or assigned later; every callback checks it, so
     * with null the result is dropped.
     */
    public ContactoListener contactoListener;

    /**
     * Leaves contactoListener null, while the listener constructor uses the default
     * Constantes.urlServer base; no constructor sets both the context URL and the listener.
     */
    public ContactoRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    public ContactoRequest(ContactoListener contactoListener) {
        super();
        this.contactoListener = contactoListener;
    }

    public void enviarContacto(MensajeContacto objetoMensaje) {

        ApiFeedBack.IContactenos contactoService = retrofit.create(ApiFeedBack.IContactenos.class);
        // Arguments follow the service's positional order: the application id sits between the
        // message text and the selected country, and device details such as app version, brand,
        // model, network and IMEI are sent along.
        Call<ResponseApi> contactoCall = contactoService.enviarContactenos(objetoMensaje.getTipo(),
                objetoMensaje.getIdClienteUsuario(), objetoMensaje.getIdClienteUsuario(), objetoMensaje.getIdPlataformaKtaxi(),
                objetoMensaje.getPersona(), objetoMensaje.getCorreo(), objetoMensaje.getTelefono(), objetoMensaje.getMotivo(),
                objetoMensaje.getMensaje(), KtaxiSdk.getConfiguration().getIdAplicativo(), objetoMensaje.getPaisSeleccionado(),
                objetoMensaje.getIdSolicitud(), objetoMensaje.getLatitud(), objetoMensaje.getLongitud(), objetoMensaje.getVersionApp(),
                objetoMensaje.getVersionSo(), objetoMensaje.getMarca(), objetoMensaje.getModelo(), objetoMensaje.getTipoRed(),
                objetoMensaje.getUsandoGps(), objetoMensaje.getTipoConexion(), objetoMensaje.getOperadora(), objetoMensaje.getImei(),
                objetoMensaje.getAPP());

        contactoCall.enqueue(new Callback<ResponseApi>() {
            @Override
            public void onResponse(Call<ResponseApi> call, Response<ResponseApi> response) {
                ResponseApi objetoRespuesta = response.body();
                if (contactoListener != null) {
                    if (objetoRespuesta != null) {
                        if (objetoRespuesta.getEstado() == OK) {
                            contactoListener.mensajeEnviado(objetoRespuesta.getMensaje());
                        } else {
                            contactoListener.error(objetoRespuesta.getMensaje());
                        }
                    } else {
                        contactoListener.onException();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseApi> call, Throwable t) {
                if (contactoListener != null) {
                    contactoListener.onException();
                }
            }
        });

    }

}
