/*
 * Declares two Retrofit interfaces. IComponentesPublicitarios has two GETs that carry all their
 * ids in the path, plus one form-encoded POST to componente/marcar-componente-leido. IPublicidad
 * holds a single GET on /publicidades.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ComponentePublicitario;
import com.solnevel.ktxcore.data.models.ResponseApiComponente;
import com.solnevel.ktxcore.data.models.ResponsePublicidad;
import com.solnevel.ktxcore.data.models.RespuestaComponente;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class ApiPublicidad {

    public interface IComponentesPublicitarios {
        /**
         * desde and cuantos are path segments here, not query parameters, so every value for them
         * gives a distinct URL and all six arguments must be supplied.
         */
        @GET("componente/obtener-informacion-componente/{idAplicativo}/{idCiudad}/{idCliente}/{tipo}/{desde}/{cuantos}")
        Call<RespuestaComponente> obtenerComponentes(
                @Path("idAplicativo") int idAplicativo,
                @Path("idCiudad") int idCiudad,
                @Path("idCliente") int idCliente,
                @Path("tipo") int tipo,
                @Path("desde") int desde,
                @Path("cuantos") int cuantos
        );

        @GET("componente/obtener-componentes/{idAplicativo}/{idCiudad}")
        Call<ComponentePublicitario> obtenerComponentesPublicitarioCiudad(
                @Path("idAplicativo") int idAplicativo,
                @Path("idCiudad") int idCiudad
                );

        /**
         * listComponentes is posted as one String field, so any list must already be joined into
         * that string by the caller. A null value drops the key.
         */
        @FormUrlEncoded
        @POST("componente/marcar-componente-leido")
        Call<ResponseApiComponente> marcarComponenteComoVisto(
                @Field("idCliente") int idCliente,
                @Field("tipo") int tipo,
                @Field("tipoLectura") int tipoLectura,
                @Field("listComponentes") String listComponentes
        );
    }

    public interface IPublicidad {
        /**
         * Placeholders are filled by name. The first argument is the city and goes to the second
         * segment, while the second argument is the app id and goes to the first, so callers pass
         * city, app, platform.
         */
        @GET("/publicidades/{idAplicativo}/{idCiudad}/{idPlataforma}")
        Call<ResponsePublicidad> obtenerPublicidad(
                @Path("idCiudad") int idCiudad,
                @Path("idAplicativo") int idAplicativo,
                @Path("idPlataforma") int idPlataforma
        );
    }
}
