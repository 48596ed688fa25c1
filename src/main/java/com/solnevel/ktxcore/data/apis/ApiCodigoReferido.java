/*
 * Declares Retrofit calls for referral codes. They list a client's codes by type, edit one, look a
 * code up by its text, and register a client against a code id. All are form-encoded POSTs, and
 * consultar is the only one that sends no client id.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseListarCodigosReferido;
import com.solnevel.ktxcore.data.models.Respuesta;
import com.solnevel.ktxcore.data.models.RespuestaConsultarCodigoReferido;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiCodigoReferido {

    public interface ICodigoReferido {

        @FormUrlEncoded
        @POST("referidos/listar-codigos")
        Call<ResponseListarCodigosReferido> listarCodigos(@Field("tipo") int tipo,
                                                          @Field("idCliente") int idCliente,
                                                          @Field("idAplicativo") int idAplicativo
        );


        /**
         * Sends both the new code text and the idCodigo of the code being changed.
         */
        @FormUrlEncoded
        @POST("referidos/editar")
        Call<Respuesta> editar(@Field("idCliente") int idCliente,
                               @Field("codigo") String codigo,
                               @Field("idCodigo") int idCodigo,
                               @Field("idAplicativo") int idAplicativo
        );
        @FormUrlEncoded
        @POST("referidos/consultar-codigo")
        Call<RespuestaConsultarCodigoReferido> consultar(@Field("codigo") String codigo,
                                                         @Field("idAplicativo") int idAplicativo
        );

        /**
         * Registration takes the numeric idCodigo, not the code text that consultar accepts.
         */
        @FormUrlEncoded
        @POST("referidos/registrar")
        Call<Respuesta> registrar(@Field("idCliente") int idCliente,
                                  @Field("idCodigo") int idCodigo,
                                  @Field("idAplicativo") int idAplicativo
        );


    }
}
