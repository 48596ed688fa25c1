/*
 * Declares three form-encoded POST endpoints in one interface. Each sends idCliente, token, key,
 * timeStanD and idAplicativo, and each decodes into its own response type. Paths have no leading
 * slash, so they are appended to the base URL's path.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseAgregarTarjeta;
import com.solnevel.ktxcore.data.models.ResponseListarTarjetas;
import com.solnevel.ktxcore.data.models.Respuesta;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiPayMentez {
    public interface ITarjetaCredito {

        @FormUrlEncoded
        @POST("u/paymentez/listar-tarjeta")
        Call<ResponseListarTarjetas> listarTarjetas(
                @Field("idCliente") int idCliente,
                @Field("token") String token,
                @Field("key") String key,
                @Field("timeStanD") String timeStanD,
                @Field("idAplicativo") int idAplicativo
        );

        /**
         * Posts exactly the same fields as listarTarjetas; only the path and the
         * ResponseAgregarTarjeta result differ.
         */
        @FormUrlEncoded
        @POST("u/paymentez/agregar-tarjeta")
        Call<ResponseAgregarTarjeta> agregarTarjeta(
                @Field("idCliente") int idCliente,
                @Field("token") String token,
                @Field("key") String key,
                @Field("timeStanD") String timeStanD,
                @Field("idAplicativo") int idAplicativo
        );

        /**
         * Adds celular and the reference field, which is sent under the snake_case key
         * card_reference while the Java parameter is cardReference. A null reference drops that
         * key from the body.
         */
        @FormUrlEncoded
        @POST("u/paymentez/eliminar-tarjeta")
        Call<Respuesta> eliminarTarjeta(
                @Field("idCliente") int idCliente,
                @Field("celular") String celular,
                @Field("token") String token,
                @Field("key") String key,
                @Field("timeStanD") String timeStanD,
                @Field("card_reference") String cardReference,
                @Field("idAplicativo") int idAplicativo
        );

    }
}
