package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiWhatsapp;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a text to the WhatsApp group endpoint ("grupo", query parameters p and c). en == 1 goes to
 * onResponse, any other en hands m to onError; a null body or a failed call goes to onException.
 */
public class WhatsappRequest extends BaseRequest {

    public WhatsappRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    public void enviarMensajeWhatsapp(String p, String c, final WhatsappListener whatsappListener) {
        retrofit.create(ApiWhatsapp.IRecursosWhatsapp.class).obtenerComponentesPublicitarioCiudad(p, c)
                .enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                ResponseApiCorto responseApiCorto = response.body();
                if (responseApiCorto != null) {
                    if (responseApiCorto.getEn() == 1) {
                        whatsappListener.onResponse(responseApiCorto);
                    } else {
                        whatsappListener.onError(responseApiCorto.getM());
                    }
                } else {
                    whatsappListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                t.printStackTrace();
                whatsappListener.onException();
            }
        });
    }

    public interface WhatsappListener {
        void onResponse(ResponseApiCorto responseApiCorto);

        void onError(String respuesta);

        void onException();
    }
}
