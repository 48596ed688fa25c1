/*
 * Declares one Retrofit form POST to x/tarifario/consultar that fetches the tariff table for a
 * client and a city as ResponseTarifario.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseTarifario;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiTarifario {
    public interface ITarifarioAplicativo{
        @FormUrlEncoded
        @POST("x/tarifario/consultar")
        Call<ResponseTarifario> getTarifario(@Field("idCliente") int idCliente,
                                             @Field("idCiudad") int idCiudad);
    }
}
