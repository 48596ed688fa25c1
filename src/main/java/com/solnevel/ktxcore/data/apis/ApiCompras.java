/*
 * Declares one Retrofit GET that asks whether a client may place an order, passing the client id
 * as a path segment and returning the order conditions.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.CondicionesPedidos;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class ApiCompras {

    public interface ICompras {
        @GET("informacion/cliente-apto-para-solicitar-pedido/{idCliente}")
        Call<CondicionesPedidos> verficarAptoCompras(@Path("idCliente") int idCliente);
    }

}
