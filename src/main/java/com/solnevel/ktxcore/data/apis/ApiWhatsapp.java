package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseApiCorto;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Holder for the Retrofit interface that fetches WhatsApp resources.
 */
public class ApiWhatsapp {
    /**
     * Class that contains all the methods to get whatsapp resources
     */
    public interface IRecursosWhatsapp {
        /**
         * Country and city travel as query parameters "p" and "c". A null value is left out of the
         * URL by Retrofit.
         */
        @GET("grupo")
        Call<ResponseApiCorto> obtenerComponentesPublicitarioCiudad(@Query("p") String idPais,
                                                           @Query("c") String idCiudad);
    }
}
