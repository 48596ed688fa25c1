/*
 * Declares Retrofit calls for stored payment cards: listing a client's cards, registering a card,
 * deleting one and requesting a token. Every call carries idCliente, imei, token, key, timeStanD
 * and idAplicativo, so callers must supply that same set each time. The three card calls also send
 * con. Nothing is sent until the returned Call is executed or enqueued.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResponseGenerarToken;
import com.solnevel.ktxcore.data.models.ResponseListarTarjetaCredito;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HTTP;
import retrofit2.http.POST;

public class ApiCreditCard {

    public interface ICard {

        @FormUrlEncoded
        @POST("x/describ/listar-car")
        Call<ResponseListarTarjetaCredito> listarCard(@Field("idCliente") long idCliente,
                                                      @Field("imei") String imei,
                                                      @Field("con") String con,
                                                      @Field("token") String token,
                                                      @Field("key") String key,
                                                      @Field("timeStanD") String timeStanD,
                                                      @Field("idAplicativo") int idAplicativo
        );

        /**
         * Card number, verification code, expiry and holder go as plain form fields in the request
         * body. type is an int, while expiry month and year are strings, so their format comes
         * from the caller. A null String field is dropped from the body.
         */
        @FormUrlEncoded
        @POST("x/describ/registrar-car")
        Call<ResponseApiCorto> registrarCard(@Field("idCliente") long idCliente,
                                             @Field("imei") String imei,
                                             @Field("con") String con,
                                             @Field("verificationCode") String verificationCode,
                                             @Field("number") String number,
                                             @Field("type") int type,
                                             @Field("expirationMonth") String expirationMonth,
                                             @Field("expirationYear") String expirationYear,
                                             @Field("email") String email,
                                             @Field("phoneNumber") String phoneNumber,
                                             @Field("token") String token,
                                             @Field("key") String key,
                                             @Field("timeStanD") String timeStanD,
                                             @Field("idAplicativo") int idAplicativo,
                                             @Field("cardHolder") String cardHolder
        );
        @FormUrlEncoded
        @HTTP(method = "DELETE", path = "x/describ/eliminar-car", hasBody = true)
        Call<ResponseApiCorto> eliminarTarjeta(@Field("idCliente") long idCliente,
                                               @Field("imei") String imei,
                                               @Field("con") String con,
                                               @Field("numberCar") String numberCar,
                                               @Field("conCar") String conCar,
                                               @Field("token") String token,
                                               @Field("key") String key,
                                               @Field("timeStanD") String timeStanD,
                                               @Field("idAplicativo") int idAplicativo
        );

        /**
         * Unlike the card calls, this sends the client's e-mail, phone and names instead of con,
         * and returns its own token response model.
         */
        @FormUrlEncoded
        @POST("x/describ/solicitar-token")
        Call<ResponseGenerarToken> solicitarToken(@Field("idCliente") long idCliente,
                                                  @Field("imei") String imei,
                                                  @Field("correo") String correo,
                                                  @Field("celular") String celular,
                                                  @Field("nombres") String nombres,
                                                  @Field("apellidos") String apellidos,
                                                  @Field("token") String token,
                                                  @Field("key") String key,
                                                  @Field("timeStanD") String timeStanD,
                                                  @Field("idAplicativo") int idAplicativo
        );


    }


}
