/*
 * Declares Retrofit endpoints for services. A form POST with a version header fetches one
 * service's details, and two GETs put all their inputs into path segments, one for nearby
 * companies and one for active services.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseDetalleServicio;
import com.solnevel.ktxcore.data.models.RespuestaEmpresas;
import com.solnevel.ktxcore.data.models.RespuestaServicios;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class ApiServicios {
    public interface IServiciosSistema {

        @FormUrlEncoded
        @Headers("version: 1.0.0")
        @POST("ser/servicios-activos/detalle-servicio")
        Call<ResponseDetalleServicio> obtenerDetalleServicio(@Field("idAplicativo") int idAplicativo,
                                                             @Field("idServicio") int idServicio,
                                                             @Field("idCiudad") int idCiudad,
                                                             @Field("imei") String imei,
                                                             @Field("token") String token,
                                                             @Field("key") String key,
                                                             @Field("timeStanD") String timeStanD);

        /**
         * Each placeholder is matched by its quoted name, not by the Java parameter name, so
         * idPlataforma fills {idCaracteristica} and hashCode fills {room}. Doubles go through
         * String.valueOf, which turns a latitude of -0.0005 into the segment -5.0E-4.
         */
        @GET("servicios/empresas/{latitud}/{longitud}/{zoom}/{idCliente}/{idCaracteristica}/{idCiudad}/{rol}/{room}")
        Call<RespuestaEmpresas> obtenerEmpresas(@Path("latitud") double latitud,
                                                @Path("longitud") double longitud,
                                                @Path("zoom") int zoomValue,
                                                @Path("idCliente") int idCliente,
                                                @Path("idCaracteristica") int idPlataforma,
                                                @Path("idCiudad") int idCiudad,
                                                @Path("rol") int rolCliente,
                                                @Path("room") int hashCode);

        /**
         * The leading slash makes Retrofit resolve this path from the host root, dropping any path
         * part of the base URL that the relative endpoints keep.
         */
        @GET("/servicios/activos/{latitud}/{longitud}/{idCliente}/{idAplicativo}")
        Call<RespuestaServicios> obtenerServiciosActivos(@Path("latitud") double latitude,
                                                            @Path("longitud") double longitude,
                                                            @Path("idCliente") int idCliente,
                                                            @Path("idAplicativo") int idAplicativo);
    }
}
