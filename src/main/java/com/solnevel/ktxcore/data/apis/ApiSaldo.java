/*
 * Declares the Retrofit endpoints for a client's balance: buying and cancelling balance packages,
 * listing packages and pending ones, querying the balance and the pending balance, and redeeming a
 * code. All are form-encoded POSTs. The package calls under c/saldo/p/ carry the version header
 * 3.1.1, while canjear and consultar send no header. Only the buy and cancel calls include the
 * timeStanD, token and key group.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.Client;
import com.solnevel.ktxcore.data.models.ResponseListarPaquetePendiente;
import com.solnevel.ktxcore.data.models.ResponseRequest;
import com.solnevel.ktxcore.data.models.ResponseSaldo;
import com.solnevel.ktxcore.data.models.ResponseSaldoPendiente;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class ApiSaldo {
    public interface ISaldo{

        /**
         * Identifies the target through both idPaqueteCliente and idDeudaCliente and sends the
         * note text under notaAnulada. Retrofit drops a null note from the form.
         */
        @FormUrlEncoded
        @Headers("version: 3.1.1")
        @POST("c/saldo/p/cancelar")
        Call<ResponseRequest> cancelarPaqueteSaldo(@Field("idCliente") int idCliente,
                                                   @Field("idAplicativo") int idAplicativo,
                                                   @Field("idCiudad") int idCiudad,
                                                   @Field("idPaqueteCliente") int idPaqueteCliente,
                                                   @Field("idDeudaCliente") int idDeudaCliente,
                                                   @Field("notaAnulada") String notaAnulada,
                                                   @Field("timeStanD") String timeStanD,
                                                   @Field("token") String token,
                                                   @Field("key") String key);

        /**
         * The code goes out under the upper-case key CODIGO. Form keys are case-sensitive, so
         * lowering it to match the other keys would send a different field.
         */
        @FormUrlEncoded
        @POST("c/saldo/canjear-codigo")
        Call<ResponseRequest> canjear(@Field("idAplicativo") int idAplicativo,
                                      @Field("idCliente") int idCliente,
                                      @Field("CODIGO") String codigo);

        /**
         * Every amount is a double written with String.valueOf, so a monto of 10 goes out as
         * monto=10.0 and a value of 0.0001 as 1.0E-4. caduca is an int, so it is always present in
         * the form.
         */
        @FormUrlEncoded
        @Headers("version: 3.1.1")
        @POST("c/saldo/p/comprar")
        Call<ResponseRequest> comprarPaqueteSaldo(@Field("idCliente") int idCliente,
                                                  @Field("monto") double monto,
                                                  @Field("idAplicativo") int idAplicativo,
                                                  @Field("idCiudad") int idCiudad,
                                                  @Field("deuda") double deuda,
                                                  @Field("impuestos") double impuestos,
                                                  @Field("idPaquete") int idPaquete,
                                                  @Field("idPaqueteTipo") int idPaqueteTipo,
                                                  @Field("credito") double credito,
                                                  @Field("creditoPromocion") double creditoPromocion,
                                                  @Field("caduca") int caduca,
                                                  @Field("timeStanD") String timeStanD,
                                                  @Field("token") String token,
                                                  @Field("key") String key);

        /**
         * Queries the balance for one client in one city, without the version header or the
         * security fields that the package calls send.
         */
        @FormUrlEncoded
        @POST("c/saldo/consultar")
        Call<ResponseSaldo> consultar(@Field("idAplicativo") int idAplicativo,
                                      @Field("idCliente") int idCliente,
                                      @Field("idCiudad") int idCiudad);

        @FormUrlEncoded
        @Headers("version: 3.1.1")
        @POST("c/saldo/p/listar-pendiente")
        Call<ResponseListarPaquetePendiente> consultarListaPaquetePendiente(@Field("idCliente") int idCliente,
                                                   @Field("idAplicativo") int idAplicativo,
                                                   @Field("idCiudad") int idCiudad);

        /**
         * Lists packages by location rather than by client: only the application, city and
         * coordinates are sent, and the reply is read into the Client model.
         */
        @FormUrlEncoded
        @Headers("version: 3.1.1")
        @POST("c/saldo/p/listar")
        Call<Client> consultarListaPaquete(@Field("idAplicativo") int idAplicativo,
                                           @Field("idCiudad") int idCiudad,
                                           @Field("latitud") double latitud,
                                           @Field("longitud") double longitud);

        @FormUrlEncoded
        @Headers("version: 3.1.1")
        @POST("c/saldo/p/saldo-pendiente")
        Call<ResponseSaldoPendiente> consultarSaldoPendiente(@Field("idCliente") int idCliente,
                                                             @Field("idAplicativo") int idAplicativo,
                                                             @Field("idCiudad") int idCiudad);
    }
}
