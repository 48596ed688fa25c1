/*
 * Declares the Retrofit endpoints for creating, editing, deleting and listing a client's reminders
 * on the server. Every method sends a form-encoded body and the static version header 3.0.0, and
 * each one only builds a Call, which must be executed or enqueued before anything reaches the
 * network. All four methods end with the same group of fields: checksum, token, key, timeStanD and
 * idAplicativo. The edit and delete calls also need idClienteAlarma to pick the stored reminder
 * they act on.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseAgregarAlarma;
import com.solnevel.ktxcore.data.models.ResponseAlarma;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Retrofit can only build implementations of interfaces, so the nested IRecordatorio is the type
 * handed to it; this outer class only holds it.
 */
public class ApiRecordatorio {
    public interface IRecordatorio{

        @Headers("version: 3.0.0")
        @FormUrlEncoded
        @POST("cli/alarma/registrar")
        Call<ResponseAgregarAlarma> agregarRecordatorio(@Field("idCliente") int idCliente,
                                                        @Field("idCiudad") int idCiudad,
                                                        @Field("nombre") String nombre,
                                                        @Field("sonara") String sonara,
                                                        @Field("referencia") String referencia,
                                                        @Field("barrio") String barrio,
                                                        @Field("callePrincipal") String callePrincipal,
                                                        @Field("calleSecundaria") String calleSecundaria,
                                                        @Field("latitud") double latitud,
                                                        @Field("longitud") double longitud,
                                                        @Field("checksum") String checksum,
                                                        @Field("token") String token,
                                                        @Field("key") String key,
                                                        @Field("timeStanD") String timeStanD,
                                                        @Field("idAplicativo") int idAplicativo);

        /**
         * Resends the full set of reminder fields plus idClienteAlarma, which names the stored
         * reminder to overwrite. It answers with the same short response type as the delete call.
         */
        @Headers("version: 3.0.0")
        @FormUrlEncoded
        @PUT("cli/alarma/editar")
        Call<ResponseApiCorto> editarRecordatorio(@Field("idCliente") int idCliente,
                                                  @Field("idCiudad") int idCiudad,
                                                  @Field("idClienteAlarma") int idClienteAlarma,
                                                  @Field("nombre") String nombre,
                                                  @Field("sonara") String sonara,
                                                  @Field("referencia") String referencia,
                                                  @Field("barrio") String barrio,
                                                  @Field("callePrincipal") String callePrincipal,
                                                  @Field("calleSecundaria") String calleSecundaria,
                                                  @Field("latitud") double latitud,
                                                  @Field("longitud") double longitud,
                                                  @Field("checksum") String checksum,
                                                  @Field("token") String token,
                                                  @Field("key") String key,
                                                  @Field("timeStanD") String timeStanD,
                                                  @Field("idAplicativo") int idAplicativo);

        // DELETE with a form body, which plain @DELETE does not allow
        @Headers("version: 3.0.0")
        @FormUrlEncoded
        @HTTP(hasBody = true, method = "DELETE", path = "cli/alarma/eliminar")
        Call<ResponseApiCorto> eliminarRecordatorio(@Field("idCliente") int idCliente,
                                                    @Field("idClienteAlarma") int idClienteAlarma,
                                                    @Field("checksum") String checksum,
                                                    @Field("token") String token,
                                                    @Field("key") String key,
                                                    @Field("timeStanD") String timeStanD,
                                                    @Field("idAplicativo") int idAplicativo);

        /**
         * Lists reminders with a POST, so idCliente and the security fields travel in the form
         * body rather than in the query string.
         */
        @FormUrlEncoded
        @Headers("version: 3.0.0")
        @POST("cli/alarma/listar")
        Call<ResponseAlarma> obtenerRecordatorio(@Field("idCliente") int idCliente,
                                                 @Field("checksum") String checksum,
                                                 @Field("token") String token,
                                                 @Field("key") String key,
                                                 @Field("timeStanD") String timeStanD,
                                                 @Field("idAplicativo") int idAplicativo);
    }
}
