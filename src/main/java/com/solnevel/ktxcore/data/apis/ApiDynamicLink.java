/*
 * Declares four form-encoded POST endpoints under c/codigoqr in one interface, each sending the
 * header version 3.1.1. Every call posts idAplicativo, idPlataforma, imei, marca, modelo, so,
 * idSistema and idCiudad. The crearCodigo and asociarCodigo calls also post a JSONObject data
 * field with titulo and descripcion. Paths have no leading slash, so they are appended to the base
 * URL's own path.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResponseDynamicLink;
import com.solnevel.ktxcore.data.models.ResponseListarCodigoQR;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class ApiDynamicLink {

    public interface IDynamicLink {
        /**
         * The JSONObject data argument is sent as one form field holding its toString text, the
         * compact JSON of the object, and a null object drops the field. This is the only call
         * here that sends domain, link, android, ios and vs.
         */
        @Headers({
                "version:3.1.1"
        })
        @FormUrlEncoded
        @POST("c/codigoqr/crear-codigo")
        Call<ResponseApiCorto> crearCodigo(
                @Field("domain") String domain,
                @Field("link") String link,
                @Field("android") String android,
                @Field("ios") String ios,
                @Field("idTipoQR") int idTipoQR,
                @Field("idCliente") int idCliente,
                @Field("idAplicativo") int idAplicativo,
                @Field("data") JSONObject data,
                @Field("titulo") String titulo,
                @Field("descripcion") String descripcion,
                @Field("idSistema") int idSistema,
                @Field("idCiudad") int idCiudad,

                @Field("idPlataforma") int idPlataforma,
                @Field("imei") String imei,
                @Field("marca") String marca,
                @Field("modelo") String modelo,
                @Field("so") String so,
                @Field("vs") String vs
        );

        /**
         * Sends no idCliente field, unlike crearCodigo and asociarCodigo, and decodes into
         * ResponseListarCodigoQR.
         */
        @Headers({
                "version:3.1.1"
        })
        @FormUrlEncoded
        @POST("c/codigoqr/listar-codigo")
        Call<ResponseListarCodigoQR> listarCodigo(
                @Field("idTipoQR") int idTipoQR,
                @Field("idAplicativo") int idAplicativo,
                @Field("idPlataforma") int idPlataforma,
                @Field("imei") String imei,
                @Field("marca") String marca,
                @Field("modelo") String modelo,
                @Field("so") String so,
                @Field("idSistema") int idSistema,
                @Field("idCiudad") int idCiudad
        );

        /**
         * Sends an identificador string plus an int under the key idCodigoQRTipo, while the other
         * three calls send their int type under idTipoQR instead.
         */
        @Headers({
                "version:3.1.1"
        })
        @FormUrlEncoded
        @POST("c/codigoqr/obtener-data")
        Call<ResponseDynamicLink> obtenerData(
                @Field("identificador") String identificador,
                @Field("idAplicativo") int idAplicativo,
                @Field("idPlataforma") int idPlataforma,
                @Field("imei") String imei,
                @Field("marca") String marca,
                @Field("modelo") String modelo,
                @Field("so") String so,
                @Field("idSistema") int idSistema,
                @Field("idCiudad") int idCiudad,
                @Field("idCodigoQRTipo") int idCodigoQRTipo
        );

        /**
         * Combines crearCodigo's idCliente, data, titulo and descripcion fields with obtenerData's
         * identificador, and returns the same ResponseApiCorto as crearCodigo.
         */
        @Headers({
                "version:3.1.1"
        })
        @FormUrlEncoded
        @POST("c/codigoqr/asociar-codigo")
        Call<ResponseApiCorto> asociarCodigo(
                @Field("idTipoQR") int idTipoQR,
                @Field("idAplicativo") int idAplicativo,
                @Field("idPlataforma") int idPlataforma,
                @Field("imei") String imei,
                @Field("marca") String marca,
                @Field("modelo") String modelo,
                @Field("idCliente") int idCliente,
                @Field("data") JSONObject data,
                @Field("titulo") String titulo,
                @Field("descripcion") String descripcion,
                @Field("idSistema") int idSistema,
                @Field("idCiudad") int idCiudad,
                @Field("identificador") String identificador,
                @Field("so") String so
        );
    }
}
