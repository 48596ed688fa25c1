/*
 * Declares Retrofit calls for checking a taxi by its plate and for fetching the country list. The
 * GET takes the plate in the URL, while the two form POSTs send the plate or the client in the
 * body.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.DatosTaxi;
import com.solnevel.ktxcore.data.models.ResponsePaises;
import com.solnevel.ktxcore.data.models.ResponseTaxiSeguro;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class ApiTaxi {
    public interface ITaxi{

        /**
         * The plate fills the {placaReg} segment and is URL-encoded by Retrofit. The reply is a
         * list of DatosTaxi rather than a response wrapper.
         */
        @GET("informacion/taxi-seguro/{placaReg}")
        Call<List<DatosTaxi>> consultarTaxi(@Path("placaReg") String placa);

        @FormUrlEncoded
        @POST("taxi-seguro/consultar")
        Call<ResponseTaxiSeguro> consultarTaxiSeguro(@Field("idCiudad") int idCiudad,
                                                     @Field("placaReg") String placaReg,
                                                     @Field("idAplicativo") int idAplicativo);

        @FormUrlEncoded
        @POST("taxi-seguro/obtenerListaPaises")
        Call<ResponsePaises> obtenerPaises(@Field("idCliente") int idCliente,
                                           @Field("idAplicativo") int idAplicativo);
    }
}
