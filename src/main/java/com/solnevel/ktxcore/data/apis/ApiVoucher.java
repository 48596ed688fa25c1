/*
 * Declares Retrofit calls for company credit: searching a company's places by a text criterion,
 * checking a credit code for a client through the URL, and recording a voucher note with contact,
 * location and device details. The two POSTs are form-encoded and carry their own version headers,
 * 1.0.0 and 3.0.0.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.Credito;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResponseLugaresVoucher;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class ApiVoucher {
    public interface ICredito{
        @FormUrlEncoded
        @Headers("version: 1.0.0")
        @POST("formas-pago/buscar-edificios")
        Call<ResponseLugaresVoucher> obtenerLugares(@Field("idCompania") int idCompania,
                                                    @Field("criterio") String criterio);

        /**
         * Both values go into path segments, so Retrofit URL-encodes the code and it travels in
         * the URL rather than in a body.
         */
        @GET("cliente-compania/verificar-credito/{idCliente}/{codigo}")
        Call<Credito> verificarCredito(@Path("idCliente") int idCliente,
                                       @Path("codigo") String codigo);

        /**
         * The leading slash resolves this path from the host root. tipoRed is an int here, unlike
         * the String used by the registration calls. The imei is sent with the note, alongside
         * coordinates written by String.valueOf.
         */
        @FormUrlEncoded
        @Headers("version: 3.0.0")
        @POST("/registro-nota-voucher")
        Call<ResponseApiCorto> registroNotaVoucher(@Field("idAplicativo") int idAplicativo,
                                                   @Field("idCliente") int idCliente,
                                                   @Field("idUsuario") int idUsuario,
                                                   @Field("idPlataformaKtaxi") int idPlataformaKtaxi,
                                                   @Field("persona") String persona,
                                                   @Field("idCiudad") int idCiudad,
                                                   @Field("correo") String correo,
                                                   @Field("telefono") String telefono,
                                                   @Field("motivo") String motivo,
                                                   @Field("mensaje") String mensaje,
                                                   @Field("latitud") double latitud,
                                                   @Field("longitud") double longitud,
                                                   @Field("versionApp") String versionApp,
                                                   @Field("versionSo") String versionSo,
                                                   @Field("marca") String marca,
                                                   @Field("modelo") String modelo,
                                                   @Field("tipoRed") int tipoRed,
                                                   @Field("usandoGps") int usandoGps,
                                                   @Field("tipoConexion") int tipoConexion,
                                                   @Field("operadora") String operadora,
                                                   @Field("imei") String imei);


    }
}
