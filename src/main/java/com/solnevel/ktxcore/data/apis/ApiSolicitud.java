/*
 * Declares one Retrofit endpoint that POSTs a form to s/finalizar/u-finalizar. It sends a
 * request's cost and passenger count together with the location, device details and the token
 * group.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.Respuesta;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiSolicitud {
    public interface IRegistrarCosto {

        /**
         * Several keys are short or capitalised on the wire: costo goes out as Costo, latitud as
         * lt, longitud as lg, and the two versions as vS and vApp. String.valueOf writes a costo
         * of 2.5 as Costo=2.5.
         */
        @FormUrlEncoded
        @POST("s/finalizar/u-finalizar")
        Call<Respuesta> registrarCosto(@Field("idCliente") int idCliente,
                                       @Field("idSolicitud") int idSolicitud,
                                       @Field("pasajeros") int pasajeros,
                                       @Field("Costo") double costo,
                                       @Field("lt") double latitud,
                                       @Field("lg") double longitud,
                                       @Field("gps") int gps,
                                       @Field("imei") String imei,
                                       @Field("vS") String vS,
                                       @Field("vApp") String vApp,
                                       @Field("plataforma") int plataforma,
                                       @Field("marca") String marca,
                                       @Field("modelo") String modelo,
                                       @Field("token") String token,
                                       @Field("key") String key,
                                       @Field("timeStanD") String timeStanD,
                                       @Field("idAplicativo") int idAplicativo);
    }
}
