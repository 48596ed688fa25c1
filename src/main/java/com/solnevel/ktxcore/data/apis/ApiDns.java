/*
 * Declares one Retrofit GET whose four arguments fill the /dns/cnf path segments by name. A null
 * version makes Retrofit throw before sending, and its special characters are percent-encoded so
 * it stays one segment.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseDns;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class ApiDns {

    public interface IDns {

        @GET("/dns/cnf/{idAplicativo}/{idPlataforma}/{app}/{version}")
        Call<ResponseDns> obtenerConfiguracionDns(
                @Path("idAplicativo") int idAplicativo,
                @Path("idPlataforma") int idPlataforma,
                @Path("app") int app,
                @Path("version") String version
        );
    }
}
