/*
 * Declares Retrofit calls that move a client to another application: logging in by imei,
 * registering the transition with contact data, and checking its state for a target application
 * id. All three POST forms with the version header 3.1.1. Their paths start with a slash, so they
 * resolve from the host root rather than under the base URL's path.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseTransicion;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class ApiTransicion {
    public interface ITransicion{
        @FormUrlEncoded
        @Headers("version: 3.1.1")
        @POST("/login-transicion/")
        Call<DatosCliente> loginPreregistro(@Field("imei") String imei,
                                            @Field("idAplicativo") int idAplicativo);

        @FormUrlEncoded
        @Headers("version: 3.1.1")
        @POST("/transicion/registrar-transicion")
        Call<ResponseTransicion> realizarPreregistro(@Field("idCliente") int idCliente,
                                                     @Field("idAplicativoDestino") int idAplicativoDestino,
                                                     @Field("imei") String imei,
                                                     @Field("celular") String celular,
                                                     @Field("correo") String correo);

        @FormUrlEncoded
        @Headers("version: 3.1.1")
        @POST("/transicion/verificar-transicion")
        Call<ResponseTransicion> verificarPreregistro(@Field("idCliente") int idCliente,
                                                      @Field("idAplicativoDestino") int idAplicativoDestino);
    }
}
