/*
 * Links a physical dash button, described by its identifier, model, colour and MAC, to one of the
 * customer's favourites through ApiDashbutton.IDashButton. The base URL comes from
 * LogBuilder.getUrlServer, and the application id from KtaxiSdk is inserted as the second
 * argument. The result is delivered asynchronously to the listener passed in, which may be null.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiDashbutton;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashbuttonRequest extends BaseRequest {

    public DashbuttonRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * idFavorito selects the favourite to link. alias and the button fields are sent as given,
     * with no local validation.
     */
    public void vincularConFavorito(int idCliente, String idSession, String alias,
                                    String identiBtn, String modelBtn, String colorBtn,
                                    int idFavorito, String macBtn,
                                    final OnResponseDashbutton onResponseDashbutton) {

        retrofit.create(ApiDashbutton.IDashButton.class).
                vincularConFavorito(idCliente, KtaxiSdk.getConfiguration().getIdAplicativo(),
                        idSession, alias, identiBtn, modelBtn, colorBtn, idFavorito, macBtn)
                .enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                if (onResponseDashbutton != null) {
                    onResponseDashbutton.onException();
                }
            }

            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {

                ResponseApiCorto apiCorto = response.body();
                // en 1 goes to setResponse, and other en values show the server message through
                // showRequestError. With a null listener nothing runs, because the else-if repeats
                // the null check rather than reaching onException.
                if (apiCorto != null && onResponseDashbutton != null) {
                    if (apiCorto.getEn() == 1) {
                        onResponseDashbutton.setResponse(apiCorto);
                    } else {
                        onResponseDashbutton.showRequestError(apiCorto.getM());
                    }
                } else if (onResponseDashbutton != null) {
                    onResponseDashbutton.onException();
                }
            }
        });
    }


    public interface OnResponseDashbutton {
        void onException();
        void setResponse(ResponseApiCorto responseApi);
        void showRequestError(String msj);
    }
}
