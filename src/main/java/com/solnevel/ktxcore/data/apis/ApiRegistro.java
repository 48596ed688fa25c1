/*
 * Declares the Retrofit endpoints used while signing up a client. Three variants POST a form to
 * registrar-cliente, a PUT checks a single value, and a POST concerns phone validation. The three
 * registration methods send the same device and account fields in the same order. They differ only
 * in whether an identity document is added and under which key, cedula or pasaporte. Each method
 * returns a Call that does nothing until it is executed or enqueued.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public class ApiRegistro {
    public interface IRegistroCliente{
        /**
         * Registers without any document field. Several wire keys differ from the Java parameter
         * names: urlImagen is sent as image and versionApp as versionKtaxi, and the server only
         * ever sees the quoted keys. The int flags such as usandoGps, celularValidado and
         * correoValidado go out as decimal text, so 1 becomes usandoGps=1. Being primitives, they
         * are always present, while any null String such as idFacebook is left out of the form.
         */
        @FormUrlEncoded
        @POST("registrar-cliente")
        Call<DatosCliente> registrarCliente(@Field("nombres") String nombres,
                                            @Field("apellidos") String apellidos,
                                            @Field("correo") String correo,
                                            @Field("celular") String celular,
                                            @Field("image") String urlImagen,
                                            @Field("idFacebook") String idFacebook,
                                            @Field("clave") String clave,
                                            @Field("versionKtaxi") String versionApp,
                                            @Field("idPlataformaKtaxi") int idPlataformaKtaxi,
                                            @Field("versionSo") String versionSo,
                                            @Field("marca") String marca,
                                            @Field("modelo") String modelo,
                                            @Field("nivelBateria") int nivelBateria,
                                            @Field("operadora") String operadora,
                                            @Field("tipoConexion") int tipoConexion,
                                            @Field("tipoRed") String tipoRed,
                                            @Field("usandoGps") int usandoGps,
                                            @Field("idAplicativo") int idAplicativo,
                                            @Field("codigoPais") String codigoPais,
                                            @Field("celularValidado") int celularValidado,
                                            @Field("correoValidado") int correoValidado);

        /**
         * Identical to registrarCliente except for the cedula key placed after celular. The path
         * and every other key are the same, so that one added key is the only difference on the
         * wire.
         */
        @FormUrlEncoded
        @POST("registrar-cliente")
        Call<DatosCliente> registrarClienteCedula(@Field("nombres") String nombres,
                                                  @Field("apellidos") String apellidos,
                                                  @Field("correo") String correo,
                                                  @Field("celular") String celular,
                                                  @Field("cedula") String cedula,
                                                  @Field("image") String urlImagen,
                                                  @Field("idFacebook") String idFacebook,
                                                  @Field("clave") String clave,
                                                  @Field("versionKtaxi") String versionApp,
                                                  @Field("idPlataformaKtaxi") int idPlataformaKtaxi,
                                                  @Field("versionSo") String versionSo,
                                                  @Field("marca") String marca,
                                                  @Field("modelo") String modelo,
                                                  @Field("nivelBateria") int nivelBateria,
                                                  @Field("operadora") String operadora,
                                                  @Field("tipoConexion") int tipoConexion,
                                                  @Field("tipoRed") String tipoRed,
                                                  @Field("usandoGps") int usandoGps,
                                                  @Field("idAplicativo") int idAplicativo,
                                                  @Field("codigoPais") String codigoPais,
                                                  @Field("celularValidado") int celularValidado,
                                                  @Field("correoValidado") int correoValidado);

        /**
         * The Java parameter here is named cedula, but its value is sent under the key pasaporte,
         * which is what separates this call from registrarClienteCedula on the wire. Renaming the
         * parameter changes nothing that is sent; changing the quoted key does.
         */
        @FormUrlEncoded
        @POST("registrar-cliente")
        Call<DatosCliente> registrarClientePasaporte(@Field("nombres") String nombres,
                                                  @Field("apellidos") String apellidos,
                                                  @Field("correo") String correo,
                                                  @Field("celular") String celular,
                                                  @Field("pasaporte") String cedula,
                                                  @Field("image") String urlImagen,
                                                  @Field("idFacebook") String idFacebook,
                                                  @Field("clave") String clave,
                                                  @Field("versionKtaxi") String versionApp,
                                                  @Field("idPlataformaKtaxi") int idPlataformaKtaxi,
                                                  @Field("versionSo") String versionSo,
                                                  @Field("marca") String marca,
                                                  @Field("modelo") String modelo,
                                                  @Field("nivelBateria") int nivelBateria,
                                                  @Field("operadora") String operadora,
                                                  @Field("tipoConexion") int tipoConexion,
                                                  @Field("tipoRed") String tipoRed,
                                                  @Field("usandoGps") int usandoGps,
                                                  @Field("idAplicativo") int idAplicativo,
                                                  @Field("codigoPais") String codigoPais,
                                                  @Field("celularValidado") int celularValidado,
                                                  @Field("correoValidado") int correoValidado);

        /**
         * The value to check is sent under the key parametro, not under its Java name
         * datoConsultar, together with the integer tipo and idAplicativo.
         */
        @FormUrlEncoded
        @PUT(value = "verificar-datos")
        Call<ResponseApiCorto> verificarDatos(@Field("tipo") int tipo,
                                              @Field("parametro") String datoConsultar,
                                              @Field("idAplicativo") int idAplicativo);

        /**
         * Carries no client or phone field; the form holds just idAplicativo and codigoPais.
         */
        @FormUrlEncoded
        @POST(value = "cli/registro/validar-celular")
        Call<ResponseApiCorto> verificarValidarCelular(@Field("idAplicativo") int idAplicativo,
                                                       @Field("codigoPais") String codigoPais);
    }
}
