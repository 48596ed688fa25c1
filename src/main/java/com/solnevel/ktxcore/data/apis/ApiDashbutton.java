/*
 * Declares one Retrofit call that links a device, identified by its serial number, to one of the
 * client's favorites, with a detail text, as a form-encoded POST.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseApiCorto;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiDashbutton {

    public interface IDashButton {

        /**
         * Sends the same imei, token, key and timeStanD fields as the card calls, together with
         * the serialNumber and idFavorito that make up the link.
         */
        @FormUrlEncoded
        @POST("x/dashbutton/vincular-con-favorito")
        Call<ResponseApiCorto> vincularConFavorito(@Field("idCliente") long idCliente,
                                                   @Field("idAplicativo") long idAplicativo,
                                                   @Field("imei") String imei,
                                                   @Field("token") String token,
                                                   @Field("key") String key,
                                                   @Field("timeStanD") String timeStanD,
                                                   @Field("serialNumber") String serialNumber,
                                                   @Field("idFavorito") long idFavorito,
                                                   @Field("detalle") String detalle
        );

    }


}
