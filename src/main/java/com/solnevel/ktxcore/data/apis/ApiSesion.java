/*
 * Declares the Retrofit endpoints for signing in and out, split into four interfaces. They cover
 * Facebook login and linking, login with a user and password, logout, and an authentication keyed
 * by imei plus device state. Every login-style call answers with DatosCliente, while logout
 * answers with ResponseApi.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApi;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class ApiSesion {
    public interface ILoginFacebook {
        @FormUrlEncoded
        @Headers("version: 2.0.0")
        @POST("iniciar-session-facebook")
        Call<DatosCliente> loginFacebook(@Field("correo") String correo,
                                         @Field("idFacebook") String idFacebook,
                                         @Field("token") String token,
                                         @Field("key") String key,
                                         @Field("timeStanD") String timeStanD,
                                         @Field("idAplicativo") int idAplicativo);

        /**
         * Links a Facebook id to an existing idCliente without the version header or the security
         * fields that loginFacebook sends.
         */
        @FormUrlEncoded
        @POST("vincular-cuenta-facebook")
        Call<DatosCliente> vincularCuentaFacebook(@Field("idCliente") int idCliente,
                                         @Field("idFacebook") String idFacebook,
                                         @Field("idAplicativo") int idAplicativo);
    }

    public interface ILoginNormal{
        /**
         * The password is sent under the key clave. Because the body is form-encoded, the value
         * travels in the request body, not in the URL.
         */
        @FormUrlEncoded
        @POST("iniciar-session")
        Call<DatosCliente> loginNormal(@Field("usuario") String usuario,
                                       @Field("clave") String password,
                                       @Field("idAplicativo") int idAplicativo);
    }

    public interface ISesion{
        @FormUrlEncoded
        @POST("cerrar-session")
        Call<ResponseApi> cerrarSesion(@Field("idCliente") int idCliente,
                                       @Field("idAplicativo") int idAplicativo);
    }

    public interface IVerificarLoginClipp{
        /**
         * Authenticates from the imei and the security fields alone, with no user name or
         * password. It reports device state such as battery level, connection type and GPS use as
         * ints, which are always present in the form.
         */
        @FormUrlEncoded
        @Headers("version: 3.1.1")
        @POST("c/login/autenticar-ktaxi")
        Call<DatosCliente> verificarLogin(@Field("imei") String imei,
                                          @Field("timeStanD") String timeStanD,
                                          @Field("token") String token,
                                          @Field("key") String key,
                                          @Field("versionKtaxi") String versionApp,
                                          @Field("idPlataformaKtaxi") int idPlataformaKtaxi,
                                          @Field("versionSo") String versionSo,
                                          @Field("nivelBateria") int nivelBateria,
                                          @Field("operadora") String operadora,
                                          @Field("tipoConexion") int tipoConexion,
                                          @Field("tipoRed") String tipoRed,
                                          @Field("usandoGps") int usandoGps,
                                          @Field("idAplicativo") int idAplicativo);
    }
}
