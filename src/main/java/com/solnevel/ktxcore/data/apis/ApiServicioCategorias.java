/*
 * Declares one Retrofit GET that fills the {idSa} segment of servicios/categorias/ with
 * idTipoServicio to fetch service categories.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseServicioCategoria;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class ApiServicioCategorias {
    public interface IServicioCategoria{

        @GET("servicios/categorias/{idSa}")
        Call<ResponseServicioCategoria> obtenerServiciosCategoria(@Path("idSa") int idTipoServicio);
    }
}
