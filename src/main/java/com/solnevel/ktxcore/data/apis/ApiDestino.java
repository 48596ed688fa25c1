/*
 * Declares five Retrofit service interfaces for the /ser/destino endpoints. Each is a single
 * form-encoded POST whose @Field arguments become the request body, and whose reply is decoded
 * into its own response model. A caller builds an interface from a Retrofit instance and gets a
 * Call that sends one request when executed or enqueued. All five also send imei, token, key and
 * timeStanD. Every path starts with a slash, so it resolves from the host root of the base URL and
 * drops any path the base URL carries.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseBarrio;
import com.solnevel.ktxcore.data.models.ResponseCalcularValor;
import com.solnevel.ktxcore.data.models.ResponseConsultarRuta;
import com.solnevel.ktxcore.data.models.ResponseCoordenadasLugar;
import com.solnevel.ktxcore.data.models.ResponseLugaresCercanos;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Acts only as a namespace: the nested interfaces hold the endpoints, and the outer class has no
 * members of its own.
 */
public class ApiDestino {
    public interface LugaresCercanos {
        @Headers({"version: 1.0.0"})
        @FormUrlEncoded
        @POST("/ser/destino/lugares-cercanos")
        Call<ResponseLugaresCercanos> lugaresCercanos(
                @Field("idCliente") int idCliente,
                @Field("idAplicativo") int idAplicativo,
                @Field("idCiudad") int idCiudad,
                @Field("lugarActual") String lugarActual,
                @Field("imei") String imei,
                @Field("token") String token,
                @Field("key") String key,
                @Field("timeStanD") String timeStanD
        );
    }

    public interface LocalizarBarrio {
        /**
         * Latitude and longitude travel here as Strings, unlike the double fields of
         * ConsultarRuta, so the caller fixes their exact text before the call.
         */
        @Headers({"version: 1.0.0"})
        @FormUrlEncoded
        @POST("/ser/destino/localizar-barrio")
        Call<ResponseBarrio> localizarBarrio(
                @Field("idCliente") int idCliente,
                @Field("idCiudad") int idCiudad,
                @Field("latitud") String latitud,
                @Field("longitud") String longitud,
                @Field("imei") String imei,
                @Field("token") String token,
                @Field("key") String key,
                @Field("timeStanD") String timeStanD
        );
    }

    public interface CoordenadasLugar {
        /**
         * Parameter order here is idCliente, idCiudad, idAplicativo, unlike LugaresCercanos. Both
         * ids are int, so swapped arguments still compile and send each value under the wrong key.
         */
        @Headers({"version: 1.0.0"})
        @FormUrlEncoded
        @POST("/ser/destino/coordenadas-lugar")
        Call<ResponseCoordenadasLugar> coordenadasLugar(
                @Field("idCliente") int idCliente,
                @Field("idCiudad") int idCiudad,
                @Field("idAplicativo") int idAplicativo,
                @Field("lugar") String lugar,
                @Field("imei") String imei,
                @Field("token") String token,
                @Field("key") String key,
                @Field("timeStanD") String timeStanD
        );
    }

    public interface ConsultarRuta {
        /**
         * Coordinates are doubles turned into text by toString. So -3.99 goes out as -3.99, but a
         * magnitude below 0.001, such as 0.0005, goes out as 5.0E-4.
         */
        @Headers({"version: 1.0.0"})
        @FormUrlEncoded
        @POST("/ser/destino/consultar-ruta")
        Call<ResponseConsultarRuta> consultarRuta(
                @Field("idCliente") int idCliente,
                @Field("idAplicativo") int idAplicativo,
                @Field("idCiudad") int idCiudad,
                @Field("latitudOrigen") double latitudOrigen,
                @Field("longitudOrigen") double longitudOrigen,
                @Field("latitudDestino") double latitudDestino,
                @Field("longitudDestino") double longitudDestino,
                @Field("imei") String imei,
                @Field("token") String token,
                @Field("key") String key,
                @Field("timeStanD") String timeStanD
        );
    }

    public interface CalcularValor {
        /**
         * Sends version 3.0.0 in its header while the other four send 1.0.0. It adds
         * idServicioActivo to the ConsultarRuta field set and decodes into ResponseCalcularValor.
         */
        @Headers({"version: 3.0.0"})
        @FormUrlEncoded
        @POST("/ser/destino/calcular-valor")
        Call<ResponseCalcularValor> calcularValor(
                @Field("idCliente") int idCliente,
                @Field("idAplicativo") int idAplicativo,
                @Field("idCiudad") int idCiudad,
                @Field("idServicioActivo") int idServicioActivo,
                @Field("latitudOrigen") double latitudOrigen,
                @Field("longitudOrigen") double longitudOrigen,
                @Field("latitudDestino") double latitudDestino,
                @Field("longitudDestino") double longitudDestino,
                @Field("imei") String imei,
                @Field("token") String token,
                @Field("key") String key,
                @Field("timeStanD") String timeStanD
        );
    }
}
