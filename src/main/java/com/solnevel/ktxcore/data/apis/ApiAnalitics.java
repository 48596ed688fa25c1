/*
 * Declares one Retrofit call that reports an app event for a client, city and application, with
 * the date and time as strings and two coordinate pairs.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseApiComponente;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;

public class ApiAnalitics {
    public interface IEventosAplicativo {
        /**
         * This sends a PUT with a form-encoded body, which Retrofit accepts because PUT carries a
         * body. Date and time arrive already formatted, so their format is set entirely by the
         * caller.
         */
        @FormUrlEncoded
        @PUT("eventos/registrar-evento-cliente")
        Call<ResponseApiComponente> registrarEventoAplicacion(@Field("idCliente") int idCliente,
                                                              @Field("idCiudad") int idCiudad,
                                                              @Field("idAplicativo") int idAplicativo,
                                                              @Field("tipoEvento") int tipoEvento,
                                                              @Field("fecha") String fecha,
                                                              @Field("hora") String hora,
                                                              @Field("latitudGps") double latitudGps,
                                                              @Field("longitudGps") double longitudGps,
                                                              @Field("latitudMapa") double latitudMapa,
                                                              @Field("longitudMapa") double longitudMapa
        );
    }
}
