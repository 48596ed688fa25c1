/*
 * Declares two Retrofit calls used to test the server. One is a form POST to respaldo/ reporting
 * tipo, the app version and the platform; the other is a bare GET on the host root.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.PingResponse;
import com.solnevel.ktxcore.data.models.ResponseRespaldoPing;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class ApiUrl {
    /**
     * Class that contains all the methods to validate connection with the server
     */
    public interface IValidarConexion {
        @FormUrlEncoded
        @POST("respaldo/")
        Call<ResponseRespaldoPing> verificarEspejo(@Field("tipo") int tipo,
                                                   @Field("version") String versionApp,
                                                   @Field("plataforma") int plataforma);

        /**
         * The lone slash resolves to the host root, whatever path the base URL has.
         */
        @GET("/")
        Call<PingResponse> ping();
    }
}
