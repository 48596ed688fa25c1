/*
 * Declares one Retrofit GET that sends lat, lng and username as query parameters to
 * intersection-street, appended to the base URL's path, and decodes the reply into DatosDireccion.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.DatosDireccion;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiDirecciones {

    public interface IDireccionesOsm {
        @GET("intersection-street")
        Call<DatosDireccion> obtenerDireccion(
                @Query("lat") double lat,
                @Query("lng") double lng,
                @Query("username") String userName
        );
    }
}
