/*
 * Declares one interface for the mensajes-clientes endpoints, each sending version:1.0.0, which
 * Retrofit splits at the colon into a version header with value 1.0.0. The two GETs fill path
 * segments with ids. The three form-encoded calls post their ids in the body.
 * obtenerNumeroNotificaciones and verificarMensaje decode into DatosNotificacion, and
 * obtenerMensajesCliente into a list of them.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.DatosNotificacion;
import com.solnevel.ktxcore.data.models.ResponseApi;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class ApiMensajes {

    public interface INotificacion {
        /**
         * All four ids are ints matched to placeholders by name, so every one must be supplied and
         * none is sent in a body.
         */
        @Headers({"version:1.0.0"})
        @GET("mensajes-clientes/cuantos/{idCliente}/{idCiudad}/{idAplicativo}/{idPlataforma}")
        Call<DatosNotificacion> obtenerNumeroNotificaciones(
                @Path("idCliente") int idCliente,
                @Path("idCiudad") int idCiudad,
                @Path("idAplicativo") int idAplicativo,
                @Path("idPlataforma") int idPlataforma
        );

        @Headers({"version:1.0.0"})
        @GET("mensajes-clientes/leer-mensaje/{idCliente}/{idCiudad}")
        Call<DatosNotificacion> verificarMensaje(
                @Path("idCliente") int idCliente,
                @Path("idCiudad") int idCiudad
        );
        /**
         * desde, cuantos and the three ids are posted as given, and the reply is decoded into a
         * List<DatosNotificacion>.
         */
        @FormUrlEncoded
        @Headers({"version:1.0.0"})
        @POST("mensajes-clientes/obtener")
        Call<List<DatosNotificacion>> obtenerMensajesCliente(
                @Field("idCliente") int idCliente,
                @Field("desde") int desde,
                @Field("cuantos") int cuantos,
                @Field("idAplicativo") int idAplicativo,
                @Field("idCiudad") int idCiudad,
                @Field("idPlataforma") int idPlataforma
        );

        /**
         * Sends idMensajePregunta with the respuesta text. A null respuesta is dropped from the
         * body rather than sent empty.
         */
        @FormUrlEncoded
        @Headers({"version:1.0.0"})
        @PUT("mensajes-clientes/responder")
        Call<ResponseApiCorto> responerMensaje(
                @Field("idCliente") int idCliente,
                @Field("idMensaje") int idMensaje,
                @Field("idMensajePregunta") int idMensajePregunta,
                @Field("respuesta") String respuesta,
                @Field("idAplicativo") int idAplicativo
        );

        /**
         * PUTs to the bare mensajes-clientes path and returns the full ResponseApi, not the
         * ResponseApiCorto that responerMensaje returns.
         */
        @FormUrlEncoded
        @Headers({"version:1.0.0"})
        @PUT("mensajes-clientes")
        Call<ResponseApi> marcarLeido(
                @Field("idCliente") int idCliente,
                @Field("idMensaje") int idMensaje,
                @Field("idAplicativo") int idAplicativo
        );
    }
}
