/*
 * Declares one form-encoded POST, x/push/cliente/registrar-token, that sends the client and app
 * ids as longs together with two tokens and device, location and network details.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseApiCorto;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiPush {

    public interface IPush {
        /**
         * The keys on the wire differ from the parameter names. tokenSocket goes out as token,
         * tokenPush as tokenFirebase, and modelo under the literal key modeolo. Renaming a
         * parameter changes nothing that is sent, but editing a key string does.
         */
        @FormUrlEncoded
        @POST("x/push/cliente/registrar-token")
        Call<ResponseApiCorto> registrarToken(
                @Field("idCliente") long idCliente,
                @Field("idAplicativo") long idAplicativo,
                @Field("imei") String imei,
                @Field("token") String tokenSocket,
                @Field("key") String key,
                @Field("timeStanD") String timeStanD,
                @Field("tokenFirebase") String tokenPush,
                @Field("latitud") double latitud,
                @Field("longitud") double longitud,
                @Field("versionApp") String versionApp,
                @Field("versionSo") String versionSo,
                @Field("marca") String marca,
                @Field("modeolo") String modelo,
                @Field("tipoRed") int tipoRed,
                @Field("usandoGps") int usandoGps,
                @Field("tipoConexion") int tipoConexion,
                @Field("operadora") String operadora
        );
    }
}
