/*
 * Manages a customer's payment cards on the server: requesting a card token, registering a card,
 * listing stored cards and deleting one. Unlike most requests here, the base URL comes from
 * UrlManager's getUrlSeguro rather than LogBuilder. Each method enqueues one call on
 * ApiCreditCard.ICard with the application id from KtaxiSdk added. Every outcome reaches the
 * listener either as onResponse when en is 1 or as error with a message, since failures, empty
 * bodies and all other en values end in error.
 */
package com.solnevel.ktxcore.data.peticiones;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiCreditCard;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResponseGenerarToken;
import com.solnevel.ktxcore.data.models.ResponseListarTarjetaCredito;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.urls.UrlManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditCardRequest extends BaseRequest {

    public CreditCardRequest(Context context) {
        // The URL is fetched once, here in the constructor, from a newly created UrlManager after
        // load() has run.
        super(new UrlManager(context).load().getUrlSeguro());
    }

    /**
     * The card number, expiry, cvv and the ff16, ff18 and ff20 values are forwarded unchanged,
     * with the application id last. This argument order must stay aligned with the parameters of
     * ICard.solicitarToken.
     */
    public void solicitarToken(int idCliente, String sessionId, String numeroTarjeta,
                               String mesExpiracion, String anioExpiracion, String cvv,
                               String ff16, String ff18, String ff20, final CreditCardListener listener) {
        retrofit.create(ApiCreditCard.ICard.class).
                solicitarToken(idCliente, sessionId, numeroTarjeta, mesExpiracion,
                        anioExpiracion, cvv, ff16, ff18, ff20, KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new Callback<ResponseGenerarToken>() {
            @Override
            public void onFailure(Call<ResponseGenerarToken> call, Throwable t) {
                // A network failure here prints the stack trace and reaches the listener as an
                // error with a fixed message.
                t.printStackTrace();
                listener.error("Lo sentimos ha ocurrido un problema, intenta mas tarde.");
            }

            @Override
            public void onResponse(Call<ResponseGenerarToken> call, Response<ResponseGenerarToken> response) {
                ResponseGenerarToken responseGenerarToken = response.body();
                // A null body, as from a non-2xx status, gets the same fixed message as a network
                // failure, so the listener cannot tell the two apart.
                if (responseGenerarToken != null) {
                    // en == 1 is the only success value. Otherwise the server text from getM goes
                    // to error, so the listener receives a message rather than the response
                    // object.
                    if (responseGenerarToken.getEn() == 1) {
                        listener.onResponse(responseGenerarToken);
                    } else {
                        listener.error(responseGenerarToken.getM());
                    }

                } else {
                    listener.error("Lo sentimos ha ocurrido un problema, intenta mas tarde.");
                }
            }
        });
    }

    /**
     * Registration data is forwarded in order, with the application id inserted before
     * codigoPostal rather than at the end. The sequence must stay aligned with
     * ICard.registrarCard.
     */
    public void registrarCard(int idCliente, String sessionId, String identifi, String cad,
                              String clave, int tipoCad, String nombre, String apellido, String correo,
                              String telefono, String ciudad, String estado, String pais, String codigoPostal,
                              final CreditCardRegisterListener listener) {
        retrofit.create(ApiCreditCard.ICard.class).
                registrarCard(idCliente, sessionId, identifi, cad, clave, tipoCad, nombre, apellido,
                        correo, telefono, ciudad, estado, pais,
                        KtaxiSdk.getConfiguration().getIdAplicativo(), codigoPostal).enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                // As in solicitarToken, a network failure here reaches the listener as an error
                // with a fixed message.
                listener.error("Lo sentimos ha ocurrido un problema, intenta mas tarde");
            }

            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                ResponseApiCorto apiCorto = response.body();
                if (apiCorto != null) {
                    if (apiCorto.getEn() == 1) {
                        listener.onResponse(apiCorto);
                    } else {
                        listener.error(apiCorto.getM());
                    }
                } else {
                    listener.error("Lo sentimos ha ocurrido un problema, intenta mas tarde");
                }
            }
        });
    }

    /**
     * fecha, fechInicio, fechFin and token16 are passed through as strings without parsing, so
     * their format is set by what the caller supplies.
     */
    public void listarCard(int idCliente, String sessionId, String fecha,
                           String fechInicio, String fechFin, String token16,
                           final ListCardListener listener) {

        retrofit.create(ApiCreditCard.ICard.class).
                listarCard(idCliente, sessionId, fecha, fechInicio, fechFin,
                        token16, KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new Callback<ResponseListarTarjetaCredito>() {
            @Override
            public void onFailure(Call<ResponseListarTarjetaCredito> call, Throwable t) {
                // The fixed messages differ slightly between methods, ending in "..", "." or
                // nothing. A caller comparing the text must match the exact string of each path.
                listener.error("Lo sentimos ha ocurrido un problema, intenta mas tarde..");
            }

            @Override
            public void onResponse(Call<ResponseListarTarjetaCredito> call,
                                   Response<ResponseListarTarjetaCredito> response) {
                ResponseListarTarjetaCredito responseListarTarjeta = response.body();
                if (responseListarTarjeta != null) {
                    if (responseListarTarjeta.getEn() == 1) {
                        listener.onResponse(responseListarTarjeta);
                    } else {
                        listener.error(responseListarTarjeta.getM());
                    }
                } else {
                    listener.error("Lo sentimos ha ocurrido un problema, intenta mas tarde");
                }
            }
        });
    }


    /**
     * Deleting sends the card's id together with its number, expiry, cvv and token id, so the
     * caller must still hold these details. The outcome follows the same en rule as the other card
     * calls.
     */
    public void eliminarTarjeta(int idCliente, String idSession, String idTarjetaCliente,
                                String numeroTarjeta16, String mesExpiracion, String anioExpiracion,
                                String cvv, String tokenId, final EliminarCardListener listener) {

        retrofit.create(ApiCreditCard.ICard.class).
                eliminarTarjeta(idCliente, idSession, idTarjetaCliente,
                        numeroTarjeta16, mesExpiracion, anioExpiracion,
                        cvv, tokenId, KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                listener.error("Lo sentimos ha ocurrido un problema, intenta mas tarde..");
            }

            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {

                ResponseApiCorto responseApiCorto = response.body();
                if (responseApiCorto != null) {
                    if (responseApiCorto.getEn() == 1) {
                        listener.onResponse(responseApiCorto);
                    } else {
                        listener.error(responseApiCorto.getM());
                    }
                } else {
                    listener.error("Lo sentimos ha ocurrido un problema, intenta mas tarde");
                }

            }
        });
    }


    /**
     * The four listener types share one shape: onResponse for success and error with a user-facing
     * message for everything else. None of them receives the Throwable of a failed call.
     */
    public interface CreditCardListener {
        void onResponse(ResponseGenerarToken responseGenerarToken);

        void error(String msj);
    }

    public interface CreditCardRegisterListener {
        void onResponse(ResponseApiCorto responseGenerarToken);

        void error(String msj);
    }

    public interface ListCardListener {
        void onResponse(ResponseListarTarjetaCredito responseApiCorto);

        void error(String msj);
    }

    public interface EliminarCardListener {
        void onResponse(ResponseApiCorto responseApiCorto);

        void error(String msj);
    }
}
