/*
 * Declares three form-encoded POST endpoints under formas-pago, each decoding into its own
 * response type. Only listarVoucher sends the version 1.0.0 header and the token, key and
 * timeStanD fields.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResponseComponenteVoucher;
import com.solnevel.ktxcore.data.models.ResposeFormasPago;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class ApiFormasPago {
    public interface IFormasPago {
        @FormUrlEncoded
        @POST("formas-pago/obtener")
        Call<ResposeFormasPago> obtenerFormasDePago(
                @Field("idCliente") int idCliente,
                @Field("idCiudad") int idCiudad,
                @Field("idAplicativo") int idAplicativo);

        @Headers({"version: 1.0.0"})
        @FormUrlEncoded
        @POST("formas-pago/listar-voucher")
        Call<ResponseComponenteVoucher> listarVoucher(
                @Field("idCliente") int idCliente,
                @Field("idCiudad") int idCiudad,
                @Field("token") String token,
                @Field("key") String key,
                @Field("timeStanD") String timeStanD,
                @Field("idAplicativo") int idAplicativo
        );

        /**
         * The leading slash resolves this path from the host root of the base URL, unlike the two
         * paths above, which are appended to the base URL's path.
         */
        @FormUrlEncoded
        @POST("/formas-pago/activar-dinero-electronico")
        Call<ResponseApiCorto> activarDineroElectronico(
                @Field("idCliente") int idCliente,
                @Field("idFormaPago") int idFormaPago
        );
    }
}
