/*
 * Declares one form-encoded POST, feedback/enviar-contactenos, that sends a message with contact
 * fields and device, network and position details, decoded into ResponseApi.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseApi;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiFeedBack {
    public interface IContactenos {
        /**
         * The form keys, not the parameter names, are what the server receives. The last int goes
         * out under the upper-case key APP, while tipoRed, usandoGps and tipoConexion are sent as
         * their int text. A null String argument drops its key from the body.
         */
        @FormUrlEncoded
        @POST("feedback/enviar-contactenos")
        Call<ResponseApi> enviarContactenos(
                @Field("tipo") int tipo,
                @Field("idCliente") int idCliente,
                @Field("idClienteUsuario") int idClienteUsuario,
                @Field("idPlataformaKtaxi") int idPlataformaKtaxi,
                @Field("persona") String persona,
                @Field("correo") String correo,
                @Field("telefono") String telefono,
                @Field("motivo") String motivo,
                @Field("mensaje") String mensaje,
                @Field("idAplicativo") int idAplicativo,
                @Field("paisSeleccionado") String paisSeleccionado,
                @Field("idSolicitud") int idSolicitud,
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
                @Field("imei") String imei,
                @Field("APP") int app
        );
    }
}
