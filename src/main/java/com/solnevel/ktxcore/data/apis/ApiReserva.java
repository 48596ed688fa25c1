/*
 * Declares one Retrofit endpoint that books a reservation. It POSTs a form to aerocar/reservar
 * with the client, the coordinates, the person's names, the address parts and the requested date
 * and time.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseApiCorto;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiReserva {
    public interface IReserva {

        /**
         * The Java parameter fechaHora is sent under the key fechaHoraReserva as a plain String.
         * No conversion happens here, so the format is whatever the caller builds.
         */
        @FormUrlEncoded
        @POST("aerocar/reservar")
        Call<ResponseApiCorto> reservar(@Field("idAplicativo") int idAplicativo,
                                        @Field("idCliente") int idCliente,
                                        @Field("latitud") double latitud,
                                        @Field("longitud") double longitud,
                                        @Field("nombres") String nombres,
                                        @Field("apellidos") String apellidos,
                                        @Field("barrio") String barrio,
                                        @Field("callePrincipal") String callePrincipal,
                                        @Field("calleSecundaria") String calleSecundaria,
                                        @Field("referencia") String referencia,
                                        @Field("fechaHoraReserva") String fechaHora);

    }
}
