/*
 * Declares the Retrofit calls for the agenda feature. One fetches the agenda for a client and an
 * active service; the other marks an agenda entry as read, along with device, battery and network
 * details. Both send form-encoded POST bodies built from the annotated fields, and nothing goes
 * out until the returned Call is executed or enqueued.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseAgenda;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiAgenda {
    public interface IAgenda {
        /**
         * Coordinates here go ltG/lgG first and then ltM/lgM; marcarLecturaAgenda takes the same
         * four values in the opposite order, so each call site must follow its own signature.
         */
        @FormUrlEncoded
        @POST("servicios/agenda")
        Call<ResponseAgenda> obtenerAgenda(@Field("idServicioActivo") int idServicioActivo,
                                           @Field("idCliente") long idCliente,
                                           @Field("idAplicativo") long idAplicativo,
                                           @Field("ltG") double ltG,
                                           @Field("lgG") double lgG,
                                           @Field("ltM") double ltM,
                                           @Field("lgM") double lgM,
                                           @Field("gps") int gps
        );

        /**
         * The device model is sent under the form key modeolo as written; that key, not the
         * parameter name, is what the server receives. Retrofit leaves a field out of the body
         * when its String value is null.
         */
        @FormUrlEncoded
        @POST("servicios/marcar-lectura-agenda")
        Call<ResponseApiCorto> marcarLecturaAgenda(@Field("idCliente") long idCliente,
                                                   @Field("idAplicativo") long idAplicativo,
                                                   @Field("idAgendaContacto") long idAgendaContacto,
                                                   @Field("idAgenda") long idAgenda,
                                                   @Field("ltM") double ltM,
                                                   @Field("lgM") double lgM,
                                                   @Field("ltG") double ltG,
                                                   @Field("lgG") double lgG,
                                                   @Field("versionApp") String versionApp,
                                                   @Field("versionSo") String versionSo,
                                                   @Field("marca") String marca,
                                                   @Field("modeolo") String modelo,
                                                   @Field("operadora") String operadora,
                                                   @Field("nivelBateria") int nivelBateria,
                                                   @Field("tipoRed") int tipoRed,
                                                   @Field("usandoGps") int usandoGps,
                                                   @Field("tipoConexion") int tipoConexion,
                                                   @Field("imei") String imei,
                                                   @Field("tipo") int tipo
        );
    }
}
